/*
 * Drives the editor end to end: photos of known colours are picked, optionally given a frame and
 * an effect, then saved under a name. Background tasks run inline and only their results wait on
 * the main looper, so the temp frames can be checked right after saving and before the looper is
 * idled to run the encoder. Colour checks allow 12 per channel for JPEG loss.
 */
package video.maker.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import movie.albums.photosalbums.AndroidView;

@RunWith(RobolectricTestRunner.class)
public class SaveMovieTest {

    /**
     * Taps the done ripple to open the name dialog, types the name and presses save; the dialog is
     * returned so callers can see whether saving closed it.
     */
    private static Dialog saveAs(Photovideomakereditor editor, String name) {
        TestScreens.tapRipple(editor.doneRipple);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edStoryName)).setText(name);
        dialog.findViewById(R.id.tvSave).performClick();
        return dialog;
    }

    /**
     * Only the centre pixel is compared and alpha is ignored, so a frame border or JPEG edge
     * artefacts cannot fail it.
     */
    private static void assertColor(int expected, Bitmap bitmap, String what) {
        int middle = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertEquals(what, Color.red(expected), Color.red(middle), 12);
        assertEquals(what, Color.green(expected), Color.green(middle), 12);
        assertEquals(what, Color.blue(expected), Color.blue(middle), 12);
    }

    @Test
    public void savedMovieIsAnMp4ThatTheResultScreenOpens() throws Exception {
        int[] picked = {Color.RED, Color.GREEN, Color.BLUE};
        Photovideomakereditor editor = TestScreens.openEditor(picked);
        for (int i = 0; i < picked.length; i++) {
            assertColor(picked[i], editor.slideBitmaps.get(i), "slide " + i);
        }
        Dialog dialog = saveAs(editor, "Holiday");
        assertFalse(dialog.isShowing());
        // Rendering is done; the encoder waits on the main looper.
        for (int i = 0; i < picked.length; i++) {
            // Slides become frame_00000, frame_00001 and so on in pick order; this concatenation
            // holds only for fewer than ten slides.
            File frame = new File(TestScreens.appFolder(), "temp/frame_0000" + i + ".jpg");
            assertColor(picked[i], BitmapFactory.decodeFile(frame.getPath()), frame.getName());
        }
        // idle runs the encoder work already posted; the 2 s after it let delayed posts finish
        // before the movie is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        File movie = new File(TestScreens.appFolder(), "Holiday.mp4");
        byte[] head = Arrays.copyOf(Files.readAllBytes(movie.toPath()), 8);
        // An MP4 opens with its ftyp box, whose four-character type sits in bytes 4 to 7, after
        // the 32-bit box size.
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
        // The temp frames are deleted once encoding finishes.
        assertEquals(0, new File(TestScreens.appFolder(), "temp").list().length);
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(AndroidView.class.getName(), result.getComponent().getClassName());
        assertEquals(movie.getPath(), result.getStringExtra("videopath"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void chosenFrameAndEffectAreRenderedIntoTheSlides() throws Exception {
        Photovideomakereditor editor = TestScreens.openEditor(Color.rgb(200, 30, 30), Color.GREEN);
        editor.effectsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sixth effect thumbnail; the greyness check at the end depends on which filter sits
        // at that position.
        editor.effectThumbLayouts.get(5).performClick();
        editor.frameButton.performClick();
        editor.thumbnailViews.get(0).performClick();
        String framePath = editor.previewItems.get(0).path.replace("assets://", "");
        Bitmap frame = BitmapFactory.decodeStream(editor.getAssets().open(framePath));
        // A frame_00000 in tmp is no slide, as in the preview.
        Files.copy(new File(TestScreens.appFolder(), "tmp/frame_00002.jpg").toPath(),
                new File(TestScreens.appFolder(), "tmp/frame_00000.jpg").toPath());

        saveAs(editor, "Framed");
        // Rendering is done; the encoder waits on the main looper.
        assertEquals(2, new File(TestScreens.appFolder(), "temp").list().length);
        Bitmap rendered = BitmapFactory.decodeFile(new File(TestScreens.appFolder(), "temp/frame_00000.jpg").getPath());
        // Pixel (2, 2) lies in the frame's border, so it must match the frame asset's own pixel
        // there, not the photo.
        int border = rendered.getPixel(2, 2);
        int expected = frame.getPixel(2, 2);
        assertEquals(Color.red(expected), Color.red(border), 12);
        assertEquals(Color.green(expected), Color.green(border), 12);
        assertEquals(Color.blue(expected), Color.blue(border), 12);
        // Inkwell turned the red photo grey inside the frame's window.
        int middle = rendered.getPixel(rendered.getWidth() / 2, rendered.getHeight() / 2);
        // The photo had red 200 and green 30; without the effect these would stay about 170 apart.
        assertEquals(Color.red(middle), Color.green(middle), 12);
    }

    @Test
    public void emptyNameMakesNothing() throws Exception {
        Photovideomakereditor editor = TestScreens.openEditor(Color.RED, Color.GREEN);
        // A name of only spaces counts as empty: the dialog stays open, a toast asks for a name,
        // no temp folder is made and no screen starts.
        Dialog dialog = saveAs(editor, "  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter a movie name", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(TestScreens.appFolder(), "temp").exists());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}

/*
 * Robolectric tests for Photovideomakereditor, opened by TestScreens.openEditor with one
 * solid-colour photo per argument. They cover preview playback driven by a java.util.Timer, the
 * slide-time seek bar and total duration, and frame overlays taken from assets or from a custom
 * folder with a dimen.txt. They also cover effect thumbnails, picking and removing music through
 * RemoveMusicClickListener, and the back ripple that cleans temporary frames. Many assertions read
 * package-private editor fields directly, so renaming those fields breaks these tests.
 */
package video.maker.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.editor.common.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Timer;

import movie.albums.photosalbums.AllMusicSelectImageActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Compares image buttons by the resource id their drawable was created from.
     */
    private static int iconOf(android.widget.ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playRunsTheSlidesAndTheTimeBarAndPauseResetsThem() throws Exception {
        Photovideomakereditor editor = TestScreens.openEditor(Color.RED, Color.GREEN, Color.BLUE);
        // Three photos give 00:06, which is 2 seconds per slide before any time is chosen.
        assertEquals("00:06", editor.rightTimeLabel.getText().toString());

        editor.previewButton.performClick();
        assertTrue(editor.isPlaying);
        assertEquals(R.mipmap.m_pause_btn, iconOf(editor.previewButton));
        // The timer is kept in a local so that this exact instance can be cancelled after playback
        // ends.
        Timer timer = editor.playbackTimer;
        // A real sleep is needed because the timer runs on its own thread, outside the main
        // looper's controlled clock.
        Thread.sleep(450);
        // The timer ticks in real time; Robolectric runs the slide animation to its end here.
        shadowOf(Looper.getMainLooper()).idle();
        timer.cancel();
        assertTrue(editor.videoSeekBar.getProgress() >= 300);
        // Once the animations run out, playback stops by itself: it is no longer playing, the
        // index is back at -1 and the play icon is shown.
        assertFalse(editor.isPlaying);
        assertEquals(-1, editor.currentSlideIndex);
        assertEquals(R.mipmap.m_play_btn, iconOf(editor.previewButton));

        // Start then pause covers the manual stop path, which must also return the bar to 0.
        editor.previewButton.performClick();
        assertTrue(editor.isPlaying);
        editor.previewButton.performClick();
        assertFalse(editor.isPlaying);
        assertEquals(0, editor.videoSeekBar.getProgress());
        assertEquals(R.mipmap.m_play_btn, iconOf(editor.previewButton));
    }

    @Test
    public void slideTimeSetsSecondsAndTotal() throws Exception {
        Photovideomakereditor editor = TestScreens.openEditor(Color.RED, Color.GREEN, Color.BLUE);
        editor.timeButton.performClick();
        assertEquals(View.VISIBLE, editor.timeControls.getVisibility());

        // Progress 3 shows 5 seconds per slide, so three slides make 15 s, shown as 00:15 and
        // stored as 15000 ms.
        editor.timerSeekBar.setProgress(3);
        assertEquals("5", editor.secondsLabel.getText().toString());
        assertEquals("00:15", editor.rightTimeLabel.getText().toString());
        assertEquals(15000, editor.totalDurationMs);
    }

    @Test
    public void frameIsLaidOverThePreviewAndCleared() throws Exception {
        // A custom frame is a folder under filesDir/VideoFrame holding frame.png and dimen.txt.
        File custom = new File(RuntimeEnvironment.getApplication().getFilesDir(), "VideoFrame/gold");
        custom.mkdirs();
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.YELLOW);
        frame.compress(Bitmap.CompressFormat.PNG, 100, Files.newOutputStream(new File(custom, "frame.png").toPath()));
        FileWriter dimen = new FileWriter(new File(custom, "dimen.txt"));
        // The four percentages of the preview side read as left, top, right and bottom, matching
        // the margins asserted below. For a 500 px preview this gives left 50, top 25, width 400
        // and height 375.
        dimen.write("10 5 10 20\n");
        dimen.close();

        Photovideomakereditor editor = TestScreens.openEditor(Color.RED, Color.GREEN);
        editor.frameButton.performClick();
        assertEquals(View.VISIBLE, editor.frameControls.getVisibility());
        // Four thumbnails: index 0 is an asset frame and index 3 is the custom one.
        assertEquals(4, editor.frameListLayout.getChildCount());

        // An asset frame: the preview keeps the whole square.
        editor.thumbnailViews.get(0).performClick();
        assertEquals(0, Globals.selectedFrameIndex);
        assertEquals(0, editor.selectedIndex);
        assertNotNull(((BitmapDrawable) editor.slideFrameView.getDrawable()).getBitmap());
        FrameLayout.LayoutParams square = (FrameLayout.LayoutParams) editor.previewImage.getLayoutParams();
        assertEquals(Globals.frameWidth, square.height);
        // The thumbnail background switches between frame_select and frame_unselect to mark the
        // chosen frame.
        assertEquals(R.mipmap.frame_select, shadowOf(editor.thumbnailLayouts.get(0).getBackground()).getCreatedFromResId());

        // The custom frame: its dimen.txt gives the photo's window in percent of the preview.
        editor.thumbnailViews.get(3).performClick();
        int size = editor.previewSize;
        FrameLayout.LayoutParams window = (FrameLayout.LayoutParams) editor.previewImage.getLayoutParams();
        assertEquals(size * 10 / 100, window.leftMargin);
        assertEquals(size * 5 / 100, window.topMargin);
        assertEquals(size - 2 * (size * 10 / 100), window.width);
        assertEquals(size - (size * 5 / 100 + size * 20 / 100), window.height);
        assertEquals(R.mipmap.frame_unselect, shadowOf(editor.thumbnailLayouts.get(0).getBackground()).getCreatedFromResId());

        // Clearing resets both index fields to -1, empties the overlay bitmap and lets the photo
        // fill the preview again.
        editor.clearFrameButton.performClick();
        assertEquals(-1, Globals.selectedFrameIndex);
        assertEquals(-1, editor.selectedIndex);
        assertNull(((BitmapDrawable) editor.slideFrameView.getDrawable()).getBitmap());
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, editor.previewImage.getLayoutParams().height);
    }

    @Test
    public void effectThumbnailsLoadAndAChosenEffectChangesThePreview() throws Exception {
        Photovideomakereditor editor = TestScreens.openEditor(Color.rgb(200, 30, 30), Color.GREEN);
        editor.effectsButton.performClick();
        // Idling the main looper first lets the queued thumbnail work finish before the 15
        // thumbnails are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, editor.effectsListLayout.getChildCount());
        assertEquals(0, editor.nextEffectIndex);

        // Thumbnail 5 is Inkwell, the fifth filter: the red photo turns grey.
        assertEquals("Inkwell", ((TextView) editor.effectThumbLayouts.get(5).findViewById(R.id.tvEffectName)).getText().toString());
        editor.effectThumbLayouts.get(5).performClick();
        // Thumbnail 5 gives filterIndex 4 in filterMode 1, so thumbnails run one ahead of filter
        // indexes. Thumbnail 0 sets filterMode back to 0.
        assertEquals(1, editor.filterMode);
        assertEquals(4, editor.filterIndex);
        Bitmap shown = ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The centre pixel must have red and green within 2 of each other, meaning the strong red
        // tint is gone.
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        // The effect frame background switches between selected_frame and filter_border to mark
        // the choice.
        assertEquals(R.mipmap.selected_frame, shadowOf(editor.effectFrames.get(5).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.filter_border, shadowOf(editor.effectFrames.get(0).getBackground()).getCreatedFromResId());

        editor.effectThumbLayouts.get(0).performClick();
        assertEquals(0, editor.filterMode);
    }

    @Test
    public void pickedMusicShowsAndRemoveHidesIt() throws Exception {
        Photovideomakereditor editor = TestScreens.openEditor(Color.RED);
        editor.musicButton.performClick();
        editor.addMusicButton.performClick();
        // The add button starts EffctsMusicSelect for a result.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("com.android.effctsphotovideoaudio.audiorelated.EffctsMusicSelect", pick.getComponent().getClassName());

        TestScreens.knownTrack("/music/song.mp3");
        Intent track = new Intent().putExtra("audiopath", "/music/song.mp3").putExtra("audioname", "Song");
        // The reply is built by hand with the same "audiopath" and "audioname" extras the picker
        // returns.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, track);
        assertEquals("Song", editor.musicNameLabel.getText().toString());
        assertEquals("/music/song.mp3", Photovideomakereditor.audioPath);
        assertEquals(View.VISIBLE, editor.musicLayout.getVisibility());
        assertEquals(View.GONE, editor.addMusicButton.getVisibility());

        // Dragging the music bar sets where the track starts, once the drag ends.
        editor.musicSeekBar.setProgress(3000);
        // The listener is called directly. A drag ending at 3000 sets musicOffsetMs to 3000 and
        // the start label to 00:03.
        shadowOf(editor.musicSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(editor.musicSeekBar);
        assertEquals(3000, editor.musicOffsetMs);
        assertEquals("00:03", editor.musicStartLabel.getText().toString());

        // Nothing is playing here, so RemoveMusicClickListener goes straight to clearing the flag
        // and swapping the views.
        editor.removeMusicButton.performClick();
        assertFalse(DeviceManager.getMusic());
        assertEquals(View.GONE, editor.musicLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.addMusicButton.getVisibility());
    }

    @Test
    public void backClearsTheFramesKeepsCropsAndOpensThePicker() throws Exception {
        Photovideomakereditor editor = TestScreens.openEditor(Color.RED, Color.GREEN);
        // Numbered frame_ files must be deleted on back, while crop_ files in the same tmp folder
        // must survive.
        File tmp = new File(TestScreens.appFolder(), "tmp");
        File crop = new File(tmp, "crop_1.jpg");
        crop.createNewFile();

        TestScreens.tapRipple(editor.backRipple);
        assertFalse(new File(tmp, "frame_00001.jpg").exists());
        assertTrue(crop.exists());
        Intent next = shadowOf(editor).getNextStartedActivity();
        // Back returns to AllMusicSelectImageActivity, the photo picker.
        assertEquals(AllMusicSelectImageActivity.class.getName(), next.getComponent().getClassName());
    }
}

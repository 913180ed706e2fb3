/*
 * Robolectric tests for the home screen LiveStoryTabSelect and the photo picker
 * AllMusicSelectImageActivity. The home test opens the drawer and checks which activity each
 * button starts. The picker tests hand photos in through TestScreens.pick. They check that the
 * photos are written as numbered JPEG frames in the app's tmp folder, that a theme track is
 * copied, and that the editor receives the scaletype extra. An empty pick must only show a toast.
 */
package video.maker.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import movie.albums.photosalbums.AllMusicSelectImageActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeAndPickerTest {

    /**
     * Takes the next started activity off the shadow queue and returns its class name, so each
     * call checks one click.
     */
    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeDrawerAndButtonsOpenTheirScreens() {
        LiveStoryTabSelect home = Robolectric.buildActivity(LiveStoryTabSelect.class).setup().get();
        // android.R.id.home is the toolbar's home item, whose handling opens the drawer.
        assertTrue(shadowOf(home).clickMenuItem(android.R.id.home));
        // The drawer slides as it is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms, each with a draw, give the drawer animation about one second to
        // finish.
        for (int i = 0; i < 60; i++) {
            home.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));

        home.findViewById(R.id.tvThemeColor).performClick();
        assertEquals(EffctsColorAct.class.getName(), opened(home));
        home.findViewById(R.id.tvSettings).performClick();
        assertEquals(MusicSettings.class.getName(), opened(home));
        home.findViewById(R.id.btnCreateMovie).performClick();
        assertEquals(AllMusicSelectImageActivity.class.getName(), opened(home));
    }

    @Test
    public void pickedPhotosBecomeNumberedFramesAndOpenTheEditor() throws Exception {
        // scaletype must reach the editor unchanged.
        Intent start = new Intent().putExtra("scaletype", "fit");
        Activity picker = Robolectric.buildActivity(AllMusicSelectImageActivity.class, start).setup().get();
        Intent editor = TestScreens.pick(picker, TestScreens.photos(Color.RED, Color.BLUE));

        assertEquals(Photovideomakereditor.class.getName(), editor.getComponent().getClassName());
        assertEquals("fit", editor.getStringExtra("scaletype"));
        File tmp = new File(TestScreens.appFolder(), "tmp");
        Bitmap first = BitmapFactory.decodeFile(new File(tmp, "frame_00001.jpg").getPath());
        Bitmap second = BitmapFactory.decodeFile(new File(tmp, "frame_00002.jpg").getPath());
        // JPEG compression shifts colours, so the channels are checked with margins (above 240,
        // below 15) rather than exact values.
        assertTrue(Color.red(first.getPixel(5, 5)) > 240 && Color.blue(first.getPixel(5, 5)) < 15);
        assertTrue(Color.blue(second.getPixel(5, 5)) > 240 && Color.red(second.getPixel(5, 5)) < 15);
        // A non-empty theme_music_1.mp3 shows the default track was written into the app's music
        // folder.
        assertTrue(new File(TestScreens.appFolder(), "music/theme_music_1.mp3").length() > 0);
    }

    @Test
    public void resultWithNoImageOpensNothing() {
        Activity picker = Robolectric.buildActivity(AllMusicSelectImageActivity.class).setup().get();
        // With no photos, pick returns null because no editor is started.
        assertNull(TestScreens.pick(picker));
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
    }
}

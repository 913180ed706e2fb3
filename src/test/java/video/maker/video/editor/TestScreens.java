/*
 * Sets up the path a user takes into the editor: solid-colour JPEGs are written to the cache,
 * returned to the picker as a gallery result, and the intent the picker then starts builds the
 * editor. Static state, the media player and the AsyncTask executor are prepared before any screen
 * is built, since the editor's setup uses them.
 */
package video.maker.video.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.andexert.library.RippleView;
import com.android.editor.common.Globals;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import movie.albums.photosalbums.AllMusicSelectImageActivity;

/**
 * Drives the screens as a user would: photos picked in the picker, ripples tapped.
 */
public class TestScreens {

    public static File appFolder() {
        // The app's tree on external storage; tests read temp, tmp and saved movies from under it.
        return new File(Environment.getExternalStorageDirectory(), "PhotoVideoMaker");
    }

    /**
     * Writes one solid-coloured JPEG per colour and returns their file Uris.
     */
    public static Uri[] photos(int... colors) throws IOException {
        Uri[] uris = new Uri[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // 160x120 at JPEG quality 100 keeps the decoded colour close to the requested one;
            // files are named by index, so each call overwrites the previous photos.
            Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            uris[i] = Uri.fromFile(file);
        }
        return uris;
    }

    /**
     * Picks the photos in the picker and returns the intent it opens, or null.
     */
    public static Intent pick(Activity picker, Uri... uris) {
        Intent data = new Intent();
        // With no Uris the result intent carries no ClipData.
        if (uris.length > 0) {
            ClipData clip = ClipData.newRawUri("photos", uris[0]);
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            data.setClipData(clip);
        }
        picker.findViewById(R.id.btnSelectPhotos).performClick();
        // The button starts a chooser; that started intent is taken off the queue and answered
        // with RESULT_OK and the photos.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, data);
        // Whatever the picker started in response, or null if it started nothing.
        return shadowOf(picker).getNextStartedActivity();
    }

    /**
     * Lets the media player open a track at this path, as long as the theme music.
     */
    public static void knownTrack(String path) {
        // Registers a duration of 8000 ms and no preparation delay for this path with
        // ShadowMediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    /**
     * Opens the editor on photos of the given colours, picked as a user picks them. Background
     * tasks run inline, so their results wait on the main looper.
     */
    public static Photovideomakereditor openEditor(int... colors) throws IOException {
        // Static, so a frame chosen in an earlier test would otherwise still be selected here.
        Globals.selectedFrameIndex = -1;
        knownTrack(new File(appFolder(), "music/theme_music_1.mp3").getPath());
        // Set before any screen is built, so tasks started during setup already run inline.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Activity picker = Robolectric.buildActivity(AllMusicSelectImageActivity.class).setup().get();
        Intent editorIntent = pick(picker, photos(colors));
        Photovideomakereditor editor = Robolectric.buildActivity(Photovideomakereditor.class, editorIntent).setup().get();
        // Delivers the results that the inline tasks posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * A touch on the ripple, then the draws that run its animation to the end.
     */
    public static void tapRipple(RippleView ripple) {
        long now = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Up 50 ms after down at the same point makes a tap.
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Each draw advances the animation, and 100 rounds of 10 ms move the clock 1 s so its
        // delayed posts run.
        for (int i = 0; i < 100; i++) {
            ripple.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}

/*
 * Robolectric tests for AndroidView, the screen that plays a finished movie. Before each test, a
 * small file is written into the app folder, and the screen is opened with its path under
 * "videopath", the same extra OpenResultRunnable sends. The tests cover play and pause icons, the
 * reset on completion, the share button's two routes, and delete with confirm or decline. They
 * also cover the rate dialog on back, which either opens the store or returns to the
 * LiveStoryTabSelect home screen.
 */
package movie.albums.photosalbums;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import video.maker.video.editor.DeviceManager;
import video.maker.video.editor.LiveStoryTabSelect;
import video.maker.video.editor.R;
import video.maker.video.editor.TestScreens;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    File movie;
    AndroidView screen;

    @Before
    public void openMovie() throws Exception {
        movie = new File(TestScreens.appFolder(), "Holiday.mp4");
        // mkdirs creates the app folder when a fresh test environment does not have it yet.
        movie.getParentFile().mkdirs();
        // The fixed bytes give the share checks a known content to compare the streamed data with.
        Files.write(movie.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        Intent intent = new Intent().putExtra("videopath", movie.getPath());
        screen = Robolectric.buildActivity(AndroidView.class, intent).setup().get();
    }

    /**
     * Class name that every route back home is compared with.
     */
    private String home() {
        return LiveStoryTabSelect.class.getName();
    }

    /**
     * Checks that the share grants read access and that reading its stream URI yields exactly the
     * bytes written in openMovie.
     */
    private void assertStreamsTheMovie(Intent share) throws Exception {
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(movie.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void playPausesAndCompletionResetsTheControls() {
        screen.playButton.performClick();
        assertTrue(screen.videoView.isPlaying());
        // getCreatedFromResId reports which drawable resource built the background, so the icons
        // are compared by resource id.
        assertEquals(R.mipmap.m_pause_btn, shadowOf(screen.playButton.getBackground()).getCreatedFromResId());
        screen.playButton.performClick();
        assertFalse(screen.videoView.isPlaying());
        assertEquals(R.mipmap.btn_music_play, shadowOf(screen.playButton.getBackground()).getCreatedFromResId());

        // Progress and time are set by hand so the reset is visible. The completion listener is
        // invoked directly, with a null player.
        screen.seekBar.setProgress(40);
        screen.currentTimeText.setText("00:04");
        shadowOf(screen.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(0, screen.seekBar.getProgress());
        assertEquals("00:00", screen.currentTimeText.getText().toString());
    }

    @Test
    public void shareGoesToWhatsappWhenInstalledElseToTheChooser() throws Exception {
        // With no target package installed, the share goes out through a chooser that wraps an
        // ACTION_SEND.
        screen.findViewById(R.id.btnWhatsapp).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertStreamsTheMovie(share);

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(screen.getPackageManager()).installPackage(whatsapp);
        screen.findViewById(R.id.btnWhatsapp).performClick();
        Intent direct = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", direct.getPackage());
        assertEquals("video/*", direct.getType());
        assertStreamsTheMovie(direct);
    }

    @Test
    public void deleteConfirmedRemovesTheMovieAndGoesHome() {
        screen.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the queued main-thread work, so the file is gone but the home screen has not
        // started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(movie.exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Advancing the clock two seconds runs the delayed step that opens home and finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(home(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteDeclinedKeepsTheMovie() {
        screen.findViewById(R.id.btnDelete).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(movie.exists());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void backAsksForARatingThatOpensTheStore() {
        screen.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // tvSave is the rate button: it raises the yes counter and starts the store for a result
        // with request code 99.
        rate.findViewById(R.id.tvSave).performClick();
        assertEquals(1, DeviceManager.getRateYesCounter());
        ShadowActivity.IntentForResult store = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(99, store.requestCode);
        assertEquals(Uri.parse("market://details?id=video.maker.video.editor"), store.intent.getData());

        // A result of 0 for that request sends the screen home.
        shadowOf(screen).receiveResult(store.intent, 0, null);
        assertEquals(home(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Rated once: back goes home without asking.
        AndroidView again = Robolectric.buildActivity(AndroidView.class, screen.getIntent()).setup().get();
        // The yes count stays in DeviceManager, so a new screen built from the same intent goes
        // straight home.
        again.onBackPressed();
        assertEquals(home(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateWithoutAStoreGoesHome() {
        // checkActivities makes startActivity fail when nothing resolves the intent, so the store
        // cannot open and the screen falls back to home and finishes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        assertEquals(home(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void laterCountsAndGoesHome() {
        screen.onBackPressed();
        // tvCancel raises only the plain rate counter, not the yes counter, and then goes home.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertEquals(1, DeviceManager.getRateCounter());
        assertEquals(0, DeviceManager.getRateYesCounter());
        assertEquals(home(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Finds the launcher through the package manager's launch intent instead of naming a class, builds
 * it, then steps the paused main looper's clock to pin the home start to 7000 ms after setup.
 */
package video.maker.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: the launcher that the manifest names shows the splash, then home after 7 s. It prints
 * the screens reached, so it is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void splashOpensHomeAfterSevenSeconds() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());

        // 6900 ms plus the later 100 ms bracket the 7000 ms delay: if the splash started home any
        // earlier, an intent would already be queued here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getNextStartedActivity takes the intent off the queue, so this is the start that the
        // last 100 ms released.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LiveStoryTabSelect.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(LiveStoryTabSelect.class, next).setup().get();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        assertEquals(true, splash.isFinishing());
    }
}

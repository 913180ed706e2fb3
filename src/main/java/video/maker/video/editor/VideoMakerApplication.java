/*
 * Holds process-wide static settings: three cache paths that are null by default, and a sample
 * size that starts at 1.
 */
package video.maker.video.editor;

import android.app.Application;

public class VideoMakerApplication extends Application {

    public static String cachePathA = null;
    public static String cachePathB = null;
    public static String cachePathC = null;
    public static int sampleSize = 1;
}

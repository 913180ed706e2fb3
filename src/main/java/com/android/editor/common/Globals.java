/*
 * Holds editor state in static fields shared across screens, with helpers that read size and
 * density from the system display metrics.
 */
package com.android.editor.common;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * State shared by the editor screens. The frame is a square, so frameHeight holds the same side
 * as frameWidth once the editor has set both. selectedFrameIndex is -1 while no frame is chosen.
 */
public class Globals {
    public static int frameWidth;
    public static int frameHeight;
    public static int selectedFrameIndex = -1;
    public static boolean frameAdded;
    public static Bitmap currentBitmap;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Multiplies by the display density and rounds, so 16 dp at density 2.75 becomes 44 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

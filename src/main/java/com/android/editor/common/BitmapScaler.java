/*
 * Scales a bitmap by one uniform factor so its longer side matches Globals.frameWidth, enlarging
 * small photos as well as shrinking large ones.
 */
package com.android.editor.common;

import android.graphics.Bitmap;

/**
 * Fits a photo inside the square frame of side Globals.frameWidth, keeping its proportions.
 */
public class BitmapScaler {
    public static Bitmap scaleToFit(Bitmap bitmap) {
        float scale = Math.min((float) Globals.frameWidth / bitmap.getWidth(),
                (float) Globals.frameWidth / bitmap.getHeight());
        // A 2000x1000 photo in a 1080 frame gets scale 0.54 and becomes 1080x540; Math.max keeps
        // each side at least 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

/*
 * Decodes images from files or app assets at reduced memory cost, in two passes over each source.
 * The first pass reads only the bounds into BitmapFactory.Options. calculateInSampleSize turns
 * those bounds and the requested size into a power-of-two sample factor. The second pass decodes
 * the pixels at that factor. loadFile hands asset paths to loadAsset and turns asset read errors
 * into null.
 */
package com.android.editor.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images downsampled to about the requested size.
 */
public class BitmapLoader {
    private static final String ASSET_PREFIX = "assets://";

    /**
     * Decodes a file path, or an "assets://" path through the assets. Returns null when the image
     * cannot be read.
     */
    public static Bitmap loadFile(Context context, String path, int reqWidth, int reqHeight) {
        // The prefix is stripped before the asset manager is asked for the rest of the path.
        if (path.startsWith(ASSET_PREFIX)) {
            try {
                return loadAsset(context, path.substring(ASSET_PREFIX.length()), reqWidth, reqHeight);
            } catch (IOException e) {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadAsset(Context context, String path, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The asset is opened twice because the bounds pass consumes the first stream.
        InputStream bounds = context.getAssets().open(path);
        BitmapFactory.decodeStream(bounds, null, options);
        bounds.close();
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        InputStream in = context.getAssets().open(path);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Integer division is used. For a 4000x3000 image and a 1000x750 request, factor 2 gives
        // 2000x1500 and factor 4 gives 1000x750, both still at or above the request. Factor 8
        // would give 500x375, so the result is 4.
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight
                && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}

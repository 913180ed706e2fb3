// Stand-in for GPUImage's GPUImageColorMatrixFilter, applied on the CPU instead of OpenGL ES:
// out channel i is row i of the 4x4 matrix times (r, g, b, a), mixed with the input by intensity.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private final float intensity;
    private final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] in = new float[4];
        int[] out = new int[4];
        for (int p = 0; p < pixels.length; p++) {
            int pixel = pixels[p];
            in[0] = (pixel >> 16) & 0xff;
            in[1] = (pixel >> 8) & 0xff;
            in[2] = pixel & 0xff;
            in[3] = (pixel >>> 24) & 0xff;
            for (int i = 0; i < 4; i++) {
                float value = 0;
                for (int j = 0; j < 4; j++) {
                    value += colorMatrix[i * 4 + j] * in[j];
                }
                value = intensity * value + (1 - intensity) * in[i];
                out[i] = Math.max(0, Math.min(255, Math.round(value)));
            }
            pixels[p] = (out[3] << 24) | (out[0] << 16) | (out[1] << 8) | out[2];
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}

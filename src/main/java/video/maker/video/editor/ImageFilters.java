/*
 * Defines fourteen colour-matrix filters for the editor. Each subclass passes a fixed 4x4 matrix
 * to GPUImageColorMatrixFilter with intensity 1.0, so the output is the matrix result alone rather
 * than a blend with the original. The alpha row is the identity in every filter. There is no
 * offset term, so black stays black in all of them.
 */
package video.maker.video.editor;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * The editor's effects, each a colour matrix: rows give red, green, blue and alpha out of the
 * input (r, g, b, a).
 */
public class ImageFilters {

    /** 1977: a warm, pink fade. */
    public static class Filter1977 extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1.3, 1.1 and 1.2, so mid-grey 0.5 becomes (0.65, 0.55, 0.6).
         */
        public Filter1977(Context context) {
            super(1.0f, new float[]{
                    1.1f, 0.1f, 0.1f, 0f,
                    0f, 1f, 0.1f, 0f,
                    0.1f, 0.1f, 1f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Amaro: brighter, a little cooler. */
    public static class AmaroFilter extends GPUImageColorMatrixFilter {
        /**
         * Plain per-channel gains; mid-grey 0.5 becomes (0.55, 0.55, 0.6).
         */
        public AmaroFilter(Context context) {
            super(1.0f, new float[]{
                    1.1f, 0f, 0f, 0f,
                    0f, 1.1f, 0f, 0f,
                    0f, 0f, 1.2f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Hefe: warm and contrasty. */
    public static class HefeFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1.3, 1.1 and 0.8, so mid-grey 0.5 becomes (0.65, 0.55, 0.4).
         */
        public HefeFilter(Context context) {
            super(1.0f, new float[]{
                    1.2f, 0.1f, 0f, 0f,
                    0f, 1.1f, 0f, 0f,
                    0f, 0f, 0.8f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Hudson: cool blue. */
    public static class HudsonFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 0.9, 1.1 and 1.3, so mid-grey 0.5 becomes (0.45, 0.55, 0.65).
         */
        public HudsonFilter(Context context) {
            super(1.0f, new float[]{
                    0.9f, 0f, 0f, 0f,
                    0f, 1f, 0.1f, 0f,
                    0f, 0.1f, 1.2f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Inkwell: grey. */
    public static class InkwellFilter extends GPUImageColorMatrixFilter {
        /**
         * All three rows are the same weighted sum, so (1, 0.5, 0) gives 0.595 in every channel.
         */
        public InkwellFilter(Context context) {
            super(1.0f, new float[]{
                    0.3f, 0.59f, 0.11f, 0f,
                    0.3f, 0.59f, 0.11f, 0f,
                    0.3f, 0.59f, 0.11f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Lomo: saturated. */
    public static class LomoFilter extends GPUImageColorMatrixFilter {
        /**
         * Each row sums to 1, so greys pass unchanged, while pure red (1, 0, 0) becomes (1.3,
         * -0.15, -0.15).
         */
        public LomoFilter(Context context) {
            super(1.0f, new float[]{
                    1.3f, -0.15f, -0.15f, 0f,
                    -0.15f, 1.3f, -0.15f, 0f,
                    -0.15f, -0.15f, 1.3f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Lord Kelvin: strong orange. */
    public static class LordKelvinFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1.4, 1.1 and 0.6, so mid-grey 0.5 becomes (0.7, 0.55, 0.3).
         */
        public LordKelvinFilter(Context context) {
            super(1.0f, new float[]{
                    1.3f, 0.1f, 0f, 0f,
                    0.1f, 1f, 0f, 0f,
                    0f, 0f, 0.6f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Nashville: pink and faded. */
    public static class NashvilleFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1.3, 1.05 and 1.0, so mid-grey 0.5 becomes (0.65, 0.525, 0.5).
         */
        public NashvilleFilter(Context context) {
            super(1.0f, new float[]{
                    1.1f, 0.1f, 0.1f, 0f,
                    0.05f, 0.95f, 0.05f, 0f,
                    0.1f, 0.1f, 0.8f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Rise: a soft warm glow. */
    public static class RiseFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1.2, 1.15 and 1.0, so mid-grey 0.5 becomes (0.6, 0.575, 0.5).
         */
        public RiseFilter(Context context) {
            super(1.0f, new float[]{
                    1.1f, 0.05f, 0.05f, 0f,
                    0.05f, 1.05f, 0.05f, 0f,
                    0f, 0.05f, 0.95f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Sierra: faded. */
    public static class SierraFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1, so greys are unchanged, but pure red (1, 0, 0) becomes (0.8, 0.1, 0.1),
         * lowering saturation.
         */
        public SierraFilter(Context context) {
            super(1.0f, new float[]{
                    0.8f, 0.1f, 0.1f, 0f,
                    0.1f, 0.8f, 0.1f, 0f,
                    0.1f, 0.1f, 0.8f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Toaster: burnt. */
    public static class ToasterFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1.4, 0.9 and 0.7, so mid-grey 0.5 becomes (0.7, 0.45, 0.35).
         */
        public ToasterFilter(Context context) {
            super(1.0f, new float[]{
                    1.2f, 0.2f, 0f, 0f,
                    0f, 0.9f, 0f, 0f,
                    0f, 0f, 0.7f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Valencia: a faded warmth. */
    public static class ValenciaFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1.2, 1.05 and 0.95, so mid-grey 0.5 becomes (0.6, 0.525, 0.475).
         */
        public ValenciaFilter(Context context) {
            super(1.0f, new float[]{
                    1.05f, 0.1f, 0.05f, 0f,
                    0.05f, 0.95f, 0.05f, 0f,
                    0.05f, 0.05f, 0.85f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** Walden: a yellow wash. */
    public static class WaldenFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1.2, 1.15 and 0.85, so mid-grey 0.5 becomes (0.6, 0.575, 0.425).
         */
        public WaldenFilter(Context context) {
            super(1.0f, new float[]{
                    1.1f, 0.1f, 0f, 0f,
                    0.05f, 1.1f, 0f, 0f,
                    0f, 0f, 0.85f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }

    /** X-Pro: cross-processed green and yellow. */
    public static class XproFilter extends GPUImageColorMatrixFilter {
        /**
         * Rows sum to 1.2, 1.3 and 0.9, so mid-grey 0.5 becomes (0.6, 0.65, 0.45).
         */
        public XproFilter(Context context) {
            super(1.0f, new float[]{
                    1.1f, 0f, 0.1f, 0f,
                    0.1f, 1.2f, 0f, 0f,
                    0f, 0.1f, 0.8f, 0f,
                    0f, 0f, 0f, 1f});
        }
    }
}

/*
 * A plain mutable rectangle of four pixel values.
 */
package com.android.editor.common;

/**
 * The window of a frame where the photo goes, in pixels.
 */
public class FrameRect {
    public int left;
    public int top;
    public int width;
    public int height;
}

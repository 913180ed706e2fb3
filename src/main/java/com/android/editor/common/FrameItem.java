/*
 * Holds one frame entry for a list: its image path, its display name and a flag, all set once by
 * the constructor.
 */
package com.android.editor.common;

/**
 * One frame in the editor's list: path is an "assets://" or "file://" URI of the frame image.
 */
public class FrameItem {
    public String path;
    public String name;
    public boolean available;

    public FrameItem(String path, String name, boolean available) {
        this.path = path;
        this.name = name;
        this.available = available;
    }
}

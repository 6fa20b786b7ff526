package com.brirolio.imageeditor.model;

/**
 * One clip of the image editor's timeline: the picture (or video) file, its size in pixels and
 * rotation in degrees, and how long it is shown, in milliseconds (0 until the timeline sets it).
 */
public class Info {
    public String id;
    public String path;
    public int width;
    public int height;
    public int rotation;
    public long duration;
    /** Whether the clip fills the whole frame; the timeline picks its transitions by it. */
    public boolean fullscreen;

    public Info(String id, String path, int width, int height, int rotation) {
        this.id = id;
        this.path = path;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public long getDuration() {
        return duration;
    }
}

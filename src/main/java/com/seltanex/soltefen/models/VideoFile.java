/*
 * Plain holder for one video's metadata, file path, size, duration and taken time.
 */
package com.seltanex.soltefen.models;

public class VideoFile {
    public int id ;
    public String title;
    public String displayName;
    public String mimeType;
    public String album;
    public String artist;
    public String path;
    public long size;
    public long duration;
    public long taken_at_time;
}

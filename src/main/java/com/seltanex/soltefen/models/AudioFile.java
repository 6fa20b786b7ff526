package com.seltanex.soltefen.models;

/**
 * Plain holder for one audio file's metadata, with no behavior.
 */
public class AudioFile {
    public int id;//id
    public String title;//名称
    public String artist;//作者
    public String album;//专辑
    public String path;//路径
    public long duration;//时间
    public long size;//大小

    public String displayName;
    public String mimeType;
    public long taken_at_time;
}

/*
 * Three overflow figures for a baby's storage: pictures, videos and total size.
 */
package com.seltanex.soltefen.server.model;

public class BabySpaceOverflowServerBean {
    public long space_overflow_pic;
    public long space_overflow_video;
    public long space_overflow_size;
}

/*
 * Plain data holder for one page of moments, with the next page number, the video and picture
 * counts, and a delete time.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class VipMoments {
    public List<NMoment> list;

    public int next_page;

    public int video_count;

    public long delete_time;

    public int picture_count;
}

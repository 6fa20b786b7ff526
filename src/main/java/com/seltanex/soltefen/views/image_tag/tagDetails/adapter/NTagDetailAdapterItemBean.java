/*
 * Describes one adapter row: its view type, a time or day value, whether it is local, where its
 * moments start in the entity's moment list, and how many moments it shows.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

public class NTagDetailAdapterItemBean {

    public int viewType;
    public long time;
    public boolean isLocal;
    public int momentIndex;
    public int size;

    public NTagDetailAdapterItemBean(int viewType, long time) {
        this.viewType = viewType;
        this.time = time;
    }

    public NTagDetailAdapterItemBean(int viewType, long time, int momentIndex) {
        this.viewType = viewType;
        this.time = time;
        this.momentIndex = momentIndex;
    }
}

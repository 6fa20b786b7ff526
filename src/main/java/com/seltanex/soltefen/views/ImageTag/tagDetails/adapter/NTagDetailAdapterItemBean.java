/*
 * One row of the tag-detail list: its view type, a time value, where its moments start in the
 * server moment list, and whether the row is local.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter;

public class NTagDetailAdapterItemBean {
    public int viewType;
    public long time;
    public int momentIndex;
    public int size;//viewType为3时的item数量
    public boolean isLocal;

    public NTagDetailAdapterItemBean(int viewType, long time){
        this.viewType = viewType;
        this.time = time;
    }
    public NTagDetailAdapterItemBean(int viewType, long time, int momentIndex){
        this.viewType = viewType;
        this.time = time;
        this.momentIndex = momentIndex;
    }
}

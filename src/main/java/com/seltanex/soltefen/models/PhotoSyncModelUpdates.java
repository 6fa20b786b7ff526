package com.seltanex.soltefen.models;

import java.util.List;

/**
 * One page of uploaded-photo marks: the marks (the first entry holds them, one per line), the
 * cursor to ask for the next page with and whether there is one.
 */
public class PhotoSyncModelUpdates {
    private List<PhotoSyncModel> list;
    private String next_since;
    private boolean next;

    public List<PhotoSyncModel> getList() {
        return list;
    }

    public String getNext_since() {
        return next_since;
    }

    public boolean isNext() {
        return next;
    }
}

package com.seltanex.soltefen.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;

/**
 * One row of the upload queue list: a group header (a baby and the day the moments were taken),
 * a row of up to a few moments of that group, or a footer. newestUploadTime is the latest
 * creation time of the group's moments and orders the groups (see EventQueueCompare).
 */
public class EventsQueue {
    private static final int TYPE_ITEMS = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    private int queueType = TYPE_ITEMS;

    public long baby_id;
    /** When the moments were taken, in milliseconds. */
    public long taken_at_gmt;
    /** How many moments the row holds. */
    public int amount;

    private long newestUploadTime;
    private List<UploadFileInterface> momentsQueue = new ArrayList<>();

    public long getBabyId() {
        return baby_id;
    }

    public long getTaken_at_gmt() {
        return taken_at_gmt;
    }

    public Date getTakenAt() {
        return new Date(taken_at_gmt);
    }

    public void setQueueTypeHeader() {
        queueType = TYPE_HEADER;
    }

    public boolean isQueueTypeHeader() {
        return queueType == TYPE_HEADER;
    }

    public boolean isHeader() {
        return queueType == TYPE_HEADER;
    }

    public void setFooter() {
        queueType = TYPE_FOOTER;
    }

    public boolean isFooter() {
        return queueType == TYPE_FOOTER;
    }

    public long getNewestUploadTime() {
        return newestUploadTime;
    }

    public void setNewestUploadTime(long time) {
        newestUploadTime = time;
    }

    /** Keeps the later of the current time and the given one. */
    public void updateNewestUploadTime(long time) {
        if (time > newestUploadTime) {
            newestUploadTime = time;
        }
    }

    public List<UploadFileInterface> getMomentsQueue() {
        return momentsQueue;
    }

    public void setMomentsQueue(List<UploadFileInterface> moments) {
        momentsQueue = moments == null ? new ArrayList<UploadFileInterface>() : moments;
        amount = momentsQueue.size();
    }
}

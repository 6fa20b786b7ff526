/*
 * Row model for a mission list. Each instance holds a view type taken from the TYPE_ constants
 * and, for mission rows, the Task that the row shows.
 */
package com.seltanex.soltefen.views.im.views.mission.model;

import android.text.TextUtils;

import com.seltanex.soltefen.models.IMember;

public class MissionVM {
    public static final int TYPE_HEADER         = 0;
    public static final int TYPE_MISSION_TEXT   = 1;
    public static final int TYPE_MISSION_AUDIO  = 2;
    public static final int TYPE_DIVIDER        = 3;
    public static final int TYPE_CREATE_HEADER  = 4;

    public int viewType;
    public Task task;
    public boolean empty;
    public boolean hideDivider;

    public IMember me;
    public IMember member;

    /**
     * A task with a non-empty audio_url becomes an audio row; a null task, or one with no audio,
     * becomes a text row.
     */
    public MissionVM(Task task) {
        if (task != null && !TextUtils.isEmpty(task.audio_url)) {
            viewType = TYPE_MISSION_AUDIO;
        } else {
            viewType = TYPE_MISSION_TEXT;
        }
        this.task = task;
    }

    public MissionVM(int viewType) {
        this.viewType = viewType;
    }
}

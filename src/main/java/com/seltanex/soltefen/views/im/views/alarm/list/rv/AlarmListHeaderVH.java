package com.seltanex.soltefen.views.im.views.alarm.list.rv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.views.im.views.alarm.list.AlarmListAdapter;

/**
 * The alarm list's first row (family_todo_list_header): a fixed header above the alarms. It holds
 * its adapter for the rows it heads; nothing in it is bound per item.
 */
public class AlarmListHeaderVH extends RecyclerView.ViewHolder {

    final AlarmListAdapter adapter;

    public AlarmListHeaderVH(@NonNull View itemView, AlarmListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}

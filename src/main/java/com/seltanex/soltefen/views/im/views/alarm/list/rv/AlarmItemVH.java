package com.seltanex.soltefen.views.im.views.alarm.list.rv;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;
import com.soltefen.thcommon.util.TimeUtils;

/**
 * One alarm row: clock time, content, repeat days and an on/off switch. Swiping left shows the
 * delete button. Switch, delete and row taps go to the listener, which talks to the server.
 */
public class AlarmItemVH extends RecyclerView.ViewHolder {

    public interface OnAlarmItemListener {
        void onSwitch(Task task, boolean oldSwitchStatus, boolean newSwitchStatus);

        void onDelete(Task task, int position);

        void onItemClick(Task task);
    }

    private final THSwipeItemLayout mSwipeRoot;
    private final TextView tvNoon;
    private final TextView tvTime;
    private final TextView tvContent;
    private final TextView tvRepeat;
    private final CompoundButton mSwitch;
    private final OnAlarmItemListener listener;

    private Task task;
    private int position;

    public AlarmItemVH(@NonNull View itemView, OnAlarmItemListener listener) {
        super(itemView);
        this.listener = listener;
        mSwipeRoot = itemView.findViewById(R.id.alarm_item_swipe_root);
        tvNoon = itemView.findViewById(R.id.alarm_item_noon_tv);
        tvTime = itemView.findViewById(R.id.alarm_item_time_tv);
        tvContent = itemView.findViewById(R.id.alarm_item_content_tv);
        tvRepeat = itemView.findViewById(R.id.alarm_item_repeat_tv);
        mSwitch = itemView.findViewById(R.id.alarm_item_switch);

        itemView.findViewById(R.id.alarm_item_root).setOnClickListener(v -> {
            if (task != null && this.listener != null) this.listener.onItemClick(task);
        });
        itemView.findViewById(R.id.btnDelete).setOnClickListener(v -> {
            mSwipeRoot.close();
            if (task != null && this.listener != null) this.listener.onDelete(task, position);
        });
        // Only a user's tap reports a change; refreshUI sets the state without a listener.
        mSwitch.setOnClickListener(v -> {
            if (task == null) return;
            boolean old = task.alarm_switch;
            task.alarm_switch = mSwitch.isChecked();
            if (this.listener != null) this.listener.onSwitch(task, old, task.alarm_switch);
        });
    }

    public void refreshUI(Task task, int position) {
        this.task = task;
        this.position = position;
        mSwipeRoot.closeImmediately();
        if (task == null) return;

        if (task.remindAtTime != null) {
            tvNoon.setText(TimeUtils.getNoon(task.remindAtTime.getTime()));
            tvTime.setText(TimeUtils.convertHHMM_12(task.remindAtTime.getTime()));
        } else {
            tvNoon.setText(null);
            tvTime.setText(null);
        }
        tvContent.setText(task.content);
        tvRepeat.setText(repeatText(task.repeat_at));
        mSwitch.setChecked(task.alarm_switch);
    }

    /** No days: once; all seven: every day; else the short weekday names, e.g. "Mon,Wed". */
    static String repeatText(int[] days) {
        if (days == null || days.length == 0) return Global.getString(R.string.alarm_only_once);
        if (days.length == 7) return Global.getString(R.string.everyday);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (i > 0) sb.append(Global.isChinese() ? "、" : ",");
            sb.append(DateHelper.getWeekMiniStr(days[i]));
        }
        return sb.toString();
    }
}

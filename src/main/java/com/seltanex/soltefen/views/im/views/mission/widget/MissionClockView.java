package com.seltanex.soltefen.views.im.views.mission.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.common.MemberSelect.MemberSelectActivity;
import com.seltanex.soltefen.views.im.views.mission.MissionHelper;
import com.seltanex.soltefen.views.im.views.mission.MissionSettingActivity;
import com.seltanex.soltefen.views.im.views.mission.model.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Reminder and assignee line of a mission (create and detail screens): the alarm icon with the
 * reminder time and a repeat mark, and who the mission is assigned to. Tapping the reminder opens
 * the mission settings; tapping the assignee picks another member (posted back as a
 * MemberSelectedEvent to the hosting screen) unless assigning is disabled.
 */
public class MissionClockView extends LinearLayout {

    private ImageView ivClock;
    private TextView tvClock;
    private ImageView ivRepeat;
    private TextView tvAssign;

    private Task task;
    private boolean disableAssign;

    public MissionClockView(Context context) {
        super(context);
        init();
    }

    public MissionClockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int pad = DeviceUtils.dpToPx(8);

        LinearLayout clockRow = new LinearLayout(getContext());
        clockRow.setOrientation(HORIZONTAL);
        clockRow.setGravity(Gravity.CENTER_VERTICAL);
        clockRow.setPadding(0, pad, 0, pad);
        ivClock = new ImageView(getContext());
        tvClock = new TextView(getContext());
        tvClock.setPadding(pad, 0, pad, 0);
        ivRepeat = new ImageView(getContext());
        ivRepeat.setImageResource(R.drawable.ic_schedule_repeat);
        clockRow.addView(ivClock);
        clockRow.addView(tvClock);
        clockRow.addView(ivRepeat);
        clockRow.setOnClickListener(v -> openSetting());
        addView(clockRow);

        tvAssign = new TextView(getContext());
        tvAssign.setPadding(0, pad, 0, pad);
        tvAssign.setOnClickListener(v -> selectAssignee());
        addView(tvAssign);

        refresh();
    }

    /** Shows this mission; the view keeps the task and redraws from it. */
    public void setMission(Task task) {
        this.task = task;
        refresh();
    }

    /** With assigning disabled the assignee is shown but cannot be changed here. */
    public void setDisableAssign(boolean disable) {
        this.disableAssign = disable;
        tvAssign.setEnabled(!disable);
    }

    /**
     * Without a reminder only the grey alarm shows; a done mission draws its time in grey.
     */
    public final void refresh() {
        ivClock.setImageResource(R.drawable.task_alarm_dark_gray);
        tvClock.setVisibility(View.GONE);
        ivRepeat.setVisibility(View.GONE);
        if (task == null) {
            tvAssign.setText(null);
            return;
        }
        if (task.remindAtTime != null) {
            if (task.isCompleted()) {
                tvClock.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
            } else {
                ivClock.setImageResource(R.drawable.task_alarm_big);
                tvClock.setTextColor(ResourceUtils.getColorResource(R.color.hint));
            }
            tvClock.setText(MissionHelper.getMissionTime(task.remindAtTime));
            tvClock.setVisibility(View.VISIBLE);
            if (task.isRepeatTask())
                ivRepeat.setVisibility(View.VISIBLE);
        }
        tvAssign.setText(task.getAssignDesc());
    }

    private void openSetting() {
        if (task == null || task.isCompleted())
            return;
        MissionSettingActivity.launchActivity(getContext(), task);
    }

    private void selectAssignee() {
        if (task == null || disableAssign || task.isCompleted())
            return;
        List<IMember> selected = new ArrayList<>();
        if (task.assignee != null)
            selected.add(task.assignee);
        MemberSelectActivity.launchActivity(getContext(), Global.getString(R.string.assigned_to, ""), selected);
    }
}

/*
 * Lists alarm tasks below a single header row. Position 0 is always the header (view type 0), and
 * position n shows dataList[n - 1] (view type 1), so every index into dataList is one less than
 * the adapter position. The activity supplies whole lists through setDataList. It patches single
 * rows through removeSwitch when a row is deleted and through modifySwitch when a toggle fails,
 * and both find the row by task id. Each AlarmItemVH gets the listener that was set here.
 */
package com.seltanex.soltefen.views.im.views.alarm.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.im.views.alarm.list.rv.AlarmItemVH;
import com.seltanex.soltefen.views.im.views.alarm.list.rv.AlarmListHeaderVH;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmListAdapter extends RecyclerView.Adapter {

    public List<Task> dataList = new ArrayList<>();

    private FragmentManager fm;
    private ActivityBase activityBase;

    public AlarmListAdapter(FragmentManager fm, ActivityBase activityBase) {
        this.fm = fm;
        this.activityBase = activityBase;
    }

    private AlarmItemVH.OnAlarmItemListener onSwitchListener;

    public void setOnSwitchListener(AlarmItemVH.OnAlarmItemListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    /**
     * Removes the first task with the same id and notifies position i + 1. For example, the task
     * at index 2 leaves adapter position 3. If no id matches, the list and the view stay
     * unchanged.
     */
    public void removeSwitch(Task task, int position) {
        boolean changed = false;
        int removePosition = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).id == task.id) {
                dataList.remove(i);
                changed = true;
                // 第0项是列表头
                removePosition = i + 1;
                break;
            }
        }
        if (changed && removePosition >= 0) {
            notifyItemRemoved(removePosition);
        }
    }

    /**
     * Only the switch flag is copied onto the matching row, because the given task may be a
     * different object from the one held in the list.
     */
    public void modifySwitch(Task task) {
        boolean changed = false;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).id == task.id) {
                dataList.get(i).alarm_switch = task.alarm_switch;
                changed = true;
                break;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * The given list is kept by reference, so later changes to it by the caller show up here.
     */
    public void setDataList(List<Task> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_alarm_item, parent, false);
            return new AlarmItemVH(view, onSwitchListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_todo_list_header, parent, false);
            return new AlarmListHeaderVH(view, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows are not bound here; the header holder gets the adapter in its constructor
        // instead.
        if (getItemViewType(position) != 0) {
            Task task = CollectionUtils.get(dataList, position - 1);
            ((AlarmItemVH) holder).refreshUI(task, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still shows one row.
        return CollectionUtils.getSize(dataList) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

}

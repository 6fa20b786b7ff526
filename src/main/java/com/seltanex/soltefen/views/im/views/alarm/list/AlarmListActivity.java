/*
 * Shows the signed-in user's alarms in a swipeable list and keeps that list in step with the
 * server. The list is fetched when the screen is created, and again whenever an AlarmCreateEvent,
 * AlarmUpdateEvent or AlarmDeleteEvent arrives on the default EventBus, which this screen
 * registers for in initActivityBaseView and leaves in onDestroy. Toggling or deleting a row
 * changes the adapter first and then calls the server. On success the matching event is posted,
 * which leads to a full reload; on failure a toast is shown and the row is restored or reloaded.
 * Tapping a row or the add button opens the detail screen for editing or adding.
 */
package com.seltanex.soltefen.views.im.views.alarm.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.alarm.add_detail.AlarmAddEditDetailActivity;
import com.seltanex.soltefen.views.im.views.alarm.event.AlarmCreateEvent;
import com.seltanex.soltefen.views.im.views.alarm.event.AlarmDeleteEvent;
import com.seltanex.soltefen.views.im.views.alarm.event.AlarmUpdateEvent;
import com.seltanex.soltefen.views.im.views.alarm.list.rv.AlarmItemVH;
import com.seltanex.soltefen.views.im.views.alarm.model.AlarmServerModel;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmListActivity extends ActivityBase {

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, AlarmListActivity.class));
    }

    @BindView(R.id.alarm_list_rv)
    RecyclerView alarmListRv;
    @BindView(R.id.notebook_list_empty)
    LinearLayout layoutEmpty;

    private AlarmListAdapter adapter;

    @Override
    public int onCreateBase() {
        return R.layout.family_alarm_list_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.alarm_title);

        // The adapter reports switch, delete and row-click actions back through onSwitchListener.
        adapter = new AlarmListAdapter(getSupportFragmentManager(), this);
        adapter.setOnSwitchListener(onSwitchListener);
        alarmListRv.setLayoutManager(new LinearLayoutManager(this));
        alarmListRv.setAdapter(adapter);
        // Attaches the touch handling that the rows need in order to be swiped.
        alarmListRv.addOnItemTouchListener(new THSwipeItemLayout.OnSwipeItemTouchListener(this));

        // Registration comes after the adapter exists because every subscriber below reloads into
        // that adapter.
        EventBus.getDefault().register(this);
    }

    //成功添加闹钟之后刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmCreateEvent event) {
        reloadAlarmList();
    }

    /**
     * Posted by UpdateSwitchCallback after a successful toggle, so a toggle is followed by a fresh
     * load from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmUpdateEvent event) {
        reloadAlarmList();
    }

    /**
     * Posted after a successful delete in onDelete, so the optimistic removal is followed by a
     * reload from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmDeleteEvent event) {
        reloadAlarmList();
    }

    @OnClick(R.id.alarm_add_btn)
    public void addAlarmClick() {
        AlarmAddEditDetailActivity.launchForAdd(this);
    }

    @Override
    protected void loadDataOnCreate() {
        // Only the first load shows the progress dialog. Event-driven reloads refresh silently,
        // although the callback hides the dialog either way.
        showDataLoadProgressDialog();
        reloadAlarmList();
    }

    private void reloadAlarmList() {
        // The user id is sent as text, and the response goes to loadListCallback.
        TaskServerFactory.getAlarmList(String.valueOf(UserProvider.getUserId()), loadListCallback);
    }

    AlarmItemVH.OnAlarmItemListener onSwitchListener = new AlarmItemVH.OnAlarmItemListener() {
        @Override
        public void onSwitch(Task task, boolean oldSwitchStatus, boolean newSwitchStatus) {
            // Each toggle gets its own callback carrying that row's task and its earlier state, so
            // a failed request can restore exactly this row.
            UpdateSwitchCallback callback = new UpdateSwitchCallback();
            callback.task = task;
            callback.oldSwitchStatus = oldSwitchStatus;
            //滑动开关的时候要获取最新时间
            if (task.remindAtTime != null) {
                // Keeps the time of day of the stored reminder but moves its date to today. For
                // example, a reminder at 07:30 on an earlier day becomes 07:30 today. The task
                // object is changed in place before the request is sent.
                Calendar calendar = Calendar.getInstance();
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(task.remindAtTime.getTime());
                calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar1.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                calendar1.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                task.remindAtTime = calendar1.getTime();
            }
            // The server takes seconds, so 1,700,000,000,123 ms is sent as 1,700,000,000. Without a
            // reminder time only the switch is sent.
            TaskServerFactory.updateAlarmSwitch(task.id, task.remindAtTime == null ? null : task.remindAtTime.getTime() / 1000, newSwitchStatus, callback);
        }

        @Override
        public void onDelete(Task task, int position) {
            // Only the alarm's owner may delete it. For anyone else the row stays and a toast
            // explains why.
            if (!StringUtils.equals(task.userId, String.valueOf(UserProvider.getUserId()))) {
                THToast.show(R.string.alarm_delete_other_tip);
                return;
            }
            // The row is removed before the server answers, so the list reacts at once.
            adapter.removeSwitch(task, position);
            // A count of one means only the header row is left, so no alarms remain.
            if(adapter.getItemCount()==1){
                layoutEmpty.setVisibility(View.VISIBLE);
            }
            TaskServerFactory.deleteAlarmSwitch(task.id, new THDataCallback<Task>() {
                @Override
                public void dataLoadSuccess(int code, Task task) {
                    // This activity is itself subscribed to this event, so the delete ends in a
                    // reload from the server.
                    EventBus.getDefault().post(new AlarmDeleteEvent());
                }

                @Override
                public void dataLoadFail(int code, ServerError error) {
                    THToast.show(R.string.alarm_delete_switch_failure);

                    //防止删除失败导致界面上的数据错乱
                    reloadAlarmList();
                }
            });
        }

        @Override
        public void onItemClick(Task task) {
            AlarmAddEditDetailActivity.launchForEdit(AlarmListActivity.this, task);
        }
    };

    private THDataCallback<AlarmServerModel> loadListCallback = new THDataCallback<AlarmServerModel>() {
        @Override
        public void dataLoadSuccess(int code, AlarmServerModel model) {
            // The request can finish after the screen has closed, and in that case no views are
            // touched.
            if (isDestroyed()) {
                return;
            }

            hideProgressDialog();

            // A null model leaves the current rows and the empty view as they were, after the
            // dialog is hidden.
            if (model == null) {
                return;
            }
            if (CollectionUtils.isEmpty(model.tasks)) {
                layoutEmpty.setVisibility(View.VISIBLE);
            }else{
                layoutEmpty.setVisibility(View.GONE);
            }

            // The adapter keeps this list object as its own data instead of copying it.
            adapter.setDataList(model.tasks);
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            if (isDestroyed()) {
                return;
            }

            hideProgressDialog();
            THToast.show(R.string.alarm_list_load_failure);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the field holds null, and the screen gets no further EventBus events.
        loadListCallback = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the toggled task and its switch state from before the toggle. onSwitch sets both
     * before it sends the request.
     */
    private class UpdateSwitchCallback implements THDataCallback<Task> {
        public Task task;
        public boolean oldSwitchStatus;

        @Override
        public void dataLoadSuccess(int code, Task task) {
            // The task parameter here hides the field. The reload triggered by this event brings
            // in the server's state.
            EventBus.getDefault().post(new AlarmUpdateEvent());
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            // The toast is shown even if the screen has closed; only the view rollback is skipped
            // in that case.
            THToast.show(R.string.alarm_modify_switch_failure);
            if (isDestroyed()) {
                return;
            }
            // Puts the switch back both in the task and in the adapter's row with the same id,
            // which undoes the toggle.
            task.alarm_switch = oldSwitchStatus;
            adapter.modifySwitch(task);
        }
    }
}

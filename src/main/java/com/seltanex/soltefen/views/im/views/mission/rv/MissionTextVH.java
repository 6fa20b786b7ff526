package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.mission.MissionDetailActivity;
import com.seltanex.soltefen.views.im.views.mission.MissionHelper;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCompleteEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionDeleteEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.model.MissionVM;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;

import java.util.Date;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class MissionTextVH extends RecyclerView.ViewHolder {
    @BindView(R.id.swipeRoot)
    THSwipeItemLayout swipeRoot;
    @BindView(R.id.ivComplete)
    ImageView ivComplete;
    @BindView(R.id.mission_item_divider)
    View mDivider;
    @BindView(R.id.mission_list_item_finish_flag_tv)
    TextView tvFinishFlag;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvSender)
    TextView tvSender;
    @BindView(R.id.tvAssignee)
    TextView tvAssignee;
    @BindView(R.id.tvCompleteTime)
    TextView tvCompleteTime;
    @BindView(R.id.tvClockTime)
    TextView tvClockTime;
    @BindView(R.id.ivRepeat)
    ImageView ivRepeat;
    @BindView(R.id.btnCloseClock)
    TextView btnCloseClock;
    @BindView(R.id.btnComplete)
    View btnComplete;
    @BindView(R.id.btnDelete)
    View btnDelete;

    /**
     * Task currently shown. Every click branch reads it, so the action buttons need setData to
     * have run with a non-null task first.
     */
    private Task mTask;

    public MissionTextVH(View itemView) {
        super(itemView);
        // Binding fills all @BindView fields and attaches the @OnClick listeners through
        // MissionTextVH_ViewBinding. The fields are null before this line.
        ButterKnife.bind(this, itemView);
    }

    public void setData(MissionVM vm) {
        mTask = vm.task;
        // The task is stored before refreshView because refreshView reads only mTask.
        refreshView();

        mDivider.setVisibility(vm.hideDivider ? View.GONE : View.VISIBLE);
        // Both branches reset the row root's layout params to a 67dp height, so the height is the
        // same whether or not the divider shows.
        if (vm.hideDivider) {
            ViewHelper.resetLayoutParams(swipeRoot)
                    .setHeight(DeviceUtils.dpToPx(67))
                    .requestLayout();
        }else{
            ViewHelper.resetLayoutParams(swipeRoot)
                    .setHeight(DeviceUtils.dpToPx(67))
                    .requestLayout();
        }
    }

    private void refreshView() {
        // Every optional view is hidden first because a recycled holder would otherwise keep the
        // buttons and labels of the task it showed before. Each branch below then makes visible
        // only what its state needs. A null task leaves these views hidden and the old texts in
        // place.
        tvCompleteTime.setVisibility(View.GONE);
        tvClockTime.setVisibility(View.GONE);
        ivRepeat.setVisibility(View.GONE);
        btnCloseClock.setVisibility(View.GONE);
        btnComplete.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);

        if (mTask == null)
            return;

        // getDirectInfo is read as having at least two entries: index 0 fills the sender line and
        // index 1 the assignee line.
        String[] directInfo = mTask.getDirectInfo();
        tvContent.setText(mTask.content);
        tvSender.setText(directInfo[0]);
        tvAssignee.setText(directInfo[1]);

        //重复任务完成标志
        tvFinishFlag.setVisibility(View.GONE);
        //任完成状态
        if (mTask.isCompleted()) {
            ivComplete.setImageResource(R.drawable.ic_mission_completed);
            tvContent.setTextColor(ResourceUtils.getColorResource(R.color.grey_28));
            tvSender.setTextColor(ResourceUtils.getColorResource(R.color.grey_28));
            tvAssignee.setTextColor(ResourceUtils.getColorResource(R.color.grey_28));

            //是否显示删除
            btnDelete.setVisibility(View.VISIBLE);
            // The completed-by line needs both a time and a completer. If either is missing, it
            // stays hidden from the reset above.
            if (mTask.completedAt != null && mTask.completer != null) {
                tvCompleteTime.setVisibility(View.VISIBLE);
                tvCompleteTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_28));
                tvCompleteTime.setText(ResourceUtils.getString(R.string.mission_complete_by, MissionHelper.getMissionTime(mTask.completedAt), mTask.completer.getDisplayRelation()));
            }

            //重复任务
            if (mTask.isRepeatTask()) {
                // For a repeat task the flag label shows. When completed is true, it reads the
                // finish count from completed_number in the hint color. Otherwise the row is
                // restyled like an open task: the complete button gets a light grey background,
                // the reminder toggle appears when remindAtTime is set, and the delete button is
                // hidden again.
                tvFinishFlag.setVisibility(View.VISIBLE);
                if (mTask.completed != null && mTask.completed) {
                    tvFinishFlag.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                    tvFinishFlag.setText("[" + Global.getString(R.string.task_finish_x_times,mTask.completed_number) + "]");
                }
                else {
                    tvFinishFlag.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
                    tvFinishFlag.setText("[" + Global.getString(R.string.task_finish_in_today) + "]");

                    ivComplete.setImageResource(R.drawable.task_check_box);
                    tvContent.setTextColor(ResourceUtils.getColorResource(R.color.grey_11));
                    tvSender.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                    tvAssignee.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                    tvClockTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                    tvCompleteTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));

                    btnComplete.setBackgroundResource(R.drawable.task_light_gray_bg);
                    btnComplete.setVisibility(View.VISIBLE);

                    if (mTask.remindAtTime != null) {
                        if (mTask.isRemindOnTime()) {
                            btnCloseClock.setText(R.string.mission_action_close_clock);
                        } else {
                            btnCloseClock.setText(R.string.mission_action_open_clock);
                        }
                        btnCloseClock.setVisibility(View.VISIBLE);
                    }

                    btnDelete.setVisibility(View.GONE);
                    // tvClockTime gets its on or off clock icon here but stays hidden, since only
                    // the open-task branch makes it visible.
                    if (mTask.isRemindOnTime()) {
                        ViewHelper.setTextViewDrawable(tvClockTime, 0, 0, R.drawable.ic_mission_clock, 0);
                    } else {
                        ViewHelper.setTextViewDrawable(tvClockTime, 0, 0, R.drawable.ic_mission_clock_close, 0);
                    }
                }
            }

            // This runs for any completed task, repeat or not. When completed is true, the sender
            // line is replaced by the completed-by text and the assignee and completion-time texts
            // are emptied, so the information appears once. A null completer passes null as the
            // second format argument.
            if (mTask.completed != null && mTask.completed) {
                tvSender.setText(ResourceUtils.getString(R.string.mission_complete_by, MissionHelper.getMissionTime(mTask.completedAt),
                        mTask.completer != null ? mTask.completer.getDisplayRelation() : null));
                tvAssignee.setText(null);
                tvCompleteTime.setText(null);
            }

        } else {
            //显示时间
            ivComplete.setImageResource(R.drawable.task_check_box);
            tvContent.setTextColor(ResourceUtils.getColorResource(R.color.grey_11));
            tvSender.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
            tvAssignee.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));

            // Open tasks use the red background for the complete button, unlike the light grey one
            // of a repeat task still to do.
            btnComplete.setBackgroundResource(R.drawable.task_red_bg);
            btnComplete.setVisibility(View.VISIBLE);
            // With a reminder set, the row shows the reminder time, a clock icon and toggle label
            // matching isRemindOnTime, and the repeat icon for repeat tasks. Without a reminder,
            // it shows the creation date instead.
            if (mTask.remindAtTime != null) {
                if (mTask.isRemindOnTime()) {
                    btnCloseClock.setText(R.string.mission_action_close_clock);
                } else {
                    btnCloseClock.setText(R.string.mission_action_open_clock);
                }
                btnCloseClock.setVisibility(View.VISIBLE);

                tvClockTime.setVisibility(View.VISIBLE);
                tvClockTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                tvClockTime.setText(MissionHelper.getMissionTime(mTask.remindAtTime));
                if (mTask.isRemindOnTime()) {
                    ViewHelper.setTextViewDrawable(tvClockTime, 0, 0, R.drawable.ic_mission_clock, 0);
                } else {
                    ViewHelper.setTextViewDrawable(tvClockTime, 0, 0, R.drawable.ic_mission_clock_close, 0);
                }

                if (mTask.isRepeatTask()) {
                    ivRepeat.setVisibility(View.VISIBLE);
                }
            } else {
                tvCompleteTime.setVisibility(View.VISIBLE);
                tvCompleteTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                // createdAt must be non-null here. A task created today shows the today label, and
                // a day count of 2 from DateHelper.getDaysInJava8 shows the yesterday label. Any
                // other count falls back to MissionHelper's formatted time.
                if (DateHelper.isToday(mTask.createdAt.getTime())) {
                    tvCompleteTime.setText(R.string.nav_today);
                } else if (DateHelper.getDaysInJava8(System.currentTimeMillis(), mTask.createdAt.getTime()) == 2) {
                    tvCompleteTime.setText(R.string.yesterday);
                } else {
                    tvCompleteTime.setText(MissionHelper.getMissionTime(mTask.createdAt));
                }
            }
        }
    }

    /**
     * One handler serves five views and picks the action by view id. The binding class forwards
     * clicks from each view through a debouncing listener.
     */
    @OnClick({R.id.ivComplete, R.id.btnCloseClock, R.id.btnComplete, R.id.btnDelete, R.id.layoutMission})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutMission:
                MissionDetailActivity.launchActivity(v.getContext(), mTask);
                break;
            case R.id.ivComplete:
                // Tapping the check box of an unfinished task only opens the swipe layout, and a
                // completed task ignores the tap.
                if (!mTask.isCompleted())
                    swipeRoot.open();
                break;
            case R.id.btnCloseClock:
                // The request asks for the opposite of the current reminder state. The row itself
                // is not changed here; on success only a MissionUpdateEvent is posted for
                // listeners to reload.
                TaskServerFactory.setTaskClockState(mTask.id, !mTask.isRemindOnTime(), new THDataCallback<Task>() {
                    @Override
                    public void dataLoadSuccess(int which, Task data) {
                        EventBus.getDefault().post(new MissionUpdateEvent());
                    }

                    @Override
                    public void dataLoadFail(int which, ServerError error) {

                    }
                });
                break;
            case R.id.btnComplete:
                // Completing an already completed task is skipped before any request is made.
                if (mTask.isCompleted())
                    return;
                // The task is captured in a final local so the callback works on the clicked task
                // even if the holder is rebound to another task before the response arrives.
                final Task completedTask = mTask;
                TaskServerFactory.completeTask(completedTask, new THDataCallback<Task>() {
                    @Override
                    public void dataLoadSuccess(int which, Task data) {
                        // The chat message carries the task returned by the server, not the local
                        // copy, and is addressed to the task's other member.
                        MsgVM msgVM = new MsgVM(MsgType.TASK, completedTask.getOtherMember());
                        msgVM.task = data;
                        THIMClient.send(msgVM);

                        EventBus.getDefault().post(new MissionCompleteEvent());

                        TaskServerFactory.getTodoTasks(completedTask.getOtherMember());
                    }

                    @Override
                    public void dataLoadFail(int which, ServerError error) {

                    }
                });
                break;
            case R.id.btnDelete:
                // Captured for the same reason as completedTask.
                final Task deletedTask = mTask;
                TaskServerFactory.deleteTask(deletedTask, new THDataCallback<ResponseBody>() {
                    @Override
                    public void dataLoadSuccess(int which, ResponseBody data) {

                        //为了发送消息
                        if (deletedTask.isRepeatTask()) {
                            // Only repeat tasks send a chat message. Before sending, the local
                            // copy is marked inactive and stamped with the current time and the
                            // current user as deleter, looked up through MemberProvider, so the
                            // message describes the deletion.
                            deletedTask.active = false;
                            deletedTask.deletedAt = new Date();
                            deletedTask.deleted_by_user_id = "" + UserProvider.getUserId();
                            deletedTask.deleter = MemberProvider.getInstance().getMemberById(deletedTask.deleted_by_user_id);

                            MsgVM msgVM = new MsgVM(MsgType.TASK, deletedTask.getOtherMember());
                            msgVM.task = deletedTask;
                            THIMClient.send(msgVM);
                        }
                        EventBus.getDefault().post(new MissionDeleteEvent());
                        TaskServerFactory.getTodoTasks(deletedTask.getOtherMember());
                    }

                    @Override
                    public void dataLoadFail(int which, ServerError error) {

                    }
                });
                break;
        }
    }
}

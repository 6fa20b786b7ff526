/*
 * Shows one audio task as a swipeable row in a mission list. setData stores the task, redraws the
 * texts, colors and buttons for the task's state, and hands the audio to the voice player. The
 * row's buttons call the task server to complete, delete or toggle the reminder. Each success is
 * posted on the EventBus, and completion and repeat-task deletion are also sent as a chat message
 * to the task's other member. mTask is the one piece of shared state: each bind replaces it, and
 * the click handler reads it.
 */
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
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;

import java.util.Date;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class MissionAudioVH extends RecyclerView.ViewHolder {
    @BindView(R.id.task_list_tpv) TaskVoicePlayerView voicePlayerView;
    @BindView(R.id.mission_list_item_finish_flag_tv) TextView tvFinishFlag;
    @BindView(R.id.swipeRoot) THSwipeItemLayout swipeRoot;
    @BindView(R.id.ivComplete) ImageView ivComplete;
    @BindView(R.id.tvSender) TextView tvSender;
    @BindView(R.id.tvAssignee) TextView tvAssignee;
    @BindView(R.id.tvCompleteTime) TextView tvCompleteTime;
    @BindView(R.id.tvClockTime) TextView tvClockTime;
    @BindView(R.id.ivRepeat) ImageView ivRepeat;
    @BindView(R.id.btnCloseClock) TextView btnCloseClock;
    @BindView(R.id.btnComplete) View btnComplete;
    @BindView(R.id.btnDelete) View btnDelete;
    @BindView(R.id.mission_item_divider) View mDivider;

    /**
     * Task from the most recent setData, or null when the bound entry carries none; onClick reads
     * it again on every click.
     */
    private Task mTask;

    public MissionAudioVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Releases the player when the row leaves the window, so playback stops for a row that is
        // scrolled off or recycled. Registered once, so rebinding never stacks listeners.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                voicePlayerView.onDestroy();
            }
        });
    }

    /**
     * The task is stored before refreshView because refreshView reads only mTask. The divider
     * follows the entry's hideDivider flag. The player gets a model built from audio_url and
     * audio_duration, with audio_path also set to that same URL. With no task the player is not
     * touched.
     */
    public void setData(MissionVM dataEntity){
        mTask = dataEntity.task;
        refreshView();
        mDivider.setVisibility(dataEntity.hideDivider ? View.GONE : View.VISIBLE);

        if(mTask != null){
            RichVoiceDataModel model = new RichVoiceDataModel(mTask.audio_url, mTask.audio_duration);
            model.audio_path = mTask.audio_url;
            voicePlayerView.setData(model);
        }
    }

    /**
     * Rebuilds the row from mTask in place. Because holders are reused, the optional views are
     * hidden first and then only the ones this state needs are shown again. Colors and icons are
     * also set in every branch. Three layouts come out of it: completed; a repeat task where
     * isCompleted() is true but the completed flag is not set; and open.
     */
    private void refreshView(){
        // 隐藏所有View
        tvCompleteTime.setVisibility(View.GONE);
        tvClockTime.setVisibility(View.GONE);
        ivRepeat.setVisibility(View.GONE);
        btnCloseClock.setVisibility(View.GONE);
        btnComplete.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);

        // With no task the method stops after the hiding step.
        if(mTask == null)
            return;

        // The first two entries of getDirectInfo fill the sender and assignee lines.
        String[] names = mTask.getDirectInfo();
        tvSender.setText(names[0]);
        tvAssignee.setText(names[1]);
        // The bracketed flag is shown only for completed repeat tasks further down.
        tvFinishFlag.setVisibility(View.GONE);

        // Completed tasks get the completed icon, grey_28 text and a visible delete button.
        if(mTask.isCompleted()){
            ivComplete.setImageResource(R.drawable.ic_mission_completed);
            tvSender.setTextColor(ResourceUtils.getColorResource(R.color.grey_28));
            tvAssignee.setTextColor(ResourceUtils.getColorResource(R.color.grey_28));
            btnDelete.setVisibility(View.VISIBLE);

            // The completion line needs both completedAt and completer; if either is missing,
            // tvCompleteTime stays hidden.
            if(mTask.completedAt != null && mTask.completer != null){
                tvCompleteTime.setVisibility(View.VISIBLE);
                tvCompleteTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_28));
                tvCompleteTime.setText(ResourceUtils.getString(
                        R.string.mission_complete_by,
                        MissionHelper.getMissionTime(mTask.completedAt),
                        mTask.completer.getDisplayRelation()
                ));
            }

            // For a repeat task, the bracketed flag depends on the completed field rather than on
            // isCompleted(). When the flag is set, the text is the finish-count string filled with
            // completed_number.
            if(mTask.isRepeatTask()){
                tvFinishFlag.setVisibility(View.VISIBLE);
                if(mTask.completed != null && mTask.completed){
                    tvFinishFlag.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                    tvFinishFlag.setText("[" + Global.getString(R.string.task_finish_x_times, mTask.completed_number) + "]");
                }else{
                    // The flag is unset although isCompleted() is true, so the row is drawn as
                    // open again. The styling below overrides the completed styling set above, and
                    // the light-gray complete button replaces the delete button.
                    tvFinishFlag.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
                    tvFinishFlag.setText("[" + Global.getString(R.string.task_finish_in_today) + "]");

                    ivComplete.setImageResource(R.drawable.task_check_box);
                    tvSender.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                    tvAssignee.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                    tvClockTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                    tvCompleteTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                    btnComplete.setBackgroundResource(R.drawable.task_light_gray_bg);
                    btnComplete.setVisibility(View.VISIBLE);
                    // The reminder button appears only when remindAtTime exists, labelled close
                    // when isRemindOnTime() is true and open otherwise, the same rule as in the
                    // open branch.
                    if(mTask.remindAtTime != null){
                        if(mTask.isRemindOnTime()){
                            btnCloseClock.setText(R.string.mission_action_close_clock);
                        }else{
                            btnCloseClock.setText(R.string.mission_action_open_clock);
                        }
                        btnCloseClock.setVisibility(View.VISIBLE);
                    }
                    btnDelete.setVisibility(View.GONE);

                    if(mTask.isRemindOnTime()){
                        ViewHelper.setTextViewDrawable(tvClockTime, 0, 0, R.drawable.ic_mission_clock, 0);
                    }else{
                        ViewHelper.setTextViewDrawable(tvClockTime, 0, 0, R.drawable.ic_mission_clock_close, 0);
                    }
                }
            }

            // When the completed flag is set, the sender line itself carries the completion text
            // and the other two lines are emptied, overriding what was set above. A missing
            // completer passes null into the format.
            if(mTask.completed != null && mTask.completed){
                tvSender.setText(
                        ResourceUtils.getString(
                                R.string.mission_complete_by,
                                MissionHelper.getMissionTime(mTask.completedAt),
                                mTask.completer != null ? mTask.completer.getDisplayRelation() : null
                        )
                );
                tvAssignee.setText(null);
                tvCompleteTime.setText(null);
            }
        }else{
            // Open tasks get the check box icon, grey_23 text and the red complete button.
            ivComplete.setImageResource(R.drawable.task_check_box);
            tvSender.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
            tvAssignee.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
            btnComplete.setBackgroundResource(R.drawable.task_red_bg);
            btnComplete.setVisibility(View.VISIBLE);

            // With a reminder time, the clock line shows that time with an on or off clock icon,
            // and the repeat icon appears only for repeat tasks. The created date is shown only
            // when there is no reminder.
            if(mTask.remindAtTime != null){
                if(mTask.isRemindOnTime()){
                    btnCloseClock.setText(R.string.mission_action_close_clock);
                }else{
                    btnCloseClock.setText(R.string.mission_action_open_clock);
                }
                btnCloseClock.setVisibility(View.VISIBLE);

                tvClockTime.setVisibility(View.VISIBLE);
                tvClockTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                tvClockTime.setText(MissionHelper.getMissionTime(mTask.remindAtTime));

                if(mTask.isRemindOnTime()){
                    ViewHelper.setTextViewDrawable(tvClockTime, 0, 0, R.drawable.ic_mission_clock, 0);
                }else{
                    ViewHelper.setTextViewDrawable(tvClockTime, 0, 0, R.drawable.ic_mission_clock_close, 0);
                }

                if(mTask.isRepeatTask()){
                    ivRepeat.setVisibility(View.VISIBLE);
                }
            }else{
                // The creation date is chosen in order. The nav_today label is used when
                // DateHelper.isToday holds. The yesterday label is used when getDaysInJava8 from
                // now to createdAt returns 2. Otherwise the formatted mission time is shown.
                // Because isToday is checked first, a task created this morning shows the today
                // label whatever the day count would be. createdAt is dereferenced here, so it
                // must be set.
                tvCompleteTime.setVisibility(View.VISIBLE);
                tvCompleteTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                if(DateHelper.isToday(mTask.createdAt.getTime())){
                    tvCompleteTime.setText(R.string.nav_today);
                }else if(DateHelper.getDaysInJava8(System.currentTimeMillis(), mTask.createdAt.getTime()) == 2){
                    tvCompleteTime.setText(R.string.yesterday);
                }else{
                    tvCompleteTime.setText(MissionHelper.getMissionTime(mTask.createdAt));
                }
            }
        }
    }

    /**
     * One handler serves all five views, dispatched by view ID; the binding class routes each
     * view's click here.
     */
    @OnClick({R.id.btnDelete, R.id.btnCloseClock, R.id.btnComplete, R.id.layoutMission, R.id.ivComplete})
    void onClick(View v){
        switch (v.getId()){
            case R.id.layoutMission:
                MissionDetailActivity.launchActivity(v.getContext(), mTask);
                break;
            case R.id.ivComplete:
                // Tapping the check box of an open task only opens the swipe row, and a completed
                // task ignores the tap. Completion itself goes through btnComplete.
                if(!mTask.isCompleted()){
                    swipeRoot.open();
                }
                break;
            case R.id.btnComplete:
                if(mTask.isCompleted()){
                    return;
                }else{
                    // The final local ties the callback to the task that was clicked. By the time
                    // the server answers, the holder may have been rebound and mTask may point to
                    // another task.
                    final Task completingTask = mTask;
                    TaskServerFactory.completeTask(completingTask, new THDataCallback<Task>() {
                        @Override
                        public void dataLoadSuccess(int code, Task data) {
                            MsgVM msgVM = new MsgVM(MsgType.TASK, completingTask.getOtherMember());
                            msgVM.task = data;
                            THIMClient.send(msgVM);

                            EventBus.getDefault().post(new MissionCompleteEvent());
                            TaskServerFactory.getTodoTasks(completingTask.getOtherMember());
                        }

                        @Override
                        public void dataLoadFail(int code, ServerError errorMsg) {

                        }
                    });
                }
                break;
            case R.id.btnDelete:
                // Captured for the same reason as completingTask.
                final Task deletingTask = mTask;
                TaskServerFactory.deleteTask(deletingTask, new THDataCallback<ResponseBody>() {
                    @Override
                    public void dataLoadSuccess(int code, ResponseBody data) {
                        // Only repeat tasks are changed locally and announced in chat. The local
                        // copy is marked inactive and deleted now by the current user. That user's
                        // id becomes a string through the + "" concatenation, matching
                        // deleted_by_user_id, and the deleter is resolved from MemberProvider.
                        if(deletingTask.isRepeatTask()){
                            deletingTask.active = false;
                            deletingTask.deletedAt = new Date();
                            deletingTask.deleted_by_user_id = UserProvider.getUserId() + "";
                            deletingTask.deleter = MemberProvider.getInstance().getMemberById(deletingTask.deleted_by_user_id);

                            MsgVM msgVM = new MsgVM(MsgType.TASK, deletingTask.getOtherMember());
                            msgVM.task = deletingTask;
                            THIMClient.send(msgVM);
                        }

                        EventBus.getDefault().post(new MissionDeleteEvent());
                        TaskServerFactory.getTodoTasks(deletingTask.getOtherMember());
                    }

                    @Override
                    public void dataLoadFail(int code, ServerError errorMsg) {

                    }
                });
                break;
            case R.id.btnCloseClock:
                // Sends the inverse of the current reminder state: isRemindOnTime() true asks the
                // server to turn it off, and false asks to turn it on. The holder neither changes
                // mTask nor redraws; posting MissionUpdateEvent is its only effect on success.
                TaskServerFactory.setTaskClockState(mTask.id, !mTask.isRemindOnTime(), new THDataCallback<Task>() {
                    @Override
                    public void dataLoadSuccess(int code, Task data) {
                        EventBus.getDefault().post(new MissionUpdateEvent());
                    }

                    @Override
                    public void dataLoadFail(int code, ServerError errorMsg) {

                    }
                });
                break;
        }
    }
}

/*
 * Shows a full-screen reminder for one task. A static launcher refuses to open a second reminder
 * for a task id that is already open. The shared static taskMap holds the id of each open
 * reminder, together with the task object when the caller already had one. On creation the
 * activity renders whatever taskMap holds, then fetches the task from the server and renders it
 * again. onDestroy removes the id so the task can be reminded again. Clicks close the screen, open
 * the detail screen, mark the task complete or postpone it.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCompleteEvent;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVoiceDataModel;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MissionRemindActivity extends ActivityBase {

    @BindView(R.id.layoutRoot)
    View layoutRoot;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.content_tpv)
    TaskVoicePlayerView tpvContent;
    @BindView(R.id.tvSender)
    TextView tvSender;
    @BindView(R.id.tvCompleteTime)
    TextView tvCompleteTime;
    @BindView(R.id.tvClockTime)
    TextView tvClockTime;
    @BindView(R.id.ivRepeat)
    ImageView ivRepeat;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    private String taskId;
    Task mTask;

    // Reminders currently open, keyed by task id; the value may be null until loaded
    public static HashMap<String, Task> taskMap = new HashMap<>();

    /**
     * If the id is already in taskMap, this returns without starting anything, so repeated
     * reminders for one task do not stack. Otherwise it reserves the id with a null value, which
     * the activity reads as "nothing cached yet" and fills from the server. FLAG_ACTIVITY_NEW_TASK
     * lets a context that is not an activity start the screen.
     */
    public static void launchActivity(Context context, String id) {
        if(taskMap.containsKey(id))
            return;

        taskMap.put(id, null);

        Intent intent = new Intent(context, MissionRemindActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
    /**
     * Same guard as the id variant, but it stores the given task so the screen can render before
     * the network load finishes. The task must be non-null because its id is read first.
     */
    public static void launchActivity(Context context, Task task) {
        String key = task.id;
        if(taskMap.containsKey(key))
            return;

        taskMap.put(key, task);

        Intent intent = new Intent(context, MissionRemindActivity.class);
        intent.putExtra("id", key);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The id comes from the extra set by launchActivity. mTask stays null when the reminder
        // was launched by id only.
        taskId = getIntent().getStringExtra("id");
        mTask = taskMap.get(taskId);
    }

    @Override
    protected void initActivityBaseView() {
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        clearStatusBarLightTheme();
        getActionbarBase().hide();

        // With a null task this only hides the optional views; the text is filled later by
        // loadDataOnCreate.
        refreshData(mTask);

        // Counts every open reminder including this one, so a third reminder (size 3) and any
        // later ones draw without a root background.
        if(taskMap.size() > 2)
            layoutRoot.setBackground(null);
    }

    @Override
    protected void loadDataOnCreate() {
        // The server copy replaces any cached task. A null result is ignored, which keeps the
        // cached task on screen.
        TaskServerFactory.getTask(taskId, new THDataCallback<Task>() {
            @Override
            public void dataLoadSuccess(int code, Task data) {
                if (data != null) {
                    data.initMemory();

                    mTask = data;
                    refreshData(mTask);
                    THIMClient.vibrate();
                }
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                // Only a 404 closes the reminder, after a 2000 ms delay. Any other failure leaves
                // the cached data showing.
                if(code == 404)
                    ThreadHelper.postUIThreadDelayed(()->finish(), 2000, TimeUnit.MILLISECONDS);
            }
        });
    }

    final void refreshData(Task task) {
        // All four optional views are hidden first, so a second call after the server load does
        // not leave views visible from the first render.
        tvCompleteTime.setVisibility(View.GONE);
        tvClockTime.setVisibility(View.GONE);
        ivRepeat.setVisibility(View.GONE);
        ivAvatar.setVisibility(View.GONE);

        if (task != null) {

            tvContent.setText(task.content);
            String[] sender = mTask.getDirectInfo();
            // The first two entries of getDirectInfo are joined with no separator, so the array
            // needs at least two elements.
            tvSender.setText(sender[0] + sender[1]);

            if (task.isCompleted()) {
                tvSender.setTextColor(ResourceUtils.getColorResource(R.color.grey_28));
                // The completion line needs both a time and a completer; if either is missing,
                // only the greyed sender shows.
                if (task.completedAt != null && task.completer != null) {
                    tvCompleteTime.setVisibility(View.VISIBLE);
                    tvCompleteTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_28));
                    tvCompleteTime.setText(ResourceUtils.getString(R.string.mission_complete_by, MissionHelper.getMissionTime(task.completedAt), task.completer.getDisplayRelation()));
                }
            } else {
                tvSender.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                if (task.assignee != null) {
                    task.assignee.showMemberAvatar(ivAvatar);
                }
                if (task.remindAtTime != null) {
                    tvClockTime.setVisibility(View.VISIBLE);
                    tvClockTime.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
                    tvClockTime.setText(MissionHelper.getMissionTime(task.remindAtTime));
                    // The repeat icon is checked only inside the remindAtTime branch, so a
                    // repeating task with no reminder time shows no icon.
                    if (task.isRepeatTask()) {
                        ivRepeat.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Audio tasks swap the text view for the voice player, using the URL as both the
            // source and the path.
            if(task.isAudioTask()) {
                tvContent.setVisibility(View.GONE);
                tpvContent.setVisibility(View.VISIBLE);

                RichVoiceDataModel voice = new RichVoiceDataModel(mTask.audio_url, mTask.audio_duration);
                voice.audio_path = mTask.audio_url;
                tpvContent.setData(voice);
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_mission_remind;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the id here is what lets launchActivity open a new reminder for the same task
        // later.
        taskMap.remove(taskId);
        // The player was only made visible for audio tasks, so only those are torn down.
        if(tpvContent.getVisibility() == View.VISIBLE)
            tpvContent.onDestroy();
    }

    @OnClick({R.id.mission_remind_dialog_later_btn, R.id.mission_remind_dialog_done_btn, R.id.tvContent, R.id.btnClose})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                finish();
                break;

            case R.id.tvContent:
                // Passes the loaded task when there is one, otherwise only the id, then closes the
                // reminder.
                if(mTask == null)
                    MissionDetailActivity.launchActivity(this, taskId);
                else
                    MissionDetailActivity.launchActivity(this, mTask);
                finish();
                break;

            case R.id.mission_remind_dialog_done_btn:
                // Needs mTask to be loaded. On success it sends a TASK message carrying the
                // returned task to the other member, broadcasts MissionCompleteEvent and closes.
                // On failure the reminder stays open.
                TaskServerFactory.completeTask(mTask, new THDataCallback<Task>() {
                    @Override
                    public void dataLoadSuccess(int code, Task data) {
                        MsgVM vm = new MsgVM(MsgType.TASK, mTask.getOtherMember());
                        vm.task = data;
                        THIMClient.send(vm);

                        EventBus.getDefault().post(new MissionCompleteEvent());
                        finish();
                    }

                    @Override
                    public void dataLoadFail(int code, ServerError error) {

                    }
                });
                break;

            case R.id.mission_remind_dialog_later_btn:
                // The postpone request has no callback, so the screen closes at once without
                // waiting for the server.
                TaskServerFactory.remindMeLater(taskId, null);

                finish();
                break;
        }
    }

}

/*
 * Shows one task from a chat conversation and lets the user edit its text, complete it, delete it,
 * switch its reminder, or, in assign mode, claim it as a new task of their own. Launchers hand
 * over a ViewModel as a sticky EventBus event, and getIntentDataInActivityBase takes it back.
 * initActivityBaseView draws the screen from that task, then loadData replaces it with the server
 * copy and draws again. The shared vm holds the task and the forAssign, edited and contentValid
 * flags that the text watcher, refreshContent and refreshSave read and write. Successful server
 * calls usually send a TASK chat message, post an EventBus event and finish the screen.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.common.MemberSelect.event.MemberSelectedEvent;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCompleteEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCreateEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionDeleteEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionSettingEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionUpdateEvent;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.widget.MissionClockView;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.emojikeyboardlibrary.EmojiView;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every handler here reads vm, so getIntentDataInActivityBase must have set it before
 * initActivityBaseView or any click handler runs.
 */
public class MissionDetailActivity extends ActivityBase {


    /**
     * Opens in detail mode, because forAssign is false.
     */
    public static void launchActivity(Context context, Task m) {
        launchActivity(context, m, false);
    }

    /**
     * Only the id is known here, so the screen shows an almost empty task until loadData fills it
     * from the server.
     */
    public static void launchActivity(Context context, String missionId) {
        launchActivity(context, new Task(missionId), false);
    }

    public static void launchActivity(Context context, String missionId, boolean forAssign) {
        launchActivity(context, new Task(missionId), forAssign);
    }

    /**
     * The Task travels as a sticky EventBus event instead of an Intent extra, so the object itself
     * reaches the new screen without being serialized. EventBus keeps one sticky event per class,
     * so a second launch before this screen reads it replaces the first ViewModel.
     */
    public static void launchActivity(Context context, Task task, boolean forAssign) {
        Intent intent = new Intent(context, MissionDetailActivity.class);
        ViewModel vm = new ViewModel();
        vm.task = task;
        vm.forAssign = forAssign;
        EventBus.getDefault().postSticky(vm);
        context.startActivity(intent);
    }

    @BindView(R.id.vMissionClock)
    MissionClockView vMissionClock;
    @BindView(R.id.layoutCompleted)
    View layoutCompleted;
    @BindView(R.id.tvCompleted)
    TextView tvCompleted;
    @BindView(R.id.tvCompletedTime)
    TextView tvCompletedTime;
    @BindView(R.id.chatPanelRoot)
    KPSwitchPanelLinearLayout chatPanelRoot;
    @BindView(R.id.vActionDivider)
    View vActionDivider;
    @BindView(R.id.btnSave)
    View btnSave;

    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvContentLength)
    TextView tvContentLength;

    @BindView(R.id.btnCloseClock)
    TextView btnCloseClock;
    @BindView(R.id.btnCompleteOrClaim)
    TextView btnCompleteOrClaim;

    @BindView(R.id.btnDelete)
    View btnDelete;

    @BindView(R.id.layoutOp)
    View layoutOp;
    @BindView(R.id.layoutEditContent)
    FrameLayout layoutEditContent;
    @BindView(R.id.vEmoji)
    EmojiView vEmoji;
    @BindView(R.id.audioContent)
    LinearLayout layoutAudio;
    @BindView(R.id.mission_detail_vpv)
    TaskVoicePlayerView voicePlayerView;
    @BindView(R.id.ivEmoji)
    ImageView ivEmoji;

    /**
     * The same 130-character limit is used for the truncation in onContentChanged and for the
     * counter in refreshContent.
     */
    private static final int contentMaxLength = 130;

    /**
     * These two flags say whether the keyboard or the emoji panel is open. The keyboard and panel
     * callbacks set them, and refreshOp and refreshBtnEmoji read them.
     */
    private boolean isKeyboardShowing;
    private boolean isEmojiShowing;

    ViewModel vm;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent returns the event and clears it, so it is not handed to a later
        // launch. If there is none, the task is built from the "id" Intent extra alone.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
        if (vm == null) {
            vm = new ViewModel();
            vm.task = new Task(getIntent().getStringExtra("id"));
        }
        // Registering here lets MissionSettingEvent and MemberSelectedEvent reach this screen.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the voice player together with the screen.
        voicePlayerView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().hide();

        voicePlayerView.tvDuration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        vMissionClock.setDisableAssign(false);
        // The keyboard and the emoji panel share one space, so a shown keyboard clears the emoji
        // flag before the icon and the action bar are refreshed.
        KeyboardUtil.attach(this, chatPanelRoot, shown -> {
            isKeyboardShowing = shown;
            if (isKeyboardShowing) {
                isEmojiShowing = false;
            }
            refreshBtnEmoji();
            refreshOp();
        });
        // A false switchToPanel means the keyboard replaces the emoji panel.
        KPSwitchConflictUtil.attach(chatPanelRoot, ivEmoji, etContent, (view, switchToPanel) -> {

            // When the panel wins, the emoji flag is set. Otherwise the keyboard is marked as
            // shown straight away, without waiting for the KeyboardUtil callback.
            if (switchToPanel) {
                isEmojiShowing = true;
            } else {
                isEmojiShowing = false;
                isKeyboardShowing = true;
            }
            refreshOp();


            refreshBtnEmoji();
        });
        vEmoji.setListener(new EmojiView.EmojiKeyboardClick() {
            @Override
            public void onEmojiSelected(String emojiUnicode) {
                // Integer.decode accepts hex strings, so "0x1F600" becomes 128512.
                // Character.toChars turns that into two chars (a surrogate pair), which are
                // appended to the text.
                etContent.append(new String(Character.toChars(Integer.decode(emojiUnicode))));
            }

            @Override
            public void onEmojiDelete() {
                // Sends a real delete key press to the EditText, so deletion happens at the cursor
                // as it would from the keyboard, instead of trimming the text by hand.
                KeyEvent dy_down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent dy_up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                etContent.onKeyDown(KeyEvent.KEYCODE_DEL, dy_down);
                etContent.onKeyUp(KeyEvent.KEYCODE_DEL, dy_up);
            }

            @Override
            public void onEmojiSend() {

            }
        });
        // Audio tasks show the player instead of the text editor. Text tasks start the counter at
        // zero, which marks the content invalid and hides Save until text is set.
        if (vm != null && vm.task != null && vm.task.isAudioTask()) {
            showAudioContent();
        } else {
            refreshContent(0);
        }
        refreshAllUI();
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_mission_detail;
    }

    @Override
    protected void loadDataOnCreate() {
        loadData();
    }

    private void loadData() {
        showDataLoadProgressDialog();
        // Fetches the full task by id. The result replaces whatever the launcher passed in.
        TaskServerFactory.getTask(vm.task.id, new THDataCallback<Task>() {
            @Override
            public void dataLoadSuccess(int tag, Task data) {
                hideProgressDialog();
                if (data != null) {
                    data.initMemory();
                    // In assign mode the fetched task is changed so the current user is its owner
                    // and sender, and enableAssign is set. createTask later sends this changed
                    // copy.
                    if (vm.forAssign) {
                        data.enableAssign = true;
                        data.userId = "" + UserProvider.getUserId();
                        data.sender = MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId());
                    }
                    vm.task = data;
                    if (vm == null || !vm.forAssign) {
                        refreshDetailUI();
                        if (vm.task.isAudioTask()) {
                            showAudioContent();
                        }
                    } else {
                        refreshAssignUI();
                        // setText fires onContentChanged. The text equals vm.task.content, so
                        // edited stays false.
                        etContent.setText(vm.task.content);
                    }
                }
            }

            @Override
            public void dataLoadFail(int tag, ServerError error) {
                hideProgressDialog();
                // When the tag is 404 the screen closes after 500 ms instead of showing an empty
                // task.
                if (tag == 404) {
                    final int postDelayTimes = 500;
                    ThreadHelper.postUIThreadDelayed(() -> MissionDetailActivity.this.finish(), postDelayTimes, TimeUnit.MILLISECONDS);
                }
            }
        });
    }

    /**
     * Chooses the layout by mode. A null vm is treated as detail mode.
     */
    final void refreshAllUI() {
        if (vm == null || !vm.forAssign) {
            refreshDetailUI();
        } else {
            refreshAssignUI();
        }
    }

    /**
     * Assign mode shows only the editable text and the claim button. Delete, clock and completion
     * views stay hidden.
     */
    final void refreshAssignUI() {
        vMissionClock.setMission(vm.task);
        layoutEditContent.setVisibility(View.VISIBLE);

        etContent.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.GONE);

        btnCloseClock.setVisibility(View.GONE);
        vActionDivider.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        layoutCompleted.setVisibility(View.GONE);

        btnCompleteOrClaim.setVisibility(View.VISIBLE);
        btnCompleteOrClaim.setText(R.string.mission_action_confirm_claim);
    }

    /**
     * Every action view is hidden first, then shown again case by case, so repeated refreshes
     * never leave a button from the previous state visible.
     */
    final void refreshDetailUI() {
        vMissionClock.setMission(vm.task);
        btnCompleteOrClaim.setVisibility(View.GONE);
        layoutCompleted.setVisibility(View.GONE);
        btnCloseClock.setVisibility(View.GONE);
        vActionDivider.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);

        if (vm.task.isCompleted()) {
            layoutCompleted.setVisibility(View.VISIBLE);
            // A repeat task with a positive completed_number shows the count. Otherwise the
            // completer's display name is shown.
            if (vm.task.isRepeatTask() && vm.task.completed_number > 0) {
                tvCompleted.setText(ResourceUtils.getString(R.string.mission_complete_by3, "", vm.task.completed_number));
            } else {
                tvCompleted.setText(ResourceUtils.getString(R.string.mission_complete_by2, vm.task.completer.getDisplayRelation()));
            }

            tvCompletedTime.setText(MissionHelper.getMissionTime(vm.task.completedAt));

            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnCompleteOrClaim.setVisibility(View.VISIBLE);
            // The clock button appears only when remindAtTime is set, and its label gives the
            // action that will be taken, close or open, from isRemindOnTime.
            if (vm.task.remindAtTime != null) {
                if (vm.task.isRemindOnTime()) {
                    btnCloseClock.setText(R.string.mission_action_close_clock);
                } else {
                    btnCloseClock.setText(R.string.mission_action_open_clock);
                }
                btnCloseClock.setVisibility(View.VISIBLE);
            }
            // Delete is offered for tasks the user created, and for tasks whose userId is "0".
            if (vm.task.isCreateByMyself() || "0".equals(vm.task.userId)) {
                btnDelete.setVisibility(View.VISIBLE);
            }
            // The divider separates two buttons, so it is shown only when both the clock and
            // delete buttons are visible.
            if (btnCloseClock.getVisibility() == View.VISIBLE
                    && btnDelete.getVisibility() == View.VISIBLE) {
                vActionDivider.setVisibility(View.VISIBLE);
            }
        }
        // Audio tasks skip the text views entirely. Open text tasks are editable, and completed
        // ones are read-only but selectable.
        if (!vm.task.isAudioTask()) {
            if(!vm.task.isCompleted()){
                layoutEditContent.setVisibility(View.VISIBLE);
                etContent.setVisibility(View.VISIBLE);
                // This setText runs onContentChanged, which updates the counter, contentValid and
                // the Save button.
                etContent.setText(vm.task.content);
                tvContent.setVisibility(View.GONE);
            }else{
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(vm.task.content);
                tvContent.setTextIsSelectable(true);

                layoutEditContent.setVisibility(View.GONE);
                etContent.setVisibility(View.GONE);
            }
        }
    }



    /**
     * The action bar is hidden at once. It is shown again only after 300 ms, and only if both
     * flags are still false, so it does not flash while input switches between the keyboard and
     * the emoji panel.
     */
    private void refreshOp() {
        if (isKeyboardShowing || isEmojiShowing) {
            layoutOp.setVisibility(View.GONE);
        } else {
            final int postDelayTimes = 300;
            ThreadHelper.postUIThreadDelayed(() -> {
                if (!isKeyboardShowing && !isEmojiShowing) {
                    layoutOp.setVisibility(View.VISIBLE);
                }
            }, postDelayTimes, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onBackPressed() {
        // Completed and audio tasks have nothing to edit, so back leaves at once.
        if (vm.task.isCompleted()) {
            super.onBackPressed();
        }else if(vm.task.isAudioTask()){
            super.onBackPressed();
        } else {
            // When the emoji panel is open, the first back press only closes the panel and
            // keyboard and leaves the screen open.
            if (isEmojiShowing) {
                isEmojiShowing = false;
                isKeyboardShowing = false;
                KPSwitchConflictUtil.hidePanelAndKeyboard(chatPanelRoot);
                refreshBtnEmoji();
                refreshOp();
            } else if (StringHelper.equal(etContent.getText().toString(), vm.task.content)) {
                super.onBackPressed();
            } else {
                if (vm.forAssign) {
                    showTextTaskClaimDialog();
                } else {
                    showTextTaskSaveDialog();
                }
            }
        }
    }

    private void showTextTaskClaimDialog() {
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, null);
        // Cancel calls the superclass directly, so it skips this class's onBackPressed checks and
        // the dialog is not shown again.
        dialog.setCancelListener(v -> MissionDetailActivity.super.onBackPressed());
        // Confirm goes through the claim button's click handler, so the empty-content check and
        // createTask run the same way as a direct tap.
        dialog.setConfirmListener(v -> btnCompleteOrClaim.callOnClick());
        dialog.setCancelContent(getString(R.string.task_claim_confirm_no));
        dialog.setConfirmContent(getString(R.string.task_claim_confirm_yes));
        dialog.setDefMsgContent(getString(R.string.task_claim_change_content_confirm));
        dialog.show();
    }

    private void showTextTaskSaveDialog() {
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, null);
        dialog.setCancelListener(v -> MissionDetailActivity.super.onBackPressed());
        // callOnClick runs the Save handler even when refreshSave has hidden the button.
        dialog.setConfirmListener(v -> btnSave.callOnClick());
        dialog.setCancelContent(getString(R.string.btn_cancel));
        dialog.setConfirmContent(getString(R.string.btn_save));
        dialog.setDefMsgContent(getString(R.string.task_change_content_confirm));
        dialog.show();

    }

    private void refreshBtnEmoji() {
        if (isEmojiShowing) {
            ivEmoji.setImageResource(R.drawable.ic_chat_msg_keyboard);
        } else {
            ivEmoji.setImageResource(R.drawable.ic_chat_msg_emoji);
        }
    }

    /***************************************************************************************
     *
     * 编辑
     *
     ***************************************************************************************/


    private void refreshContent(int length) {
        // Three cases: 0 shows the size hint and is invalid; 131 shows the too-long message in red
        // and is invalid; 45 shows the count 45 out of 130 and is valid.
        if (length == 0) {
            tvContentLength.setText(ResourceUtils.getString(R.string.mission_create_size_hint, contentMaxLength));
            tvContentLength.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
            vm.contentValid = false;
        } else if (length > contentMaxLength) {
            tvContentLength.setText(ResourceUtils.getString(R.string.mission_create_size_too_long, contentMaxLength));
            tvContentLength.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
            vm.contentValid = false;
        } else {
            tvContentLength.setText(ResourceUtils.getString(R.string.mission_create_size_count, length, contentMaxLength));
            tvContentLength.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
            vm.contentValid = true;
        }
        // Save visibility depends on contentValid, so it is recomputed after each change.
        refreshSave();
    }

    private void showAudioContent() {
        etContent.setVisibility(View.GONE);
        layoutAudio.setVisibility(View.VISIBLE);
        if (vm != null && vm.task != null) {
            // The audio URL is used both as the model's URL and as its path.
            RichVoiceDataModel voiceDataModel = new RichVoiceDataModel(vm.task.audio_url, vm.task.audio_duration);
            voiceDataModel.audio_path = vm.task.audio_url;
            voicePlayerView.setData(voiceDataModel);
        }
    }

    @OnTextChanged(value = R.id.etContent, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onContentChanged(Editable s) {
        // edited is only ever set true here. Typing a change and then undoing it still leaves it
        // true.
        if (!StringHelper.equal(vm.task.content, s.toString())) {
            vm.edited = true;
        }
        int length = s.length();
        // Pasting up to 150 chars with the cursor at 150 cuts the text to its first 130 chars and
        // moves the cursor to 130. The inner setText fires this callback again with length 130,
        // which takes the else branch, so there is no loop.
        if (length > contentMaxLength) {
            THToast.show(ResourceUtils.getString(R.string.mission_create_size_too_long, contentMaxLength));
            int pos = Selection.getSelectionEnd(s);
            String v = s.toString().substring(0, contentMaxLength);
            etContent.setText(v);
            Editable etext = etContent.getText();
            int l = etext.length();
            Selection.setSelection(etext, pos > l ? etext.length() : pos);
            refreshContent(l);
        } else {
            refreshContent(length);
        }
    }


    private void refreshSave() {
        // Save needs all four: a real edit, an assignee, valid content, and detail mode. Assign
        // mode uses the claim button instead.
        if (vm.edited && vm.task.assignee != null && vm.contentValid && !vm.forAssign) {
            btnSave.setVisibility(View.VISIBLE);
        } else {
            btnSave.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionSettingEvent event) {
        // Only settings for the task on screen count. The UI is redrawn from the already updated
        // vm.task, and in detail mode that task is sent to the server. The reply is not stored,
        // and success only posts MissionUpdateEvent.
        if (event.id.equals(vm.task.id)) {
            refreshAllUI();
            if (!vm.forAssign) {
                TaskServerFactory.updateTask(vm.task, new THDataCallback<Task>() {
                    @Override
                    public void dataLoadSuccess(int tag, Task data) {
                        if (data != null) {
                            EventBus.getDefault().post(new MissionUpdateEvent());
                        }
                    }

                    @Override
                    public void dataLoadFail(int tag, ServerError error) {
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberSelectedEvent event) {
        // Only selections made from this screen are applied. A new assignee marks the task edited,
        // so Save can appear even when the text is unchanged.
        if (event.context == this) {
            vm.task.setAssignee(event.member);
            vMissionClock.setMission(vm.task);
            vm.edited = true;
            refreshSave();
        }
    }

    @OnClick({R.id.btnCompleteOrClaim, R.id.btnCloseClock, R.id.btnSave, R.id.btnDelete, R.id.ivBack})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnCompleteOrClaim:
                if (vm.forAssign) {
                    if (TextUtils.isEmpty(etContent.getText().toString())) {
                        THToast.show("请填写任务内容");
                        return;
                    }
                    showDataLoadProgressDialog();
                    vm.task.content = etContent.getText().toString();
                    TaskServerFactory.createTask(vm.task, new THDataCallback<Task>() {
                        @Override
                        public void dataLoadSuccess(int tag, Task data) {
                            hideProgressDialog();
                            if (data != null) {
                                MsgVM msgVM = new MsgVM(MsgType.TASK, vm.task.getOtherMember());
                                msgVM.task = data;
                                THIMClient.send(msgVM);
                                EventBus.getDefault().post(new MissionCreateEvent());
                                TaskServerFactory.getTodoTasks(vm.task.getOtherMember());
                                finish();
                                if (onClaimListener != null) {
                                    onClaimListener.onClaimSuccess(data);
                                }
                            }
                        }

                        @Override
                        public void dataLoadFail(int tag, ServerError error) {
                            hideProgressDialog();
                        }
                    });
                    return;
                }

                // Completing needs confirmation. On success the server copy replaces vm.task and
                // the screen is redrawn, messaged and notified before it closes.
                AlertDialog.Builder dlg = new AlertDialog.Builder(this);
                dlg.setTitle(getString(R.string.mission_complete_confirm_title));
                dlg.setPositiveButton(R.string.btn_confirm, (DialogInterface dialog, int which) -> {
                    showDataLoadProgressDialog();
                    TaskServerFactory.completeTask(vm.task, new THDataCallback<Task>() {
                        @Override
                        public void dataLoadSuccess(int tag, Task data) {
                            MsgVM msgVM = new MsgVM(MsgType.TASK, vm.task.getOtherMember());
                            msgVM.task = data;
                            THIMClient.send(msgVM);
                            hideProgressDialog();
                            data.initMemory();
                            vm.task = data;
                            refreshAllUI();
                            EventBus.getDefault().post(new MissionCompleteEvent());
                            TaskServerFactory.getTodoTasks(vm.task.getOtherMember());
                            MissionDetailActivity.this.finish();
                        }

                        @Override
                        public void dataLoadFail(int tag, ServerError error) {
                            hideProgressDialog();
                        }
                    });
                });
                dlg.setNegativeButton(R.string.btn_cancel, (dlg1, which) -> dlg1.dismiss());
                dlg.show();
                break;
            case R.id.btnSave:
                showDataLoadProgressDialog();
                // The editor text is copied into vm.task before the update. The chat message then
                // carries this local task, marked changed, not the server reply.
                vm.task.content = etContent.getText().toString();
                TaskServerFactory.updateTask(vm.task, new THDataCallback<Task>() {
                    @Override
                    public void dataLoadSuccess(int tag, Task data) {
                        hideProgressDialog();
                        if (data != null) {
                            vm.task.changed = true;
                            MsgVM msgVM = new MsgVM(MsgType.TASK, vm.task.getOtherMember());
                            msgVM.task = vm.task;
                            THIMClient.send(msgVM);
                            EventBus.getDefault().post(new MissionUpdateEvent());
                            finish();
                        }
                    }

                    @Override
                    public void dataLoadFail(int tag, ServerError error) {
                        hideProgressDialog();
                    }
                });
                break;
            case R.id.btnCloseClock:
                // Turning the reminder off needs confirmation. Turning it on runs at once.
                if (vm.task.isRemindOnTime()) {
                    SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, v1 -> closeAlarm());
                    dialog.setCancelContent(getString(R.string.btn_cancel));
                    dialog.setConfirmContent(getString(R.string.btn_confirm));
                    dialog.setDefMsgContent(getString(R.string.task_close_album_dialog));
                    dialog.show();
                } else {
                    openAlarm();
                }
                break;
            case R.id.btnDelete:
                SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, v1 -> deleteTask());
                dialog.setCancelContent(getString(R.string.btn_cancel));
                dialog.setConfirmContent(getString(R.string.btn_confirm));
                dialog.setDefMsgContent(getString(R.string.task_delete_confirm_dialog));
                dialog.show();
                break;
        }
    }

    /**
     * Like closeAlarm, a success replaces vm.task with the server copy, redraws the clock button
     * and posts MissionUpdateEvent.
     */
    private void openAlarm() {
        TaskServerFactory.setTaskClockState(vm.task.id, true, new THDataCallback<Task>() {
            @Override
            public void dataLoadSuccess(int tag, Task data) {
                hideProgressDialog();
                data.initMemory();
                vm.task = data;
                refreshAllUI();
                EventBus.getDefault().post(new MissionUpdateEvent());
            }

            @Override
            public void dataLoadFail(int tag, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    private void closeAlarm() {
        showDataLoadProgressDialog();
        TaskServerFactory.setTaskClockState(vm.task.id, false, new THDataCallback<Task>() {
            @Override
            public void dataLoadSuccess(int tag, Task data) {
                hideProgressDialog();
                data.initMemory();
                vm.task = data;
                refreshAllUI();
                EventBus.getDefault().post(new MissionUpdateEvent());
            }

            @Override
            public void dataLoadFail(int tag, ServerError error) {
                hideProgressDialog();
            }
        });
    }


    private void deleteTask() {
        showDataLoadProgressDialog();
        TaskServerFactory.deleteTask(vm.task, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int tag, ResponseBody data) {
                hideProgressDialog();
                // Only a 200 or 204 tag counts as deleted. The task is then marked inactive
                // locally, with the current time and user as deleter, and sent in the chat message
                // so the other side sees the deletion.
                if (tag == HttpURLConnection.HTTP_OK || tag == HttpURLConnection.HTTP_NO_CONTENT) {
                    vm.task.active = false;
                    vm.task.deletedAt = new Date();
                    vm.task.deleted_by_user_id = "" + UserProvider.getUserId();
                    vm.task.deleter = MemberProvider.getInstance().getMemberById(vm.task.deleted_by_user_id);
                    MsgVM msgVM = new MsgVM(MsgType.TASK, vm.task.getOtherMember());
                    msgVM.task = vm.task;
                    THIMClient.send(msgVM);
                    EventBus.getDefault().post(new MissionDeleteEvent());
                    THToast.show(R.string.mission_deleted);
                    TaskServerFactory.getTodoTasks(vm.task.getOtherMember());
                    MissionDetailActivity.this.finish();
                }
            }

            @Override
            public void dataLoadFail(int tag, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Static, so every instance shares it and it stays set until replaced. It is called only after
     * a successful claim, after finish().
     */
    public static OnClaimListener onClaimListener;

    /**
     * State shared by the launcher, the load callbacks and the edit checks: mode, the task shown,
     * and the edit and validity flags that decide whether Save is visible.
     */
    static class ViewModel {

        boolean forAssign;
        boolean edited;
        Task task;
        boolean contentValid;
    }

    public interface OnClaimListener {
        void onClaimSuccess(Task data);
    }
}

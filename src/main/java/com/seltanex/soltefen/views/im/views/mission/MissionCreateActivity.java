/*
 * Screen for composing a task either as text of up to 130 characters or as a recorded voice clip,
 * then submitting it and announcing it in chat. launchActivity posts a ViewModel holding a new
 * Task as a sticky EventBus event, which the screen reads when it is created and removes in
 * onDestroy once it is finishing. The isInTextTab flag decides which validity flag enables the
 * create button and which branch onClick takes. Text goes straight to createTask, while audio is
 * first uploaded inside ThreadHelper.runOnPrimeThread and its server path is then passed to
 * createTask. A successful server reply sends a task message, posts MissionCreateEvent and closes
 * the screen.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.models.AVUploadDTO;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THAudioUploadTask;
import com.seltanex.soltefen.views.common.MemberSelect.event.MemberSelectedEvent;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.mission.audiorecord.MissionAudioRecordPanel;
import com.seltanex.soltefen.views.im.views.mission.audiorecord.MissionAudioRecordView;
import com.seltanex.soltefen.views.im.views.mission.audiorecord.MissionRecordPresenter;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCreateEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionSettingEvent;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.widget.MissionClockView;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.emojikeyboardlibrary.EmojiView;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissionCreateActivity extends ActivityBase {

    public static String from;
    /**
     * Enforced twice: onContentChanged cuts longer text down to this length, and refreshContent
     * shows the count against it.
     */
    private final static int contentMaxLength = 130;

    @BindView(R.id.btnCreate)
    View btnCreate;
    @BindView(R.id.vMissionClock)
    MissionClockView vMissionClock;
    @BindView(R.id.emojiAudioPanelRoot)
    KPSwitchPanelLinearLayout emojiAudioViewPanel;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.audioContent)
    LinearLayout audioContent;
    @BindView(R.id.mission_create_vpv)
    TaskVoicePlayerView voicePlayerView;
    @BindView(R.id.layout_text_helper)
    FrameLayout layoutTextHelper;
    @BindView(R.id.imgEmoji)
    ImageView imgEmoji;
    @BindView(R.id.tvContentLength)
    TextView tvContentLength;
    @BindView(R.id.emoji_view_panel)
    EmojiView emojiViewPanel;
    @BindView(R.id.audio_panel)
    MissionAudioRecordPanel audioRecordPanel;
    @BindView(R.id.layout_task_text)
    LinearLayout layoutTaskText;
    @BindView(R.id.img_task_text)
    ImageView imgTaskText;
    @BindView(R.id.tv_task_text)
    TextView tvTaskText;
    @BindView(R.id.layout_task_audio)
    LinearLayout layoutTaskAudio;
    @BindView(R.id.img_task_audio)
    ImageView imgTaskAudio;
    @BindView(R.id.tv_task_audio)
    TextView tvTaskAudio;

    /**
     * Shared with the sticky event, so the Task edited here is the same object that createTask
     * sends.
     */
    private ViewModel vm;
    /**
     * The two flags track whether the keyboard or the emoji panel is up; refreshBtnEmoji picks the
     * icon from isEmojiShowing, and onBackPressed uses it to close the panel before leaving.
     */
    private boolean isKeyboardShowing;
    private boolean isEmojiShowing;
    /**
     * Stays null until loadDataOnCreate runs, hence the check in onDestroy; its mFilePath is the
     * file uploaded for audio tasks.
     */
    private MissionRecordPresenter recordPresenter;

    /**
     * contentValid is set by refreshContent and audioValid by the record-complete and delete
     * listeners; refreshSubmitBtnUI reads only the flag for the current tab.
     */
    static class ViewModel {
        Task task;
        boolean contentValid;
        boolean audioValid;
    }

    /**
     * The sticky post happens before startActivity so the new screen can already find it in
     * getIntentDataInActivityBase; a null assignee leaves assignment enabled in loadDataOnCreate.
     */
    public static void launchActivity(Context context, @Nullable IMember assignee) {
        Intent intent = new Intent(context, MissionCreateActivity.class);
        ViewModel vm = new ViewModel();
        vm.task = new Task(assignee);
        EventBus.getDefault().postSticky(vm);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle saveIns) {
        // The ViewModel is read, not removed, so the screen recreated after a rotation finds it
        // again; onDestroy removes it once the screen finishes.
        vm = EventBus.getDefault().getStickyEvent(ViewModel.class);
        // Fallback when no ViewModel was posted, giving a Task with no assignee.
        if (vm == null) {
            vm = new ViewModel();
            vm.task = new Task((IMember) null);
        }
        // Registration lets the two onEvent handlers receive MissionSettingEvent and
        // MemberSelectedEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_mission_create;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voicePlayerView.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isFinishing()) {
            EventBus.getDefault().removeStickyEvent(vm);
        }
        if (recordPresenter != null) {
            recordPresenter.onDestroy();
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().hide();
        showTextTaskUI();
        // Length 0 shows the hint text and leaves the create button disabled until text is typed.
        refreshContent(0);
        // A visible keyboard means the emoji panel is gone, so that flag is cleared before the
        // icon is refreshed.
        KeyboardUtil.attach(this, emojiAudioViewPanel, (isKeyboardShowing) -> {
            this.isKeyboardShowing = isKeyboardShowing;
            if (isKeyboardShowing) {
                isEmojiShowing = false;
            }
            refreshBtnEmoji();
        });
        KPSwitchConflictUtil.attach(emojiAudioViewPanel, imgEmoji, etContent,
                (toPanel, switchToPanel) -> {
            // True means the emoji panel was opened, and false means the user went back to the
            // keyboard.
            if (switchToPanel) {
                isEmojiShowing = true;
                emojiViewPanel.setVisibility(View.VISIBLE);
            } else {
                isEmojiShowing = false;
                isKeyboardShowing = true;
            }
            refreshBtnEmoji();
        });
        layoutTaskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching over from the audio tab: hides the emoji grid and
                // reopens the keyboard on the text field.
                if (!isInTextTab) {
                    showTextTaskUI();
                    emojiViewPanel.setVisibility(View.GONE);
                    KPSwitchConflictUtil.showKeyboard(emojiAudioViewPanel, etContent);
                }
            }
        });
        layoutTaskAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared and the shared panel root is kept visible because it also
                // hosts the record panel; showAudioTaskUI then hides the soft input.
                isEmojiShowing = false;
                isKeyboardShowing = false;
                refreshBtnEmoji();
                emojiAudioViewPanel.setVisibility(View.VISIBLE);
                showAudioTaskUI();
            }
        });
        emojiViewPanel.setListener(new EmojiView.EmojiKeyboardClick() {
            @Override
            public void onEmojiSelected(String code) {
                // Integer.decode accepts decimal, 0x or # hex, and leading-zero octal text;
                // Character.toChars returns one char, or a surrogate pair above U+FFFF, so append
                // adds the whole emoji.
                etContent.append(new String(Character.toChars(Integer.decode(code))));
            }
            @Override
            public void onEmojiDelete() {
                // Deletion is simulated as a DEL key down and up pair, so the field removes text
                // before the cursor just as a hardware delete would.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEvent1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                etContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                etContent.onKeyUp(KeyEvent.KEYCODE_DEL, keyEvent1);
            }
            @Override
            public void onEmojiSend() {

            }
        });
        audioRecordPanel.missionAudioRecordView.setOnRecordPermissionProvider(new MissionAudioRecordView.OnRecordActionProvider() {
            @Override
            public boolean hasRecordPermission() {
                // The record view asks here before recording and calls requestRecordPermission
                // when this returns false.
                return checkPermission(116);
            }

            @Override
            public void requestRecordPermission() {
                MissionCreateActivity.this.requestRecordPermission(null);
            }

            @Override
            public void play() {
                // play, pauseAudio and resumeAudio all map to the same clickBtnFromOut call on the
                // player view.
                voicePlayerView.clickBtnFromOut();
            }

            @Override
            public void pauseAudio() {
                voicePlayerView.clickBtnFromOut();
            }

            @Override
            public void resumeAudio() {
                voicePlayerView.clickBtnFromOut();
            }
        });
        audioRecordPanel.missionAudioRecordView.setRecordCompleteListener((path, durationMS) -> {
            voicePlayerView.setVisibility(View.VISIBLE);
            // Milliseconds are rounded to the nearest second: 2499 ms gives 2.999, which casts to
            // 2, and 2500 ms gives 3.0, which casts to 3.
            RichVoiceDataModel model = new RichVoiceDataModel(path, (int) (((float) durationMS / (float) 1000) + 0.5f));
            voicePlayerView.setData(model);
            vm.audioValid = true;
            refreshSubmitBtnUI();
        });
        audioRecordPanel.onRecordDeleteListener = () -> {
            // The player's callback is detached while playback is stopped and the view is reset,
            // then reattached at the end for the next recording.
            voicePlayerView.unregisterCallback();
            voicePlayerView.stopPlay();
            audioRecordPanel.missionAudioRecordView.setStatus(MissionAudioRecordView.Status.NONE);
            voicePlayerView.setVisibility(View.GONE);
            vm.audioValid = false;
            refreshSubmitBtnUI();
            voicePlayerView.registerCallback();
        };
        // Mirrors the player's state onto the record view's buttons, with a completed playback
        // taking its own UI path.
        voicePlayerView.uiChangeListener = (isPlaying, isComplete) -> {
            if (isComplete) {
                audioRecordPanel.missionAudioRecordView.setPlayCompletedUI();
            } else {
                audioRecordPanel.missionAudioRecordView.setPlayingBtnState(isPlaying);
            }
        };
    }

    @Override
    protected void loadDataOnCreate() {
        vMissionClock.setMission(vm.task);
        // An assignee passed in through launchActivity is fixed and cannot be reassigned on this
        // screen.
        vMissionClock.setDisableAssign(vm.task.assignee != null);
        recordPresenter = new MissionRecordPresenter(audioRecordPanel);
        audioRecordPanel.setPresenter(recordPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown after a 100 ms delay, and the isDestroyed check skips it if the
        // screen closed meanwhile. On the audio tab the tab click handler is rerun to restore the
        // panel state.
        if (isInTextTab) {
            ThreadHelper.postUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed())
                        return;

                    KPSwitchConflictUtil.showKeyboard(emojiAudioViewPanel, etContent);
                }
            }, 100, TimeUnit.MILLISECONDS);
        } else {
            layoutTaskAudio.callOnClick();
        }
    }

    @Override
    public void onBackPressed() {
        // On the text tab, back first closes the emoji panel, then leaves if the text is empty,
        // and otherwise asks whether to save. The audio tab leaves without asking.
        if (isInTextTab) {
            if (isEmojiShowing) {
                isEmojiShowing = false;
                isKeyboardShowing = false;
                KPSwitchConflictUtil.hidePanelAndKeyboard(emojiAudioViewPanel);
                refreshBtnEmoji();
            } else if (TextUtils.isEmpty(etContent.getText().toString())) {
                super.onBackPressed();
            } else {
                showTextTaskSaveDialog();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void showTextTaskSaveDialog() {
        SimpleDialogTwoBtn twoBtn = new SimpleDialogTwoBtn(this, null);
        // Cancel calls the superclass method directly so the overridden onBackPressed doesn't open
        // this dialog again; confirm goes through onClick, which submits the text.
        twoBtn.setCancelListener(v -> MissionCreateActivity.super.onBackPressed());
        twoBtn.setConfirmListener((v) -> btnCreate.callOnClick());
        twoBtn.setCancelContent(getString(R.string.btn_cancel));
        twoBtn.setConfirmContent(getString(R.string.btn_save));
        twoBtn.setDefMsgContent(getString(R.string.task_create_content_confirm));
        twoBtn.show();
    }

    private void refreshBtnEmoji() {
        if (isEmojiShowing) {
            imgEmoji.setImageResource(R.drawable.ic_chat_msg_keyboard);
        } else {
            imgEmoji.setImageResource(R.drawable.ic_chat_msg_emoji);
        }
    }

    /**
     * Called through the binding's TextWatcher. For example, pasting up to 140 characters with the
     * cursor at 140 cuts the text to 130 and clamps the cursor from 140 to 130. setText fires this
     * method again with length 130, which takes the else branch.
     */
    @OnTextChanged(value = R.id.etContent, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onContentChanged(Editable s) {
        int length = s.length();
        if (length > contentMaxLength) {
            THToast.show(ResourceUtils.getString(R.string.mission_create_size_too_long, contentMaxLength));
            int selectionEndIndex = Selection.getSelectionEnd(s);
            String str = s.toString();
            String newStr = str.substring(0, contentMaxLength);
            etContent.setText(newStr);

            Editable editable = etContent.getText();
            int newLen = editable.length();
            if (selectionEndIndex > newLen) {
                selectionEndIndex = editable.length();
            }

            Selection.setSelection(editable, selectionEndIndex);
            refreshContent(newLen);

        } else {
            refreshContent(s.length());
        }
    }

    /**
     * Three ranges: 0 shows the hint and is invalid, above the maximum shows the red warning and
     * is invalid, and 1 to 130 shows the count and is valid. Each path ends by recomputing the
     * button.
     */
    private void refreshContent(int length) {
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
        refreshSubmitBtnUI();
    }

    /**
     * The button depends only on the active tab's flag, so switching tabs can enable or disable it
     * without the content changing.
     */
    private void refreshSubmitBtnUI() {
        if (isInTextTab) {
            if (vm.contentValid) {
                btnCreate.setEnabled(true);
            } else {
                btnCreate.setEnabled(false);
            }
        } else {
            if (vm.audioValid) {
                btnCreate.setEnabled(true);
            } else {
                btnCreate.setEnabled(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionSettingEvent event) {
        // Events for other task ids are ignored; a match redraws the clock view from vm.task.
        if (event.id.equals(vm.task.id)) {
            vMissionClock.setMission(vm.task);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberSelectedEvent event) {
        // Selections started from other screens also arrive here, so only those whose context is
        // this screen are applied.
        if (event.context == this) {
            vm.task.setAssignee(event.member);
            vMissionClock.setMission(vm.task);
            refreshSubmitBtnUI();
        }
    }

    @OnClick({R.id.btnCreate, R.id.ivBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCreate:
                // The progress dialog is hidden by createTask's callbacks or, for audio, by the
                // upload-failure branch.
                showDataLoadProgressDialog();
                if (isInTextTab) {
                    createTask(etContent.getText().toString(), 0, null);
                } else {
                    ThreadHelper.runOnPrimeThread(() -> {
                        AVUploadDTO t = new AVUploadDTO("audio",
                                recordPresenter.mFilePath,
                                audioRecordPanel.getRecordDuration(),
                                0,
                                null);
                        THAudioUploadTask task = new THAudioUploadTask(t);
                        task.createTask((avDto, progress, public_status, errMsg) -> {
                            // Status 600 to 699 counts as upload failure and 200 as success; the
                            // callback takes no action for other values.
                            if (public_status >= 600 && public_status <= 699) {
                                ThreadHelper.runOnUIThread(() -> hideProgressDialog());
                                THToast.show(R.string.audio_upload_fail);
                            } else if (public_status == 200) {
                                String path = task.serverPath;
                                String ext = task.uploadToken.service;
                                // Here the duration is truncated rather than rounded: 2999 ms
                                // becomes 2 seconds by integer division.
                                createTask("", (int) (audioRecordPanel.getRecordDuration() / 1000L), path);
                            }
                        }).run();
                    });
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Text tasks pass duration 0 and a null path, and audio tasks pass empty content; all three
     * are written onto the shared task before it is sent.
     */
    private void createTask(String content, int audio_duration, String audio_path) {
        vm.task.content = content;
        vm.task.audio_duration = audio_duration;
        vm.task.audio_path = audio_path;
        TaskServerFactory.createTask(vm.task, new THDataCallback<Task>() {
            @Override
            public void dataLoadSuccess(int totalCount, Task obj) {
                hideProgressDialog();
                // A null result leaves the screen open with the dialog already hidden.
                if (obj != null) {
                    MsgVM msg = new MsgVM(MsgType.TASK, vm.task.getOtherMember());
                    msg.task = obj;
                    THIMClient.send(msg);
                    EventBus.getDefault().post(new MissionCreateEvent());
                    TaskServerFactory.getTodoTasks(vm.task.getOtherMember());
                    MissionCreateActivity.this.finish();
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError failInfo) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Starts true and is read by onResume, onBackPressed, refreshSubmitBtnUI and onClick to choose
     * the text or audio path.
     */
    private boolean isInTextTab = true;
    private void showTextTaskUI() {
        // The flag is set first so that refreshSubmitBtnUI at the end checks contentValid.
        isInTextTab = true;
        imgTaskText.setSelected(true);
        tvTaskText.setSelected(true);
        imgTaskAudio.setSelected(false);
        tvTaskAudio.setSelected(false);
        etContent.setVisibility(View.VISIBLE);
        layoutTextHelper.setVisibility(View.VISIBLE);
        audioContent.setVisibility(View.GONE);
        audioRecordPanel.setVisibility(View.GONE);
        refreshSubmitBtnUI();
    }

    private void showAudioTaskUI() {
        // The flag is set first so that the closing refreshSubmitBtnUI checks audioValid rather
        // than contentValid.
        isInTextTab = false;
        imgTaskText.setSelected(false);
        tvTaskText.setSelected(false);
        imgTaskAudio.setSelected(true);
        tvTaskAudio.setSelected(true);
        etContent.setVisibility(View.GONE);
        layoutTextHelper.setVisibility(View.GONE);
        audioContent.setVisibility(View.VISIBLE);
        emojiViewPanel.setVisibility(View.GONE);
        audioRecordPanel.setVisibility(View.VISIBLE);
        hideSoftInput();
        refreshSubmitBtnUI();
    }

}

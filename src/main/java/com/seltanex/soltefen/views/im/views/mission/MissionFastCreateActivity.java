/*
 * Screen for quickly creating a task for one member, either as text of at most 130 characters or
 * as a recorded voice clip. launchActivity posts a sticky ViewModel holding a new Task;
 * getIntentDataInActivityBase removes it and keeps it as vm, which every later step reads and
 * updates. Tapping the audio or emoji icon swaps between the audio and text tabs, and the create
 * button is enabled only when the task has an assignee and the current tab's content is valid.
 * Text is created directly; audio is uploaded first, then created with the server path, after
 * which the task is sent as a chat message and the screen closes.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.models.AVUploadDTO;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THAudioUploadTask;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.mission.audiorecord.MissionAudioRecordPanel;
import com.seltanex.soltefen.views.im.views.mission.audiorecord.MissionAudioRecordView;
import com.seltanex.soltefen.views.im.views.mission.audiorecord.MissionRecordPresenter;
import com.seltanex.soltefen.views.im.views.mission.event.MissionCreateEvent;
import com.seltanex.soltefen.views.im.views.mission.event.MissionSettingEvent;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.emojikeyboardlibrary.EmojiView;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissionFastCreateActivity extends ActivityBase {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.btnCreate)
    TextView btnCreate;
    @BindView(R.id.ivEmoji)
    ImageView ivEmoji;
    @BindView(R.id.vEmoji)
    EmojiView vEmoji;

    @BindView(R.id.img_audio_quick)
    ImageView imgAudioTask;

    @BindView(R.id.chatPanelRoot)
    KPSwitchPanelLinearLayout chatPanelRoot;
    @BindView(R.id.audioContent)
    FrameLayout layoutAudio;
    @BindView(R.id.layoutText)
    ConstraintLayout layoutText;
    @BindView(R.id.audio_panel)
    MissionAudioRecordPanel audioRecordPanel;

    /**
     * Set once from the sticky event; it is null only when the screen was opened without
     * launchActivity.
     */
    private ViewModel vm;
    /**
     * The keyboard and emoji flags are kept mutually exclusive by the handlers below, and
     * refreshBtnEmoji reads them to choose the toggle icon.
     */
    private boolean isKeyboardShowing;
    private boolean isEmojiShowing;
    /**
     * Starts on the text tab, so onResume raises the keyboard for etContent the first time the
     * screen shows.
     */
    private boolean isInTextTab=true;
    private MissionRecordPresenter recordPresenter;

    /**
     * onContentChanged cuts longer text back to this many characters, and refreshContent treats
     * any longer length as invalid.
     */
    private static final int contentMaxLength = 130;

    @BindView(R.id.mission_create_vpv)
    TaskVoicePlayerView taskVoicePlayerView;
    @BindView(R.id.tv_audio_task_tip)
    TextView tvAudioTaskTip;
    @BindView(R.id.tvClock)
    TextView tvClock;
    @BindView(R.id.ivRepeat)
    ImageView ivRepeat;
    @BindView(R.id.ivClock)
    ImageView ivClock;

    /**
     * The Task goes over as a sticky EventBus event rather than an intent extra, and the started
     * activity removes it when it is created.
     */
    public static void launchActivity(Context c, IMember member) {
        MissionCreateActivity.from = "chat_button";
        Intent intent = new Intent(c, MissionFastCreateActivity.class);

        ViewModel task = new ViewModel();
        task.task = new Task(member);
        EventBus.getDefault().postSticky(task);
        c.startActivity(intent);
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event consumes it, so a later launch cannot pick up this task.
        // Opening the activity without launchActivity() leaves vm null, and the activity then
        // finishes.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
        if (vm == null) {
            finish();
        }
        // Registered even when finishing; onDestroy unregisters, so the two calls stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_mission_fast_create;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard is raised only on the text tab, after a 200 ms delay on the UI thread.
        if(isInTextTab)
            ThreadHelper.postUIThreadDelayed(() -> KeyboardUtil.showKeyboard(etContent),200, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Null if initActivityBaseView never created the presenter.
        if(recordPresenter != null){
            recordPresenter.onDestroy();
        }
    }

    @Override
    protected void initActivityBaseView() {
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        clearStatusBarLightTheme();
        hideToolbar();

        // KeyboardUtil reports each keyboard show or hide; a shown keyboard always clears the
        // emoji flag, so the icon goes back to the emoji glyph.
        KeyboardUtil.attach(MissionFastCreateActivity.this, chatPanelRoot, isKeyboardShowing -> {
            this.isKeyboardShowing = isKeyboardShowing;
            if (isKeyboardShowing) {
                isEmojiShowing = false;
            }
            refreshBtnEmoji();
        });

        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the text tab the icon toggles: a visible panel means the emojis are up, so it
                // switches to the keyboard; otherwise it opens the emoji panel and hides the
                // keyboard. From the audio tab it always returns to text input with the keyboard.
                if (isInTextTab) {
                    if (chatPanelRoot.getVisibility() == View.VISIBLE) {
                        KPSwitchConflictUtil.showKeyboard(chatPanelRoot, etContent);
                        isKeyboardShowing = true;
                        isEmojiShowing = false;
                    } else {
                        vEmoji.setVisibility(View.VISIBLE);
                        chatPanelRoot.setVisibility(View.VISIBLE);
                        KeyboardUtil.hideKeyboard(etContent);
                        isKeyboardShowing = false;
                        isEmojiShowing = true;
                    }
                } else {
                    showTextTaskUI();
                    vEmoji.setVisibility(View.GONE);
                    KPSwitchConflictUtil.showKeyboard(chatPanelRoot, etContent);
                    isKeyboardShowing = true;
                    isEmojiShowing = false;
                }
            }
        });

        // Makes the panel area visible for the recorder; showAudioTaskUI then hides the emoji view
        // and the keyboard.
        imgAudioTask.setOnClickListener((view) -> {
            isEmojiShowing=false;
            isKeyboardShowing=false;
            chatPanelRoot.setVisibility(View.VISIBLE);
            showAudioTaskUI();
        });

        vEmoji.setListener(new EmojiView.EmojiKeyboardClick() {
            @Override
            public void onEmojiSelected(String code) {
                // The code string is read by Integer.decode as a code point (decimal, 0x or # hex,
                // or leading-zero octal) and appended as one or two chars.
                etContent.append(new String(Character.toChars(Integer.decode(code))));
            }

            @Override
            public void onEmojiSend() {
            }

            @Override
            public void onEmojiDelete() {
                // Deletes by sending a press and a release of the delete key, so the EditText
                // handles it like its own delete key.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                etContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                etContent.onKeyUp(KeyEvent.KEYCODE_DEL, event2);
            }
        });

        audioRecordPanel.missionAudioRecordView.setRecordCompleteListener((path, duration)->{
            taskVoicePlayerView.setVisibility(View.VISIBLE);
            tvAudioTaskTip.setVisibility(View.GONE);

            // duration is in milliseconds, rounded to whole seconds
            RichVoiceDataModel voiceData = new RichVoiceDataModel(path, (int)((duration / 1000f) + 0.5f));
            taskVoicePlayerView.setData(voiceData);

            // Example: 1499 ms gives 1.999, cast to 1 s; 1500 ms gives 2.0, so 2 s. Marking the
            // audio valid lets the create button enable on the audio tab when an assignee is set.
            vm.audioValid=true;
            refreshSubmitBtnUI();
        });
        // Deleting the recording undoes the completion state: the tip shows again and the audio no
        // longer counts as valid.
        audioRecordPanel.onRecordDeleteListener=()->{
            taskVoicePlayerView.setVisibility(View.GONE);
            tvAudioTaskTip.setVisibility(View.VISIBLE);

            vm.audioValid=false;
            refreshSubmitBtnUI();
        };
        audioRecordPanel.missionAudioRecordView.setOnRecordPermissionProvider(new MissionAudioRecordView.OnRecordActionProvider() {
            @Override
            public boolean hasRecordPermission() {
                return checkPermission(116);
            }

            @Override
            public void requestRecordPermission() {
                MissionFastCreateActivity.this.requestRecordPermission(null);
            }

            // Play, pause and resume all send the same toggle to the player view, so the effect
            // depends on the player's current state.
            @Override
            public void play() {
                taskVoicePlayerView.clickBtnFromOut();
            }

            @Override
            public void pauseAudio() {
                taskVoicePlayerView.clickBtnFromOut();
            }

            @Override
            public void resumeAudio() {
                taskVoicePlayerView.clickBtnFromOut();
            }
        });

        // A length of 0 starts contentValid as false, so the create button starts disabled.
        refreshContent(0);

        refreshClock();

        // The presenter is created after the record view's listeners are in place.
        recordPresenter = new MissionRecordPresenter(audioRecordPanel);
        audioRecordPanel.setPresenter(recordPresenter);
    }


    private void showTextTaskUI() {
        isInTextTab=true;

        layoutText.setVisibility(View.VISIBLE);
        layoutAudio.setVisibility(View.GONE);
        vEmoji.setVisibility(View.VISIBLE);
        audioRecordPanel.setVisibility(View.GONE);

        refreshSubmitBtnUI();
    }

    private void showAudioTaskUI() {
        isInTextTab=false;

        layoutText.setVisibility(View.GONE);
        layoutAudio.setVisibility(View.VISIBLE);
        vEmoji.setVisibility(View.GONE);
        audioRecordPanel.setVisibility(View.VISIBLE);
        hideSoftInput();

        refreshBtnEmoji();
        refreshSubmitBtnUI();
    }

    private void refreshBtnEmoji() {
        if(isInTextTab) {
            if (isEmojiShowing)
                ivEmoji.setImageResource(R.drawable.ic_chat_msg_keyboard);
            else
                ivEmoji.setImageResource(R.drawable.ic_chat_msg_emoji);
        }else
            ivEmoji.setImageResource(R.drawable.ic_chat_msg_keyboard);
    }

    private void refreshContent(int length) {
        if (vm == null) {
            return;
        }
        // Example: length 0 is invalid, 130 is valid and 131 is invalid.
        if (length == 0) {
            vm.contentValid = false;
        } else {
            vm.contentValid = length <= contentMaxLength;
        }
        refreshSubmitBtnUI();
    }

    private void refreshSubmitBtnUI() {
        // Each tab has its own validity flag, and switching tabs re-checks without clearing the
        // other flag, so returning to a tab restores its button state.
        if(isInTextTab) {
            if (vm.task.assignee != null && vm.contentValid)
                setSubmitBtnEnable();
            else
                setSubmitBtnDisable();
        }else{
            if (vm.task.assignee != null && vm.audioValid)
                setSubmitBtnEnable();
            else
                setSubmitBtnDisable();
        }
    }

    /**
     * Background and enabled state change together, so the button never looks active while
     * disabled.
     */
    private void setSubmitBtnEnable() {
        btnCreate.setBackgroundResource(R.drawable.rect_r10_yellow);
        btnCreate.setEnabled(true);
    }

    private void setSubmitBtnDisable() {
        btnCreate.setBackgroundResource(R.drawable.rect_r4_grey27);
        btnCreate.setEnabled(false);
    }

    public void refreshClock() {
        // Resets to the no-reminder look first, so a removed reminder hides the time and the
        // repeat icon.
        ivClock.setImageResource(R.drawable.task_alarm_dark_gray);
        tvClock.setVisibility(View.GONE);
        ivRepeat.setVisibility(View.GONE);
        if (vm == null) {
            return;
        }
        if (vm.task.remindAtTime != null) {
            // A completed task keeps its reminder time but shows it in grey; the repeat icon
            // appears only for a repeat task that has a reminder.
            if (vm.task.isCompleted()) {
                ivClock.setImageResource(R.drawable.task_alarm_dark_gray);
                tvClock.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
            } else {
                ivClock.setImageResource(R.drawable.task_alarm_big);
                tvClock.setTextColor(ResourceUtils.getColorResource(R.color.hint));
            }
            tvClock.setText(MissionHelper.getMissionTime(vm.task.remindAtTime));
            tvClock.setVisibility(View.VISIBLE);
            if(vm.task.isRepeatTask())
                ivRepeat.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(value = R.id.etContent, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onContentChanged(Editable s) {
        int l = s.length();

        // Example: pasting up to 140 characters with the cursor at 140 shows the toast, cuts to
        // 130 and puts the cursor at 130; a cursor at 50 stays at 50.
        if (l > contentMaxLength) {
            THToast.show(ResourceUtils.getString(R.string.mission_create_size_too_long, contentMaxLength));

            int selectionEnd = Selection.getSelectionEnd(s);
            String tempAfter = s.toString().substring(0, contentMaxLength);
            // setText calls this watcher again with 130 characters, which takes the else branch,
            // so refreshContent runs twice with the same length.
            etContent.setText(tempAfter);
            Editable etable = etContent.getText();
            int length=etable.length();
            Selection.setSelection(etable, selectionEnd > length ? etable.length() : selectionEnd);

            refreshContent(length);
        } else {
            refreshContent(l);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MissionSettingEvent event) {
        // Settings events for other tasks are ignored.
        if (event.id.equals(vm.task.id)) {
            refreshClock();
        }
    }

    @OnClick({R.id.btnCreate, R.id.btnClock, R.id.vSpace})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreate:
                // The progress dialog is hidden later, either in createTask's callbacks or when
                // the upload fails.
                showDataLoadProgressDialog();
                if(isInTextTab) {
                    createTask(etContent.getText().toString(),0,"");
                }else{
                    // The upload runs off the UI thread, and its callback posts the dialog hiding
                    // back to the UI thread.
                    ThreadHelper.runOnPrimeThread(() -> {
                        AVUploadDTO dto=new AVUploadDTO("audio", recordPresenter.mFilePath, audioRecordPanel.getRecordDuration(), 0L, null);
                        THAudioUploadTask uploadTask=new THAudioUploadTask(dto);
                        uploadTask.createTask((msg, progress, code, detail)->{
                            // Codes 600 to 699 count as an upload failure and 200 as success; any
                            // other code does nothing.
                            if(code >= 600 && code <= 699) {
                                ThreadHelper.runOnUIThread(()->{
                                    hideProgressDialog();
                                });
                                THToast.show(R.string.audio_upload_fail);

                            }else {
                                if (code == 200) {
                                    String key =uploadTask.serverPath;
                                    String service = uploadTask.uploadToken.service;
                                    // The upload's server path becomes the task's audio path, with
                                    // the duration converted to seconds and empty text content.
                                    createTask("",(int) DateHelper.convertMillis2Second(audioRecordPanel.getRecordDuration()),key);
                                }
                            }
                        }).run();
                    });
                }
                break;
            case R.id.btnClock:
                MissionSettingActivity.launchActivity(this, vm.task);
                break;
            // Tapping vSpace closes the screen without creating anything.
            case R.id.vSpace:
                finish();
                break;
        }
    }

    /**
     * Text tasks pass content with duration 0 and an empty path, while audio tasks pass empty
     * content with the uploaded path, so both kinds use the same server call.
     */
    private void createTask(String content,int audio_duration,String audio_path) {
        vm.task.content=content;
        vm.task.audio_duration=audio_duration;
        vm.task.audio_path=audio_path;
        TaskServerFactory.createTask(vm.task, new THDataCallback<Task>() {
            @Override
            public void dataLoadSuccess(int code, Task task) {
                hideProgressDialog();
                // A null task still hides the dialog but keeps the screen open.
                if (task != null) {
                        // The local name vm shadows the field, so the field is reached as
                        // MissionFastCreateActivity.this.vm.
                        MsgVM vm = new MsgVM(MsgType.TASK, MissionFastCreateActivity.this.vm.task.getOtherMember());
                        vm.task = task;
                        THIMClient.send(vm);
                        EventBus.getDefault().post(new MissionCreateEvent());
                        TaskServerFactory.getTodoTasks(MissionFastCreateActivity.this.vm.task.getOtherMember());
                        finish();
                }
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {

    }

    /**
     * Handed over as the sticky event; contentValid and audioValid track the text and audio tabs
     * separately and both start false.
     */
    static class ViewModel {
        Task task;
        boolean contentValid;
        boolean audioValid;
    }
}

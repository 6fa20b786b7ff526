/*
 * Shows the progress of publishing one diary moment and closes with a result for the screen that
 * opened it. The request is taken from the event bus; loadDataOnCreate either ends at once when
 * the request has no moment, or draws the uploading state and hands a THDiaryUploadTask to
 * UploadTaskManager. The task reports back through onTHUploadTaskStateChangedListener. Progress
 * codes move the bar. Code 201 pushes the moment to MomentRepository and, when several members are
 * listed, copies it to each other baby. Error codes switch to a failed screen with a retry button.
 * The field state drives updateUiForState, and every finish posts the last recorded result on the
 * event bus.
 */
package com.seltanex.soltefen.views.diary;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ActivityResultData;
import app.model.MomentUploadRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

import app.dialog.ToastUtils;
import app.db2.DiaryDraftStore;
import ui.listener.SimpleAnimatorListener;
import upload.UploadTaskManager;
import upload3.UploadTaskListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 发布日记用的Activity
 */
public class UploadDiaryActivity extends ActivityBase implements UploadTaskListener{

    @BindView(R.id.nv_line1)
    View    vLine1;
    @BindView(R.id.nv_line2)
    View    vLine2;
    @BindView(R.id.nv_line3)
    View    vLine3;
    @BindView(R.id.nv_line4)
    View    vLine4;
    /**
     * The four indicator lines in the order animateLine lights them, index 0 to 3.
     */
    List<View> lineViews;

    @BindView(R.id.nv_icon)
    ImageView       mStateIconIV;
    @BindView(R.id.nv_icon2)
    ImageView       mStateIcon2IV;
    @BindView(R.id.nv_done_icon)
    ImageView       mStateDoneIV;

    @BindView(R.id.nv_progress_bar)
    THHorizontalProgressBar mPV;
    @BindView(R.id.nv_title)
    TextView                mTitleTV;
    @BindView(R.id.nv_tips)
    TextView                mTipsTV;
    @BindView(R.id.btn1)
    TextView                mBtn1;
    @BindView(R.id.btn_right)
    TextView                mDoneBtn;

    /**
     * State codes; only the field state changes, and updateUiForState redraws the screen from it.
     */
    final int STATE_UPLOADING = 10;
    final int STATE_DONE = 20;
    final int STATE_FAILED = 30;
    private int state = STATE_UPLOADING;
    /**
     * Time of the last back press while uploading; a second press within 2000 ms of it cancels the
     * upload.
     */
    long lastBackPressTime;

    /**
     * Error text for the failed title; set on the listener's thread before the failed state is
     * posted to the UI thread.
     */
    String statusText;

    /**
     * The request from the event bus; after a successful push its moment is replaced by the pushed
     * copy.
     */
    MomentUploadRequest uploadData;
    /**
     * Task for the main moment; a retry replaces it, and onDestroy detaches this listener and
     * clears it.
     */
    THDiaryUploadTask   uploadTask;
    /**
     * Copies for other members, keyed by their random task ids, so a copy task's listener can find
     * the copy its callback belongs to; each call of uploadToOtherMembers builds a new map.
     */
    private HashMap<String, NMoment> momentsByTaskId;

    /**
     * Checked in onAnimationEnd to break the line loop. Only stopLineAnimation sets it; the
     * uploading state clears it.
     */
    boolean                 lineAnimationStopped;
    private ValueAnimator   lineAnimator;
    private boolean         fadeAnimationStopped;
    private ValueAnimator   fadeAnimator;

    @Override
    public int onCreateBase() {
        return R.layout.activity_upload_diary;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Takes the posted request off the event bus; loadDataOnCreate treats a null request or a
        // null moment as a failed load.
        uploadData = (MomentUploadRequest) eventbus.EventBus.getDefault().removeStickyEvent(MomentUploadRequest.class);
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        applyStatusBarColor(R.color.transparent);
        lineViews = Arrays.asList(vLine1, vLine2, vLine3, vLine4);
    }

    /**
     * Last result set through the setters; finish posts it, so event bus subscribers learn the
     * outcome as well as the caller does through setResult.
     */
    ActivityResultData result = new ActivityResultData();

    public void setResultCode(int code){
        setResultWithIntent(code, null);
    }

    /**
     * Sets the Activity result and mirrors it into result; a null intent uses the one-argument
     * setResult.
     */
    public void setResultWithIntent(int code, Intent data){
        if(data == null)
            setResult(code);
        else
            setResult(code, data);

        result.resultCode = code;
        result.data = data;
    }

    @Override
    public void finish() {
        // Posting after super.finish means every way out (cancel, done, failed load, back)
        // publishes whatever result was last recorded.
        super.finish();
        eventbus.EventBus.getDefault().post(result);
    }

    @Override
    public void loadDataOnCreate() {
        // A missing request or moment ends the screen at once with a toast and RESULT_CANCELED.
        if(uploadData == null || uploadData.moment == null){
            ToastUtils.showToastRes(R.string.load_data_failed);
            setResultCode(RESULT_CANCELED);
            finish();

        }else {
            // state starts at STATE_UPLOADING, so this draws the uploading screen and starts the
            // line loop before the task is queued.
            updateUiForState();
            startUpload();
        }
    }

    private void setButtonEnabled(TextView btn, boolean enabled) {
        btn.setEnabled(enabled);
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is disabled.
        btn.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    private void stopLineAnimation() {
        // The flag is set before cancel because Animator.cancel also fires onAnimationEnd, which
        // would otherwise start the next line.
        lineAnimationStopped = true;
        if (lineAnimator != null) lineAnimator.cancel();
    }

    private void stopFadeAnimation() {
        fadeAnimationStopped = true;
        if (fadeAnimator != null) fadeAnimator.cancel();
    }

    private void updateProgress(int progress) {
        // mTitleTV is null once the bindings are cleared, so late callbacks stop here. Progress
        // shows no lower than 10: a callback of 3 sets bar and title to 10, matching the 10 drawn
        // when uploading starts.
        if (mTitleTV == null) return;
        mPV.setProgress(progress < 10 ? 10 : progress);
        // The title only shows the percentage while uploading, so a late progress callback leaves
        // the done or failed text alone.
        if (state == STATE_UPLOADING) {
            mTitleTV.setText(Global.getStringResource(R.string.uploading) + (progress < 10 ? 10 : progress) + "%");
            mTitleTV.setTextColor(ResourceUtils.getColor(R.color.white));
        }
    }

    void startUpload(){
        // On retry the previous task is set to code 400 on an IO thread, a code the listener below
        // ignores, before a fresh task is built from the same moment.
        if(uploadTask != null){
            // Copied into a final local because uploadTask is reassigned below and the background
            // job may run after that.
            final THDiaryUploadTask task = uploadTask;
            ThreadHelper.runOnIO(() -> markTaskFailed(task));
        }

        uploadTask = new THDiaryUploadTask(uploadData.moment);
        // The boolean extra action_from is copied onto the task, defaulting to false.
        uploadTask.quickUpload4Statistics = getIntent().getBooleanExtra("action_from",false);
        // The listener is added before the task is queued, so callbacks from the start of the
        // upload reach this screen.
        uploadTask.addUploadTaskListener(this);
        UploadTaskManager.getInstance().uploadDiary(uploadTask);
    }

    //region ui state update
    private void updateUiForState() {
        switch (state) {
            case STATE_UPLOADING://uploading
                mStateIconIV.setImageResource(R.drawable.rec_daily_on);
                mStateDoneIV.setVisibility(View.GONE);
                mPV.setProgress(10);
                mPV.setVisibility(View.VISIBLE);
                mPV.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progress_bar_horizontal_upload_orange));
                mTitleTV.setText(R.string.uploading);
                mTitleTV.setTextColor(ResourceUtils.getColor(R.color.white));
                mBtn1.setVisibility(View.GONE);
                mDoneBtn.setText(R.string.done);
                setButtonEnabled(mDoneBtn, false);
                // Clearing the stop flag before animateLine(0) matters on retry; otherwise the
                // loop would end after its first line, because the failed state set the flag.
                lineAnimationStopped = false;
                animateLine(0);
                break;
            case STATE_DONE://done
                // Cancelling the line animator triggers its cancel callback, which shows all four
                // lines at full alpha for the finished screen.
                stopLineAnimation();
                stopFadeAnimation();
                mStateDoneIV.setVisibility(View.VISIBLE);
                mPV.setProgress(100);
                mPV.setSecondaryProgress(100);
                mTitleTV.setText(R.string.you_are_amazing);
                mTitleTV.setTextColor(ResourceUtils.getColor(R.color.white));
                mBtn1.setVisibility(View.GONE);
                mDoneBtn.setText(R.string.done);
                setButtonEnabled(mDoneBtn, false);

                // Hands finishWithResult to ThreadHelper.debounce with 1000 ms after the done
                // screen is drawn; that method ends the screen with RESULT_OK.
                ThreadHelper.debounce(UploadDiaryActivity.this::finishWithResult, 1000);
                break;
            case STATE_FAILED://failed
                stopLineAnimation();
                stopFadeAnimation();
                mStateDoneIV.setVisibility(View.GONE);
                // statusText was set by the listener before this state was posted; when it is null
                // the title shows only the failed label and the colon.
                mTitleTV.setText(Global.getStringResource(R.string.failed) + ":\n" + (statusText == null ? "" : statusText));
                mTitleTV.setTextColor(ResourceUtils.getColor(R.color.white));
                mBtn1.setText(R.string.try_it_again);
                mBtn1.setVisibility(View.VISIBLE);
                mDoneBtn.setText(R.string.go_back);
                // Only the failed state enables the right button, here as go back, which deletes
                // the task and returns RESULT_CANCELED.
                setButtonEnabled(mDoneBtn, true);
                break;
        }
    }

    private void finishWithResult(){
        // The moment's event_id goes back to the caller when present, so a pushed moment with an
        // event_id yields RESULT_OK plus that extra; otherwise RESULT_OK alone.
        if(uploadData.moment != null && !TextUtils.isEmpty(uploadData.moment.event_id)){
            Intent dataRet = new Intent();
            dataRet.putExtra("event_id", uploadData.moment.event_id);
            setResultWithIntent(RESULT_OK, dataRet);
        }else {
            setResultCode(RESULT_OK);
        }

        finish();
    }

    /**
     * Fades line index from alpha 0 to 1 over 600 ms, then chains to the next index. After index 3
     * it hides all lines and restarts at 0, so the loop runs 0, 1, 2, 3, hide, 0 and so on until
     * lineAnimationStopped is set. Each call replaces lineAnimator before starting it, so
     * stopLineAnimation cancels the line that is running.
     */
    public void animateLine(int index) {
        lineAnimator = ValueAnimator.ofFloat(0f, 1f);
        lineAnimator.setDuration(600);
        lineAnimator.addUpdateListener(animation -> applyLineAlpha(index, animation));
        lineAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Shown at start because the reset after the last line leaves every line
                // INVISIBLE.
                lineViews.get(index).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!lineAnimationStopped) {
                    if (index < lineViews.size() - 1) {
                        animateLine(index + 1);
                    } else {
                        for (View v : lineViews) {
                            v.setVisibility(View.INVISIBLE);
                        }
                        animateLine(0);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // On cancel every line is shown solid, the look that stays in the done and failed
                // states.
                for (View v : lineViews) {
                    v.setVisibility(View.VISIBLE);
                    v.setAlpha(1);
                }
            }
        });
        lineAnimator.start();
    }

    private void applyLineAlpha(int index, ValueAnimator lineAnimator) {
        // The animator is built with ofFloat, so the value is a Float from 0 to 1.
        Float value = (Float) lineAnimator.getAnimatedValue();
        this.lineViews.get(index).setAlpha(value);
    }
    //endregion

    //region button action
    @OnClick({R.id.btn1, R.id.btn_right})
    void onViewClick(View v) {
        // Right button: while uploading it only hides the tips and keeps itself disabled; when
        // done it finishes with the result already set; when failed it cancels. The left button
        // acts only when failed, where it returns to uploading and starts a fresh task.
        switch (v.getId()) {
            case R.id.btn_right:
                if (state == STATE_UPLOADING) {
                    mTipsTV.setVisibility(View.INVISIBLE);
                    mBtn1.setVisibility(View.GONE);
                    mDoneBtn.setText(R.string.done);
                    setButtonEnabled(mDoneBtn, false);
                }else if(state == STATE_DONE){
                    finish();
                } else if (state == STATE_FAILED) {
                    cancelUpload();
                }
                break;
            case R.id.btn1:
                if (state == STATE_FAILED) {
                    state = STATE_UPLOADING;
                    updateUiForState();
                    startUpload();
                }
                break;
        }
    }

    public void cancelUpload() {
        // Deletes the current task if there is one, then finishes with RESULT_CANCELED. A double
        // back press while uploading and the failed screen's go back button both end here.
        if(uploadTask != null){
            uploadTask.deleteTask();
        }
        setResultCode(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (state == STATE_UPLOADING) {
            // Uploading needs two presses within 2000 ms. Presses at 0 ms and 1500 ms cancel;
            // presses at 0 ms and 2500 ms only show the toast twice, since each late press resets
            // the time.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                cancelUpload();

            } else {
                ToastUtils.showToastRes(R.string.press_back_to_cancel);
                lastBackPressTime = System.currentTimeMillis();
            }
        }else if(state == STATE_DONE){
            // The done state hands the press to the right button's click handler.
            mDoneBtn.performClick();
        } else {
            // The failed state falls through to the base class's back handling; onUploadFailed has
            // already set RESULT_CANCELED.
            super.onBackPressed();
        }
    }


    private void onUploadProgress(double progress) {
        // Fractional percents are cut off, so 42.9 becomes 42.
        updateProgress((int) progress);
    }

    /**
     * Called from the task listener, so screen changes are posted with runOnUiThread. It
     * serializes the fields, sets the type and privacy, and pushes the moment. A non-null result
     * is added to its event and saved, its draft is cleared on IO, RESULT_OK is set, copies go out
     * to other members, and only then is the done state posted. A null result, including one left
     * by an exception in the push, goes to onUploadFailed. A moment whose isLocal is false returns
     * with no state change.
     */
    public void onUploadSuccess() {
        NMoment sucMoment = uploadData.moment;
        if (!sucMoment.isLocal) return;

        sucMoment.fields_str = ObmeTixHelper.serializeCapsule(sucMoment.fields);
        NMoment newMoment = null;
        try {
            uploadData.moment.type = "rich_text";
            // Privacy comes from permission when Global.isUpgradedFamily is true, otherwise from
            // the request's title.
            if (Global.isUpgradedFamily()) {
                uploadData.moment.setPrivacy(uploadData.permission);
            } else {
                uploadData.moment.setPrivacy(uploadData.title);
            }
            newMoment = MomentRepository.getInstance().pushMoment(uploadData.moment);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (newMoment != null) {
            NEventsFactory.getInstance().addMomentToEvent(newMoment);
            MomentRepository.getInstance().saveMomentAsNew(newMoment, "B14");

            // The id is copied onto the old object before the reference is swapped, so any holder
            // of the old moment also sees the new id.
            uploadData.moment.id = newMoment.id;
            uploadData.moment = newMoment;

            // Read into final locals for the IO job below.
            final Long babyId = newMoment.getBabyId();
            final Long userId = uploadData.moment.user_id;

            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    // The draft store is opened and closed inside the job; it clears the draft for
                    // this baby and user and records the last upload time for the baby.
                    DiaryDraftStore store = new DiaryDraftStore(SolteFenApplication.getInstance());
                    store.deleteDraft(babyId, userId);
                    Global.saveLastUploadTime(babyId);
                    store.closeDb();
                }
            });

            if(uploadData.moment != null && !TextUtils.isEmpty(uploadData.moment.event_id)){
                Intent dataRet = new Intent();
                dataRet.putExtra("event_id", uploadData.moment.event_id);
                setResultWithIntent(RESULT_OK, dataRet);
            }else {
                setResultCode(RESULT_OK);
            }

            // Runs before the done state is posted, so copy tasks for other members start while
            // this screen is still open.
            uploadToOtherMembers();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    state = STATE_DONE;
                    updateUiForState();
                }
            });
        } else {
            onUploadFailed();
        }
    }

    public void onUploadFailed() {
        // The cancel result is recorded before the screen switches, so leaving the failed screen
        // by any route reports a cancel unless a later retry succeeds.
        setResultCode(RESULT_CANCELED);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                state = STATE_FAILED;
                updateUiForState();
            }
        });
    }

    /**
     * Error codes and rejection end in the same failed state.
     */
    private void onUploadErrorState() {
        onUploadFailed();
    }

    private void onUploadRejected() {
        onUploadFailed();
    }

    private void uploadToOtherMembers() {
        //多人模式需要将日记同步添加到其他成员
        if (uploadData.photos != null && uploadData.photos.size() > 1) {
            long myBabyId = uploadData.moment.baby_id;
            momentsByTaskId = new HashMap<>();
            for (int i = 0; i < uploadData.photos.size(); i++) {
                IMember member = (IMember) uploadData.photos.get(i);
                if (member != null && member.getBabyId() != myBabyId) {
                    NMoment diary = null;
                    try {
                        diary = uploadData.moment.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    if (diary == null) return;
                    diary.baby_id = member.getBabyId();
                    for (RichMetaDataModel data : diary.fields.moments) {
                        if (!data.isPicture() && !data.isAudio() && !data.isVideo()) continue;
                        data.baby_id = diary.baby_id;
                        data.isLocal = true;
                    }
                    final THDiaryUploadTask uploadTask = new THDiaryUploadTask(diary);
                    // The random id is the key the copy's listener uses to find its clone in
                    // momentsByTaskId.
                    uploadTask.id = UUID.randomUUID().toString();
                    uploadTask.quickUpload4Statistics = getIntent().getBooleanExtra("action_from",false);
                    momentsByTaskId.put(uploadTask.id, diary);
                    uploadTask.createTask(new UploadTaskListener() {
                        @Override
                        public void onTHUploadTaskStateChangedListener(String taskId, double percentage, int state, String respMsg) {
                            // Only code 200 is handled for copies, while the main task's listener
                            // waits for 201; every other code from a copy task is ignored.
                            switch (state) {
                                case 200:
                                    NMoment newMoment = null;
                                    NMoment diary = momentsByTaskId.get(taskId);
                                    if (diary == null) break;
                                    diary.fields_str = ObmeTixHelper.serializeCapsule(diary.fields);
                                    try {
                                        diary.type = "rich_text";
                                        newMoment = MomentRepository.getInstance().pushMoment(diary);
                                        NEventsFactory.getInstance().addMomentToEvent(newMoment);
                                        MomentRepository.getInstance().saveMomentAsNew(newMoment, "B13");
                                        Global.saveLastUploadTime(newMoment.getBabyId());
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    }).run();
                }
            }
        }
    }


    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double percentage, int state, String respMsg) {
        // 201 is success, 300 is progress posted to the UI thread, 400 is ignored (the code
        // startUpload gives a replaced task), and 602 is a rejection that includes the server
        // message. Other codes build statusText as the code in brackets plus the server message or
        // the task's error info, so code 42 with message busy gives [42] busy. Only codes that
        // isErrorState accepts also switch to the failed state.
        switch (state) {
            case 201://upload finished
                onUploadSuccess();
                break;
            case 300://progress
                runOnUiThread(() -> onUploadProgress(percentage));
                break;
            case 400://nothing to do
                break;
            case 602://rejected
                // A non-empty respMsg goes into the rejected tip with a leading space; an empty
                // one passes an empty string.
                statusText = Global.getFormattedString(R.string.upload_rejected_tip, (TextUtils.isEmpty(respMsg) ? "" : " " + respMsg));
                runOnUiThread(() -> onUploadRejected());
                break;
            default:
                if (THUploadTask.isErrorState(state) || state == 400) {
                    statusText = "[" + state + "]" + (TextUtils.isEmpty(respMsg) ? THUploadTask.getErrorInfo(state) : " " + respMsg);
                    runOnUiThread(() -> onUploadErrorState());
                }else {
                    statusText = "[" + state + "]" + (TextUtils.isEmpty(respMsg) ? THUploadTask.getErrorInfo(state) : " " + respMsg) + "";
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The loop is stopped first so no line animation keeps chaining; removing the listener
        // means later callbacks from the task no longer reach this screen.
        stopLineAnimation();
        super.onDestroy();
        if(uploadTask != null){
            uploadTask.removeUploadTaskListener(this);
            uploadTask = null;
        }
    }

    public static void markTaskFailed(THDiaryUploadTask task){
        // Sets code 400 on the task; startUpload calls this on an IO thread for a task it
        // replaces, and this screen's listener ignores 400.
        task.setState(400);
    }
    //endregion

}

/*
 * Uploads a rich-text diary moment and can also file it as a time capsule, showing progress,
 * success, error and retry states on one screen. The moment comes from a sticky DiaryPostEvent and
 * the reveal settings from intent extras. A THDiaryUploadTask is handed to THUploadTaskManager,
 * and its state callbacks drive the screen: 300 reports progress, 200 finishes the diary, and
 * error states or 400 mark failure. On success the local moment is swapped for the server moment,
 * postTC files the capsule when reveal fields are set, and the draft is deleted. Picking reveal
 * settings in a dialog runs an icon animation that either enters the capsule state or, once the
 * diary is done, posts the capsule at once. The postTC* fields are shared by the dialogs, the
 * animation and the upload callback, so whichever writes them last decides what gets posted.
 */
package com.seltanex.soltefen.diary;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.controls.CustomObmeTixTypeDialog;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.FutureDateSelectDialog;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.db.dba.DiaryDraftDBA;
import com.seltanex.soltefen.diary.events.DiaryPostEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.WeatherHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.timecaps.widget.ChooseTimecapTypeDialog;
import com.seltanex.soltefen.views.util.THHorizontalProgressBar;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Shows diary upload progress and can turn the diary into a time capsule. The state goes from
 * DIARYING to DONE or DIARY_ERROR; OBMETIX is entered only from the icon animation. A capsule
 * is posted only when at least one reveal field (age, date or case) is set.
 */
public class UploadDiaryActivity extends ActivityBase implements CustomObmeTixTypeDialog.OnCustomObmetixTypeClickListener, ITHUploadTaskListener {
    /**
     * Read back inside its own click listener through getDateSelected, so it must stay assigned
     * until that listener runs.
     */
    private DateSelectDialog customTimeDialog;
    /**
     * Read back inside its own click listener for the chosen future age.
     */
    private FutureDateSelectDialog mDateSelectedDialog;

    /**
     * The moment being uploaded; uploadDiaryDone replaces it with the server-created moment, so
     * later postTC calls use the server copy's ids and fields_str.
     */
    public NMoment mMoment;
    /**
     * Filled together with mMoment from the sticky DiaryPostEvent in getIntentDataInActivityBase.
     */
    public List<RichMetaDataModel> mData;
    public Long mPostTakenAt;
    public String mPrivacy;
    private boolean mPostForgetIt;

    /**
     * When true, no diary upload is started: the screen enters DONE and runs the capsule
     * animation, and the done button then returns RESULT_OK.
     */
    public static final String TAG_SEND_DIRECT = "send_direct";

    /**
     * Extra keys for reveal settings; an age of 0 or less, a reveal time of 0 or less and empty
     * strings all count as not set.
     */
    public static final String TAG_REVEAL_AGE = "reveal_age";
    public static final String TAG_REVEAL_CASE = "reveal_case";
    public static final String TAG_REVEAL_ON = "reveal_on";
    public static final String TAG_MAIL_TYPE = "mail_type";
    public static final String TAG_MAIL_TO = "mail_to";

    /**
     * Null means not set. The dialog callbacks keep the age apart from the date and case: choosing
     * an age clears both of them, and choosing a date or case clears the age.
     */
    private Integer postTCRevealAge;
    private String postTCRevealCase;
    private String postTCMailType;
    private String postTCMailTo;
    private Date postTCRevealOn;

    /**
     * mStateIconIV is the main state icon; mStateIcon2IV is shown only while the swap animation
     * runs.
     */
    @BindView(R.id.upload_diary_dialog_icon)
    ImageView mStateIconIV;
    @BindView(R.id.upload_diary_dialog_icon2)
    ImageView mStateIcon2IV;
    @BindView(R.id.upload_diary_dialog_done_icon)
    ImageView mStateDoneIV;
    @BindView(R.id.upload_diary_dialog_stateTitleTV)
    TextView mTitleTV;
    /**
     * Receives the task's progress truncated to an int, which is also shown as a percent in the
     * title.
     */
    @BindView(R.id.upload_diary_dialog_pb)
    THHorizontalProgressBar mPV;
    @BindView(R.id.upload_diary_dialog_stateTipsTV)
    TextView mTipsTV;
    @BindView(R.id.upload_diary_dialog_btn1)
    TextView mBtn1;
    @BindView(R.id.upload_diary_dialog_doneBtn)
    TextView mDoneBtn;

    /**
     * STATE_POST_OBMETIX is set only at the end of switchDiaryToObmeTixAnim(). Back
     * presses treat it like DIARYING.
     */
    private final int STATE_POST_DIARYING = 10;
    private final int STATE_POST_OBMETIX = 11;
    private final int STATE_POST_DONE = 20;
    private final int STATE_POST_DIARY_ERROR = 30;
    private int mCurrentState = STATE_POST_DIARYING;

    /**
     * Copied from TAG_SEND_DIRECT in getIntentDataInActivityBase.
     */
    private boolean sendDirect = false;

    /**
     * The task currently being watched; startToPostDiary marks the previous one with state 400
     * before replacing it, and onDestroy detaches this listener from it.
     */
    private THDiaryUploadTask mUploadTask;

    /**
     * Time of the last back press that only showed the warning toast; a second press within 2000
     * ms cancels.
     */
    private long pressBackTime;
    /**
     * While this dialog is showing, dates picked in the custom date dialog are passed to it
     * instead of being stored as the reveal date.
     */
    private CustomObmeTixTypeDialog mShowPostDateDialog;

    @Override
    public int onCreateBase() {
        return R.layout.upload_diary_activity;
    }

    /**
     * Reads the reveal extras first, then takes the moment from the sticky event.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if(getIntent() != null) {
            sendDirect = getIntent().getBooleanExtra(TAG_SEND_DIRECT, false);
            // An age of 0, the default, stays null, so isPostDiaryToTC does not count it.
            int age = getIntent().getIntExtra(TAG_REVEAL_AGE, 0);
            if(age > 0) {
                postTCRevealAge = age;
            }
            String _case = getIntent().getStringExtra(TAG_REVEAL_CASE);
            if(!TextUtils.isEmpty(_case)) {
                postTCRevealCase = _case;
            }
            String mail_type = getIntent().getStringExtra(TAG_MAIL_TYPE);
            if(!TextUtils.isEmpty(mail_type)) {
                postTCMailType = mail_type;
            }
            String mail_to = getIntent().getStringExtra(TAG_MAIL_TO);
            if(!TextUtils.isEmpty(mail_to)) {
                postTCMailTo = mail_to;
            }
            // Epoch milliseconds; 0 or less leaves the reveal date unset.
            long on = getIntent().getLongExtra(TAG_REVEAL_ON, 0);
            if(on > 0) {
                postTCRevealOn = new Date(on);
            }
        }

        // The sticky event is removed once it is read, so a later screen does not pick up the same
        // moment; if no event is found, mMoment stays null.
        DiaryPostEvent event = EventBus.getDefault().getStickyEvent(DiaryPostEvent.class);
        if(event!=null) {
            EventBus.getDefault().removeStickyEvent(DiaryPostEvent.class);
            mMoment = event.moment;
            mData = event.data;
            mPostTakenAt = event.mPostTakenAt;
            mPrivacy = event.mPrivacy;
        }
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
    }

    @Override
    protected void loadDataOnCreate() {
        // Three starts: in send-direct mode the state is preset to DONE so the animation end posts
        // only the capsule; without a moment the screen closes with a toast; otherwise the upload
        // starts.
        if(sendDirect) {
            mCurrentState = STATE_POST_DONE;
            switchDiaryToObmeTixAnim();
        } else if(mMoment == null) {
            THToast.show(R.string.upload_failed_and_reback);
            finish();
        } else {
            refreshState();
            startToPostDiary();
        }
    }

    /**
     * Applies the widgets for mCurrentState. Each case sets only some views, so others keep what
     * an earlier state set; DONE, for example, leaves mTipsTV and mBtn1 as they were.
     */
    private void refreshState() {
        switch (mCurrentState) {
            case STATE_POST_DIARYING:
                mStateIconIV.setImageResource(R.drawable.btn_post_soltefen_diary);
                mStateDoneIV.setVisibility(View.GONE);
                mPV.setProgress(0);
                mPV.setVisibility(View.VISIBLE);
                mTitleTV.setText(R.string.diary_saving);
                mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.orange_ffb62d));

                mBtn1.setVisibility(View.GONE);
                mDoneBtn.setText(R.string.post_done);
                setBtnEnable(mDoneBtn, false);
                break;
            case STATE_POST_OBMETIX:
                mTitleTV.setText(R.string.diary_posting);
                mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
                mPV.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.horizontalpb_diary));

                // If the baby is not found, "TA" is used as the name in the tips text.
                Baby baby = BabyProvider.getInstance().getBabyById(mMoment.getBabyId());
                String babyName = baby==null?"TA":baby.getDisplayName();
                // The tips text shows the reveal case if one is set, otherwise the age formatted
                // with myFuturesBirthday; for a case of null and an age of 18 it shows the
                // birthday string built from 18.
                String shownAge = postTCRevealCase;
                if(TextUtils.isEmpty(shownAge)) {
                    if(postTCRevealAge != null) {
                        shownAge = Global.getString(R.string.myFuturesBirthday, postTCRevealAge);
                    }
                }
                // The quantity given to the plurals resource is 1 for a boy and 2 otherwise,
                // including an unknown baby, so the resource's quantity forms decide the wording.
                int plurals;
                if(baby != null && baby.isBoy()) {
                    plurals = 1;
                } else {
                    plurals = 2;
                }
                mTipsTV.setText(Global.getQuantityString(R.plurals.diary_posting_tips, plurals, babyName, shownAge));
                mTipsTV.setVisibility(View.VISIBLE);

                mBtn1.setVisibility(View.GONE);
                mDoneBtn.setText(R.string.post_done);
                setBtnEnable(mDoneBtn, false);
                break;
            case STATE_POST_DONE:
                mStateDoneIV.setVisibility(View.VISIBLE);
                mPV.setVisibility(View.INVISIBLE);
                // The title says posted or saved depending on whether any reveal field is set.
                if(isPostDiaryToTC()) {
                    mTitleTV.setText(R.string.diary_posted);
                    mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
                } else {
                    mTitleTV.setText(R.string.diary_saved);
                    mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.orange_ffb62d));
                }

                mDoneBtn.setText(R.string.post_done);
                setBtnEnable(mDoneBtn, true);
                break;
            case STATE_POST_DIARY_ERROR:
                mStateDoneIV.setVisibility(View.GONE);
                if(isPostDiaryToTC()) {
                    mTitleTV.setText(R.string.diary_posted_error);
                    mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
                } else {
                    mTitleTV.setText(R.string.diary_saved_error);
                    mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.orange_ffb62d));
                }
                // Shows the retry button, which onViewClick handles in the error state.
                mBtn1.setText(R.string.post_retry);
                mBtn1.setVisibility(View.VISIBLE);

                mDoneBtn.setText(R.string.post_cancel);
                setBtnEnable(mDoneBtn, true);
                break;
        }
    }

    /**
     * The task wraps mMoment. The "action_from" extra sets its statistics flag, and the listener
     * is registered before the task is handed to the manager.
     */
    private void startToPostDiary() {
        if(mUploadTask != null) {
            mUploadTask.setState(400);
        }
        mUploadTask = new THDiaryUploadTask(mMoment);
        mUploadTask.quickUpload4Statistics = getIntent().getBooleanExtra("action_from", false);
        mUploadTask.addUploadTaskListener(this);
        THUploadTaskManager.getInstance().addDiaryTask(mUploadTask);
    }

    /**
     * Returns early when the title view is not bound. For a progress of 42 in DIARYING the title
     * becomes the diary_saving text followed by "42%"; in DONE or error only the bar moves.
     */
    private void refreshUploadingProcess(int process) {
        if(mTitleTV==null)
            return;

        mPV.setProgress(process);
        switch (mCurrentState) {
            case STATE_POST_DIARYING:
                mTitleTV.setText(Global.getString(R.string.diary_saving)+process+"%");
                mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.orange_ffb62d));
                break;
            case STATE_POST_OBMETIX:
                mTitleTV.setText(Global.getString(R.string.diary_posting)+process+"%");
                mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.th_blue));
                break;
        }
    }

    /**
     * Only toggles the enabled flag; the button text is set by the callers.
     */
    private void setBtnEnable(TextView tv, boolean enable) {
        tv.setEnabled(enable);
    }

    /**
     * btn1 opens the capsule type dialog in DIARYING or DONE and retries in the error state; the
     * done button's action also depends on the state.
     */
    @OnClick({R.id.upload_diary_dialog_btn1, R.id.upload_diary_dialog_doneBtn})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.upload_diary_dialog_btn1:
                if(mCurrentState == STATE_POST_DIARYING) {
                    showPostDateDialog();
                } else if(mCurrentState == STATE_POST_DONE) {
                    showPostDateDialog();
                } else if(mCurrentState == STATE_POST_DIARY_ERROR) {
                    //Post Fail执行retry
                    mCurrentState = STATE_POST_DIARYING;
                    refreshState();

                    // A retry clears the age, date and case, so the retried upload posts no
                    // capsule unless one is chosen again; the mail type and recipient are kept.
                    postTCRevealOn = null;
                    postTCRevealAge = null;
                    postTCRevealCase = null;
                    startToPostDiary();
                }
                break;
            case R.id.upload_diary_dialog_doneBtn:
                if(mCurrentState == STATE_POST_DIARYING) {
                    // Pressing done during the upload only tidies the buttons and tips; the upload
                    // task keeps running.
                    mPostForgetIt = true;
                    mTipsTV.setVisibility(View.INVISIBLE);
                    mBtn1.setVisibility(View.GONE);
                    mDoneBtn.setText(R.string.post_done);
                    setBtnEnable(mDoneBtn, false);
                } else if(mCurrentState == STATE_POST_DONE) {
                    //Post Done执行done
                    if(isPostDiaryToTC()) {
                        // For a capsule, the moment's id is recorded in newDiaryToTCId, and the
                        // home list is told to refresh this baby and jump to the moment's months
                        // and days.
                        GlobalData.newDiaryToTCId.put(mMoment.id, false);
                        EventBus.getDefault().post(new HomeListGetDataDoneEvent(mMoment.baby_id));

                        EventBus.getDefault().post(new HomeListJumpToEvent(mMoment.months, mMoment.days));
                    }

                    // Outside send-direct mode the result stays as uploadDiaryDone set it.
                    if(sendDirect) {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else if(mCurrentState == STATE_POST_DIARY_ERROR) {
                    uploadDiaryCancel();
                }
                break;
        }
    }

    /**
     * Only the reveal fields count; the mail type and recipient alone do not make this true.
     */
    private boolean isPostDiaryToTC() {
        return postTCRevealOn != null || postTCRevealAge != null || postTCRevealCase != null ;
    }

    /**
     * Deletes the task if there is one and closes with RESULT_CANCELED; used by the error-state
     * cancel button and by a double back press.
     */
    public void uploadDiaryCancel() {
        if(mUploadTask!=null) {
            mUploadTask.deleteTask();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Called from the state-200 callback. Work with the server and the capsule post runs on the
     * calling thread, while screen changes go through runOnUiThread.
     */
    public void uploadDiaryDone() {
        // A moment that is not local leaves the screen in its current state with no result set.
        if(!mMoment.isLocal) {
            return;
        }
        // The fields are serialised before creation; postTC later copies fields_str into the
        // capsule content.
        mMoment.fields_str = ObmeTixFactory.parseCapsuleServerModelForObmeTix(mMoment.fields);
        NMoment nm = null;
        try {
            // Rich text editor的type是这个
            mMoment.type = "rich_text";
            // Any Throwable from creation leaves nm null, which leads to uploadDiaryFail.
            nm = NMomentFactory.getInstance().createMomentToServer(mMoment);
            UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "RICH_TEXT_POST");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(nm != null) {
            // A rich-text moment always gets its own event.
            NEventsFactory.getInstance().addMomentToEvent(nm);
            // Stores the server moment, and replacing mMoment makes postTC use its user id and
            // fields.
            NMomentFactory.getInstance().addOrUpdateData(nm, "upload_diary");
            mMoment = nm;

            // Runs right away with the current reveal fields and does nothing when none is set.
            postTC(postTCRevealAge, postTCRevealOn, postTCRevealCase, postTCMailType, postTCMailTo);

            // The ids are copied into finals for the runnable, which deletes the draft and records
            // the last upload time on ThreadHelper's prime thread, then closes the database
            // helper.
            final Long babyId = mMoment.getBabyId();
            final Long userId = mMoment.user_id;
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    DiaryDraftDBA dba = new DiaryDraftDBA(SolteFenApplication.getInstance());
                    dba.deleteDiaryDarftInDB(babyId, userId);
                    Global.saveLastUploadPhotoTime(babyId);
                    dba.close();
                }
            });

            // The result is set before the switch to DONE, so leaving the screen returns RESULT_OK
            // from here on.
            setResult(RESULT_OK);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentState = STATE_POST_DONE;
                    refreshState();
                }
            });
        } else {
            uploadDiaryFail();
        }
    }

    /**
     * Sets RESULT_CANCELED and switches to the error state on the UI thread, where retry and
     * cancel become available.
     */
    public void uploadDiaryFail() {
        setResult(RESULT_CANCELED);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCurrentState = STATE_POST_DIARY_ERROR;
                refreshState();
            }
        });
    }

    /**
     * Detaching the listener keeps later task callbacks from reaching this destroyed screen; the
     * task itself is not deleted here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mUploadTask != null) {
            mUploadTask.removeUploadTaskListener(this);
            mUploadTask = null;
        }
    }

    /**
     * While uploading: a press at 0 ms shows a toast, a press at 1500 ms cancels, and a press at
     * 2500 ms only shows the toast again. In DONE it acts like the done button, and in the error
     * state it does nothing.
     */
    @Override
    public void onBackPressed() {
        if(mCurrentState == STATE_POST_DIARYING || mCurrentState == STATE_POST_OBMETIX) {
            if(System.currentTimeMillis() - pressBackTime < 2000) {
                uploadDiaryCancel();
            } else {
                THToast.show(R.string.prompt_cancel_upload_letter);
                pressBackTime = System.currentTimeMillis();
            }
        } else if(mCurrentState == STATE_POST_DONE) {
            mDoneBtn.performClick();
        }
    }

    /**
     * The dialog result replaces the date, case and mail fields, clears the age and starts the
     * capsule animation.
     */
    private void showPostDateDialog() {
        ChooseTimecapTypeDialog.launch(getSupportFragmentManager(), new ChooseTimecapTypeDialog.OnMailInfoListener() {
            @Override
            public void onInfoResult(String mail_type, String reveal_case, Date reveal_on, String mail_to) {
                postTCRevealOn = reveal_on;
                postTCRevealAge = null;
                postTCRevealCase = reveal_case;
                postTCMailTo = mail_to;
                postTCMailType = mail_type;
                setPostTimeDone();
            }
        });
    }

    //region Custom Date Methods. from CustomObmeTixTypeDialog.OnCustomObmetixTypeClickListener

    @Override
    public void onShowFutureBirthday() {
        // The chosen future age becomes the only reveal field, and the animation follows.
        Baby baby = BabyProvider.getInstance().getBabyById(mMoment.baby_id);
        mDateSelectedDialog = new FutureDateSelectDialog(this,
                R.style.theme_dialog_transparent2,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postTCRevealAge = mDateSelectedDialog.getDialogSelected();
                        postTCRevealCase = null;
                        postTCRevealOn = null;
                        mDateSelectedDialog.dismiss();
                        setPostTimeDone();
                    }
                },
                baby.id);
        mDateSelectedDialog.show();
    }

    /**
     * Dismisses the type dialog, stores the date and case tip, clears the age and starts the
     * animation.
     */
    @Override
    public void onCustomDateSelected(int age, String case_tip, Date date) {
        mShowPostDateDialog.dismiss();
        postTCRevealOn = date;
        postTCRevealAge = null;
        postTCRevealCase = case_tip;
        setPostTimeDone();
    }

    /**
     * The earliest selectable date is one year from the current time.
     */
    @Override
    public void onCustomDateClicked(Date startTime) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        showCustomDateDialog(startTime, c.getTimeInMillis());
    }

    /**
     * The picker starts at startTime, or at the current time when it is null. When the baby's
     * birthday is known, the latest selectable date is the birthday plus 100 years.
     */
    private void showCustomDateDialog(Date startTime, long minTime) {
        Baby baby = BabyProvider.getInstance().getBabyById(mMoment.baby_id);
        Calendar dialog_select_date = Calendar.getInstance();
        if(startTime == null) {
            startTime = new Date();
        }
        dialog_select_date.setTime(startTime);
        customTimeDialog = new DateSelectDialog(this, R.style.theme_dialog_transparent2, dialog_select_date,new View.OnClickListener()  {
            @Override
            public void onClick(View view) {
                // With the type dialog open the date is only passed to it; otherwise it is stored
                // as the reveal date without starting the animation.
                if(mShowPostDateDialog != null && mShowPostDateDialog.isShowing()) {
                    Date d = customTimeDialog.getDateSelected();
                    mShowPostDateDialog.setCustomDate(d);
                } else {
                    postTCRevealOn = customTimeDialog.getDateSelected();
                    postTCRevealAge = null;
                    postTCRevealCase = null;
                }
                customTimeDialog.dismiss();
            }},
                "user_custom",
                minTime);

        if(baby != null) {
            Date bir = baby.getBirthday();
            if(bir != null) {
                Calendar endC = Calendar.getInstance();
                endC.setTime(bir);
                endC.add(Calendar.YEAR, 100);
                customTimeDialog.setMaxTime(endC.getTimeInMillis());
            }
        }
        customTimeDialog.show();
    }
    //endregion

    private void setPostTimeDone() {
        // Every reveal choice ends here, so a choice made in DONE also posts the capsule through
        // the animation end handler.
        switchDiaryToObmeTixAnim();
    }

    /**
     * Each icon animates for 600 ms, the incoming one starts 200 ms later, and both move 150 dp
     * converted to pixels.
     */
    private final int ANIM_DELAY = 200;
    private final int ANIM_DURATION = 600;
    private final int ANIM_DISTANCE = DeviceUtils.dpToPx(150d);
    /**
     * The diary icon fades out while moving up by ANIM_DISTANCE, and the second icon fades in
     * while rising from ANIM_DISTANCE below; when that ends the main icon is reset and shows the
     * capsule.
     */
    private void switchDiaryToObmeTixAnim() {
        PropertyValuesHolder outPvh_height = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);   //透明度
        PropertyValuesHolder outPvh_alpha = PropertyValuesHolder.ofFloat("translationY", 0, -ANIM_DISTANCE);
        final ObjectAnimator fadeOutAnim = ObjectAnimator.ofPropertyValuesHolder(mStateIconIV, outPvh_height, outPvh_alpha);
        fadeOutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mStateIconIV.setImageResource(R.drawable.btn_post_soltefen_diary);
                mStateDoneIV.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detached after its first run so the reverse() in the fade-in end handler does
                // not call it again.
                animation.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel is routed to the end handler so that cleanup still happens.
                onAnimationEnd(animation);
            }
        });

        PropertyValuesHolder inAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder inHeight = PropertyValuesHolder.ofFloat("translationY", ANIM_DISTANCE, 0.0f);
        final ObjectAnimator fadeInAnim = ObjectAnimator.ofPropertyValuesHolder(mStateIcon2IV, inAlpha, inHeight);
        fadeInAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set transparent before it becomes visible so it does not show at full opacity
                // before the animation's first frame.
                mStateIcon2IV.setAlpha(0);
                mStateIcon2IV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);

                // A zero-length reverse snaps the main icon back to full opacity and its starting
                // position before it shows the capsule image.
                fadeOutAnim.setDuration(0);
                fadeOutAnim.reverse();

                mStateIconIV.setImageResource(R.drawable.btn_post_soltefen_cap);
                mStateIconIV.setVisibility(View.VISIBLE);
                mStateIcon2IV.setVisibility(View.GONE);

                // In DONE, OBMETIX is applied first for its color, tips and progress drawable,
                // then DONE restores the finished buttons. The capsule is posted off the UI thread
                // because the diary is already uploaded. Otherwise uploadDiaryDone() posts it
                // later.
                if(mCurrentState == STATE_POST_DONE) {
                    mCurrentState = STATE_POST_OBMETIX;
                    refreshState();
                    mCurrentState = STATE_POST_DONE;
                    refreshState();
                    ThreadHelper.runOnPrimeThread(new Runnable() {
                        @Override
                        public void run() {
                            postTC(postTCRevealAge, postTCRevealOn, postTCRevealCase, postTCMailType, postTCMailTo);
                        }
                    });
                } else {
                    mCurrentState = STATE_POST_OBMETIX;
                    refreshState();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel is routed to the end handler, so the state switch and capsule post still
                // happen.
                onAnimationEnd(animation);
            }
        });
        // Both animations start together, and the start delay staggers the incoming icon.
        fadeOutAnim.setDuration(ANIM_DURATION);
        fadeInAnim.setDuration(ANIM_DURATION);
        fadeInAnim.setStartDelay(ANIM_DELAY);
        fadeOutAnim.start();
        fadeInAnim.start();
    }

    /**
     * Cancelling the custom mode leaves all reveal fields as they were.
     */
    @Override
    public void onCustomModeCancel() {

    }

    /**
     * 300 reports progress, 200 finishes the diary, and any error state or 400 shows a toast and
     * marks failure on the UI thread; other states are ignored.
     */
    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double process, int state, String errorStr) {
        switch (state){
            case 300:
                // subscribeOn(mainThread) runs the map, which updates views, on the main thread;
                // the cast truncates, so 42.9 becomes 42.
                Single.just((int)process)
                        .map(new Func1<Integer, Object>() {
                            @Override
                            public Object call(Integer integer) {
                                refreshUploadingProcess(integer);
                                return null;
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber());
                break;
            case 200:
                uploadDiaryDone();
                break;
            default:
                if(THUploadTask.isErrorState(state) || state == 400) {
                    THToast.show(R.string.upload_obmetix_failed);
                    ThreadHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadDiaryFail();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Returns without posting when there is no moment or no reveal field. A missing age is sent as
     * -1, each capsule gets a fresh random client_id and is marked to seal, and its content and
     * version come from the moment. Location and weather come from the helpers. A null return from
     * the server factory is only logged; otherwise the capsule is saved locally, counted in
     * analytics and announced with PostObmeTixEvent.
     */
    public void postTC(Integer age, Date on, String _case, String mail_type, String mail_to) {
        if(mMoment == null)
            return;
        if(age != null || on != null || _case != null) {
            ObmeTix tc = new ObmeTix();
            tc.client_id = UUID.randomUUID().toString();
            tc.user_id = mMoment.user_id;
            tc.reveal_case = _case;
            if(age == null) {
                age = -1;
            }
            tc.reveal_age = age;
            tc.reveal_on = on;
            tc.content_str = mMoment.fields_str;
            tc.version = mMoment.fields_version;
            tc.mail_type = mail_type;
            tc.mail_to = mail_to;

            tc.location = LocationHelper.getLastLocation();
            tc.lat = LocationHelper.getLocationLat();
            tc.lng = LocationHelper.getLocationLng();

            tc.should_seal = true;

            tc.weather_text = WeatherHelper.getLocalWeather();

            tc = ObmeTixServerFactory.createObmeTixToServer(tc);
            if(tc!=null) {
                LogHelper.e("S: 发布未来的信成功");
                ObmeTixFactory.saveObmeTix(tc);
                UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "RICH_TEXT_SNED");

                EventBus.getDefault().post(new PostObmeTixEvent(tc));
            } else {
                LogHelper.e("F: 发布未来的信失败");
            }
        }
    }
}

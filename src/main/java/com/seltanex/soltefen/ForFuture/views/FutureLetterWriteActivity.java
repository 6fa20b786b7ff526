/*
 * Screen for writing and publishing a future letter (an ObmeTix) for a baby, using a rich editor
 * with text, photo, video and voice blocks. loadData picks the baby, applies launch extras and
 * snapshots the letter's starting state; menu and bottom buttons all route through onViewClick to
 * save a draft, publish, or update an existing letter. Publishing queues a THDiaryUploadTask whose
 * state callbacks drive UploadNewLetterDialog and, when it finishes, either convert the letter to
 * a server copy or push the edited fields with postUpdate. The saved content and age, plus the
 * org* fields, are compared against the letter on back press and on save, to decide between
 * prompting, updating or just closing.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.ForFuture.beans.EventBus.DeleteTCDraftEvent;
import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.ForFuture.contracts.FutureLetterWriteContract;
import com.seltanex.soltefen.ForFuture.presenters.FutureLetterWritePresenter;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.PrivacyAdapter;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.CustomObmeTixTypeDialog;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.FutureDateSelectDialog;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.VideoHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.WeatherHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.timecaps.ObmeTixUtils;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.views.timecaps.event.TimecapModifyEvent;
import com.seltanex.soltefen.views.timecaps.event.TimecapNewEvent;
import com.seltanex.soltefen.views.timecaps.widget.CompleteReceiverInfoDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FutureLetterWriteActivity extends FutureLetterBaseActivity
        implements FutureLetterWriteContract.View
        , FutureAudioRecordingView.FutureAudioRecordingListener
        , UploadNewLetterDialog.UploadCancelController
        , CustomObmeTixTypeDialog.OnCustomObmetixTypeClickListener
        , ITHUploadTaskListener
        , AdapterView.OnItemSelectedListener {

    /**
     * True when the letter already exists and is not local. Edits then go to the server through
     * postUpdate instead of a new upload, and the menu shows a single save action.
     */
    boolean isEditMode = false;

    @BindView(R.id.future_letter_audioRecordingView)
    FutureAudioRecordingView audioRecordingView;
    /**
     * Only assigned in setPresenter. Location handling and draft saving go through it.
     */
    FutureLetterWriteContract.Presenter mPresenter;
    /**
     * Wall-clock start of the current voice recording in milliseconds, used to work out its length
     * when recording stops.
     */
    private long startRecordAudio;
    private Baby mBaby;
    private FutureDateSelectDialog birthdaySelectDialog;
    private UploadNewLetterDialog uploadLetterDialog;

    View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };
    /**
     * Set only after a new letter's server copy is stored. Back press then closes through
     * cancelView instead of offering to save a draft.
     */
    boolean hasUploaded = false;
    /**
     * Receives the reveal case, reveal date and recipient from CompleteReceiverInfoDialog, writes
     * all three into the letter and redraws the header.
     */
    public CompleteReceiverInfoDialog.OnSendListener onSetReceiverListener = new CompleteReceiverInfoDialog.OnSendListener() {
        @Override
        public void onSend(String reveal_case, Date reveal_on, String mail_to) {
            mObmeTix.reveal_case = reveal_case;
            mObmeTix.reveal_on = reveal_on;
            mObmeTix.mail_to = mail_to;

            refreshHeaderView();
        }
    };
    /**
     * Values as they stood at the end of loadData. updateMail compares them against the letter to
     * tell a property-only edit from no edit at all.
     */
    private String orgRevealCase;
    private Date orgRevealOn;
    private String orgPrivacy;
    private String orgMailTo;
    private PrivacyAdapter mPrivacyAdapter;
    /**
     * Privacy picker. Its adapter is filled in loadData and changes reach the letter through
     * onItemSelected.
     */
    @BindView(R.id.future_letter_privacyBtn)

    Spinner mPrivacyBtn;

    @Override
    protected boolean onCreateNewObmeTix() {
        // With a preset type and entity, the new letter takes that entity's mail type and title.
        // Otherwise both start as empty strings.
        if(hasType && entity != null){
            mObmeTix = ObmeTixFactory.createNewObmeTix(entity.mail_type, entity.title);
        }else
            mObmeTix = ObmeTixFactory.createNewObmeTix("", "");

        return true;
    }

    @Override
    protected void initActivityBaseView() {
        // Registered here and unregistered in onDestroy, so the subscriber stays active for the
        // whole screen lifetime.
        EventBus.getDefault().register(this);

        getActionbarBase().setTitle("");
        getActionbarBase().setElevation(50);

        // The reference is not kept here. mPresenter is only set when setPresenter is called.
        new FutureLetterWritePresenter(this);

        // Hides the keyboard when the user starts dragging the editor list.
        richEditorView.recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void loadData() {
        isEditMode = null != mObmeTix && !mObmeTix.isLocal;

        // A baby id of zero or less means none is stored on the letter, so the currently selected
        // baby is used instead.
        if(mObmeTix.baby_id <= 0)
            mBaby = BabyProvider.getInstance().getCurrentBaby();
        else
            mBaby = BabyProvider.getInstance().getBabyById(mObmeTix.baby_id);
        // Without a baby, none of the date or media features can work, so the screen closes before
        // the base class loads anything.
        if(null == mBaby){
            finish();
            return;
        }

        super.loadData();

        if (getIntent().hasExtra("day")) {
            // The "day" extra is applied as a number of years added to the birthday. For example,
            // 3 gives a reveal date three years after birth. A value of 0 or -1 leaves reveal_on
            // unchanged.
            mObmeTix.reveal_age = getIntent().getIntExtra("day", -1);
            if(mObmeTix.reveal_age > 0)
                mObmeTix.reveal_on = DateHelper.addYears(mBaby.getBirthday(), mObmeTix.reveal_age);
        } else if (getIntent().hasExtra("key_name")) {
            // "type" is read only alongside "key_name". It is kept for publishObmetix, which
            // applies it as the reveal case.
            inputRevealCase = getIntent().getStringExtra("type");
            mObmeTix.reveal_case = getIntent().getStringExtra("key_name");
        }
        // These two values are the baseline that onBackPressed and updateMail compare against.
        // They are reset whenever a draft is saved.
        mLastSaveContent = mObmeTix.content_str;
        mLastSaveAge = mObmeTix.reveal_age;

        refreshTakenAt();

        requestLocationPermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                // The location callback is optional. The letter is only updated when a presenter
                // exists, and the listener is cleared after the first result so later location
                // updates are ignored.
                LocationHelper.getCurrentLocationStr(FutureLetterWriteActivity.this, new LocationHelper.LocationListener() {
                    @Override
                    public void getLocationCaptionAndCityComplete(String caption, String city, String location, String country, String province, String district, String street) {
                        if(mPresenter != null) {
                            mPresenter.setLocation(location);
                            mObmeTix.location = mPresenter.getLocation();
                            refreshTakenAt();
                        }
                        LocationHelper.clearListener();
                    }
                });
            }

            @Override
            public void requestPermissionFail(int requestCode) {
                THToast.show(R.string.no_permission_location_content);
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
            }
        });

        // The adapter is scoped to the currently selected baby id, not necessarily to mBaby.
        mPrivacyAdapter = new PrivacyAdapter();
        mPrivacyAdapter.setShowCustomArrow(false);
        mPrivacyAdapter.setShowIcon(true);
        mPrivacyAdapter.setBabyIds(new long[]{BabyProvider.getInstance().getCurrentBabyId()});
        mPrivacyAdapter.setTextSize(14);
        mPrivacyBtn.setAdapter(mPrivacyAdapter);
        // The spinner starts on the letter's current privacy, so an untouched picker keeps the
        // stored value.
        mPrivacyBtn.setSelection(mPrivacyAdapter.getPositionByPrivacy(mObmeTix.privacy));
        mPrivacyBtn.setOnItemSelectedListener(this);

        // Snapshot taken after every launch extra and the privacy selection have been applied, so
        // these count as the starting state.
        orgRevealCase = mObmeTix.reveal_case;
        orgRevealOn = mObmeTix.reveal_on;
        orgMailTo = mObmeTix.mail_to;
        orgPrivacy = mObmeTix.privacy;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        TextView tv;
        // New or local letters get two actions, save draft and send. Existing server letters get a
        // single save action that runs updateMail.
        if(null == mObmeTix || mObmeTix.isLocal){
            inflater.inflate(R.menu.actionbar_menu_two_tvs, menu);

            tv = (TextView) menu.findItem(R.id.textView1).getActionView();
            TextView tv_send = (TextView) menu.findItem(R.id.textView2).getActionView();
            tv.setText(R.string.save_to_draft);
            ViewHelper.setTextViewDrawable(tv, R.drawable.btn_save, 0, 0, 0);
            tv.setCompoundDrawablePadding(DeviceUtils.dpToPx(5.0));
            tv_send.setText(R.string.btn_send);
            ViewHelper.setTextViewDrawable(tv_send, R.drawable.btn_send, 0, 0, 0);
            tv_send.setCompoundDrawablePadding(DeviceUtils.dpToPx(5.0));

            tv.setOnClickListener(menuListener);
            tv_send.setOnClickListener(menuListener);
        }else{
            inflater.inflate(R.menu.actionbar_menu_tv, menu);
            tv = (TextView) menu.findItem(R.id.textView).getActionView();
            tv.setText(R.string.btn_save);
            ViewHelper.setTextViewDrawable(tv, R.drawable.btn_send, 0, 0, 0);
            tv.setCompoundDrawablePadding(DeviceUtils.dpToPx(5.0));
            tv.setOnClickListener(menuListener);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setPresenter(FutureLetterWriteContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void showUploadDialog(){
        // The old dialog is detached from this controller before it is replaced, so it can no
        // longer cancel the upload that the new dialog tracks.
        if(uploadLetterDialog != null)
            uploadLetterDialog.setUploadCancelController(null);

        uploadLetterDialog = new UploadNewLetterDialog(this);
        uploadLetterDialog.setUploadCancelController(this);
        uploadLetterDialog.setObmeTix(mObmeTix);
        uploadLetterDialog.show();
    }

    @Override
    public boolean cancelUpload() {
        // Returns true only when there was a task to delete. With no task, the dialog is told
        // nothing was cancelled.
        if(mUploadTask != null) {
            mUploadTask.deleteTask();
            return true;
        }
        return false;
    }

    @Override
    public void cancelView() {
        // TimecapNewEvent is posted so other screens can refresh after this one closes.
        finish();
        EventBus.getDefault().post(new TimecapNewEvent());
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double progress, int state, String error_code) {
        switch (state) {
            case 300:
                Single.just((int)progress)
                    .map(new Func1<Integer, Object>() {
                        @Override
                        public Object call(Integer progress) {
                            if(uploadLetterDialog != null)
                                uploadLetterDialog.updateProgress(progress);
                            return null;
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber());
                break;
            // State 200 starts the post-upload step.
            case 200:
                onObmeTixUploadDone();
                break;
            default:
                // states in 600..699 mean the upload failed
                if(state >= 600 && state <= 699){
                    THToast.show(R.string.upload_obmetix_failed);
                    // The dismiss is posted to the UI thread because the callback thread is not
                    // guaranteed.
                    ThreadHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadLetterDialog != null)
                                uploadLetterDialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Runs after the upload task reports done. Edit mode only pushes the changed fields. A new
     * letter is stamped with place, coordinates, weather and the seal flag, then converted to its
     * server copy off the main thread.
     */
    private void onObmeTixUploadDone() {
        // for timecap edit we don't update the location;
        if (isEditMode) {
            hideProgressDialog();

            mObmeTix.processSomeData();
            //Edit mode
            postUpdate();
        } else {
            String place = mPresenter.getLocation();
            // If the presenter never got a place, the last location known to LocationHelper is
            // used instead.
            if(TextUtils.isEmpty(place))
                place = LocationHelper.getLastLocation();
            mObmeTix.location = place;
            mObmeTix.lat = LocationHelper.getLocationLat();
            mObmeTix.lng = LocationHelper.getLocationLng();
            mObmeTix.should_seal = true;
            mObmeTix.weather_text = WeatherHelper.getLocalWeather();

            Single.just(mObmeTix)
                    .map(new Func1<ObmeTix, ObmeTix>() {
                        @Override
                        public ObmeTix call(ObmeTix obmeTix) {
                            // processSomeData and the server conversion run on the io scheduler.
                            // Only the result handling comes back to the main thread.
                            mObmeTix.processSomeData();

                            return ObmeTixServerFactory.createObmeTixToServer(mObmeTix);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<ObmeTix>() {
                        @Override
                        public void onNext(ObmeTix obmeTix) {
                            if (null != obmeTix) {
                                // The server copy keeps the local type. The local draft is deleted
                                // and announced, and the server copy is saved in its place, so the
                                // letter is not listed twice.
                                obmeTix.type = mObmeTix.type;

                                ObmeTixDBA.getInstance().deleteObmeTix(mObmeTix.id, false);
                                EventBus.getDefault().post(new DeleteTCDraftEvent(mObmeTix));
                                ObmeTixFactory.saveObmeTix(obmeTix);
                                EventBus.getDefault().post(new PostObmeTixEvent(obmeTix));
                                THToast.show(R.string.upload_obmetix_success);
                                uploadLetterDialog.finishUpload(true);
                                setResult(Activity.RESULT_OK);
                                // After this, back press closes through cancelView instead of
                                // prompting about drafts.
                                hasUploaded = true;
                            } else {
                                THToast.show(R.string.upload_obmetix_failed);
                                // A null server copy counts as failure. The local draft is not
                                // deleted in that case.
                                uploadLetterDialog.finishUpload(false);
                            }
                        }
                    });
        }
    }

    /**
     * Kept as a single name for every place that changes the reveal data. It currently only
     * redraws the header.
     */
    private void refreshTakenAt() {
        refreshHeaderView();
    }

    @Override
    public void showDateDialog() {
        hideSoftInput();

        // The receiver dialog is seeded with the letter's reveal case. When that is empty,
        // typeName is used unless the mail type is "other" (in any letter case).
        String subject_type = mObmeTix.reveal_case;
        if(TextUtils.isEmpty(subject_type)
                && !"other".equalsIgnoreCase(mObmeTix.mail_type))
            subject_type = typeName;
        CompleteReceiverInfoDialog.show(getSupportFragmentManager()
                , subject_type, mObmeTix.reveal_on, mObmeTix.mail_to, onSetReceiverListener);
    }

    @Override
    public void onShowFutureBirthday() {
        if(mBaby == null)
            return;

        birthdaySelectDialog = new FutureDateSelectDialog(
                this
                , R.style.theme_dialog_transparent2
                , onDateSet
                , mBaby.id);

        // The case is set to "birthday" while the dialog is open. Confirming through onDateSet
        // replaces it with an age-based reveal.
        mObmeTix.reveal_case = "birthday";
        birthdaySelectDialog.show();
    }

    @Override
    public void onCustomDateClicked(Date customDate) {
        // The date picker's default is one year from now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);

        showCustomDateDialog(customDate, calendar.getTimeInMillis());
    }

    @Override
    public void onCustomDateSelected(int customMode, String subject, Date date) {
        // A custom date replaces any age-based reveal. reveal_age -1 marks the letter as
        // date-based, and an empty subject clears the reveal case.
        if (customObmeTixDialog != null)
            customObmeTixDialog.dismiss();

        mObmeTix.setRevealOn(date);
        mObmeTix.reveal_age = -1;

        if(!TextUtils.isEmpty(subject)){
            mObmeTix.setRevealCase(subject);
        }else {
            mObmeTix.setRevealCase(null);
        }
        refreshTakenAt();
    }

    @Override
    public void onCustomModeCancel() {
    }

    private DateSelectDialog customTimeDialog;
    private CustomObmeTixTypeDialog customObmeTixDialog;
    /**
     * Reveal case taken from the "type" launch extra. When set, publishObmetix applies it over the
     * current reveal case.
     */
    private String inputRevealCase;

    private void showCustomDateDialog(Date customDate, long defaultDate) {
        // A null starting date falls back to the current time.
        if (customDate == null) {
            customDate = new Date();
        }

        Calendar customizedDate = Calendar.getInstance();
        customizedDate.setTime(customDate);

        customTimeDialog = new DateSelectDialog(this
                , R.style.theme_dialog_transparent2
                , customizedDate
                , onCustomDialogListener
                , "user_custom"
                , defaultDate
                , new String[0]);
        // When the birthday is known, the picker is capped 100 years after it. A birthday in year
        // Y allows dates up to the same day in year Y+100. Without a baby or birthday, no cap is
        // set.
        if (mBaby != null) {
            Date bd = mBaby.getBirthday();
            if (bd != null) {
                Calendar maxCalendar = Calendar.getInstance();
                maxCalendar.setTime(bd);
                maxCalendar.add(Calendar.YEAR, 100);
                customTimeDialog.setMaxTime(maxCalendar.getTimeInMillis());
            }
        }


        customTimeDialog.show();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard closes only when the
            // user drags, not during fling or idle.
            if(newState == 1) {
                hideSoftInput();
            }
        }
    };

    @OnClick({R.id.future_letter_audioBtn, R.id.future_letter_photoBtn, R.id.future_letter_videoBtn})
    void onViewClick(View v) {
        hideSoftInput();

        if (null == mObmeTix) {
            return;
        }
        switch (v.getId()) {
            case R.id.textView:
                updateMail();
                break;
            case R.id.textView1:
                saveDraft();
                break;
            case R.id.textView2:
                publishObmetix();
                break;
            case R.id.future_letter_audioBtn:
                // Recording starts only once microphone permission is granted. A permanent denial
                // opens the permission screen instead.
                requestRecordPermission(new AppCompatBaseActivity.RequestPermissionListener() {
                    @Override
                    public void requestPermissionSuccess(int requestCode) {
                        startAudioRecording();
                    }

                    @Override
                    public void requestPermissionFail(int requestCode) {
                        THToast.show(R.string.no_permission_record_content);
                    }

                    @Override
                    public void requestPermissionNeverAskAgain(int requestCode) {
                        openRequestPermissionActivity(requestCode);
                    }
                });
                break;
            case R.id.future_letter_photoBtn:
                // The picker's result comes back through onActivityResult. The video variant
                // passes "video" so that chooseVideo handles the result.
                NewPhotoLocalGridActivity.launchActivityBySingleSelect(this, mBaby.getId());
                break;
            case R.id.future_letter_videoBtn:
                NewPhotoLocalGridActivity.launchActivityBySingleSelect(this, mBaby.getId(), "video", false);
                break;
        }
    }

    /**
     * Save action for an existing letter. The editor data is serialized off the main thread and
     * compared with the last saved content. Changed content is re-published; unchanged content
     * with changed properties is only updated; no change at all just closes the screen.
     */
    private void updateMail() {
        Single.just(richEditorView.getData())
                .map(new Func1<List<RichMetaDataModel>, Boolean>() {
                    @Override
                    public Boolean call(List<RichMetaDataModel> richMetaDataModels) {
                        // Counts as unchanged when there was no saved content and the editor is
                        // empty, or when the serialized editor data matches the saved content
                        // exactly.
                        return (TextUtils.isEmpty(mLastSaveContent) && richMetaDataModels.size() == 0)
                                || TextUtils.equals(mLastSaveContent, ObmeTixFactory.parseCapsuleServerModelForObmeTix(new CapsuleServerModel(richMetaDataModels)));
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Boolean equal) {
                        if(!equal)
                            publishObmetix();
                        else if (ObmeTixUtils.isPropertyModified(orgRevealCase, orgRevealOn, orgMailTo, orgPrivacy, mObmeTix)) {
                            showWaitingUncancelDialog();
                            postUpdate();
                        } else
                            finish();
                    }
                });
    }

    /**
     * Sends the reveal date, case, recipient, content and privacy for this letter's id. Success
     * closes the screen and posts TimecapModifyEvent. Failure shows a toast and keeps the screen
     * open so the user can retry.
     */
    private void postUpdate(){
        ObmeTixServerFactory.updateRevealOn(mObmeTix.id, mObmeTix.reveal_on, mObmeTix.reveal_case, mObmeTix.mail_to, mObmeTix.content_str, mObmeTix.privacy, new DataCallback<ObmeTix>() {
            @Override
            public void dataLoadSuccess(ObmeTix obmeTix, Object... paras) {
                hideProgressDialog();
                finish();
                EventBus.getDefault().post(new TimecapModifyEvent());
            }

            @Override
            public void dataLoadFail(Object... paras) {
                THToast.show(R.string.prompt_modify_fail);
                hideProgressDialog();
            }

        });
    }

    /**
     * Both checks run before any dialog or task is created. A letter with no text, or with no
     * reveal case, never starts an upload.
     */
    private void publishObmetix() {
        if(isTCNullContent()){
            THToast.show(R.string.prompt_content_empty);
            return;
        }

        if(TextUtils.isEmpty(mObmeTix.reveal_case)) {
            THToast.show(Global.getString(R.string.no_subject_tips));
            return;
        }

        // New letters show the cancellable upload dialog and are saved as a draft first, with no
        // listener. Edit mode shows an uncancellable wait dialog instead.
        if (isEditMode) {
            showWaitingUncancelDialog();
        } else {
            showUploadDialog();

            mPresenter.saveDraft(BabyProvider.getInstance().getCurrentBaby(), mObmeTix, null);
        }

        // The launch-time reveal case wins over whatever the letter holds, and reveal_at is
        // cleared along with it.
        if (!TextUtils.isEmpty(inputRevealCase)) {
            mObmeTix.reveal_case = inputRevealCase;
            mObmeTix.reveal_at = null;
        }

        // Any earlier task is put into state 400 before it is replaced, so only the newest task
        // reports to this screen.
        if (null != mUploadTask) {
            mUploadTask.setState(400);
        }
        mUploadTask = new THDiaryUploadTask(mObmeTix);
        // This activity receives the task's state changes in onTHUploadTaskStateChangedListener.
        mUploadTask.addUploadTaskListener(this);
        THUploadTaskManager.getInstance().addDiaryTask(mUploadTask);
    }

    private void saveDraft() {
        showDataLoadProgressDialog();
        // The listener shows a toast and hides the progress dialog but keeps the screen open.
        mPresenter.saveDraft(BabyProvider.getInstance().getCurrentBaby(), mObmeTix, new DraftListener(true, false, true));
    }

    /**
     * Moves the change baseline to the saved draft, so the next back press only prompts if
     * something changed after this save.
     */
    private void recordLastDraft(ObmeTix draft) {
        if(null == draft)
            return;
        mLastSaveContent = draft.content_str;
        mLastSaveAge = draft.reveal_age;
    }

    private void startAudioRecording() {
        audioRecordingView.setVisibility(View.VISIBLE);
        audioRecordingView.setStateListener(this);
        audioRecordingView.start();

        // Start time is taken after the view starts recording. The stop handler subtracts it to
        // get the clip length.
        startRecordAudio = System.currentTimeMillis();
    }

    private void stopAudioRecording() {
        // The listener is removed so a late stop callback from the hidden view is not inserted
        // into the editor.
        audioRecordingView.setVisibility(View.GONE);
        audioRecordingView.setStateListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9100 is handled here. Other codes are passed to the base class.
        switch (requestCode){
            case 9100:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String filePath = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                        if (!TextUtils.isEmpty(filePath)) {
                            String type = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE");
                            if ("video".equals(type)) {
                                // The "duration" extra is divided by 1000 and truncated, so 65,400
                                // becomes 65. That is the same seconds unit chooseVideo uses when
                                // it probes the file.
                                chooseVideo(filePath
                                        , data.getIntExtra("width", 0)
                                        , data.getIntExtra("height", 0)
                                        , data.getLongExtra("duration", 0) / 1000);
                            } else {
                                chooseImage(filePath);
                            }
                        }
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFutureAudioRecordingStop(String filePath) {
        LogHelper.e("A Path:" + filePath);
        stopAudioRecording();

        long current = System.currentTimeMillis();
        // Length is wall-clock time since startAudioRecording, truncated to whole seconds. For
        // example, 12,345 ms is stored as 12.
        long duration = (current - startRecordAudio);
        richEditorView.insertMediaData(new RichVoiceDataModel(filePath, duration / 1000));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(null == mObmeTix)
            return;

        // When the spinner's tag holds the selected position, the selection is ignored and the
        // letter's privacy is left unchanged.
        if(mPrivacyBtn.getTag() != null && (Integer)mPrivacyBtn.getTag() == position)
            return;

        // Privacy is read from the spinner's current position, not from the position argument.
        String pri = mPrivacyAdapter.getPrivacy(mPrivacyBtn.getSelectedItemPosition());
        mObmeTix.privacy = pri;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onBackPressed() {

        // Checks run in order. An empty letter leaves without a prompt. An uploaded letter closes
        // through cancelView. An existing letter leaves without any draft handling.
        if(isTCNullContent()) {
            super.onBackPressed();
            return;
        }

        if(hasUploaded){
            cancelView();
            return;
        }

        if(isEditMode){
            stopAudioRecording();
            super.onBackPressed();
            return;
        }

        mObmeTix.processSomeData();
        // The prompt appears only when the reveal age or content differs from the last saved
        // baseline. Yes saves a draft and leaves. No leaves without saving.
        if(mObmeTix != null && (mLastSaveAge != mObmeTix.reveal_age || !StringHelper.equal(mLastSaveContent, mObmeTix.content_str))) {

            SimpleDialogTwoBtn dialogTwoBtn = new SimpleDialogTwoBtn(FutureLetterWriteActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.saveDraft(BabyProvider.getInstance().getCurrentBaby(), mObmeTix, new DraftListener(true, true, false));
                }
            });
            dialogTwoBtn.setDefMsgContent(Global.getString(R.string.noSaveToDraft));
            dialogTwoBtn.setTitle(Global.getString(R.string.saveDialogTitle));
            dialogTwoBtn.setConfirmContent(Global.getString(R.string.yes));
            dialogTwoBtn.setCancelContent(Global.getString(R.string.no));
            dialogTwoBtn.setCancelable(true);
            dialogTwoBtn.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the base back handling directly so the draft check above is not run a
                    // second time.
                    FutureLetterWriteActivity.super.onBackPressed();
                }
            });
            dialogTwoBtn.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any recording still in progress, and unregisters the subscriber registered in
        // initActivityBaseView.
        audioRecordingView.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Whether the capsule has no content, or only a single empty text block.
     */
    private boolean isTCNullContent(){
        // Any missing link in the letter, content or moments chain counts as empty. Exactly one
        // block counts as empty only when it is text with empty content. Any other count of blocks
        // returns false.
        if (null == mObmeTix || null == mObmeTix.content || null == mObmeTix.content.moments)
            return true;
        if(mObmeTix.content.moments.size() == 1){
            RichMetaDataModel model = mObmeTix.content.moments.get(0);
            return model.isText() && TextUtils.isEmpty(model.content);
        }else{
            return false;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_future_letter_write;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDateEvent(FutureLetterWriteShowDateEvent event){

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Callback for presenter draft saves. Its three flags let the save-draft button, the
     * back-press prompt and other callers share one result handler.
     */
    private class DraftListener implements FutureLetterWriteContract.FutureLetterWriteSaveToDraftListener {

        private boolean needShowToast;
        private boolean needFinish;
        private boolean needHideProgressDialog;

        public DraftListener(boolean showToast, boolean needFinish, boolean needHideProgressDialog) {
            this.needShowToast = showToast;
            this.needFinish = needFinish;
            this.needHideProgressDialog = needHideProgressDialog;
        }

        @Override
        public void onFutureLetterWriteSaveToDraftDone(ObmeTix draft) {
            // On success, the baseline is updated before anything else, so a later back press
            // compares against this draft.
            if(null != draft) {
                recordLastDraft(draft);
                if(needShowToast) THToast.show(R.string.saveDraftSuccess);
                if(needFinish)
                    FutureLetterWriteActivity.super.onBackPressed();
                EventBus.getDefault().post(new TimecapNewEvent());
            }else{
                if(needShowToast) THToast.show(R.string.saveDraftFail);
            }

            // The progress dialog is hidden on both success and failure when requested.
            if (needHideProgressDialog)
                hideProgressDialog();
        }
    }

    /**
     * Content and reveal age from the last save. They start from the letter's loaded values in
     * loadData and are compared on back press and in updateMail.
     */
    private String mLastSaveContent;
    private int mLastSaveAge;
    /**
     * The current upload task, if any. It is replaced on each publish and deleted by cancelUpload.
     */
    private THDiaryUploadTask mUploadTask;

    /**
     * Reads the picked image's size and rotation on the io scheduler, then inserts it on the main
     * thread. A missing file maps to null and nothing is inserted. The progress dialog is hidden
     * on both success and error.
     */
    private void chooseImage(final String path) {
        showDataLoadProgressDialog();
        Single.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, RichImageDataModel>() {
                    @Override
                    public RichImageDataModel call(String path) {
                        if (!FileUtils.isFileExists(path))
                            return null;

                        int size[] = CalendarHelper.getImageSizeOnOritation(path);
                        int orientation = ImageHelper.getImageRotateDegrees(path);
                        // The orientation in degrees is stored separately from the width and
                        // height values returned by getImageSizeOnOritation.
                        RichImageDataModel dataModel = new RichImageDataModel(path, size[0], size[1]);
                        dataModel.orientation = orientation;
                        return dataModel;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RichImageDataModel>() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(RichImageDataModel richImageDataModel) {
                        if(richImageDataModel != null){
                            richEditorView.insertMediaData(richImageDataModel);
                        }

                        hideProgressDialog();
                    }
                });
    }

    /**
     * The missing-file check runs before the progress dialog is shown, so a bad path returns
     * without any UI change.
     */
    private void chooseVideo(String filePath, int width, int height, long duration) {
        if (!FileUtils.isFileExists(filePath))
            return;

        RichVideoDataModel dataModel = new RichVideoDataModel(filePath, null);
        dataModel.picture_width = width;
        dataModel.picture_height = height;
        dataModel.duration = duration;

        showDataLoadProgressDialog();
        Single.just(dataModel)
                .subscribeOn(Schedulers.io())
                .map(new Func1<RichVideoDataModel, RichVideoDataModel>() {
                    @Override
                    public RichVideoDataModel call(RichVideoDataModel videoDataModel) {
                        // The file is probed only when the picker left a value at zero, and each
                        // field is filled only if it is still zero. For example, a given width of
                        // 1080 with height 0 keeps 1080 and takes only the height from the probe.
                        if(videoDataModel.picture_width == 0 || videoDataModel.picture_height == 0 || videoDataModel.duration == 0){
                            VideoHelper.VideoInfoBean videoInfoBean = VideoHelper.getVideoInfo(videoDataModel.local_res_path);
                            if (videoDataModel.picture_width == 0) {
                                videoDataModel.picture_width = videoInfoBean.videoWidth;
                            }
                            if (videoDataModel.picture_height == 0) {
                                videoDataModel.picture_height = videoInfoBean.videoHeight;
                            }
                            if (videoDataModel.duration == 0) {
                                videoDataModel.duration = videoInfoBean.durationS;
                            }
                        }

                        // A frame file is created first and then moved. The path returned by the
                        // move replaces the temporary one.
                        videoDataModel.local_res_path_2 = ImageHelper.createVideoFrameFile(videoDataModel.local_res_path);

                        videoDataModel.local_res_path_2 = ImageHelper.moveVideoFrameToForever(videoDataModel.local_res_path, videoDataModel.local_res_path_2);
                        return videoDataModel;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RichVideoDataModel>() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(RichVideoDataModel richImageDataModel) {
                        if(richImageDataModel != null){
                            richEditorView.insertMediaData(richImageDataModel);
                        }

                        hideProgressDialog();
                    }
                });
    }

    /**
     * Confirm handler for the birthday dialog. It switches the letter to an age-based reveal: the
     * reveal case and date are cleared, and reveal_age takes the selected value.
     */
    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mObmeTix != null) {
                mObmeTix.setRevealCase(null);
                mObmeTix.reveal_age = birthdaySelectDialog.getDialogSelected();
                mObmeTix.setRevealOn(null);
            }

            refreshTakenAt();

            birthdaySelectDialog.dismiss();
        }
    };

    /**
     * Confirm handler for the custom date picker. If the custom type dialog is open, the date is
     * handed to it. Otherwise the date is applied directly as a date-based reveal with age -1 and
     * no case.
     */
    private View.OnClickListener onCustomDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (customObmeTixDialog != null && customObmeTixDialog.isShowing()) {
                // hand the picked date back to the custom type dialog
                Date customDate = customTimeDialog.getDateSelected();
                customObmeTixDialog.setCustomDate(customDate);
            } else {
                mObmeTix.setRevealOn(customTimeDialog.getDateSelected());
                mObmeTix.reveal_age = -1;
                mObmeTix.setRevealCase(null);
                refreshTakenAt();
            }
            // The picker is dismissed on both paths.
            customTimeDialog.dismiss();
        }
    };

    public static void launchActivity(Context context){
        // Same as starting an edit with no letter. The empty "type" extra has no effect because
        // loadData only reads it when "key_name" is present.
        launchEditActivity(context, null, "");
    }

    public static void launchActivity(Context context, TimecapEntity entity, boolean type){
        Intent intent = new Intent(context, FutureLetterWriteActivity.class);
        // The entity is passed as a sticky EventBus event, not an intent extra. Request code 321
        // is used only when the caller is an Activity; other contexts start the screen with no
        // result.
        if(entity != null)
            EventBus.getDefault().postSticky(entity);
        intent.putExtra("extra_boolean", true);
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, 321);
        } else {
            context.startActivity(intent);
        }
    }

    public static void launchEditActivity(Context context, ObmeTix entity, String caseName){
        Intent intent = new Intent(context, FutureLetterWriteActivity.class);
        // The letter is posted as a sticky event, and its id is also added as the "id" extra.
        // "type" carries the reveal case that publishObmetix applies when "key_name" was also
        // given.
        if (entity != null) {
            EventBus.getDefault().postSticky(entity);
            intent.putExtra("id", entity.getId());
        }
        intent.putExtra("type", caseName);
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, 321);
        } else {
            context.startActivity(intent);
        }
    }
}

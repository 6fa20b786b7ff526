/*
 * Provides the screen for writing and sending a future letter, held as an ObmeTix capsule in the
 * inherited obmeTix field and edited in a rich editor. The static launchers post the capsule or
 * template as a sticky EventBus event before starting the screen. showContent applies reveal
 * settings from the intent and records the starting content, reveal values, recipient mail and
 * privacy, so later exits can tell whether anything changed. Media chosen in other screens comes
 * back through onActivityResult, is prepared on a background thread, and is inserted into the
 * editor on the main thread. Sending opens LetterUploadActivity; an upload result of 200 runs
 * uploadCapsule, which creates the capsule on the server, swaps out the local draft and posts a
 * PostObmeTixEvent that this screen also receives to close itself.
 */
package com.seltanex.soltefen.views.future_letter.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import analytics.EventTracker;
import app.babies.BabyCache;
import app.db2.ObmeTixManager;
import app.dialog.DateTimePickerDialog;
import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;
import ui.futureletter.FutureLetterSavePresenter;
import app.gallery.MediaMetadataHelper;
import view.KeyboardHeightHelper;
import app.letters.FamilyObmeTixView;
import app.letters.ObmeTixLocator;
import app.media4.MediaUtils;
import app.network.ServerCallback;
import schedulers.ThreadPools;
import app.storage.FileUtils;
import app.support.SimpleSubscriber;
import upload3.UploadTaskListener;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.diary.model.BigCircleImage;
import com.seltanex.soltefen.views.future_letter.beans.events.DeleteTCDraftEvent;
import com.seltanex.soltefen.views.future_letter.beans.events.PostObmeTixEvent;
import com.seltanex.soltefen.views.letter.upload.LetterUploadActivity;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.local_gallery.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.seltanex.soltefen.widgets.audioRecord.BlurAudioRecordActivity;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view (setPresenter, setOpenDate), as an upload task listener
 * (onTHUploadTaskStateChangedListener), and as the privacy spinner's selection listener.
 */
public class FutureLetterWriteActivity extends FutureLetterBaseActivity implements FamilyObmeTixView, UploadTaskListener, AdapterView.OnItemSelectedListener {

    /**
     * Its adapter is built in showContent, and choosing an item writes the matching value into
     * obmeTix.privacy.
     */
    @BindView(R.id.privacy_spinner)
    Spinner mPrivacyBtn;
    @BindView(R.id.fragment_container)
    ViewGroup mRootView;
    /**
     * Inflated at most once, into permissionView, by the first call to setPermissionHintVisible.
     */
    @BindView(R.id.stub_permission_hint)
    ViewStub stubPermission;
    private View permissionView;

    private PrivacyAdapter privacyAdapter;
    /**
     * Set in showContent when the capsule is local or blocked. When true, uploadCapsule updates
     * the existing capsule instead of creating a new one, and onBackPressed leaves without the
     * discard dialog.
     */
    private boolean capsuleLocked = false;
    private TextView sendButton;
    /**
     * Updated by the keyboard listener; tryStartRecording reads it to decide whether to close the
     * keyboard first.
     */
    private boolean softInputShown;
    /**
     * Kept so that onDestroy can detach the same listener from mRootView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Assigned only through setPresenter or bindPresenter. sendCapsule and uploadCapsule both
     * dereference it, so it has to be bound before either one runs.
     */
    private ObmeTixLocator presenter;

    /**
     * contentText through privacy hold the capsule's values as showContent left them. saveOrExit
     * and onBackPressed compare the live capsule against them to decide whether to save, update or
     * just close.
     */
    private String contentText;
    private int revealAge;
    private String revealCase;
    private Date revealOn;
    private String mailTo;
    private String privacy;

    private DateTimePickerDialog revealCaseDialog;
    /**
     * Created on the first setOpenDate call and reused after that, so later calls show the dialog
     * without applying the new openDate.
     */
    private DateTimePickerDialog revealDateDialog;

    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };

    /**
     * Set only after uploadCapsule gets a server capsule back; from then on onBackPressed ignores
     * the back key.
     */
    private boolean isSaved = false;

    @Override
    public int onCreateBase() {
        return R.layout.activity_future_letter_write;
    }

    @Override
    public boolean allowsEmptyCapsule() {
        // Always returns true, and as a side effect replaces obmeTix with a new capsule. The
        // launchActivity path, where extraFlag is set and a template entity exists, takes the
        // entity's mail type and title; every other path uses empty strings.
        if (extraFlag && timecapEntity != null) {
            obmeTix = ObmeTixHelper.createCapsuleWithMailType(timecapEntity.mail_type, timecapEntity.title);
        } else {
            obmeTix = ObmeTixHelper.createCapsuleWithMailType("", "");
        }
        return true;
    }

    @Override
    public void showContent() {
        // Worked out before super.showContent so the flag reflects the capsule that is about to be
        // shown.
        capsuleLocked = obmeTix != null && (obmeTix.isLocal || obmeTix.blocked);
        updateEditorHint();
        super.showContent();
        // A "day" extra is read as an age in years. For example, day 18 sets reveal_age to 18 and
        // reveal_on to the baby's birthday plus 18 years. If the extra is missing its value,
        // reveal_age becomes -1 and reveal_on is left as it was.
        if (getIntent().hasExtra("day")) {
            obmeTix.reveal_age = getIntent().getIntExtra("day", -1);
            if (obmeTix.reveal_age > 0) {
                Baby baby = obmeTix.getBaby();
                if (baby != null) {
                    obmeTix.reveal_on = DateUtils2.addYears(baby.getBirthday(),
                            obmeTix.reveal_age);
                }
            }
        } else if (getIntent().hasExtra("key_name")) {
            obmeTix.reveal_case = getIntent().getStringExtra("key_name");
        }
        // The snapshot is taken after the intent extras are applied, so a reveal age that came
        // from the intent does not count as a user change.
        contentText = obmeTix.content_str;
        revealAge = obmeTix.reveal_age;

        refreshView();

        // The privacy options are built for the current baby only.
        long[] babies = new long[]{BabyCache.getInstance().getCurrentBabyId()};
        privacyAdapter = new PrivacyAdapter(babies, false, true);
        privacyAdapter.setShowArrow(false);
        privacyAdapter.setShowIcon(true);
        privacyAdapter.setTextSize(14);
        privacyAdapter.rebuildOptions();
        mPrivacyBtn.setAdapter(privacyAdapter);
        // The selection is set before the listener is attached.
        mPrivacyBtn.setSelection(privacyAdapter.indexOfValue(obmeTix.privacy));
        mPrivacyBtn.setOnItemSelectedListener(this);

        // Taken after the intent extras are applied, so isCapsuleChanged measures only the edits
        // made on this screen.
        revealCase = obmeTix.reveal_case;
        revealOn = obmeTix.reveal_on;
        mailTo = obmeTix.mail_to;
        privacy = obmeTix.privacy;
    }

    private void updateSendButton() {
        // This is the draft action view stored by onCreateOptionsMenu. Its text comes from a fixed
        // resource id, and it is enabled and coloured only when isContentEmpty is false.
        sendButton.setText(2131954282);
        if (isContentEmpty()) {
            sendButton.setEnabled(false);
            sendButton.setTextColor(ResourceUtils.getColor(R.color.black_white_40));
        } else {
            sendButton.setEnabled(true);
            sendButton.setTextColor(ResourceUtils.getColor(R.color.color_future_letter_send_button));
        }
    }

    @Override
    public void initActivityBaseView() {
        // Registration is needed to receive PostObmeTixEvent, and is undone in onDestroy.
        EventBus.getDefault().register(this);

        getHeaderHelper().setTitle("");
        getHeaderHelper().setElevation(0);

        // The constructed presenter is not kept here; the presenter field is filled only through
        // setPresenter.
        new FutureLetterSavePresenter(this);

        // Hide keyboard on scroll editor list.
        richEditorView.recyclerView.addOnScrollListener(scrollListener);
        // Each content change updates the draft button's enabled state.
        richEditorView.setRichEditorListener(() -> onEditorContentChanged());
        // Every capsule except an insurance one starts out marked dirty in the editor.
        richEditorView.dirty = obmeTix != null && !obmeTix.isInsurance();
        layoutListener = KeyboardHeightHelper.addKeyboardListener(this, mRootView,
                (view, hasOpenKeyboard, height) -> onKeyboardLayoutChanged(view, hasOpenKeyboard, height));

        // Locked insurance letters hide the header
        if (obmeTix != null && obmeTix.isInsurance() && (obmeTix.isLocal || obmeTix.blocked)) {
            getHeaderHelper().setVisible(false);
        }
    }

    private void onEditorContentChanged() {
        // sendButton is null whenever onCreateOptionsMenu chose a single-button layout, and in
        // that case there is nothing to update.
        if (sendButton != null) updateSendButton();
    }

    @Override
    public void showLoading() {
        // The hint is refreshed before the base class shows the content, so a change of recipients
        // reaches the editor.
        updateEditorHint();
        super.showLoading();
    }

    /**
     * When launched from an Activity, request code 321 lets the caller receive the RESULT_OK set
     * on send. Any other context starts the screen without a result. A null capsule adds only the
     * "type" extra.
     */
    public static void launchEditor(Context context, ObmeTix obmeTix, String key_name) {
        Intent intent = new Intent(context, FutureLetterWriteActivity.class);
        if (obmeTix != null) {
            EventBus.getDefault()
                    .postSticky(obmeTix);
            intent.putExtra("id", obmeTix.getId());
        }

        intent.putExtra("type", key_name);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 321);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as {@link #launchEditor}: the capsule goes sticky, its id and the type string in the
     * intent.
     */
    public static void launchEditActivity(Context context, ObmeTix obmeTix, String insType) {
        launchEditor(context, obmeTix, insType);
    }

    /**
     * Starts a new letter from a timecap template: the entity goes sticky and "extra_boolean" tells
     * {@link #allowsEmptyCapsule} to create the capsule with the entity's mail type and title.
     */
    public static void launchActivity(Context context, TimecapEntity entity) {
        Intent intent = new Intent(context, FutureLetterWriteActivity.class);
        if (entity != null) {
            EventBus.getDefault()
                    .postSticky(entity);
        }
        intent.putExtra("extra_boolean", true);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 321);
        } else {
            context.startActivity(intent);
        }
    }

    public static void launchForMember(Context context, IMember member) {
        if (member == null) {
            return;
        }

        // reveal_on is set to the epoch, new Date(0), to mark that no date has been chosen yet.
        // sendCapsule refuses to send, though it still saves drafts, while the reveal time is 0.
        ObmeTix obmeTix = ObmeTixHelper.createCapsule();
        obmeTix.to_members = new ArrayList<>();
        obmeTix.to_members.add(member);
        obmeTix.reveal_on = new Date(0);

        Intent intent = new Intent(context, FutureLetterWriteActivity.class);
        EventBus.getDefault()
                .postSticky(obmeTix);
        intent.putExtra("id", obmeTix.getId());

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 321);
        } else {
            context.startActivity(intent);
        }
    }

    private void refreshView() {
        // Redrawing goes through showLoading, which recomputes the editor hint before the base
        // class redraws.
        showLoading();
    }

    private void onKeyboardLayoutChanged(View rootView, boolean hasOpenKeyboard, int height) {
        softInputShown = hasOpenKeyboard;
    }

    private void startRecording() {
        hideSoftInput();
        BlurAudioRecordActivity.launchActivity(this);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A drag on the editor list closes the keyboard; other scroll states leave it alone.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hideSoftInput();
            }
        }
    };

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws if the object is not an ObmeTixLocator.
        bindPresenter((ObmeTixLocator) presenter);
    }

    public void bindPresenter(ObmeTixLocator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setOpenDate(Date openDate) {
        // Guards against showing a dialog on a destroyed activity when the presenter calls back
        // late.
        if (isDestroyed()) {
            return;
        }
        hideSoftInput();
        if (revealDateDialog == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(openDate);
            // The dialog starts at openDate and is given the current time as its last argument.
            revealDateDialog = new DateTimePickerDialog(this,
                    R.style.DatetimePickerDialog,
                    calendar,
                    revealOnConfirmListener,
                    "user_custom",
                    System.currentTimeMillis());
        }
        revealDateDialog.show();
    }

    private final View.OnClickListener revealOnConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen date is applied only when a capsule exists, but the dialog is dismissed
            // either way.
            if (obmeTix != null) {
                obmeTix.reveal_on = revealDateDialog.getDate();
                refreshView();
            }
            revealDateDialog.dismiss();
        }
    };

    private final View.OnClickListener revealCaseConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Choosing a concrete date sets reveal_age to -1 and clears reveal_case, so only the
            // date is left to decide when the letter opens.
            obmeTix.setRevealOn(revealCaseDialog.getDate());
            obmeTix.reveal_age = -1;
            obmeTix.setRevealCase(null);
            refreshView();
            revealCaseDialog.dismiss();
        }
    };

    @OnClick({R.id.future_letter_voice_button, R.id.future_letter_photo_button, R.id.future_letter_video_button})
    public void onViewClick(View v) {
        hideSoftInput();
        // Every branch below works on the capsule, so no click does anything until one is loaded.
        if (obmeTix == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.textView:
                // An insurance letter saves straight away. Other letters go through saveOrExit,
                // which may just close the screen when nothing has changed.
                if (obmeTix != null && obmeTix.isInsurance()) {
                    sendCapsule(false);
                } else {
                    saveOrExit();
                }

                break;
            case R.id.toolbar_menu_send: {
                sendCapsule(false);
            }
            break;
            case R.id.toolbar_menu_draft: {
                EventTracker.trackEvent(null, "letter_new_edit_save_draft");
                // block = true marks the capsule as a draft, which also skips the reveal-date
                // check in sendCapsule.
                sendCapsule(true);
            }
            break;
            case R.id.privacy_2: {
                SinglePhotoSelectActivity.launchWithFrom(this,
                        false,
                        MimeType.ofImage(),
                        "letter_photo",
                        getString(R.string.upload_input_text_hint));
            }
            break;
            case R.id.privacy_3:
                SinglePhotoSelectActivity.launchWithFrom(this,
                        false,
                        MimeType.ofVideo(),
                        "letter_video",
                        getString(R.string.upload_input_text_hint));
                break;
            case R.id.privacy_1:
                // When requestAudioPermission returns false, the hint is shown while the request
                // is pending. Each of the three callbacks hides it again.
                if (!requestAudioPermission(new AppCompatBaseActivity.PermissionCallback() {
                    @Override
                    public void onPermissionDenied(int requestCode) {
                        setPermissionHintVisible(false);
                        ToastUtils.showToastRes(R.string.no_permission_record_hint);
                    }

                    @Override
                    public void onPermissionPermanentlyDenied(int requestCode) {
                        setPermissionHintVisible(false);
                        openRequestPermissionActivity(requestCode);
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        // Recording starts before the hint is hidden.
                        tryStartRecording();
                        setPermissionHintVisible(false);
                    }
                })) {
                    setPermissionHintVisible(true);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // There are three layouts. An insurance letter gets one Save button. A remote, unblocked
        // letter gets one Send button. A blocked letter, a local letter, or a missing capsule gets
        // a draft button plus a Send button. Only the draft layouts keep the draft view in the
        // sendButton field.
        if (obmeTix != null && obmeTix.isInsurance()) {
            inflater.inflate(R.menu.menu_send_button, menu);
            TextView sendButton = (TextView) menu.findItem(R.id.textView).getActionView();
            sendButton.setText(R.string.action_save);
            sendButton.setOnClickListener(viewClickListener);
            // Clearing the field keeps onEditorContentChanged from touching a view that belongs to
            // an earlier menu.
            this.sendButton = null;
        } else if (obmeTix != null && !obmeTix.isLocal) {
            if (obmeTix.blocked) {
                inflater.inflate(R.menu.menu_future_letter_send, menu);
                sendButton = (TextView)menu.findItem(R.id.toolbar_menu_draft).getActionView();
                sendButton.setOnClickListener(viewClickListener);
                updateSendButton();
                // This local variable shadows the field. The Send item gets its own view, while
                // the field keeps the draft button.
                TextView sendButton = (TextView)menu.findItem(R.id.toolbar_menu_send).getActionView();
                sendButton.setText(R.string.action_send);
                sendButton.setOnClickListener(viewClickListener);
            } else {
                inflater.inflate(R.menu.menu_send_button, menu);
                TextView sendButton = (TextView) menu.findItem(R.id.textView).getActionView();
                sendButton.setText(R.string.action_send);
                sendButton.setOnClickListener(viewClickListener);
                this.sendButton = null;
            }
        } else {
            inflater.inflate(R.menu.menu_future_letter_send, menu);
            sendButton = (TextView)menu.findItem(R.id.toolbar_menu_draft).getActionView();
            sendButton.setOnClickListener(viewClickListener);
            updateSendButton();
            TextView sendButton = (TextView)menu.findItem(R.id.toolbar_menu_send).getActionView();
            sendButton.setText(R.string.action_send);
            sendButton.setOnClickListener(viewClickListener);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void updateEditorHint() {
        if (obmeTix != null) {
            String hint = ResourceUtils.getString(R.string.hint_future_letter_content);

            // The hint is personalised only for exactly one recipient. Zero or several recipients
            // keep the generic hint.
            if (obmeTix.to_members != null && obmeTix.to_members.size() == 1) {
                IMember mem = obmeTix.to_members.get(0);
                if (mem.isMyself()) {
                    hint = ResourceUtils.getString(R.string.hint_future_letter_content_to_self);
                } else {
                    String gender = mem.getMGender();
                    // An empty gender selects the "other" hint. A non-empty gender that is not
                    // male, boy, female or girl keeps the generic hint.
                    if (TextUtils.isEmpty(gender)) {
                        hint = ResourceUtils.getString(R.string.hint_future_letter_content_to_other);
                    }
                    if ("male".equals(gender) || "boy".equals(gender)) {
                        hint = ResourceUtils.getString(R.string.hint_future_letter_content_to_boy);
                    }
                    if ("female".equals(gender) || "girl".equals(gender)) {
                        hint = ResourceUtils.getString(R.string.hint_future_letter_content_to_girl);
                    }
                }
            }
            // hintText is a static field, so the chosen hint is shared by every RichEditorView.
            RichEditorView.hintText = hint;
        }
    }

    private void insertImageFromPath(String path) {
        showDataLoadProgressDialog();
        // File checks, size reading and rotation reading all run on a background pool. Only the
        // insert into the editor runs on the main thread.
        Single.just(path)
                .subscribeOn(ThreadPools.background())
                .map(new Func1<String, RichImageDataModel>() {
                    @Override
                    public RichImageDataModel call(String imagePath) {
                        RichImageDataModel imageData = null;
                        // An invalid file maps to null, which onNext skips, so nothing is inserted
                        // and the progress dialog still closes.
                        if (FileUtils.isValidMediaFile(imagePath)) {
                            int[] imageSize = MediaMetadataHelper.getImageSize(imagePath);
                            int orientation = ImageHelper.getImageRotateDegrees(imagePath);
                            imageData = new RichImageDataModel(imagePath, imageSize[0], imageSize[1]);
                            imageData.orientation = orientation;
                        }
                        return imageData;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<RichImageDataModel>() {
                    @Override
                    public void onNext(RichImageDataModel image) {
                        if (image != null) {
                            richEditorView.insertMediaData(image);
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    private void insertVideoFromUri(Uri uri) {
        showDataLoadProgressDialog();
        // In RxJava the position of subscribeOn does not matter for Single.just, so this map also
        // runs on the background pool even though subscribeOn comes after it.
        Single.just(uri)
                .map(new Func1<Uri, BigCircleImage>() {
                    @Override
                    public BigCircleImage call(Uri uri) {
                        BigCircleImage bigCircleImage = MediaUtils.buildImageFromUri(uri);
                        if (bigCircleImage != null && !TextUtils.isEmpty(bigCircleImage.video_local_path)) {
                            String videoPath = bigCircleImage.video_local_path;
                            // A video frame file is made as the cover and stored in originPath.
                            // The result is used only when both the cover and the video are valid
                            // media files; otherwise null is returned.
                            String coverTarget = BitmapHelper2.createVideoFrameFile(videoPath);
                            String cover = BitmapHelper2.copyImageFile(videoPath, coverTarget);
                            bigCircleImage.originPath = cover;
                            if (FileUtils.isValidMediaFile(bigCircleImage.originPath)
                                    && FileUtils.isValidMediaFile(bigCircleImage.video_local_path)) {
                                return bigCircleImage;
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(ThreadPools.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<BigCircleImage>() {
                    @Override
                    public void onNext(BigCircleImage bigCircleImage) {
                        if (bigCircleImage != null) {
                            RichVideoDataModel video = new RichVideoDataModel(bigCircleImage.video_local_path, bigCircleImage.originPath);
                            video.picture_width = bigCircleImage.picture_width;
                            video.picture_height = bigCircleImage.picture_height;
                            video.duration = bigCircleImage.duration;
                            richEditorView.insertMediaData(video);
                        }
                        hideProgressDialog();
                    }
                });
    }

    private void insertVideoFromPath(String videoPath, int width, int height, long duration) {
        // An invalid path returns before the progress dialog opens, so nothing needs to be hidden.
        if (!FileUtils.isValidMediaFile(videoPath)) {
            return;
        }
        RichVideoDataModel video = new RichVideoDataModel(videoPath, null);
        video.picture_width = width;
        video.picture_height = height;
        video.duration = duration;

        showDataLoadProgressDialog();
        Single.just(video)
                .subscribeOn(ThreadPools.background())
                .map(videoData -> fillVideoMetadata(videoData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<RichVideoDataModel>() {
                    @Override
                    public void onNext(RichVideoDataModel richVideoDataModel) {
                        if (richVideoDataModel != null) {
                            richEditorView.insertMediaData(richVideoDataModel);
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    // Fills in missing size and duration from the file and creates the cover frame
    public static RichVideoDataModel fillVideoMetadata(RichVideoDataModel video) {
        if (video.picture_width == 0 || video.picture_height == 0 || video.duration == 0L) {
            VideoInfoBean info = VideoInfoLoader.Companion.getVideoInfo(video.getLocalPath());
            if (video.picture_width == 0) {
                video.picture_width = info.getVideoWidth();
            }
            if (video.picture_height == 0) {
                video.picture_height = info.getVideoHeight();
            }
            if (video.duration == 0L) {
                video.duration = info.getDurationS();
            }
        }
        video.local_res_path = BitmapHelper2.copyImageFile(video.getLocalPath(),
                BitmapHelper2.createVideoFrameFile(video.getLocalPath()));
        return video;
    }

    private void setPermissionHintVisible(boolean visible) {
        // The hint exists only for the Chinese mainland locale; in every other locale this method
        // does nothing.
        if (!Global.isChineseMainlandLocale()) {
            return;
        }
        if (permissionView == null) {
            permissionView = stubPermission.inflate();
        }
        permissionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The text is set on every call, including the first call that inflates the stub.
        TextView tv = permissionView.findViewById(R.id.tv_permission_hint);
        tv.setText(R.string.rich_editor_permission_hint);
    }

    private void tryStartRecording() {
        // With the keyboard open, it is closed first and recording starts through
        // ThreadHelper.debounce with 300. startRecording closes the keyboard once more before
        // launching.
        if (softInputShown) {
            hideSoftInput();
            ThreadHelper.debounce(this::startRecording, 300);
        } else {
            BlurAudioRecordActivity.launchActivity(this);
        }
    }

    private boolean isCapsuleChanged(String revealCase, Date revealOn, String mailTo, String privacy, ObmeTix obmeTix) {
        if (obmeTix == null) {
            return true;
        }
        // Text fields are compared without regard to case, and null counts the same as empty. For
        // example, a snapshot "Birthday" against a current "birthday" is unchanged, while an empty
        // snapshot against "birthday" is changed.
        if (!TextUtils.isEmpty(revealCase) && !revealCase.equalsIgnoreCase(obmeTix.reveal_case)
                || TextUtils.isEmpty(revealCase) && !TextUtils.isEmpty(obmeTix.reveal_case)) {
            return true;
        }
        // The dates are compared by reference. Assigning a new Date with the same time still
        // counts as a change, while changing the same Date object in place does not.
        if (revealOn != obmeTix.reveal_on) {
            return true;
        }
        if (!TextUtils.isEmpty(mailTo) && !mailTo.equalsIgnoreCase(obmeTix.mail_to)
                || TextUtils.isEmpty(mailTo) && !TextUtils.isEmpty(obmeTix.mail_to)) {
            return true;
        }
        if (!privacy.equalsIgnoreCase(obmeTix.privacy)) {
            return true;
        }
        return false;
    }

    private boolean isContentEmpty() {
        // Content is empty when there is no capsule, no content, or no moment list, or when the
        // only moment is a text moment with empty text. With two or more moments it counts as
        // non-empty.
        if (obmeTix != null
                && obmeTix.content != null
                && obmeTix.content.moments != null) {
            if (obmeTix.content.moments.size() == 1) {
                RichMetaDataModel rich = obmeTix.content.moments.get(0);
                return rich.isText() && TextUtils.isEmpty(rich.content);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Unchanged means contentText and the editor are both empty, or contentText equals the
     * serialized editor data exactly. Changed content is sent; unchanged content with
     * changed settings goes through updateCapsule; otherwise the screen closes. Errors are
     * swallowed and the screen stays open.
     */
    private void saveOrExit() {

        // The editor data is read on the main thread; only the serialization and comparison run in
        // the background.
        Single.just(richEditorView.getData())
                .map(new Func1<List<RichMetaDataModel>, Boolean>() {
                    @Override
                    public Boolean call(List<RichMetaDataModel> richMetaDataModels) {
                        // The content is unchanged when both the snapshot and the editor are
                        // empty, or when the snapshot equals the serialized editor data exactly.
                        // Any difference in serialization, even one that looks harmless, counts as
                        // an edit.
                        return TextUtils.isEmpty(FutureLetterWriteActivity.this.contentText) && richMetaDataModels.size() == 0
                                || TextUtils.equals(FutureLetterWriteActivity.this.contentText, ObmeTixHelper.serializeCapsule(new CapsuleServerModel(richMetaDataModels)));
                    }
                }).subscribeOn(ThreadPools.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean unchanged) {
                        if (!unchanged) {    //要保存
                            sendCapsule(false);
                        } else {
                            // The update path shows a dialog that cannot be cancelled;
                            // updateCapsule hides it whether it succeeds or fails.
                            if (isCapsuleChanged(revealCase, revealOn, mailTo, privacy, obmeTix)) {
                                showWaitingUncancelDialog();
                                updateCapsule();
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8002 is the voice recording result, and 9100 and 9101 are picker results. Both picker
        // branches return without calling super. Every other request code reaches super.
        if (requestCode != 8002) {
            if (requestCode == 9100) {
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                    if (!TextUtils.isEmpty(path)) {
                        // For videos a content Uri is tried first. If none is found, the path is
                        // used with the width, height and duration extras, and the duration is
                        // divided by 1000.
                        if ("video".equals(data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE"))) {
                            Uri uri = MediaUtils.getVideoContentUri(this, path);
                            if (uri != null) {
                                insertVideoFromUri(uri);
                                return;
                            }
                            insertVideoFromPath(path, data.getIntExtra("width", 0), data.getIntExtra("height", 0),
                                    data.getLongExtra("duration", 0L) / 1000L);
                            return;
                        }
                        insertImageFromPath(path);
                        return;
                    }
                }
                return;
            }
            if (requestCode == 9101) {
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                    if (data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE").equals("video")) {
                        String uriPath = data.getStringExtra("uri");
                        if (TextUtils.isEmpty(uriPath)) {
                            if (!TextUtils.isEmpty(path)) {
                                insertVideoFromPath(path, data.getIntExtra("width", 0), data.getIntExtra("height", 0),
                                        data.getLongExtra("duration", 0L) / 1000L);
                            }
                            return;
                        }
                        VideoInfoLoader.Companion videoInfoLoader = VideoInfoLoader.Companion;
                        // With rotation 90 or 270 the file's width and height are swapped. For
                        // example, 1920x1080 at 90 degrees becomes 1080x1920. Width and height
                        // extras in the intent still take precedence over these values.
                        int rotation = videoInfoLoader.getRotation(uriPath);
                        VideoInfoBean info = videoInfoLoader.getVideoInfo(uriPath);
                        int width = info.getVideoWidth();
                        int height = info.getVideoHeight();
                        if (rotation == 90 || rotation == 270) {
                            int swap = height;
                            height = width;
                            width = swap;
                        }
                        // The "uri" string is passed to insertVideoFromPath as the path, and the
                        // duration comes from the file, not from the intent.
                        insertVideoFromPath(uriPath, data.getIntExtra("width", width), data.getIntExtra("height", height), info.getDurationS());
                        return;
                    }
                    if (!TextUtils.isEmpty(path)) {
                        insertImageFromPath(path);
                        return;
                    }
                }
                return;
            }
        } else if (resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("path");
            long duration = data.getLongExtra("duration", 0L);
            if (!TextUtils.isEmpty(path)) {
                // The recorder's duration is divided by 1000 before it is stored in the voice
                // model.
                richEditorView.insertMediaData(new RichVoiceDataModel(path, duration / 1000L));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A locked insurance letter cannot be left with the back key.
        if (obmeTix != null && obmeTix.isInsurance() && (obmeTix.isLocal || obmeTix.blocked)) {
            return;
        }

        // The checks run in order. Empty content leaves at once. After a save, back does nothing.
        // A locked capsule leaves without asking.
        if (isContentEmpty()) {
            super.onBackPressed();
            return;
        }
        if (isSaved) {
            return;
        }

        if (capsuleLocked) {
            super.onBackPressed();
            return;
        }

        // processSomeData runs before content_str is compared, so the comparison sees the
        // processed capsule. obmeTix is dereferenced here before the null check on the next
        // condition.
        obmeTix.processSomeData();
        if (obmeTix != null &&
                (revealAge != obmeTix.reveal_age
                        || !StringFormatUtils.equalsOrBothEmpty(contentText, obmeTix.content_str))) {

            // Confirming saves the letter as a draft through sendCapsule(true); the negative
            // button leaves without saving.
            HtmlTextDialog htmlTextDialog = new HtmlTextDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCapsule(true);
                }
            });
            htmlTextDialog.setHtml(Global.getStringResource(R.string.are_you_want_give_up_write_letter));
            htmlTextDialog.setTitle(Global.getStringResource(R.string.bought_success));
            htmlTextDialog.setConfirmText(Global.getStringResource(R.string.privacy_reset_save));
            htmlTextDialog.setCancelText(Global.getStringResource(R.string.are_you_want_give_up));
            htmlTextDialog.setCancelable(true);
            htmlTextDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FutureLetterWriteActivity.super.onBackPressed();
                }
            });
            htmlTextDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This calls the base showLoading directly, skipping this class's override, so the editor
        // hint is not recomputed on resume.
        super.showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener so the root view no longer refers to this activity after
        // it is destroyed.
        LocationHelper.clearCallback();
        EventBus.getDefault().unregister(this);
        KeyboardHeightHelper.removeGlobalLayoutListener(mRootView, layoutListener);
    }

    /**
     * Any PostObmeTixEvent, including the one posted by uploadCapsule, closes the screen with
     * RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostObmeTixEvent event) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void sendCapsule(boolean block) {
        // If content is empty, do not send.
        if (isContentEmpty()) {
            ToastUtils.showToastRes(R.string.toast_future_letter_content_required);
            return;
        }

        // Saving a draft does not need a reveal date.
        if (!block && obmeTix.reveal_on != null &&
                (obmeTix.reveal_on.getTime() == 0)) {
            ToastUtils.showToastRes(R.string.invalid_future_letter_reveal_date);
            return;
        }

        EventTracker.trackEvent(null, "letter_new_edit_send");

        // Without recipients only a toast is shown, and nothing is sent or saved.
        if (obmeTix.to_members == null || obmeTix.to_members.isEmpty()) {
            ToastUtils.showToastRes(R.string.future_letter_friend_selector_no_friend);
        } else {
            // The presenter is given the capsule before blocked is set, and the upload screen is
            // started after.
            presenter.fetchCapsule(obmeTix, null);
            obmeTix.blocked = block;
            LetterUploadActivity.start(this, obmeTix);
        }
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String mediaId, double progress, int result,
                                                   String taskKey) {
        // Only 200 moves on to uploadCapsule. 300 and 400 are ignored, and any code from 600 to
        // 699 shows an upload error toast.
        switch (result) {
            case 200: {
                // next step
                uploadCapsule();
            }
            break;
            case 300: {
            }
            break;
            case 400: {
            }
            break;
            default: {
                if (result >= 600 && result <= 699) {
                    ToastUtils.showToastRes(R.string.error_upload_task);
                }
            }
        }
    }

    private void uploadCapsule() {
        // A local or blocked capsule already exists, so its settings are sent through
        // updateCapsule and no new capsule is created.
        if (capsuleLocked) {
            hideProgressDialog();
            obmeTix.processSomeData();
            updateCapsule();
            return;
        }

        String lbsName = presenter.getLocation();

        // The presenter's location name is used first; LocationHelper's saved name is the fallback
        // when it is empty. The coordinates always come from LocationHelper.
        if (TextUtils.isEmpty(lbsName)) {
            lbsName = LocationHelper.getLocationName();
        }

        obmeTix.location = lbsName;
        obmeTix.lat = LocationHelper.getSavedLat();
        obmeTix.lng = LocationHelper.getSavedLng();
        obmeTix.should_seal = true;

        Single.just(obmeTix)
                .map(new Func1<ObmeTix, ObmeTix>() {
                    @Override
                    public ObmeTix call(ObmeTix obmeTix) {
                        // This map reads the activity's field rather than its lambda parameter, so
                        // it works on whatever capsule the field holds when the background step
                        // runs.
                        FutureLetterWriteActivity.this.obmeTix.processSomeData();
                        ObmeTix obmeTix1 = ObmeTixApi.createObmeTix(FutureLetterWriteActivity.this.obmeTix);
                        return obmeTix1;
                    }
                })
                .subscribeOn(ThreadPools.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObmeTix>() {
                    @Override
                    public void onNext(ObmeTix obmeTix) {
                        if (obmeTix != null) {
                            // The server copy takes the local capsule's type. The local draft is
                            // then deleted by its old id, and the new copy is saved in its place.
                            obmeTix.type = FutureLetterWriteActivity.this.obmeTix.type;
                            ObmeTixManager.getInstance().deleteCapsuleWithMoments(FutureLetterWriteActivity.this.obmeTix.id, false);

                            EventBus.getDefault().post(new DeleteTCDraftEvent(FutureLetterWriteActivity.this.obmeTix));
                            ObmeTixHelper.saveCapsule(obmeTix);

                            // This event reaches this screen's own onEvent, which sets RESULT_OK
                            // and finishes.
                            EventBus.getDefault()
                                    .post(new PostObmeTixEvent(obmeTix));
                            if (!FutureLetterWriteActivity.this.obmeTix.blocked) {
                                ToastUtils.showToastRes(R.string.future_letter_submitted);
                            } else {
                                ToastUtils.showToastRes(R.string.future_letter_save_draft_success);
                            }
                            setResult(RESULT_OK);
                            // Once isSaved is true, onBackPressed ignores the back key. Leaving
                            // the screen then relies on the PostObmeTixEvent posted just
                            // above.
                            isSaved = true;
                        } else {
                            // A null result leaves the screen open with isSaved still false, so
                            // the user can try again.
                            ToastUtils.showToastRes(R.string.error_upload_task);
                        }
                    }
                });
    }

    private void updateCapsule() {

        // Sends the current reveal date, case, recipient mail, content and privacy for the
        // existing id.
        ObmeTixApi.sendCapsuleByDate(obmeTix.id,
                obmeTix.reveal_on,
                obmeTix.reveal_case,
                obmeTix.mail_to,
                obmeTix.content_str,
                obmeTix.privacy,
                new ServerCallback<ObmeTix>() {
                    @Override
                    public void onSuccess(int code, ObmeTix response) {
                        hideProgressDialog();
                        // The screen closes only on success; on error it stays open with a toast.
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, ServerError error) {
                        ToastUtils.showToastRes(R.string.error_app);
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (obmeTix == null) return;
        // A non-null tag equal to the selected position is treated as a repeat selection and
        // ignored.
        if (mPrivacyBtn.getTag() != null && (Integer) mPrivacyBtn.getTag() == position) {
            return;
        }
        // The value is read from the spinner's current selection rather than from the position
        // argument.
        String privacy = privacyAdapter.valueAt(mPrivacyBtn.getSelectedItemPosition());
        obmeTix.privacy = privacy;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}

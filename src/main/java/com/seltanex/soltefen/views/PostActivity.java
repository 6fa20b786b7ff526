/*
 * Lets the user post a new photo or video moment for one or more babies, or edit an existing
 * moment on the server or one held locally before upload. Launch data arrives as intent extras or,
 * for local edits, a sticky EventBus event, and is read in getIntentDataInActivityBase.
 * initActivityBaseView then resolves the moment details off the main thread in initMomentInfo, and
 * bindMomentViews fills the views once the login and baby checks pass. The done action in the
 * options menu runs doneBtnClick. It either sends the edited moment to the server and handles the
 * reply in editHandler, posts an EditMomentEvent for a local edit, or creates and delivers one new
 * moment per baby. Fields such as type, filename, orientation, takenAt, babies, babyIds and
 * mPrivacy are shared state that these steps fill in and read in order.
 */
package com.seltanex.soltefen.views;

import com.seltanex.soltefen.views.home.HomeBaseActivity;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.PrivacyAdapter;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.DialogPickBuddyPost;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.events.UpdateMomentContentEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.VideoHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.loadingAndLogin.views.LoadingActivity;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AnimateForAddTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.TimeLineScrollEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.ImageTag.upload.bean.ImageSourceWithTag;
import com.seltanex.soltefen.views.ImageTag.upload.event.EditMomentEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeNEventChangeEvent;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;
import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.MediaFile;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PostActivity extends ActivityBase {
    private ImagePlus photoIV;
    private ImageView btnRotateClock;
    private ImageView btnRotateCounter;
    private EditText txtContentImg;
    private TextView btnTakenAt;
    private LinearLayout mShareLayout;
    private Switch shareSwitchIv;
    private Button mImageLocationBtn;
    /**
     * Starts as the current time. It is replaced by the moment's taken_at_gmt, by a date read from
     * the media file, or by the date dialog.
     */
    private Date takenAt = new Date();
    /**
     * Rotation in degrees, changed by plus or minus 90 on each rotate tap. It is only reduced
     * modulo 360 in doneBtnClick, so it can be negative or above 360 before then.
     */
    private int orientation;
    private DialogPickBuddyPost dialogPickBuddyPost;
    private DateSelectDialog dlgTakenAt;
    /**
     * Either "picture" or "video", checked case-insensitively by isPicture and isVideo; when null,
     * both checks are false.
     */
    private String type;
    /**
     * Video duration as returned by MediaInfo.getDuration, divided by 1000 when the moment is
     * created.
     */
    private long dura;
    /**
     * Kept index-aligned with babyIds and rebuilt by checkLoginAndBaby; entries may be null when
     * the provider has no baby for an id.
     */
    private Baby[] babies;
    private long[] babyIds;
    private String filename;
    private NMoment moment;
    /**
     * True when the screen was opened by a system share (ACTION_SEND); this changes how
     * initMomentInfo and checkLoginAndBaby find the file and the baby.
     */
    private boolean isActionSend;
    /**
     * Set when the intent carries the FLAG_MOMENT_EDIT extra, or when the sticky data holds a
     * moment.
     */
    private boolean editFlag;
    private String momentId;
    /**
     * When true and editing, the caption field gets focus with the cursor at its end and the soft
     * keyboard is forced open.
     */
    private boolean showKeyboard;
    private TextView mBtnPrivacy;
    /**
     * Privacy key shown by mBtnPrivacy and stored on the moment. It comes from the "tag" extra for
     * new posts, from the moment when editing, or from the privacy dialog.
     */
    private String mPrivacy;
    private String oldContentString;
    private TagFlowView tagListView;
    private View layoutCreateBy;
    private TextView tvCreateBy;

    /**
     * Sticky launch data from launchActivity. Its moment is edited in place and sent back in
     * EditMomentEvent.
     */
    private ImageSourceWithTag data;
    boolean isLocalEdit;
    /**
     * Index extra from launchActivity, -1 when absent, returned unchanged in EditMomentEvent.
     */
    int position;


    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    public int onCreateBase(){
        return R.layout.post;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Only the presence of the extra decides edit mode; its value is the id of the moment
            // to load.
            editFlag = intent.hasExtra("FLAG_MOMENT_EDIT");
            momentId = intent.getStringExtra("FLAG_MOMENT_EDIT");
            showKeyboard = intent.getBooleanExtra("keyboard_visible", false);
            isActionSend = Intent.ACTION_SEND.equals(intent.getAction());
        }

        // 本地编辑的数据通过粘性事件传入，取出后即移除
        data = EventBus.getDefault().removeStickyEvent(ImageSourceWithTag.class);
        if ( data != null) {
            moment = data.getnMoment();
            // The moment comes from the sticky data, so the id lookup in initMomentInfo is skipped
            // for local edits.
            position = intent.getIntExtra("index", -1);
            if (moment != null) {
                // Forcing edit mode here makes initMomentInfo use this in-memory moment and makes
                // doneBtnClick take the local-edit branch.
                editFlag = true;
                isLocalEdit = true;
            }
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Sets up the global context if no earlier screen has done so, because later helper calls
        // depend on it.
        if(!Global.initedContext)
            Global.initializeContext(this, true);
        if(Build.VERSION.SDK_INT > 21)
            getSupportActionBar().setElevation(0);
        layoutCreateBy = findViewById(R.id.layoutCreateBy);
        tvCreateBy = (TextView) findViewById(R.id.tvCreateBy);
        // initMomentInfo may query the moment store and read media duration, so it runs on the io
        // scheduler. A false result finishes the screen; true binds the views on the main thread.
        addRxTask(Single.just(0).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return initMomentInfo();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>(){
                    @Override
                    public void onNext(Boolean bool) {
                        if(!bool) finish();
                        else {
                            initViewWithMoment();
                        }
                    }
                })
        );
    }

    /**
     * Fills type, filename, orientation, takenAt, babyIds and dura from one of three sources: an
     * existing moment (edit), a shared stream (ACTION_SEND), or extras from launchPostActivity.
     * Returns false only when the moment cannot be found or the shared file path cannot be
     * resolved.
     */
    private boolean initMomentInfo() {
        Intent intent = getIntent();
        if(editFlag || intent == null) {
            if(moment == null){
                // Server edit path: looks the moment up by the id from the FLAG_MOMENT_EDIT extra.
                // A missing moment ends the screen through the false result.
                moment = NMomentFactory.getInstance().getMomentById(momentId);
                if(moment == null) return false;
            }

            type = moment.type;

            babyIds = new long[]{moment.baby_id};
            orientation = moment.orientation;
            takenAt = new Date(moment.taken_at_gmt);
            // A local path is used only when set. Otherwise filename stays null and the picture is
            // loaded from the moment's URL instead.
            if(!TextUtils.isEmpty(moment.local_res_path)) {
                filename = moment.local_res_path;
            }
            if(!TextUtils.isEmpty(filename)) {
                freshLocation(filename);
            }
        }else{
            if(isActionSend) {
                Uri uri;
                try {
                    uri = intent.getExtras().getParcelable(Intent.EXTRA_STREAM);
                    if (uri != null) {
                        // Tries to resolve the content URI to a file path first, and falls back to
                        // the raw URI path when that gives nothing.
                        filename = GetContentHelper.getRealPathFromURI(uri);
                        if(TextUtils.isEmpty(filename) && !TextUtils.isEmpty(uri.getPath())){
                            filename = uri.getPath();
                        }
                        if(MediaFile.isVideoMedia(filename)) {
                            type = "video";
                            // Negative durations are clamped to 0.
                            dura = Math.max(0, app.media3.MediaInfo.getDuration(filename));
                        }
                        else {
                            type = "picture";
                        }
                    }

                    if (TextUtils.isEmpty(filename)) {
                        THToast.show(R.string.prompt_not_found_pictures);
                        return false;
                    }

                    // Placeholder id; checkLoginAndBaby replaces babyIds with the baby that is
                    // found or picked for shared content.
                    babyIds = new long[]{0};
                }catch(Exception e) {
                    THToast.show(R.string.prompt_not_found_pictures);
                    return false;
                }
            }
            else{
                // These extras are the ones written by launchPostActivity; orientation is only
                // written there for pictures, so videos get 0.
                orientation = intent.getIntExtra("orientation", 0);
                babyIds = intent.getLongArrayExtra("baby_ids");
                type = intent.getStringExtra("type");
                filename = intent.getStringExtra("filename");
                dura = intent.getLongExtra("duration", 0);
                // Looks up the video duration from the file only when the caller did not supply a
                // positive one.
                if("video".equalsIgnoreCase(type) && dura <= 0) {
                    dura = Math.max(0, app.media3.MediaInfo.getDuration(filename));
                }
            }
        }
        return true;
    }

    /**
     * When checkLoginAndBaby sends the user to login or add-baby, the views stay unbound.
     * onRestart binds them later, when the user comes back.
     */
    private void initViewWithMoment() {
        if (!checkLoginAndBaby(false)) {
            return;
        }
        bindMomentViews();
    }

    /**
     * Runs after initMomentInfo has set type, filename and moment. initPhotoView must come first
     * because the later steps write into the views it finds.
     */
    private void bindMomentViews() {
        initPhotoView();

        if(editFlag) {
            if(isPicture())
                setHeaderTitle(Global.getString(R.string.header_edit_photo));
            else
                setHeaderTitle(Global.getString(R.string.header_edit_video));

            if(moment != null)
                tvCreateBy.setText(Global.getString(R.string.post_moment_edit_create_by, StringHelper.getRelationVisibleByKey(moment.relation)));
            // Edit mode shows the stored picture and caption and takes privacy from the moment,
            // instead of reading the local file.
            setServerPhotoData(moment);

            layoutCreateBy.setVisibility(View.VISIBLE);
        }else {
            layoutCreateBy.setVisibility(View.GONE);
            if(isPicture())
                setHeaderTitle(Global.getString(R.string.header_post_photo));
            else
                setHeaderTitle(Global.getString(R.string.header_post_video));
            File file = new File(filename);
            // A new post needs an existing file of a picture or video type; anything else closes
            // the screen without a message.
            if (!file.exists() || !MediaFile.isPVMedia(filename)) { // file not exist
                finish();
                return;
            }
            setPhotoLocalData(filename);
            // New posts take their starting privacy from the "tag" extra that launchPostActivity
            // writes.
            mPrivacy = getIntent().getStringExtra("tag");
            if(!TextUtils.isEmpty(filename))
                freshLocation(filename);
        }
        // Runs after both branches have set mPrivacy, so the button label matches whichever source
        // applied.
        refreshPrivacyButton();
    }

    private void refreshPrivacyButton() {
        mBtnPrivacy.setText(PrivacyAdapter.getPrivacyName(mPrivacy));
    }

    /**
     * Builds an icon span, then 5 spaces, then the string resource text.
     */
    private SpannableStringBuilder getDescription(int id) {
        return new SpanUtils().appendImage(R.drawable.icon_edit_des_default, 2)
                .appendSpace(5)
                .append(ResourceUtils.getString(id))
                .create();
    }

    /**
     * Resolves babies from babyIds and returns whether binding may go on. isInited is false on
     * first bind and true from onRestart. On first bind, a missing login or baby launches that
     * flow; from onRestart it closes the screen instead, so the user is not sent around again.
     */
    private boolean checkLoginAndBaby(boolean isInited) {
        if(isActionSend) {
            if(TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
                if(!isInited)
                    getLoginAccess();
                else
                    finish();
                return false;
            }
            // The share flow needs a baby to attach the moment to. With none, the user is sent to
            // add one.
            if(BabyProvider.getInstance().getBabyCount() == 0) {
                if(!isInited)
                    gotoAddBaby();
                else
                    finish();
                return false;
            }
            else if(BabyProvider.getInstance().getBabyCount() == 1){
                // With exactly one baby, that baby is chosen silently and replaces the {0}
                // placeholder set in initMomentInfo.
                babies= new Baby[1];
                babies[0] = BabyProvider.getInstance().getBabyById(BabyProvider.getFirstBabyId());
                babyIds = new long[1];
                babyIds[0] = babies[0].getId();
            }
            else {
                // With several babies, a pick dialog is shown and true is returned right away.
                // babies and babyIds are only set when the user taps an entry, which also
                // refreshes the date label for that baby.
                final List<Baby> babyList = new ArrayList<Baby>(BabyProvider.getInstance().getBabies());
                // Dismisses any dialog left from an earlier call, for example a call from
                // onRestart, so only one pick dialog is on screen.
                if (dialogPickBuddyPost != null && dialogPickBuddyPost.isShowing()) {
                    dialogPickBuddyPost.dismiss();
                    dialogPickBuddyPost = null;
                }

                dialogPickBuddyPost = new DialogPickBuddyPost(this,
                        new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                                babies = new Baby[1];
                                babies[0] = babyList.get(position);
                                babyIds = new long[1];
                                babyIds[0] = babies[0].getId();
                                refreshTakenAt();
                                dialogPickBuddyPost.dismiss();
                            }
                        }, babyList);
                dialogPickBuddyPost.show();

                return true;
            }
        }
        else {
            // Outside the share flow, babyIds comes from the launch extras or from the edited
            // moment; when it is null, the check fails quietly.
            if((babyIds == null)) {
                return false;
            }
            babies = new Baby[babyIds.length];
            for(int i = 0; i < babyIds.length; i++){
                babies[i] = BabyProvider.getInstance().getBabyById(babyIds[i]);
            }
            // A zero-length id array leaves nothing to post to, so the screen closes.
            if(babies.length == 0) {
                finish();
                return false;
            }
        }

        return true;
    }

    /**
     * Finds the editor views and sets them up for the media type. Pictures get rotate buttons and
     * the photo caption hint. Videos hide rotation, show the play overlay and use the video
     * caption hint.
     */
    private void initPhotoView() {
        photoIV = (ImagePlus)findViewById(R.id.img);
        mShareLayout = (LinearLayout)findViewById(R.id.rl_share);
        btnRotateClock = (ImageView)findViewById(R.id.btnRotateClock);
        btnRotateCounter = (ImageView)findViewById(R.id.btnRotateCounterClock);
        btnTakenAt = (TextView) findViewById(R.id.btnTakenAtImage);
        txtContentImg = (EditText) findViewById(R.id.txtDescription);

        btnTakenAt.setText(getDateString());
        findViewById(R.id.btnTakenAtImageBtn).setOnClickListener(onBtnTakenAtClicked);
        if(isPicture()) {
            btnRotateClock.setOnClickListener(onBtnRotateClicked);
            btnRotateCounter.setOnClickListener(onBtnRotateClicked);
            // && binds tighter than ||. Rotation is hidden when either the local file or the
            // moment's picture has a MIME type ending in "gif".
            if(!TextUtils.isEmpty(filename) && FileUtils.getMimeType(filename).endsWith("gif")
                    || (moment != null && FileUtils.getMimeType(moment.getPicture()).endsWith("gif"))) {
                btnRotateClock.setVisibility(View.GONE);
                btnRotateCounter.setVisibility(View.GONE);
            }
            else {
                btnRotateClock.setVisibility(View.VISIBLE);
                btnRotateCounter.setVisibility(View.VISIBLE);
            }

            txtContentImg.setHint(R.string.label_add_photo_caption);
        }
        else if(isVideo()) {
            btnRotateClock.setVisibility(View.GONE);
            btnRotateCounter.setVisibility(View.GONE);
            findViewById(R.id.imgVideoOverlay).setVisibility(View.VISIBLE);
            txtContentImg.setHint(R.string.label_add_video_caption);
        }
        mBtnPrivacy = ((TextView) findViewById(R.id.btn_privacy));
        findViewById(R.id.btn_privacyBtn).setOnClickListener(onPrivacyClicked);

        tagListView = (TagFlowView) findViewById(R.id.view_tag);
        // The tag view gets the moment and the current takenAt so its tags can refer to the
        // capture time; setTaken later updates that time.
        tagListView.setMoment(this, moment, takenAt.getTime());
        tagListView.setDatas(moment != null ? moment.getTags() : null);
        tagListView.setTagForBatch(false);

        shareSwitchIv = (Switch) findViewById(R.id.iv_share_switch);

        mImageLocationBtn = (Button) findViewById(R.id.btn_photo_location);

        // The location button only writes a log line; the place name is shown by freshLocation.
        mImageLocationBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                L.e("跳转位置编辑页面");
            }
        });

        // The share row is visible only when the app preference "tag_share" is true.
        mShareLayout.setVisibility(SharedPreferenceProvider.getInstance().getAppSPBoolean("tag_share", false)  ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the stored small-width picture rotated by the current orientation, and fills the
     * caption and privacy from the moment. oldContentString keeps the caption as loaded.
     */
    private void setServerPhotoData(NMoment moment) {
        if (moment == null) {
            return;
        }

        ImageLoaderHelper.getInstance()
                .rotate(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), photoIV, orientation);

        oldContentString = moment.content;
        txtContentImg.setText(oldContentString);

        mPrivacy = moment.getPrivacy();

        if(showKeyboard) {
            // Puts the cursor after the existing caption before focusing, so typing continues the
            // text.
            if(oldContentString != null)
                txtContentImg.setSelection(oldContentString.length());
            txtContentImg.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Shows a local file and derives takenAt from it. A load failure shows a toast and closes the
     * screen, switched to the UI thread because the listener may be called on a background thread.
     */
    private void setPhotoLocalData(final String filename) {
        final ImageLoaderListener mImageLoadingListener = new ImageLoaderListener() {
            @Override
            public void OnImageLoaderFail(final String imageUri) {
                PostActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadMediaError();
                    }
                });
            }

            @Override
            public void OnImageLoaderSuccess(String imageUri, Bitmap loadedImage) {

            }
        };

        if(isVideo()) {
            File file = new File(filename);
            // For videos, the file's last-modified time is used as the capture date.
            takenAt = new Date(file.lastModified());
            refreshTakenAt();

            ImageLoaderHelper.getInstance().show(filename, photoIV, mImageLoadingListener);
            tagListView.setTaken(takenAt.getTime());
        }
        else {
            // For pictures, the capture date is read from the file on the io scheduler. The image
            // is displayed and the date label and tag time are updated only after that read
            // finishes.
            addRxTask(Single.just(filename).map(new Func1<String, Date>() {
                @Override
                public Date call(String fName) {
                    return new Date(ViewHelper.getDateTakenFromPath(fName));
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseRxSubscriber<Date>(){
                @Override
                public void onNext(Date date) {
                    takenAt = date;
                    ImageLoaderHelper.getInstance().rotate(filename, photoIV, orientation, mImageLoadingListener);
                    refreshTakenAt();
                    tagListView.setTaken(takenAt.getTime());
                }
            }));
        }
    }

    @Override
    protected void onRestart() {
        // Binds the views only when the checks now pass, the views were never bound (photoIV is
        // still null), and initMomentInfo has already set type. This resumes the share flow after
        // login or add-baby.
        if (checkLoginAndBaby(true) && photoIV == null && type != null) {
            bindMomentViews();
        }
        // super.onRestart runs after the rebind, so the lifecycle continues with views already in
        // place.
        super.onRestart();
    }

    private void getLoginAccess() {
        // Logs out without closing this screen, so it is still on the back stack for onRestart to
        // resume after login.
        Global.logout(PostActivity.this, false);
        Intent mainIntent = new Intent(PostActivity.this, LoadingActivity.class);
        startActivity(mainIntent);
    }

    private void gotoAddBaby() {
        Global.log4Timeout("TI4OUT-11:");
        Intent intentBabyEdit = new Intent(PostActivity.this, HomeBaseActivity.class);
        startActivity(intentBabyEdit);
    }

    private void showLoadMediaError() {
        if (isVideo()) {
            THToast.show(R.string.prompt_loading_video_failed);
        }
        else {
            THToast.show(R.string.prompt_loading_picture_failed);
        }
        finish();
    }

    /**
     * Opens a list of privacy choices for the current babies. Picking one stores its key in
     * mPrivacy and updates the label.
     */
    private View.OnClickListener onPrivacyClicked = new View.OnClickListener()
    {
        public void onClick(View v) {
            final PrivacyAdapter psa = new PrivacyAdapter();
            psa.setBabyIds(babyIds);
            // When editing a moment posted by another user, the option for the current user alone
            // is hidden.
            if (moment != null && moment.user_id != UserProvider.getUserId()) {
                psa.setHideMyself(true);
            }
            AlertDialog dlg = new AlertDialog.Builder(PostActivity.this).setAdapter(psa, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPrivacy = psa.getPrivacy(which);
                    refreshPrivacyButton();
                }
            }).show();
            // The dialog window exists only after show(), so its width is set to 300dp afterwards.
            Window dialogWindow = dlg.getWindow();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dlg.getWindow().getAttributes());
            lp.width = DeviceUtils.dpToPx(300);
            dialogWindow.setAttributes(lp);

        }
    };

    /**
     * Updates the date label and marks dates that look wrong in red with a trailing "?". Returns
     * early when the label or babies are not ready yet, for example while the baby pick dialog is
     * still open.
     */
    private void refreshTakenAt() {
        if(btnTakenAt == null || babies == null) return;
        btnTakenAt.setText(getDateString());
        // Uses the latest birthday among the selected babies, skipping null babies and null
        // birthdays, so the youngest baby sets the limit.
        long biggestBirthday = 0;
        for(Baby baby:babies) {
            if(baby != null ) {
                if(baby.getBirthday() != null && baby.getBirthday().getTime() > biggestBirthday)
                    biggestBirthday = baby.getBirthday().getTime();
            }
        }
        // 1000 * 60 * 60 * 24 * 300 is 25,920,000,000 ms, or 300 days. A date 301 days before the
        // latest birthday is flagged; one 299 days before it is not.
        boolean beforeBirth = takenAt.getTime() + 1000L * 60 * 60 * 24 * 300 < biggestBirthday;
        if (beforeBirth || DateHelper.isAfterToday(takenAt)) {
            btnTakenAt.setText(btnTakenAt.getText() + "?");
            btnTakenAt.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
        } else {
            btnTakenAt.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_lightGray));
        }
    }

    /**
     * With exactly one known baby, adds the baby's age at takenAt after a middle dot; for several
     * babies, only the prettified date is shown.
     */
    private String getDateString() {
        String dateStr = "";
        if(babies != null && babies.length == 1 && babies[0] != null)
            dateStr = DateHelper.prettifyDate(takenAt) + " · " + DateHelper.ymddayFromBirthday(babies[0].getBirthday(), takenAt);
        else
            dateStr = DateHelper.prettifyDate(takenAt);

        return dateStr;
    }

    private View.OnClickListener onBtnTakenAtClicked = new View.OnClickListener() {
        public void onClick(View v) {
            // The dialog is built once from the takenAt and babyIds in place at the first click;
            // later clicks reuse it with its own last selection.
            if (dlgTakenAt == null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(takenAt);
                dlgTakenAt = new DateSelectDialog(PostActivity.this, R.style.theme_dialog_transparent2,cal, onDateSet, true, babyIds.length == 1 ? babyIds[0]:0);
            }
            dlgTakenAt.show();
        }
    };

    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copies the picked date into takenAt; refreshTakenAt then checks it against birthdays
            // and today.
            takenAt= dlgTakenAt.getDateSelected();
            dlgTakenAt.dismiss();
            btnTakenAt.setText(getDateString());
            refreshTakenAt();
        }
    };

    private View.OnClickListener onBtnRotateClicked = new View.OnClickListener() {
        public void onClick(View v) {
            // The clockwise button adds 90 degrees and any other sender subtracts 90.
            int angor = v.getId() == R.id.btnRotateClock ? 90 : -90;
            rotateBitmap(angor);
        }
    };

    /**
     * Edit mode rotates the server picture and a new post rotates the local file; both apply the
     * accumulated orientation, not just this step.
     */
    private void rotateBitmap(int angor) {
        orientation += angor;
        if(editFlag) {
            ImageLoaderHelper.getInstance()
                    .rotate(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), photoIV, orientation);
        }
        else {
            ImageLoaderHelper.getInstance().rotate(filename, photoIV, orientation);
        }
    }

    /**
     * Validates the caption, then branches. In edit mode it leaves without a request when nothing
     * changed, otherwise updates the moment locally or on the server. For a new post it creates
     * one moment per baby.
     */
    private void doneBtnClick() {
        ActivityBaseHelper.hideSoftInput(PostActivity.this, txtContentImg);

        String posterString;
        if (txtContentImg == null || txtContentImg.getText() == null) {
            posterString = "";
        } else {
            posterString = txtContentImg.getText().toString();
        }

        // Captions longer than 255 characters are rejected with a toast and the screen stays open.
        if (posterString.length() > 255) {
            THToast.show(R.string.prompt_description_too_long);
            return;
        }

        // An empty caption becomes null, so the no-change check below treats it the same as an
        // empty stored caption.
        if (posterString.length() == 0)
            posterString = null;

        // Keeps the sign: 450 becomes 90, -90 stays -90, -450 becomes -90.
        orientation %= 360;

        if (editFlag) {
            if(moment == null) {
                finish();
                return;
            }
            // Closes without a request when the caption, capture time, privacy, orientation and
            // tags all match the stored moment; a null and an empty caption count as equal.
            if (((TextUtils.isEmpty(moment.content) && TextUtils.isEmpty(posterString)) || (posterString != null && posterString.equals(moment.content)))
                    && moment.taken_at_gmt == takenAt.getTime()
                    && moment.getPrivacy().equals(mPrivacy)
                    && moment.orientation == orientation && !tagListView.hasChanged()) {
                finish();
                return;
            }

            try {
                // Keeps a copy of the moment before changes. editHandler uses it to detect a date
                // change and to restore the date on failure. The copy constructor is used when
                // clone is not supported.
                mOldMoment = moment.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                mOldMoment = new NMoment(moment);
            }
            // A cleared caption is stored as an empty string rather than null.
            moment.content = (posterString == null ? "" : posterString);
            moment.taken_at_gmt = takenAt.getTime();
            // Called after taken_at_gmt changes so the moment's derived date fields match the new
            // time.
            moment.setDateToMoment();
            moment.setPrivacy(mPrivacy);
            moment.isNeedSync = true;

            showDataLoadProgressDialog();
            // Rotation is only applied when the date is unchanged. Width and height swap when the
            // rotation parity changes: old 0 and new 90 or -90 gives abs 90 against 0, so they
            // swap; new 180 gives 0 against 0, so they stay.
            if(moment.taken_at_gmt == mOldMoment.taken_at_gmt) {
                moment.orientation = orientation;
                if(Math.abs(orientation % 180) != Math.abs(mOldMoment.orientation % 180)) {
                    moment.picture_width = mOldMoment.picture_height;
                    moment.picture_height = mOldMoment.picture_width;
                }
            }

            // Local edit: the moment changed above is the one inside data, so posting data with
            // its position hands the edited moment back to the sender.
            if (isLocalEdit) {
                L.e("处理本地未上传逻辑 ");
                EventBus.getDefault().post(new EditMomentEvent(position, data));
                finish();
            } else {
                // Server edit: the progress dialog stays up and the screen stays open until
                // editHandler reports success or failure.
                NMomentFactory.getInstance().updateMomentToServer(moment, editHandler);
                return;
            }
        }
        else {
            if(babies != null) {
                NMoment nMoment = null;
                // Posting the same media to more than one baby marks each created moment as
                // shared.
                boolean shareMoment = babies.length > 1;
                for(Baby baby : babies) {
                    if (baby == null) continue;
                    nMoment = NMomentFactory.getInstance().createMoment(baby.getId(),
                            filename, orientation, takenAt, baby.relation, null, null, isVideo() ? dura/1000 : null, null).setContent(posterString).setPrivacy(mPrivacy);
                    nMoment.isSharedMoment = shareMoment;


                    if (tagListView != null) {
                        List<TagEntity> tagDatas = tagListView.getTags();
                        if (tagDatas.size() > 0) {
                            // Height and weight tags get the capture time before the tags are
                            // stored as a JSON string on the moment.
                            freshTagTime(tagDatas);
                            String tagString = Global.getGson().toJson(tagDatas);
                            nMoment.tag_str = tagString;
                        }
                    }

                    // Records the upload time under the current baby id, not the id of the baby in
                    // this loop iteration.
                    Global.saveLastUploadPhotoTime(BabyProvider.getInstance().getCurrentBabyId());
                    MomentPostOffice.deliverMoment(null, null, nMoment, "post_activity");

                    // The year and month of the baby's age at takenAt tell the timeline where to
                    // scroll.
                    int yearBaby = DateHelper.getMD(baby.getBirthday(), takenAt)[0];
                    int monthBaby = DateHelper.getMD(baby.getBirthday(), takenAt)[1];
                    EventBus.getDefault().post(new TimeLineScrollEvent(yearBaby, monthBaby));
                    int currentTagCount = tagListView.getTags().size();
                    if (currentTagCount > 0) {
                        EventBus.getDefault().post(new AnimateForAddTagEvent(currentTagCount));
                    }
                }

                // RESULT_OK goes back to a caller that used launchPostActivity; statistics are
                // recorded for the first baby only.
                setResult(RESULT_OK);
                finish();

                if (babies.length > 0 && babies[0] != null)
                    THStatisticsUtils.recordEvent(babies[0].id, "upload_single_photo_save");
            }
        }
    }

    /**
     * Set by finish so editHandler's background task does not finish again or touch views after
     * the screen has closed.
     */
    boolean isFinished = false;
    @Override
    public void finish() {
        isFinished = true;
        super.finish();
    }

    /**
     * Handles the server reply for an edited moment. On success the local stores are updated on a
     * background task, then refresh and content-update events are posted and the screen closes. On
     * failure a toast is shown, the old date is restored in the label, and the screen closes.
     */
    private THDataCallback<NMoment> editHandler = new THDataCallback<NMoment>() {
        @Override
        public void dataLoadSuccess(int code, final NMoment newMoment) {
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // When the capture date changed, the old local record is removed and the
                    // moment is attached to events at its new age. If no event at that age has the
                    // moment's event_id, the moment is still added. Then every event whose id is a
                    // UUID is deleted, and its sub-moments are moved to the moment's event_id.
                    if (mOldMoment != null && mOldMoment.taken_at_gmt != newMoment.taken_at_gmt) {
                        NMomentFactory.getInstance().deleteMoment(mOldMoment.id);
                        List<NEvents> news = NEventsFactory.getInstance().getMediaEventsByAge(newMoment.months, newMoment.days, newMoment.baby_id);
                        boolean addTakenFlag = false;
                        if (news != null) {
                            for (NEvents p : news) {
                                if (p.id.equalsIgnoreCase(newMoment.event_id)) {
                                    NEventsFactory.getInstance().addMomentToEvent(newMoment);
                                            addTakenFlag = true;
                                        }
                                    }
                                }
                                if(!addTakenFlag) {
                                    NEventsFactory.getInstance().addMomentToEvent(newMoment);
                                    if (news != null) {
                                        for (NEvents p : news) {
                                            if (StringHelper.isUUID(p.id)) {
                                                NEventsFactory.getInstance().deleteNEventsInDBById(p.id);
                                                List<NMoment> ms = NMomentFactory.getInstance().getSubMomentByEventId(p.id, false);
                                                if (ms != null) {
                                                    for (NMoment m : ms) {
                                                        m.event_id = newMoment.event_id;
                                                        NMomentFactory.getInstance().updateMomentFromServer(m, true, "post_activity");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // When the date is unchanged, only the caption of the picture or
                                // video event holding the moment is synced, saved locally and
                                // announced to the home list.
                                NEvents event = NEventsFactory.getInstance().getEventById(moment.event_id);
                                if (event != null && (event.getEventType() == EventType.PICTURE || event.getEventType() == EventType.VIDEO)) {
                                    if (event.caption != moment.content) {
                                        event.caption = moment.content;
                                NEventsFactory.getInstance().saveEventLocal(event);
                                EventBus.getDefault().post(new HomeNEventChangeEvent(0, event));
                            }
                        }
                    }
                    // Runs in both branches so the local store ends up holding the server's
                    // version of the moment.
                    NMomentFactory.getInstance().addOrUpdateData(newMoment, "post_activity");

                    EventBus.getDefault().post(new PullDownToRefreshEvent());
                    EventBus.getDefault().post(new UpdateMomentContentEvent(newMoment));

                    if(isFinished) return;

                    finish();
                }
            });

        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            LogHelper.e("H3c", "修改图片失败");
            // Falls back to the stored moment by id when no snapshot was taken.
            if(mOldMoment == null) mOldMoment = NMomentFactory.getInstance().getMomentById(momentId);
            if (mOldMoment != null) {
                THToast.show(R.string.prompt_modify_fail);
                if(isFinished) return;
                // Shows the date that is still in effect on the server, unless the screen is
                // already closing.
                takenAt = new Date(mOldMoment.taken_at_gmt);
                btnTakenAt.setText(getDateString());
            }
            hideProgressDialog();
            finish();
        }
    };
    private NMoment mOldMoment;


    /**
     * Puts a single done text view in the action bar; its click runs doneBtnClick.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
        TextView doneBtn = (TextView)menu.findItem(R.id.textView).getActionView();
        doneBtn.setText(R.string.btn_done);
        menu.findItem(R.id.textView).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doneBtnClick();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        ActivityBaseHelper.hideSoftInput(this, txtContentImg);
        super.onBackPressed();
    }

    private boolean isPicture() {
        return "picture".equalsIgnoreCase(type);
    }

    private boolean isVideo() {
        return "video".equalsIgnoreCase(type);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    /**
     * Reads coordinates from the file and reverse-geocodes them on the io scheduler, then shows
     * the first returned place name on the location button. When no place is found, the button
     * text is left as it was.
     */
    private void freshLocation(String path) {
        addRxTask(Single.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        float[] latLng = ViewHelper.getLocationFromPath(s);
                        String[] place = LocationHelper.reverseGeocodeGoogle(latLng[0], latLng[1]);
                        if (place == null) return null;
                        return place[0];
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseRxSubscriber<String>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                if (!TextUtils.isEmpty(s))
                                    mImageLocationBtn.setText(s);
                            }
                        }));
    }

    /**
     * Only height and weight tags are changed. Each of their "datetime" fields is set to takenAt
     * in whole seconds, for example 1,700,000,000,123 ms becomes "1700000000". A failure on one
     * field is printed and the loop moves on.
     */
    private void freshTagTime(List<TagEntity> tagDatas) {
        for (TagEntity entity : tagDatas) {
            if ((!TagUtil.isHeightTag(entity.tag_name) && !TagUtil.isWeightTag(entity.tag_name))) {
                continue;
            }
            List<TagEntity.TagAttribute> arrs = entity.tag_field_info;
            for (TagEntity.TagAttribute ta : arrs) {
                try {
                    if ("datetime".equals(ta.columns_type)) {
                        ta.columns_value = String.valueOf(takenAt.getTime() / 1000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * The moment id goes into FLAG_MOMENT_EDIT, whose presence alone switches the screen to server
     * edit mode.
     */
    public static void launchEditActivity(Context context, String momentId, boolean keyboardVisible) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("FLAG_MOMENT_EDIT", momentId);
        intent.putExtra("keyboard_visible", keyboardVisible);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the activity is null or the file does not exist. Rotation is only sent for
     * pictures, and the screen is started for a result so the caller receives RESULT_OK after a
     * post.
     */
    public static void launchPostActivity(Activity actvity, boolean isVideoFile, String filePath, int degree, String privacyTag, long[] babyIds) {
        if (actvity == null || !FileUtils.isFileExists(filePath)) {
            return;
        }
        Intent i = new Intent(actvity, PostActivity.class);
        if (isVideoFile) {
            i.putExtra("type", "video");
        } else {
            i.putExtra("type", "picture");
            i.putExtra("orientation", degree);
        }
        i.putExtra("filename", filePath);
        i.putExtra("tag", privacyTag);
        i.putExtra("baby_ids", babyIds);
        actvity.startActivityForResult(i, 309);
    }

    /**
     * 数据以粘性事件传入，只被消费一次
     */
    public static void launchActivity(Context context, int pos, ImageSourceWithTag data) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("index", pos);
        context.startActivity(intent);
        // The sticky event stays stored until getIntentDataInActivityBase removes it. It switches
        // the screen to local edit mode when it carries a moment.
        EventBus.getDefault().postSticky(data);
    }

}

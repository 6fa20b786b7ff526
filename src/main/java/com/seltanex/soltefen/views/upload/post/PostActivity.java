/*
 * Composes a single post of one picture or video, either creating a new upload or editing an
 * existing moment. The base activity first calls getIntentDataInActivityBase to read flags and any
 * sticky ImageSourceWithTag. initActivityBaseView then runs loadIntentData on a background
 * scheduler and, back on the main thread, either finishes or calls setupContent. setupContent goes
 * through prepareBabies, bindViews and the media, moment and privacy bindings. Saving from the
 * menu either posts new moments per baby or updates the edited moment on the server, and
 * updateMomentCallback then reconciles local events. Fields such as takenDate, rotation, privacy
 * and permission are shared state that the dialogs and listeners change before saveMoment reads
 * them.
 */
package com.seltanex.soltefen.views.upload.post;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.image_tag.upload.bean.ImageSourceWithTag;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.widgets.ImagePlus;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;

import app.support.SimpleSubscriber;

import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.babies.UserSession;

import app.tag.search.TagHelper;

import app.model3.LongHolder;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import analytics.EventTracker;

import app.dialog4.ListPickerDialog;

import network.AuthTokenStore;
import app.network.ServerCallback;

import app.moment4.StringPair;

import app.model3.IntHolder;

import imagetag.TaggedSource;

import app.imageload.ImageLoadCallback;

import app.imageloader.ImageLoader2;

import app.storage.FileUtils;

import storage.MediaFileChecker;

import app.media4.MediaUtils;

import app.video.info.VideoInfoLoader;

import app.babies.BabyCache;

import app.babies.FamilyMemberCache;

import schedulers.ThreadPools;

import view.Logger2;

import executor.BackgroundExecutor;

import eventbus.EventBus;

import prefs.PreferenceStore;

import click.ClickUtils;

//发布帖子、编辑帖子
public class PostActivity extends BaseActivityV2 {

    /**
     * Defaults to the current time. It is replaced by the moment's time, the file's last-modified
     * time or the photo's taken time, depending on which path loads the data.
     */
    public Date takenDate = new Date();
    /**
     * Rotation in degrees, changed in steps of plus or minus 90. It is only normalised to the
     * range 0 to 359 inside saveMoment.
     */
    public int rotation;
    public String filePath;
    public DateTimePickerDialog datePickerDialog;
    //for upgraded family member
    public PigUploadPermissionActivity.UploadPermission permission;
    public TagFlowView tagFlowView;
    public Switch tagSwitch;

    public ImageSourceWithTag imageSource;
    /**
     * True only when the sticky image source carries a moment. Saving then posts the result back
     * over EventBus instead of calling the server.
     */
    public boolean fromPreloadedTag;
    /**
     * Position of the image in the caller's list, read from the "index" extra with -1 as the
     * default. It is echoed back in the TaggedSource event.
     */
    public int imageIndex;
    public LinearLayout tagShareLayout;

    //for edit
    public NMoment originalMoment;
    public String originalContent;
    /**
     * Set in saveMoment when the taken time differs from the stored one. After a successful update
     * it makes the callback post a StringPair with the event and moment ids.
     */
    public boolean dateChanged = false;
    public boolean editMode;
    public NMoment moment;
    public String momentId;
    public boolean keyboardVisible;
    /**
     * Ids of the target babies. The share path first sets a single placeholder 0, and
     * prepareBabies then overwrites it with the real choice.
     */
    public long[] babyIds;
    public boolean fromShareIntent;
    public Baby[] babies;
    public String mediaType;

    public ImagePlus imageView;
    public ImageView rotateCcwButton;
    public ImageView rotateCwButton;
    public TextView dateText;
    public TextView relationText;
    public TextView privacyText;
    public EditText contentEdit;
    public View extraView;
    public Button jumpPositionButton;
    public ListPickerDialog babyPickerDialog;

    /**
     * Duration in milliseconds. It is divided by 1000 to get seconds when a video moment is
     * created.
     */
    public long videoDuration;

    /**
     * The "FLAG_MOMENT_EDIT" extra is always present here, so an activity started this way is in
     * edit mode even if momentId is null.
     */
    public static void launch(Context context, String momentId, boolean keyboardVisible) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("FLAG_MOMENT_EDIT", momentId);
        intent.putExtra("keyboard_visible", keyboardVisible);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.upload_detail_view;
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle intent) {
        Intent i = getIntent();
        if(i != null) {
            // Edit mode depends on the presence of the extra, not on its value. The sticky image
            // source below can also force it on.
            editMode = i.hasExtra("FLAG_MOMENT_EDIT");
            momentId = i.getStringExtra("FLAG_MOMENT_EDIT");
            keyboardVisible = i.getBooleanExtra("keyboard_visible", false);
            fromShareIntent = Intent.ACTION_SEND.equals(i.getAction());
        }

        // A sticky ImageSourceWithTag that holds a moment means a tagged image that was preloaded
        // by another screen is being edited. Its baby ids and list index come with it.
        imageSource = EventBus.getDefault().getStickyEvent(ImageSourceWithTag.class);
        if(imageSource != null) {
            moment = imageSource.getnMoment();
            babyIds = imageSource.babids;
            imageIndex =  i.getIntExtra("index", -1);
            if(moment != null) {
                editMode = true;
                fromPreloadedTag = true;
            }
        }
    }

    /**
     * Runs on the main thread after loadIntentData returns true. Views are bound only when
     * prepareBabies allows it, otherwise the login or home screen may already have been opened.
     */
    public final void setupContent() {
        if(!prepareBabies(false))
            return;
        setupViews();
    }

    /**
     * Edit mode shows the existing moment and the extra view. Upload mode checks that the file
     * exists and is a valid media file, finishing otherwise, and then loads it with the privacy
     * from the "tag" extra.
     */
    private void setupViews() {
        bindViews();

        if(editMode) {
            if(isPictureType()) {
                setTitle(Global.getStringResource(R.string.title_edit_picture));
            }else{
                setTitle(Global.getStringResource(R.string.title_edit_video));
            }

            if(moment!=null)
                relationText.setText(Global.getFormattedString(R.string.format_relation, StringFormatUtils.getRelationLabel(moment.relation)));
            bindMoment(moment);
            updatePrivacy();

            extraView.setVisibility(View.VISIBLE);
        }
        else {
            extraView.setVisibility(View.GONE);
            if(isPictureType())
                setTitle(Global.getStringResource(R.string.title_upload_picture));
            else
                setTitle(Global.getStringResource(R.string.title_upload_video));

            File f = new File(filePath);
            if(!f.exists() || !MediaFileChecker.isValidFile(filePath)){
                finish();
                return;
            }

            loadMedia(filePath);
            privacy = getIntent().getStringExtra("tag");
            if(!TextUtils.isEmpty(filePath))
                onPathChanged(filePath);
        }

        // Called again here even in edit mode, where it already ran. updatePrivacy returns early
        // when the label view or the moment is missing.
        updatePrivacy();
    }

    /**
     * Returns whether the screen can go on. For shared content it needs a login token and at least
     * one baby: with exactly one baby it uses the member's own baby, with more it shows a picker
     * and still returns true. isAlone makes every failure finish the activity instead of opening
     * login or home.
     */
    public final boolean prepareBabies(boolean isAlone) {
        //babies
        if(fromShareIntent) {
            if(TextUtils.isEmpty(AuthTokenStore.getToken())){
                if(!isAlone){
                    openLoginScreen();
                }else{
                    finish();
                }
                return false;
            }
            //没有任何宝宝，无法上传宝宝照片
            if(BabyCache.getInstance().getBabyCount() == 0){
                if(!isAlone){
                    openHomeScreen();
                }else{
                    finish();
                }
                return false;
            }
            // With a single baby the baby is taken from the self member's record, not from
            // BabyCache.
            if(BabyCache.getInstance().getBabyCount() == 1){
                babies = new Baby[1];
                babies[0] = FamilyMemberCache.getInstance().getSelf().getBaby();
                babyIds = new long[1];
                babyIds[0] = babies[0].getId();
            }else{
                final List<Baby> allBabies = new ArrayList<Baby>(BabyCache.getInstance().getBabies());
                // Drops a picker that is still showing, so that a repeated call such as from
                // onRestart leaves only one dialog.
                if(babyPickerDialog != null && babyPickerDialog.isShowing()){
                    babyPickerDialog.dismiss();
                    babyPickerDialog = null;
                }
                babyPickerDialog = new ListPickerDialog(this, (parent, view1, position, id) -> PostActivity.this.onBabySelected(allBabies, parent, view1, position, id), allBabies);
                babyPickerDialog.show();
                return true;
            }
        } else {
            // Upgraded families need a logged-in user but leave babies null. saveMoment then takes
            // its member-based branch.
            if(Global.isUpgradedFamily()){
                if(UserSession.getUserId() <= 0)
                    return false;
            }else{
                if(babyIds==null){
                    return false;
                }
                babies = new Baby[babyIds.length];
                // BabyCache may return null for an id. Later loops skip null entries, and only an
                // empty id array finishes the activity here.
                for(int i=0; i<babyIds.length; i++)
                    babies[i] = BabyCache.getInstance().getBaby(babyIds[i]);

                if(babies.length == 0){
                    finish();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Replaces whatever babies were chosen before with just the picked one, then redraws the date
     * label because the age text and the warning depend on that baby's birthday.
     */
    public final void onBabySelected(List allBabies, AdapterView parent, View view1, int position, long id) {
        babies = new Baby[1];
        babies[0] = (Baby) allBabies.get(position);
        babyIds = new long[1];
        babyIds[0] = babies[0].getId();
        refreshDateLabel();
        babyPickerDialog.dismiss();
    }

    /**
     * Finds the views and wires the date, rotation and privacy buttons. Rotation is offered only
     * for still pictures and is hidden for live photos and for GIF files, whether they come from
     * the new file path or from the moment's picture. Videos get the speed button instead.
     */
    public final void bindViews() {
        imageView = (ImagePlus) findViewById(R.id.image);
        tagShareLayout = findViewById(R.id.layoutTagShare);
        rotateCwButton = (ImageView) findViewById(R.id.rotate_cw);
        rotateCcwButton = (ImageView) findViewById(R.id.rotate_ccw);
        dateText = (TextView) findViewById(R.id.picture_date);
        contentEdit = (EditText) findViewById(R.id.content_editor);
        // 日期
        dateText.setText(buildDateText());
        findViewById(R.id.btnDateChange).setOnClickListener(dateClickListener);
        // 旋转 只有图片中才需要
        if (isPictureType()) {
            rotateCwButton.setOnClickListener(rotateListener);
            rotateCcwButton.setOnClickListener(rotateListener);
            if(moment != null)
                FamilyMemberCache.getInstance().getMemberByBabyId(moment.getBabyId());
            if(this.moment != null && this.moment.isLivePhoto()
                    || !TextUtils.isEmpty(filePath) && FileUtils.getMimeType(filePath).endsWith("gif")
                    || this.moment != null && FileUtils.getMimeType(this.moment.getPicture()).endsWith("gif")){
                rotateCwButton.setVisibility(View.GONE);
                rotateCcwButton.setVisibility(View.GONE);
            }else{
                rotateCwButton.setVisibility(View.VISIBLE);
                rotateCcwButton.setVisibility(View.VISIBLE);
            }
            contentEdit.setHint(R.string.hint_content_edit_picture);
        } else if (isVideoType()) {
            rotateCwButton.setVisibility(View.GONE);
            rotateCcwButton.setVisibility(View.GONE);

            findViewById(R.id.btnSpeed).setVisibility(View.VISIBLE);
            contentEdit.setHint(R.string.hint_content_edit_video);
        }
        // Privacy
        privacyText = (TextView) findViewById(R.id.privacy_label);
        findViewById(R.id.setPrivacyButton).setOnClickListener(privacyClickListener);
        // tag view
        tagFlowView = findViewById(R.id.tagFlowView);
        // The tag view gets the moment and the current taken time. In upload mode loadMedia later
        // updates the time with setTaken once the real time is known.
        tagFlowView.setMoment(this,moment,takenDate.getTime());
        tagFlowView.setDatas(moment != null ? moment.getTags() : null);
        // Tags are hidden for local moments. With no moment, they are hidden when momentId
        // contains a hyphen, the same test the success callback uses for local events.
        tagFlowView.setVisibility((moment != null ? moment.isLocal() : StringFormatUtils.containsHyphen(momentId)) ? View.GONE : View.VISIBLE);
        tagSwitch = findViewById(R.id.switchShare);

        jumpPositionButton = findViewById(R.id.btn_jump_position);
        jumpPositionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.logInfo("跳转位置编辑页面");
            }
        });
        //数据显示
        tagShareLayout.setVisibility(PreferenceStore.getInstance().getBoolean("tag_share",false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initActivityBaseView() {
        // Initialises Global if needed, since this screen can be entered straight from a share
        // intent.
        if(!Global.initialized) {
            Global.initialize(this, true);
        }
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setElevation(0);
        }
        extraView = findViewById(R.id.extra_view);
        relationText = (TextView) findViewById(R.id.relation_name);

        // loadIntentData may query the moment store and probe video files, so it runs on the
        // other-thread scheduler. A false result finishes the activity.
        Single<Boolean> observable = Single.just(0)
                .map(o -> loadIntentData());
        addRxTask(observable
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>(){
                    @Override
                    public void onNext(Boolean o) {
                        if(!o)
                            finish();
                        else
                            setupContent();
                    }
                })
        );

        WindowInsetsExtKt.applyTopInset(findViewById(R.id.topToolBar));
    }

    @Override
    public void loadDataOnCreate() {

    }

    /**
     * Fills mediaType, filePath, babyIds, rotation, takenDate and videoDuration from one of three
     * sources: the stored moment in edit mode, a shared stream, or upload extras. Returns false
     * when the moment or the shared file cannot be resolved.
     */
    public final boolean loadIntentData() {
        Intent i = getIntent();
        if(editMode || i == null) {
            // A moment already taken from the sticky image source is kept, and only otherwise is
            // the moment looked up by momentId.
            if (moment == null){
                moment = NMomentFactory.getInstance().getMomentById(momentId);
                if(moment==null)
                    return false;
            }

            mediaType = moment.type;
            // Keeps baby ids that came from the image source and falls back to the moment's single
            // baby.
            if(babyIds==null)
                babyIds = new long[]{moment.baby_id};
            rotation = moment.orientation;
            takenDate = new Date(moment.taken_at_gmt);
            if (TextUtils.isEmpty(moment.local_res_path) == false)
                filePath = moment.local_res_path;
            if(!TextUtils.isEmpty(filePath))
                onPathChanged(filePath);

        }
        else if(fromShareIntent) {
            try {
                Bundle bundle = i.getExtras();
                Uri uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
                if(uri != null) {
                    // Tries MediaUtils.compressUri first and falls back to the URI's raw path when
                    // that gives nothing. For a video, the duration in seconds is converted to
                    // milliseconds.
                    filePath = MediaUtils.compressUri(uri);
                    if(TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(uri.getPath()))
                        filePath = uri.getPath();
                    if(MediaFileChecker.isVideoFile(filePath)){
                        mediaType = "video";
                        videoDuration = VideoInfoLoader.Companion.getVideoInfo(filePath).getDurationS() * 1000L;
                    }
                    else
                        mediaType = "picture";
                }
                if(TextUtils.isEmpty(filePath)) {
                    ToastUtils.showToastRes(R.string.upload_not_support);
                    return false;
                }
                babyIds = new long[1];
                babyIds[0] = 0;
            } catch (Exception e) {
                ToastUtils.showToastRes(R.string.upload_not_support);
                return false;
            }
        }
        else {
            rotation = i.getIntExtra("orientation", 0);
            babyIds = i.getLongArrayExtra("baby_ids");

            mediaType = i.getStringExtra("type");
            filePath = i.getStringExtra("filename");
            videoDuration = i.getLongExtra("duration", 0);

            File file = new File(filePath);
            // For pictures this value is provisional: loadMedia overwrites takenDate with
            // ViewUtils.getPhotoTakenTime. A video that arrives without a positive duration is
            // probed here.
            takenDate = new Date(file.lastModified());
            if("video".equalsIgnoreCase(mediaType) && videoDuration <= 0) {
                videoDuration = VideoInfoLoader.Companion.getVideoInfo(filePath).getDurationS() * 1000L;
            }
        }

        return true;
    }

    public final View.OnClickListener rotateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clockwise button adds 90 degrees. Every other view using this listener subtracts
            // 90.
            rotateImage(v.getId() == R.id.rotate_cw ? 90 : -90);
        }
    };

    /**
     * Set by finish so that the server callbacks, which may arrive after the screen is closing,
     * skip their UI work and do not finish a second time.
     */
    public boolean finishing = false;

    @Override
    public void finish() {
        finishing = true;
        super.finish();
    }

    public final View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Upgraded families edit an UploadPermission on a separate screen, and the result
            // comes back through onActivityResult. Other families pick a privacy string from a
            // list dialog.
            if(Global.isUpgradedFamily()) {
                hideSoftInput();

                IMember m = moment==null?null:FamilyMemberCache.getInstance().getMemberByBabyId(moment.baby_id);
                permission.isEmptyAllowed = m == null || m.isMyself() || !m.isAdopted();
                permission.isAllowedEdit = moment.user_id == UserSession.getUserId() ? false : true;
                PigUploadPermissionActivity.launchForMember(PostActivity.this, permission);
            } else {
                // The adapter is in not-owner mode only when an existing moment belongs to another
                // user. New uploads always count as owned.
                final PrivacyAdapter adapter = new PrivacyAdapter(babyIds, moment == null || moment.user_id == UserSession.getUserId() ? false : true);
                adapter.setNotOwner(moment == null || moment.user_id == UserSession.getUserId() ? false : true);
                adapter.initItems();
                AlertDialog dialog = new AlertDialog.Builder(PostActivity.this)
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                privacy = adapter.getPrivacy(which);
                                updatePrivacy();
                            }
                        })
                        .show();
                // Copies the shown dialog's window attributes and sets only the width to 300dp.
                // The copy has to happen after show because the window attributes are read from
                // the visible dialog.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = DensityUtils.dpToPx(300);
                dialog.getWindow().setAttributes(params);
            }
        }
    };

    /**
     * Shows the label for permission. On first use it builds permission from the moment's baby and
     * privacy string: public is 0, private is 1, myself is 2 and parents is 4, while custom
     * rebuilds the permission from the moment's visible-for ids. Any other string keeps the
     * constructor's default type.
     */
    public final void updatePrivacy() {
        if(privacyText==null)
            return;
        if(permission == null) {
            if(moment == null)
                return;
            permission = new PigUploadPermissionActivity.UploadPermission(moment.getBabyId(), FamilyMemberCache.getInstance().getMemberIdByBabyId(moment.getBabyId()));
            if (moment.getPrivacy() != null) {
                switch (moment.getPrivacy()) {
                    case "public":
                        permission.privacyType = 0;
                        break;
                    case "private":
                        permission.privacyType = 1;
                        break;
                    case "myself":
                        permission.privacyType = 2;
                        break;
                    case "parents":
                        permission.privacyType = 4;
                        break;
                    case "custom":
                        permission = new PigUploadPermissionActivity.UploadPermission(FamilyMemberCache.getInstance().getMemberIdByBabyId(moment.getBabyId()),
                                moment.visible_for_ids_str);
                        break;
                }
            }
        }

        IMember m = moment==null?null:FamilyMemberCache.getInstance().getMemberByBabyId(moment.baby_id);
        // Recomputed on every call. An empty selection is allowed when there is no member for the
        // baby, when the member is the user, or when the member is not adopted.
        permission.isEmptyAllowed = m == null || m.isMyself() || !m.isAdopted();

        privacyText.setText(permission.getPermissionLabel());
    }

    /**
     * Privacy string used by non-upgraded families. It comes from the "tag" extra or the moment,
     * and the list dialog overwrites it.
     */
    public String privacy;

    public final View.OnClickListener dateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The picker is created once, seeded from takenDate at that moment, and reused
            // afterwards. The baby id is passed only when exactly one baby is chosen, otherwise 0.
            if (datePickerDialog == null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(takenDate);
                datePickerDialog = new DateTimePickerDialog(PostActivity.this, R.style.DateTimePickerDialogNoTitle,
                        cal, dateConfirmListener, true, babyIds!=null && babyIds.length == 1 ? babyIds[0] : 0);
            }
            datePickerDialog.show();
        }
    };

    public final View.OnClickListener dateConfirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Copies the picked time into takenDate, which saveMoment compares with the stored
            // taken_at_gmt to detect a date change.
            takenDate = datePickerDialog.getDate();
            datePickerDialog.dismiss();
            dateText.setText(buildDateText());
            refreshDateLabel();
        }
    };

    /**
     * Rewrites the date and checks it against the latest birthday among the chosen babies. The
     * date gets a "?" and the warning colour if it lies in the future or more than 25920000000 ms,
     * which is 300 days of 86400000 ms each, before that birthday. Example: birthday at
     * 30000000000 and taken time 3000000000 gives 28920000000, which is below the birthday, so the
     * date is flagged.
     */
    private void refreshDateLabel() {
        if (dateText == null || babies == null)
            return;
        dateText.setText(buildDateText());
        //时间不符合提醒
        long date = 0;
        for(Baby b:babies) {
            if(b!=null && b.getBirthday()!=null && b.getBirthday().getTime() > date)
                date = b.getBirthday().getTime();
        }
        // 300 天
        if(takenDate.getTime() + 25920000000L < date || DateUtils2.isFuture(takenDate)) {
            dateText.setText(dateText.getText() + "?");
            dateText.setTextColor(ResourceUtils.getColor(R.color.monthly_report_photo_title));
        }else {
            dateText.setTextColor(ResourceUtils.getColor(R.color.pig2019_date_color));
        }
    }

    /**
     * @param incremental +90 或 -90
     */
    private void rotateImage(int incremental) {
        // Live photos cannot be rotated, and this matches bindViews hiding the buttons for them.
        if (moment != null && moment.isLivePhoto()) {
            return;
        }
        rotation += incremental;
        // Edit mode redraws the quarter-size server picture and upload mode redraws the local
        // file, both with the accumulated rotation. Only the display changes here, and the value
        // is stored on save.
        if (editMode) {
            ImageLoader2.getInstance().displayRotated(moment.getPicture(ImageLoader2.QUARTER_SIZE),
                    imageView, rotation);
        }
        else {
            ImageLoader2.getInstance().displayRotated(filePath, imageView, rotation);
        }
    }

    public final boolean isPictureType() {
        return "picture".equalsIgnoreCase(mediaType);
    }

    public final boolean isVideoType() {
        return "video".equalsIgnoreCase(mediaType);
    }

    //在选取的时间格式中加入家宝月龄
    public final String buildDateText() {
        Baby baby = null;
        if(babies != null && babies.length == 1 && babies[0] != null) {
            baby = babies[0];
            String newestAgeText = baby.getBirthday() == null ? null : DateUtils2.formatBabyAge(baby.getBirthday(), takenDate);
            if(TextUtils.isEmpty(newestAgeText))
                return DateUtils2.formatDateDefault(takenDate);
            else
                return DateUtils2.formatDateDefault(takenDate) + " \u00b7 " + newestAgeText;
        } else if(Global.isUpgradedFamily()) {
            String uid = getIntent().getStringExtra("user_id");
            IMember member = FamilyMemberCache.getInstance().getMember(uid);
            if(member != null && member.getMBirthday()!=null) {
                String newestAgeText = DateUtils2.formatBabyAge(new Date(member.getMBirthday()), takenDate);
                if(TextUtils.isEmpty(newestAgeText))
                    return DateUtils2.formatDateDefault(takenDate);
                else
                    return DateUtils2.formatDateDefault(takenDate) + " \u00b7 " + newestAgeText;
            } else {
                return DateUtils2.formatDateDefault(takenDate);
            }
        }
        return DateUtils2.formatDateDefault(takenDate);
    }

    /**
     * Runs when the activity comes back to the foreground, for example after the login or home
     * screen that prepareBabies opened. Views are set up only if they were never bound and the
     * media type is known, and failures now finish instead of opening another screen.
     */
    @Override
    public void onRestart() {
        if (prepareBabies(true) && imageView == null && mediaType != null) {
            setupViews();
        }
        super.onRestart();
    }

    /**
     * Logs out and opens the loading screen without finishing this activity, so onRestart can try
     * again later.
     */
    public final void openLoginScreen() {
        Global.logout(this, false);

        Intent intent = new Intent(this, LoadingActivity.class);
        startActivity(intent);
    }
    public final void openHomeScreen() {
        Global.recordHbaRepeatCall("TI4OUT-11:");
        Pig2019MainActivity.launch(this, true);
    }

    /**
     * Videos use the file's last-modified time and are shown at once. Pictures get their taken
     * time from ViewUtils.getPhotoTakenTime off the main thread, and only then are displayed
     * rotated and the date and tag timestamps updated.
     */
    public final void loadMedia(final String filePath) {
        ImageLoadCallback imageLoadCallback = new ImageLoadCallback() {
            @Override
            public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
            }

            @Override
            public void OnImageLoaderFail(String s, int x) {
                // The loader may report failure off the main thread, and showLoadError touches
                // toasts and finishes, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadError();
                    }
                });
            }
        };
        if (isVideoType()) {
            File file = new File(filePath);
            takenDate = new Date(file.lastModified());
            refreshDateLabel();

            ImageLoader2.getInstance().displayWithListener(filePath, imageView, 0,
                    imageLoadCallback);
            tagFlowView.setTaken(takenDate.getTime());
        }
        else {
            Single<Date> observable = Single.just(filePath)
                    .map(new Func1<String, Date>(){
                        @Override
                        public Date call(String filePath) {
                            long photoTakenTime = ViewUtils.getPhotoTakenTime(filePath);
                            Date date = new Date(photoTakenTime);
                            return date;
                        }
                    });
            addRxTask(observable
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Date>(){
                        @Override
                        public void onNext(Date date) {
                            takenDate = date;
                            ImageLoader2.getInstance().displayRotatedWithListener(filePath, imageView,
                                    rotation, imageLoadCallback);
                            refreshDateLabel();
                            tagFlowView.setTaken(takenDate.getTime());
                        }
                    }));
        }
    }

    /**
     * Fills the editor from the existing moment and records originalContent. If the keyboard was
     * requested, the cursor goes to the end of the text and the soft keyboard is forced open.
     */
    public final void bindMoment(final NMoment localMoment) {
        if (localMoment == null) {
            return;
        }
        ImageLoader2.getInstance().displayRotated(localMoment.getPicture(ImageLoader2.QUARTER_SIZE),
                imageView, rotation);
        originalContent = localMoment.content;
        contentEdit.setText(originalContent);
        // Privacy
        privacy = localMoment.getPrivacy();
        if (keyboardVisible) {
            if (originalContent != null) {
                contentEdit.setSelection(originalContent.length());
            }
            contentEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Shows the toast for the media type and closes the screen, because there is nothing to edit
     * without the media.
     */
    public final void showLoadError() {
        if (isVideoType()) {
            ToastUtils.showToastRes(R.string.upload_video_failed);
        }
        else {
            ToastUtils.showToastRes(R.string.failed_to_load_image);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        ActivityBaseHelper.hideKeyboard(this, contentEdit);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The common action menu supplies a text item that is relabelled as save. Fast repeated
        // taps are ignored so that one tap does not post twice.
        getMenuInflater().inflate(R.menu.actionmenu_common, menu);
        ((TextView) menu.findItem(com.seltanex.soltefen.R.id.textView).getActionView()).setText(R.string.menu_save);
        menu.findItem(com.seltanex.soltefen.R.id.textView).getActionView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                saveMoment();
            }
        });
        return true;
    }

    //修改照片，或者修改视频备注，会执行这里
    public final void saveMoment() {
        //关闭键盘
        ActivityBaseHelper.hideKeyboard(this, contentEdit);
        String content = contentEdit != null && contentEdit.getText() != null ? contentEdit.getText().toString() : "";
        // Captions over 255 characters are rejected and nothing is saved. An empty caption becomes
        // null for comparison, and is stored as "" in edit mode.
        if (content.length() > 255) {
            ToastUtils.showToastRes(R.string.error_input_too_long);
            return;
        } else if (content.length() == 0) {
            content = null;
        }
        // Brings rotation into the range 0 to 359: -90 % 360 is -90, plus 360 gives 270, and 450
        // becomes 90.
        rotation = rotation % 360;
        if(rotation < 0){
            rotation += 360;
        }
        if (editMode) {
            if (moment == null || (TextUtils.isEmpty(moment.content) && TextUtils.isEmpty(content)
                    || content != null && content.equals(moment.content))
                    && moment.taken_at_gmt == takenDate.getTime()
                    && !Global.isUpgradedFamily()
                    && moment.getPrivacy().equals(privacy)
                    && moment.orientation == rotation
                    && tagFlowView.hasChanged() == false) {
                finish();
                return;
            }
            dateChanged = false;

            try {
                // Snapshot before any field is changed. If clone fails, the copy constructor is
                // used, so the callbacks can still compare against the old values.
                originalMoment = moment.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                originalMoment = new NMoment(moment);
            }

            moment.content = content != null ? content : "";
            if(moment.taken_at_gmt != takenDate.getTime())
                dateChanged = true;
            moment.taken_at_gmt = takenDate.getTime();
            moment.setDateToMoment();
            if(Global.isUpgradedFamily()){
                moment.setPrivacy(permission);
            }else{
                moment.setPrivacy(privacy);
            }
            moment.isNeedSync = true;

            // Orientation is assigned inside the condition, so short-circuiting writes it only
            // when the date is unchanged. Width and height swap when the new and old orientations
            // differ modulo 180: 0 to 90 swaps, 0 to 180 does not.
            showDataLoadProgressDialog();
            // 只有日期未改时才写入新的方向
            if (moment.taken_at_gmt == originalMoment.taken_at_gmt
                    && Math.abs((moment.orientation = rotation) % 180) != Math.abs(originalMoment.orientation % 180)) {
                moment.picture_width = originalMoment.picture_height;
                moment.picture_height = originalMoment.picture_width;
            }
            // A preloaded tagged image is not sent to the server. The rotation goes back into the
            // image source and the whole source is posted with its index for the calling screen.
            if(fromPreloadedTag) {
                //将更改结果更新到原始数据中
                Logger2.logInfo("处理本地未上传逻辑 ");
                if(imageSource != null){
                    imageSource.setRotation(rotation);
                }
                EventBus.getDefault().post(new TaggedSource(imageIndex, imageSource));

                finish();
            }
            else
                NMomentFactory.getInstance().updateMomentToServer(moment, updateMomentCallback);
        } else {
            if(babies != null){
                //选择了多个宝宝时标记为共享
                boolean isShareToBabies = babies.length > 1 ? true : false;
                for(Baby baby : babies) {
                    if (baby == null) continue;

                    NMoment localMoment = NMomentFactory.getInstance().createMoment(baby.getId(), filePath, rotation, takenDate, baby.relation, null, null, isVideoType() ? videoDuration / 1000 : null, "f")
                            .setContent(content).setPrivacy(privacy);
                    localMoment.isSharedMoment = isShareToBabies;
                    if (tagFlowView != null) {
                        List<TagEntity> tagEntities = tagFlowView.getTags();
                        if (tagEntities.size() > 0) {
                            // Height and weight tags get their datetime fields set to the taken
                            // time before the tags are serialised to JSON into tag_str.
                            applyTagTimestamps(tagEntities);
                            localMoment.tag_str = Global.getGson().toJson(tagEntities);
                        }
                    }

                    // Records the last upload time for BabyCache's current baby, not for the baby
                    // in this iteration.
                    Global.saveLastUploadTime(BabyCache.getInstance().getCurrentBabyId());
                    MomentPostOffice.postMoment(localMoment);
                    // Each created moment posts its taken time as a LongHolder. When tags exist,
                    // it also posts their count as an IntHolder.
                    LongHolder data = new LongHolder(takenDate.getTime());
                    EventBus.getDefault().post(data);
                    if(tagFlowView.getTags().size()>0){
                        EventBus.getDefault().post(new IntHolder(tagFlowView.getTags().size()));
                    }
                }
                // The result is set before finish so the caller receives RESULT_OK. The analytics
                // event uses the first baby only.
                setResult(RESULT_OK);

                finish();

                if (babies.length > 0 && babies[0] != null)
                    EventTracker.trackEvent(babies[0].id,"upload_single_photo_save");
            }else if(Global.isUpgradedFamily()){
                IMember member = FamilyMemberCache.getInstance().getMember(""+UserSession.getUserId());
                if(member==null|| member.getBaby() ==null){
                    return;
                }
                NMoment localMoment = NMomentFactory.getInstance().createMoment(member.getBabyId(), filePath, rotation, takenDate, member.getBaby().relation, null, null, isVideoType() ? videoDuration / 1000 : null, "g")
                        .setContent(content).setPrivacy(permission);
                if (tagFlowView != null) {
                    List<TagEntity> tagEntities = tagFlowView.getTags();
                    if (tagEntities.size() > 0) {
                        applyTagTimestamps(tagEntities);
                        localMoment.tag_str = Global.getGson().toJson(tagEntities);
                    }
                }

                Global.saveLastUploadTime(member.getBabyId());
                MomentPostOffice.postMoment(localMoment);
                LongHolder data = new LongHolder(takenDate.getTime());
                EventBus.getDefault().post(data);
                if(tagFlowView.getTags().size()>0){
                    EventBus.getDefault().post(new IntHolder(tagFlowView.getTags().size()));
                }
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public final void onPathChanged(String path) {
    }

    /**
     * Changes the passed entities in place: for height or weight tags each "datetime" attribute
     * becomes takenDate in whole seconds, so 1234567 ms is stored as "1234".
     */
    public final void applyTagTimestamps(List<TagEntity> tagEntityList) {
        for(TagEntity entity : tagEntityList){
            if(TagHelper.isHeightName(entity.tag_name) || TagHelper.isWeightName(entity.tag_name)){
                for(TagEntity.TagAttribute taga : entity.tag_field_info){
                    try{
                        if("datetime".equals(taga.columns_type)){
                            taga.columns_value = String.valueOf(takenDate.getTime()/1000);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles the server reply to updateMomentToServer. Failure restores the shown date from the
     * original moment and closes. Success reconciles local events and caches on a background
     * thread.
     */
    public final THDataCallback<NMoment> updateMomentCallback = new THDataCallback<NMoment>() {

        @Override
        public void dataLoadFail(int s, ServerError error) {
            Logger2.logError("H3c","修改图片失败");
            // If the snapshot is missing, the stored copy is looked up by momentId. The toast and
            // the date reset happen only when an original exists, and they are skipped once the
            // screen is finishing.
            if(originalMoment == null){
                originalMoment = NMomentFactory.getInstance().getMomentById(momentId);
            }
            if(originalMoment != null) {
                ToastUtils.showToastRes(R.string.update_metadata_failed);
                if (finishing) {
                    return;
                }
                takenDate = new Date(originalMoment.taken_at_gmt);
                dateText.setText(buildDateText());
            }
            hideProgressDialog();
            finish();
        }

        @Override
        public void dataLoadSuccess(int s, NMoment localMoment) {

            // Database work is moved off the callback thread. Every step below works on the moment
            // returned by the server or on the field moment.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Any non-zero rotation drops the cached image of the moment so it is loaded
                    // again with the new orientation.
                    if(rotation % 360 != 0){
                        MomentManager.getInstance().removeMomentImage(localMoment.id);
                    }
                    // A changed date moves the moment: the old record is deleted by id, and the
                    // moment joins a matching event among those for its new age, if one has the
                    // same event id.
                    if(originalMoment != null && originalMoment.taken_at_gmt != localMoment.taken_at_gmt){
                        NMomentFactory.getInstance().deleteDataById(originalMoment.id);

                        boolean isNewEventGenerated = false;
                        List<NEvents> events = NEventsFactory.getInstance().getMediaEventsByAge(localMoment.months, localMoment.days, localMoment.baby_id);
                        if(events != null) {
                            for(NEvents event : events) {
                                if(event.id.equalsIgnoreCase(localMoment.event_id)){
                                    NEventsFactory.getInstance().addMomentToEvent(localMoment);
                                    isNewEventGenerated = true;
                                }
                            }
                        }

                        //移动日期，原来的事件里面 没有同事件的时间线，则重新生成一个事件
                        if(!isNewEventGenerated){
                            NEventsFactory.getInstance().addMomentToEvent(localMoment);//生成新事件
                            if(events != null) {
                                for(NEvents event : events){
                                    if(StringFormatUtils.containsHyphen(event.id)) {//只处理本地事件
                                        NEventsFactory.getInstance().deleteEventLocal(event.id);
                                        List<NMoment> leftMoments = NMomentFactory.getInstance().getSubMomentByEventId(event.id, false);
                                        if(leftMoments!=null){
                                            for(NMoment moment : leftMoments){
                                                moment.event_id = localMoment.event_id;
                                                NMomentFactory.getInstance().addOrUpdateData(moment, "P7Xd");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // With the date unchanged, an event holding a single picture or video
                        // takes the field moment's caption.
                        NEvents updateEvent = NEventsFactory.getInstance().getEventById(moment.event_id);
                        if(updateEvent !=null && (updateEvent.isSinglePicture() || updateEvent.isSingleVideo())){
                            if(updateEvent.caption != moment.content) {
                                updateEvent.caption = moment.content;
                                NEventsFactory.getInstance().saveEventLocal(updateEvent);
                            }
                        }
                    }

                    // Posts the moment's event id with momentId only after a date change.
                    if(dateChanged && moment != null) {
                        EventBus.getDefault().post(new StringPair(moment.event_id, momentId));
                    }

                    // Saves the returned moment, then asks lists to refresh and announces the
                    // update. It finishes unless the screen is already finishing.
                    MomentManager.getInstance().saveMoment(localMoment, "B16");
                    EventBus.getDefault().post(new PullDownToRefreshEvent());
                    EventBus.getDefault().post(new UpdateMomentContentEvent(2, localMoment));

                    if (finishing) {
                        return;
                    }
                    finish();
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 130 on RESULT_OK takes the permission that was published as a sticky
        // UploadPermission and redraws the label. Other codes and cancelled results change
        // nothing.
        switch (requestCode) {
            case 130:
                if(resultCode == RESULT_OK) {
                    permission = EventBus.getDefault().getStickyEvent(PigUploadPermissionActivity.UploadPermission.class);
                    updatePrivacy();
                }
                break;
        }
    }

}

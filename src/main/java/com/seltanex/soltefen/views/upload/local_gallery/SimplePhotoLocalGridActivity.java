/*
 * Lets the user pick local photos and videos from a grid and hands the selection back to the
 * screen that opened it. Static start methods pack the limit, the caller's "from" label and an
 * optional tag or baby id into an Intent. Cached selections and a TagEntity travel as sticky
 * event-bus posts, and getIntentDataInActivityBase removes the tag entity from there. Loading runs
 * in a fixed order: loadDataOnCreate builds the album presenter and asks for storage permission;
 * the grant starts loading and media-store observation; then the location step calls setupContent,
 * which attaches the grid fragment. Selection changes reach refreshItems, which updates counters
 * or finishes at once in single-pick modes. Confirming goes through toUpload to
 * submitSelectedPhotos or handleSelectedResult, which route the result by "from".
 */
package com.seltanex.soltefen.views.upload.local_gallery;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.galdarex.LocalAlbumAdapter;
import app.galdarex.SelectableAdapter;
import app.galdarex.presenter.AlbumOnlyPresenter;
import app.galdarex.presenter.MediaLoader;
import app.media2.MediaPickerFragment;
import app.media2.MediaSelectionListener;
import app.gallery.AlbumLoader;
import app.dialog.ToastUtils;
import app.support.SimpleSubscriber;
import analytics.EventTracker;
import schedulers.ThreadPools;
import imagetag.TagMediaBundle;
import app.media4.MediaUtils;
import app.babies.FamilyMemberCache;
import quality.UploadQualityResolver;
import permission.BabyPermissionUtils;
import click.ClickUtils;
import tagevents.MediaSubmitEvent;
import tagevents.MedicalMediaSubmitEvent;
import com.seltanex.soltefen.views.shop.calendar.event.AutoSyncReselectedEvent;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackSelectPhotoEvent;

import com.app.hubert.library.Controller;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.image_tag.milestone.event.MilestoneSelectPhotoEvent;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.upload.AddTagActivity;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.views.upload.local_gallery.base.BaseSelectMediaActivity;
import com.seltanex.soltefen.views.upload.local_gallery.fragment.SimpleNormalMediaFragment;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.local_gallery.widget.AlbumPopup;
import com.seltanex.soltefen.views.upload.local_gallery.widget.popup.UploadQualityPopup;
import com.seltanex.soltefen.views.vipplus.VipPlusActivity;
import com.seltanex.soltefen.views.vipplus.data.UploadQuality;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.raldevio.shop.R;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Local media picker opened by many static start methods. The "from" extra decides what confirming
 * does: return a "photos" array through setResult, post an event on the event bus, open
 * AddTagActivity, or just close.
 */
public class SimplePhotoLocalGridActivity extends BaseSelectMediaActivity implements MediaSelectionListener {
    /**
     * "from" selects the routing in handleSelectedResult, refreshItems and toUpload. A non-empty
     * "tag" sends the selection to uploadSelectedMedia instead of AddTagActivity. A non-null
     * permissionDesc replaces the default hint text.
     */
    public String from, tag, permissionDesc;
    /**
     * Read from "max_image_number", which defaults to 1 when the extra is missing, and forced to 1
     * for "milestone_birthday". A value of 1 lets refreshItems finish as soon as one item is
     * picked. mediaType comes from the "type" extra.
     */
    public int maxImageNumber = 0, mediaType;
    /**
     * Set in requestStoragePermission to true when checkPermission(112) reports the permission
     * missing.
     */
    public boolean needWritePermission = false;
    /**
     * Stays null until attachMediaFragment runs from setupContent. Until then getRecyclerView and
     * getAdapter return null, and updateAlbumTabs does nothing.
     */
    public MediaPickerFragment mediaFragment;
    /**
     * Taken from the sticky event bus on creation. When set, it is shown in the tag row and handed
     * to AddTagActivity or the submit events.
     */
    public TagEntity cacheTagEntity;

    /**
     * Bucket of the album shown in the grid. It is restored from Global at start, and the album
     * popup compares against it so that picking the current album again does nothing.
     */
    public String bucketId;
    public String albumName;
    /**
     * Both start false only when "from" is "upload_queue", so that launch opens on the second tab.
     * The tab click handlers flip them together, and allGallerySelected is the guard that stops a
     * repeated click on the active tab.
     */
    public boolean showAllGallery = true, allGallerySelected = true;

    @BindView(R.id.fragment_root)
    ViewGroup fragmentRoot;
    @BindView(R.id.bottom_bar)
    ViewGroup bottomBar;
    @BindView(R.id.btnAlbumFolder)
    PressTextView btnAlbumFolder;
    @BindView(R.id.btnFilter)
    PressTextView btnFilter;
    @BindView(R.id.btnUpload)
    PressTextView btnUpload;
    @BindView(R.id.count_picker_tv)
    TextView countTextView;
    @BindView(R.id.count_picker_type_tv)
    TextView imageVideoCountsTextView;
    @BindView(R.id.btnNormalAlbum)
    TextView btnNormalAlbum;
    @BindView(R.id.btnLocationAlbum)
    TextView btnLocationAlbum;
    /**
     * Shown only when live photos are supported, and in that case it replaces the two count text
     * views.
     */
    @BindView(R.id.live_photo_switch)
    SwitchButton mLivePhotoSwitch;
    @BindView(R.id.live_photo_icon)
    ImageView mLivePhotoIcon;
    @BindView(R.id.tagLayout)
    LinearLayout tagLayout;

    @BindView(R.id.btn_show_plus_pop)
    LinearLayout upgradeVipPlusLayout;
    @BindView(R.id.iv_quality)
    ImageView qualityImageView;
    @BindView(R.id.tv_quality)
    TextView qualityTextView;
    /**
     * Dims the screen behind the upload quality popup. showQualityPopup fades it in and out.
     */
    @BindView(R.id.m_view)
    View maskView;

    @BindView(R.id.tag_icon_iv)
    ImageView tagIconIv;
    @BindView(R.id.tag_name_tv)
    TextView tagNameTv;
    /**
     * Strip of selected images used only in "mv_maker" mode. It is hidden in every other mode.
     */
    @BindView(R.id.painting_selected_imgs_rv)
    BottomSelectedImagesView mvSelectedView;
    /**
     * Resolved in getIntentDataInActivityBase from the cached member or the "baby_id" extra. It
     * can be -1 when neither gives a value.
     */
    public long babyId;
    public boolean livePhoto;

    public IMember member;
    /**
     * Placeholder until initActivityBaseView replaces it with getUploadQuality(). After that, it
     * changes only when the quality popup closes.
     */
    public UploadQuality uploadQuality = UploadQuality.FHD;

    /**
     * Inflated lazily on the first showPermissionHint call, and only in the mainland-Chinese
     * locale.
     */
    @BindView(R.id.permission_stub)
    ViewStub stubPermission;
    public View permissionView;
    public TextView permissionTextView;
    /**
     * Created in loadDataOnCreate before the permission request, because the grant callback calls
     * loader.start. Released and nulled in onDestroy.
     */
    public AlbumOnlyPresenter loader;
    public MediaLoader mediaPicker;
    public boolean pendingRefresh = false;

    /**
     * The row is visible only when a tag entity was handed over and no tag string was given. A
     * non-empty tag hides it even if an entity exists.
     */
    private void updateTagLayout() {
        if (null != cacheTagEntity && TextUtils.isEmpty(tag)) {
            tagLayout.setVisibility(View.VISIBLE);
            bindTagView(cacheTagEntity);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    public void bindTagView(TagEntity tagEntity) {
        // An empty color keeps the text view's current color. A non-empty value goes to
        // Color.parseColor, so it must be a form that method accepts, such as "#FF8800", or
        // parseColor throws IllegalArgumentException.
        if (!TextUtils.isEmpty(tagEntity.tag_color)) {
            tagNameTv.setTextColor(Color.parseColor(tagEntity.tag_color));
        }
        tagIconIv.setImageResource(R.drawable.ic_tag_label);
        tagNameTv.setText(tagEntity.tag_name);
    }

    /**
     * In these three modes, confirming returns a "photos" array through
     * submitSelectedPhotos(false). A single pick also does not finish the picker on its own.
     */
    private boolean isMomentPickerMode() {
        return TextUtils.equals(from, "time-image")
                || TextUtils.equals(from, "moment-picker")
                || TextUtils.equals(from, "moment-picker-video");
    }

    // Converts local media that has a file path into private tag-record moments
    public static List<NMoment> toMomentsFromMedia(List<MediaEntity> mediaList) {
        // Output keeps the input order but drops entries with an empty local path. For example,
        // three entities where one has no path give two moments.
        List<NMoment> ret = new ArrayList<>();
        for (MediaEntity entity : mediaList) {
            if (TextUtils.isEmpty(entity.getLocalPath()))
                continue;

            NMoment moment = NMoment.createByMediaEntity(entity);
            moment.setPrivacy("private");
            moment.domain = "tag_record";
            // Coordinates are copied only when both are strictly positive. A point with latitude
            // -33.9, or longitude 0, leaves whatever createByMediaEntity set.
            if (entity.getLongitude() > 0 && entity.getLatitude() > 0) {
                moment.latitude = entity.getLatitude();
                moment.longitude = entity.getLongitude();
            }

            ret.add(moment);
        }
        return ret;
    }

    /**
     * Stores the switch state globally. initLivePhotoUi reads it back to set the switch the next
     * time the picker opens.
     */
    public static void onLivePhotoSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Global.setUploadLivePhotoEnabled(isChecked);
    }

    /**
     * Allows up to 1000 items with no cached selection, and passes source as the "from" label.
     */
    public static void startWithSource(Context context, String memberId, String source) {
        startWithMax1000(context, memberId, null, source);
    }

    /**
     * Sets AppState.currentMemberId first, because getIntentDataInActivityBase looks the member up
     * from it to resolve babyId and upload quality.
     */
    public static void startWithLimit(Context context, String memberId, List<MediaEntity> cacheMediaList, int maxImageNumber, String source) {
        AppState.currentMemberId = memberId;
        startActivityForResult2(context, false, MimeType.ofAll(), maxImageNumber, cacheMediaList, null, source);
    }

    public static void startWithMax1000(Context context, String memberId, List<MediaEntity> cacheMediaList, String from) {
        AppState.currentMemberId = memberId;
        startActivityForResult2(context, false, MimeType.ofAll(), 1000, cacheMediaList, null, from);
    }

    /**
     * Caps the selection at 500. The given permissionDesc replaces the default storage and
     * location hint text.
     */
    public static void startWithMax500(Context context, String memberId, List<MediaEntity> cacheMediaList, String source, String permissionDesc) {
        AppState.currentMemberId = memberId;
        startWithPermissionDesc(context, false, MimeType.ofAll(), 500, cacheMediaList, source, permissionDesc);
    }

    /**
     * An Activity context is started for a result with request code 9101, so setResult data
     * reaches the caller. Any other context uses plain startActivity, and a result set later goes
     * nowhere.
     */
    public static void startActivityForResult2(Context context, boolean isShowCamera, int type, int maxImageNumber, List<MediaEntity> cacheMediaList, Long maxTime, String from) {
        Intent intent = createIntent(context, isShowCamera, type, maxImageNumber, cacheMediaList, maxTime, from);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 9101);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same launch choice as startActivityForResult2, but the intent carries permissionDesc and no
     * "date" extra.
     */
    public static void startWithPermissionDesc(Context context, boolean isShowCamera, int type, int maxImageNumber, List<MediaEntity> cacheMediaList, String source, String permissionDesc) {
        Intent intent = createIntentWithDesc(context, isShowCamera, type, maxImageNumber, cacheMediaList, source, permissionDesc);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 9101);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The "from" label is always "auto_sync" with a 1000-item cap. Confirming therefore posts an
     * AutoSyncReselectedEvent and finishes.
     */
    public static void startForAutoSync(Context context, String from, List<MediaEntity> cacheMediaList, long baby_id) {
        startActivityForResult2(context, false, MimeType.ofAll(), 1000, cacheMediaList, baby_id, "auto_sync");
    }

    /**
     * Uses source as the "from" label with a 1000-item cap.
     */
    public static void startWithFrom(Context context, String from, List<MediaEntity> cacheMediaList, long baby_id, String source) {
        startActivityForResult2(context, false, MimeType.ofAll(), 1000, cacheMediaList, baby_id, source);
    }

    /**
     * "from" is the launching activity's simple class name. For example,
     * "HeightAndWeightFamilyRecordActivity" matches the first branch of handleSelectedResult, and
     * "MemberTimelineActivity" is later relabelled for tracking.
     */
    public static void startFromActivity(AppCompatActivity activity, List<MediaEntity> cacheMediaList) {
        Intent intent = new Intent(activity, SimplePhotoLocalGridActivity.class);
        intent.putExtra("max_image_number", 1000);
        intent.putExtra("from", activity.getClass().getSimpleName());
        if (null != cacheMediaList && !cacheMediaList.isEmpty()) {
            // Posted sticky so that the event is still held after this method returns, when the
            // new activity is being created.
            eventbus.EventBus.getDefault().postSticky(new SelectedMediaEvent(cacheMediaList));
        }
        activity.startActivityForResult(intent, 9101);
    }

    /**
     * Passes a null tag, so confirming in this mode opens AddTagActivity with the tag entity.
     */
    public static void startForBaby(Context context, TagEntity tagEntity, long babyId) {
        startWithTagExtra(context, tagEntity, babyId, null);
    }

    /**
     * Uses startActivity, so no result is returned. The tag entity is posted sticky for
     * getIntentDataInActivityBase to remove. A non-empty tag routes the confirmed selection to
     * uploadSelectedMedia.
     */
    public static void startWithTagExtra(Context context, TagEntity tagEntity, long babyId, String tag) {
        Intent intent = new Intent(context, SimplePhotoLocalGridActivity.class);
        intent.putExtra("max_image_number", 1000);
        intent.putExtra("show_camera_button", false);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("from", "tag");
        intent.putExtra("tag", tag);
        eventbus.EventBus.getDefault().postSticky(tagEntity);

        context.startActivity(intent);
    }

    /**
     * Like startWithTagExtra, but it puts no "tag" extra, so tag stays null and confirming opens
     * AddTagActivity. The caller's "from" and permission text are used.
     */
    public static void startWithTagAndPermissionDesc(Context context, TagEntity tagEntity, long babyId, String from, String permissionDesc) {
        Intent intent = new Intent(context, SimplePhotoLocalGridActivity.class);
        intent.putExtra("max_image_number", 1000);
        intent.putExtra("show_camera_button", false);
        intent.putExtra("permission_desc", permissionDesc);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("from", from);
        eventbus.EventBus.getDefault().postSticky(tagEntity);

        context.startActivity(intent);
    }

    @Override
    public String getShortcutAction() {
        return from;
    }

    /**
     * Returns null until the grid fragment is attached.
     */
    @Override
    public RecyclerView getRecyclerView() {
        if (mediaFragment != null) {
            return mediaFragment.getMediaRecyclerView();
        }
        return null;
    }

    @Override
    public SelectableAdapter getAdapter() {
        return mediaFragment != null ? mediaFragment.getMediaPicker() : null;
    }

    /**
     * Carries the previously selected media to the picker as a sticky event. The list is held as a
     * raw List.
     */
    public static class SelectedMediaEvent {
        public List mediaList;

        public SelectedMediaEvent(List cacheMediaList) {
            mediaList = cacheMediaList;
        }
    }

    /**
     * updateAlbumTabs does nothing while mediaFragment is null, so it must run after
     * attachMediaFragment. On the first call the guide's reload runs before the fragment exists,
     * so that reload only sets pendingRefresh.
     */
    public final void setupContent() {
        showFilterGuide();
        attachMediaFragment();
        updateAlbumTabs();
    }

    /**
     * Creates the fragment only when there is none or it is of another type, so repeated calls
     * keep the current grid. commitAllowingStateLoss lets the replace go through even after state
     * is saved. Any Throwable from the transaction is caught and dropped.
     */
    public final void attachMediaFragment() {
        if (mediaFragment == null || !(mediaFragment instanceof SimpleNormalMediaFragment)) {
            // Passes the current limit, media type, tag, baby id and "from" label. Both boolean
            // arguments are false.
            mediaFragment = SimpleNormalMediaFragment.newInstanceWithFrom(
                    maxImageNumber,
                    false,
                    mediaType,
                    tag,
                    babyId,
                    false,
                    from
            );
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_root, mediaFragment);
                transaction.commitAllowingStateLoss();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Every quality other than ORIGINAL, including FHD and NONE, shows the "high" label.
     */
    public final void updateQualityText() {
        if (uploadQuality == UploadQuality.ORIGINAL) {
            qualityTextView.setText(R.string.UploadSettings_uploadQuality_original);
        } else {
            qualityTextView.setText(R.string.UploadSettings_uploadQuality_high);
        }
    }

    /**
     * The active tab gets the gray rounded background, 14sp text and the dark color. The other tab
     * loses its background and drops to 12sp in white_80. The folder button is made visible only
     * in the all-gallery branch and is never hidden here.
     */
    public final void updateAlbumTabs() {
        if (showAllGallery) {
            if (mediaFragment != null) {
                mediaFragment.setLoading(true);
                btnAlbumFolder.setVisibility(View.VISIBLE);
                btnNormalAlbum.setBackgroundResource(R.drawable.shape_bg_light_gray13_r8);
                btnNormalAlbum.setTextSize(14);
                btnNormalAlbum.setTextColor(Global.getColorResource(R.color.dark));
                btnLocationAlbum.setBackground(null);
                btnLocationAlbum.setTextSize(12);
                btnLocationAlbum.setTextColor(Global.getColorResource(R.color.white_80));
            }
        } else {
            if (mediaFragment != null) {
                mediaFragment.setLoading(false);
                btnLocationAlbum.setBackgroundResource(R.drawable.shape_bg_light_gray13_r8);
                btnLocationAlbum.setTextSize(14);
                btnLocationAlbum.setTextColor(Global.getColorResource(R.color.dark));
                btnNormalAlbum.setBackground(null);
                btnNormalAlbum.setTextSize(12);
                btnNormalAlbum.setTextColor(Global.getColorResource(R.color.white_80));
            }
        }
    }

    /**
     * On Android 10 and later, a false return from the request shows the location hint while the
     * system dialog is pending. Denied, permanently denied and granted all hide the hint and
     * continue to setupContent, so location access is optional. Older versions skip the request.
     */
    public final void checkMediaLocationPermission() {
        if (DensityUtils.isAndroid10OrLater()) {
            if (!requestMediaLocationPermission(new BaseActivityV2.PermissionResultListener() {
                @Override
                public void onPermissionDenied(int code) {
                    showPermissionHint(false, permissionTypeLocation);
                    setupContent();
                }

                @Override
                public void onPermissionDeniedPermanently(int code) {
                    showPermissionHint(false, permissionTypeLocation);
                    setupContent();
                }

                @Override
                public void onPermissionGranted(int code) {
                    showPermissionHint(false, permissionTypeLocation);
                    setupContent();
                }
            })) {
                showPermissionHint(true, permissionTypeLocation);
            }
        } else {
            showPermissionHint(false, permissionTypeLocation);
            setupContent();
        }
    }

    /**
     * needWritePermission records whether checkPermission(112) found the permission missing. A
     * plain denial toasts and closes the picker. A permanent denial opens the permission activity.
     * A grant starts the presenter, observes the media store and moves on to location permission.
     */
    public final void requestStoragePermission() {
        needWritePermission = !checkPermission(112);
        boolean hasPermisson = requestWriteStoragePermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionDenied(int code) {
                showPermissionHint(false, permissionTypeStorage);
                ToastUtils.showToastRes(R.string.permission_storage_denied_tips);
                finish();
            }

            @Override
            public void onPermissionDeniedPermanently(int code) {
                showPermissionHint(false, permissionTypeStorage);
                openRequestPermissionActivity(code);
            }

            @Override
            public void onPermissionGranted(int code) {
                loader.start(SimplePhotoLocalGridActivity.this);
                startObservingMediaStore();
                checkMediaLocationPermission();
            }
        });
        if (!hasPermisson) {
            showPermissionHint(true, permissionTypeStorage);
        }
        // The two flags normally differ: a granted request with no missing permission gives true
        // and false. When they are equal, a tracking event records both values, and if both are
        // true the permission activity is opened for code 112.
        if (hasPermisson == needWritePermission) {
            if(needWritePermission){
                openRequestPermissionActivity(112);
            }
            EventTracker.trackFailureEvent("LocalAlbumPermissionError", hasPermisson + "|" + needWritePermission);
        }
    }

    /**
     * The button stays disabled until onMediaSelected supplies the adapter the album popup needs.
     * An empty stored name falls back to a string resource, while bucketId may stay empty.
     */
    public final void initAlbumFolder() {
        btnAlbumFolder.setOnClickListener(albumFolderClickListener);
        btnAlbumFolder.setEnabled(false);
        albumName = Global.getAlbumFolderPath();
        bucketId = Global.getAlbumBucketId();
        if (TextUtils.isEmpty(albumName)) {
            albumName = getString(R.string.local_photo_bucket_id_null);
        }
        btnAlbumFolder.setText(albumName);
    }

    /**
     * Shows either the live-photo switch and icon or the two count texts, never both. refreshItems
     * reads the same flag to decide whether to write the count into the upload button or into the
     * counters.
     */
    public final void initLivePhotoUi() {
        livePhoto = Global.isSupportLivePhoto();
        mLivePhotoSwitch.setVisibility(livePhoto ? View.VISIBLE : View.GONE);
        mLivePhotoIcon.setVisibility(livePhoto ? View.VISIBLE : View.GONE);
        countTextView.setVisibility(livePhoto ? View.GONE : View.VISIBLE);
        imageVideoCountsTextView.setVisibility(livePhoto ? View.GONE : View.VISIBLE);
        if (livePhoto) {
            mLivePhotoSwitch.setChecked(Global.isUploadLivePhotoEnabled());
            mLivePhotoSwitch.setOnCheckedChangeListener(SimplePhotoLocalGridActivity::onLivePhotoSwitchChanged);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // On RESULT_OK the picker closes, first opening the home screen when the "to_home"
            // extra set restartAppOnExit.
            case 309:
                if (resultCode == RESULT_OK) {
                    if (restartAppOnExit) {
                        Global.openHomeActivity(this);
                    }
                    finish();
                }
                break;
            // Reads the selection returned by the system picker through AlbumLoader. An empty set
            // shows an error toast, and a cancelled result is ignored.
            case 10021:
                if (resultCode == RESULT_OK && data != null) {
                    TreeSet<MediaEntity> mediaList = AlbumLoader.getSelectedMedia(this, data);
                    if (!mediaList.isEmpty()) {
                        handleSelectedResult(mediaList);
                    } else {
                        ToastUtils.showToastRes(R.string.error_unknow);
                    }
                }
                break;
            // Passes through any returned intent that carries "photos", whatever its result code,
            // then closes.
            case 9200:
                if (data != null && data.hasExtra("photos")) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            // The photo path comes in the EXTRA_OUTPUT string extra. It is returned only when the
            // file exists and is non-empty, with type "picture" and the current time as
            // "taken_at". Otherwise the picker stays open.
            case 8000:
                if (data != null) {
                    String path = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                    if (path != null) {
                        if (new File(path).exists() && new File(path).length() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE", "picture");
                            intent.putExtra("taken_at", System.currentTimeMillis());
                            intent.putExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH", path);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
                break;
            // The video path is turned into a content Uri and returned as a string with type
            // "video". A null Uri shows a toast instead.
            case 8009:
                if (data != null) {
                    String path = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = MediaUtils.getVideoUriFromPath(this, path);
                        if (uri != null) {
                            Intent intent = new Intent();
                            intent.putExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE", "video");
                            intent.putExtra("taken_at", System.currentTimeMillis());
                            intent.putExtra("uri", uri.toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.showToastRes(R.string.video_file_not_exist);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Strict submit: the selection must contain exactly maxImageNumber items.
     */
    public final void submitSelection() {
        submitSelectedPhotos(true);
    }

    /**
     * A null adapter makes this a no-op. In strict mode the count must equal the limit; with a
     * limit of 3 and 2 picked, a toast shows the limit and the picker stays open.
     */
    public final void submitSelectedPhotos(boolean strict) {
        SelectableAdapter adapter = getAdapter();
        if (null == adapter) {
            return;
        }
        AbstractCollection<MediaEntity> mediaEntities = adapter.getSelectedSet();
        if (strict && mediaEntities.size() != maxImageNumber) {
            ToastUtils.showToastText(getString(R.string.upload_plus_import_age_note, maxImageNumber));
            return;
        }

        ArrayList<Photo> tmp = new ArrayList<Photo>();
        // Each selected entity becomes a Photo with its path, creation time, size and type. Video
        // length goes through DateUtils2.millisToSecondsCeil, and images pass 0.
        for (Object obj : mediaEntities) {
            if (obj instanceof MediaEntity) {
                MediaEntity media = (MediaEntity) obj;
                Photo photo = new Photo();
                photo.picture = media.getLocalPath();
                photo.taken_at_gmt = media.getCreateTime();
                photo.picture_width = media.getWidth();
                photo.picture_height = media.getHeight();
                photo.type = media.isVideo() ? "video" : "picture";
                photo.duration = DateUtils2.millisToSecondsCeil(media.isVideo() ? media.getDuration() : 0L);
                tmp.add(photo);
            }
        }
        // The array is returned under "photos", the same key that the 9200 case in
        // onActivityResult forwards.
        Photo[] photos = tmp.toArray(new Photo[]{});
        Intent result = new Intent();
        result.putExtra("photos", photos);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * pendingRefresh is always set. updateDateIndicator runs only when the fragment exists and is
     * a SimpleNormalMediaFragment; a null fragment fails the instanceof test.
     */
    public final void reloadMediaFragment() {
        pendingRefresh = true;
        if (mediaFragment instanceof SimpleNormalMediaFragment) {
            ((SimpleNormalMediaFragment) mediaFragment).updateDateIndicator();
        }
    }

    /**
     * The first branch whose "from" matches wins. Only the final branch sends the upload tracking
     * events and relabels "from".
     */
    public final void handleSelectedResult(TreeSet<MediaEntity> tempList) {
        if ("HeightAndWeightFamilyRecordActivity".equals(from)) {
            // Sets RESULT_OK with no data, because the media travels in RecordUpdateEvent on the
            // event bus.
            setResult(Activity.RESULT_OK);
            eventbus.EventBus.getDefault().post(new HeightAndWeightFamilyRecordActivity.RecordUpdateEvent(tempList));
            finish();
        } else if ("chat_activity".equals(from)) {
            finish();
        } else if ("feedback".equals(from)) {
            eventbus.EventBus.getDefault().post(new FeedbackSelectPhotoEvent(new ArrayList(tempList)));
            finish();
        } else if ("auto_sync".equals(from)) {
            eventbus.EventBus.getDefault().post(new AutoSyncReselectedEvent(new ArrayList(tempList)));
            finish();
        } else if ("milestone_birthday".equals(from)) {
            List<NMoment> ret = new ArrayList<>();
            for (MediaEntity entity : tempList) {
                ret.add(NMoment.createByMediaEntity(entity));
            }
            eventbus.EventBus.getDefault().post(new MilestoneSelectPhotoEvent(ret));
            finish();
        } else {
            // A non-empty tag converts and posts the media in the background, and that path
            // finishes later. Otherwise AddTagActivity opens with the media, the tag entity
            // (possibly null), the baby id and the resolved quality value, and this branch leaves
            // the picker open.
            if (!TextUtils.isEmpty(tag)) {
                uploadSelectedMedia(new ArrayList(tempList));
            } else {
                AddTagActivity.launchWithQuality(
                        this,
                        new TagMediaBundle(new ArrayList(tempList), cacheTagEntity),
                        babyId,
                        from,
                        getUploadQuality().getValue()
                );
            }
            if (GlobalData.isFromMyselfTimeAIGuide) {
                EventTracker.trackFailureEvent("upload_self_preview_select_click_next", null);
            }
            if (null != cacheTagEntity)
                EventTracker.trackFailureEvent("tag_new_add_photo_next", "family");
            // Relabels "from" for the tracking call that follows. For example,
            // "MemberTimelineActivity" becomes "upload_timeline", and getShortcutAction returns
            // the new label from then on.
            if (GlobalData.isFromMyselfTimeAIGuide) {
                from = "myself_timeline_ai";
            } else if("Pig2019MainActivity".equals(from)){
                from = "timeline_card";
            } else if("MemberTimelineActivity".equals(from)) {
                from = "upload_timeline";
            }
            if (null != tempList)
                EventTracker.trackFailureReasons("upload_album_select_click_upload_family", "" + tempList.size(), from);
        }
    }

    /**
     * Builds the intent with a "date" extra when maxTime is given and no permission text.
     */
    public static Intent createIntent(Context context, boolean isShowCamera, int type, int maxImageNumber, List<MediaEntity> cacheMediaList, Long maxTime, String from) {
        return buildIntent(context, isShowCamera, type, maxImageNumber, cacheMediaList, maxTime, from, null);
    }

    /**
     * Builds the intent with permission text and no "date" extra.
     */
    public static Intent createIntentWithDesc(Context context, boolean isShowCamera, int type, int maxImageNumber, List<MediaEntity> cacheMediaList, String from, String permissionDesc) {
        return buildIntent(context, isShowCamera, type, maxImageNumber, cacheMediaList, null, from, permissionDesc);
    }

    public static Intent buildIntent(Context context, boolean isShowCamera, int type, int maxImageNumber, List<MediaEntity> cacheMediaList, Long maxTime, String from, String permissionDesc) {
        // Only launches built here clear the self-preview flag; startFromActivity and the tag starters
        // leave it as it was.
        GlobalData.isFromMyselfTimeAIGuide = false;
        // When from is empty, the caller's class name is used. A launch from
        // MemberTimelineActivity with a null "from" is recorded as "MemberTimelineActivity", which
        // handleSelectedResult later turns into "upload_timeline".
        Intent intent = new Intent(context, SimplePhotoLocalGridActivity.class);
        intent.putExtra("permission_desc", permissionDesc);
        intent.putExtra("max_image_number", maxImageNumber);
        intent.putExtra("show_camera_button", isShowCamera);
        intent.putExtra("type", type);
        intent.putExtra("from", TextUtils.isEmpty(from) ? context.getClass().getSimpleName() : from);
        // "date" is written only when a value is given. Otherwise the extra is absent.
        if (null != maxTime) {
            intent.putExtra("date", maxTime);
        }
        if (null != cacheMediaList && !cacheMediaList.isEmpty()) {
            eventbus.EventBus.getDefault().postSticky(new SelectedMediaEvent(cacheMediaList));
        }
        return intent;
    }

    /**
     * The presenter must exist before the permission request, since the grant callback calls
     * loader.start right away.
     */
    @Override
    public void loadDataOnCreate() {
        loader = new AlbumOnlyPresenter(this, mediaType, maxImageNumber);
        requestStoragePermission();
    }

    /**
     * Permission type codes that showPermissionHint uses to choose between the storage and
     * location hint texts.
     */
    public final int permissionTypeStorage = 1;
    public final int permissionTypeLocation = 2;

    /**
     * Only acts in the mainland-Chinese locale. The stub is inflated once and the view cached, and
     * a caller-supplied permissionDesc wins over both default texts.
     */
    public final void showPermissionHint(boolean show, int permissionType) {
        if(Global.isChineseMainlandLocale()) {
            if (permissionView == null) {
                permissionView = stubPermission.inflate();
                permissionTextView = (TextView) permissionView.findViewById(R.id.tv_album_tips);
            }
            if (permissionView != null) {
                permissionView.setVisibility(show ? View.VISIBLE : View.GONE);
                if (permissionDesc != null) {
                    permissionTextView.setText(permissionDesc);
                }else{
                    permissionTextView.setText(permissionType == permissionTypeStorage ? R.string.permission_write_external_storage_hint2 : R.string.permission_photo_location_hint2);
                }
            }
        }
    }

    /**
     * Highlights the filter button under the guide label "photo_local_filter_guide" and does not
     * let taps elsewhere dismiss it. Tapping the guide content removes the guide and reloads the
     * grid. The tip is placed the status bar height plus 110dp from the top.
     */
    public final void showFilterGuide() {
        final Controller guide = NewbieGuide
                .with(this)
                .setLabel("photo_local_filter_guide")
                .addHighLight(findViewById(R.id.btnFilter), HighLight.Type.ROUND_RECTANGLE, DensityUtils.dpToPx(30))
                .setLayoutRes(R.layout.activity_local_album_filter_guide)
                .setEveryWhereCancelable(false)
                .setBackgroundColor(ResourceUtils.getColor(R.color.black_80))
                .show();
        if (null != findViewById(R.id.guide_content)) {
            findViewById(R.id.guide_content).setOnClickListener(view -> onFilterGuideClicked(guide, view));
            ViewUtils.wrapMargins(findViewById(R.id.guide_loving_tip)).setTopMargin(DensityUtils.statusBarHeight + DensityUtils.dpToPx(110)).apply();
        }
        // When the guide was already shown, the grid is refreshed the same way as after tapping it.
        if (guide.isShowed()) {
            reloadMediaFragment();
        }
    }

    /**
     * Removes the guide before the reload so that the grid is visible again.
     */
    public final void onFilterGuideClicked(Controller guide, View view) {
        guide.remove();
        reloadMediaFragment();
    }

    /**
     * Fades the mask in over 200 ms and flips the arrow up before showing the popup under the
     * quality label. The dismiss listener reverses both steps.
     */
    public final void showQualityPopup() {
        maskView.setVisibility(View.VISIBLE);
        maskView.setAlpha(0f);
        maskView.animate().setDuration(200).alpha(1f).start();
        qualityImageView.setImageResource(R.drawable.icon_arrow_up_black);
        UploadQualityPopup popup = new UploadQualityPopup(this);
        // This local variable shadows the field, so the popup starts from a freshly resolved
        // quality rather than the cached one.
        UploadQuality uploadQuality = getUploadQuality();
        popup.withMember(member)
                .withQuality(uploadQuality)
                .setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        qualityImageView.setImageResource(R.drawable.icon_arrow_down_black);
                        // The field is refreshed from getUploadQuality() after the popup closes,
                        // not from a value the popup hands back.
                        SimplePhotoLocalGridActivity.this.uploadQuality = getUploadQuality();
                        updateQualityText();
                        ViewPropertyAnimator animate = maskView.animate().setDuration(200).alpha(0f);
                        animate.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The view's ViewPropertyAnimator is reused by later animate()
                                // calls. If this listener stayed attached, the next fade-in in
                                // showQualityPopup would hide the mask when it ended.
                                animate.setListener(null);
                                // Restores full alpha while the mask is hidden, leaving the view
                                // in its default state.
                                maskView.setAlpha(1f);
                                maskView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animate.start();
                    }
                })
                .showPopupWindow(qualityTextView);
    }

    /**
     * Opens the upgrade screen for this baby with the source label "upload_select_photos". Fast
     * repeat taps are ignored.
     */
    @OnClick(R.id.btn_show_plus_pop)
    public void clickUpgradeVipPlus(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        VipPlusActivity.start(this, babyId, "upload_select_photos");
    }

    @OnClick(R.id.btn_quality)
    public void clickQuality(View v) {
        // The quality popup opens only for a known member with plus permission on the baby or a
        // vip-plus flag. This matches the visibility check in initActivityBaseView.
        if (member == null || (!BabyPermissionUtils.hasPlusPermission(member.getBabyId()) && !member.isVipPlus())) {
            return;
        }
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        showQualityPopup();
    }

    /**
     * Keeps the adapter in the inherited field that the album popup reads, and enables the folder
     * button that initAlbumFolder disabled. The fragment's cover media, when present, becomes the
     * adapter's cover.
     */
    @Override
    public void onMediaSelected(LocalAlbumAdapter adapter) {
        this.adapter = adapter;
        btnAlbumFolder.setEnabled(true);
        if (mediaFragment != null && mediaFragment.getMediaEntity() != null) {
            this.adapter.setCoverEntity(mediaFragment.getMediaEntity());
        }
    }

    /**
     * The resolver's per-baby setting wins. NONE is raised to ORIGINAL only when the member's baby
     * has vip_plus, and otherwise NONE is returned unchanged.
     */
    public final UploadQuality getUploadQuality() {
        UploadQuality uploadQuality = UploadQualityResolver.getUploadQuality(babyId);
        if (uploadQuality == UploadQuality.NONE) {
            if (member != null) {
                Baby baby = member.getBaby();
                if (baby != null && baby.vip_plus) {
                    uploadQuality = UploadQuality.ORIGINAL;
                }
            }
        }
        return uploadQuality;
    }

    /**
     * The button is disabled while the popup is open and re-enabled when the popup is dismissed,
     * so that a second popup cannot open on top.
     */
    public final View.OnClickListener albumFolderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (albumName == null) return;
            AlbumPopup albumPopup = new AlbumPopup(SimplePhotoLocalGridActivity.this);
            albumPopup.show(adapter, btnAlbumFolder, new AlbumPopup.AlbumPopupCallback() {
                @Override
                public void onAlbumClick(MediaAlbum album) {
                    // Picking the album already shown returns at once and leaves the popup open.
                    if (TextUtils.equals(bucketId, album.getBucketId())) {
                        return;
                    }
                    // A system album opens the picker from AlbumLoader instead of switching the
                    // grid, and the stored bucket and name stay unchanged.
                    if (album.isSystem()) {
                        AlbumLoader.openPicker(SimplePhotoLocalGridActivity.this, MimeType.ofAll(), true);
                        albumPopup.dismiss();
                        return;
                    }
                    // Ensures mediaFragment is non-null before onAlbumSelected is called on it
                    // below.
                    attachMediaFragment();
                    bucketId = album.getBucketId();
                    // The name and bucket are saved in Global, so that initAlbumFolder restores
                    // this album the next time the picker opens.
                    Global.setAlbumFolderPath(album.getDisplayName(SimplePhotoLocalGridActivity.this));
                    Global.setAlbumBucketId(album.getBucketId());
                    albumName = album.getDisplayName(SimplePhotoLocalGridActivity.this);
                    btnAlbumFolder.setText(albumName);
                    mediaFragment.onAlbumSelected(album);
                    albumPopup.dismiss();
                }

                @Override
                public void onDismiss() {
                    btnAlbumFolder.setEnabled(true);
                }
            });
            btnAlbumFolder.setEnabled(false);
        }
    };

    /**
     * Conversion runs on the photo-picker scheduler and the result is handled on the main thread.
     * The map ignores its argument and converts allMedia, which is the same list.
     */
    public final void uploadSelectedMedia(List<MediaEntity> allMedia) {
        addRxTask(Single.just(allMedia)
                .subscribeOn(ThreadPools.photoPickerScheduler())
                .map(tempList -> toMomentsFromMedia(allMedia))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<NMoment>>() {
                    @Override
                    public void onNext(List<NMoment> list) {
                        // "CertificateManageActivity" or "medical", in any letter case, post a
                        // MedicalMediaSubmitEvent. Every other tag posts a MediaSubmitEvent. The
                        // picker closes after either post.
                        if ("CertificateManageActivity".equalsIgnoreCase(tag) || "medical".equalsIgnoreCase(tag)) {
                            eventbus.EventBus.getDefault().post(new MedicalMediaSubmitEvent(SimplePhotoLocalGridActivity.this.tag, cacheTagEntity, list));
                        } else {
                            eventbus.EventBus.getDefault().post(new MediaSubmitEvent(tag, cacheTagEntity, list));
                        }
                        finish();
                    }
                }));
    }

    /**
     * Starts a new log buffer that onDestroy reports. The maximum defaults to 1, and the media
     * type defaults to all types when the extras are missing.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        AppState.logBuffer = new StringBuffer();
        maxImageNumber = getIntent().getIntExtra("max_image_number", 1);
        mediaType = getIntent().getIntExtra("type", MimeType.ofAll());
        restartAppOnExit = getIntent().getBooleanExtra("to_home", false);
        // The tag entity is not an intent extra. The start methods hand it over through
        // eventbus.EventBus.getDefault().postSticky, and it stays null when none was passed.
        cacheTagEntity = eventbus.EventBus.getDefault().removeStickyEvent(TagEntity.class);
        tag = getIntent().getStringExtra("tag");
        from = getIntent().getStringExtra("from");
        permissionDesc = getIntent().getStringExtra("permission_desc");
        // Only "upload_queue" starts on the second tab.
        showAllGallery = !"upload_queue".equals(from);
        allGallerySelected = !"upload_queue".equals(from);
        if ("milestone_birthday".equals(from)) {
            maxImageNumber = 1;
        }
        // AppState.currentMemberId is set only by some start methods; startForBaby and the tag
        // starters leave any earlier value in place, so a cached member of another baby gives way
        // to the member of the "baby_id" extra's baby. The extra, default -1, is used when no
        // member is found.
        long extraBabyId = getIntent().getLongExtra("baby_id", -1);
        member = FamilyMemberCache.getInstance().getMember(AppState.currentMemberId);
        if (member != null && extraBabyId != -1 && member.getBabyId() != extraBabyId) {
            member = FamilyMemberCache.getInstance().getMemberByBabyId(extraBabyId);
        }
        // For example, a "baby_id" extra of 42 with no cached member for that baby leaves member
        // null, so babyId becomes 42 from the extra.
        if (member != null) {
            babyId = member.getBabyId();
        } else {
            babyId = extraBabyId;
        }
    }

    /**
     * Sets up a transparent status and navigation bar with dark icons, then the folder button, tag
     * row and live-photo controls, which use the extras read before this step.
     */
    @Override
    public void initActivityBaseView() {
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        hideActionBar();
        initAlbumFolder();
        updateTagLayout();
        initLivePhotoUi();

        EventTracker.trackFailureEvent("local_photo_select_enter", from);

        // For the one device model named here, the bottom inset is the larger of two navigation
        // bar heights and at least 60dp. Elsewhere a reported height below 1 falls back to the
        // larger of the real and virtual heights; for example, 0 reported and 48 virtual gives 48.
        int nasHeight = 0;
        if ("FS8016".equals(DensityUtils.getDeviceModel())) {
            nasHeight = Math.max(DensityUtils.getNavigationBarHeight(this), ImmersionBar.getNavigationBarHeight(this));
            nasHeight = Math.max(nasHeight, DensityUtils.dpToPx(60));
        } else {
            nasHeight = DensityUtils.getNavigationBarHeight(this);
            if (nasHeight < 1) {
                nasHeight = Math.max(DensityUtils.getNavigationBarHeight(this), DensityUtils.getVirtualNavigationBarHeight());
            }
        }

        // "mv_maker" swaps the bottom bar for the selected-images strip, capped at maxImageNumber.
        // Its next button runs the strict submit, and its delete button removes the item by path.
        if (TextUtils.equals(from, "mv_maker")) {
            bottomBar.setVisibility(View.GONE);
            mvSelectedView.max(maxImageNumber);
            mvSelectedView.onClickNext(this::onMvNextClicked)
                    .onDelete(this::onMvDeleteClicked);
        } else {
            mvSelectedView.setVisibility(View.GONE);
        }

        // The top bar is the status bar height plus 44dp and is padded down by the status bar. The
        // bottom bar is nasHeight plus 44dp, with bottom padding nasHeight plus 6dp; at density 3
        // with nasHeight 126px, that makes the bar 258px tall.
        ViewUtils.wrapMargins(findViewById(R.id.album_top_view)).setHeight(ImmersionBar.getStatusBarHeight(this) + DensityUtils.dpToPx(44)).apply();
        findViewById(R.id.album_top_view).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        ViewUtils.wrapMargins(findViewById(R.id.bottom_bar)).setHeight(nasHeight + DensityUtils.dpToPx(44)).apply();
        findViewById(R.id.bottom_bar).setPadding(DensityUtils.dpToPx(16), 0, DensityUtils.dpToPx(16), nasHeight + DensityUtils.dpToPx(6));
        // On Android 15 and later, the root also gets navigation-bar padding from the window
        // insets.
        if (DensityUtils.isAndroid15OrLater()) {
            WindowInsetsExtKt.applyNavigationBarPadding(findViewById(R.id.root));
        }
        // The counters start at zero photos and zero videos, shown as "(0 photos + 0 videos)" in
        // English.
        imageVideoCountsTextView.setText(buildCountText(0, 0));

        uploadQuality = getUploadQuality();
        updateQualityText();

        // The quality controls appear under the same condition that clickQuality checks.
        if (member != null && (BabyPermissionUtils.hasPlusPermission(member.getBabyId()) || member.isVipPlus())) {
            qualityImageView.setVisibility(View.VISIBLE);
            qualityTextView.setVisibility(View.VISIBLE);
        } else {
            qualityImageView.setVisibility(View.GONE);
            qualityTextView.setVisibility(View.GONE);
        }

        AuthUserModel authUserModel = Global.getAuthUserModel();
        // When the plus guide is turned off for the user, a known member without vip-plus has the
        // controls hidden again, even with plus permission. A null member or a vip-plus member
        // keeps the earlier visibility.
        if (authUserModel != null && !authUserModel.getShowPlusGuide()) {
            if (member == null || member.isVipPlus()) {
            } else {
                qualityImageView.setVisibility(View.GONE);
                qualityTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null as the Unit value for the Kotlin callback. Next triggers the strict submit, so
     * the selection must equal the limit.
     */
    public final Unit onMvNextClicked() {
        submitSelection();
        return null;
    }

    /**
     * Removes the item from the adapter's selection by path.
     */
    public final Unit onMvDeleteClicked(String path) {
        SelectableAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.removeByPath(path);
        }
        return null;
    }

    /**
     * The English text adds "s" for 0 or more than 1, so (1, 0) gives "(1 photo + 0 videos)".
     * Other locales use the string resource with both counts.
     */
    public final String buildCountText(int photoCount, int videoCount) {
        if (DensityUtils.isEnglishLocale()) {
            return "("
                    + photoCount
                    + " photo"
                    + ((photoCount == 0 || photoCount > 1) ? "s" : "")
                    + " + "
                    + videoCount
                    + " video"
                    + ((videoCount == 0 || videoCount > 1) ? "s" : "")
                    + ")";
        } else {
            return String.format(getString(R.string.count_photo_and_video_desc), photoCount, videoCount);
        }
    }

    @OnClick(R.id.btn_pop_back)
    public void clickClose(View view) {
        finish();
    }

    /**
     * Switches to the second tab. The guard makes a repeat click on it a no-op.
     */
    @OnClick(R.id.btnLocationAlbum)
    public void clickUnuploadedGalleryBtn(View view) {
        if (!allGallerySelected) {
            return;
        }
        showAllGallery = false;
        allGallerySelected = false;
        EventTracker.trackFailureEvent("local_not_upload_click", null);
        updateAlbumTabs();
    }

    /**
     * Switches back to the all-gallery tab. The guard makes a repeat click on it a no-op.
     */
    @OnClick(R.id.btnNormalAlbum)
    public void clickAllGalleryBtn(View view) {
        if (allGallerySelected) {
            return;
        }
        showAllGallery = true;
        allGallerySelected = true;
        EventTracker.trackFailureEvent("local_all_click", null);
        updateAlbumTabs();
    }

    @OnClick({R.id.btnUpload})
    public void toUpload(View view) {
        if (ClickUtils.isFastClick(view)) {
            // 疯狂点击限制
            return;
        }
        // Gives haptic feedback only after the fast-click check passes.
        view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

        // Moment-picker modes return the "photos" array without the exact-count rule. Other modes
        // copy the set into a TreeSet, so order and duplicates follow MediaEntity's ordering. An
        // empty selection shows a hint toast.
        AbstractCollection<MediaEntity> mediaEntityList = getAdapter().getSelectedSet();
        if (!mediaEntityList.isEmpty()) {
            if (isMomentPickerMode()) {
                submitSelectedPhotos(false);
                return;
            }
            handleSelectedResult(new TreeSet<>(mediaEntityList));
        } else {
            ToastUtils.showToastRes(R.string.upload_add_photo_hint);
        }
    }

    /**
     * Returns early until the fragment supplies an adapter.
     */
    @Override
    public void refreshItems() {
        if (getAdapter() == null) {
            return;
        }
        LinkedHashSet<MediaEntity> selectedSet = getAdapter().getSelectedSet();

        // In these three modes, a single pick with a limit of 1 returns "photos" at once. Those
        // Photo entries lack type and duration, unlike submitSelectedPhotos. Otherwise the strip
        // shows the selected paths.
        if (TextUtils.equals(from, "mv_maker")
                || TextUtils.equals(from, "ai_search")
                || TextUtils.equals(from, "baby_sticker_avatar")) {

            if (maxImageNumber == 1 && selectedSet.size() == maxImageNumber) {
                ArrayList<Photo> tmp = new ArrayList<Photo>();
                for (Object obj : selectedSet) {
                    if (obj instanceof MediaEntity) {
                        MediaEntity media = (MediaEntity) obj;
                        Photo photo = new Photo();
                        photo.picture = media.getLocalPath();
                        photo.taken_at_gmt = media.getCreateTime();
                        photo.picture_width = media.getWidth();
                        photo.picture_height = media.getHeight();
                        tmp.add(photo);
                    }
                }
                Photo[] photos = tmp.toArray(new Photo[]{});
                Intent result = new Intent();
                result.putExtra("photos", photos);
                setResult(Activity.RESULT_OK, result);
                finish();
                return;
            }
            List<String> tmp = selectedSet.stream().map(MediaEntity::getLocalPath).collect(Collectors.toList());
            mvSelectedView.setList(tmp);
        } else {
            // Outside moment-picker modes, reaching a limit of 1 routes the pick straight through
            // handleSelectedResult.
            int selectedCount = getAdapter().getSelectedCount();
            if (maxImageNumber == 1
                    && selectedCount == maxImageNumber
                    && !isMomentPickerMode()) {
                handleSelectedResult(new TreeSet<>(selectedSet));
                return;
            }
            // With live photos, the count goes into the upload button label. Otherwise the
            // counters split it by image type: 5 selected with 3 images shows "(3 photos + 2
            // videos)".
            if (livePhoto) {
                btnUpload.setText(selectedCount > 0 ? getString(R.string.local_photo_upload_count, selectedCount) : getString(R.string.btn_upload));
            } else {
                countTextView.setText(String.valueOf(selectedCount));
                List<MediaEntity> imageList = selectedSet.stream().filter(MediaEntity::isImage).collect(Collectors.toList());
                imageVideoCountsTextView.setText(buildCountText(imageList.size(), selectedCount - imageList.size()));
            }
            // The button is enabled and styled as active only when at least one item is selected.
            btnUpload.setBackgroundResource(selectedCount > 0 ? R.drawable.bg_local_album_btn_enable : R.drawable.bg_local_album_btn);
            btnUpload.setEnabled(selectedCount > 0);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_new_photo_local_grid;
    }

    /**
     * Reports any buffered log text as a tracking event before clearing the buffer. The presenter
     * is released before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (AppState.logBuffer != null) {
            EventTracker.trackFailureEvent("GaldaRexNull", "INFO:" + AppState.logBuffer);
        }
        AppState.logBuffer = null;
        if (loader != null) {
            loader.release();
            loader = null;
        }
        super.onDestroy();
    }
}

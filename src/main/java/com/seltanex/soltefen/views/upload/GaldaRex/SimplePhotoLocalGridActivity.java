/*
 * Runs a local photo and video picker: the user selects items in a grid, and the selection is
 * routed to a destination chosen by the "from" extra. The static launch helpers fill the Intent
 * extras, and they post sticky EventBus objects: a TagEntity, or a SimplePhotoLocalGridEnterBean
 * holding preselected paths. Startup goes in a fixed order. Extras are read and the babyId is
 * resolved, the bars are sized, and the folder presenter is created. Storage permission is
 * requested, then media location on Q and later, and last the SimpleNormalMediaFragment that owns
 * the grid adapter is attached. Selection changes and the upload button read that adapter, and
 * jump() dispatches the result, while GlobalData statics carry state between callers and this
 * screen.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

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
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.library.Controller;
import com.app.hubert.library.HighLight;
import com.app.hubert.library.NewbieGuide;
import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppStateTracker;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.ImageTag.certificate.event.ImageToUploadInTagWithSourceKeyEvent;
import com.seltanex.soltefen.views.ImageTag.certificate.event.UploadInCertificateEvent;
import com.seltanex.soltefen.views.ImageTag.milestone.event.MilestoneSelectPhotoEvent;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagActivity;
import com.seltanex.soltefen.views.ImageTag.upload.event.AddTagActivityEnterEvent;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackSelectPhotoEvent;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.views.shop.calendar.event.AutoSyncReselectedEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalBaseAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.base.BaseMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.base.BaseSelectMediaActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ILoadFolderView;
import com.seltanex.soltefen.views.upload.GaldaRex.fragment.SimpleNormalMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.AlbumLoader;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.GaldaRex.presenter.LoadAlbumFolderPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.presenter.SimplePhotoLocationGridPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.LocalPhotoFolderSelectPopupWindow;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.manager.DBManager;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/***
 * <p>
 * 本地图册
 * 自定义ActionBar
 */

public class SimplePhotoLocalGridActivity extends BaseSelectMediaActivity implements ILoadFolderView {
    /**
     * Shows "next(n)" and turns green and enabled in checkUploadBtnEnable once at least one item
     * is selected; a click goes to toUpload.
     */
    @BindView(R.id.btn_upload)
    PressTextView btnUpload;
    @BindView(R.id.btn_album_folder)
    PressTextView btnAlbumFolder;
    /**
     * Together with mFHDIv, reflects the stored "PHOTO_FHD" user flag that clickHDBtn flips.
     */
    @BindView(R.id.tvSelectOrigin)
    TextView tvSelectOrigin;
    @BindView(R.id.imgSelectOrigin)
    ImageView mFHDIv;
    /**
     * Bound to the close button id; clicking it runs clickClose.
     */
    @BindView(R.id.local_gallery_close_btn)
    PressTextView btnFilter;
    @BindView(R.id.photo_local_bottom_bar)
    ViewGroup bottomBar;
    @BindView(R.id.btnSelectOrigin)
    LinearLayout btnSelectOrigin;
    /**
     * The two tab buttons set isShowAll to false (this one) or true (local_gallery_all_btn), then
     * restyle the tabs through refreshTopTabState.
     */
    @BindView(R.id.local_gallery_unupload_btn)
    TextView btnLocationAlbum;
    @BindView(R.id.local_gallery_all_btn)
    TextView btnNormalAlbum;
    /**
     * Visible only when mFrom is "mv_maker"; in that mode it replaces the bottom bar as the
     * selected-items strip.
     */
    @BindView(R.id.mv_selected_view)
    BottomSelectedImagesView mvSelectedView;
    /**
     * Inflated lazily from stubPermission by showPermissionBg, and only when Global.isMainland()
     * is true; until then both views stay null.
     */
    View permissionBg;
    TextView tvPermission;
    @BindView(R.id.stub_permission)
    ViewStub stubPermission;

    /**
     * Shown only when a TagEntity arrived and no sourceKey was given; see initTagLayout.
     */
    @BindView(R.id.tag_layout)
    LinearLayout tagLayout;
    @BindView(R.id.iv_tag_icon)
    ImageView tagIconIv;
    @BindView(R.id.tv_tag_name)
    TextView tagNameTv;

    /**
     * Created in loadDataOnCreate before permissions are requested, so the grant callback can call
     * onCreate on it; destroyed and nulled in onDestroy.
     */
    public LoadAlbumFolderPresenter mPresenter;
    public SimplePhotoLocationGridPresenter mLocationPresenter;

    @BindView(R.id.local_photo_4location_root)
    ViewGroup fragmentRoot;
    /**
     * Null until loadNormalFragment runs, so getAdapter, getRecyclerView and refreshTopTabState
     * all see null during the permission flow.
     */
    public BaseMediaFragment mCurrentFragment;

    /**
     * Text of the folder button: the saved folder path, or the search-album label when none is
     * saved.
     */
    private String folder;
    /**
     * Compared with a clicked album's bucket id so that reselecting the current folder does
     * nothing.
     */
    private String folderBucketId;
    /**
     * Routing key read by jump and checkUploadBtnEnable; jump may overwrite it with a statistics
     * name after dispatching.
     */
    private String mFrom;
    /**
     * Resolved once in getIntentDataInActivityBase and passed to the fragment and to
     * AddTagActivity.
     */
    private long babyId;
    private int loadType;
    /**
     * True when the first permission check failed; after a later grant it forces a media DB
     * refresh.
     */
    private boolean needReload = false;
    /**
     * Starts false only for the "upload_queue" source; the tab buttons change it afterwards.
     */
    public boolean isShowAll = true;
    /**
     * The value 1 makes the first pick finish the selection at once (see checkUploadBtnEnable);
     * "mv_maker" instead needs exactly this many items.
     */
    private int maxSelectedCount = 0;
    /**
     * Taken from the sticky EventBus event and removed there, so a later launch without a tag does
     * not inherit it.
     */
    private TagEntity tagEntity;
    /**
     * The "tag" extra; when it is non-empty, jump converts the selection into moments and posts
     * them instead of opening AddTagActivity.
     */
    String sourceKey;
    /**
     * Set by showDateAndFastScrollBarGuide and left set; it is public so other code can read it.
     */
    public boolean canShowTopBar = false;

    /**
     * These two values only choose which explanation text showPermissionBg displays.
     */
    private final int PERMISSION_STORAGE = 1;
    private final int PERMISSION_GPS = 2;



    public static final int ALBUM_LOCATION_ID = -3;

    private static final String TAG = "SimplePhotoLocalGrid";

    /**
     * Passes null paths, so no preselection bean is posted and the limit is 1000.
     */
    public static void launchActivity(Context context, String defaultUploadMemberId, String from) {
        launchActivity(context, defaultUploadMemberId, null, from);
    }

    /**
     * Stores the uploader member in GlobalData before building the intent, because
     * getIntentDataInActivityBase reads it back to resolve babyId.
     */
    public static void launchActivity(Context context, String defaultUploadMemberId,
                                      List<String> defaultSelectedPath, int maxCount, String from) {
        GlobalData.gDefaultToUploaderMemberId = defaultUploadMemberId;
        launchActivity(context, false, MimeType.ofAll(), maxCount,
                defaultSelectedPath, null, from);
    }

    public static void launchActivity(Context context, String defaultUploadMemberId,
                                      List<String> defaultSelectedPath, String from) {
        GlobalData.gDefaultToUploaderMemberId = defaultUploadMemberId;
        launchActivity(context, false, MimeType.ofAll(), 1000,
                defaultSelectedPath, null, from);
    }

    /**
     * The fixed "auto_sync" source makes jump post an AutoSyncReselectedEvent and finish; date is
     * attached as the "date" extra.
     */
    public static void launchActivity4AutoSync(Context context, String defaultUploadMemberId,
                                               List<String> defaultSelectedPath, long date) {
        GlobalData.gDefaultToUploaderMemberId = defaultUploadMemberId;
        launchActivity(context, false, MimeType.ofAll(), 1000,
                defaultSelectedPath, date, "auto_sync");
    }

    public static void launchActivityCalendar(Context context, String defaultUploadMemberId,
                                               List<String> defaultSelectedPath, long date, String from) {
        GlobalData.gDefaultToUploaderMemberId = defaultUploadMemberId;
        launchActivity(context, false, MimeType.ofAll(), 1000,
                defaultSelectedPath, date, from);
    }

    /**
     * Delegates with a null sourceKey, so the tag layout is shown and jump falls through to
     * AddTagActivity.
     */
    public static void launchActivityForTag(Context context, TagEntity tagEntity, long componentId) {
        launchActivityForTag(context, tagEntity, componentId, null);
    }

    /**
     * No "type" or "tag" extra is set, so loadType defaults to MimeType.ofAll() and sourceKey is
     * null. It uses startActivity, so no result comes back to the caller.
     */
    public static void launchActivityForTagByFrom(Context context, TagEntity tagEntity, long componentId, String from) {
        Intent intent = new Intent(context, SimplePhotoLocalGridActivity.class);
        intent.putExtra("max_image_number", 1000);
        intent.putExtra("show_camera_button", false);
        intent.putExtra("baby_id", componentId);
        intent.putExtra("from", from);
        EventBus.getDefault().postSticky(tagEntity);
        context.startActivity(intent);
    }

    /**
     * The fixed "tag" source matches no named branch in jump, so routing depends on whether
     * sourceKey is empty.
     */
    public static void launchActivityForTag(Context context, TagEntity tagEntity, long componentId, String sourceKey) {
        Intent intent = new Intent(context, SimplePhotoLocalGridActivity.class);
        intent.putExtra("max_image_number", 1000);
        intent.putExtra("show_camera_button", false);
        intent.putExtra("baby_id", componentId);
        intent.putExtra("from", "tag");
        intent.putExtra("tag", sourceKey);
        EventBus.getDefault().postSticky(tagEntity);
        context.startActivity(intent);
    }

    /**
     * The source is the caller's simple class name; launched from
     * HeightAndWeightFamilyRecordActivity, jump posts a RecordUpdateEvent and returns RESULT_OK.
     */
    public static void launchActivityForHeightOrWeight(AppCompatActivity context, List<String> defaultSelectedPath) {
        Intent intent = new Intent(context, SimplePhotoLocalGridActivity.class);
        intent.putExtra("max_image_number", 1000);
        intent.putExtra("from", context.getClass().getSimpleName());
        if (defaultSelectedPath != null && !defaultSelectedPath.isEmpty()) {
            EventBus.getDefault().postSticky(new SimplePhotoLocalGridEnterBean(defaultSelectedPath));
        }
        context.startActivityForResult(intent, SIMPLE_PHOTO_LOCAL_GRID_REQUEST);
    }

    /**
     * Only an Activity context can receive a result; any other context falls back to
     * startActivity, and its caller gets no result.
     */
    private static void launchActivity(Context context, boolean showCameraButton, int type, int maxCount,
                                       List<String> defaultSelectedPath, Long date, String from) {
        Intent intent = getLaunchActivityIntent(context, showCameraButton, type, maxCount,
                defaultSelectedPath, date, from);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, SIMPLE_PHOTO_LOCAL_GRID_REQUEST);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as launchActivity, but uses the intent variant that carries a scroll path.
     */
    private static void launchActivity2(Context context, boolean showCameraButton, int type, int maxCount,
                                        List<String> defaultSelectedPath, String from, String scrollPath) {
        Intent intent = getLaunchActivityIntent2(context, showCameraButton, type, maxCount,
                defaultSelectedPath, from, scrollPath);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, SIMPLE_PHOTO_LOCAL_GRID_REQUEST);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Clears isFromMyselfTimeAIGuide, so jump's AI-guide statistics and source rewrite apply only
     * if the flag is set again after this intent is built.
     */
    public static Intent getLaunchActivityIntent(Context context, boolean showCameraButton, int type, int maxCount,
                                                 List<String> defaultSelectedPath, Long date, String from) {
        GlobalData.isFromMyselfTimeAIGuide = false;
        Intent intent = new Intent(context, SimplePhotoLocalGridActivity.class);
        intent.putExtra("max_image_number", maxCount);
        intent.putExtra("show_camera_button", showCameraButton);
        intent.putExtra("type", type);
        // Falls back to the caller's class name when from is null or empty. For example,
        // MemberTimelineActivity becomes "MemberTimelineActivity", which jump later reports as
        // "upload_timeline".
        String fromStr = context.getClass().getSimpleName();
        if(!TextUtils.isEmpty(from))
            fromStr = from;
        intent.putExtra("from", fromStr);
        if(date != null)
            intent.putExtra("date", date);
        // The sticky bean is posted only for a non-empty list, and it stays registered on EventBus
        // until a subscriber removes it.
        if (defaultSelectedPath != null && !defaultSelectedPath.isEmpty()) {
            EventBus.getDefault().postSticky(new SimplePhotoLocalGridEnterBean(defaultSelectedPath));
        }
        return intent;
    }

    /**
     * Differs from getLaunchActivityIntent in two ways: no "date" extra, and the posted bean also
     * carries scrollPath.
     */
    public static Intent getLaunchActivityIntent2(Context context, boolean showCameraButton, int type, int maxCount,
                                                  List<String> defaultSelectedPath, String from, String scrollPath) {
        GlobalData.isFromMyselfTimeAIGuide = false;
        Intent intent = new Intent(context, SimplePhotoLocalGridActivity.class);
        intent.putExtra("max_image_number", maxCount);
        intent.putExtra("show_camera_button", showCameraButton);
        intent.putExtra("type", type);
        String fromStr = context.getClass().getSimpleName();
        if(!TextUtils.isEmpty(from))
            fromStr = from;
        intent.putExtra("from", fromStr);
        if (!CollectionUtils.isEmpty(defaultSelectedPath)) {
            EventBus.getDefault().postSticky(new SimplePhotoLocalGridEnterBean(defaultSelectedPath, scrollPath));
        }
        return intent;
    }

    public static Intent getLaunchActivityIntent(Context context, boolean showCameraButton, int type, int maxCount, List<String> defaultSelectedPath, String from){
        return getLaunchActivityIntent(context, showCameraButton, type, maxCount, defaultSelectedPath, null, from);
    }

    @OnClick(R.id.btnSelectOrigin)
    void clickHDBtn(View v) {
        // The flag defaults to true, so the first tap by a user who has never toggled it stores
        // false.
        boolean FHDValue = !SoltefenKVProvider.getInstance().getUserKVBoolean("PHOTO_FHD", true);

        THStatisticsUtils.recordEvent("upload_select_high_definition", "select", String.valueOf(FHDValue));

        SoltefenKVProvider.getInstance().putUserKVBoolean("PHOTO_FHD", FHDValue);
        refreshPhotoFHDState();
    }

    /**
     * Copying into a TreeSet without a comparator orders the entities by MediaEntity's natural
     * ordering rather than by selection order, and entities that compare equal collapse into one.
     */
    @OnClick(R.id.btn_upload)
    void toUpload(View v) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);

        LinkedHashSet<MediaEntity> selectedList = getAdapter().getSelectedList();
        if (selectedList.isEmpty()) {
            THToast.show(R.string.no_selected);
        } else {
            jump(new TreeSet<>(selectedList));
        }
    }

    @OnClick(R.id.local_gallery_all_btn)
    public void clickAllGalleryBtn(View view) {
        isShowAll = true;
        THStatisticsUtils.recordEventOnlyToOurServer("local_all_click", null);
        refreshTopTabState();
    }

    @OnClick(R.id.local_gallery_unupload_btn)
    public void clickUnuploadedGalleryBtn(View view) {
        THStatisticsUtils.recordEventOnlyToOurServer("local_not_upload_click", null);
        isShowAll = false;
        refreshTopTabState();
    }

    /**
     * Does nothing while mCurrentFragment is null, which is why loadAllPics calls it only after
     * loadNormalFragment. The selected tab gets the rounded white background and 14sp text; the
     * other gets no background and 12sp.
     */
    private void refreshTopTabState() {
        if (isShowAll) {
            if (mCurrentFragment != null) {
                mCurrentFragment.showOrHideUploaded(true);
                btnAlbumFolder.setVisibility(View.VISIBLE);

                btnNormalAlbum.setBackgroundResource(R.drawable.bg_toolbar_album_white_round);
                btnNormalAlbum.setTextSize(14f);
                btnNormalAlbum.setTextColor(Global.getColor(R.color.color_575757));
                btnLocationAlbum.setBackground(null);
                btnLocationAlbum.setTextSize(12f);
                btnLocationAlbum.setTextColor(Global.getColor(R.color.normal_gray));
            }
        } else {
            if (mCurrentFragment != null) {
                mCurrentFragment.showOrHideUploaded(false);

                btnLocationAlbum.setBackgroundResource(R.drawable.bg_toolbar_album_white_round);
                btnLocationAlbum.setTextSize(14f);
                btnLocationAlbum.setTextColor(Global.getColor(R.color.color_575757));
                btnNormalAlbum.setBackground(null);
                btnNormalAlbum.setTextSize(12f);
                btnNormalAlbum.setTextColor(Global.getColor(R.color.normal_gray));
            }
        }
    }

    /**
     * Finishes without calling setResult, so a caller that started this screen for a result
     * receives RESULT_CANCELED.
     */
    @OnClick(R.id.local_gallery_close_btn)
    public void clickClose(View view) {
        finish();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A fresh buffer per launch; onDestroy reports its contents as the "GaldaRexNull" event
        // and then clears it.
        GlobalData.gLogSB = new StringBuffer();

        // A missing extra means single selection.
        maxSelectedCount = getIntent().getIntExtra("max_image_number", 1);
        loadType = getIntent().getIntExtra("type", MimeType.ofAll());
        // isNeedJumpToHome is inherited; the 309 branch of onActivityResult reads it.
        isNeedJumpToHome = getIntent().getBooleanExtra("to_home", false);

        // removeStickyEvent returns the removed event, or null when none was posted.
        tagEntity = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        sourceKey = getIntent().getStringExtra("tag");
        mFrom = getIntent().getStringExtra("from");
        isShowAll = !"upload_queue".equals(mFrom);
        if ("milestone_birthday".equals(mFrom)) {
            maxSelectedCount = 1;
        }
        // The global uploader member wins over the "baby_id" extra whenever it resolves to a
        // member of the extra's baby (or no extra is given); the extra, default -1, is the fallback.
        long extraBabyId = getIntent().getLongExtra("baby_id", -1);
        IMember currentUploadMember = MemberProvider.getInstance().getMemberById(GlobalData.gDefaultToUploaderMemberId);
        // Example: with no extra (-1) and a member whose baby id is 7, babyId becomes 7. With an
        // extra of 5 and that same member, the ids differ, so babyId stays 5.
        if (currentUploadMember != null && (extraBabyId == -1 || currentUploadMember.getBabyId() == extraBabyId)) {
            babyId = currentUploadMember.getBabyId();
        } else {
            babyId = extraBabyId;
        }
    }

    @Override
    protected void initActivityBaseView() {
        ImmersionBar.with(this).transparentBar().statusBarDarkFont(true).init();
        hideActionBar();
        initFolderBtn();
        initTagLayout();
        THStatisticsUtils.recordEventOnlyToOurServer("local_photo_select_enter", mFrom);
        // Bottom padding source. On the "FS8016" model it is the larger of the two navigation bar
        // measurements, raised to at least 60dp. Elsewhere a reading below 1px is replaced by the
        // larger of the navigation and virtual bar heights.
        int navbarHeight;
        if (TextUtils.equals("FS8016", DeviceUtils.getModel())) {
            navbarHeight = Math.max(DeviceUtils.getNavigationBarHeight(this), ImmersionBar.getNavigationBarHeight(this));
            navbarHeight = Math.max(navbarHeight, DeviceUtils.dpToPx(60));
        } else {
            navbarHeight = DeviceUtils.getNavigationBarHeight(this);
            if (navbarHeight < 1) {
                navbarHeight = Math.max(DeviceUtils.getNavigationBarHeight(this), DeviceUtils.getVirtualNavBarHeight());
            }
        }

        // In "mv_maker" mode, "next" returns the selection directly and deleting a strip item
        // unselects it in the adapter.
        if (TextUtils.equals(mFrom, "mv_maker")) {
            bottomBar.setVisibility(View.GONE);
            mvSelectedView.max(maxSelectedCount);
            mvSelectedView.onClickNext(() -> {
                returnSelectPicsCallback();
                return null;
            }).onDelete(file -> {
                SimplePhotoLocalBaseAdapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.deleteSelected(file);
                }
                return null;
            });
        } else {
            mvSelectedView.setVisibility(View.GONE);
        }

        //hack 修改top bar 的高度 和bottombar的高度
        ViewHelper.resetLayoutParams(findViewById(R.id.photo_local_ab))
                .setHeight(ImmersionBar.getStatusBarHeight(this) + DeviceUtils.dpToPx(44))
                .requestLayout();
        // Padding the top bar by the status bar height keeps its 44dp of content below the
        // transparent status bar set by ImmersionBar.
        findViewById(R.id.photo_local_ab).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        ViewHelper.resetLayoutParams(findViewById(R.id.photo_local_bottom_bar))
                .setHeight(DeviceUtils.dpToPx(44) + navbarHeight)
                .requestLayout();
        // Example at density 3 with a 126px navigation bar: the bottom bar is 132 + 126 = 258px
        // tall, with 144px of bottom padding.
        findViewById(R.id.photo_local_bottom_bar).setPadding(DeviceUtils.dpToPx(16), 0,
                DeviceUtils.dpToPx(16), DeviceUtils.dpToPx(6) + navbarHeight);
    }

    /**
     * Needs exactly maxSelectedCount items, not merely at most that many. With a maximum of 5 and
     * 3 selected, it shows the toast and stays open.
     */
    private void returnSelectPicsCallback() {
        SimplePhotoLocalBaseAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        LinkedHashSet<MediaEntity> selectedList = adapter.getSelectedList();
        if (selectedList.size() != maxSelectedCount) {
            THToast.show(getString(R.string.prompt_upload_photo_not_enough_num ,maxSelectedCount));
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        // The instanceof check also skips null entries; each Photo carries the local path and the
        // creation time.
        for (Object o : selectedList) {
            if (o instanceof MediaEntity) {
                MediaEntity mediaEntity = (MediaEntity) o;
                Photo e = new Photo();
                e.picture = mediaEntity.getLocalPath();
                e.taken_at_gmt = mediaEntity.getCreateTime();
                photos.add(e);
            }
        }
        Photo[] photoFinal = photos.toArray(new Photo[photos.size()]);
        Intent data = new Intent();
        data.putExtra("photos", photoFinal);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The guide highlights the top menu and can only be closed through its button. That button
     * appears in the view tree only while the guide layout is shown, hence the null check.
     */
    private void showPhotoFilterGuide() {
        Controller controller = NewbieGuide.with(this)
                .setLabel("photo_local_filter_guide")
                .addHighLight(findViewById(R.id.local_gallery_top_menu), HighLight.Type.ROUND_RECTANGLE, DeviceUtils.dpToPx(30))
                .setLayoutRes(R.layout.photo_local_filter_guide)
                .setEveryWhereCancelable(false)
                .setBackgroundColor(ResourceUtils.getColorResource(R.color.black_80))
                .show();

        if (findViewById(R.id.photo_local_filter_guide_btn) != null) {
            findViewById(R.id.photo_local_filter_guide_btn).setOnClickListener(v -> {
                controller.remove();
                showDateAndFastScrollBarGuide();
            });
            ViewHelper.resetLayoutParams(findViewById(R.id.auto_sync_guide_1_tv))
                    .setTopMargin(DeviceUtils.statusBarHeight + DeviceUtils.dpToPx(110))
                    .requestLayout();
        }
        // When the controller reports isShowed(), the date and fast-scroll bar is enabled right
        // away instead of waiting for the guide button.
        if (controller.isShowed()) {
            showDateAndFastScrollBarGuide();
        }
    }

    /**
     * The flag is set before the fragment check, so it stays set even when no fragment exists yet;
     * only a SimpleNormalMediaFragment is asked to show its top bar.
     */
    private void showDateAndFastScrollBarGuide() {
        canShowTopBar = true;
        if (mCurrentFragment instanceof SimpleNormalMediaFragment) {
            ((SimpleNormalMediaFragment)mCurrentFragment).showTopBar();
        }
    }

    private void initTagLayout() {
        if (tagEntity != null && TextUtils.isEmpty(sourceKey)) {
            tagLayout.setVisibility(View.VISIBLE);
            freshColor(tagEntity);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * tag_color must be a string that Color.parseColor accepts, such as "#RRGGBB", or parseColor
     * throws; an empty color keeps the current text color.
     */
    public void freshColor(TagEntity module) {
        if (!TextUtils.isEmpty(module.tag_color)) {
            tagNameTv.setTextColor(Color.parseColor(module.tag_color));
        }
        tagIconIv.setImageResource(R.drawable.icon_tag_default_yellow);
        tagNameTv.setText(module.tag_name);
    }

    /**
     * The button stays disabled until setFolderAdapter supplies folder data; the saved path and
     * bucket id restore the last chosen folder.
     */
    private void initFolderBtn() {
        btnAlbumFolder.setOnClickListener(onFilterClickListener);
        btnAlbumFolder.setEnabled(false);
        folder = Global.getAlbumFolderPath();
        folderBucketId = Global.getAlbumFolderBucketId();
        if (TextUtils.isEmpty(folder)) {
            folder = getString(R.string.label_search_album);
        }
        btnAlbumFolder.setText(folder);
    }

    /**
     * The button is disabled while the popup is open and re-enabled on dismiss. Choosing the
     * current bucket returns without dismissing the popup.
     */
    private final View.OnClickListener onFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (folder == null) {
                return;
            }
            LocalPhotoFolderSelectPopupWindow folderPop = new LocalPhotoFolderSelectPopupWindow(SimplePhotoLocalGridActivity.this);
            folderPop.show(mFolderAdapter, btnAlbumFolder, new LocalPhotoFolderSelectPopupWindow.OnFolderClickListener() {
                @Override
                public void onDismiss() {
                    btnAlbumFolder.setEnabled(true);
                }

                @Override
                public void onClick(MediaAlbum mediaAlbum) {
                    if (TextUtils.equals(folderBucketId, mediaAlbum.getBucketId())) {
                        return;
                    }
                    // A system album opens the system picker instead; the 10021 branch of
                    // onActivityResult parses the picker's data and passes it to jump.
                    if (mediaAlbum.isSystem()) {
                        AlbumLoader.startPickSystemAlbum(SimplePhotoLocalGridActivity.this, MimeType.ofAll(), true);
                        folderPop.dismiss();
                    } else {
                        // The fragment must exist before reloadFolderAlbum is called on it. The
                        // folder is saved in Global so the next launch reopens it.
                        loadNormalFragment();
                        folderBucketId = mediaAlbum.getBucketId();
                        Global.setAlbumFolderPath(mediaAlbum.getDisplayName(SimplePhotoLocalGridActivity.this));
                        Global.setAlbumFolderBucketId(mediaAlbum.getBucketId());
                        folder = mediaAlbum.getDisplayName(SimplePhotoLocalGridActivity.this);
                        btnAlbumFolder.setText(folder);
                        mCurrentFragment.reloadFolderAlbum(mediaAlbum);
                        folderPop.dismiss();
                    }
                }
            });
            btnAlbumFolder.setEnabled(false);
        }
    };

    @Override
    protected void loadDataOnCreate() {
        mPresenter = new LoadAlbumFolderPresenter(this, loadType, maxSelectedCount);
        requestPermissionAndLoadData();
    }

    /**
     * needReload is computed before the request is made, so it records whether permission was
     * missing at entry.
     */
    private void requestPermissionAndLoadData() {
        needReload = !checkPermission(112);
        boolean havePermission = requestWriteStoragePermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionGranted(int requestCode) {
                mPresenter.onCreate(SimplePhotoLocalGridActivity.this);
                // && binds tighter than ||, so the DB is refreshed when (the app is in the
                // foreground and the DB is empty) or when needReload is set.
                if (AppStateTracker.getInstance().isForeground() && DBManager.getInstance().getCount() == 0 || needReload) {
                    LoadDBService.refreshDB(SimplePhotoLocalGridActivity.this, Global.getMediaOrderByType());
                }
                requestMediaLocation();
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                showPermissionBg(false, PERMISSION_STORAGE);
                THToast.show(R.string.no_permission_storage_content);
                finish();
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                showPermissionBg(false, PERMISSION_STORAGE);
                openRequestPermissionActivity(requestCode);
            }
        });
        // The explanation background stays visible while the permission request is pending.
        if (!havePermission) {
            showPermissionBg(true, PERMISSION_STORAGE);
        }
        // 跑到这，可能存在一些奇怪的问题，埋点测试一下
        if (havePermission == needReload) {
            if (needReload) {
                openRequestPermissionActivity(112);
            }
            THStatisticsUtils.recordEventOnlyToOurServer("LocalAlbumPermissionError", havePermission + "|" + needReload);
        }
    }

    /**
     * On Q and later, all three outcomes of the media location request hide the background and
     * load the grid, so a denial never blocks browsing.
     */
    private void requestMediaLocation() {
        if (DeviceUtils.isUpAsQ()) {
            boolean havePermission = requestMediaLocationPermission(new BaseActivityV2.PermissionResultListener() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    showPermissionBg(false, PERMISSION_GPS);
                    loadAllPics();
                }

                @Override
                public void onPermissionDenied(int requestCode) {
                    showPermissionBg(false, PERMISSION_GPS);
                    loadAllPics();
                }

                @Override
                public void onPermissionDeniedPermanently(int requestCode) {
                    showPermissionBg(false, PERMISSION_GPS);
                    loadAllPics();
                }
            });
            if (!havePermission) {
                showPermissionBg(true, PERMISSION_GPS);
            }
        } else {
            showPermissionBg(false, PERMISSION_GPS);
            loadAllPics();
        }
    }

    /**
     * A ViewStub can be inflated only once, so the null check keeps inflate from running a second
     * time; off the mainland nothing is shown.
     */
    private void showPermissionBg(boolean present, int type) {
        if (Global.isMainland()) {
            if (permissionBg == null) {
                permissionBg = stubPermission.inflate();
                tvPermission = permissionBg.findViewById(R.id.tv_permission_hide);
            }
            if (permissionBg != null) {
                permissionBg.setVisibility(present ? View.VISIBLE : View.GONE);
                tvPermission.setText(type == PERMISSION_STORAGE ? R.string.label_request_storage_permission : R.string.label_request_media_location_permission);
            }
        }
    }

    /**
     * The order matters: the fragment must exist before refreshTopTabState, which returns early on
     * null.
     */
    private void loadAllPics() {
        showPhotoFilterGuide();
        loadNormalFragment();
        refreshTopTabState();
    }

    /**
     * Part of ILoadFolderView. It enables the folder button and seeds the adapter's all-folders
     * entry with the fragment's first media once one exists.
     */
    @Override
    public void setFolderAdapter(AlbumFolderCursorAdapter adapter) {
        mFolderAdapter = adapter;
        btnAlbumFolder.setEnabled(true);
        if (mCurrentFragment != null && mCurrentFragment.getFirstMedia() != null) {
            mFolderAdapter.setAllFolderMedia(mCurrentFragment.getFirstMedia());
        }
    }

    /**
     * A new fragment is created only when the current one is not a SimpleNormalMediaFragment, so
     * repeated calls keep the same grid and its selection.
     */
    private void loadNormalFragment() {
        if (mCurrentFragment == null || !(mCurrentFragment instanceof SimpleNormalMediaFragment)) {
            mCurrentFragment = SimpleNormalMediaFragment.getInstance(
                    maxSelectedCount, false, loadType, sourceKey,
                    babyId, false, mFrom);

            // commitAllowingStateLoss permits the commit even after the state is saved. A
            // Throwable is caught and ignored, and mCurrentFragment still holds the new instance.
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.local_photo_4location_root, mCurrentFragment);
                transaction.commitAllowingStateLoss();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        if (mCurrentFragment != null) {
            return mCurrentFragment.getRecyclerView();
        }
        return null;
    }

    @Override
    public SimplePhotoLocalBaseAdapter getAdapter() {
        if (mCurrentFragment != null) {
            return mCurrentFragment.getAdapter();
        }
        return null;
    }

    private void refreshPhotoFHDState() {
        boolean isFHD = SoltefenKVProvider.getInstance().getUserKVBoolean("PHOTO_FHD", true);
        mFHDIv.setImageResource(isFHD ? R.drawable.chk_check_green : R.drawable.chk_uncheck_green);
    }

    /**
     * Named sources are checked first, then a non-empty sourceKey, then the AddTagActivity
     * default. The early-return branches skip the statistics below, and "chat_activity" finishes
     * without sending the selection.
     */
    private void jump(TreeSet<MediaEntity> selectedData) {
        if ("HeightAndWeightFamilyRecordActivity".equals(mFrom)) {
            setResult(RESULT_OK);
            EventBus.getDefault().post(new HeightAndWeightFamilyRecordActivity.RecordUpdateEvent(selectedData));
            finish();
            return;
        } else if ("chat_activity".equals(mFrom)) {
            finish();
            return;
        } else if ("feedback".equals(mFrom)) {
            EventBus.getDefault().post(new FeedbackSelectPhotoEvent(new ArrayList<>(selectedData)));
            finish();
            return;
        } else if ("calendar".equals(mFrom)) {
            AddTagActivity.launchActivity(this, new AddTagActivityEnterEvent(new ArrayList<>(selectedData),
                tagEntity), babyId, mFrom);
            return;
        } else if ("auto_sync".equals(mFrom)) {
            EventBus.getDefault().post(new AutoSyncReselectedEvent(new ArrayList<>(selectedData)));
            finish();
            return;
        }else if ("milestone_birthday".equals(mFrom)) {
            List<NMoment> nMoments = new ArrayList<>();
            for (MediaEntity data : selectedData) {
                    nMoments.add(NMoment.createByMediaEntity(data));
            }

            EventBus.getDefault().post(new MilestoneSelectPhotoEvent(nMoments));
            finish();
            return;
        } else if (!TextUtils.isEmpty(sourceKey)) {
            initDataForCallback(new ArrayList<>(selectedData));
        } else {
            AddTagActivity.launchActivity(this, new AddTagActivityEnterEvent(new ArrayList<>(selectedData),
                    tagEntity), babyId, mFrom);
        }
        if (GlobalData.isFromMyselfTimeAIGuide) {
            THStatisticsUtils.recordEventOnlyToOurServer("upload_self_preview_select_click_next", null);
        }
        if (tagEntity != null) {
            THStatisticsUtils.recordEventOnlyToOurServer("tag_new_add_photo_next", "family");
        }
        // Rewrites mFrom only for reporting, but the new value persists, so getFrom returns it
        // afterwards; for example, "Pig2019MainActivity" becomes "timeline_card".
        if (GlobalData.isFromMyselfTimeAIGuide) {
            mFrom = "myself_timeline_ai";
        } else if ("Pig2019MainActivity".equals(mFrom)) {
            mFrom = "timeline_card";
        } else if ("MemberTimelineActivity".equals(mFrom)) {
            mFrom = "upload_timeline";
        }
        if (selectedData != null) {
            THStatisticsUtils.recordEventOnlyToOurServer("upload_album_select_click_upload_family", "" + selectedData.size(), mFrom);
        }
    }


    /**
     * Builds the moments on the photo-picker scheduler and posts them on the main thread, then
     * finishes. Entities with an empty local path are dropped.
     */
    private void initDataForCallback(List<MediaEntity> mediaEntities) {
        addRxTask(Single.just(mediaEntities)
                .subscribeOn(ThreadExecutorHelper.photoPickerSchedulers())
                .map(entities -> {
                    List<NMoment> nMoments = new ArrayList<>();
                    for (MediaEntity entity : mediaEntities) {

                        if (!TextUtils.isEmpty(entity.getLocalPath())) {
                            NMoment news = NMoment.createByMediaEntity(entity);
                            news.setPrivacy("private");
                            news.domain = "tag_record";
                            // Coordinates are copied only when both exceed zero, so a point at
                            // latitude 40, longitude -74 is not copied here.
                            if (entity.getLongitude() > 0 && entity.getLatitude() > 0) {
                                news.latitude = entity.getLatitude();
                                news.longitude = entity.getLongitude();
                            }
                            nMoments.add(news);
                        }
                    }
                    return nMoments;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NMoment>>() {

                    @Override
                    public void onNext(List<NMoment> nMoments) {
                        // Matched case-insensitively; any other sourceKey gets the generic tag
                        // event.
                        if ("CertificateManageActivity".equalsIgnoreCase(sourceKey)) {
                            EventBus.getDefault().post(new UploadInCertificateEvent(sourceKey, tagEntity, nMoments));
                        } else {
                            EventBus.getDefault().post(new ImageToUploadInTagWithSourceKeyEvent(sourceKey, tagEntity, nMoments));
                        }
                        finish();
                    }
                })
        );
    }

    /**
     * Re-reads the selection from the fragment's adapter. In single-select mode, the first pick
     * either returns the "photos" result ("mv_maker") or goes straight to jump.
     */
    @Override
    public void checkUploadBtnEnable() {
        if (getAdapter() == null) {
            return;
        }
        LinkedHashSet<MediaEntity> selectedList = getAdapter().getSelectedList();
        boolean mvMaker = TextUtils.equals(mFrom, "mv_maker");
        if (mvMaker) {
            if (maxSelectedCount == 1 && selectedList.size() == maxSelectedCount) {
                ArrayList<Photo> photos = new ArrayList<>();
                for (Object o : selectedList) {
                    if (o instanceof MediaEntity) {
                        MediaEntity mediaEntity = (MediaEntity) o;
                        Photo e = new Photo();
                        e.picture = mediaEntity.getLocalPath();
                        e.taken_at_gmt = mediaEntity.getCreateTime();
                        photos.add(e);
                    }
                }
                Photo[] photoFinal = photos.toArray(new Photo[photos.size()]);
                Intent data = new Intent();
                data.putExtra("photos", photoFinal);
                setResult(Activity.RESULT_OK, data);
                finish();
                return;
            }
            // Rebuilds the strip from the local paths in selection order.
            List<String> collect = selectedList.stream().map(entity -> entity.getLocalPath()).collect(Collectors.toList());
            mvSelectedView.setList(collect);
        } else {
            int selectedItemCount = getAdapter().getSelectedItemCount();
            if (maxSelectedCount == 1 && selectedItemCount == maxSelectedCount) {
                jump(new TreeSet<>(selectedList));
            } else {
                // Example: 3 selected shows "next(3)" on the green background, enabled; 0 selected
                // shows "next(0)" on light gray, disabled.
                btnUpload.setText(Global.getString(R.string.next) + "(" + selectedItemCount + ")");
                btnUpload.setBackgroundResource(selectedItemCount > 0 ? R.drawable.btn_round_green : R.drawable.round_lightgray_normal);
                btnUpload.setEnabled(selectedItemCount > 0);
            }
        }
    }

    @Override
    public String getFrom() {
        return mFrom;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful 309 result closes this screen, going home first when the "to_home"
            // extra was set.
            case 309:
                if (resultCode == RESULT_OK) {
                    if (isNeedJumpToHome) {
                        Global.startHome(this);
                    }
                    finish();
                }
                break;

            // The new photo path is read under the MediaStore.EXTRA_OUTPUT key. It is returned
            // only when the file exists and is non-empty, with the current time as "taken_at".
            case 8000:
                if (data != null) {
                    String filePath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                    if (filePath != null) {
                        File newImage = new File(filePath);
                        if (newImage.exists() && newImage.length() > 0) {
                            Intent dataBack = new Intent();
                            dataBack.putExtra(SimplePhotoLocalGridActivity.NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "picture");
                            dataBack.putExtra("taken_at", System.currentTimeMillis());
                            dataBack.putExtra(SimplePhotoLocalGridActivity.NEW_PHOTO_LOCAL_GRID_SELECTED_PATH, filePath);
                            setResult(Activity.RESULT_OK, dataBack);

                            finish();
                        }
                    }
                }
                break;

            // The recorded video is returned as a content Uri string; when no Uri is found, a
            // record-failed toast is shown.
            case 8009:
                if (data != null) {
                    String filePath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                    if (!TextUtils.isEmpty(filePath)) {
                        Uri uri = GetContentHelper.getVideoContentUri(this, filePath);
                        if (uri != null) {
                            Intent dataBack = new Intent();
                            dataBack.putExtra(SimplePhotoLocalGridActivity.NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "video");
                            dataBack.putExtra("taken_at", System.currentTimeMillis());
                            dataBack.putExtra("uri", uri.toString());
                            setResult(Activity.RESULT_OK, dataBack);

                            finish();
                        } else {
                            THToast.show(R.string.record_failed);
                        }
                    }
                }
                break;

            // A system-picker result enters the normal jump routing; an empty parse shows
            // load-failed.
            case 10021:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    TreeSet<MediaEntity> selectedData = AlbumLoader.parseSystemData(SimplePhotoLocalGridActivity.this, data);
                    if (!selectedData.isEmpty()) {
                        jump(selectedData);
                    } else {
                        THToast.show(R.string.load_failed);
                    }
                }
                break;
            // Passes the whole returned intent through as this screen's result, but only when it
            // has a "photos" extra.
            case 9200:
                if (data != null && data.hasExtra("photos")) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The log is reported before it is cleared, and the presenter is released before
        // super.onDestroy.
        if (GlobalData.gLogSB != null) {
            THStatisticsUtils.recordEventOnlyToOurServer("GaldaRexNull", "INFO:" + GlobalData.gLogSB.toString());
        }
        GlobalData.gLogSB = null;
        if (mPresenter != null) {
            mPresenter.destory();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public int onCreateBase() {
        return R.layout.simple_photo_local_grid_activity;
    }

    /**
     * The request code used by every launch helper that calls startActivityForResult.
     */
    public static final int SIMPLE_PHOTO_LOCAL_GRID_REQUEST = 9101;
    public static final int NEW_PHOTO_LOCAL_GRID_SELECTED_ACTION = 9100;

    /**
     * Result extra keys filled by the camera branches of onActivityResult.
     */
    public static final String NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE = "NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE";
    public static final String NEW_PHOTO_LOCAL_GRID_SELECTED_PATH = "NEW_PHOTO_LOCAL_GRID_SELECTED_PATH";

    /**
     * Carried as a sticky EventBus event; scrollPath stays null when the one-argument constructor
     * is used.
     */
    public static class SimplePhotoLocalGridEnterBean {
        public List<String> defaultSelectedList;
        public String scrollPath;

        public SimplePhotoLocalGridEnterBean(List<String> defaultSelectedList) {
            this.defaultSelectedList = defaultSelectedList;
        }

        public SimplePhotoLocalGridEnterBean(List<String> defaultSelectedList, String scrollPath) {
            this.defaultSelectedList = defaultSelectedList;
            this.scrollPath = scrollPath;
        }

    }
}

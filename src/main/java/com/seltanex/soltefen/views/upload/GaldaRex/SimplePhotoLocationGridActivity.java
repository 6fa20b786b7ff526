/*
 * Shows a grid of local media for picking photos or videos, and hosts the grid in a fragment that
 * is added only once storage permission is granted. The launch helpers write the selection cap,
 * camera flag, mime type and caller tag into the Intent, and getIntentDataInActivityBase reads
 * them back. The fragment owns the selection: this activity reads its count to drive the next
 * button, then turns it into a sorted set that jump routes by mFrom, either by posting an event,
 * by closing, or by opening the tag screen. onActivityResult finishes after an upload, returns a
 * captured photo or video, or sends items chosen in the system picker through jump.
 * mLocationFragment stays null until the permission callback runs, so every method that reads it
 * depends on that order.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppStateTracker;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagActivity;
import com.seltanex.soltefen.views.ImageTag.upload.event.AddTagActivityEnterEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalBaseAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.base.BaseSelectMediaActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.fragment.SimpleLocationMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.AlbumLoader;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.manager.DBManager;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.TreeSet;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;

import org.greenrobot.eventbus.EventBus;

public class SimplePhotoLocationGridActivity extends BaseSelectMediaActivity {

    /**
     * Request code used only when the launching context is an Activity, so the caller gets a
     * result back.
     */
    public static final int SIMPLE_PHOTO_LOCATION_GRID_REQUEST = 9102;

    /**
     * Replaced in getIntentDataInActivityBase, which falls back to 1000 when the extra is absent.
     */
    private int maxSelectedCount = 0;
    private boolean enableCapture;
    private int loadType;

    private SimpleLocationMediaFragment mLocationFragment;
    @BindView(R.id.btn_upload)
    TextView mUploadBtn;
    @BindView(R.id.tvSelectOrigin)
    TextView tvSelectOrigin;
    @BindView(R.id.btnSelectOrigin)
    LinearLayout btnSelectOrigin;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.stub_permission)
    ViewStub stubPermission;
    /**
     * Inflated lazily from stubPermission on the first showPermissionBg call in mainland builds,
     * together with tvPermission; both stay null until then.
     */
    View permissionBg;
    TextView tvPermission;

    /**
     * Set to -1 when the "baby_id" extra is absent; it is passed to the fragment and to
     * AddTagActivity.
     */
    private long babyId;
    private String mFrom;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // These keys must match the ones written in getLaunchActivityIntent.
        maxSelectedCount = getIntent().getIntExtra("max_image_number", 1000);
        enableCapture = getIntent().getBooleanExtra("show_camera_button", false);
        loadType = getIntent().getIntExtra("type", MimeType.ofAll());
        // getLaunchActivityIntent does not write "to_home", so it is false unless the caller adds
        // it; it is read in the request-309 branch of onActivityResult.
        isNeedJumpToHome = getIntent().getBooleanExtra("to_home", false);
        mFrom = getIntent().getStringExtra("from");
        babyId = this.getIntent().getLongExtra("baby_id", -1);
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    protected void initActivityBaseView() {
        // The action bar stays hidden until storage permission is granted, when initToolBar shows
        // it again.
        hideActionBar();
        initLocationFragment();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_simple_photo_loaction_grid;
    }

    /**
     * 初始化 碎片
     */
    private void initLocationFragment() {
        // When the request call returns false, the storage hint overlay is shown; each listener
        // callback hides it again.
        if(!requestWriteStoragePermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionGranted(int requestCode) {
                showPermissionBg(false,1);
                initToolBar();
                //如果在前台，且数据库为空，则查询媒体信息
                if(AppStateTracker.getInstance().isForeground() && DBManager.getInstance().getCount() == 0)
                    LoadDBService.refreshDB(SimplePhotoLocationGridActivity.this, Global.getMediaOrderByType());
                // commitAllowingStateLoss keeps the add from throwing if the grant arrives after
                // the activity state was saved.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                mLocationFragment = SimpleLocationMediaFragment.getInstance(maxSelectedCount,babyId);
                transaction.add(R.id.fl_media, mLocationFragment);
                transaction.commitAllowingStateLoss();

                // Location access is asked only after the grid exists, so refusing it does not
                // block browsing.
                requestMediaLocation();
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                showPermissionBg(false,1);
                THToast.show(R.string.no_permission_storage_content);
                SimplePhotoLocationGridActivity.this.finish();
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                // The overlay is hidden after the permission screen is opened, and the activity
                // stays open, unlike the plain-denial branch.
                openRequestPermissionActivity(requestCode);
                showPermissionBg(false,1);
            }
        }))
            showPermissionBg(true,1);
    }

    private void requestMediaLocation() {
        // Runs only when DeviceUtils.isUpAsQ() is true; all three outcomes only hide the overlay.
        if(DeviceUtils.isUpAsQ()  && !requestMediaLocationPermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionGranted(int requestCode) {
                    showPermissionBg(false,2);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                showPermissionBg(false,2);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                showPermissionBg(false,2);
            }
        }))
            showPermissionBg(true,2);
    }

    /**
     * @param from 1 为存储权限提示，其他为媒体位置权限提示
     */
    private void showPermissionBg(boolean isShow,int from) {
        // Outside mainland builds the overlay is never inflated or shown. The null check matters
        // because a ViewStub can be inflated only once.
        if(Global.isMainland()){
            if(permissionBg == null ){
                permissionBg = stubPermission.inflate();
                tvPermission = permissionBg.findViewById(R.id.tv_permission_hide);
            }

            if(permissionBg != null){
                permissionBg.setVisibility(isShow ? View.VISIBLE :View.GONE);
                // The text is also set when hiding, so it always matches the last caller: 1 means
                // storage, 2 means media location.
                tvPermission.setText(from == 1 ? R.string.label_request_storage_permission : R.string.label_request_media_location_permission);
            }
        }

    }

    private void initToolBar() {
        showActionBar();
        setTitle(R.string.all_folders);
    }

    /**
     * Four listed user ids raise the cap from 1000 to 5000. The member id is stored in a static
     * GlobalData field before the launch, with no camera and all mime types.
     */
    public static void launchActivity(Context context, String gDefaultToUploaderMemberId, String from) {
                        int defaultMaxCount = 1000;
                        // 指定账号的可选数量上限更高
                        if (UserProvider.getUserId() == 292986
                                || UserProvider.getUserId() == 293978
                                || UserProvider.getUserId() == 293962
                                || UserProvider.getUserId() == 301371
                        )
                            defaultMaxCount = 5000;
                        GlobalData.gDefaultToUploaderMemberId = gDefaultToUploaderMemberId;
                        launchActivity(context, false, MimeType.ofAll(), defaultMaxCount, from);

    }

    public static void launchActivity(Context context, boolean showCameraButton, int type, int maxSelectableNumber,String from) {
        Intent bundle = getLaunchActivityIntent(context, showCameraButton, type, maxSelectableNumber, from);
        // A non-Activity context starts the screen without a result.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(bundle, SIMPLE_PHOTO_LOCATION_GRID_REQUEST);
        } else
            context.startActivity(bundle);
    }

    /**
     * @param context             上下文对象
     * @param showCameraButton    启动后是否支持拍照
     * @param type                选择类型 {@link MimeType}
     * @param maxSelectableNumber 最大可选中的数量
     * @return intent对象
     */
    public static Intent getLaunchActivityIntent(Context context, boolean showCameraButton, int type, int maxSelectableNumber,String from) {
        Intent bundle = new Intent(context, SimplePhotoLocationGridActivity.class);
        bundle.putExtra("max_image_number", maxSelectableNumber);
        bundle.putExtra("show_camera_button", showCameraButton);
        bundle.putExtra("type", type);
        // An empty tag falls back to the caller's class name; for example, a null tag from
        // MemberTimelineActivity becomes "MemberTimelineActivity", which jump later maps to
        // "upload_timeline".
        bundle.putExtra("from", TextUtils.isEmpty(from) ? context.getClass().getSimpleName() : from);
        return bundle;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Requires the fragment, which exists only after storage permission is granted.
        return mLocationFragment.getRecyclerView();
    }

    @Override
    public SimplePhotoLocalBaseAdapter getAdapter() {
        return mLocationFragment.getAdapter();
    }

    @Override
    public void checkUploadBtnEnable() {
        int count = mLocationFragment.getSelectedItemCount();
        // For example, 3 selected items give the next label followed by "(3)", a green background
        // and an enabled button; 0 items give a grey, disabled button.
        mUploadBtn.setText(Global.getString(R.string.next) + "(" + count + ")");
        mUploadBtn.setBackgroundResource(count > 0 ? R.drawable.btn_round_green : R.drawable.round_lightgray_normal);
        mUploadBtn.setEnabled(count > 0);
    }

    @Override
    public String getFrom() {
        return mFrom;
    }

    @OnClick(R.id.btn_upload)
    void toUpload(View v) {
        // AntiShakeUtils drops repeated taps on the same view.
        if (AntiShakeUtils.isInvalidClick(v)) return;
        LinkedHashSet<MediaEntity> selectedList = mLocationFragment.getSelectedList();
        if (selectedList.isEmpty()) {
            THToast.show(R.string.no_selected);
        } else {
            // The TreeSet reorders the items by MediaEntity's natural ordering, so the order in
            // which they were tapped is lost.
            TreeSet<MediaEntity> treeSet = new TreeSet<>(selectedList);
            jump(treeSet);
        }
    }

    private void jump(TreeSet<MediaEntity> mediaEntities) {
        // This branch returns early, so no statistics are recorded for it. The chat branch closes
        // without passing the selection on, but still falls through to the statistics below.
        if ("HeightAndWeightFamilyRecordActivity".equals(mFrom)){
            setResult(RESULT_OK);
            EventBus.getDefault().post(new HeightAndWeightFamilyRecordActivity.RecordUpdateEvent(mediaEntities));
            finish();
            return;
        } else if ("chat_activity".equals(mFrom)){
            finish();
        }else {
            AddTagActivity.launchActivity(this, new AddTagActivityEnterEvent(new ArrayList<>(mediaEntities), (TagEntity) null), babyId, null);
        }
        // After navigating, mFrom is rewritten into a statistics tag, which also changes what
        // getFrom returns afterwards.
        if (GlobalData.isFromMyselfTimeAIGuide)
            THStatisticsUtils.recordEventOnlyToOurServer("upload_self_preview_select_click_next", null);
        if (GlobalData.isFromMyselfTimeAIGuide) {
            mFrom = "myself_timeline_ai";
        }else if ("Pig2019MainActivity".equals(mFrom)){
            mFrom = "timeline_card";
        }else if ("MemberTimelineActivity".equals(mFrom)){
            mFrom = "upload_timeline";
        }
        if (mediaEntities != null) {
            // The item count is sent as a string; for example, 5 items give "5".
            THStatisticsUtils.recordEventOnlyToOurServer("upload_album_select_click_upload"
                    , "" + mediaEntities.size(),mFrom);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed here are ignored.
        switch (requestCode){
            case 309:
                // Any result code other than RESULT_OK leaves this screen open.
                if (resultCode == RESULT_OK){
                    if (isNeedJumpToHome)
                        Global.startHome(this);
                    finish();
                }
                break;
            case 8009:
                // The result code is not checked here; a non-empty output path is turned into a
                // content Uri, and a null Uri shows the record-failed toast.
                if(data != null){
                    String path = data.getStringExtra("output");
                    if(!TextUtils.isEmpty(path)){
                        Uri uri = GetContentHelper.getVideoContentUri(this, path);
                        if(uri != null){
                            Intent intent = new Intent();
                            intent.putExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE", "video");
                            intent.putExtra("taken_at", System.currentTimeMillis());
                            intent.putExtra("uri", uri.toString());
                            setResult(RESULT_OK,intent);
                            finish();
                        }else {
                            THToast.show(R.string.record_failed);
                        }
                    }
                }
                break;
            case 8000:
                if (data != null) {
                    String path = data.getStringExtra("output");
                    if (path != null) {
                        File f = new File(path);
                        // A missing or zero-length file leaves the screen open without a message.
                        if (f.exists() && f.length() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE", "picture");
                            intent.putExtra("taken_at", System.currentTimeMillis());
                            intent.putExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH", path);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                }
                break;
            case 10021:
                if(resultCode == RESULT_OK){
                    // Items chosen in the system picker go through the same routing as the next
                    // button; an empty parse shows load_failed.
                    TreeSet<MediaEntity> mediaEntities = AlbumLoader.parseSystemData(this, data);
                    if (!mediaEntities.isEmpty()) jump(mediaEntities);
                    else THToast.show(R.string.load_failed);
                }
                break;
        }
    }
}

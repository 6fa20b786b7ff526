/*
 * Lets the user pick local photos and videos from a grid and hands the selection on to another
 * screen. A caller starts it through startSelection or launchActivity, which pack the limit, media
 * type, camera flag and source tag into the intent, and getIntentDataInActivityBase reads them
 * back. Nothing loads until storage permission is granted: the grant callback starts media
 * loading, adds the grid fragment that holds the selection, and then asks for media-location
 * access. The upload button and the album result both end in submitSelection, whose route depends
 * on the from tag.
 */
package com.seltanex.soltefen.views.upload.local_gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.galdarex.SelectableAdapter;

import app.babies.UserSession;

import config.BuildFlags;

import click.ClickUtils;

import eventbus.EventDispatcher;

import analytics.EventTracker;

import app.lego.LegoManager;

import app.gallery.AlbumLoader;

import app.media4.MediaUtils;

import dialog.ToastHelper;

import imagetag.TagMediaBundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.image_tag.upload.AddTagActivity;
import com.seltanex.soltefen.views.upload.local_gallery.base.BaseSelectMediaActivity;
import com.seltanex.soltefen.views.upload.local_gallery.fragment.SimpleLocationMediaFragment;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.service.LoadDBService;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.TreeSet;

public class SimplePhotoLocationGridActivity extends BaseSelectMediaActivity {

    /**
     * Upper bound on selectable items, handed to the grid fragment; read from the intent,
     * defaulting to 1000.
     */
    public int maxImageNumber=0;
    public boolean showCameraButton;

    public int mediaType;// media type from MimeType, default is ofAll
    public SimpleLocationMediaFragment mediaFragment;
    /**
     * Source tag deciding where submitSelection sends the result; submitSelection may rewrite it
     * to a tracking label, which getShortcutAction then returns.
     */
    public String from;
    /**
     * Baby id passed to the fragment and to AddTagActivity; -1 when the intent carries none.
     */
    public long babyId;

    @BindView(R.id.tv_upload)
    TextView mUploadBtn;
    @BindView(R.id.st_permission)
    ViewStub stubPermission;
    @BindView(R.id.tv_select_origin)
    TextView tvSelectOrigin;
    @BindView(R.id.btn_select_origin)
    LinearLayout btnSelectOrigin;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Inflated from stubPermission on first use and kept; stays null outside the Chinese mainland
     * locale.
     */
    public View permissionView;
    public TextView permissionText;

    /**
     * When from is null or empty the caller's simple class name is used instead, so a
     * HeightAndWeightFamilyRecordActivity context with no from yields
     * "HeightAndWeightFamilyRecordActivity", which submitSelection matches to post a record event.
     */
    public static Intent createIntent(Context context, boolean showCamera, int mediaType, int maxSelectable, String from) {

        Intent intent = new Intent(context, SimplePhotoLocationGridActivity.class);
        intent.putExtra("max_image_number", maxSelectable);
        intent.putExtra("show_camera_button", showCamera);
        intent.putExtra("type", mediaType);
        intent.putExtra("from", TextUtils.isEmpty(from)?context.getClass().getSimpleName():from);
        return intent;
    }

    private void setupActionBar2() {
        showActionBar();
        setTitle(R.string.upload_select_title);
    }

    /**
     * Opens the picker for all media types without the camera button, storing lastError in
     * AppState first. The cap is 1000 items, raised to 5000 when the build flag is on or the
     * signed-in user id is one of those listed.
     */
    public static void startSelection(Context context, String lastError, String from) {
        int maxSelectable = 1000;
        if(BuildFlags.enabled.booleanValue() || UserSession.getUserId() == 292986 || UserSession.getUserId() == 293978 || UserSession.getUserId() == 293962 || UserSession.getUserId() == 301371) {
            maxSelectable = 5000;
        }
        AppState.lastError = lastError;
        launchActivity(context, false, MimeType.ofAll(), maxSelectable, from);
    }

    /**
     * Only an Activity context can get the selection back through onActivityResult, with request
     * code 9102; any other context gets a plain start and no result. fromWrite becomes the
     * show_camera_button extra.
     */
    public static void launchActivity(Context ctx,boolean fromWrite,int mediaType,int maxSelectable,String from) {
        Intent intent = createIntent(ctx, fromWrite, mediaType, maxSelectable, from);
        if(ctx instanceof Activity) {
            ((Activity)ctx).startActivityForResult(intent, 9102);
        }else {
            ctx.startActivity(intent);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_simple_media_map_layout;
    }

    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public void initActivityBaseView() {
        // The action bar stays hidden until storage permission is granted, when setupActionBar2
        // shows it.
        hideActionBar();
        checkStoragePermission();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Keys match those written by createIntent; to_home and baby_id are not set there, so they
        // differ from false and -1 only when a caller adds them.
        maxImageNumber = getIntent().getIntExtra("max_image_number", 1000);
        showCameraButton = getIntent().getBooleanExtra("show_camera_button", false);
        mediaType = getIntent().getIntExtra("type", MimeType.ofAll());
        restartAppOnExit = getIntent().getBooleanExtra("to_home", false);
        from = getIntent().getStringExtra("from");
        babyId = getIntent().getLongExtra("baby_id", -1);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case handles one request code; any other code gets only the base class handling.
        switch(requestCode) {
            case 309:
                if(resultCode == RESULT_OK) {
                    // When launched with to_home, the home screen is opened before this screen
                    // closes.
                    if (restartAppOnExit)
                        Global.openHomeActivity(SimplePhotoLocationGridActivity.this);
                    finish();
                }
                break;
            case 10021:
                if(resultCode == RESULT_OK) {
                    // An empty selection from the album screen shows a toast instead of
                    // submitting.
                    TreeSet selected = AlbumLoader.getSelectedMedia(this, data);
                    if(selected.isEmpty()) {
                        ToastHelper.showToastRes(R.string.add_media_not_found_local);
                    }else {
                        submitSelection(selected);
                    }
                }
                break;
            case 8000:
                // A camera photo goes back to the caller only when the path extra names an
                // existing, non-empty file; otherwise the screen stays open with no message.
                if (data != null) {
                    String path = data.getStringExtra(MediaStore.EXTRA_OUTPUT);    // Get file path from "data"
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE", "picture");
                            intent.putExtra("taken_at", System.currentTimeMillis());
                            intent.putExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH", path);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }
                break;
            case 8009:
                // The recorded video's path is turned into a content Uri; a null Uri shows the
                // camera error toast and keeps the screen open.
                if (data != null) {
                    String path = data.getStringExtra(MediaStore.EXTRA_OUTPUT);    // Get file path from "data"
                    if (!TextUtils.isEmpty(path)) {
                        Uri videoUri = MediaUtils.getVideoUriFromPath(this, path);
                        if (videoUri != null) {
                            Intent intent = new Intent();
                            intent.putExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE", "video");
                            intent.putExtra("taken_at", System.currentTimeMillis());

                            intent.putExtra("uri", videoUri.toString());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            ToastHelper.showToastRes(R.string.camera_error_prompt);
                        }
                    }
                }
                break;
        }
    }

    @OnClick({R.id.tv_upload})
    public void toUpload(View view) {
    	// Ignores rapid repeat taps on the same view.
    	if(ClickUtils.isFastClick(view)) {
    		return;
    	}
        // mediaFragment is set only in the storage-grant callback, so this tap path assumes
        // permission was granted.
        AbstractCollection selected = mediaFragment.getSelectedItems();
        if(selected.isEmpty()) {
            ToastHelper.showToastRes(R.string.ui_addnormaltags_01);
        } else {
            // Copied into a TreeSet, so items are sorted by their natural ordering and ones that
            // compare equal collapse into one; the elements must be Comparable.
            submitSelection(new TreeSet<>(selected));
        }
    }

    private void requestMediaLocation() {
        // Returns at once unless DensityUtils.isAndroid10OrLater holds.
        if (!DensityUtils.isAndroid10OrLater()) return;

        // The banner is shown only when the request call returns false; every callback outcome,
        // denial included, hides it again and changes nothing else.
        if (!requestMediaLocationPermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionDenied(int requestCode) {
                updatePermissionViewOf(false, 2);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                updatePermissionViewOf(false, 2);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                updatePermissionViewOf(false, 2);
            }
        })) {
            updatePermissionViewOf(true, 2);
        }
    }

    /**
     * b shows or hides the banner; permission 1 picks the storage text and any other value the
     * media-location text. Outside the Chinese mainland locale nothing happens.
     */
    private void updatePermissionViewOf(boolean b, int permission) {
        if (Global.isChineseMainlandLocale()) {
            if (permissionView == null) {
                // A ViewStub can be inflated only once, so the inflated view is kept and reused on
                // later calls.
                permissionView = stubPermission.inflate();
                permissionText = permissionView.findViewById(R.id.text_permission);
            }

            if (permissionView != null) {
                permissionView.setVisibility(b ? View.VISIBLE : View.GONE);
                permissionText.setText(permission == 1 ? R.string.storage_permission_declare : R.string.media_location_permission_declare);
            }
        }
    }

    /**
     * Routes by from: the height-and-weight screen gets an event bus post and the screen closes
     * with no tracking; chat just closes the screen; anything else opens AddTagActivity with the
     * items as a list while this screen stays open.
     */
    private void submitSelection(TreeSet selected) {
        if ("HeightAndWeightFamilyRecordActivity".equals(from)) {
            setResult(Activity.RESULT_OK);
            EventDispatcher.getDefault().post(new HeightAndWeightFamilyRecordActivity.RecordUpdateEvent(selected));
            finish();
            return;
        } else if("chat_activity".equals(from)){
            finish();
        } else {
            AddTagActivity.launch(this, new TagMediaBundle(new ArrayList(selected), null), babyId, null);
        }

        // Tracking runs for both the chat and the tag route.
        if (GlobalData.isFromMyselfTimeAIGuide) {
            EventTracker.trackFailureEvent("upload_self_preview_select_click_next", null);
        }

        // from is overwritten with a tracking label here, so later getShortcutAction calls return
        // that label rather than the original tag.
        if (GlobalData.isFromMyselfTimeAIGuide) {
            from = "myself_timeline_ai";
        } else if ("Pig2019MainActivity".equals(from)) {
            from = "timeline_card";
        } else if ("MemberTimelineActivity".equals(from)) {
            from = "upload_timeline";
        }
        if (selected != null) {
            // The item count is sent as a string, for example "12" for twelve items.
            EventTracker.trackFailureReasons("upload_album_select_click_upload", selected.size() + "", from);
        }
    }

    @Override
    public void refreshItems() {
        int num = mediaFragment.getSelectedCount();

        // updating count on the submit button

        String txtUpload = Global.getStringResource(R.string.upload);
        // For 3 selected items the label reads the upload string followed by "(3)" on the active
        // background; at 0 the button gets the disabled background and is disabled.
        mUploadBtn.setText(txtUpload + "(" + num + ")");
        mUploadBtn.setBackgroundResource(num > 0 ? R.drawable.bg_content : R.drawable.bg_media_unenable);
        mUploadBtn.setEnabled(num > 0);
    }

    public final void checkStoragePermission() {
        // Same pattern as requestMediaLocation: the banner shows only when the request returns
        // false, and each callback hides it.
        if (!requestWriteStoragePermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionDenied(int requestCode) {
                // Plain denial closes the screen after a toast; permanent denial instead opens the
                // permission screen and leaves this one open.
                updatePermissionViewOf(false, 1);
                ToastHelper.showToastRes(R.string.permission_accessing_storage_denied);
                finish();
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                openRequestPermissionActivity(requestCode);

                updatePermissionViewOf(false, 1);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                updatePermissionViewOf(false, 1);
                setupActionBar2();


                // Observing and the database load start before the fragment is added; the load
                // runs only when LegoManager holds no items yet.
                startObservingMediaStore();
                if (LegoManager.getInstance().getItemCount() == 0) {
                    LoadDBService.start(SimplePhotoLocationGridActivity.this, Global.getMediaLoadAutoOrderByDate());
                }

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transation = fm.beginTransaction();
                mediaFragment = SimpleLocationMediaFragment.newInstance(maxImageNumber, babyId);
                transation.add(R.id.fl_media_map_container, mediaFragment);
                // commitAllowingStateLoss lets the add go through even if the callback arrives
                // after state was saved, at the cost of the fragment not being restored from that
                // state.
                transation.commitAllowingStateLoss();

                // Location access is asked only after storage access is granted and the grid is in
                // place.
                requestMediaLocation();
            }
        })) {
            updatePermissionViewOf(true, 1);
        }
    }

    @Override
    public String getShortcutAction() {
        return from;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Both accessors read mediaFragment, which stays null until storage permission is granted.
        return mediaFragment.getMediaRecyclerView();
    }

    @Override
    public SelectableAdapter getAdapter() {
        return mediaFragment.getMediaPicker();
    }

}

/*
 * Hosts the feedback screen. The launch helpers put an optional category and source into the
 * intent. onCreate reads those and other extras and hands them to a FeedbackFragment placed in the
 * fragment container. It then creates an ImageViewer, which gets each back press first and is
 * released on destroy. A storage permission request shows a hint view inflated from a stub on
 * first use, and any permission outcome hides it again.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;

import app.imageviewer.ImageViewer;
import app.monitor.ReportManager;

public class FeedbackActivity extends ExtraToolbarBoundActivity {

    @BindView(R.id.stub_permission)
    ViewStub stubPermission;
    public ImageViewer imageViewer;
    public View permissionView;

    public static void launch(Context context) {
        launchWithCategory(context, null);
    }

    public static void launchWithCategory(Context context, String category) {
        launchWithCategoryAndFrom(context, category, null);
    }

    /**
     * Null or empty category and from values are left out of the intent, so onCreate reads null
     * for them.
     */
    public static void launchWithCategoryAndFrom(Context context, String category, String from) {
        Intent i = new Intent(context, FeedbackActivity.class);
        if (!TextUtils.isEmpty(category))
            i.putExtra("category", category);
        if (!TextUtils.isEmpty(from))
            i.putExtra("from", from);
        // An Activity context starts the screen for a result with request code 701. Any other
        // context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity.
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, 701);
        }else{
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    // Shows or hides the storage permission hint inflated from the stub
    private void showPermissionView(boolean show) {
        // When the hint is disabled, the method does nothing and the stub is never inflated.
        if (Global.isPermissionHintEnabled()) {
            // A ViewStub can be inflated only once, so the inflated view is cached and reused on
            // later calls.
            if (permissionView == null) {
                permissionView = stubPermission.inflate();
            }
            permissionView.setVisibility(show ? View.VISIBLE : View.GONE);
            ((TextView) permissionView.findViewById(R.id.tvPermissionForString)).setText(R.string.imageviwer_permission_storage_hint_for_feedback);
        }
    }

    public ImageViewer getPresenter() {
        return imageViewer;
    }

    public void checkPermission2() {
        // When granted is false, the hint is shown at once. Denial, permanent denial and grant all
        // hide it again.
        boolean granted = requestStoragePermission(new AppCompatBaseActivity.PermissionCallback() {

            @Override
            public void onPermissionDenied(int requestCode) {
                updatePermissionView(FeedbackActivity.this, false);
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                updatePermissionView(FeedbackActivity.this, false);
                // On permanent denial, the request code is passed on to the permission activity.
                openRequestPermissionActivity(requestCode);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                updatePermissionView(FeedbackActivity.this, false);
            }
        });
        if (!granted) {
            showPermissionView(true);
        }
    }

    public static void updatePermissionView(FeedbackActivity activity, boolean isVisiable) {
        activity.showPermissionView(isVisiable);
    }

    @Override
    public void onBackPressed() {
        // The image viewer handles the back press first. The activity closes only when the viewer
        // is null or returns false.
        if (imageViewer == null || !imageViewer.onBackPressed()) {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);

        String category = getIntent().getStringExtra("category");
        // The launch helpers here never set show_uninstall, babyId or content, so those launches
        // get false, -1 and null.
        boolean showUninstall = getIntent().getBooleanExtra("show_uninstall", false);
        long babyId = getIntent().getLongExtra("babyId", -1);
        String contentDefault = getIntent().getStringExtra("content");
        String from = getIntent().getStringExtra("from");
        // This is true only when from exactly equals vip_web_trial. A null from gives false.
        boolean isVipWebTrial = TextUtils.equals("vip_web_trial", from);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, FeedbackFragment
                .newInstanceWithBaby(category, showUninstall, babyId, contentDefault, isVipWebTrial)).commit();

        new ReportManager().sendReportLog();

        // The viewer is created after the fragment transaction is committed. Until then,
        // getPresenter returns null.
        imageViewer = new ImageViewer(this);
    }

    @Override
    public void onDestroy() {
        if (imageViewer != null) {
            imageViewer.release();
        }
        super.onDestroy();
    }
}

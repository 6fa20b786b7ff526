package com.seltanex.soltefen.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.bar.ActionbarBase;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.common.RequestPermissionActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Base of the support-library screens: the toolbar (R.id.action_bar, a {@link ToolbarCustom})
 * set up as the action bar and reached through {@link #getActionbarBase()}, the enter and exit
 * transitions, the loading dialogs, runtime permissions reported to a
 * {@link RequestPermissionListener}, soft input, and Rx subscriptions cancelled on destroy.
 */
public abstract class AppCompatBaseActivity extends AppCompatActivity implements ActivitySolteFenInterface {

    public enum PendingTransitionStyle {
        None,
        AnimSliding,
        AnimSlidingUp,
        AnimFade,
        AnimScale
    }

    /**
     * Told the outcome of request*Permission. requestPermissionNeverAskAgain means the system no
     * longer asks; screens then usually call {@link #openRequestPermissionActivity(int)}.
     */
    public interface RequestPermissionListener {
        void requestPermissionSuccess(int requestCode);

        void requestPermissionFail(int requestCode);

        void requestPermissionNeverAskAgain(int requestCode);
    }

    /** Request codes; RequestPermissionActivity shows the explanation that belongs to each. */
    public static final int REQUEST_PERMISSION_WRITE_STORAGE = 112;
    public static final int REQUEST_PERMISSION_CAMERA = 113;
    public static final int REQUEST_PERMISSION_LOCATION = 115;
    public static final int REQUEST_PERMISSION_RECORD = 116;
    public static final int REQUEST_PERMISSION_NECESSARY = 118;
    /** Result code of RequestPermissionActivity, and of the trip to the app's settings. */
    public static final int REQUEST_CODE_PERMISSION_ACTIVITY = 24324;
    public static final int REQUEST_CODE_APP_SETTINGS = 24325;

    /** Bound by AppCompatBaseActivity_ViewBinding; null for layouts without a toolbar. */
    ToolbarCustom mToolBarAsActionBar;

    private ActionbarBase mActionbarBase;
    private ProgressDialog mProgressDialog;
    private List<SoftReference<Subscription>> mRxSubscriptions;
    private RequestPermissionListener mPermissionListener;
    private int mPermissionRequestCode;
    public boolean resumed = false;
    public boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityBaseHelper.onCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        applyPendingTransition(getPendingTransitionStyle(), true);
        getActionbarBase();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityBaseHelper.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityBaseHelper.onRestart(this);
    }

    @Override
    protected void onResume() {
        paused = false;
        resumed = true;
        super.onResume();
        ActivityBaseHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        paused = true;
        resumed = false;
        super.onPause();
        ActivityBaseHelper.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityBaseHelper.onStop(this);
    }

    /**
     * The dialog goes before super.onDestroy while the window still exists; then every
     * subscription still reachable is cancelled.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        mPermissionListener = null;
        if (mActionbarBase != null) {
            mActionbarBase.onDestroy();
        }
        if (mRxSubscriptions != null) {
            for (SoftReference<Subscription> reference : mRxSubscriptions) {
                if (reference != null && reference.get() != null) {
                    reference.get().unsubscribe();
                }
            }
            mRxSubscriptions.clear();
            mRxSubscriptions = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        applyPendingTransition(getPendingTransitionStyle(), false);
    }

    /**
     * The toolbar's up button hides the keyboard and goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideSoftInput();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getActivityForSolteFen() {
        return this;
    }

    // ---------------------------------------------------------------- toolbar

    public ActionbarBase getActionbarBase() {
        if (mActionbarBase == null) {
            mActionbarBase = new ActionbarBase();
        }
        return mActionbarBase;
    }

    /**
     * Makes the bound toolbar the action bar with a back arrow. Does nothing before binding or
     * when the layout has no toolbar.
     */
    protected void initToolbar() {
        if (mToolBarAsActionBar == null) {
            return;
        }
        setSupportActionBar(mToolBarAsActionBar);
        ActionbarBase actionbarBase = getActionbarBase();
        actionbarBase.setToolbarCustom(mToolBarAsActionBar);
        actionbarBase.setActionBar(getSupportActionBar());
        actionbarBase.setDisplayHomeAsUpEnabled(true);
        actionbarBase.setHomeAsUpIndicator(ResourceUtils.getTintedDrawable(R.drawable.btn_header_back_normal, R.color.colorPrimary));
    }

    public void hideToolbar() {
        getActionbarBase().hide();
        if (mToolBarAsActionBar != null) {
            mToolBarAsActionBar.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (mToolBarAsActionBar != null) {
            mToolBarAsActionBar.setVisibility(View.VISIBLE);
        }
        getActionbarBase().show();
    }

    /**
     * The label is read as HTML, as the old header did.
     */
    public void setActivityHeaderLabel(String label, boolean canBack) {
        getActionbarBase().setTitle(label == null ? null : Html.fromHtml(label));
        setActivityHeaderCanBack(canBack);
    }

    public void setActivityHeaderLabel(String label) {
        setActivityHeaderLabel(label, true);
    }

    public void setActivityHeaderCanBack(boolean canBack) {
        getActionbarBase().setDisplayHomeAsUpEnabled(canBack);
    }

    // ---------------------------------------------------------------- status bar and transitions

    /** Dark status bar icons, for screens with a light top: sets the light status bar flag (API 23+). */
    public void setStatusBarLightTheme() {
        if (Build.VERSION.SDK_INT >= 23) {
            android.view.View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** White status bar icons again: drops the light status bar flag (API 23+). */
    public void clearStatusBarLightTheme() {
        if (Build.VERSION.SDK_INT >= 23) {
            android.view.View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Does nothing below API 21.
     */
    public void setPrimaryDarkColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Subclasses override this to pick their own enter and exit animation.
     */
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimSliding;
    }

    private void applyPendingTransition(PendingTransitionStyle style, boolean enter) {
        if (style == null) {
            style = PendingTransitionStyle.AnimSliding;
        }
        switch (style) {
            case None:
                overridePendingTransition(0, 0);
                break;
            case AnimFade:
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case AnimScale:
                if (enter) {
                    overridePendingTransition(R.anim.scale_in_activity, R.anim.fade_out);
                } else {
                    overridePendingTransition(R.anim.fade_in, R.anim.scale_out);
                }
                break;
            case AnimSlidingUp:
                if (enter) {
                    overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
                } else {
                    overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
                }
                break;
            case AnimSliding:
            default:
                if (enter) {
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else {
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }
                break;
        }
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * A cancellable loading dialog. Skipped while the screen is paused or finishing.
     */
    @Override
    public void showDataLoadProgressDialog() {
        if (paused || isFinishing()) {
            return;
        }
        showProgressDialog(true);
    }

    /**
     * A loading dialog that back does not close. May be called from any thread.
     */
    @Override
    public void showWaitingUncancelDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgressDialog(false);
                }
            }
        });
    }

    /**
     * May be called from any thread.
     */
    @Override
    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    private void showProgressDialog(boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.dlg_waiting_for_deleting));
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already detached
            }
        }
    }

    // ---------------------------------------------------------------- soft input

    public void showSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void showSoftInput(View targetView) {
        ActivityBaseHelper.showInput(this, targetView);
    }

    /**
     * Hides the keyboard of the focused view, or of the content when nothing has focus.
     */
    public void hideSoftInput() {
        View focusView = getCurrentFocus();
        if (focusView == null) {
            focusView = findViewById(android.R.id.content);
        }
        if (focusView != null) {
            ActivityBaseHelper.hideSoftInput(this, focusView);
        }
    }

    public void hideSoftInput(View targetView) {
        ActivityBaseHelper.hideSoftInput(this, targetView);
    }

    // ---------------------------------------------------------------- rx

    /**
     * Keeps the subscription (softly) so onDestroy can cancel it.
     */
    public void addRxTask(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (mRxSubscriptions == null) {
            mRxSubscriptions = new ArrayList<>();
        }
        mRxSubscriptions.add(new SoftReference<>(subscription));
    }

    // ---------------------------------------------------------------- permissions

    public void requestCameraPermission(RequestPermissionListener listener) {
        requestPermissions(REQUEST_PERMISSION_CAMERA, listener, Manifest.permission.CAMERA);
    }

    public void requestWriteStoragePermission(RequestPermissionListener listener) {
        requestPermissions(REQUEST_PERMISSION_WRITE_STORAGE, listener,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestRecordPermission(RequestPermissionListener listener) {
        requestPermissions(REQUEST_PERMISSION_RECORD, listener, Manifest.permission.RECORD_AUDIO);
    }

    public void requestLocationPermission(RequestPermissionListener listener) {
        requestPermissions(REQUEST_PERMISSION_LOCATION, listener,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The permissions the app needs before it starts: storage, and on Huawei, Sony and Samsung
     * devices also the phone state.
     */
    public void requestNecessaryPermission(RequestPermissionListener listener) {
        requestPermissions(REQUEST_PERMISSION_NECESSARY, listener, getPermissionsForRequest(REQUEST_PERMISSION_NECESSARY));
    }

    public boolean checkHasLocationPermission() {
        return hasPermissions(getPermissionsForRequest(REQUEST_PERMISSION_LOCATION));
    }

    private boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Granted permissions are reported at once; otherwise the system is asked and the answer
     * comes through onRequestPermissionsResult. Only the latest listener is told.
     */
    private void requestPermissions(int requestCode, RequestPermissionListener listener, String... permissions) {
        mPermissionListener = listener;
        mPermissionRequestCode = requestCode;
        if (Build.VERSION.SDK_INT < 23 || hasPermissions(permissions)) {
            if (listener != null) {
                listener.requestPermissionSuccess(requestCode);
            }
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    private String[] getPermissionsForRequest(int requestCode) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case REQUEST_PERMISSION_WRITE_STORAGE:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            case REQUEST_PERMISSION_RECORD:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case REQUEST_PERMISSION_LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case REQUEST_PERMISSION_NECESSARY:
                if (com.seltanex.soltefen.helper.DensityUtils.isHuaweiDevice() || com.seltanex.soltefen.helper.DensityUtils.isSonyDevice()
                        || com.seltanex.soltefen.helper.DensityUtils.isSamsungDevice()) {
                    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                }
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return new String[0];
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionListener listener = mPermissionListener;
        if (listener == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.requestPermissionSuccess(requestCode);
            return;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                listener.requestPermissionNeverAskAgain(requestCode);
                return;
            }
        }
        listener.requestPermissionFail(requestCode);
    }

    /**
     * Explains why the permission is needed; if the user agrees the app's settings are opened,
     * and on return the permission is checked again.
     */
    public void openRequestPermissionActivity(int requestCode) {
        mPermissionRequestCode = requestCode;
        Intent intent = new Intent(this, RequestPermissionActivity.class);
        intent.putExtra("permission", requestCode);
        startActivityForResult(intent, REQUEST_CODE_PERMISSION_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PERMISSION_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(android.net.Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS);
            }
            return;
        }
        if (requestCode == REQUEST_CODE_APP_SETTINGS) {
            String[] permissions = getPermissionsForRequest(mPermissionRequestCode);
            if (permissions.length > 0 && hasPermissions(permissions) && mPermissionListener != null) {
                mPermissionListener.requestPermissionSuccess(mPermissionRequestCode);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

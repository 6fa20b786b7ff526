/*
 * Base for activities that gives them shared lifecycle hooks, a runtime permission flow, status
 * bar and toolbar styling, open and close animations, progress dialogs, soft keyboard helpers and
 * cleanup of Rx subscriptions. Each permission request turns a request code into permissions
 * through getPermissionsForRequest and stores one shared permissionCallback. It then either
 * reports granted at once or asks the system, and onRequestPermissionsResult sorts the answer into
 * granted, denied or permanently denied. The explanation screen and the system settings page chain
 * through onActivityResult codes 24324 and 24325 to recheck after the user returns. onCreate and
 * finish both apply the style from getPendingTransitionStyle, which subclasses override.
 */
package com.seltanex.soltefen.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.EdgeToEdge;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.common.RequestPermissionActivity;
import com.soltefen.sentinel.Sentinel;
import com.soltefen.th_base.thread.ThreadHelper;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import dialog.ProgressDialogUtil;
import header.ActionBarHelper;
import progress.ProgressDialogs;
import rx.Subscription;

/**
 * Abstract base; it answers ProgressDialogs through ProgressDialogUtil and
 * ActivitySolteFenInterface by handing back itself.
 */
public abstract class AppCompatBaseActivity extends AppCompatActivity implements ProgressDialogs,
        com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface {
    /**
     * applyPendingTransition maps None to no animation and AnimFade and AnimScale to
     * overridePendingTransition pairs. AnimSliding, AnimSlidingUp and any other value fall to a
     * window animation style.
     */
    public enum PendingTransitionStyle{
        None,
        AnimSliding,
        AnimSlidingUp,
        AnimFade,
        AnimScale
    }
    /**
     * Optional, so it stays null when the layout lacks the id. The view binding fills it when
     * BoundActivity calls ButterKnife.bind, and setupToolbar and hideToolbar read it.
     */
    @BindView(R.id.action_bar)
    @Nullable
    Toolbar mToolBarAsActionBar;
    /**
     * Optional content container; the view binding sets it and unbind clears it.
     */
    @BindView(R.id.fragment_content)
    @Nullable
    ViewGroup mContentVG;
    /**
     * Created in onCreate and released in onDestroy. resetHeaderOffset and
     * setActivityHeaderCanBack check it for null, while setupToolbar and setHeaderTitle assume
     * onCreate has already run.
     */
    public ActionBarHelper actionBarHelper;
    /**
     * resumed and paused both start false and are flipped against each other in onResume and
     * onPause; showDataLoadProgressDialog reads paused.
     */
    public boolean resumed = false;
    public boolean paused = false;
    /**
     * Holds the last style passed to applyTransitionStyle, which stores AnimSliding in place of
     * null.
     */
    public PendingTransitionStyle pendingTransitionStyle = PendingTransitionStyle.AnimSliding;
    /**
     * Raw list of SoftReference wrappers around Subscriptions, created on first addRxTask and set
     * to null in onDestroy.
     */
    public List rxSubscriptions;

    @Override
    public void finish() {
        super.finish();
        // The close animation is applied right after super.finish(), where
        // overridePendingTransition takes effect for the closing screen.
        applyTransitionStyle(getPendingTransitionStyle());
    }

    /**
     * 请求权限的回调接口
     */
    public interface PermissionCallback {
        /**
         * 权限已授予
         */
        void onPermissionGranted(int requestCode);
        
        /**
         * 权限被拒绝，但可以再次请求
         */
        void onPermissionDenied(int requestCode);
        
        /**
         * 权限被永久拒绝，需要去设置中手动开启
         */
        void onPermissionPermanentlyDenied(int requestCode);
    }
    
    /**
     * 当前请求的权限回调
     */
    public PermissionCallback permissionCallback;

    /**
     * The older form of {@link PermissionCallback} many screens implement; the request methods
     * taking it forward the outcome one to one (granted, denied, never ask again).
     */
    public interface RequestPermissionListener {
        void requestPermissionSuccess(int requestCode);

        void requestPermissionFail(int requestCode);

        void requestPermissionNeverAskAgain(int requestCode);
    }

    /**
     * Each forwarded call dereferences listener, so it must be non-null; requestLocationPermission
     * checks for null before calling this.
     */
    private static PermissionCallback toPermissionCallback(final RequestPermissionListener listener) {
        return new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                listener.requestPermissionSuccess(requestCode);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                listener.requestPermissionFail(requestCode);
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                listener.requestPermissionNeverAskAgain(requestCode);
            }
        };
    }

    /**
     * Camera only, request code 120.
     */
    public boolean requestCameraPermission(RequestPermissionListener listener) {
        return requestCameraPermission(toPermissionCallback(listener));
    }

    /**
     * Goes to storage request 112, whose permission set depends on the Android version.
     */
    public boolean requestWriteStoragePermission(RequestPermissionListener listener) {
        return requestStoragePermission(toPermissionCallback(listener));
    }

    /**
     * requestContactsPermission makes no request, so this returns false and the listener is never
     * called.
     */
    public boolean requestReadContactsPermission(RequestPermissionListener listener) {
        return requestContactsPermission(toPermissionCallback(listener));
    }

    /**
     * Microphone, request code 116.
     */
    public boolean requestRecordPermission(RequestPermissionListener listener) {
        return requestAudioPermission(toPermissionCallback(listener));
    }

    /**
     * Below Android 10 this returns true without asking and without calling the listener.
     */
    public boolean requestMediaLocationPermission(RequestPermissionListener listener) {
        return requestMediaLocationPermission(toPermissionCallback(listener));
    }

    /** Asks for fine and coarse location (request code 115); a null listener hears nothing. */
    public boolean requestLocationPermission(RequestPermissionListener listener) {
        // A null listener still runs the check and request, but it clears permissionCallback, so
        // the result reaches no one.
        return requestPermissionInternal(115, listener == null ? null : toPermissionCallback(listener));
    }

    /** Whether fine and coarse location are both granted. */
    public boolean checkHasLocationPermission() {
        // Below Android 6 checkPermission returns true.
        return checkPermission(115);
    }
    
    /**
     * 请求权限的requestCode
     */
    public int permissionRequestCode;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any progress dialog is hidden whenever the configuration changes.
        hideProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge and the enter animation are set before super.onCreate. Throwables from
        // super.onCreate are printed and swallowed, so the setup below still runs.
        EdgeToEdge.enable(this);
        applyTransitionStyle(getPendingTransitionStyle());
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // setupToolbar dereferences this helper, so BoundActivity's setContentView must come after
        // this onCreate.
        actionBarHelper = new ActionBarHelper();
        ActivityBaseHelper.handleNotificationIntent(this, savedInstanceState);
        // The launch report runs on an IO thread; see postIntentReport.
        postIntentReport();
        setStatusBarLightMode();
    }

    /**
     * 设置状态栏浅色模式（黑色图标）
     */
    public void setStatusBarLightMode() {
        // Two vendor checks from DensityUtils come first and use their reflection hooks. Other
        // devices on Android 6 or later use the standard light status bar flag, and older ones are
        // left as they are.
        if (DensityUtils.isXiaomiDevice()) {
            MIUISetStatusBarLightMode(this, true);
        } else if (DensityUtils.isMeizuDevice()) {
            FlymeSetStatusBarLightMode(getWindow(), true);
        } else if (DensityUtils.isAndroid6OrLater()) {
            // This replaces the whole system UI visibility value, so any flag set earlier on the
            // decor view is dropped.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 取消状态栏浅色模式（恢复白色图标）
     */
    public void clearStatusBarLightMode() {
        if (DensityUtils.isXiaomiDevice()) {
            MIUISetStatusBarLightMode(this, false);
        } else if (DensityUtils.isMeizuDevice()) {
            FlymeSetStatusBarLightMode(getWindow(), false);
        } else if (DensityUtils.isAndroid6OrLater()) {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag, not only the light
            // status bar one.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden before super.onDestroy. Afterwards the callback is dropped so no
        // late permission result reaches this screen, the helper is released, input method
        // references are cleared and live Rx subscriptions are ended.
        hideProgressDialog();
        super.onDestroy();
        permissionCallback = null;
        ActivityBaseHelper.onActivityStop(this);
        actionBarHelper.release();
        fixInputMethodLeak(this);
        if (rxSubscriptions != null) {
            // The cast holds because addRxTask adds only SoftReferences; anything else put into
            // this public list would fail here.
            for (SoftReference reference : (List<SoftReference>) rxSubscriptions) {
                // A reference whose get() is null was reclaimed before destroy, so there is
                // nothing left to unsubscribe.
                if (reference != null && reference.get() != null) {
                    ((Subscription) reference.get()).unsubscribe();
                }
            }
            rxSubscriptions.clear();
            // With the list nulled, a later addRxTask starts a new list.
            rxSubscriptions = null;
        }
    }

    /**
     * 点击返回键时关闭软键盘;
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {// 该Id为actionBar上的匹配键;
            hideSoftInput();
            onBackPressed();
            // Returning true stops the framework's own handling of the up button.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        paused = true;
        resumed = false;
        super.onPause();
        ActivityBaseHelper.onPageTrackPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the first result is granted, the whole request counts as granted even if later
        // entries were denied. An empty grantResults array, as from a cancelled dialog, goes to
        // the else branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限已授予
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted(requestCode);
            }
        } else {
            // 权限被拒绝
            for (int i = 0; i < permissions.length; i++) {
                // The bounds check covers grantResults being shorter than permissions; a missing
                // entry counts as not granted.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                // The first non-granted permission that no longer allows a rationale settles the
                // outcome as permanently denied. Example: code 113 with camera refused under
                // "don't ask again" gives onPermissionPermanentlyDenied(113), and
                // onPermissionDenied is not called.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    // 权限被永久拒绝
                    if (permissionCallback != null) {
                        permissionCallback.onPermissionPermanentlyDenied(requestCode);
                    }
                    return;
                }
            }

            // 权限被拒绝，但可以再次请求
            if (permissionCallback != null) {
                // Reached when every non-granted permission still allows a rationale, or when
                // permissions is empty.
                permissionCallback.onPermissionDenied(requestCode);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // ActivityBaseHelper is told of a creation on each restart, as well as through its calls
        // from onCreate.
        ActivityBaseHelper.onActivityCreated(this);
    }

    @Override
    protected void onResume() {
        // The flags change before super.onResume; throwables from super.onResume or the helper are
        // swallowed without logging.
        paused = false;
        resumed = true;
        try {
            super.onResume();
            ActivityBaseHelper.onActivityResume(this);
        }
        catch (Throwable e) {
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            ActivityBaseHelper.onActivityStart(this);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is hidden each time the activity stops.
        ActivityBaseHelper.hideKeyboardFor(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 24324 is the code openRequestPermissionActivity starts its screen with. RESULT_OK leads
        // on to system settings; any other result ends the flow without a callback.
        if (requestCode == 24324) {
            // 从权限请求页面返回
            if (resultCode == android.app.Activity.RESULT_OK) {
                // 用户在请求页面选择"去设置"，跳转到系统设置页面
                openAppSettings();
            }
        } else if (requestCode == 24325) {
            // 从设置页面返回，重新检查权限
            String[] permissions = getPermissionsForRequest(permissionRequestCode);
            // An empty array, from an unknown code or the default 0 when
            // openRequestPermissionActivity never ran, starts false, so no callback fires.
            // Example: code 113 with camera granted and audio still refused gives false, and
            // nothing is reported; a denial after settings never calls back.
            boolean allGranted = permissions.length > 0;
            
            for (String permission : permissions) {
                allGranted &= (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
            }
            
            if (allGranted) {
                // 权限已开启
                if (permissionCallback != null) {
                    permissionCallback.onPermissionGranted(permissionRequestCode);
                }
            }
        } else {
            // All other codes go to super for subclasses and fragments.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 判断权限是否已授予
     * @param requestCode 权限请求码
     * @return true表示权限已授予，false表示未授予
     */
    public boolean checkPermission(int requestCode) {
        if (!DensityUtils.isAndroid6OrLater()) {
            // Android 6.0以下，默认已授予
            return true;
        }
        
        // An unknown code gives an empty array, so the loop runs zero times and the result is
        // true.
        String[] permissions = getPermissionsForRequest(requestCode);
        
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        
        return allGranted;
    }

    /**
     * 请求读写外部存储权限
     * @param callback 权限请求回调
     * @return true表示权限已授予，false表示需要请求权限
     */
    public boolean requestStoragePermission(PermissionCallback callback) {
        return requestPermissionInternal(112, callback);
    }

    /**
     * 请求录音权限
     * @param callback 权限请求回调
     * @return true表示权限已授予，false表示需要请求权限
     */
    public boolean requestAudioPermission(PermissionCallback callback) {
        return requestPermissionInternal(116, callback);
    }

    /**
     * 请求相机权限
     * @param callback 权限请求回调
     * @return true表示权限已授予，false表示需要请求权限
     */
    public boolean requestCameraPermission(PermissionCallback callback) {
        return requestPermissionInternal(120, callback);
    }

    /**
     * 读取通讯录权限，当前不发起请求
     * @param callback 权限请求回调
     * @return 始终返回false
     */
    public boolean requestContactsPermission(PermissionCallback callback) {
        // Makes no request and leaves permissionCallback unchanged, so a callback stored by an
        // earlier request stays in place.
        return false;
    }

    /**
     * 请求相机和音频权限
     * @param callback 权限请求回调
     * @return true表示权限已授予，false表示需要请求权限
     */
    public boolean requestCameraAudioPermission(PermissionCallback callback) {
        return requestPermissionInternal(113, callback);
    }

    /**
     * 请求读取媒体位置信息权限
     * @param callback 权限请求回调
     * @return true表示权限已授予，false表示需要请求权限
     */
    public boolean requestMediaLocationPermission(PermissionCallback callback) {
        // Code 121 maps to ACCESS_MEDIA_LOCATION. Below Android 10 this returns true without
        // calling the callback.
        if (DensityUtils.isAndroid10OrLater()) {
            return requestPermissionInternal(121, callback);
        } else {
            // Android 10以下，默认已授予
            return true;
        }
    }

    /**
     * 获取权限请求对应的权限数组
     */
    public final String[] getPermissionsForRequest(int requestCode) {
        // Shared by the request, check and settings-return paths, and final so the mapping cannot
        // drift between them. Some sets depend on the OS version or the device maker as reported
        // by DensityUtils. Any code not listed returns an empty array.
        switch (requestCode) {
            case 112:
                // From Android 13, media image and video access replace the external storage pair.
                if (DensityUtils.isAndroid13OrLater()) {
                    return new String[]{
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO,
                        android.Manifest.permission.ACCESS_MEDIA_LOCATION
                    };
                } else if (DensityUtils.isAndroid10OrLater()) {
                    return new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.ACCESS_MEDIA_LOCATION
                    };
                } else {
                    return new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                }

            case 118:
                // Devices from three makers detected by DensityUtils also need phone state; all
                // others get write storage only.
                if (DensityUtils.isHuaweiDevice() || DensityUtils.isSonyDevice() || DensityUtils.isSamsungDevice()) {
                    return new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE
                    };
                } else {
                    return new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                }

            case 119:
                return new String[]{
                        android.Manifest.permission.READ_CALENDAR,
                        android.Manifest.permission.WRITE_CALENDAR
                };

            case 116:
                return new String[]{
                    android.Manifest.permission.RECORD_AUDIO
                };

            case 120:
                return new String[]{
                    android.Manifest.permission.CAMERA
                };

            case 114:
                return new String[]{
                    android.Manifest.permission.READ_CONTACTS
                };

            case 113:
                return new String[]{
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO
                };

            case 117:
                return new String[]{
                        android.Manifest.permission.READ_PHONE_STATE
                };
            case 115:
                return new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                };

            case 122:
                // Android 13 and later asks for READ_MEDIA_AUDIO; older versions reuse code 112's
                // set through recursion.
                if (DensityUtils.isAndroid13OrLater()) {
                    return new String[]{
                            android.Manifest.permission.READ_MEDIA_AUDIO
                    };
                }
                // 低版本按存储权限处理
                return getPermissionsForRequest(112);
            case 121:
                return new String[]{
                        android.Manifest.permission.ACCESS_MEDIA_LOCATION
                };

            default:
                break;
        }

        return new String[0];
    }

    /**
     * 内部权限请求方法
     */
    public final boolean requestPermissionInternal(int requestCode, PermissionCallback callback) {
        // The callback is stored before the check and replaces any earlier one, so the system
        // result and the settings return report to the latest caller. True means already granted,
        // and onPermissionGranted has then already run on this thread. False means a request was
        // started and the answer comes later.
        this.permissionCallback = callback;
        boolean hasPermission = checkPermission(requestCode);
        if (!hasPermission) {
            try {
                String[] permissions = getPermissionsForRequest(requestCode);
                // requestCode doubles as the system request code, so onRequestPermissionsResult
                // passes the same code on to the callback.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            } catch (Exception e) {
                // 如果 requestPermissions 抛出异常，作为拒绝处理
                if (callback != null) {
                    // A throwing request is reported as a plain denial, and the method still
                    // returns false.
                    callback.onPermissionDenied(requestCode);
                }
            }
        } else {
            if (callback != null) {
                callback.onPermissionGranted(requestCode);
            }
        }
        return hasPermission;
    }

    /**
     * 打开应用系统设置界面
     */
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Result code 24325 makes onActivityResult recheck the permissions for
        // permissionRequestCode on return.
        startActivityForResult(intent, 24325);
    }

    /**
     * 跳转到权限请求页面
     */
    public void openRequestPermissionActivity(int requestCode) {
        // Stored for the settings return path, which rechecks this code's permissions.
        permissionRequestCode = requestCode;
        Intent intent = new Intent(this, RequestPermissionActivity.class);
        // The screen receives the code in the "permission" extra.
        intent.putExtra("permission", permissionRequestCode);
        startActivityForResult(intent, 24324);
    }

    /**
     * Null before onCreate and released after onDestroy; getActionbarBase and getActionBarHelper
     * return the same object.
     */
    public ActionBarHelper getHeaderHelper() {
        return actionBarHelper;
    }

    /** The header of this screen; same helper as {@link #getHeaderHelper()}. */
    public ActionBarHelper getActionbarBase() {
        return actionBarHelper;
    }

    /** The header of this screen; same helper as {@link #getHeaderHelper()}. */
    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    /** Hides the action bar and the toolbar view it was set up from. */
    public void hideToolbar() {
        hideActionBar();
        if (mToolBarAsActionBar != null) {
            mToolBarAsActionBar.setVisibility(View.GONE);
        }
    }

    /** Removes the shadow under the action bar. */
    public void hideActionbarShadow() {
        if (getSupportActionBar() != null) {
            // An elevation of 0 removes the shadow.
            getSupportActionBar().setElevation(0);
        }
    }

    /** Back to white status bar icons (see {@link #clearStatusBarLightMode()}). */
    public void clearStatusBarLightTheme() {
        clearStatusBarLightMode();
    }

    /** Colours the status bar; takes a colour value, not a resource. */
    public void setPrimaryDarkColor(@ColorInt int color) {
        enableColoredStatusBar(color);
    }

    public void resetHeaderOffset() {
        if (actionBarHelper != null) {
            // Null-checked so this is harmless before onCreate.
            actionBarHelper.setHeaderOffset(0.0F);
        }
    }

    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void setupToolbar() {
        // Does nothing when the layout has no toolbar. Otherwise it installs the toolbar as the
        // support action bar, hands both to actionBarHelper and shows the up arrow by default,
        // with the title colour and icon tint taken from resources.
        if (mToolBarAsActionBar != null) {
            setSupportActionBar(mToolBarAsActionBar);
            mToolBarAsActionBar.setTitleTextColor(ResourceUtils.getColor(2131099741));
            mToolBarAsActionBar.setContentInsetStartWithNavigation(0);
            actionBarHelper.setToolbar(mToolBarAsActionBar);
            actionBarHelper.setActionBar(getSupportActionBar());
            actionBarHelper.setDisplayHomeAsUpEnabled(true);
            actionBarHelper.setHomeAsUpIndicator(ResourceUtils.getTintedDrawable(2131231181, 2131099741));
            // Only a positive elevation is set to 2, so a bar already flattened to 0 stays flat.
            if (getSupportActionBar() != null && getSupportActionBar().getElevation() > 0)
                getSupportActionBar().setElevation(2.0F);
        }
    }

    public void setHeaderTitle(CharSequence title) {
        actionBarHelper.setTitle(title);
    }

    public void setActivityHeaderCanBack(boolean canBack) {
        // This can only turn the up arrow off; passing true leaves the state that setupToolbar set
        // to enabled.
        if (actionBarHelper != null && !canBack) {
            actionBarHelper.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Locks the screen to portrait. Android 8.0 throws for a fixed orientation on translucent
     * activities (the dialog-like screens that call this), so there it is left to the screen below.
     */
    public void setScreenPortrait() {
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setStatusBarTransparent() {
        // Translucent status lets content draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void enableColoredStatusBar(@ColorInt int color)  {
        Window window = getWindow();
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public void doNothing(){
    }

    /**
     * Takes a colour resource resolved through ResourceUtils, unlike enableColoredStatusBar, and
     * does not add the system bar backgrounds flag.
     */
    public void applyStatusBarColor(@ColorRes int color)  {
        Window window = getWindow();
        window.setStatusBarColor(ResourceUtils.getColor(color));
    }

    public void applyStatusBarAndActionBarColor(@ColorRes int color){
        applyStatusBarColor(color);

        // The action bar background uses the same resolved colour as the status bar.
        if(getSupportActionBar() != null)
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(color)));
    }

    /** This activity itself, for helpers that take an ActivitySolteFenInterface host. */
    @Override
    public Activity getActivityForSolteFen() {
        return this;
    }

    @Override
    public void showDataLoadProgressDialog() {
        // Skipped while paused, and it runs on the calling thread, unlike
        // showWaitingUncancelDialog.
        if(paused)
            return;

        ProgressDialogUtil.showDataLoad(this);
    }

    @Override
    public void showWaitingUncancelDialog() {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so background work can
        // call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showWaitingUncancel(AppCompatBaseActivity.this);
            }
        });
    }

    @Override
    public void hideProgressDialog() {
        ProgressDialogUtil.hide(this);
    }

    public final void applyTransitionStyle(PendingTransitionStyle style){
        // Null falls back to AnimSliding; the style is stored and then applied right away.
        if(style == null)
            pendingTransitionStyle = PendingTransitionStyle.AnimSliding;
        else
            pendingTransitionStyle = style;

        applyPendingTransition();
    }

    public final void applyPendingTransition(){
        // None turns both animations off, and AnimFade and AnimScale pass resource ids to
        // overridePendingTransition. The sliding styles and any other value set a window animation
        // style instead, which stays on the window rather than acting once.
        switch (pendingTransitionStyle){
            case None:
                overridePendingTransition(0, 0);
                break;
            case AnimFade:
                overridePendingTransition(2130772008, 2130772009);
                break;
            case AnimScale:
                overridePendingTransition(2130772030, 2130772009);
                break;
            case AnimSliding:
            case AnimSlidingUp:
            default:
                getWindow().setWindowAnimations(2132018461);
                break;
        }
    }

    /**
     * 子类可以覆盖以定制自己的Activity切换动画
     */
    protected PendingTransitionStyle getPendingTransitionStyle(){
        return PendingTransitionStyle.AnimSliding;
    }

    public void showSoftInput() {
        Window window = getWindow();
        // Sets only the window's soft input state; it does not ask the input method directly.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        // With nothing focused, the content view's token is used; any view in the same window
        // carries the same window token.
        if (focusView == null)
            focusView = this.findViewById(android.R.id.content);
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    public void showSoftInput(View targetView) {
        // Uses the target's own context; BasePopupActivity focuses the field before calling this.
        InputMethodManager imm = (InputMethodManager) targetView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(targetView, 0);
    }

    public void hideSoftInput(View targetView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
    }

    public void addRxTask(Subscription subscription){
        // Null subscriptions are ignored, and the list is created on first use. Because of the
        // SoftReference, a subscription reclaimed before onDestroy is not unsubscribed there.
        if(subscription == null)
            return;
        if(rxSubscriptions == null)
            rxSubscriptions = new ArrayList<>();
        rxSubscriptions.add(new SoftReference<>(subscription));
    }

    @Override
    public void supportPostponeEnterTransition() {
        super.supportPostponeEnterTransition();
    }

    @Override
    public void supportStartPostponedEnterTransition() {
        super.supportStartPostponedEnterTransition();
    }

    /**
     * 设置状态栏浅色模式（黑色图标）
     * 
     * @param activity      要设置状态栏的Activity
     * @param dark          是否把状态栏字体及图标颜色设置为深色
     * @return boolean      成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        // Works through a vendor window class looked up by name. It reads the class's dark mode
        // flag and calls setExtraFlags(value, mask) on the window, and returns true once that call
        // succeeds. Where the class does not exist the lookup throws and the result stays false.
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument given to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    // (flag, flag) sets the dark mode bit and (0, flag) clears only that bit.
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;

                try {
                    // After the vendor call it also sets the standard light status bar flag with
                    // layout fullscreen, or clears all flags; failures here leave result true.
                    if (dark) {
                        //状态栏亮色且黑色字体
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        //清除黑色字体
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏字体图标为深色（Flyme）
     *
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return  boolean 成功执行返回true
     *
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Reads a hidden flag bit and a hidden flags field of WindowManager.LayoutParams through
        // reflection, sets or clears the bit and writes the params back. It returns false when
        // either field is missing.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    // Example: field 0b0101 with bit 0b0100 and dark false gives 0b0001; with dark
                    // true, 0b0001 gives 0b0101.
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the params back makes the window apply the changed flags.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public final void postIntentReport() {
        // The report runs on an IO thread so the work stays off the main thread during onCreate.
        ThreadHelper.runOnIO(this::reportIntentExtras);
    }

    public final void reportIntentExtras() {
        Intent intent;
        // True only when an intent exists and carries a "category" extra; category and type stay
        // null without an intent.
        boolean extrasExist = (((intent = getIntent()) != null) && (intent.hasExtra("category")));
        String category = null;
        String type = null;
        if(getIntent() != null){
            category = getIntent().getStringExtra("category");
        }
        try {
            if(getIntent() != null) {
                type = getIntent().getStringExtra("type");
            }
        }
        catch (Exception e){
            e.printStackTrace();
            // If reading "type" throws, it is reported as an empty string rather than null.
            type = "";
        }

        Sentinel.getInstance().reportAppLaunch(extrasExist, category, type);
    }

    /**
     * 清除 InputMethodManager 中仍指向本 Context 的 View 引用
     */
    public static void fixInputMethodLeak(Context destContext) {
        // Returns early for a null context, a missing service, or Android 9 and later. Below that
        // it walks three hidden InputMethodManager fields and nulls each one whose View belongs to
        // destContext. The loop stops at the first View from another context, and a field that is
        // already accessible is not read.
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = ((InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm == null) {
            return;
        }
        if (DensityUtils.isAndroid9OrLater()) {
            return;
        }
        String [] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i ++) {
            String param = arr[i];
            try{
                // A missing field throws, is printed, and the loop goes on to the next name.
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                    obj_get = f.get(imm);
                    if(obj_get != null && obj_get instanceof View) {
                        View v_get = (View) obj_get;
                        if (v_get.getContext() == destContext) {
                            f.set(imm, null);
                        }
                        else {
                            break;
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        DensityUtils.isHuaweiDevice();
    }
}

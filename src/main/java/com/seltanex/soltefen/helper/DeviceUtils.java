package com.seltanex.soltefen.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.belvitro.scan.THAI_ScanType;
import com.seltanex.soltefen.app.Global;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the phone and the installed app: screen metrics (read once when the class loads),
 * dp/sp conversion, Android version checks, maker and model, installed share apps, storage,
 * the app's version and channel, and the device uuid the server knows this install by.
 */
public class DeviceUtils {

    public static float density;
    public static float scaledDensity;
    /** Screen width and height in pixels, portrait. */
    public static int screenWPixels;
    public static int screenHPixels;
    public static int statusBarHeight;
    /** Side of a thumbnail in the four-column upload grids. */
    public static int THUMB_WIDTH;

    private static final String KEY_DEVICE_UUID = "deviceUUID";
    private static final String KEY_TH_UUID = "TH_DEVICE_UUID";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    static {
        initMetrics();
    }

    private static Context context() {
        return Global.getContext();
    }

    private static SharedPreferences prefs() {
        return Global.getAppPreferences();
    }

    private static void initMetrics() {
        Context context = context();
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        Point size = new Point();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(size);
        } catch (Throwable e) {
            size.set(dm.widthPixels, dm.heightPixels);
        }
        screenWPixels = Math.min(size.x, size.y);
        screenHPixels = Math.max(size.x, size.y);
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : dpToPx(24);
        THUMB_WIDTH = (screenWPixels - dpToPx(26)) / 4;
    }

    // ------------------------------------------------------------------ sizes

    public static int dpToPx(int dp) {
        return (int) (density * dp + 0.5f);
    }

    public static int dpToPx(double dp) {
        return (int) (density * dp + 0.5f);
    }

    public static int spToPx(int sp) {
        return (int) (scaledDensity * sp + 0.5f);
    }

    public static int spToPx(double sp) {
        return (int) (scaledDensity * sp + 0.5f);
    }

    /** A dimension resource in whole pixels. */
    public static int getDimension(int resId) {
        return context().getResources().getDimensionPixelSize(resId);
    }

    public static boolean is1080p() {
        return screenWPixels >= 1080;
    }

    public static int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        try {
            if (context().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                return TypedValue.complexToDimensionPixelSize(tv.data, context().getResources().getDisplayMetrics());
            }
        } catch (Throwable e) {
        }
        return dpToPx(56);
    }

    /** Screen height without the status bar. */
    public static int getHeightAvailable() {
        return screenHPixels - statusBarHeight;
    }

    /** Real screen height, including the system bars. */
    public static int getFullScreenHeight() {
        try {
            WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
            Point real = new Point();
            wm.getDefaultDisplay().getRealSize(real);
            return Math.max(real.x, real.y);
        } catch (Throwable e) {
            return screenHPixels;
        }
    }

    /** Height of a cell of the three-column grids on the home page (square cells). */
    public static int getHomePageItemHeight() {
        return (screenWPixels - dpToPx(4)) / 3;
    }

    /** The activity's window is shorter than the real screen because of a navigation bar. */
    public static boolean hasNavBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point real = new Point();
        display.getSize(size);
        display.getRealSize(real);
        return real.y != size.y || real.x != size.x;
    }

    /** Height of the navigation bar under the activity, 0 when there is none. */
    public static int getNavigationBarHeight(Activity activity) {
        if (!hasNavBar(activity)) {
            return 0;
        }
        return getVirtualNavBarHeight();
    }

    /** The system's navigation bar height, whether it is shown or not. */
    public static int getVirtualNavBarHeight() {
        int resId = context().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context().getResources().getDimensionPixelSize(resId) : 0;
    }

    /** The soft keyboard height last measured, -1 before the keyboard was first seen. */
    public static int getKeyboardHeight() {
        return prefs().getInt(KEY_KEYBOARD_HEIGHT, -1);
    }

    public static void setKeyboardHeight(int height) {
        prefs().edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }

    // ------------------------------------------------------------------ Android versions

    public static boolean isUpAsKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isUpAsLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** API 17, where Activity.isDestroyed appeared. */
    public static boolean isUpAs17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isUpAsM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isUpAsN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isUpAsO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isUpAsP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isUpAsQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 12 (API 31). */
    public static boolean isUpAs12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Android 13 (API 33). */
    public static boolean isUpAs13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Files are shared through MediaStore (scoped storage, Android 10 and later). */
    public static boolean isScopedStorage() {
        return isUpAsQ();
    }

    /**
     * Scoped storage is in force: Android 11 and later, or Android 10 without the legacy
     * storage opt-out.
     */
    public static boolean isAndroidQStorageMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return !Environment.isExternalStorageLegacy();
        }
        return false;
    }

    // ------------------------------------------------------------------ maker and model

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSName() {
        return Build.VERSION.RELEASE;
    }

    private static boolean makerIs(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return makerIs("Xiaomi");
    }

    public static boolean isXiaomiNote() {
        return isXiaomi() && Build.MODEL != null && Build.MODEL.toLowerCase(Locale.US).contains("note");
    }

    public static boolean isXiaomi8() {
        return isXiaomi() && Build.MODEL != null && Build.MODEL.replace(" ", "").toUpperCase(Locale.US).contains("MI8");
    }

    public static boolean isHuawei() {
        return makerIs("HUAWEI") || makerIs("HONOR");
    }

    /** A Huawei phone running HarmonyOS. */
    public static boolean isHuaweiHarmony() {
        if (!isHuawei()) {
            return false;
        }
        try {
            Class<?> cls = Class.forName("com.huawei.system.BuildEx");
            Object brand = cls.getMethod("getOsBrand").invoke(cls);
            return "harmony".equals(brand);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isSamsung() {
        return makerIs("samsung");
    }

    public static boolean isSony() {
        return makerIs("Sony");
    }

    public static boolean isMeizu() {
        return makerIs("Meizu");
    }

    public static boolean isHTC() {
        return makerIs("HTC");
    }

    public static boolean isGoogle() {
        return makerIs("Google");
    }

    public static boolean isNexus5() {
        return "Nexus 5".equals(Build.MODEL);
    }

    /**
     * Fewer than 4 cores, less than 2 GB of memory, a narrow screen, or the system's own low-RAM
     * flag.
     */
    public static boolean isLowPerformanceDevice() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        if (am.isLowRamDevice()) {
            return true;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return Runtime.getRuntime().availableProcessors() < 4 || info.totalMem < 2L * 1024 * 1024 * 1024
                || screenWPixels < 720;
    }

    /** The model the face finder runs; MNN is the one model the app ships. */
    public static THAI_ScanType getAIScanType() {
        return THAI_ScanType.MNN;
    }

    public static boolean isScreenActive() {
        PowerManager pm = (PowerManager) context().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) (context != null ? context : context()).getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager nm = (NotificationManager) (context != null ? context : context()).getSystemService(Context.NOTIFICATION_SERVICE);
        return nm == null || nm.areNotificationsEnabled();
    }

    /** Google Play services are installed and enabled. */
    public static boolean isGooglePlayServiceAvailable(Context context) {
        try {
            ApplicationInfo info = (context != null ? context : context()).getPackageManager()
                    .getApplicationInfo("com.google.android.gms", 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void call(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    // ------------------------------------------------------------------ language of the phone

    private static boolean languageIs(String language) {
        return language.equals(Locale.getDefault().getLanguage());
    }

    public static boolean isEnglish() {
        return languageIs("en");
    }

    public static boolean isFrance() {
        return languageIs("fr");
    }

    public static boolean isGermany() {
        return languageIs("de");
    }

    public static boolean isJapan() {
        return languageIs("ja");
    }

    public static boolean isKorea() {
        return languageIs("ko");
    }

    // ------------------------------------------------------------------ installed apps

    /** An app with this package name is installed; any failure counts as not installed. */
    public static boolean checkApkExist(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * An app is installed that handles the given URL scheme ("weixin://", "fb:" …); a plain name
     * without ':' is taken as a package name.
     */
    public static boolean isAppInstalled(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        if (!scheme.contains(":")) {
            return checkApkExist(scheme);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        return !context().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isWechatInstalled() {
        return checkApkExist("com.tencent.mm");
    }

    public static boolean isWeChatInstalled() {
        return isWechatInstalled();
    }

    public static boolean isQQInstalled() {
        return checkApkExist("com.tencent.mobileqq");
    }

    public static boolean isSinaWeiboInstalled() {
        return checkApkExist("com.sina.weibo");
    }

    public static boolean isWeiboInstalled() {
        return isSinaWeiboInstalled();
    }

    public static boolean isFacebookInstalled() {
        return checkApkExist("com.facebook.katana");
    }

    public static boolean isFacebookMessageInstalled() {
        return checkApkExist("com.facebook.orca");
    }

    public static boolean isMessengerInstalled() {
        return isFacebookMessageInstalled();
    }

    public static boolean isInstagramInstalled() {
        return checkApkExist("com.instagram.android");
    }

    // ------------------------------------------------------------------ storage

    /** Free bytes on the shared (external) storage, 0 when it is not mounted. */
    public static long getSDCardFreeSize() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                return stat.getAvailableBytes();
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    public static long getSDCardTotalSize() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                return stat.getTotalBytes();
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    /** Folder, relative to Pictures, that the app saves its photos and videos into. */
    public static String getGalleryFolder() {
        return Environment.DIRECTORY_PICTURES + File.separator + getAppLabel();
    }

    private static String getAppLabel() {
        try {
            CharSequence label = context().getApplicationInfo().loadLabel(context().getPackageManager());
            if (!TextUtils.isEmpty(label)) {
                return label.toString().replace(File.separatorChar, '_');
            }
        } catch (Throwable e) {
        }
        return context().getPackageName();
    }

    // ------------------------------------------------------------------ the app

    public static String getPackageName() {
        return context().getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * The store channel the build was made for, from the manifest meta-data UMENG_CHANNEL
     * ("googleplay", "huaweistore", "vivo" …); "unknown" when it is missing.
     */
    public static String getAppChannel() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        } catch (Throwable e) {
        }
        return "unknown";
    }

    public static boolean isGoogleChannel() {
        return "googleplay".equals(getAppChannel());
    }

    public static boolean isHuaweiChannel() {
        return "huaweistore".equals(getAppChannel());
    }

    public static boolean isVivoChannel() {
        return "vivo".equals(getAppChannel());
    }

    /**
     * "package/version (android release, model) (SOURCE/channel, VERSION_CODE/code)", the
     * User-Agent of the app's requests.
     */
    public static String getUserAgent() {
        String model = getModel() == null ? "" : getModel().replace("(", "").replace(")", "");
        return getPackageName() + "/" + getAppVersionName() + " (android " + getOSName() + ", " + model
                + ") (SOURCE/" + getAppChannel() + ", VERSION_CODE/" + getAppVersionCode() + ")";
    }

    // ------------------------------------------------------------------ device uuid

    /** The server has given this install its device id (see DeviceUUIDHelper). */
    public static boolean hasTHUUID() {
        return !TextUtils.isEmpty(prefs().getString(KEY_TH_UUID, null));
    }

    /**
     * The id the server knows this device by: the one the server assigned, otherwise a random id
     * made once for this install.
     */
    public static synchronized String getSoltefenDeviceUUID() {
        String id = prefs().getString(KEY_TH_UUID, null);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = prefs().getString(KEY_DEVICE_UUID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_DEVICE_UUID, id).apply();
        }
        return id;
    }

    /**
     * Takes the given id as this device's server id; an empty id is refused (false).
     */
    public static synchronized boolean forceResetDeviceUUID(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return prefs().edit().putString(KEY_TH_UUID, id).putString(KEY_DEVICE_UUID, id).commit();
    }
}

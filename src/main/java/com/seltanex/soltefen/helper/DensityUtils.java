package com.seltanex.soltefen.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.text.TextUtilsCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import analytics.EventTracker;
import config.BuildFlags;
import display.DisplayUtils;
import prefs.PreferenceStore;
import view.Logger2;

/**
 * Holds screen metrics that the static block reads once, when the class loads. If the application
 * instance is still null at that point, every dimension field stays 0 and the dp/sp conversions
 * return 0.
 */
public abstract class DensityUtils {

    public static float density;
    public static float scaledDensity;
    public static int screenWidth;
    public static int screenHeight;
    public static int thirdScreenWidth;
    public static int statusBarHeight;
    public static String deviceModel;
    public static int fullScreenHeight;
    public static PackageManager packageManager;
    public static PackageInfo packageInfo;
    public static ApplicationInfo applicationInfo;

    /**
     * Produces "pkg/versionName (android os, model) (SOURCE/channel, VERSION_CODE/code)".
     * Parentheses are removed from the model so they cannot break the bracketed groups. If the OS
     * or model lookup throws, that part is left empty.
     */
    public static String getUserAgent() {
        String osVerName = "";
        try {
            osVerName = getOsVersionString() +
                    ", " +
                    getDeviceModel().replace("(", "").replace(")", "");
        } catch (Exception e) {
        }
        String userAgent = getPackageName2() + "/" + getVersionName()
                + " (android " + osVerName + ") (SOURCE/" + getChannelName() + ", VERSION_CODE/" + getVersionCode() + ")";
        return userAgent;
    }

    static {
        // Everything below is skipped when there is no application instance, so the fields keep
        // their defaults of 0.
        if(SolteFenApplication.getInstance2() != null) {
            PreferenceStore.getInstance().init(SolteFenApplication.getInstance2());
            WindowManager wm = (WindowManager)SolteFenApplication.getInstance2().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point outPoint = new Point();
            display.getSize(outPoint);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
            scaledDensity = displayMetrics.scaledDensity;
            if(useDisplaySize()) {
                screenWidth = outPoint.x;
                screenHeight = outPoint.y;
            } else {
                screenWidth = PreferenceStore.getInstance().getPreferences().getInteger("SCREEN_WIDTH2", 0);
                if(screenWidth < 1 && outPoint.x < outPoint.y) {
                    screenWidth = outPoint.x;
                    if(screenWidth > 1080) {
                        screenWidth = displayMetrics.widthPixels;
                    }
                    PreferenceStore.getInstance().putInt("SCREEN_WIDTH2", screenWidth);
                }
                screenHeight = PreferenceStore.getInstance().getPreferences().getInteger("SCREEN_HEIGHT2", 0);
                if(screenHeight < 1) {
                    screenHeight = outPoint.y;
                    PreferenceStore.getInstance().putInt("SCREEN_HEIGHT2", screenHeight);
                }
            }
            // Integer division truncates, so 1080 gives 360 and 1081 also gives 360.
            thirdScreenWidth = screenWidth/3;

            // From API 30 the status bar height comes from the current window insets. Older
            // versions read the system dimen, and if that lookup throws they use the app's own
            // dimen. A missing system resource leaves the value at 0.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowInsets insets = wm.getCurrentWindowMetrics().getWindowInsets();
                statusBarHeight = insets.getInsets(WindowInsets.Type.statusBars()).top;
            } else {
                try {
                    int resId = SolteFenApplication.getInstance2().getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resId > 0) {
                        statusBarHeight = SolteFenApplication.getInstance2().getResources().getDimensionPixelSize(resId);
                    }
                } catch (Throwable e) {
                    statusBarHeight = getDimensionPixelSize2(R.dimen.status_bar_height);
                }
            }
        }

        // This runs even without an application instance. The empty model makes getDeviceModel do
        // its lazy lookup, and the 0 height makes getFullScreenHeight read the cache on its first
        // call.
        deviceModel = "";
        fullScreenHeight = 0;
        SCREEN_WIDTH = screenWidth;
        SCREEN_HEIGHT = screenHeight;
        screenWidthPixels = screenWidth;
    }

    /**
     * Copies of screenWidth and screenHeight taken when the class loads, for callers that use the
     * constant-style names.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int screenWidthPixels;

    public static boolean isPlaceholderTrue(){
        return true;
    }

    /**
     * The result is truncated toward zero, so with density 2.625, 1dp gives 2px.
     */
    public static int dpToPx(int dp) {
        return (int) (density * dp);
    }

    public static int dpToPxDouble(double dp) {
        return (int) (density * dp);
    }

    public static int spToPx(int sp) {
        return (int) (scaledDensity * sp);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * On Xiaomi devices the marketing name is read through the hidden SystemProperties API, with
     * the model property as a fallback, and the result is cached in deviceModel. If both are
     * empty, Build.MODEL is returned and the lookup runs again on the next call.
     */
    public static String getDeviceModel() {
        if(isXiaomiDevice()) {
            if(TextUtils.isEmpty(deviceModel)) {
                try {
                    Class classType = Class.forName("android.os.SystemProperties");
                    Method getMtd = classType.getDeclaredMethod("get", String.class, String.class);
                    deviceModel = (String) getMtd.invoke(classType, "ro.product.marketname", "");
                    if(TextUtils.isEmpty(deviceModel)) {
                        deviceModel = (String) getMtd.invoke(classType, "ro.product.model", "");
                    }
                } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(deviceModel)) {
                return deviceModel;
            }
        }

        return Build.MODEL;
    }

    /**
     * 全屏高度，优先读取缓存值
     * @return
     */
    public static int getFullScreenHeight() {
        // Lookup order is the in-memory value, then the stored preference (defaulting to
        // screenHeight), then screenHeight. A stored value below 1 is ignored. The result is kept
        // in the field so later calls skip the preference read.
        int height = fullScreenHeight;
        if(height <= 0) {
            height = PreferenceStore.getInstance().getInt("FULL_SCREEN_HEIGHT", screenHeight);
        }
        if(height < 1) {
            height = screenHeight;
        }
        fullScreenHeight = height;
        return height;
    }

    public static int getVirtualNavigationBarHeight() {
        return PreferenceStore.getInstance().getInt("virtualNavigationBarHeight", 0);
    }

    /**
     * 获取手机抬起键盘的高度
     * @return
     */
    public static int getKeyboardHeight() {
        // -1 means no keyboard height has been recorded yet.
        return PreferenceStore.getInstance().getInt("keyboard_height", -1);
    }

    /**
     * 获取内容区高度
     * @return
     */
    public static int getContentHeight() {
        // Example: 2340 screen height minus a 63 status bar gives 2277.
        return screenHeight - statusBarHeight;
    }

    /**
     * Sources are tried in this order: memory, preferences, MMKV, advertising ID, user token, then
     * a hash of the device model and ANDROID_ID. Each source must pass isValidUuid. Values found in MMKV or later
     * are copied into preferences. The method is synchronized so concurrent first calls resolve
     * only one id.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getDeviceUuid() {
        if(deviceUuid != null) return deviceUuid;
        //1 read from sharedpreferences
        deviceUuid = PreferenceStore.getInstance().getString("deviceUUID", null);
        if (isValidUuid(deviceUuid)) {
            return deviceUuid;
        }
        deviceUuid = null;
        //2 read from mmkv
        deviceUuid = MMKV.defaultMMKV().getString("deviceUUID", null);
        if (isValidUuid(deviceUuid)){
            PreferenceStore.getInstance().putString("deviceUUID", deviceUuid);
            return deviceUuid;
        }
        deviceUuid = null;
        //3 from googleadid
        try{
            // The advertising-ID lookup blocks the calling thread. Any failure from it is
            // swallowed, and the next source is tried.
            deviceUuid = AdvertisingIdClient.getAdvertisingIdInfo(SolteFenApplication.getInstance2()).getId();
            if(isValidUuid(deviceUuid)) {
                PreferenceStore.getInstance().putString("deviceUUID", deviceUuid);
                return deviceUuid;
            }
            deviceUuid = null;
        }catch (Throwable e){
        }
        //4 read from token
        if (!TextUtils.isEmpty(SolteFenApplication.getInstance2().userToken)){
            deviceUuid = SolteFenApplication.getInstance2().userToken;
            if (isValidUuid(deviceUuid)){
                PreferenceStore.getInstance().putString("deviceUUID", deviceUuid);
                return deviceUuid;
            }else if(!isOemRomDevice()){
                // The token is reported as unusable only on devices outside the OEM-ROM list.
                EventTracker.trackFailureEvent("NOUUID", Build.MANUFACTURER);
            }

        }
        deviceUuid = null;
        //5 read from md5string
        deviceUuid = buildFallbackDeviceId(SolteFenApplication.getInstance2());
        if(!isOemRomDevice()) {
            EventTracker.trackFailureReasons("A_TMP_420646", getDeviceModel(), getManufacturer());
            PreferenceStore.getInstance().putString("deviceUUID", deviceUuid);
        }
        return deviceUuid;
    }

    public static String buildFallbackDeviceId(Context context) {
        // The id is derived from the model name and the device's ANDROID_ID, or from the model
        // name alone when ANDROID_ID cannot be read, so it stays the same across launches.
        String androidId = null;
        try {
            androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        }
        return StringFormatUtils.md5(getDeviceModel() + (androidId == null ? "" : androidId));
    }
    /**
     * Rejects an empty id, one made only of '0' ("0000"), and one made only of '0' and '-'
     * ("0000-0000").
     */
    public static boolean isValidUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        //去除相同元素
        Set<String> set = new HashSet<>();
        for (int i = 0; i < uuid.length(); i++) {
            String s = String.valueOf(uuid.charAt(i));
            set.add(s);
        }
        //不能全是000
        if (set.size() == 1 && set.contains("0")) {
            return false;
        } else if (set.size() == 2) {//不能只由0和-组成
            if (set.contains("0") && set.contains("-")) {
                return false;
            }
        }
        return true;
    }

    public static String deviceUuid;
    /**
     * Only empty input is refused; isValidUuid is not applied. The value replaces both the
     * in-memory id and the stored preference.
     */
    public static boolean saveDeviceUuid(String uid) {
        if(TextUtils.isEmpty(uid)) {
            return false;
        }
        else{
            deviceUuid = uid;
            PreferenceStore.getInstance().putString("deviceUUID", uid);
            return true;
        }
    }

    /**
     * Only the preference is checked, not the in-memory id or MMKV.
     */
    public static boolean hasDeviceUuid() {
        return !TextUtils.isEmpty(PreferenceStore.getInstance().getString("deviceUUID", null));
    }

    public static boolean isAndroid8OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroid9OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
    public static boolean isAndroid14OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
    public static boolean isAndroid15OrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }
    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Loaded lazily. A failure leaves packageInfo null, so the getters return null or 0 and the
     * next call tries again.
     */
    public static void initPackageInfo() {
        if (packageManager == null) {
            packageManager = SolteFenApplication.getInstance2().getPackageManager();
        }
        if (packageInfo == null) {
            try {
                packageInfo = packageManager.getPackageInfo(SolteFenApplication.getInstance2().getPackageName(), 0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static String getPackageName2() {
        initPackageInfo();
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        return null;
    }

    /**
     * Get versionCode.
     */
    public static int getVersionCode() {
        initPackageInfo();
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Get versionName.
     * May be null.
     */
    public static String getVersionName() {
        initPackageInfo();
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    /**
     * "unknown" is returned only when the app info or its metadata is missing. A missing
     * UMENG_CHANNEL key yields null, which the channel checks below tolerate.
     */
    public static String getChannelName() {
        initPackageInfo();
        if(applicationInfo == null) {
            try {
                applicationInfo = packageManager.getApplicationInfo(DensityUtils.getPackageName2(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (applicationInfo != null) {
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                return metaData.getString("UMENG_CHANNEL");
            }
        }

        return "unknown";
    }

    public static long getTotalExternalStorageMb() {
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                final File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long totalBlocks = stat.getBlockCountLong();
                long blockSize = stat.getBlockSizeLong();

                // Integer MB. For example, 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes,
                // which gives 3906.
                return totalBlocks * blockSize / 1024 / 1024;
            }
        }
        catch (Exception e) {
        }
        return 0;
    }

    public static long getAvailableExternalStorageMb() {
        try {
            if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                final File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long availableBlocks = stat.getAvailableBlocksLong();
                long blockSize = stat.getBlockSizeLong();

                return availableBlocks * blockSize / 1024 / 1024;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * There is no mount check here. File.getTotalSpace returns 0 when the path does not name a
     * partition.
     */
    public static long getTotalExternalStorageBytes() {
        final File path = Environment.getExternalStorageDirectory();
        return path.getTotalSpace();
    }

    public static boolean isTaiwanLocale() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().equals("TW") && locale.getLanguage().equals("zh");
    }

    public static boolean isHongKongLocale() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().equals("HK") && locale.getLanguage().equals("zh");
    }

    public static boolean isKoreanLocale() {
        // Only the exact locales ko_KR or ko match. Korean with any other region does not.
        return Locale.KOREA.equals(Locale.getDefault()) || Locale.KOREAN.equals(Locale.getDefault());
    }

    public static boolean isJapaneseLocale() {
        return Locale.JAPAN.equals(Locale.getDefault()) || Locale.JAPANESE.equals(Locale.getDefault());
    }

    public static boolean isEnglishLocale() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static boolean isItalianLocale() {
        return Locale.ITALY.getLanguage().equals(Locale.getDefault().getLanguage()) || Locale.ITALY.equals(Locale.getDefault()) || Locale.ITALIAN.equals(Locale.getDefault());
    }

    public static boolean isSpanishLocale() {
        return "es".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isGermanLocale() {
        return Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage()) || Locale.GERMANY.equals(Locale.getDefault()) || Locale.GERMAN.equals(Locale.getDefault());
    }

    public static boolean isChineseLocale() {
        return Locale.CHINESE.equals(Locale.getDefault()) || Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static boolean isSimplifiedChineseLocale() {
        // Any locale whose country is CN matches, whatever its language.
        return Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault()) || Locale.SIMPLIFIED_CHINESE.getCountry().equals(Locale.getDefault().getCountry());
    }

    public static boolean isTraditionalChineseLocale() {
        return Locale.TRADITIONAL_CHINESE.equals(Locale.getDefault()) || Locale.TRADITIONAL_CHINESE.getCountry().equals(Locale.getDefault().getCountry()) || DensityUtils.isHongKongLocale() || DensityUtils.isTaiwanLocale();
    }

    public static boolean isRtlLocale() {
        return DensityUtils.isRtlLayout();
    }

    public static int getLayoutDirection() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    public static boolean isRtlLayout() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns 0 when the visible and real heights are equal, or when their difference is within
     * the threshold. Otherwise it returns the system navigation bar dimen, provided the
     * config_showNavigationBar resource exists.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int diff =  getNavigationBarHeightDiff(activity);
        if(diff == 0) {
            return 0;
        }
        else if(diff <= DisplayUtils.getNavBarThreshold(activity)) {
            return 0;
        }

        int navigationBarHeight = 0;

        final int hasNavigationBar = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (hasNavigationBar != 0) {
            final int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        return navigationBarHeight;
    }

    /**
     * Real size includes the system bars; getSize does not. Example: 2400 real minus 2274 visible
     * gives 126. A bar at the side in landscape gives 0.
     */
    public static int getNavigationBarHeightDiff(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        Point realPoint = new Point();
        display.getSize(point);
        display.getRealSize(realPoint);
        if(realPoint.y == point.y) {
            return 0;
        }
        else {
            return Math.abs(realPoint.y-point.y);
        }
    }

    public static boolean hasNavigationBarOnScreen(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        Point realPoint = new Point();
        display.getSize(point);
        display.getRealSize(realPoint);
        if(realPoint.y == point.y) {
            return false;
        }
        else {
            return true;
        }
    }


    /**
     * Returns the number of available processors.
     */
    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static long getTotalMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) SolteFenApplication.getInstance2().getSystemService(Activity.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem;
    }

    public static int getDimensionPixelSize2(int id) {
        return SolteFenApplication.getInstance2().getResources().getDimensionPixelSize(id);
    }

    /**
     * The threshold is in bytes and is compared with totalMem. Because it is returned as a float,
     * that comparison is done in float precision.
     */
    public static float getMemoryThreshold() {
        if(!isXiaomiDevice() && !isHuaweiDevice()) {
            if(screenWidth >= 1080) {
                return 1932735232;
            }
            else {
                return 4080219136f;
            }
        }
        else{
            return 1932735232;
        }
    }

    /**
     * Whitelisted users always count as low-end. Otherwise BuildFlags.enabled rules it out, as
     * does having at least 4 cores, a width of at least 720 px and memory at or above the
     * threshold.
     */
    public static boolean isLowEndDevice() {
        if(Global.isWhitelistedUser()) {
            return true;
        }

        int cpu = getProcessorCount();
        long memory = getTotalMemory();

        return !(BuildFlags.enabled || (cpu >= 4 && screenWidth >= 720 && memory >= getMemoryThreshold()));
    }

    public static boolean isHighEndDevice() {
        // Whole GiB, truncated, so "> 32" needs at least 33 GiB of reported total space.
        int totalStorageGb = (int)(getTotalExternalStorageBytes()/1024/1024/1024);
        int cpu = getProcessorCount();
        long memory = getTotalMemory();
        // BuildFlags.enabled alone makes the result true.
        return BuildFlags.enabled || (cpu >= 4 && screenWidth >= 1080 && memory >= getMemoryThreshold() && totalStorageGb > 32 && useDisplaySize());
    }

    public static boolean isScreenInteractive() {
        PowerManager pm = (PowerManager)SolteFenApplication.getInstance2().getSystemService(Context.POWER_SERVICE);

        return pm.isInteractive();
    }

    public static boolean isHarmonyOs() {
        return "harmony".equals(getHuaweiOsBrand());
    }

    /**
     * Returns "" when the Huawei class is absent or the call fails.
     */
    public static String getHuaweiOsBrand() {
        try {
            Class<?> cls = Class.forName("com.huawei.system.BuildEx");
            Method method = cls.getMethod("getOsBrand");
            Object ob = method.invoke(cls);
            return (String)ob;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    public static boolean isSystemDisplayRom() {
        String display = Build.DISPLAY;
        return display != null && display.startsWith("System");
    }

    public static String getHarmonyVersion() {
        return getSystemProperty("hw_sc.build.platform.version", "");
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName, String defaultVal) {
        String result;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getDeclaredMethod("get", new Class[]{String.class});
            result = (String)getMethod.invoke(cls, new Object[]{propName});
            if(TextUtils.isEmpty(result)) {
                result = defaultVal;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = defaultVal;
        }

        return result;
    }

    /**
     * The checks run in this order: a ROM whose Build.DISPLAY starts with "System" gives
     * "HarmonyNext <release>", Huawei or Honor on Harmony gives "harmony_<version>", and anything
     * else gives the plain release.
     */
    public static String getOsVersionString() {
        if(DensityUtils.isSystemDisplayRom()) {
            return "HarmonyNext " + Build.VERSION.RELEASE;
        }

        if(DensityUtils.isHuaweiDevice() && DensityUtils.isHarmonyOs()) {
            return "harmony_" + DensityUtils.getHarmonyVersion();
        }

        return Build.VERSION.RELEASE;
    }

    public static boolean useDisplaySize() {
        return true;
    }

    /**
     * Determines whether all notifications are enabled for the current app. This does not check
     * individual {@link NotificationChannel}s on SDK 26+.
     *
     * @param context used to access the NotificationManager.
     */
    public static boolean areNotificationsEnabled2(Context context) {
        if(useDisplaySize()) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {

                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isGooglePlayChannel() {
        return "googleplay".equals(getChannelName());
    }

    public static boolean isHuaweiStoreChannel() {
        return "huaweistore".equals(getChannelName());
    }

    public static boolean isToutiaoChannel() {
        return TextUtils.equals(getChannelName(), "toutiao");
    }

    public static boolean isMeizuDevice() {
        return getManufacturer().equalsIgnoreCase("Meizu");
    }

    public static boolean isPixelDevice() {
        // An exact match on "Pixel"; names like "Pixel 7" do not match.
        return "Pixel".equals(getDeviceModel());
    }

    public static boolean isNexus5() {
        return getDeviceModel().equals("Nexus 5");
    }

    public static boolean isGooglePlayServicesAvailable2(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if(result != ConnectionResult.SUCCESS) {
            Logger2.logInfo("GooglePlayServicesUtil service is NOT available.");
            return false;
        } else {
            Logger2.logInfo("GooglePlayServicesUtil service is available.");
            return true;
        }
    }

    public static boolean isSamsungDevice() {
        return getManufacturer().equalsIgnoreCase("samsung");
    }

    public static boolean isHonorDevice() {
        return getManufacturer().equalsIgnoreCase("HONOR");
    }
    public static boolean isHuaweiDevice() {
        return getManufacturer().equalsIgnoreCase("HUAWEI") || isHonorDevice();
    }

    public static boolean isVivoDevice() {
        return getManufacturer().equalsIgnoreCase("VIVO");
    }

    public static boolean isOppoDevice() {
        return getManufacturer().equalsIgnoreCase("OPPO");
    }

    public static boolean isXiaomiDevice() {
        return getManufacturer().equalsIgnoreCase("Xiaomi");
    }

    public static boolean isHtcDevice() {
        return getManufacturer().equalsIgnoreCase("HTC");
    }

    public static boolean isGoogleDevice() {
        return getManufacturer().equalsIgnoreCase("Google");
    }

    public static boolean isSonyDevice() {
        return getManufacturer().equalsIgnoreCase("Sony");
    }

    public static boolean isOemRomDevice() {
        return isHuaweiDevice() || isOppoDevice() || isXiaomiDevice() || isVivoDevice() || isMeizuDevice() || isSamsungDevice();
    }

    public static boolean isWeChatInstalled() {
        return isPackageInstalled("com.tencent.mm");
    }

    public static boolean isInstagramInstalled() {
        return isPackageInstalled("com.instagram.android");
    }

    public static boolean isWeiboInstalled() {
        return isPackageInstalled("com.sina.weibo");
    }

    public static boolean isQqInstalled() {
        return isPackageInstalled("com.tencent.mobileqq");
    }

    public static boolean isFacebookInstalled() {
        return isPackageInstalled("com.facebook.katana");
    }

    public static boolean isMessengerInstalled() {
        return isPackageInstalled("com.facebook.orca");
    }

    public static boolean isVivoChannel() {
        return "vivo".equals(getChannelName());
    }

    /**
     * Any exception, including an unknown package, is treated as not installed.
     */
    public static boolean isPackageInstalled(String packagename) {
        if (TextUtils.isEmpty(packagename))
            return false;
        try {
            SolteFenApplication.getInstance2().getPackageManager().getApplicationInfo(packagename,
                    0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getActionBarHeight() {
        // 48dp is used when the theme lacks actionBarSize or the lookup throws.
        int actionbarHeight = dpToPx(48);
        try {
            TypedValue tv = new TypedValue();
            if (SolteFenApplication.getInstance2().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, SolteFenApplication.getInstance2().getResources().getDisplayMetrics());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return actionbarHeight;
    }

    public static int dpToSp(float dp, Context context) {
        // The pixel value is truncated before the division and again after it. With density 3 and
        // scaledDensity 3.3, 10dp gives 30px, then 9.09, then 9.
        return (int)(dpToPxDouble(dp)/context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Same truncation as dpToPx; kept for callers that want to say the result is an int.
     */
    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    /**
     * Language of the default locale as sent to servers: "zh-CN", "zh-TW", "en", ... The country
     * part is added only when the locale has one.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /**
     * Height of the display cutout at the top of the screen, 0 when there is none or before API 28.
     * Read from the cutout of the default display (API 29+) because no activity is at hand here.
     */
    public static int getNotchHeight() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || SolteFenApplication.getInstance2() == null) {
            return 0;
        }
        try {
            WindowManager wm = (WindowManager) SolteFenApplication.getInstance2().getSystemService(Context.WINDOW_SERVICE);
            android.view.DisplayCutout cutout = wm.getDefaultDisplay().getCutout();
            return cutout == null ? 0 : cutout.getSafeInsetTop();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Settings.Secure.ANDROID_ID, or the app's own device uuid when that is empty or unreadable.
     */
    public static String getUniqueId() {
        String id = null;
        try {
            id = android.provider.Settings.Secure.getString(SolteFenApplication.getInstance2().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        }
        return TextUtils.isEmpty(id) ? getDeviceUuid() : id;
    }

    /**
     * The device uuid the app sends to its server; the same value as getDeviceUuid.
     */
    public static String getUuid() {
        return getDeviceUuid();
    }

    public static boolean isSimplifiedChinese() {
        return isChineseLocale() && !isTraditionalChineseLocale();
    }

    public static boolean isTraditionalChinese() {
        return isChineseLocale() && isTraditionalChineseLocale();
    }

    /**
     * Builds of the "internal" channel (testers' builds) and debuggable builds.
     */
    public static boolean isInternalBuild() {
        if ("internal".equals(getChannelName())) {
            return true;
        }
        initPackageInfo();
        ApplicationInfo info = SolteFenApplication.getInstance2() == null ? null : SolteFenApplication.getInstance2().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True for builds installed from an app store, which update themselves through the store
     * rather than by installing a downloaded apk.
     */
    public static boolean isMarketChannel() {
        String channel = getChannelName();
        return !TextUtils.isEmpty(channel) && !"unknown".equals(channel) && !"official".equals(channel)
                && !"internal".equals(channel);
    }

    /**
     * Files of 30 MB and more wait for WiFi unless the user allowed large uploads on mobile data
     * (preference "ALLOW_LARGE_UPLOAD_MOBILE", off by default).
     */
    public static boolean isLargeUploadAllowed() {
        return PreferenceStore.getInstance().getBoolean("ALLOW_LARGE_UPLOAD_MOBILE", false);
    }

    /**
     * Whether data may be synced before the server has given this install a uuid; only when a
     * device uuid is already stored.
     */
    public static boolean isSyncAllowed() {
        return hasDeviceUuid();
    }

    /**
     * Retrying a failed TOS upload from a copied file is on unless turned off with the preference
     * "TOS_COPY_UPLOAD".
     */
    public static boolean isTosCopyUploadEnabled() {
        return PreferenceStore.getInstance().getBoolean("TOS_COPY_UPLOAD", true);
    }

    /**
     * Periodic wake-up work is used from Android 8 on, where background services are limited.
     */
    public static boolean isWakeupWorkEnabled() {
        return isAndroid8OrLater();
    }

    /**
     * Crashlytics is used by the Google Play build only.
     */
    public static boolean isCrashlyticsEnabled() {
        return isGooglePlayChannel();
    }

    /**
     * Night-time dark mode statistics exist only from Android 10, which has a system dark mode.
     */
    public static boolean isDarkModeStatEnabled() {
        return isAndroid10OrLater();
    }

    /**
     * android.os.DeadSystemException exists from API 24.
     */
    public static boolean isDeadSystemExceptionAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean supportsDeadSystemException() {
        return isDeadSystemExceptionAvailable();
    }

    /**
     * Dangerous permissions are asked at run time from API 23.
     */
    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23.
     */
    public static boolean supportsLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isQqAvailable() {
        return isQqInstalled();
    }

    /**
     * Social sharing needs at least one of the share apps the app supports.
     */
    public static boolean isShareEnabled() {
        return isWeChatInstalled() || isQqInstalled() || isWeiboInstalled() || isFacebookInstalled()
                || isMessengerInstalled() || isInstagramInstalled();
    }

    /**
     * Sharing to WeChat works only with WeChat installed and outside the Google Play build.
     */
    public static boolean isWechatShareSupported() {
        return isWeChatInstalled() && !isGooglePlayChannel();
    }

    /**
     * The system chooser is always used on the Google Play build.
     */
    public static boolean isChooserShareForced() {
        return isGooglePlayChannel();
    }

    /**
     * WhatsApp sticker export is offered outside mainland Chinese locales.
     */
    public static boolean isStickerViewEnabled() {
        return !isSimplifiedChinese();
    }

    /**
     * The newer WeChat login button (text and icon) is used from Android 8 on.
     */
    public static boolean useWechatV2Style() {
        return isAndroid8OrLater();
    }

    /**
     * Same truncation as dpToPx(int), for fractional dp values such as 0.5.
     */
    public static int dpToPx(double dp) {
        return (int) (density * dp);
    }

    public static boolean isAndroid6OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The media picker uses its dark theme while the system is in night mode.
     */
    public static boolean useDarkBackground() {
        if (SolteFenApplication.getInstance2() == null) {
            return false;
        }
        int mode = SolteFenApplication.getInstance2().getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return mode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A device uuid is stored; same as hasDeviceUuid.
     */
    public static boolean hasUuid() {
        return hasDeviceUuid();
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * dp to whole pixels, truncated like dpToPx.
     */
    public static int dp(float dp) {
        return (int) (density * dp);
    }
}

package com.seltanex.soltefen.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyBuddyOrder;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.CDNUrls;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.repository.server.model.ServerUrls;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.network.ServerCallback;
import app.network.ServerConfig;

/**
 * App-wide helper: holds the application context, reads resources in the app's language, answers
 * locale and server-region questions, keeps the small per-device and per-user settings, and opens
 * the top-level screens. initializeContext (or initialize) must run once at start; until then the
 * context falls back to the running application instance.
 */
public class Global {

    /** Device-wide settings; the same file SharedPreferenceProvider uses for app values. */
    public static final String APP_PREFS_NAME = "SolteFen_Globe";
    /** Settings of the signed-in user; cleared by logout. */
    public static final String USER_PREFS_NAME = "SolteFen";

    private static final String TAG = "Global";

    private static Context sContext;
    private static boolean sMainProcess = true;

    /** True once initialize or initializeContext has run. */
    public static boolean initialized = false;

    /** Open family invitations still waiting for an answer; counted down as they are handled. */
    public static int invitationCount = 0;

    /** Set when a member is created from the family switcher, so the guide returns home after. */
    public static boolean need_back_to_home_after_create_member = false;

    /** Plain Gson for server and cache JSON. */
    public static final Gson gson = new Gson();

    /** Gson that reads and writes dates as "yyyy-MM-dd'T'HH:mm:ss.SSSZ" strings. */
    public static final Gson gsonWithDate = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    public static final AppStoreHolder APP_STORE_HOLDER = new AppStoreHolder();
    public static final AppLockHolder APP_LOCK_HOLDER = new AppLockHolder();

    /**
     * Host names (and their sub-domains) of the app's own servers. A host outside this list is a
     * debug or stand-in server chosen in the settings, for which the fall-back behaviour for the
     * production servers is not used.
     */
    private static final String[] TRUSTED_HOST_SUFFIXES = {
            "region-cn.example", "region-global.example", "cnhost.example", "intlhost.example"
    };

    // ------------------------------------------------------------------ context

    public static void initializeContext(Context context, boolean mainProcess) {
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sMainProcess = mainProcess;
        initialized = true;
    }

    public static void initialize(Context context, boolean mainProcess) {
        initializeContext(context, mainProcess);
    }

    public static void init(Context context, boolean mainProcess) {
        initializeContext(context, mainProcess);
    }

    public static boolean isMainProcess() {
        return sMainProcess;
    }

    /**
     * The application context; before initialization the running application instance.
     */
    public static Context getContext() {
        if (sContext == null) {
            Context app = com.seltanex.soltefen.SolteFenApplication.getInstance();
            if (app == null) {
                app = SolteFenApplication.getInstance2();
            }
            if (app != null) {
                sContext = app;
            }
        }
        return sContext;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static SharedPreferences getAppPreferences() {
        return getContext().getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUserPreferences() {
        return getContext().getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------------ resources

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static String getStringResource(int resId) {
        return getString(resId);
    }

    public static String getStringResource(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String getFormatString(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String formatString(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /**
     * The string in the given locale instead of the app's current one.
     */
    public static String getStringResourceForLocale(int resId, Locale locale) {
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        return getContext().createConfigurationContext(config).getResources().getString(resId);
    }

    public static String getQuantityString(int resId, int quantity) {
        return getResources().getQuantityString(resId, quantity);
    }

    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        return getResources().getQuantityString(resId, quantity, formatArgs);
    }

    public static String getQuantityStringFormatted(int resId, int quantity, Object... formatArgs) {
        return getResources().getQuantityString(resId, quantity, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static String[] getStringArrayResource(int resId) {
        return getStringArray(resId);
    }

    /**
     * The string resource read as HTML (tags such as &lt;b&gt; and &lt;font&gt; are kept).
     */
    public static Spanned getHtmlString(int resId) {
        return fromHtml(getString(resId));
    }

    public static Spanned getHtmlFormatStr(int resId, Object... formatArgs) {
        return fromHtml(getString(resId, formatArgs));
    }

    private static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static int getColor(int resId) {
        return getContext().getColor(resId);
    }

    public static int getColorResource(int resId) {
        return getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getContext().getDrawable(resId);
    }

    public static Drawable getDrawableResource(int resId) {
        return getDrawable(resId);
    }

    /**
     * A dimension resource in pixels, unrounded.
     */
    public static float getResourceFloat(int resId) {
        return getResources().getDimension(resId);
    }

    // ------------------------------------------------------------------ text

    /**
     * Upper-cases the first character; null and "" are returned as they are.
     */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * Upper-cases the first letter of the first word, skipping leading spaces and punctuation.
     */
    public static String uppercaseFirstWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                return text.substring(0, i) + Character.toUpperCase(text.charAt(i)) + text.substring(i + 1);
            }
        }
        return text;
    }

    private static android.icu.text.Transliterator sToTraditional;
    private static boolean sToTraditionalTried;

    /**
     * Converts simplified Chinese to traditional Chinese with ICU's "Hans-Hant" transliterator.
     * Where the platform has no such transliterator the text is returned unchanged.
     */
    public static synchronized String convertToTraditional(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (!sToTraditionalTried) {
            sToTraditionalTried = true;
            try {
                sToTraditional = android.icu.text.Transliterator.getInstance("Hans-Hant");
            } catch (Throwable e) {
                Log.w(TAG, "no Hans-Hant transliterator: " + e);
            }
        }
        return sToTraditional == null ? text : sToTraditional.transliterate(text);
    }

    /**
     * Simplified to traditional, only when the app shows traditional Chinese (Chinese outside the
     * mainland); otherwise the text is returned unchanged.
     */
    public static String s2t(String text) {
        if (isChinese() && !isMainland()) {
            return convertToTraditional(text);
        }
        return text;
    }

    // ------------------------------------------------------------------ json

    public static Gson getGson() {
        return gson;
    }

    public static Gson getDateGson() {
        return gsonWithDate;
    }

    public static Gson getGsonWithDate() {
        return gsonWithDate;
    }

    // ------------------------------------------------------------------ locale

    /** Locale the app's resources are shown in. */
    private static Locale appLocale() {
        Context context = getContext();
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !config.getLocales().isEmpty()) {
                return config.getLocales().get(0);
            }
            if (config.locale != null) {
                return config.locale;
            }
        }
        return Locale.getDefault();
    }

    private static boolean appLanguageIs(String language) {
        return language.equals(appLocale().getLanguage());
    }

    private static boolean systemLanguageIs(String language) {
        return language.equals(Locale.getDefault().getLanguage());
    }

    public static boolean isChinese() {
        return appLanguageIs("zh");
    }

    /** Simplified Chinese of mainland China (zh-CN, or zh-Hans). */
    public static boolean isMainland() {
        Locale locale = appLocale();
        return "zh".equals(locale.getLanguage())
                && ("CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript())
                || (TextUtils.isEmpty(locale.getCountry()) && TextUtils.isEmpty(locale.getScript())));
    }

    /** Traditional Chinese of Taiwan, Hong Kong or Macao. */
    public static boolean isTaiwan() {
        Locale locale = appLocale();
        return "zh".equals(locale.getLanguage()) && ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())
                || "MO".equals(locale.getCountry()) || "Hant".equals(locale.getScript()));
    }

    public static boolean isEnglish() {
        return appLanguageIs("en");
    }

    public static boolean isJapanese() {
        return appLanguageIs("ja");
    }

    public static boolean isKorea() {
        return appLanguageIs("ko");
    }

    public static boolean isFrance() {
        return appLanguageIs("fr");
    }

    public static boolean isArabic() {
        return appLanguageIs("ar");
    }

    public static boolean isUS() {
        return "US".equals(appLocale().getCountry());
    }

    public static boolean isChineseLocale() {
        return systemLanguageIs("zh");
    }

    public static boolean isChineseMainlandLocale() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && ("CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript()));
    }

    public static boolean isTaiwanLocale() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && "TW".equals(locale.getCountry());
    }

    public static boolean isEnglishLocale() {
        return systemLanguageIs("en");
    }

    public static boolean isJapaneseLocale() {
        return systemLanguageIs("ja");
    }

    public static boolean isKoreanLocale() {
        return systemLanguageIs("ko");
    }

    // ------------------------------------------------------------------ server region

    /**
     * The account lives on the global (non-mainland) servers. The region is read from
     * ServerConfig.getAccountRegion, the one place that decides it.
     */
    public static boolean isOverseaAccount() {
        return !"cn".equalsIgnoreCase(ServerConfig.getAccountRegion());
    }

    public static boolean isOverseasRegion() {
        return isOverseaAccount();
    }

    public static boolean isOverseas() {
        return isOverseaAccount();
    }

    public static boolean isGlobal() {
        return isOverseaAccount();
    }

    public static boolean isMainlandServer() {
        return !isOverseaAccount();
    }

    public static boolean isMainlandChina() {
        return isMainlandServer();
    }

    /**
     * The mainland build: mainland servers and not the Google Play channel.
     */
    public static boolean isDomesticVersion() {
        return isMainlandServer() && !"googleplay".equals(com.seltanex.soltefen.helper.DensityUtils.getChannelName());
    }

    /**
     * An overseas account used from the United States, where the US-only rules apply.
     */
    public static boolean isUsVersion() {
        return isOverseaAccount() && "US".equals(Locale.getDefault().getCountry());
    }

    /**
     * The API host in use is one of the app's own servers (see TRUSTED_HOST_SUFFIXES), not a
     * debug or stand-in server set in the settings.
     */
    public static boolean isTrustedServerHost() {
        String url = ServerConfig.getApiUrl(false);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String suffix : TRUSTED_HOST_SUFFIXES) {
            if (host.equals(suffix) || host.endsWith("." + suffix)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ screen

    private static DisplayMetrics metrics() {
        return getResources().getDisplayMetrics();
    }

    /** A screen at least 1080 px wide. */
    public static boolean is1080p() {
        return Math.min(metrics().widthPixels, metrics().heightPixels) >= 1080;
    }

    /** Height to width above 16:9, as on 18:9 and taller phones. */
    public static boolean isScreenTallerThan16By9() {
        DisplayMetrics m = metrics();
        int shortSide = Math.min(m.widthPixels, m.heightPixels);
        int longSide = Math.max(m.widthPixels, m.heightPixels);
        return shortSide > 0 && longSide * 9 > shortSide * 16;
    }

    /** Tablets and other screens at least 600 dp wide. */
    public static boolean isLargeScreen() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The system shows a navigation bar (not gesture navigation only). */
    public static boolean isNavigationBarShown() {
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0 && !getResources().getBoolean(id)) {
            return false;
        }
        int modeId = getResources().getIdentifier("config_navBarInteractionMode", "integer", "android");
        // Mode 2 is gesture navigation, which has no bar with buttons.
        return modeId == 0 || getResources().getInteger(modeId) != 2;
    }

    /** The screen has a system inset at the bottom (navigation bar or gesture handle). */
    public static boolean hasBottomInset() {
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 && getResources().getDimensionPixelSize(id) > 0;
    }

    /** Big round add button on larger screens. */
    public static boolean useLargeFab() {
        return getResources().getConfiguration().screenWidthDp >= 400;
    }

    /** HDR playback: Settings → Account Info's switch (SUPPORT_HDR); unset, whether the default display reports an HDR type. */
    public static boolean isHdrSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        try {
            android.view.WindowManager wm = (android.view.WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            android.view.Display.HdrCapabilities caps = wm.getDefaultDisplay().getHdrCapabilities();
            return prefs.PreferenceStore.getInstance().getBoolean("SUPPORT_HDR", caps != null && caps.getSupportedHdrTypes().length > 0);
        } catch (Throwable e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ network

    public static boolean isNetworkConnect() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The active network reached the internet (Android's own validation check). */
    public static boolean isNetworkValidated() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        return isNetworkConnect();
    }

    private static boolean isWifiNow() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // ------------------------------------------------------------------ settings helpers

    private static boolean appBool(String key, boolean def) {
        return getAppPreferences().getBoolean(key, def);
    }

    private static void putAppBool(String key, boolean value) {
        getAppPreferences().edit().putBoolean(key, value).apply();
    }

    private static int appInt(String key, int def) {
        return getAppPreferences().getInt(key, def);
    }

    private static void putAppInt(String key, int value) {
        getAppPreferences().edit().putInt(key, value).apply();
    }

    private static long appLong(String key, long def) {
        return getAppPreferences().getLong(key, def);
    }

    private static void putAppLong(String key, long value) {
        getAppPreferences().edit().putLong(key, value).apply();
    }

    private static String appString(String key, String def) {
        return getAppPreferences().getString(key, def);
    }

    private static void putAppString(String key, String value) {
        if (value == null) {
            getAppPreferences().edit().remove(key).apply();
        } else {
            getAppPreferences().edit().putString(key, value).apply();
        }
    }

    private static boolean userBool(String key, boolean def) {
        return getUserPreferences().getBoolean(key, def);
    }

    private static void putUserBool(String key, boolean value) {
        getUserPreferences().edit().putBoolean(key, value).apply();
    }

    private static int userInt(String key, int def) {
        return getUserPreferences().getInt(key, def);
    }

    private static void putUserInt(String key, int value) {
        getUserPreferences().edit().putInt(key, value).apply();
    }

    private static long userLong(String key, long def) {
        return getUserPreferences().getLong(key, def);
    }

    private static void putUserLong(String key, long value) {
        getUserPreferences().edit().putLong(key, value).apply();
    }

    private static String userString(String key, String def) {
        return getUserPreferences().getString(key, def);
    }

    private static void putUserString(String key, String value) {
        if (value == null) {
            getUserPreferences().edit().remove(key).apply();
        } else {
            getUserPreferences().edit().putString(key, value).apply();
        }
    }

    private static void removeUser(String key) {
        getUserPreferences().edit().remove(key).apply();
    }

    // ------------------------------------------------------------------ signed-in user

    /** The signed-in account as last saved by saveAuthUserModel, or null. */
    public static AuthUserModel getAuthUserModel() {
        String json = userString("AUTH_USER_MODEL", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, AuthUserModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static AuthUserModel getAuthUser() {
        return getAuthUserModel();
    }

    public static void saveAuthUserModel(AuthUserModel model) {
        putUserString("AUTH_USER_MODEL", model == null ? null : gson.toJson(model));
    }

    /** Records that the account has seen the daily shot feature (its model is kept with it). */
    public static void saveAuthDailyShot(AuthUserModel model) {
        putUserBool("AUTH_DAILY_SHOT", model != null);
    }

    public static long getCurrentUserId() {
        return com.seltanex.soltefen.repository.provider.UserProvider.getUserId();
    }

    /** Users whose id is in the server-sent white list get the low-end image pipeline. */
    public static boolean isWhitelistedUser() {
        return userBool("WHITELISTED_USER", false);
    }

    public static boolean isInBlackListUser() {
        return userBool("BLACKLISTED_USER", false);
    }

    public static boolean isTestAccount() {
        return userBool("TEST_ACCOUNT", false);
    }

    /** Babies whose photos are uploaded without compression (set by the server per baby). */
    public static boolean isSpecialUser(Object babyId) {
        return userBool("SPECIAL_BABY_" + babyId, false);
    }

    public static boolean isNeverSetNickname() {
        return !userBool("NICKNAME_SET", false);
    }

    public static void setNicknameSet(boolean set) {
        putUserBool("NICKNAME_SET", set);
    }

    /**
     * Clears the signed-in user's session: the auth token, the saved account, the chat account's
     * login and, when clearUserData is set, every per-user setting and the invitations and
     * recommendations loaded for the chat tab. Screens are not changed.
     */
    public static void logout(Context context, boolean clearUserData) {
        try {
            ServerConfig.logout();
        } catch (Throwable e) {
            Log.w(TAG, "logout: " + e);
        }
        saveAuthUserModel(null);
        com.seltanex.soltefen.views.im.chat.THIMClient.logout();
        com.hyphenate.chat.ChatSDKHelper.getInstance().logout(false, null);
        app.babies.UserSession.setCurrentUser(null, "logout");
        if (clearUserData) {
            getUserPreferences().edit().clear().apply();
            com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper.getInstance().clearData();
        }
        invitationCount = 0;
        need_back_to_home_after_create_member = false;
    }

    public static void logout(Context context) {
        logout(context, true);
    }

    /** Signs out and shows the start (login) screen. */
    public static void reLogin(Context context) {
        logout(context);
        startLoadingActivity(context);
    }

    // ------------------------------------------------------------------ screens

    private static Context ctx(Context context) {
        return context != null ? context : getContext();
    }

    private static void start(Context context, Intent intent) {
        Context c = ctx(context);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    /** Brings the main screen to the front, closing the screens above it. */
    public static void startHome(Context context) {
        Intent intent = new Intent(ctx(context), Pig2019MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /** Opens the main screen as a new task (after login or loading). */
    public static void openHomeActivity(Context context) {
        Intent intent = new Intent(ctx(context), Pig2019MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx(context).startActivity(intent);
    }

    public static void openPig2019Main(Context context) {
        openHomeActivity(context);
    }

    /** Opens the main screen as a new task without the window animation. */
    public static void fastLaunchPigMainActivity(Context context) {
        Intent intent = new Intent(ctx(context), Pig2019MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ctx(context).startActivity(intent);
    }

    /** Opens the start screen as a new task, closing every other screen. */
    public static void startLoadingActivity(Context context) {
        Intent intent = new Intent(ctx(context), LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx(context).startActivity(intent);
    }

    /** Returns to the main screen and closes the given one. */
    public static void backToHome(Activity activity) {
        startHome(activity);
        if (activity != null) {
            activity.finish();
        }
    }

    /** Closes every screen of the app's task. */
    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        } else {
            exitApp();
        }
    }

    public static void exitApp() {
        Activity current = ActivityTracker.getInstance().getCurrentActivity();
        if (current != null) {
            current.finishAffinity();
            return;
        }
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
    }

    /** Called when the main screen handles back: forgets the transient state of the session. */
    public static void onMainBackPressed() {
        need_back_to_home_after_create_member = false;
        GlobalData.resetAllGlobaoData();
    }

    public static void dialPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void callAPhone(Context context, String phone) {
        dialPhone(context, phone);
    }

    /** Plays a video file or URL in an installed video player. */
    public static void openSystemVideoPlayer(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no video player for " + path);
        }
    }

    public static void playVideo(Context context, String path) {
        openSystemVideoPlayer(context, path);
    }

    /** The system camera app records a video into the given file path. */
    public static void takeVideoWithSystem(Context context, String outputPath) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (!TextUtils.isEmpty(outputPath)) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_TAKE_VIDEO);
        } else {
            start(context, intent);
        }
    }

    public static final int REQUEST_TAKE_VIDEO = 0x7101;
    /** 8000: GetMediaActivity, the one caller, reads the picked image under this request code. */
    public static final int REQUEST_PICK_IMAGE = 8000;

    /** Lets the user pick one image with the system picker; the result comes to the activity. */
    public static void pickImageFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    // ------------------------------------------------------------------ likes

    /**
     * Likes or unlikes an event (type 2, or 9 in the feed). The icon switches at once; the callback
     * gets the server's answer.
     */
    public static void postEventLike(ImageView icon, int normalRes, int likedRes, String eventId, boolean like,
                                     boolean isFeed, THDataCallback<LikesModel> callback) {
        if (icon != null) {
            icon.setImageResource(like ? likedRes : normalRes);
        }
        int type = isFeed ? 9 : 2;
        if (like) {
            NormalServerFactory.postLike(type, eventId, null, callback);
        } else {
            NormalServerFactory.deleteLike(type, eventId, callback);
        }
    }

    /**
     * Sends the like state of an event (type 2, or 9 in the feed) to the server: a like posts the
     * tag ("like" or an emoji type) as its like type, an unlike deletes the user's like.
     */
    public static void updateLikeState(String id, boolean like, boolean isFeed, String tag, ServerCallback callback) {
        Log.d(TAG, "updateLikeState " + id + " " + like + " " + tag);
        if (like) {
            ServerApi.postLike(isFeed ? 9 : 2, id, null, tag, callback);
        } else {
            ServerApi.deleteByType(isFeed ? 9 : 2, id, callback);
        }
    }

    // ------------------------------------------------------------------ reports and traces

    /**
     * Appends a short trace line to the in-memory log (GlobalData.gLogSB) that goes with crash and
     * timeout reports, and to logcat.
     */
    private static void trace(String kind, String message) {
        String line = kind + ":" + message;
        Log.d(TAG, line);
        StringBuffer sb = GlobalData.gLogSB;
        if (sb != null) {
            if (sb.length() > 8000) {
                sb.delete(0, sb.length() - 4000);
            }
            sb.append(System.currentTimeMillis()).append(' ').append(line).append('\n');
        }
    }

    public static void debug4AVCrash(String step) {
        trace("AV", step);
    }

    public static void debug4AVCrash(String step, String detail) {
        trace("AV", step + " " + detail);
    }

    public static void log4Timeout(String tag) {
        trace("TIMEOUT", tag);
    }

    public static void recordHbaRepeatCall(String tag) {
        trace("REPEAT", tag);
    }

    public static void setEntryTag(String tag) {
        trace("ENTRY", tag);
    }

    public static void recordTrace(String tag) {
        trace("TRACE", tag);
    }

    public static void toMonitorPlayException(String where) {
        trace("PLAY_EXCEPTION", where);
    }

    public static void recordVideoPlay(String where) {
        trace("PLAY", where);
    }

    /** Sends the collected trace lines to the app log and starts a new collection. */
    public static void reportAliyunLog() {
        StringBuffer sb = GlobalData.gLogSB;
        if (sb != null && sb.length() > 0) {
            Log.i(TAG, "trace report:\n" + sb);
            sb.setLength(0);
        }
    }

    /** Flushes the collected statistics lines (same store as the traces). */
    public static void syncStatistics() {
        reportAliyunLog();
    }

    /**
     * Saves a screenshot of the view into the cache folder "report" for the given report event;
     * the reason goes into the file name. Returns the file, or null when it could not be written.
     */
    public static File reportImage(View view, String event, String reason) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return submitReportImage(bitmap, event, reason);
    }

    public static File reportViewScreenshot(View view, String event, String reason) {
        return reportImage(view, event, reason);
    }

    public static File submitReportImage(Bitmap bitmap, String event, String reason) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(getContext().getCacheDir(), "report");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String safeReason = reason == null ? "" : reason.replaceAll("[^A-Za-z0-9_-]", "_");
        File file = new File(dir, event + "_" + safeReason + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            trace("REPORT", event + " " + reason + " " + file.getName());
            return file;
        } catch (Exception e) {
            Log.w(TAG, "report image: " + e);
            return null;
        }
    }

    // ------------------------------------------------------------------ resource URLs

    /**
     * Makes a server resource path absolute on the CDN: absolute URLs and local paths stay as
     * they are, other paths are joined to the CDN of the default bucket.
     */
    public static String getTHResourceUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")
                || path.startsWith("/") || path.startsWith("file:") || path.startsWith("content:")) {
            return path;
        }
        return buildSignedUrl(null, path);
    }

    /**
     * The first frame of a video, scaled to the given width, using the CDN's video snapshot
     * parameters.
     */
    public static String getTHVideoFirstFrameUrl(String videoUrl, int width) {
        if (TextUtils.isEmpty(videoUrl)) {
            return videoUrl;
        }
        return buildVideoSnapshotUrl(null, getTHResourceUrl(videoUrl), width);
    }

    /**
     * Snapshot of a video at 0 s, scaled to width size: Aliyun OSS style processing parameters
     * for the aliyun services, Qiniu "vframe" for the others.
     */
    public static String buildVideoSnapshotUrl(String service, String videoUrl, int size) {
        if (TextUtils.isEmpty(videoUrl)) {
            return videoUrl;
        }
        String sep = videoUrl.contains("?") ? "&" : "?";
        if (service == null || service.startsWith("aliyun") || service.startsWith("s3")) {
            return videoUrl + sep + "x-oss-process=video/snapshot,t_0,f_jpg,w_" + size + ",m_fast";
        }
        return videoUrl + sep + "vframe/jpg/offset/0/w/" + size;
    }

    /**
     * Absolute URL of a resource on the CDN of the given service (bucket); absolute URLs are kept.
     * The CDN host comes from ServerConfig.resolveCdnUrl.
     */
    public static String buildSignedUrl(String service, String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String host = ServerConfig.resolveCdnUrl(service, true);
        if (TextUtils.isEmpty(host)) {
            return path;
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/")) {
            return host + "/" + path;
        }
        return host + path;
    }

    public static HashMap getServerCdns() {
        String json = appString("SERVER_CDNS", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, HashMap.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveServerCdns(Map cdns) {
        putAppString("SERVER_CDNS", cdns == null ? null : gson.toJson(cdns));
    }

    /** The CDN lists of the last saved server answer, read as CDNUrls. */
    public static CDNUrls getLastCdns() {
        String json = appString("SERVER_CDNS", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, CDNUrls.class);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ share icons

    public static ShareIconListModel getShareIconConfig() {
        String json = appString("SHARE_ICON_CONFIG", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, ShareIconListModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveShareIconConfig(ShareIconListModel config) {
        putAppString("SHARE_ICON_CONFIG", config == null ? null : gson.toJson(config));
    }

    // ------------------------------------------------------------------ family mode

    /** The account uses the family tree (members) instead of the older baby list. */
    public static boolean isFamilyTree() {
        return userBool("FAMILY_TREE", true);
    }

    public static boolean isUpgradedFamily() {
        return isFamilyTree();
    }

    public static boolean isNotUpgradedFamily() {
        return !isUpgradedFamily();
    }

    public static boolean isFamilyVersion() {
        return isFamilyTree();
    }

    public static boolean isFamilyMode() {
        return isFamilyTree();
    }

    public static boolean isMyFamily() {
        return isFamilyTree();
    }

    public static boolean isMemberFeatureEnabled() {
        return isFamilyTree();
    }

    public static boolean isFamilyTreeUpgrading() {
        return userBool("FAMILY_TREE_UPGRADING", false);
    }

    public static boolean isFamilyOnlyInvite() {
        return userBool("FAMILY_ONLY_INVITE", false);
    }

    public static boolean shouldHideFamilyRelation() {
        return userBool("HIDE_FAMILY_RELATION", false);
    }

    public static boolean showFamilyTags() {
        return isFamilyTree();
    }

    // ------------------------------------------------------------------ account switches from the server

    public static boolean isShowCalendar() {
        return userBool("SHOW_CALENDAR", false);
    }

    public static void setShowCalendar(boolean show) {
        putUserBool("SHOW_CALENDAR", show);
    }

    public static boolean isCalendarEventTabV2() {
        return userBool("CALENDAR_EVENT_TAB_V2", false);
    }

    public static void setCalendarEventTabV2(boolean v2) {
        putUserBool("CALENDAR_EVENT_TAB_V2", v2);
    }

    public static boolean isShowTorvoVel() {
        return userBool("SHOW_TORVOVEL", false);
    }

    public static void setShowTorvoVel(boolean show) {
        putUserBool("SHOW_TORVOVEL", show);
    }

    public static boolean isStickerAvatarEnabled() {
        return isShowTorvoVel() && !userBool("STICKER_AVATAR_GUIDE_DISMISSED", false);
    }

    public static void setStickerAvatarGuideDismissed(boolean dismissed) {
        putUserBool("STICKER_AVATAR_GUIDE_DISMISSED", dismissed);
    }

    public static boolean isShowTimeImage() {
        return userBool("SHOW_TIME_IMAGE", false);
    }

    public static void setShowTimeImage(boolean show) {
        putUserBool("SHOW_TIME_IMAGE", show);
    }

    public static boolean isAIPhotoStyleEnabled() {
        return isShowTimeImage();
    }

    public static boolean isSupportLivePhoto() {
        return userBool("SUPPORT_LIVE_PHOTO", false);
    }

    public static void setSupportLivePhoto(boolean support) {
        putUserBool("SUPPORT_LIVE_PHOTO", support);
    }

    public static boolean isUploadLivePhotoEnabled() {
        return appBool("UPLOAD_LIVE_PHOTO", true);
    }

    public static void setUploadLivePhotoEnabled(boolean enabled) {
        putAppBool("UPLOAD_LIVE_PHOTO", enabled);
    }

    public static boolean isShowFolderFile() {
        return userBool("SHOW_FOLDER_FILE", false);
    }

    public static void setShowFolderFile(boolean show) {
        putUserBool("SHOW_FOLDER_FILE", show);
    }

    public static void setShowBeautyPicture(boolean show) {
        putUserBool("SHOW_BEAUTY_PICTURE", show);
    }

    public static boolean isBeautyFeatureEnabled() {
        return userBool("SHOW_BEAUTY_PICTURE", true);
    }

    public static boolean isFeatureEnabled() {
        return isBeautyFeatureEnabled();
    }

    public static boolean showAudioToText() {
        return isChinese();
    }

    /** The server's timeline_book switch (the sign-in answer's config), read as its shop_entry is (ServerConfig.isShopEntryShown). */
    public static boolean isTimelineBookOnly() {
        ServerUrls urls = ServerConfig.getServerUrls();
        return urls != null && urls.timeline_book;
    }

    public static boolean isPrivateByDefault() {
        return userBool("PRIVATE_BY_DEFAULT", false);
    }

    public static boolean isAutoStarOnLike() {
        return appBool("AUTO_STAR_ON_LIKE", false);
    }

    public static boolean useComposeFaceDetection() {
        return appBool("COMPOSE_FACE_DETECTION", true);
    }

    public static boolean isShowAddShortcut() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !userBool("ADD_SHORTCUT_SHOWN", false);
    }

    public static boolean canUseLegoDB() {
        return appBool("USE_LEGO_DB", true);
    }

    public static boolean isLocalCapsuleSaveDisabled() {
        return appBool("LOCAL_CAPSULE_SAVE_DISABLED", false);
    }

    public static boolean isUploadCacheDisabled() {
        return appBool("UPLOAD_CACHE_DISABLED", false);
    }

    public static String getUploadEntryConfig() {
        return userString("UPLOAD_ENTRY_CONFIG", null);
    }

    public static String getAIScanTypeName() {
        return appString("AI_SCAN_TYPE_NAME", null);
    }

    // ------------------------------------------------------------------ push topics

    public static Set<String> getMiTopics() {
        return new HashSet<>(getUserPreferences().getStringSet("MI_TOPICS", Collections.<String>emptySet()));
    }

    public static void setMiTopics(Set<String> topics) {
        if (topics == null) {
            removeUser("MI_TOPICS");
        } else {
            getUserPreferences().edit().putStringSet("MI_TOPICS", new HashSet<>(topics)).apply();
        }
    }

    // ------------------------------------------------------------------ VIP

    public static long getVipBabyId() {
        return userLong("VIP_BABY_ID", 0);
    }

    public static void setVipBabyId(long babyId) {
        putUserLong("VIP_BABY_ID", babyId);
    }

    public static void saveVipBabyId(long babyId) {
        setVipBabyId(babyId);
    }

    public static String getVipVersion() {
        return userString("VIP_VERSION", null);
    }

    public static void setVipVersion(String version) {
        putUserString("VIP_VERSION", version);
    }

    /** Start of the current VIP period as sent by the server; null forgets it. */
    public static void setVipStartTime(java.util.Date startTime) {
        if (startTime == null) {
            removeUser("VIP_START_TIME");
        } else {
            putUserLong("VIP_START_TIME", startTime.getTime());
        }
    }

    /** The VIP of this baby hides moments taken outside the VIP period from other viewers. */
    public static void setNoViewFlag(Object babyId, boolean noView) {
        putUserBool("NO_VIEW_" + babyId, noView);
    }

    public static boolean isNoViewFlagSet(Object babyId) {
        return userBool("NO_VIEW_" + babyId, false);
    }

    public static boolean isNoView(Object babyId) {
        return isNoViewFlagSet(babyId);
    }

    // ------------------------------------------------------------------ babies

    private static final String BABY_BUDDY_ORDER = "BABY_BUDDY_ORDER";

    public static BabyBuddyOrder getBabyAndBuddyOrder() {
        String json = userString(BABY_BUDDY_ORDER, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, BabyBuddyOrder.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static BabyBuddyOrder getBabyBuddyOrder() {
        return getBabyAndBuddyOrder();
    }

    public static void saveBabyAndBuddyOrder(BabyBuddyOrder order) {
        putUserString(BABY_BUDDY_ORDER, order == null ? null : gson.toJson(order));
    }

    /**
     * Sorts the babies in place by their position in ids; babies not in ids keep their relative
     * order after the listed ones.
     */
    public static void setBabyAndBuddyOrder(List<Baby> babies, final List<Long> ids) {
        if (babies == null || ids == null || ids.isEmpty()) {
            return;
        }
        Collections.sort(babies, (a, b) -> Integer.compare(orderIndex(ids, a), orderIndex(ids, b)));
    }

    public static void sortBabiesByIds(List<Baby> babies, List<Long> ids) {
        setBabyAndBuddyOrder(babies, ids);
    }

    private static int orderIndex(List<Long> ids, Baby baby) {
        int index = baby == null ? -1 : ids.indexOf(baby.getId());
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    public static int getCurrentUserBabyCount() {
        return userInt("USER_BABY_COUNT", 0);
    }

    public static void setCurrentUserBabyCount(int count) {
        putUserInt("USER_BABY_COUNT", count);
    }

    public static void clearCurrentUserBabyCount() {
        removeUser("USER_BABY_COUNT");
    }

    public static int getUserBabyCount() {
        return getCurrentUserBabyCount();
    }

    public static void setUserBabyCount(int count) {
        setCurrentUserBabyCount(count);
    }

    public static void removeUserBabyCount() {
        clearCurrentUserBabyCount();
    }

    /** Keeps the moment counts per baby from the last news answer. */
    public static void saveBabyMomentsList(List<BabyMoments> list) {
        putUserString("BABY_MOMENTS_LIST", list == null ? null : gson.toJson(list));
    }

    public static void markBabyUpdated(Object babyId) {
        putUserLong("BABY_UPDATED_" + babyId, System.currentTimeMillis());
    }

    /** The baby has uploads switched off on this device. */
    public static boolean isBabyNoUpload(Object babyId) {
        return userBool("BABY_NO_UPLOAD_" + (babyId == null ? "all" : babyId), false);
    }

    public static void setShowSkinCover(Object babyId, boolean show) {
        putUserBool("SHOW_SKIN_COVER_" + babyId, show);
    }

    public static void ignoreAccountClaimMember(Object memberId) {
        putUserBool("IGNORE_CLAIM_MEMBER_" + memberId, true);
    }

    public static void removeMomGuide() {
        putUserBool("MOM_GUIDE_REMOVED", true);
    }

    public static void removeDadGuide() {
        putUserBool("DAD_GUIDE_REMOVED", true);
    }

    public static void removePartnerGuide() {
        putUserBool("PARTNER_GUIDE_REMOVED", true);
    }

    public static boolean getNoBabyTips() {
        return userBool("NO_BABY_TIPS", false);
    }

    public static void setSetBabyQuestion() {
        putUserBool("SET_BABY_QUESTION", true);
    }

    public static boolean getBabySettingGetSpace() {
        return userBool("BABY_SETTING_GET_SPACE", false);
    }

    public static void setBabySettingGetSpace(boolean shown) {
        putUserBool("BABY_SETTING_GET_SPACE", shown);
    }

    public static void setBabyRecommend(boolean recommend) {
        putUserBool("BABY_RECOMMEND", recommend);
    }

    public static void setNeverFriendRequest(boolean neverRequest) {
        putUserBool("NEVER_FRIEND_REQUEST", neverRequest);
    }

    public static void setInviteWhenUploadDialog(boolean show) {
        putUserBool("INVITE_WHEN_UPLOAD_DIALOG", show);
    }

    // ------------------------------------------------------------------ upload

    public static void saveLastUploadTime(Object babyId) {
        putUserLong("LAST_UPLOAD_TIME_" + babyId, System.currentTimeMillis());
    }

    public static void saveLastUploadPhotoTime(Object babyId) {
        putUserLong("LAST_UPLOAD_PHOTO_TIME_" + babyId, System.currentTimeMillis());
        putUserLong("LAST_UPLOAD_PHOTO_TIME", System.currentTimeMillis());
    }

    public static boolean getUploadWifi() {
        return appBool("UPLOAD_WIFI_ONLY", false);
    }

    public static void setUploadWifi(boolean wifiOnly) {
        putAppBool("UPLOAD_WIFI_ONLY", wifiOnly);
    }

    public static boolean isUploadJustWifi() {
        return getUploadWifi();
    }

    public static void setUploadJustWifi(boolean wifiOnly) {
        setUploadWifi(wifiOnly);
    }

    public static boolean isUploadWifiOnly() {
        return getUploadWifi();
    }

    /** Original-quality upload; one switch for every baby. */
    public static boolean getUploadOriginal(Object babyId) {
        return appBool("UPLOAD_ORIGINAL", false);
    }

    public static void setUploadOriginal(boolean original) {
        putAppBool("UPLOAD_ORIGINAL", original);
    }

    public static boolean isPermissionTipEnabled() {
        return !appBool("PERMISSION_TIP_DISMISSED", false);
    }

    public static boolean isPermissionHintEnabled() {
        return isPermissionTipEnabled();
    }

    public static boolean needShowPermissionTip() {
        return isPermissionTipEnabled();
    }

    // ------------------------------------------------------------------ AI

    public static boolean isAIAutoUpload() {
        return userBool("AI_AUTO_UPLOAD", false);
    }

    public static void setAIAutoUpload(boolean auto) {
        putUserBool("AI_AUTO_UPLOAD", auto);
    }

    public static boolean isAIUploadByWifi() {
        return userBool("AI_UPLOAD_BY_WIFI", true);
    }

    public static void setAIUploadByWifi(boolean wifi) {
        putUserBool("AI_UPLOAD_BY_WIFI", wifi);
    }

    public static long getAIServerBabyId() {
        return userLong("AI_SERVER_BABY_ID", 0);
    }

    public static void setAIServerBabyId(long babyId) {
        putUserLong("AI_SERVER_BABY_ID", babyId);
    }

    public static long getAILastUpdateTime() {
        return userLong("AI_LAST_UPDATE_TIME", 0);
    }

    public static void setAILastUpdateTime(long time) {
        putUserLong("AI_LAST_UPDATE_TIME", time);
    }

    /** The user has switched the AI photo finder on at least once. */
    public static boolean hadOpenAI() {
        return isAIAutoUpload() || getAILastUpdateTime() > 0;
    }

    // ------------------------------------------------------------------ media picker

    public static String getAlbumFolderPath() {
        return appString("ALBUM_FOLDER_PATH", null);
    }

    public static void setAlbumFolderPath(String path) {
        putAppString("ALBUM_FOLDER_PATH", path);
    }

    public static String getAlbumFolderBucketId() {
        return appString("ALBUM_FOLDER_BUCKET_ID", null);
    }

    public static void setAlbumFolderBucketId(String bucketId) {
        putAppString("ALBUM_FOLDER_BUCKET_ID", bucketId);
    }

    public static String getAlbumBucketId() {
        return appString("ALBUM_BUCKET_ID", null);
    }

    public static void setAlbumBucketId(String bucketId) {
        putAppString("ALBUM_BUCKET_ID", bucketId);
    }

    public static boolean isAlbumLongPressed() {
        return appBool("ALBUM_LONG_PRESSED", false);
    }

    public static void setAlbumLongPressed() {
        putAppBool("ALBUM_LONG_PRESSED", true);
    }

    public static void markAlbumLongPressed() {
        setAlbumLongPressed();
    }

    /** Media list order: 0 by date taken, 1 by date added. */
    public static int getMediaOrderByType() {
        return appInt("MEDIA_ORDER_BY_TYPE", 0);
    }

    public static void setMediaOrderByType(int type) {
        putAppInt("MEDIA_ORDER_BY_TYPE", type);
    }

    public static int getMediaLoaderUserOrderBy() {
        return appInt("MEDIA_LOADER_USER_ORDER_BY", 0);
    }

    public static void setMediaLoaderUserOrderBy(int orderBy) {
        putAppInt("MEDIA_LOADER_USER_ORDER_BY", orderBy);
    }

    public static int getMediaLoadOrderByDate() {
        return appInt("MEDIA_LOAD_ORDER_BY_DATE", 0);
    }

    public static void setMediaLoadOrderByDate(int orderBy) {
        putAppInt("MEDIA_LOAD_ORDER_BY_DATE", orderBy);
    }

    public static int getMediaLoadAutoOrderByDate() {
        return appInt("MEDIA_LOAD_AUTO_ORDER_BY_DATE", 0);
    }

    public static void setMediaLoadAutoOrderByDate(int orderBy) {
        putAppInt("MEDIA_LOAD_AUTO_ORDER_BY_DATE", orderBy);
    }

    public static boolean isMediaLoaderAutoOrderByDate() {
        return getMediaLoadAutoOrderByDate() != 0;
    }

    public static int getMediaLoadPageSize() {
        return appInt("MEDIA_LOAD_PAGE_SIZE", 200);
    }

    public static int getMediaLoaderPageSize() {
        return getMediaLoadPageSize();
    }

    public static boolean isMediaPickBySystemAlbum() {
        return appBool("MEDIA_PICK_BY_SYSTEM_ALBUM", false);
    }

    public static void setMediaPickBySystemAlbum(boolean system) {
        putAppBool("MEDIA_PICK_BY_SYSTEM_ALBUM", system);
    }

    public static boolean canOpenFolder() {
        return appBool("OPEN_FOLDER_FLAG", true);
    }

    public static void setOpenFolderFlag(boolean canOpen) {
        putAppBool("OPEN_FOLDER_FLAG", canOpen);
    }

    // ------------------------------------------------------------------ video

    public static boolean isShowVideoPlayErrorLog() {
        return appBool("SHOW_VIDEO_PLAY_ERROR_LOG", false);
    }

    public static void setShowVideoPlayErrorLog(boolean show) {
        putAppBool("SHOW_VIDEO_PLAY_ERROR_LOG", show);
    }

    /** 0 automatic, 1 hardware, 2 software decoding. */
    public static int getVideoDecodeType() {
        return appInt("VIDEO_DECODE_TYPE", 0);
    }

    public static boolean isVideoAutoPlay() {
        // Settings → Account Info's switch (GeneralSettingsFragment) keeps it in the PreferenceStore.
        return prefs.PreferenceStore.getInstance().getBoolean("VIDEO_AUTO_PLAY", true);
    }

    public static boolean onlyUseWifiPlayVideo() {
        return appBool("VIDEO_AUTO_PLAY_WIFI_ONLY", true);
    }

    /** Videos start by themselves when auto play is on and, if so set, only on WiFi. */
    public static boolean autoPlayVideo() {
        return isVideoAutoPlay() && (!onlyUseWifiPlayVideo() || isWifiNow());
    }

    public static boolean canAutoPlayVideo() {
        return autoPlayVideo();
    }

    public static boolean isOnThisDayMusicMute() {
        return appBool("ON_THIS_DAY_MUSIC_MUTE", false);
    }

    public static void setOnThisDayMusicMute(boolean mute) {
        putAppBool("ON_THIS_DAY_MUSIC_MUTE", mute);
    }

    public static int getImageCacheLimit() {
        return appInt("IMAGE_CACHE_LIMIT", 5000);
    }

    public static void setImageCacheLimit(int limit) {
        putAppInt("IMAGE_CACHE_LIMIT", limit);
    }

    // ------------------------------------------------------------------ daily shots (EvveLia)

    public static boolean isEvveLiaPlayMusic() {
        return appBool("EVVELIA_PLAY_MUSIC", true);
    }

    public static void setEvveLiaPlayMusic(boolean play) {
        putAppBool("EVVELIA_PLAY_MUSIC", play);
    }

    /** Paging cursor of a baby's daily shot list; "0" means start from the newest. */
    public static String getEvveLiaListSince(Object babyId) {
        return userString("EVVELIA_SINCE_" + babyId, "0");
    }

    public static void setEvveLiaListSince(Object babyId, String since) {
        putUserString("EVVELIA_SINCE_" + babyId, since);
    }

    /** Forgets the paging cursors of every baby. */
    public static void clearEvveLiaListSince() {
        SharedPreferences.Editor editor = getUserPreferences().edit();
        for (String key : getUserPreferences().getAll().keySet()) {
            if (key.startsWith("EVVELIA_SINCE_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void clearEvveLiaSinceForMembers() {
        clearEvveLiaListSince();
    }

    public static boolean isEvveLiaLongPressShown() {
        return appBool("EVVELIA_LONG_PRESS_SHOWN", false);
    }

    public static void markEvveLiaLongPressShown() {
        putAppBool("EVVELIA_LONG_PRESS_SHOWN", true);
    }

    public static void markMainAlbumDailyShotShown() {
        putUserBool("MAIN_ALBUM_DAILY_SHOT_SHOWN", true);
    }

    // ------------------------------------------------------------------ map moments

    /** Forgets the paging cursor of the map moments. */
    public static void clearMapMomentSince() {
        removeUser("MAP_MOMENT_SINCE");
    }

    public static void onMapMomentTableReset() {
        clearMapMomentSince();
    }

    public static void checkCircleLocation() {
        putUserLong("CIRCLE_LOCATION_CHECKED", System.currentTimeMillis());
    }

    // ------------------------------------------------------------------ guides and one-time hints

    public static boolean showMainTabTagGuideFlag() {
        return userBool("MAIN_TAB_TAG_GUIDE_FLAG", false);
    }

    public static void saveMainTabTagGuideFlag() {
        putUserBool("MAIN_TAB_TAG_GUIDE_FLAG", true);
    }

    public static boolean isMainTabTagGuideShown() {
        return userBool("MAIN_TAB_TAG_GUIDE_SHOWN", false);
    }

    public static void markMainTabTagGuideShown() {
        putUserBool("MAIN_TAB_TAG_GUIDE_SHOWN", true);
    }

    public static boolean isCalendarPermissionDialogShown() {
        return userBool("CALENDAR_PERMISSION_DIALOG_SHOWN", false);
    }

    public static void setCalendarPermissionDialogShown(boolean shown) {
        putUserBool("CALENDAR_PERMISSION_DIALOG_SHOWN", shown);
    }

    public static boolean isViewerCalendarPermissionDialogShown() {
        return userBool("VIEWER_CALENDAR_PERMISSION_DIALOG_SHOWN", false);
    }

    public static void setViewerCalendarPermissionDialogShown(boolean shown) {
        putUserBool("VIEWER_CALENDAR_PERMISSION_DIALOG_SHOWN", shown);
    }

    public static boolean isCalendarPreviewGestureGuideShown() {
        return appBool("CALENDAR_PREVIEW_GESTURE_GUIDE", false);
    }

    public static void markCalendarPreviewGestureGuideShown() {
        putAppBool("CALENDAR_PREVIEW_GESTURE_GUIDE", true);
    }

    public static boolean isPhotoAlbumEditGuideShown() {
        return appBool("PHOTO_ALBUM_EDIT_GUIDE", false);
    }

    public static void markPhotoAlbumEditGuideShown() {
        putAppBool("PHOTO_ALBUM_EDIT_GUIDE", true);
    }

    public static boolean getDataSafe() {
        return userBool("DATA_SAFE", false);
    }

    public static void setDataSafe() {
        putUserBool("DATA_SAFE", true);
    }

    public static boolean isDataSafeRead() {
        return userBool("DATA_SAFE_READ", false);
    }

    public static void markDataSafeRead() {
        putUserBool("DATA_SAFE_READ", true);
    }

    // ------------------------------------------------------------------ cached pages

    public static String getLastPhotoAlbumData(Object babyId, Object layoutType) {
        return userString("PHOTO_ALBUM_DATA_" + babyId + "_" + layoutType, null);
    }

    public static void saveLastPhotoAlbumData(Object babyId, Object layoutType, String json) {
        putUserString("PHOTO_ALBUM_DATA_" + babyId + "_" + layoutType, json);
        putUserString("PHOTO_ALBUM_INFOS_" + babyId, json);
    }

    public static void removePhotoAlbumData(Object babyId, Object layoutType) {
        removeUser("PHOTO_ALBUM_DATA_" + babyId + "_" + layoutType);
    }

    /** The album data saved last for the baby, whatever its layout. */
    public static String getLastPhotoAlbumInfos(Object babyId) {
        return userString("PHOTO_ALBUM_INFOS_" + babyId, null);
    }

    public static String getLocalCalendarInfos(Object babyId) {
        return userString("LOCAL_CALENDAR_INFOS_" + babyId, null);
    }

    public static void saveLocalCalendarInfos(Object babyId, String json) {
        putUserString("LOCAL_CALENDAR_INFOS_" + babyId, json);
    }

    public static void removeLocalCalendarInfos(Object babyId) {
        removeUser("LOCAL_CALENDAR_INFOS_" + babyId);
    }

    // ------------------------------------------------------------------ misc values

    public static String getStickerRecommendationId() {
        return userString("STICKER_RECOMMENDATION_ID", null);
    }

    public static void setStickerRecommendationId(String id) {
        putUserString("STICKER_RECOMMENDATION_ID", id);
    }

    public static void setTimelineDefaultIndex(int index) {
        putUserInt("TIMELINE_DEFAULT_INDEX", index);
    }

    public static void setMainTabTodayInThePastSince(String since) {
        putUserString("TODAY_IN_THE_PAST_SINCE", since);
    }

    public static long getClipTimestamp() {
        return appLong("CLIPBOARD_TIMESTAMP", 0);
    }

    public static void saveClipTimestamp(long timestamp) {
        putAppLong("CLIPBOARD_TIMESTAMP", timestamp);
    }

    public static void setClipboardLastTimestamp(long timestamp) {
        saveClipTimestamp(timestamp);
    }

    public static long getLastLoginTime() {
        return appLong("LAST_LOGIN_TIME", 0);
    }

    public static void setLastLoginTime(long time) {
        putAppLong("LAST_LOGIN_TIME", time);
    }

    public static void saveLastLoginTime(long time) {
        setLastLoginTime(time);
    }

    public static String getAppLock() {
        return userString("APP_LOCK", "");
    }

    public static void setAppLock(String password) {
        putUserString("APP_LOCK", password);
    }

    public static String getWeightUnit() {
        return appString("WEIGHT_UNIT", isChinese() || isJapanese() || isKorea() ? "WEIGHT_KG_UNIT" : "WEIGHT_LB_UNIT");
    }

    public static void setWeightUnit(String unit) {
        putAppString("WEIGHT_UNIT", unit);
    }

    public static String getHeightUnit() {
        return appString("HEIGHT_UNIT", isChinese() || isJapanese() || isKorea() ? "HEIGHT_CM_UNIT" : "HEIGHT_IN_UNIT");
    }

    public static void setHeightUnit(String unit) {
        putAppString("HEIGHT_UNIT", unit);
    }

    // ------------------------------------------------------------------ nested types

    /**
     * Opens the app's page in a store: the Google Play app when installed, the web page otherwise.
     * appStoreFlag is 1 after the store was opened from a rating prompt.
     */
    public static class AppStoreHolder {
        public int appStoreFlag = 0;

        public Intent getAppStoreIntent() {
            return MarketHelper.createMarketIntentForStore();
        }

        public Intent getAppStoreBrowserIntent() {
            return MarketHelper.createMarketIntent();
        }

        public boolean haveIntent(Context context, Intent intent) {
            return MarketHelper.canResolveIntent(context, intent);
        }
    }

    /**
     * State of the app lock (password screen): when the app was last brought up and whether the
     * unlock screen is showing.
     */
    public static class AppLockHolder {
        public long LAST_LAUNCH_APP_TIME = 0;
        public boolean IS_UNLOCKING = false;
    }

    /** Intents for the app's page in the Google Play store. */
    public static class MarketHelper {
        public static Intent createMarketIntentForStore() {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        public static Intent createMarketIntent() {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        public static boolean canResolveIntent(Context context, Intent intent) {
            PackageManager pm = (context != null ? context : getContext()).getPackageManager();
            return intent != null && !pm.queryIntentActivities(intent, 0).isEmpty();
        }
    }
}

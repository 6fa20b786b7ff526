package com.seltanex.soltefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleDetailActivity;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleFollowListActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.UIForPublish.BigCirclePhotoStoryActivity;
import com.seltanex.soltefen.ForFuture.beans.PartyMessageToTC;
import com.seltanex.soltefen.ForFuture.views.BirthdayCollectionDetailActivity;
import com.seltanex.soltefen.ForFuture.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyBuddyOrder;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.models.NotificationSettings;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.server.model.ShareIconListModel;
import com.seltanex.soltefen.views.HomeActivity;
import com.seltanex.soltefen.views.LoadingActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * App-wide state and helpers of the older screens (the com.seltanex.soltefen packages): the
 * signed-in user and current baby, screen metrics, the server area, and settings kept in the
 * "SolteFen" (user) and "SolteFen_Globe" (device) preference files. Resource, locale and most
 * setting lookups are the same as com.seltanex.soltefen.app.Global, which this class calls; it
 * differs in the model classes it hands out (server.model rather than repository.server.model).
 */
public class Global {

    private static final String TAG = "Global";

    public static Context mContext;
    public static boolean initedContext = false;
    public static String packageName;

    public static int widthPixels;
    public static int heightPixels;
    public static float density;

    /** Per-user settings ("SolteFen"). */
    public static SharedPreferences sharedPreferences;
    /** Device-wide settings ("SolteFen_Globe"). */
    public static SharedPreferences globeSharedPreferences;
    /** Cached topic lists of the time capsule screens. */
    public static SharedPreferences topicsListCacheSharedPreferences;

    // Signed-in user, filled by setCurrentUser.
    public static long userId;
    public static String email;
    public static String userName;
    public static String authToken;

    // Server area, filled by setAreaInfoWithHello.
    public static String api;
    public static String area;
    public static String log;
    private static String web;
    private static String token;
    private static String shop;

    public static Baby currentBaby;
    public static int currentBabyId;

    public static int invitationCount = 0;
    public static boolean gSwitchHomeToCircle = false;
    public static boolean gMomentDefaultIsPrivate = false;

    public static final com.seltanex.soltefen.app.Global.AppStoreHolder APP_STORE_HOLDER =
            com.seltanex.soltefen.app.Global.APP_STORE_HOLDER;
    public static final com.seltanex.soltefen.app.Global.AppLockHolder APP_LOCK_HOLDER =
            com.seltanex.soltefen.app.Global.APP_LOCK_HOLDER;

    private static final Gson GSON = new Gson();

    private static User sUser;
    private static List<Baby> sBabies = new ArrayList<>();
    private static List<BabyMoments> sBabyMoments = new ArrayList<>();

    static {
        Context context = com.seltanex.soltefen.app.Global.getContext();
        if (context != null) {
            initializeContext(context, com.seltanex.soltefen.app.Global.isMainProcess());
        }
    }

    // ------------------------------------------------------------------ context

    /**
     * Keeps the application context, reads the screen metrics and opens the preference files. Also
     * initializes com.seltanex.soltefen.app.Global with the same context.
     */
    public static void initializeContext(Context context, boolean mainProcess) {
        if (context == null) {
            return;
        }
        com.seltanex.soltefen.app.Global.initializeContext(context, mainProcess);
        mContext = com.seltanex.soltefen.app.Global.getContext();
        packageName = mContext.getPackageName();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        widthPixels = Math.min(dm.widthPixels, dm.heightPixels);
        heightPixels = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
        sharedPreferences = com.seltanex.soltefen.app.Global.getUserPreferences();
        globeSharedPreferences = com.seltanex.soltefen.app.Global.getAppPreferences();
        topicsListCacheSharedPreferences = mContext.getSharedPreferences("SolteFen_Topics", Context.MODE_PRIVATE);
        authToken = com.soltefen.thcommon.SoltefenKVProvider.getInstance().getUserKVString("auth_token", authToken); // where THNetworkHelper keeps it
        userId = sharedPreferences.getLong("user_id", userId);
        email = sharedPreferences.getString("email", email);
        userName = sharedPreferences.getString("name", userName);
        api = globeSharedPreferences.getString("UPDATE_AREA_HELLOapi", api != null ? api : com.seltanex.soltefen.network.THNetworkHelper.LOCAL_SERVER);
        token = globeSharedPreferences.getString("UPDATE_AREA_HELLOtoken", token != null ? token : com.seltanex.soltefen.network.THNetworkHelper.LOCAL_SERVER);
        area = globeSharedPreferences.getString("UPDATE_AREA_HELLOarea", area);
        web = globeSharedPreferences.getString("UPDATE_AREA_HELLOweb", web != null ? web : com.seltanex.soltefen.network.THNetworkHelper.LOCAL_SERVER);
        log = globeSharedPreferences.getString("UPDATE_AREA_HELLOlog", log);
        shop = globeSharedPreferences.getString("UPDATE_AREA_HELLOshop", shop != null ? shop : com.seltanex.soltefen.network.THNetworkHelper.LOCAL_SERVER);
        initedContext = true;
    }

    /** Same as initializeContext for the main process, from any activity or context. */
    public static void initialize(Context context) {
        if (!initedContext) {
            initializeContext(context, true);
        }
    }

    public static Resources getResources() {
        return mContext != null ? mContext.getResources() : com.seltanex.soltefen.app.Global.getResources();
    }

    // ------------------------------------------------------------------ resources (app.Global)

    public static String getString(int resId) {
        return com.seltanex.soltefen.app.Global.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return com.seltanex.soltefen.app.Global.getString(resId, formatArgs);
    }

    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        return com.seltanex.soltefen.app.Global.getQuantityString(resId, quantity, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return com.seltanex.soltefen.app.Global.getStringArray(resId);
    }

    public static int getColor(int resId) {
        return com.seltanex.soltefen.app.Global.getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return getResources().getColorStateList(resId, null);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    /** A dimension resource as its plain number (in the unit it is written in, e.g. sp). */
    public static float getFloatValue(int resId) {
        return getResources().getDimension(resId) / getResources().getDisplayMetrics().scaledDensity;
    }

    public static Gson getGson() {
        return GSON;
    }

    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(double dp) {
        return (int) (dp * density + 0.5f);
    }

    /** Width of the small thumbnails: a third of the screen. */
    public static int getThumbWidth() {
        return widthPixels / 3;
    }

    /** Widest photo the timeline loads: the screen width. */
    public static int getMAX_WIDTH() {
        return widthPixels;
    }

    /** Widest video frame the timeline loads: the screen width. */
    public static int getVIDEO_MAX_WIDTH() {
        return widthPixels;
    }

    // ------------------------------------------------------------------ locale and region (app.Global)

    public static boolean isChinese() {
        return com.seltanex.soltefen.app.Global.isChinese();
    }

    public static boolean isMainland() {
        return com.seltanex.soltefen.app.Global.isMainland();
    }

    public static boolean isTaiwan() {
        return com.seltanex.soltefen.app.Global.isTaiwan();
    }

    public static boolean isEnglish() {
        return com.seltanex.soltefen.app.Global.isEnglish();
    }

    public static boolean isJapanese() {
        return com.seltanex.soltefen.app.Global.isJapanese();
    }

    public static boolean isFrance() {
        return com.seltanex.soltefen.app.Global.isFrance();
    }

    public static boolean isArabic() {
        return com.seltanex.soltefen.app.Global.isArabic();
    }

    public static boolean isUS() {
        return com.seltanex.soltefen.app.Global.isUS();
    }

    /** The account is on the global servers: the area set by setAreaInfoWithHello is not "cn". */
    public static boolean isOverseaAccount() {
        if (!TextUtils.isEmpty(area)) {
            return !"cn".equalsIgnoreCase(area);
        }
        return com.seltanex.soltefen.app.Global.isOverseaAccount();
    }

    public static boolean isMainlandServer() {
        return !isOverseaAccount();
    }

    // ------------------------------------------------------------------ server area

    /**
     * Keeps the server addresses the hello call answered and saves them for the next start. A
     * null argument keeps the address known so far.
     */
    public static void setAreaInfoWithHello(String api, String token, String area, String web, String log, String shop) {
        if (api != null) Global.api = api;
        if (token != null) Global.token = token;
        if (area != null) Global.area = area;
        if (web != null) Global.web = web;
        if (log != null) Global.log = log;
        if (shop != null) Global.shop = shop;
        if (globeSharedPreferences != null) {
            globeSharedPreferences.edit()
                    .putString("UPDATE_AREA_HELLOapi", Global.api)
                    .putString("UPDATE_AREA_HELLOtoken", Global.token)
                    .putString("UPDATE_AREA_HELLOarea", Global.area)
                    .putString("UPDATE_AREA_HELLOweb", Global.web)
                    .putString("UPDATE_AREA_HELLOlog", Global.log)
                    .putString("UPDATE_AREA_HELLOshop", Global.shop)
                    .apply();
        }
    }

    public static String getWeb() {
        return web;
    }

    public static void setUpdateAreaWithHello(long time) {
        globeSharedPreferences.edit().putLong("UPDATE_AREA_WITH_HELLO", time).apply();
    }

    public static void setAreaApiInit() {
        globeSharedPreferences.edit().putBoolean("AREA_API_INIT", true).apply();
    }

    // ------------------------------------------------------------------ user

    public static User getUser() {
        // The sign-in keeps the user in UserSession (UserProvider.setUser).
        if (app.babies.UserSession.isLoggedIn()) {
            return app.babies.UserSession.getCurrentUser();
        }
        if (sUser == null) {
            String json = sharedPreferences == null ? null : sharedPreferences.getString("CURRENT_USER", null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    sUser = GSON.fromJson(json, User.class);
                } catch (Exception e) {
                    sUser = null;
                }
            }
            if (sUser == null) {
                sUser = new User();
                sUser.id = userId;
            }
        }
        return sUser;
    }

    public static void setCurrentUser(User user) {
        sUser = user;
        if (user == null) {
            return;
        }
        userId = user.id;
        email = user.email;
        userName = user.display_name;
        sharedPreferences.edit().putString("CURRENT_USER", GSON.toJson(user)).putLong("user_id", userId)
                .putString("email", email).putString("name", userName).apply();
    }

    /** Signs out: forgets the user, token and babies, and clears the per-user settings. */
    public static void logout(Context context, boolean clearUserData) {
        com.seltanex.soltefen.app.Global.logout(context, clearUserData);
        sUser = null;
        userId = 0;
        email = null;
        userName = null;
        authToken = null;
        currentBaby = null;
        currentBabyId = 0;
        sBabies = new ArrayList<>();
        sBabyMoments = new ArrayList<>();
        invitationCount = 0;
    }

    public static void logout(Context context) {
        logout(context, true);
    }

    public static void logoutFB() {
        globeSharedPreferences.edit().remove("FB_PERMISSIONS").apply();
        removeNotificationSNSAccountByPlat("facebook");
    }

    public static void reLogin(Context context) {
        logout(context);
        startLoadingActivity(context);
    }

    // ------------------------------------------------------------------ babies

    public static List<Baby> getBabies() {
        List<Baby> list = new ArrayList<>();
        for (Baby baby : sBabies) {
            if (!baby.isBuddy()) list.add(baby);
        }
        return list;
    }

    public static List<Baby> getBuddies() {
        List<Baby> list = new ArrayList<>();
        for (Baby baby : sBabies) {
            if (baby.isBuddy()) list.add(baby);
        }
        return list;
    }

    /** Replaces the known babies and buddies (from the baby list answer). */
    public static void setBabies(List<Baby> babies) {
        sBabies = babies == null ? new ArrayList<Baby>() : new ArrayList<>(babies);
        setCurrentUserBabyCount(sBabies.size());
    }

    public static Baby getBabyById(long babyId) {
        for (Baby baby : sBabies) {
            if (baby.getId() == babyId) return baby;
        }
        return null;
    }

    /** One of the user's own babies (not a followed buddy). */
    public static Baby getMyBabyById(long babyId) {
        Baby baby = getBabyById(babyId);
        return baby != null && !baby.isBuddy() ? baby : null;
    }

    public static boolean isMyBabyById(long babyId) {
        return getMyBabyById(babyId) != null;
    }

    public static boolean isBubyById(long babyId) {
        Baby baby = getBabyById(babyId);
        return baby != null && baby.isBuddy();
    }

    /** Names of the own babies, joined with ", ". */
    public static String getBabiesNames() {
        StringBuilder sb = new StringBuilder();
        for (Baby baby : getBabies()) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(baby.getDisplayName());
        }
        return sb.toString();
    }

    public static Baby setCurrentBabyById(long babyId) {
        Baby baby = getBabyById(babyId);
        if (baby != null) {
            currentBaby = baby;
            currentBabyId = (int) babyId;
            sharedPreferences.edit().putLong("LAST_MY_BABY_ID", babyId).apply();
        }
        return baby;
    }

    /** Looks the current baby up again in the baby list (after it was reloaded). */
    public static Baby refreshCurrentBaby() {
        Baby baby = getBabyById(currentBabyId);
        if (baby != null) {
            currentBaby = baby;
        }
        return currentBaby;
    }

    public static long getLastMyBabyId() {
        long id = sharedPreferences.getLong("LAST_MY_BABY_ID", 0);
        if (id == 0 || getMyBabyById(id) == null) {
            id = getFirstBabyId();
        }
        return id;
    }

    public static long getFirstBabyId() {
        List<Baby> babies = getBabies();
        return babies.isEmpty() ? 0 : babies.get(0).getId();
    }

    public static List<BabyMoments> getBabyMoments() {
        return sBabyMoments;
    }

    public static void saveBabyMomentsList(List<BabyMoments> list) {
        sBabyMoments = list == null ? new ArrayList<BabyMoments>() : new ArrayList<>(list);
        com.seltanex.soltefen.app.Global.saveBabyMomentsList(list);
    }

    public static BabyMoments getBabyMomentsById(long babyId) {
        return getBabyMomentsById(sBabyMoments, babyId);
    }

    public static BabyMoments getBabyMomentsById(List<BabyMoments> list, long babyId) {
        if (list == null) return null;
        for (BabyMoments moments : list) {
            if (moments != null && moments.getId() == babyId) return moments;
        }
        return null;
    }

    public static BabyBuddyOrder getBabyAndBuddyOrder() {
        return com.seltanex.soltefen.app.Global.getBabyAndBuddyOrder();
    }

    public static void saveBabyAndBuddyOrder(BabyBuddyOrder order) {
        com.seltanex.soltefen.app.Global.saveBabyAndBuddyOrder(order);
    }

    public static void setBabyAndBuddyOrder(List<Baby> babies, List<Long> ids) {
        com.seltanex.soltefen.app.Global.setBabyAndBuddyOrder(babies, ids);
    }

    public static int getCurrentUserBabyCount() {
        return com.seltanex.soltefen.app.Global.getCurrentUserBabyCount();
    }

    public static void setCurrentUserBabyCount(int count) {
        com.seltanex.soltefen.app.Global.setCurrentUserBabyCount(count);
    }

    public static void clearCurrentUserBabyCount() {
        com.seltanex.soltefen.app.Global.clearCurrentUserBabyCount();
    }

    /** Misspelt name kept for its callers; same as clearCurrentUserBabyCount. */
    public static void clearCurrentUserBabyCoune() {
        clearCurrentUserBabyCount();
    }

    public static void setBuddiesRequests(int count) {
        sharedPreferences.edit().putInt("BUDDIES_REQUESTS", count).apply();
    }

    // ------------------------------------------------------------------ screens

    public static void startHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void backToHome(Activity activity) {
        startHome(activity);
        activity.finish();
    }

    private static void startLoadingActivity(Context context) {
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The circle page of a user (by User or by user id). */
    public static void toUserProfile(Context context, User user) {
        if (user != null) toUserProfile(context, user.id);
    }

    public static void toUserProfile(Context context, long userId) {
        start(context, new Intent(context, BigCirclePersonalActivity.class).putExtra("id", userId));
    }

    /** The list of users the signed-in user follows. */
    public static void toFollow(Context context) {
        start(context, new Intent(context, BigCircleFollowListActivity.class).putExtra("id", String.valueOf(userId)));
    }

    /** The detail page of the circle post at position in medias. */
    public static void toDetail(Context context, List<?> medias, int position, boolean showInputStatus) {
        com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper.getInstance().setData((List) medias);
        start(context, new Intent(context, BigCircleDetailActivity.class)
                .putExtra("index", position).putExtra("action", showInputStatus));
    }

    /** Publishes to the circle again from an existing post. */
    public static void toPublishActivity(Context context, Object mediaBean) {
        Intent intent = new Intent(context, BigCirclePhotoStoryActivity.class);
        if (mediaBean instanceof Serializable) intent.putExtra("media", (Serializable) mediaBean);
        start(context, intent);
    }

    public static void toCreateObmeTix(Context context) {
        start(context, new Intent(context, FutureLetterWriteActivity.class));
    }

    public static void toCreateObmeTix(Context context, PartyMessageToTC toTC) {
        Intent intent = new Intent(context, FutureLetterWriteActivity.class);
        if (toTC instanceof Serializable) intent.putExtra("to_tc", (Serializable) toTC);
        start(context, intent);
    }

    public static void toBirthdayCollectionDetail(Context context, long babyId, String id) {
        start(context, new Intent(context, BirthdayCollectionDetailActivity.class)
                .putExtra("baby_id", babyId).putExtra("index", id));
    }

    public static final int REQUEST_SELECT_PHOTOS = 0x7103;
    public static final int REQUEST_TAKE_PHOTO = 0x7104;

    public static void toSelectPhotosFromGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, REQUEST_SELECT_PHOTOS);
    }

    public static void startTakePhotoActivity(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public static void takeVideoWithSystem(Fragment fragment, String outputPath) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (!TextUtils.isEmpty(outputPath)) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(new File(outputPath)));
        }
        fragment.startActivityForResult(intent, com.seltanex.soltefen.app.Global.REQUEST_TAKE_VIDEO);
    }

    // ------------------------------------------------------------------ traces (app.Global)

    public static void debug4AVCrash(String step) {
        com.seltanex.soltefen.app.Global.debug4AVCrash(step);
    }

    public static void debug4AVCrash(String step, String detail) {
        com.seltanex.soltefen.app.Global.debug4AVCrash(step, detail);
    }

    public static void log4Timeout(String tag) {
        com.seltanex.soltefen.app.Global.log4Timeout(tag);
    }

    /** Logs which of the photo grid's views is missing (a null view). */
    public static void checkPLGNull(String tag, View view) {
        if (view == null) {
            com.seltanex.soltefen.app.Global.recordTrace("PLG_NULL " + tag);
        }
    }

    /** The count as a statistics bucket: "0", "1-10", "11-50", "51-100", "101-500" or "500+". */
    public static String getAIStatisticsValue(int count) {
        if (count <= 0) return "0";
        if (count <= 10) return "1-10";
        if (count <= 50) return "11-50";
        if (count <= 100) return "51-100";
        if (count <= 500) return "101-500";
        return "500+";
    }

    // ------------------------------------------------------------------ settings

    public static ShareIconListModel getShareIconConfig() {
        String json = globeSharedPreferences.getString("SHARE_ICON_CONFIG", null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, ShareIconListModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveShareIconConfig(ShareIconListModel config) {
        globeSharedPreferences.edit().putString("SHARE_ICON_CONFIG", config == null ? null : GSON.toJson(config)).apply();
    }

    public static NotificationSettings getNotificationSetting() {
        String json = sharedPreferences.getString("NOTIFICATION_SETTING", null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, NotificationSettings.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves the settings and returns them, so callers can keep the saved object. */
    public static NotificationSettings setNotificationSetting(NotificationSettings settings) {
        sharedPreferences.edit().putString("NOTIFICATION_SETTING", settings == null ? null : GSON.toJson(settings)).apply();
        return settings;
    }

    public static void removeNotificationSNSAccountByPlat(String plat) {
        sharedPreferences.edit().remove("SNS_ACCOUNT_" + plat).apply();
    }

    public static void setFBPermissions(String permissions) {
        globeSharedPreferences.edit().putString("FB_PERMISSIONS", permissions).apply();
    }

    /**
     * Remembers that sharing to a platform is authorized. The platform is given by the length of
     * its name: 6 sina/weibo, 7 twitter, 8 facebook.
     */
    public static void setShareAuth(int platformNameLength, boolean authorized) {
        sharedPreferences.edit().putBoolean("SHARE_AUTH_" + platformNameLength, authorized).apply();
    }

    public static void checkShareAuth(String platform) {
        if (!TextUtils.isEmpty(platform)) setShareAuth(platform.length(), true);
    }

    /** Sharing to the platform was authorized; type 1 is a plain share. */
    public static boolean canShareSNS(String platform, int type) {
        return !TextUtils.isEmpty(platform) && sharedPreferences.getBoolean("SHARE_AUTH_" + platform.length(), false);
    }

    public static InsuranceModel getInsDraft() {
        String json = sharedPreferences.getString("INS_DRAFT", null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, InsuranceModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveInsDraft(InsuranceModel model) {
        sharedPreferences.edit().putString("INS_DRAFT", model == null ? null : GSON.toJson(model)).apply();
    }

    public static void setLastUploadPrivacy(String privacy) {
        sharedPreferences.edit().putString("LAST_UPLOAD_PRIVACY", privacy).apply();
        gMomentDefaultIsPrivate = "private".equals(privacy);
    }

    /** Seconds of video a free account may upload. */
    public static int getVideoTimeAboutVideo() {
        return sharedPreferences.getInt("VIDEO_TIME", 60);
    }

    /** Extra seconds of video a VIP account may upload. */
    public static int getVideoVIPTimeAboutVideo() {
        return sharedPreferences.getInt("VIDEO_VIP_TIME", 0);
    }

    public static boolean hasAppLock() {
        return !TextUtils.isEmpty(getAppLock());
    }

    public static String getAppLock() {
        return com.seltanex.soltefen.app.Global.getAppLock();
    }

    public static void setAppLock(String password) {
        com.seltanex.soltefen.app.Global.setAppLock(password);
    }

    public static boolean getNewAppLock() {
        return globeSharedPreferences.getBoolean("NEW_APP_LOCK", false);
    }

    public static void setNewAppLock(boolean seen) {
        globeSharedPreferences.edit().putBoolean("NEW_APP_LOCK", seen).apply();
    }

    public static boolean getNewPhotoPushLock() {
        return globeSharedPreferences.getBoolean("NEW_PHOTO_PUSH_LOCK", false);
    }

    public static boolean getGooglePlusFlg() {
        return globeSharedPreferences.getBoolean("GOOGLE_PLUS_FLG", false);
    }

    public static void setGooglePlusFlg(boolean flag) {
        globeSharedPreferences.edit().putBoolean("GOOGLE_PLUS_FLG", flag).apply();
    }

    public static boolean getFriendRequest() {
        return sharedPreferences.getBoolean("FRIEND_REQUEST", true);
    }

    public static void setFriendRequest(boolean allow) {
        sharedPreferences.edit().putBoolean("FRIEND_REQUEST", allow).apply();
    }

    public static boolean isShowChat() {
        return sharedPreferences.getBoolean("SHOW_CHAT", true);
    }

    public static boolean isUseDefaultCameraApp() {
        return globeSharedPreferences.getBoolean("USE_DEFAULT_CAMERA_APP", false);
    }

    public static boolean getSetBabyAddress() {
        return sharedPreferences.getBoolean("SET_BABY_ADDRESS", false);
    }

    public static void setNoBabyTips(boolean shown) {
        sharedPreferences.edit().putBoolean("NO_BABY_TIPS", shown).apply();
    }

    public static void setNoView(long babyId, boolean noView) {
        com.seltanex.soltefen.app.Global.setNoViewFlag(babyId, noView);
    }

    public static void setRubbishBinTips() {
        sharedPreferences.edit().putBoolean("RUBBISH_BIN_TIPS", true).apply();
    }

    public static boolean getNavigationGuideShown() {
        return globeSharedPreferences.getBoolean("NAVIGATION_GUIDE_SHOWN", false);
    }

    public static boolean getObmeTixGuideShown() {
        return globeSharedPreferences.getBoolean("OBMETIX_GUIDE_SHOWN", false);
    }

    public static void setObmeTixGuideShown() {
        globeSharedPreferences.edit().putBoolean("OBMETIX_GUIDE_SHOWN", true).apply();
    }

    public static boolean photoAlbumEditGuideShown() {
        return com.seltanex.soltefen.app.Global.isPhotoAlbumEditGuideShown();
    }

    public static void setPhotoAlbumEditGuideShown() {
        com.seltanex.soltefen.app.Global.markPhotoAlbumEditGuideShown();
    }

    public static boolean isCalendarPreviewGestureGuideShowed() {
        return com.seltanex.soltefen.app.Global.isCalendarPreviewGestureGuideShown();
    }

    public static void setCalendarPreviewGestureGuideShowed() {
        com.seltanex.soltefen.app.Global.markCalendarPreviewGestureGuideShown();
    }

    public static boolean isCalendarGestureGuideShowed() {
        return globeSharedPreferences.getBoolean("CALENDAR_GESTURE_GUIDE", false);
    }

    public static void setCalendarGestureGuideShowed() {
        globeSharedPreferences.edit().putBoolean("CALENDAR_GESTURE_GUIDE", true).apply();
    }

    /** The star guide is shown again after the time given here (a week later). */
    public static void setStarGuideShown() {
        globeSharedPreferences.edit().putBoolean("STAR_GUIDE_SHOWN", true).apply();
    }

    public static void setStarGuideTimeMillis(long time) {
        globeSharedPreferences.edit().putLong("STAR_GUIDE_TIME", time).apply();
    }

    public static void setRecommendGuideShown() {
        globeSharedPreferences.edit().putBoolean("RECOMMEND_GUIDE_SHOWN", true).apply();
    }

    public static void setRecommendGuideTimeMillis(long time) {
        globeSharedPreferences.edit().putLong("RECOMMEND_GUIDE_TIME", time).apply();
    }

    public static String getLastCardInfos(Object babyId) {
        return sharedPreferences.getString("LAST_CARD_INFOS_" + babyId, null);
    }

    public static void saveLastCardInfos(Object babyId, String json) {
        sharedPreferences.edit().putString("LAST_CARD_INFOS_" + babyId, json).apply();
    }

    public static void removeLastCardInfos(Object babyId) {
        sharedPreferences.edit().remove("LAST_CARD_INFOS_" + babyId).apply();
    }

    public static String getLastPhotoAlbumData(Object babyId, Object type) {
        return com.seltanex.soltefen.app.Global.getLastPhotoAlbumData(babyId, type);
    }

    public static void saveLastPhotoAlbumData(Object babyId, Object type, String json) {
        com.seltanex.soltefen.app.Global.saveLastPhotoAlbumData(babyId, type, json);
    }

    public static void removeLastPhotoAlbumData(Object babyId, Object type) {
        com.seltanex.soltefen.app.Global.removePhotoAlbumData(babyId, type);
    }

    public static String getLastPhotoAlbumInfo(Object babyId) {
        return com.seltanex.soltefen.app.Global.getLastPhotoAlbumInfos(babyId);
    }

    // Settings shared with app.Global, under the same names.

    public static void saveLastUploadPhotoTime(Object babyId) { com.seltanex.soltefen.app.Global.saveLastUploadPhotoTime(babyId); }
    public static boolean getUploadOriginal(Object babyId) { return com.seltanex.soltefen.app.Global.getUploadOriginal(babyId); }
    public static void setUploadOriginal(boolean original) { com.seltanex.soltefen.app.Global.setUploadOriginal(original); }
    public static boolean getUploadWifi() { return com.seltanex.soltefen.app.Global.getUploadWifi(); }
    public static void setUploadWifi(boolean wifiOnly) { com.seltanex.soltefen.app.Global.setUploadWifi(wifiOnly); }
    public static void setLastLoginTime(long time) { com.seltanex.soltefen.app.Global.setLastLoginTime(time); }
    public static void setMiTopics(Set<String> topics) { com.seltanex.soltefen.app.Global.setMiTopics(topics); }
    public static String getAlbumFolderPath() { return com.seltanex.soltefen.app.Global.getAlbumFolderPath(); }
    public static void setAlbumFolderPath(String path) { com.seltanex.soltefen.app.Global.setAlbumFolderPath(path); }
    public static boolean isAlbumLongPressed() { return com.seltanex.soltefen.app.Global.isAlbumLongPressed(); }
    public static void setAlbumLongPressed() { com.seltanex.soltefen.app.Global.setAlbumLongPressed(); }
    public static boolean getDataSafe() { return com.seltanex.soltefen.app.Global.getDataSafe(); }
    public static void setDataSafe() { com.seltanex.soltefen.app.Global.setDataSafe(); }
    public static String getHeightUnit() { return com.seltanex.soltefen.app.Global.getHeightUnit(); }
    public static void setHeightUnit(String unit) { com.seltanex.soltefen.app.Global.setHeightUnit(unit); }
    public static String getLocalCalendarInfos(Object babyId) { return com.seltanex.soltefen.app.Global.getLocalCalendarInfos(babyId); }
    public static void saveLocalCalendarInfos(Object babyId, String json) { com.seltanex.soltefen.app.Global.saveLocalCalendarInfos(babyId, json); }
    public static void removeLocalCalendarInfos(Object babyId) { com.seltanex.soltefen.app.Global.removeLocalCalendarInfos(babyId); }
    public static boolean showAudioToText() { return com.seltanex.soltefen.app.Global.showAudioToText(); }
    public static boolean getNoBabyTips() { return com.seltanex.soltefen.app.Global.getNoBabyTips(); }
    public static void setVipStartTime(java.util.Date time) { com.seltanex.soltefen.app.Global.setVipStartTime(time); }
    public static void setShowSkinCover(Object babyId, boolean show) { com.seltanex.soltefen.app.Global.setShowSkinCover(babyId, show); }
    public static void setSetBabyQuestion() { com.seltanex.soltefen.app.Global.setSetBabyQuestion(); }
    public static boolean getBabySettingGetSpace() { return com.seltanex.soltefen.app.Global.getBabySettingGetSpace(); }
    public static void setBabySettingGetSpace(boolean shown) { com.seltanex.soltefen.app.Global.setBabySettingGetSpace(shown); }
    public static void setBabyRecommend(boolean recommend) { com.seltanex.soltefen.app.Global.setBabyRecommend(recommend); }
    public static boolean isShowAddShortcut() { return com.seltanex.soltefen.app.Global.isShowAddShortcut(); }
    public static boolean isNeverSetNickname() { return com.seltanex.soltefen.app.Global.isNeverSetNickname(); }
    public static boolean onlyUseWifiPlayVideo() { return com.seltanex.soltefen.app.Global.onlyUseWifiPlayVideo(); }
    public static boolean isNoView(Object babyId) { return com.seltanex.soltefen.app.Global.isNoView(babyId); }
}

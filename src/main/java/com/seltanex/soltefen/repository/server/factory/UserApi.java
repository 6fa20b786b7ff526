/*
 * Wraps account, login, baby, feedback and notification endpoints as static methods that each
 * build one request through ApiClients.getShopApi(). Most methods enqueue the call and adapt the
 * result to a ServerCallback through ServerCallback2. A few call execute() on the calling thread
 * and return the body or Response, or null when an exception is caught. Others hand back an rx
 * Observable, and only some of those get their schedulers set here. The class-wide state is the
 * loginRegistered flag and a preference timestamp that limits how often location is reported.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.FeedbackItemList;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.TimelineMemberSortBean;

import analytics.EventTracker;
import app.babies.UserSession;
import app.network.ServerCallback;
import app.network.ServerCallback2;
import app.network.ServerConfig;
import app.support.AppConfig;
import config.BuildFlags;
import com.soltefen.sentinel.StatisticsManager;
import com.seltanex.soltefen.repository.server.helper.ServerHelper;
import prefs.PreferenceStore;
import notify.PushManager;
import schedulers.ThreadPools;
import view.Logger2;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/* User account related requests
    - logins / sign-ups / push notifications / social network auth / babies / feedback
 */
public abstract class UserApi {

	/**
	 * Stays null until trackRegisteredLogin runs. Any non-null value, even false, stops that
	 * method from sending again in this process.
	 */
	public static Boolean loginRegistered;

    // Passes the value through unchanged
    public static String identity(String origin) {
        // Returns its argument unchanged. Several calls wrap one argument in it, which changes
        // nothing about the value sent.
        return origin;
    }

    // Reports the user's address at most once a day
    public static void reportUserLocation() {
        // With no auth token there is no session to attach the location to, so nothing is
        // requested and the timestamp is left alone.
        if(TextUtils.isEmpty(ServerConfig.getAuthToken()))
            return;

        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = PreferenceStore.getInstance().getLong("LAST_UPDATE_USER_LOCATION_INFO_TIME", 0L);

        // 24 * 60 * 60 * 1000 = 86,400,000 ms. A report made ten hours ago returns here, and one
        // made 25 hours ago goes on.
        if(currentTime - lastUpdateTime < 24 * 60 * 60 * 1000)
            return;

        // The time is stored before the address lookup runs, so a lookup that fails or never calls
        // back still blocks another attempt for a full day.
        PreferenceStore.getInstance().putLong("LAST_UPDATE_USER_LOCATION_INFO_TIME", currentTime);

        LocationHelper.requestAddress(SolteFenApplication.getInstance(), new LocationHelper.AddressListener() {
            @Override
            public void onAddressResolved(String streetAndNumber, String street, String city, String county, String province, String country, String latitude) {
                // The address arrives asynchronously, so the login is checked again; the user may
                // have logged out while it was being resolved.
                if(!UserSession.isLoggedIn())
                    return;

                // Both callbacks are empty, so the outcome of the upload is ignored and never
                // retried before the next daily window.
                ApiClients.getShopApi().updateUserLocationInfo(latitude, country, street, city, county, province).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) {

                    }
                });
            }
        });
    }

    public static void registerAndUpdate(String email, String password, String nickname, String birthday, String gender, String country, String avatar, ServerCallback callback) {
        ApiClients.getShopApi().signIn(email, password, nickname, birthday, identity(gender), country, avatar).enqueue(new ServerCallback2(false, callback) {
            @Override
            public void onResponse(Call call, Response response) {
                // Only after signIn succeeds is clearToken sent with the current push token. Its
                // result is discarded by the empty handlers below.
                if(response.isSuccessful())
                    ApiClients.getShopApi().clearToken(PushManager.getToken()).enqueue(new ServerCallback2(false, new ServerCallback() {
                        @Override
                        public void onError(int errorCode, ServerError serverError) {

                        }

                        @Override
                        public void onSuccess(int reqId, Object obj) {
                            onBodyReceived(reqId, (ResponseBody)obj);
                        }

                        public void onBodyReceived(int reqId, ResponseBody body){

                        }
                    }));

                // The original response reaches the caller's callback whether or not the extra
                // clearToken request was started. That request is enqueued first, but it completes
                // independently.
                super.onResponse(call, response);
            }
        });
    }

    /**
     * Signs in with a phone number, its country code and password (users/sign_in); signUpRef
     * carries the invite source, verifyCode may be null.
     */
    public static void loginViaPhone(String phone, String countryCode, String password, String signUpRef, String verifyCode, String deviceToken, ServerCallback callback) {
        // The trailing null fills the signIn parameter that registerAndUpdate uses for the avatar.
        ApiClients.getShopApi().signIn(phone, countryCode, password, signUpRef, verifyCode, deviceToken, null)
                .enqueue(new ServerCallback2(false, callback));
    }

    /**
     * Sets a new password for a phone account (PUT users/password); withPhone "true" marks the
     * phone form, verifyCode may be null when the user is already signed in.
     */
    public static void resetPasswordByPhone(String phone, String countryCode, String password, String verifyCode, String withPhone, ServerCallback callback) {
        ApiClients.getShopApi().resetPassword(phone, countryCode, password, verifyCode, withPhone)
                .enqueue(new ServerCallback2(false, callback));
    }

    public static void sendLoginCode(String phone, String psw, String country_code, String email, ServerCallback callback) {
        // The extra flag is "test" only in test builds and null otherwise, the same marker the
        // register calls pass.
        ApiClients.getShopApi().signInWithOneKeyLogin(phone, psw, country_code, email, BuildFlags.testMode ? "test" : null).enqueue(new ServerCallback2(false, callback){
        });
    }

    public static void loginViaOthers(String id_token, String token, long token_expire, String social_user_id, String platform_id, ServerCallback callback) {
        // The region and platform are recorded before the request is sent, so attempts are counted
        // even when the call later fails.
        EventTracker.trackFailureReasons("A_login_via_others", ServerConfig.getAccountRegion()+"", platform_id);
        // The last argument is true for a trusted server host and null rather than false
        // otherwise.
        ApiClients.getShopApi().loginWithSNSAccountAuth(token, String.valueOf(token_expire), social_user_id, id_token, platform_id, StatisticsManager.getInstance().getFromAppName(), Global.isTrustedServerHost()? true: null)
                .enqueue(new ServerCallback2(false, callback));
    }

    public static void loginWechat(String code, ServerCallback callback) {
        EventTracker.trackFailureReasons("A_login_via_wechat", ServerConfig.getAccountRegion()+"", "wechat");
        // This flag is the reverse of the one in loginViaOthers: null in the overseas region and
        // true elsewhere. The push token goes with the WeChat code.
        ApiClients.getShopApi().loginWithWechatAccountAuth("wechat", PushManager.getToken(), code, StatisticsManager.getInstance().getFromAppName(), Global.isOverseasRegion()? null:true)
                .enqueue(new ServerCallback2(false, callback));
    }

    public static void updateUserInfo(String user_id, String profile_picture, String nickname, String region_code, ServerCallback callback) {
        String fromName = StatisticsManager.getInstance().getFromAppName();
        // Arguments are matched to register by position, and updateUserProfile fills the same
        // slots in a different order. Any change to the register parameter list must be checked
        // against both callers.
        ApiClients.getShopApi().register(user_id, profile_picture, null, null, nickname, fromName, region_code, BuildFlags.testMode ? "test" : null, null, null, null, AppState.lastUrl)
                .enqueue(new ServerCallback2(callback));
    }

    public static void updateUserProfile(String childBirthday, String childName, String childGender, String email, String nickname, String avatar, String user_id, String phoneNumber, ServerCallback callback) {
        String fromName = StatisticsManager.getInstance().getFromAppName();
        // The test marker sits in the seventh slot here but in the eighth slot in updateUserInfo,
        // so position alone decides what each value means to register.
        ApiClients.getShopApi().register(null, childGender, childBirthday, childName, email, fromName, BuildFlags.testMode ? "test" : null, nickname, identity(avatar), user_id, phoneNumber, AppState.lastUrl)
                .enqueue(new ServerCallback2(callback));
    }

    /**
     * Blocks until the call finishes. It returns null when an exception is caught (only the
     * message is logged) and otherwise returns the Response, error statuses included.
     */
    public static Response deleteBabyById(long id) {
        Response<ResponseBody> r = null;
        try {
            r = ApiClients.getShopApi().removeSNSAccountAuth(String.valueOf(id), "DELETE").execute();
        } catch(Exception e) {
            Logger2.logError("retrofit", e.getMessage());
        }
        return r;
    }

    public static void updateBabyInfo(String birthday, String name, String gender, String region_code, String introduction, ServerCallback callback) {
        // Forwards the five values positionally into the resetPassword call, with region_code
        // passed through identity unchanged.
        ApiClients.getShopApi().resetPassword(birthday, name, gender, identity(region_code), introduction).enqueue(new ServerCallback2(callback));
    }

    public static void updatePassword(String oldPsw, String newPsw, ServerCallback callback) {
        ApiClients.getShopApi().sendEmail(oldPsw, newPsw).enqueue(new ServerCallback2(callback));
    }

    public static void updateBabyPrivacy(String babyId, String token, boolean isEnable, ServerCallback callback) {
        // In debug mode the callback gets an immediate success with request id 0 and a null
        // object, and no request is made.
        if(AppConfig.debugMode) {
            if(callback != null)
                callback.onSuccess(0, null);
            return;
        }
        // The flag is sent as the string "true" or "false", not as a boolean.
        ApiClients.getShopApi().sendVerifyCodes(isEnable ? "true" : "false", babyId, token).enqueue(new ServerCallback2(callback));
    }

    public static void updateNotifySwitch(boolean isOpen) {
        // A null callback means the result of the switch change is not reported to anyone.
        ApiClients.getShopApi().setMarkedState(isOpen ? "true" : "false").enqueue(new ServerCallback2(null));
    }

    public static void fetchMyInfo(ServerCallback callback) {
        ApiClients.getShopApi().startToUpgradeToFamilyTreeVersion().enqueue(new ServerCallback2(callback));
    }

    public static void uploadUserAvatar(String path, ServerCallback callback) {
        ApiClients.getShopApi().updateAvatar(ServerHelper.getPartFromPath(path, "user[profile_picture]")).enqueue(new ServerCallback2(callback));
    }

    public static void pingServer(Callback callback) {
        // The caller's raw Retrofit Callback is used directly, without the ServerCallback2 wrapper
        // the other calls use.
        ApiClients.getShopApi().hello().enqueue(callback);
    }

    public static void updateUserBasicInfo(String nickname, String email, String oauth_token, String expire_in, String relocation, String pushNotifyToken, ServerCallback callback) {
        // The six values fill registerAndUpdate's email, password, nickname, birthday, gender and
        // country slots in that order, and the avatar is null. The push token is sent there again
        // on success.
        registerAndUpdate(nickname, email, oauth_token, expire_in, relocation, pushNotifyToken, null, callback);
    }

    public static void sortTimelineMembers(List babyMemberList, ServerCallback callback) {
        ApiClients.getShopApi().updateTimelineMemberSort(new TimelineMemberSortBean(babyMemberList))
                .enqueue(new ServerCallback2(callback));
    }

    public static void updateUserAvatarInfo(String oauth_secret, String oauth_token, String childBirthday, String childName, String childGender, String localPath, ServerCallback callback) {
        ApiClients.getShopApi().updateUserInfo(oauth_secret, oauth_token, childBirthday, childName, childGender, ServerHelper.getPartFromPath(localPath, "user[profile_picture]")).enqueue(new ServerCallback2(callback));
    }

    public static void bindAccount(String oauth_token, String token_expire, String type, ServerCallback callback) {
        ApiClients.getShopApi().updateUserInfoFromWechat(oauth_token, token_expire, type).enqueue(new ServerCallback2(callback));
    }

    public static void fetchBabyMembers(String token, ServerCallback callback) {
        ApiClients.getShopApi().verifyPassword(token).enqueue(new ServerCallback2(callback));
    }

    public static void bindBabyAccount(String token, String token_expire, String platform_id, ServerCallback callback) {
        ApiClients.getShopApi().verifySMSCode(token, token_expire, identity(platform_id)).enqueue(new ServerCallback2(callback));
    }

    public static AuthUserModel fetchAuthUser(String request_auth_token) {
        AuthUserModel p = null;
        try {
            // getRawOffset is in milliseconds and ignores daylight saving, so UTC+8 gives
            // 28,800,000 / 1000 = 28800 seconds and UTC-5 gives -18000.
            long offset = TimeZone.getDefault().getRawOffset() / 1000;
            // A null or empty token falls back to the tokenless auth endpoint instead of sending
            // an empty token.
            if (TextUtils.isEmpty(request_auth_token)) {
                p = ApiClients.getShopApi().authWithoutToken(String.valueOf(offset)).execute().body();
            } else {
                p = ApiClients.getShopApi().auth(request_auth_token, String.valueOf(offset)).execute().body();
            }

            // Test builds record the JSON of the result, which may be "null" when the body is
            // empty.
            if(BuildFlags.testMode) {
                EventTracker.trackFailureEvent("auth", new Gson().toJson(p));
            }
        } catch (Exception e) {
            // Failures are both tracked and logged, and p stays null. A non-2xx reply does not
            // reach here; it simply leaves body() null.
            EventTracker.trackFailureEvent("auth_error", e.getMessage());
            Logger2.logError("retrofit", e.getMessage());
        }
        return p;
    }
    public static void fetchDefaultAuthUser(ServerCallback callback) {
        // Uses the same seconds-based offset as fetchAuthUser, but is enqueued and so does not
        // block the caller.
        long offset = TimeZone.getDefault().getRawOffset() / 1000;
        ApiClients.getShopApi().authWithoutToken(String.valueOf(offset)).enqueue(new ServerCallback2(callback));
    }

    public static void updateTimelineInfo(String token, String userId, String oauth_secret, String oauth_token, String photoPath, ServerCallback callback) {
        ApiClients.getShopApi().bindLogin(token, userId, oauth_secret, oauth_token, identity(photoPath)).enqueue(new ServerCallback2(callback));
    }

    public static void fetchBabyListOfUser(String user_id, String token, ServerCallback callback) {
        ApiClients.getShopApi().changePassword(user_id, token).enqueue(new ServerCallback2(callback));
    }

    public static void bindWechat(String code, String region, ServerCallback callback) {
        ApiClients.getShopApi().checkLogin(code, region).enqueue(new ServerCallback2(callback));
    }

    public static void updateBabyIdentity(String identity, String user_id, long baby_id, ServerCallback callback) {
        ApiClients.getShopApi().connectSNSAccountAuth(user_id, String.valueOf(baby_id), identity).enqueue(new ServerCallback2(callback));
    }

    public static void getWechatToken(String code, ServerCallback callback) {
        ApiClients.getShopApi().connectWechatAccountAuth("wechat", code).enqueue(new ServerCallback2(callback));
    }

    public static Observable loadMomentsPage(String token, String step, boolean asc, List member_ids) {
        // The request runs on the shared background scheduler, and its results are delivered on
        // the Android main thread.
        return ApiClients.getShopApi().deactivate(token, step, asc, member_ids)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void logout(String token) {
        ApiClients.getShopApi().deleteNotification(token).enqueue(new ServerCallback2(null));
    }

    public static HashMap getAuthParams() throws IOException{
        // Unlike the other synchronous calls, I/O failures are thrown to the caller. A non-2xx
        // status returns null.
        return ApiClients.getShopApi().getUsersDevices().execute().body();
    }

    public static Response deleteUserSession(String token) {
        Response<ResponseBody> r = null;
        try {
            // Every exception is swallowed, so null means the call did not complete and carries no
            // cause.
            r = ApiClients.getShopApi().deleteSubscribe(token, "DELETE").execute();
        } catch(Exception e) {
        }
        return r;
    }

    public static Observable sendFeedback(long babyId, String content, String upload_uuid, String contact, List labels) {
        // The device UUID is attached to every feedback. No schedulers are set, so the subscriber
        // chooses where it runs.
        return ApiClients.getShopApi().feedback(DensityUtils.getDeviceUuid(), content, upload_uuid, contact, babyId, labels);
    }

    public static void fetchNotification(String baby_id, ServerCallback callback) {
        ApiClients.getShopApi().findPassword(baby_id).enqueue(new ServerCallback2(callback));
    }

    public static Observable loadFeedbackList() {
        return ApiClients.getShopApi().getDeleteReason()
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable fetchNewsList() {
        // Returned without schedulers, so the caller must move it off the main thread.
        return ApiClients.getShopApi().getShareIconConfig();
    }

    public static void fetchBannerList(ServerCallback callback) {
        ApiClients.getShopApi().getUserInfo().enqueue(new ServerCallback2(callback));
    }

    public static void fetchHomeConfig(ServerCallback callback) {
        ApiClients.getShopApi().getUserToolbox().enqueue(new ServerCallback2(callback));
    }

    public static void fetchCountries(ServerCallback callback) {
        ApiClients.getShopApi().getEmailActiveStatus().enqueue(new ServerCallback2(callback));
    }

    public static void fetchFeedbackDetail(int id, ServerCallback callback) {
        ApiClients.getShopApi().getFeedback(id).enqueue(new ServerCallback2(false, callback));
    }
    public static FeedbackItemList getFeedbackDetailSync(int id) {
        FeedbackItemList feedbackItemList = null;
        try {
            // Null covers an exception, a non-2xx status and an empty body alike.
            feedbackItemList = ApiClients.getShopApi().getFeedback(id).execute().body();
        }catch (Exception ignore){
        }
        return feedbackItemList;
    }

    public static void fetchBabyTimeline(String baby_id, ServerCallback callback) {
        ApiClients.getShopApi().getMomentsShares(baby_id).enqueue(new ServerCallback2(callback));
    }

    public static void fetchMessages(ServerCallback callback){
        ApiClients.getShopApi().getFeedbackCategories().enqueue(new ServerCallback2(callback));
    }

    public static void uploadMomentsMap(String moments_name, Double location_long, Double location_lat, String str, List urls, ServerCallback callback) {
        // The list is copied into a String[] for the request. A null list throws here, and any
        // non-String element throws ClassCastException.
        String[] array = new String[urls.size()];
        for(int i = 0; i < urls.size(); i++) {
            array[i] = (String)urls.get(i);
        }
        ApiClients.getShopApi().getShareAlbumMapInfoBean("moments_map", array, moments_name, location_long, location_lat, str)
                .enqueue(new ServerCallback2(callback));
    }

    /**
     * synchronized on the class so two threads cannot both see the flag as null and send the
     * notification twice.
     */
    public static synchronized void trackRegisteredLogin() {
        if (loginRegistered != null)
            return;

        // The flag is set before the request goes out, so a failed request is not retried for the
        // rest of the process.
        loginRegistered = true;
        ApiClients.getShopApi().notifyServerRegisterDone().enqueue(new ServerCallback2((ServerCallback) null));
        EventTracker.trackFailureEvent("login_registered_user_enter", null);
    }

    public static boolean clearPushToken(String pushNotifyToken) {
        try {
            // Without an auth token nothing is sent and the method returns false.
            if (!TextUtils.isEmpty(ServerConfig.getAuthToken())) {
                ApiClients.getShopApi().putPushToken(pushNotifyToken).execute();
                // True means the call completed with some HTTP status, not that the server
                // accepted it; an exception leads to false.
                return true;
            }

        } catch (Exception e) {

        }
        return false;
    }
}

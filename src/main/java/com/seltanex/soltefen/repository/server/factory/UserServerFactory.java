/*
 * Wraps the user-account endpoints of the service returned by
 * ServerServiceFactory.getUserService() in static calls, so screens never touch Retrofit directly.
 * Calls come in three styles: asynchronous ones that enqueue the request and wrap the caller's
 * THDataCallback in a THRetrofitCallback, blocking ones that call execute() and return the body or
 * null, and ones that return an Rx Observable for the caller to subscribe to. A few calls add work
 * of their own: a successful password sign-in also sends clearToken with the push token, sign-ins
 * through other accounts record a statistics event, and the location upload is throttled through a
 * timestamp in the per-user key-value store. The only state kept here is the static
 * notifyToServerRegisterDone flag, plus that stored timestamp.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.DebugUtils;
import com.seltanex.soltefen.client.PushUtils;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.server.model.AuthTokenModel;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.repository.server.model.EmailVerifyResult;
import com.seltanex.soltefen.server.model.FeedbackCategories;
import com.seltanex.soltefen.server.model.FeedbackItemList;
import com.seltanex.soltefen.repository.server.model.MomentsShareServerBean;
import com.seltanex.soltefen.server.model.PasswordVerifyResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ServerUrls;
import com.seltanex.soltefen.server.model.ShareGiftListModel;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.repository.server.model.TimelineMemberSortBean;
import com.seltanex.soltefen.views.pig2019.beans.UserToolboxServerBean;
import com.seltanex.soltefen.views.pig2019.chat.share.bean.ShareInfoBean;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionBean;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds no instances; every member is static, so calls can come from any thread, but the blocking
 * ones must not run on the Android main thread, where network I/O is refused.
 */
public class UserServerFactory {

    /**
     * Blocks on execute(). TextUtils.isEmpty treats null and "" alike, so both take the token-less
     * endpoint. The time zone is sent as the raw UTC offset in seconds, without daylight saving;
     * for UTC+8, getRawOffset() is 28800000 ms, which becomes "28800". Returns null if the request
     * throws or the server gives no body, since body() is null for non-2xx replies.
     */
    public static AuthUserModel auth(String token) {
        AuthUserModel user = null;
        try {
            Call<AuthUserModel> call;
            if (TextUtils.isEmpty(token)) {
                call = ServerServiceFactory.getUserService().authWithoutToken(String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
            } else {
                call = ServerServiceFactory.getUserService().auth(token, String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
            }
            // Any exception here, including an I/O failure, is only logged, and user stays null.
            Response<AuthUserModel> response = call.execute();
            user = response.body();
        }catch(Exception e) {
            LogHelper.e("retrofit", e.getMessage());
        }
        return user;
    }

    /**
     * Always uses the token-less endpoint and the same seconds-offset time zone as the blocking
     * overload, but delivers the result through the callback instead of returning it.
     */
    public static void auth(THDataCallback<AuthUserModel> callback) {
        Call<AuthUserModel> call;
        call = ServerServiceFactory.getUserService().authWithoutToken(String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
        call.enqueue(new THRetrofitCallback<AuthUserModel>(callback));
    }

    public static void hello(Callback<ServerUrls> callback) {
        // Takes a plain Retrofit Callback, so the caller handles success, HTTP errors and failures
        // itself, with no THRetrofitCallback in between.
        ServerServiceFactory.getUserService().hello().enqueue(callback);
    }

    public static void login(final String account, final String password, String type, String countryCode, String code, final String loginSource, THDataCallback<AuthUserModel> callback) {
        // Same as the full overload, with no login token (null).
        login(account, password, type, countryCode, code, loginSource, null, callback);
    }

    /**
     * Every verification code goes through getVerifyCode before sending, as in the other
     * code-based calls below.
     */
    public static void login(final String account, final String password, String type, String countryCode, final String code, final String loginSource, String loginToken, THDataCallback<AuthUserModel> callback) {
        ServerServiceFactory.getUserService().signIn(account, password, type, countryCode, getVerifyCode(code), loginSource, loginToken).enqueue(new THRetrofitCallback<AuthUserModel>(false, callback){
            @Override
            public void onResponse(Call<AuthUserModel> call, Response<AuthUserModel> response) {
                // Only a successful reply triggers the extra clearToken request for the current
                // push token. Its result is ignored by the empty callback, and it is enqueued
                // before the caller hears about the sign-in.
                if(response.isSuccessful()) {
                    ServerServiceFactory.getUserService().clearToken(PushUtils.getToke()).enqueue(new THRetrofitCallback<>(false, new THDataCallback<ResponseBody>() {
                        @Override
                        public void dataLoadSuccess(int requestCode, ResponseBody model) {

                        }

                        @Override
                        public void dataLoadFail(int requestCode, ServerError error) {

                        }
                    }));
                }
                // This must stay outside the if block. Without it the caller's callback would
                // never be told about success or failure.
                super.onResponse(call, response);
            }
        });
    }

    public static void loginWithOneKey(String token, String accessToken, final String areacode, final String phone, THDataCallback<AuthUserModel> callback) {
        // The anonymous subclass overrides nothing, so it acts as a plain THRetrofitCallback. The
        // last service argument is always null here.
        ServerServiceFactory.getUserService().signInWithOneKeyLogin(token, accessToken, areacode, phone, null).enqueue(new THRetrofitCallback<AuthUserModel>(false, callback){
        });
    }

    public static void loginWithSNSAccountAuth(String snsType, String snsId, long expiresIn, String accessToken, String snsPlatform, THDataCallback<AuthUserModel> callback) {
        // Records the attempt before the request is sent, with the account region turned into a
        // string and the SNS id. It is recorded even if the request later fails.
        THStatisticsUtils.recordEventOnlyToOurServer("A_login_via_others",THNetworkHelper.getAccountRegion()+"",snsId);
        // The last flag is true on the mainland server and null otherwise, never false.
        ServerServiceFactory.getUserService().loginWithSNSAccountAuth(snsId,
                String.valueOf(expiresIn), accessToken, snsType, snsPlatform, StatisticsProcessor.getInstance().getSignUpFrom(), Global.isMainlandServer()?true:null).enqueue(new THRetrofitCallback<>(false, callback));
    }

    public static void loginWithWechatAccountAuth(String sns_type, THDataCallback<AuthUserModel> callback) {
        // Recorded before the request, as in loginWithSNSAccountAuth.
        THStatisticsUtils.recordEventOnlyToOurServer("A_login_via_wechat",THNetworkHelper.getAccountRegion()+"","wechat");
        // Sends the literal platform "wechat" and the push token from PushUtils. The flag is null
        // for overseas accounts and true otherwise, the reverse test from loginWithSNSAccountAuth.
        ServerServiceFactory.getUserService().loginWithWechatAccountAuth("wechat", PushUtils.getToke(),
                sns_type, StatisticsProcessor.getInstance().getSignUpFrom(), Global.isOverseaAccount()?null:true).enqueue(new THRetrofitCallback<>(false, callback));
    }

    public static void registerWithEmail(final String emailAddress, final String password, final String nickname, final String invite_code, THDataCallback<AuthUserModel> callback) {
        // The sign-up source is read when the call is made, so it reflects whatever the statistics
        // processor holds at that moment.
        String registerFrom = StatisticsProcessor.getInstance().getSignUpFrom();
        // The email and phone registrations share one register endpoint with positional arguments,
        // filling the slots they don't use with null. Both send GlobalData.gConnectId last.
        ServerServiceFactory.getUserService().register(emailAddress, password, null,
                null, nickname, registerFrom, invite_code, null, null, null,null, GlobalData.gConnectId).enqueue(new THRetrofitCallback<AuthUserModel>(callback));
    }

    public static void registerWithPhone(String countryCode, String password, String phone, String nickname, String gender, String code, String invite_code, String recommender, THDataCallback<AuthUserModel> callback) {
        String registerFrom = StatisticsProcessor.getInstance().getSignUpFrom();

        // Slots used here: phone, country code, password, nickname, source, gender, code, invite
        // code, recommender and connect id, with the first slot null.
        ServerServiceFactory.getUserService().register(null, phone, countryCode,
                password, nickname, registerFrom, null, gender,
                getVerifyCode(code), invite_code, recommender, GlobalData.gConnectId).enqueue(new THRetrofitCallback<AuthUserModel>(callback));
    }

    public static void connectSNSAccountAuth(String token, String snsType, long expires_in, THDataCallback<AuthSNSPlatformModel> callback) {
        // The expiry is sent as its decimal string, for example 7200 becomes "7200".
        ServerServiceFactory.getUserService().connectSNSAccountAuth(snsType, String.valueOf(expires_in), token).enqueue(
                new THRetrofitCallback<>(callback));
    }

    public static void connectWechatAccountAuth(String token, THDataCallback<AuthSNSPlatformModel> callback) {
        ServerServiceFactory.getUserService().connectWechatAccountAuth("wechat", token).enqueue(
                new THRetrofitCallback<>(callback));
    }

    /**
     * Blocks on execute() and returns the raw Response, so the caller must check isSuccessful()
     * itself. Returns null only when the call throws. The id goes out as a string along with the
     * literal "DELETE".
     */
    public static Response removeSNSAccountAuth(long id) {
        try {
            Call<ResponseBody> call = ServerServiceFactory.getUserService().removeSNSAccountAuth(String.valueOf(id), "DELETE");
            Response<ResponseBody> response = call.execute();
            return response;
        }catch(Exception e) {
            LogHelper.e("retrofit", e.getMessage());
            return null;
        }
    }

    public static void changePassword(String old_password, String new_password, THDataCallback<AuthTokenModel> callback) {
        ServerServiceFactory.getUserService().changePassword(old_password, new_password).enqueue(new THRetrofitCallback<AuthTokenModel>(callback));
    }

    public static void setEvaluatedDialogRead() {
        // Fire-and-forget: the null callback means nobody is told the outcome.
        ServerServiceFactory.getUserService().setEvaluatedDialogRead(true).enqueue(new THRetrofitCallback<ResponseBody>(null));
    }

    public static void checkLogin(String account, String type, THDataCallback<EmailCheckModel> callback) {
        ServerServiceFactory.getUserService().checkLogin(account, type).enqueue(new THRetrofitCallback<EmailCheckModel>(callback));
    }

    public static void getFeedbackCategories(THDataCallback<FeedbackCategories> callback) {
        ServerServiceFactory.getUserService().getFeedbackCategories().enqueue(new THRetrofitCallback<FeedbackCategories>(callback));
    }

    /**
     * Nothing is sent until the Observable is subscribed. Unlike getDeleteReason and deactivate,
     * no schedulers are set here, so the caller chooses the threads. The device UUID is added to
     * the caller's arguments.
     */
    public static Observable<ResponseBody> feedback(long baby_id, String content, String phone, String category_id, List<String> images) {
        return ServerServiceFactory.getUserService().feedback(DeviceUtils.getSoltefenDeviceUUID(), content, phone, category_id, baby_id, images);
    }

    public static void getFeedback(int page, THDataCallback<FeedbackItemList> callback) {
        ServerServiceFactory.getUserService().getFeedback(page).enqueue(new THRetrofitCallback<FeedbackItemList>(false, callback));
    }

    /**
     * The blocking twin of getFeedback. Every exception is swallowed, so null means a failure, a
     * non-2xx reply or an empty body, and the caller cannot tell these apart.
     */
    public static FeedbackItemList getFeedbackDirect(int page){
        FeedbackItemList list = null;
        try {
            list = ServerServiceFactory.getUserService().getFeedback(page).execute().body();
        }catch (Exception e){

        }
        return list;
    }

    /**
     * Nothing is sent without an auth token, and false is returned. True means only that execute()
     * finished without throwing; the HTTP status of the reply is not checked.
     */
    public static boolean putPushToken(String token) {
        boolean ret = false;
        try {
            if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
                ServerServiceFactory.getUserService().putPushToken(token).execute();
                ret = true;
            }
        }catch(Exception e) {
        }
        return ret;
    }

    public static void findPassword(String email, THDataCallback<ResponseBody> callback){
        // Uses the raw THRetrofitCallback type, so the body type is not checked at compile time.
        ServerServiceFactory.getUserService().findPassword(email).enqueue(new THRetrofitCallback(callback));
    }

    /** Sets the signed-in user's place; nothing is sent (and the callback is not called) without a user. */
    public static void setUserLocation(String address, double lng, double lat, THDataCallback<ResponseBody> callback) {
        long userId = UserProvider.getUserId();
        // -1 is the value that stands for no signed-in user.
        if (userId != -1) {
            ServerServiceFactory.getUserService().setUserLocation(String.valueOf(userId), address, String.valueOf(lng), String.valueOf(lat)).enqueue(new THRetrofitCallback<ResponseBody>(callback));
        }
    }

    /**
     * Same shape as removeSNSAccountAuth: a blocking call, a raw Response for the caller to check,
     * and null on any exception. The difference is that nothing is logged here.
     */
    public static Response deleteSubscribe(String appStoreReceipt) {
        try {
            Call<ResponseBody> call = ServerServiceFactory.getUserService().deleteSubscribe(appStoreReceipt, "DELETE");
            Response<ResponseBody> response = call.execute();
            return response;
        }catch(Exception e) {
            return null;
        }
    }

    public static void getUserInfo(THDataCallback<User> callback) {
        ServerServiceFactory.getUserService().getUserInfo().enqueue(new THRetrofitCallback<User>(callback));
    }

    /** The user's chat (IM) account: name, password and whether it is registered. */
    public static void getIMAccount(THDataCallback<User> callback) {
        ServerServiceFactory.getUserService().getIMAccount().enqueue(new THRetrofitCallback<User>(callback));
    }

    /** Each family member's latest upload note (member id → message, time) for the chat list. */
    public static void getMemberUploadActions(THDataCallback<java.util.HashMap<String, com.seltanex.soltefen.views.pig2019.beans.TimeLineUpdateMsg>> callback) {
        ServerServiceFactory.getUserService().getMemberUploadActions().enqueue(new THRetrofitCallback<>(callback));
    }

    public static void unbindPhone(THDataCallback<ResponseBody> callback) {
        // The literal "phone" names what is being unbound.
        ServerServiceFactory.getUserService().unbindPhone("phone").enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updateAvatar(String url, THDataCallback<User> callback) {
        // The path goes through ServerHelper.getPartFromPath with the form field name
        // "user[profile_picture]", the same name that updateUserInfo uses.
        ServerServiceFactory.getUserService().updateAvatar(ServerHelper.getPartFromPath(url, "user[profile_picture]")).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updateTimelineMemberSort(List<String> sortIds, THDataCallback<User> callback) {
        // The list order is the order sent; the ids are wrapped in TimelineMemberSortBean for the
        // request body.
        ServerServiceFactory.getUserService().updateTimelineMemberSort(new TimelineMemberSortBean(sortIds)).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updateUserInfo(String name, String birthday, String gender,String motherId,String fatherId, String avatarPath, THDataCallback<User> callback) {
        // The avatar path goes through the same getPartFromPath helper and field name as
        // updateAvatar.
        ServerServiceFactory.getUserService().updateUserInfo(
                name,birthday, gender, motherId, fatherId, ServerHelper.getPartFromPath(avatarPath, "user[profile_picture]")).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updateUserInfoFromWechat(String openid, String unionId, String access_token, THDataCallback<User> callback){
        ServerServiceFactory.getUserService().updateUserInfoFromWechat(openid, unionId, access_token).enqueue(new THRetrofitCallback<User>(callback));
    }

    public static void updateUserLocationInfo() {
        // Without an auth token the request can't be tied to an account, so nothing happens and no
        // timestamp is written.
        if(TextUtils.isEmpty(THNetworkHelper.getAuthToken())){
            return;
        }
        long time = System.currentTimeMillis();
        // Throttles to once per 24 hours, that is 86,400,000 ms, per user entry. The default of 0
        // lets the first call through. For example, with the last write at 1,000,000 and now at
        // 50,000,000, the difference is 49,000,000, which is under the limit, so the call returns.
        if(time - SoltefenKVProvider.getInstance().getUserKVLong("LAST_UPDATE_USER_LOCATION_INFO_TIME", 0) < 24*60*60*1000){
            //24 hours
            return;
        }

        // The time is stored before the location lookup starts. A lookup or upload that fails
        // therefore still blocks retries for 24 hours, and two close calls cannot both start a
        // lookup.
        SoltefenKVProvider.getInstance().putUserKVLong("LAST_UPDATE_USER_LOCATION_INFO_TIME", time);
        LocationHelper.getCurrentLocationStr(SolteFenApplication.getInstance(), new LocationHelper.LocationListener() {
            @Override
            public void getLocationCaptionAndCityComplete(String locationName, String city, String state, String country, String longitude, String latitude, String country_code) {
                // The lookup is asynchronous, so the user may have signed out by the time it
                // completes. This check stops an upload for nobody.
                if(!UserProvider.hasUser())     return;

                // The argument order is country code, latitude, city, state, country, longitude,
                // not the order the listener supplies them. Both the reply and any failure are
                // ignored.
                ServerServiceFactory.getUserService().updateUserLocationInfo(
                        country_code, latitude, city, state, country, longitude
                ).enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {

                    }
                });
            }
        });
    }

    public static void bindLogin(final String account, String password, String type, String countryCode, String code, THDataCallback<User> callback) {
        // Like the other code-based calls, the code is passed through getVerifyCode.
        ServerServiceFactory.getUserService().bindLogin(account, password, type, countryCode, getVerifyCode(code)).enqueue(new THRetrofitCallback<User>(callback));
    }

    public static void sendVerifyCode(String type, String countryCode, boolean isVoice, THDataCallback<ResponseBody> callback) {
        // In super-admin mode no code is requested. The callback is told of success at once, on
        // the caller's thread, with request code 0 and a null body. A null callback is allowed
        // here.
        if(DebugUtils.SUPER_ADMIN_MODE) {
            if (callback != null) {
                callback.dataLoadSuccess(0, null);
            }
            return;
        }
        // The voice flag is sent as the string "true" or "false".
        Call<ResponseBody> call = ServerServiceFactory.getUserService().sendVerifyCodes(isVoice?"true":"false", type, countryCode);
        call.enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    public static void resetPassword(String account, String type, String password, String verifyCode, String countryCode, THDataCallback<AuthUserModel> callback) {
        // The code is passed through getVerifyCode, and the new password and code are sent
        // together in one request.
        ServerServiceFactory.getUserService().resetPassword(account, type, password, getVerifyCode(verifyCode), countryCode).enqueue(new THRetrofitCallback<AuthUserModel>(callback));
    }

    public static Observable<ShareIconListModel> getShareIconConfig() {
        // Returned without schedulers, like feedback, so the subscriber decides the threads.
        return ServerServiceFactory.getUserService().getShareIconConfig();
    }

    /**
     * Blocking. Returns null when the call throws, after logging the message, or when the reply
     * has no body.
     */
    public static ShareGiftListModel getShareGiftConfig() {
        ShareGiftListModel giftList = null;
        try{
            Call<ShareGiftListModel> call = ServerServiceFactory.getUserService().getShareGiftConfig();
            giftList = call.execute().body();
        } catch(Exception e) {
            LogHelper.e("retrofit", e.getMessage());
        }
        return giftList;
    }

    public static void verifyPassword(String currentPassword, THDataCallback<PasswordVerifyResult> callback) {
        ServerServiceFactory.getUserService().verifyPassword(currentPassword).enqueue(new THRetrofitCallback<PasswordVerifyResult>(callback));
    }

    public static void sendEmail(String email, String type, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getUserService().sendEmail(email, type).enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    public static void getEmailActiveStatus(THDataCallback<EmailVerifyResult> callback) {
        ServerServiceFactory.getUserService().getEmailActiveStatus().enqueue(new THRetrofitCallback<EmailVerifyResult>(callback));
    }

    public static void startToUpgradeToFamilyTreeVersion(THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getUserService().startToUpgradeToFamilyTreeVersion().enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    /**
     * Null means the notice has not been sent in this process. Only true is assigned here and
     * nothing in this class resets it, so once set the method does nothing for the rest of the
     * process.
     */
    public static Boolean notifyToServerRegisterDone = null;
    /**
     * Tells the server that registration is done; sent at most once per process.
     */
    public static synchronized void notifyServerRegisterDone() {
        // This check-and-set is guarded by synchronized, so two threads can't both pass while the
        // field is still null.
        if(notifyToServerRegisterDone != null){
            return;
        }
        // The flag is set before the request, so a failed request is not retried either.
        notifyToServerRegisterDone = true;

        ServerServiceFactory.getUserService().notifyServerRegisterDone().enqueue(new THRetrofitCallback<ResponseBody>(null));

        // The event is recorded right after the request is enqueued, without waiting for the
        // reply.
        THStatisticsUtils.recordEventOnlyToOurServer("login_registered_user_enter",null);
    }

    public static void verifySMSCode(String countrycode, String phone, String code, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getUserService().verifySMSCode(countrycode, phone, getVerifyCode(code)).enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    public static void getShareAlbumMapInfoBean(String type, Double lat, Double lon, String locName, List<String> timelineIds, THDataCallback<ShareInfoBean> callback) {
        // Copies the ids into an array in list order. An empty list sends an empty array, and a
        // null list throws a NullPointerException before any request is made.
        String[] idList = new String[timelineIds.size()];
        for (int index = 0; index < timelineIds.size(); index++) {
            idList[index] = timelineIds.get(index);
        }
        // The type sent first is always the literal "moments_map", and the caller's type goes in a
        // later slot. The latitude and longitude are boxed Doubles, so they may be null.
        ServerServiceFactory.getUserService().getShareAlbumMapInfoBean("moments_map", idList, type, lat, lon, locName).
                enqueue(new THRetrofitCallback<ShareInfoBean>(callback));
    }

    public static void getMomentsShares(String id, THDataCallback<MomentsShareServerBean> callback) {
        ServerServiceFactory.getUserService().getMomentsShares(id).
                enqueue(new THRetrofitCallback<MomentsShareServerBean>(callback));
    }

    /**
     * @param id
     * @param isAgree, agree/refuse
     * @param callback
     */
    public static void handleRequest(String id, boolean isAgree, THDataCallback<ResponseBody> callback) {
        // Turns the boolean into the action word the server expects: true gives "agree" and false
        // gives "refuse".
        String action = isAgree?"agree":"refuse";
        ServerServiceFactory.getUserService().handleRequest(id, action).enqueue(new THRetrofitCallback(callback));
    }

    public static void statistics(String event, THDataCallback<ResponseBody> callback) {
        // Like findPassword, this uses the raw THRetrofitCallback type.
        ServerServiceFactory.getUserService().statistics(event).enqueue(new THRetrofitCallback(callback));
    }

    public static void deleteNotification(String id) {
        // Fire-and-forget with a null callback, so a failed delete goes unreported.
        ServerServiceFactory.getUserService().deleteNotification(id).enqueue(new THRetrofitCallback<>(null));
    }

    public static void setMarkedState(boolean marked_as_thanos) {
        // The flag is sent as the string "true" or "false", and the outcome is not reported.
        ServerServiceFactory.getUserService().setMarkedState(marked_as_thanos?"true":"false").enqueue(new THRetrofitCallback<>(null));
    }

    public static Observable<LinkedHashMap<String, String>> getDeleteReason() {
        // The request runs on the shared worker scheduler and results are delivered on the main
        // thread, so subscribers can update views directly. As with any Retrofit Observable,
        // nothing is sent until someone subscribes.
        return ServerServiceFactory.getUserService().getDeleteReason().subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResponseBody> deactivate(String content, String password, boolean backup, List<String> reasonIds) {
        // Uses the same schedulers as getDeleteReason. The reason ids are chosen from the keys
        // that call returns.
        return ServerServiceFactory.getUserService().deactivate(content, password, backup, reasonIds).subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Blocking. Unlike the other blocking calls, I/O errors are thrown to the caller rather than
     * swallowed, but a non-2xx reply still yields null.
     */
    public static HashMap<String, String> getUsersDevices() throws IOException {
        Call<HashMap<String, String>> call = ServerServiceFactory.getUserService().getUsersDevices();
        Response<HashMap<String, String>> response = call.execute();
        return response.body();
    }

    /** A user's devices for the device list screen. */
    public static void getUserDeviceViewModel(String userId, THDataCallback<com.seltanex.soltefen.views.shop.watch.UserDeviceViewBean> callback) {
        // The user id is sent as given, with no check for an empty value.
        ServerServiceFactory.getUserService().getUserDeviceViewModel(userId).enqueue(new THRetrofitCallback<com.seltanex.soltefen.views.shop.watch.UserDeviceViewBean>(callback));
    }

    /** The data of the add-device screen when no user is known. */
    public static void getAddDeviceViewModel(THDataCallback<com.seltanex.soltefen.views.shop.watch.UserDeviceViewBean> callback) {
        ServerServiceFactory.getUserService().getAddDeviceViewModel().enqueue(new THRetrofitCallback<com.seltanex.soltefen.views.shop.watch.UserDeviceViewBean>(callback));
    }

    public static void unBindDevice(String deviceId, THDataCallback<ResponseBody> callback) {
        // The callback receives the raw body. Interpreting the reply is left to the caller.
        ServerServiceFactory.getUserService().unBindDevice(deviceId).enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    public static void getUserToolbox(THDataCallback<UserToolboxServerBean> callback) {
        ServerServiceFactory.getUserService().getUserToolbox().enqueue(new THRetrofitCallback<UserToolboxServerBean>(callback));
    }

    /** Chat stickers newer than the given cached version (empty for none); 204 means unchanged. */
    public static void getExpressionBean(String version, THDataCallback<ExpressionBean> callback) {
        // The version string is passed through unchanged; what an empty version or a 204 reply
        // means is handled by the service and the callback.
        ServerServiceFactory.getUserService().getExpressionBean(version).enqueue(new THRetrofitCallback<ExpressionBean>(callback));
    }

    /**
     * Returns the code unchanged. Every verification code sent by this class (login,
     * registerWithPhone, bindLogin, resetPassword and verifySMSCode) passes through here, so it is
     * the one place to change how codes are sent.
     */
    private static String getVerifyCode(String code) {
        return code;
    }

    /** The babies of a user, the baby friends included. */
    public static void getUserBabysById(String userId, THDataCallback<List<com.seltanex.soltefen.server.model.UserBabysModel>> callback) {
        ServerServiceFactory.getUserService().getUserBabys(userId, true).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void getBluePrintsFences(THDataCallback<com.seltanex.soltefen.views.im.views.fence.beans.UserFenceListBean> callback) {
        ServerServiceFactory.getUserService().getBluePrintsFences().enqueue(new THRetrofitCallback<>(callback));
    }

    public static void createGeoFences(com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean fence, THDataCallback<com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean> callback) {
        // The same bean type is sent as the body and received as the result, so the reply can be
        // used to read back the fence the server stored.
        ServerServiceFactory.getUserService().createGeoFences(fence).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void deleteGeoFence(String fenceId, THDataCallback<ResponseBody> callback) {
        // The fence id is sent as given, and the caller is told of the outcome through the
        // callback.
        ServerServiceFactory.getUserService().deleteGeoFence(fenceId).enqueue(new THRetrofitCallback<>(callback));
    }

    /** event is "enter" or "leave"; callback may be null (fire-and-forget). */
    public static void alertGeoFence(String fenceId, String event, int angle, THDataCallback<ResponseBody> callback) {
        // The angle is sent as a plain int next to the fence id and event.
        ServerServiceFactory.getUserService().alertGeoFence(fenceId, event, angle).enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    public static void getMapSkins(THDataCallback<com.seltanex.soltefen.views.im.views.map.skin.model.MapSkinsServerModel> callback) {
        // This is a plain asynchronous read, with the body type inferred from the callback.
        ServerServiceFactory.getUserService().getMapSkins().enqueue(new THRetrofitCallback<>(callback));
    }
}

/*
 * Wraps the app's user web service for sign-in, registration, account links, notification
 * switches, feedback, user lookup and location. Every method gets the service from
 * ServerServiceFactory.getUserService() when it is called. Most methods are asynchronous and wrap
 * the caller's DataCallback in THRetrofitCallback, which carries the server's reply back to it.
 * The blocking methods return the model directly, or null when the request throws. A few return an
 * RxJava Observable for the caller to subscribe to. The three login paths also clear each returned
 * baby's stored event update marker before passing the result on.
 */
package com.seltanex.soltefen.server.factory;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.client.MiMessageReceiver;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.server.model.AuthTokenModel;
import com.seltanex.soltefen.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.server.model.EmailVerifyResult;
import com.seltanex.soltefen.server.model.FeedbackCategories;
import com.seltanex.soltefen.server.model.FeedbackItemList;
import com.seltanex.soltefen.server.model.NotificationSettingModel;
import com.seltanex.soltefen.server.model.PasswordVerifyResult;
import com.seltanex.soltefen.server.model.SearchUserResult;
import com.seltanex.soltefen.server.model.ServerUrls;
import com.seltanex.soltefen.server.model.ShareGiftListModel;
import com.seltanex.soltefen.server.model.ShareIconListModel;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.soltefen.sentinel.StatisticsProcesser;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Holds no fields; all members are static, so the only shared state is what the service, the
 * preferences and the providers it calls keep themselves.
 */
public class UserServerFactory {
    /**
     * Blocking. The token picks the endpoint: a null or empty token goes to authWithoutToken with
     * an empty string, and any other token goes to auth. If the request throws, the message is
     * logged under "retrofit" and null is returned, so callers must treat null as failure.
     */
    public static AuthUserModel auth(String authToken){
        try{
            if(TextUtils.isEmpty(authToken))
                return ServerServiceFactory.getUserService().authWithoutToken("");
            else
                return ServerServiceFactory.getUserService().auth(authToken);
        }catch (Exception e){
            LogHelper.e("retrofit", e.getMessage());
            return null;
        }
    }

    public static void hello(final DataCallback<ServerUrls> callback) {
        // THRetrofitCallback turns Retrofit's success and failure into calls on the given
        // DataCallback; the same wrapping is used by every asynchronous method below.
        ServerServiceFactory.getUserService().hello(new THRetrofitCallback<>(callback));
    }

    /** Fetches the user's chat (IM) account again, e.g. after the chat login was refused. */
    public static void refreshHXAccount(final DataCallback<User> callback) {
        ServerServiceFactory.getUserService().getIMAccount(new THRetrofitCallback<>(callback));
    }

    /**
     * Password sign-in; prefix and type are passed as given, and the verify code goes through
     * getVerifyCode before it is sent.
     */
    public static void login(String user, String pass, String prefix, String type, String verifyCode, String timezone, final DataCallback<AuthUserModel> callback) {
        ServerServiceFactory.getUserService().signIn(user, pass, prefix, type, getVerifyCode(verifyCode), timezone, new THRetrofitCallback<AuthUserModel>(callback) {
            @Override
            public void success(final AuthUserModel authUserModel, Response response) {
                // Only a non-null babies list triggers the clearing; an empty list subscribes but
                // emits nothing.
                if (authUserModel.babies != null) {
                    //需要在后台线程执行
                    Observable.from(authUserModel.babies)
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new BaseRxSubscriber<Baby>() {
                                @Override
                                public void onNext(final Baby o) {
                                    // Runs once for each baby id in the login reply, on the thread
                                    // created by subscribeOn.
                                    NEventsFactory.getInstance().removeEventsLastUpdateSinceByBabyId(o.id);
                                }
                            });
                }
                // Called as soon as the subscription is set up, not when it ends, so the caller's
                // callback can run before every baby's marker has been removed.
                super.success(authUserModel, response);
            }
        });
    }

    public static void loginWithSNSAccountAuth(String account, String accountName, long snsPlatformId, String snsUrl, String token, final DataCallback<AuthUserModel> callback) {
        // The platform id is sent as its decimal string, e.g. 7 becomes "7". The argument order
        // differs from this method's own: accountName goes first and account goes fourth. The
        // sign-up source comes from StatisticsProcesser.
        ServerServiceFactory.getUserService().loginWithSNSAccountAuth(accountName, String.valueOf(snsPlatformId), snsUrl
                , account, token, StatisticsProcesser.getInstance().getSignUpFrom(), new THRetrofitCallback<AuthUserModel>(callback) {
            @Override
            public void success(AuthUserModel authUserModel, Response response) {
                // Same per-baby clearing as login, started before the result is forwarded.
                if (authUserModel.babies != null) {
                    //需要在后台线程执行
                    Observable.from(authUserModel.babies)
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new BaseRxSubscriber<Baby>() {
                                @Override
                                public void onNext(final Baby o) {
                                    NEventsFactory.getInstance().removeEventsLastUpdateSinceByBabyId(o.id);
                                }
                            });
                }
                super.success(authUserModel, response);
            }
        });
    }
    
    /**
     * 通过微信登录
     * @param wxcode 微信取得的code
     */
    public static void loginWithWechatAccountAuth(String wxcode, final DataCallback<AuthUserModel> callback){
        // Sends the fixed platform name "wechat" and the static MiMessageReceiver.diviceToken as
        // it stands when this call is made, followed by the code and the sign-up source.
        ServerServiceFactory.getUserService().loginWithWechatAccountAuth("wechat",
                MiMessageReceiver.diviceToken,
                wxcode,
                StatisticsProcesser.getInstance().getSignUpFrom(),
                new THRetrofitCallback<AuthUserModel>(callback) {
                    @Override
                    public void success(AuthUserModel authUserModel, Response response) {
                        // Same per-baby clearing as login, with the same ordering relative to
                        // super.success.
                        if (authUserModel.babies != null) {
                            //需要在后台线程执行
                            Observable.from(authUserModel.babies)
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(new BaseRxSubscriber<Baby>() {
                                        @Override
                                        public void onNext(final Baby o) {
                                            NEventsFactory.getInstance().removeEventsLastUpdateSinceByBabyId(o.id);
                                        }
                                    });
                        }
                        super.success(authUserModel, response);
                    }
                });
    }

    public static void registerWithEmail(String email, String password, String pushToken, String dn, final DataCallback<AuthUserModel> callback) {
        String from = StatisticsProcesser.getInstance().getSignUpFrom();
        // Shares the register endpoint with registerWithPhone; here the prefix, cell, last field
        // and verify code are sent as null and the email is filled.
        ServerServiceFactory.getUserService().register(email, password, null, null, pushToken, from, dn, null, new THRetrofitCallback<>(callback));
    }

    /**
     * 通过手机号注册
     * @param prefix
     * @param cell
     * @param password
     * @param pushToken
     * @param dn
     * @param verifyCode
     * @param callback
     */
    public static void registerWithPhone(String prefix, String cell, String password, String pushToken, String dn,String verifyCode,final DataCallback<AuthUserModel> callback) {
        String from = StatisticsProcesser.getInstance().getSignUpFrom();
        // Same register endpoint as registerWithEmail, with email null and the phone fields
        // filled; the verify code passes through getVerifyCode.
        ServerServiceFactory.getUserService().register(null, password, prefix, cell, pushToken, from, dn, getVerifyCode(verifyCode), new THRetrofitCallback<>(callback));
    }

    public static void conectSNSAccountAuth(String accountName, String accountKey, long snsPlatformId, final DataCallback<AuthSNSPlatformModel> callback) {
        // Links an SNS account to the signed-in user. accountKey is sent first and accountName
        // last, the reverse of this method's parameter order.
        ServerServiceFactory.getUserService().conectSNSAccountAuth(accountKey, String.valueOf(snsPlatformId), accountName, new THRetrofitCallback<>(callback));
    }

    /**
     * 微信和账号绑定
     * @param wxCode
     * @param callback
     */
    public static void conectWechatAccountAuth(String wxCode, final DataCallback<AuthSNSPlatformModel> callback){
        ServerServiceFactory.getUserService().conectWechatAccountAuth("wechat", wxCode, new THRetrofitCallback<>(callback));
    }

    /**
     * Blocking unlink by numeric id, sent as a string with the literal "DELETE". On an exception
     * it logs the message and returns null.
     */
    public static Response removeSNSAccountAuth(long authId) {
        try {
            return ServerServiceFactory.getUserService().removeSNSAccountAuth(String.valueOf(authId), "DELETE");
        } catch (Exception e) {
            LogHelper.e("retrofit", e.getMessage());
            return null;
        }
    }

    /**
     * This and the put...ForXxx methods that follow each send one boolean switch. The callback
     * receives the whole NotificationSettingModel returned by the service.
     */
    public static void putNotificationSettingsFormail_upload(boolean isOpen,final DataCallback<NotificationSettingModel> callback){
        try {
            ServerServiceFactory.getUserService().putNotificationSettingsFormail_upload(isOpen, new THRetrofitCallback<>(callback));
        } catch (Exception e) {

        }
    }

    public static void putNotificationSettingsForpush_upload(boolean mutableWhenUploading,final DataCallback<NotificationSettingModel> callback){
        try{
            ServerServiceFactory.getUserService().putNotificationSettingsForpush_upload(mutableWhenUploading, new THRetrofitCallback<>(callback));
        }catch (Exception e){}
    }

    public static void putNotificationSettingsForpush_new_caption(boolean pushObmeTix,final DataCallback<NotificationSettingModel> callback){
        try{
            ServerServiceFactory.getUserService().putNotificationSettingsForpush_new_caption(pushObmeTix, new THRetrofitCallback<>(callback));
        }catch (Exception e){}
    }

    public static void putNotificationSettingsForpush_comment_like(boolean comments_likes,final DataCallback<NotificationSettingModel> callback) {
        try{
            ServerServiceFactory.getUserService().putNotificationSettingsForpush_comment_like(comments_likes, new THRetrofitCallback<>(callback));
        }catch (Exception e){}
    }

    public static void putNotificationSettingsForpush_buddy_request(boolean buddy_request,final DataCallback<NotificationSettingModel> callback){
        try {
            ServerServiceFactory.getUserService().putNotificationSettingsForpush_buddy_request(buddy_request, new THRetrofitCallback<>(callback));
        } catch (Exception e) {

        }
    }

    public static void putNotificationSettingsForpush_buddy_update(boolean buddy_request,final DataCallback<NotificationSettingModel> callback) {
        try {
            ServerServiceFactory.getUserService().putNotificationSettingsForpush_buddy_update(buddy_request, new THRetrofitCallback<>(callback));
        } catch (Exception e) {

        }
    }

    public static void putNotificationSettingsForpush_yesteryear_moment(boolean pushOldMemo,final DataCallback<NotificationSettingModel> callback) {
        try {
            ServerServiceFactory.getUserService().putNotificationSettingsForpush_yesteryear_moment(pushOldMemo, new THRetrofitCallback<>(callback));
        } catch (Exception e) {

        }
    }

    public static void putNotificationSettingsForpush_article(boolean pushNewArticle,final DataCallback<NotificationSettingModel> callback) {
        try {
            ServerServiceFactory.getUserService().putNotificationSettingsForpush_article(pushNewArticle, new THRetrofitCallback<>(callback));
        } catch (Exception e) {

        }
    }

    /**
     * No callback is passed, and any failure is only logged.
     */
    public static void putNotificationSettingsForUpload_wifi_only(boolean only_wifi_upload) {
        try {
            ServerServiceFactory.getUserService().putNotificationSettingsForUpload_only_wifi(only_wifi_upload);
        } catch (Exception e) {
            LogHelper.e("retrofit", e.getMessage());
        }
    }

    /**
     * 同步上传原图选项
     */
    public static NotificationSettingModel putNotificationSettingsForUpload_raw(boolean raw_upload){
        // Blocking. The model stays null when the request throws, so a null return means the
        // switch was not confirmed.
        NotificationSettingModel model = null;
        try {
            model = ServerServiceFactory.getUserService().putNotificationSettingsForUpload_raw(raw_upload);
        } catch (Exception e) {

        }
        return model;
    }

    /**
     * 同步上传精彩瞬间选项
     */
    public static void putNotificationSettingsForRecommend_recommend(boolean recommend) {
        try {
            // Blocking. Any return value is not read, and a failure is only logged.
            ServerServiceFactory.getUserService().putNotificationSettingsForRecommend_recommend(recommend);
        } catch (Exception e) {
            LogHelper.e("retrofit", e.getMessage());
        }
    }

    public static void getNotificationSettings(final DataCallback<NotificationSettingModel> callback){
        try {
            // Reads every notification switch in one request; the reply has the same model type
            // that each put returns.
            ServerServiceFactory.getUserService().getNotificationSettings(new THRetrofitCallback<>(callback));
        } catch (Exception e) {

        }
    }

    public static void changePassword(String oldp, String newp, final DataCallback<AuthTokenModel> callback){
        try {
            ServerServiceFactory.getUserService().changePassword(oldp, newp, new THRetrofitCallback<>(callback));
        } catch (Exception e) {
        }
    }

    public static void checkLogin(String email, String password,final DataCallback<EmailCheckModel> callback) {
        try{
            ServerServiceFactory.getUserService().checkLogin(email, password, new THRetrofitCallback<>(callback));
        }catch (Exception e){}
    }

    public static void getFeedbackCategories(final DataCallback<FeedbackCategories> callback) {
        ServerServiceFactory.getUserService().getFeedbackCategories(new THRetrofitCallback<FeedbackCategories>(callback));
    }

    public static Observable<Response> feedback(String content, String reply_to, String categoryId, List<TypedFile> attachmentList) {
        // Builds a multipart form with four text parts first: device id from DeviceUtils, content,
        // reply_to and category.
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        multipartTypedOutput.addPart("feedback[device_id]", new TypedString(DeviceUtils.getSoltefenDeviceUUID()));
        multipartTypedOutput.addPart("feedback[content]", new TypedString(content));
        multipartTypedOutput.addPart("feedback[reply_to]", new TypedString(reply_to));
        multipartTypedOutput.addPart("feedback[category]", new TypedString(categoryId));
        // Each attachment becomes its own part under the same repeated key
        // feedback[attachments][], in list order. An empty list adds no parts beyond the four text
        // fields.
        for (TypedFile typedFileStr : attachmentList) {
            multipartTypedOutput.addPart("feedback[attachments][]", typedFileStr);
        }
        // The Observable is handed back without a scheduler; threading and subscription are left
        // to the caller.
        return ServerServiceFactory.getUserService().feedback(multipartTypedOutput);
    }

    public static void getFeedback(int page, final DataCallback<FeedbackItemList> callback) {
        ServerServiceFactory.getUserService().getFeedback(page, new THRetrofitCallback<FeedbackItemList>(callback));
    }

    public static FeedbackItemList getFeedbackDirect(int page) {
        // Blocking form of getFeedback with no try block, so request errors reach the caller
        // rather than becoming null.
        return ServerServiceFactory.getUserService().getFeedbackDirect(page);
    }

    public static boolean putPushToken(String pushToken){
        boolean success = false;
        try{
            // The push token is uploaded only when THNetworkHelper holds a non-empty auth token.
            // Without one, nothing is sent and the result is false.
            String token = THNetworkHelper.getAuthToken();
            if (!TextUtils.isEmpty(token)){
                ServerServiceFactory.getUserService().putPushToken(pushToken);
                // Set only after the blocking upload returns without throwing, so true means the
                // request completed.
                success = true;
            }
        }catch (Exception e){

        }
        // The PUSH_TOKEN analytics event is recorded on every call, whether or not the upload
        // happened.
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "PUSH_TOKEN");
        return success;
    }

    public static void findPassword(String email, final DataCallback<Response> callback) {
        try{
            ServerServiceFactory.getUserService().findPassword(email, new THRetrofitCallback<Response>(callback));
        }catch (Exception e){}
    }

    // 拒绝被邀请
    public static Response deleteSubscribe(String subcriptId) {
        try {
            // Blocking. Returns the raw Response, or null if the request throws; nothing is
            // logged.
            return ServerServiceFactory.getUserService().deleteSubscribe(subcriptId, "DELETE");
        } catch (Exception e) {
            return null;
        }
    }

    public static void getUserBabysById(String userId, final DataCallback<List<UserBabysModel>> callback) {
        try {
            // The literal true is always passed as the service's second argument.
            ServerServiceFactory.getUserService().getUserBabys(userId, true, new THRetrofitCallback<List<UserBabysModel>>(callback));
        } catch (Exception e) {}
    }

    public static void getUserInfoById(String userId, final DataCallback<User> callback) {
        try {
            ServerServiceFactory.getUserService().getUserInfo(userId, new THRetrofitCallback<>(callback));
        } catch (Exception e) {}
    }

    /**
     * Blocking overload of the method above. On any exception it prints the stack trace and
     * returns null.
     */
    public static User getUserInfoById(String userId) {
        try {
            return ServerServiceFactory.getUserService().getUserInfo(userId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * Blocking lookup of users by chat (IM) names; names are comma-separated, at most 50 per call.
     * Returns null on failure.
     */
    public static List<User> getUserByHXNames(String hxNames) {
        try {
            // Blocking; the comma-separated list is sent in one request as given, and no limit is
            // checked here.
            return ServerServiceFactory.getUserService().getUsersByHXNames(hxNames);
        } catch (Exception e) {
            LogHelper.e("retrofit", e.getMessage());
            return null;
        }
    }

    /** Asynchronous form of {@link #getUserByHXNames(String)}. */
    public static void getUserByHXNames(String hxNames, final DataCallback<List<User>> callback) {
        try {
            ServerServiceFactory.getUserService().getUsersByHXNames(hxNames, new THRetrofitCallback<>(callback));
        } catch (Exception e) {
            // A failure while issuing the request is reported through dataLoadFail, and only when
            // a callback was supplied.
            if (callback != null)
                callback.dataLoadFail();
        }
    }

    /**
     * Blocking lookup of one chat user as a member of the chat group groupId (the server fills in
     * the group's display name). Returns the entry whose chat name matches, or null.
     */
    public static User getUserByHXNames(String hxName, String groupId) {
        try {
            List<User> users = ServerServiceFactory.getUserService().getUsersByHXNames(hxName, groupId);
            if (users != null) {
                for (User user : users) {
                    // Null entries are skipped and the first entry whose chat name matches is
                    // returned. A list with no match yields null, as does a null list or a thrown
                    // request.
                    if (user != null && user.isSameHXName(hxName))
                        return user;
                }
            }
        } catch (Exception e) {
            LogHelper.e("retrofit", e.getMessage());
        }
        return null;
    }

    public static void getUserInfo(final DataCallback<User> callback) {
        ServerServiceFactory.getUserService().getUserInfo(new THRetrofitCallback<>(callback));
    }

    public static void unbindPhone(final DataCallback<Response> callback) {
        // Sends the fixed type "phone" to the unbind endpoint.
        ServerServiceFactory.getUserService().unbindPhone("phone", new THRetrofitCallback<>(callback));
    }

    public static void searchUsers(String userName, int page, final DataCallback<SearchUserResult> callback) {
        try {
            ServerServiceFactory.getUserService().searchUsers(userName, page, new THRetrofitCallback<SearchUserResult>(callback));
        } catch (Exception e) {
        }
    }

    public static void reportUserById(String userId, Integer level) {
        try {
            ServerServiceFactory.getUserService().reportUserById(userId, level, "");
        } catch (Exception e) {
        }
    }

    public static void updateAvatar(String avatar, final DataCallback<User> callback) {
        // avatar is a file path that ServerHelper turns into a TypedFile for the upload.
        ServerServiceFactory.getUserService().updateAvatar(ServerHelper.getTypedFileFromPath(avatar), new THRetrofitCallback<>(callback));
    }

    public static void updateUserInfo(String avatar, String screen_name, String gender, String birthday, String bio, final DataCallback<User> callback) {
        // Sends the avatar file and the profile text fields in one request; the updated User
        // reaches the callback.
        ServerServiceFactory.getUserService().updateUserInfo(ServerHelper.getTypedFileFromPath(avatar), screen_name, gender, birthday, bio, new THRetrofitCallback<>(callback));
    }

    public static void updateUserInfoFromWechat(String uid, String token){
        // No DataCallback is supplied, so the caller learns nothing of the outcome.
        ServerServiceFactory.getUserService().updateUserInfoFromWechat(uid, token, new THRetrofitCallback<>(null));
    }

    public static void updateUserLocationInfo(){
        long now = System.currentTimeMillis();
        // A missing timestamp defaults to 0, so the first call always proceeds. Example: a last
        // update at 1,000,000,000 ms and now at 1,050,000,000 ms gives 50,000,000 ms. That is
        // under 86,400,000 ms (24 hours), so the method returns early.
        long costTime = now - SharedPreferenceProvider.getInstance().getUserSPLong("LAST_UPDATE_USER_LOCATION_INFO_TIME", 0L);
        // at most once a day
        if( costTime < 86400000L )
            return;
        // The timestamp is saved before the location lookup. A lookup or upload that fails
        // therefore still blocks any retry for the next 24 hours.
        SharedPreferenceProvider.getInstance().putUserSPLong("LAST_UPDATE_USER_LOCATION_INFO_TIME", now);
        LocationHelper.getCurrentLocationStr(SolteFenApplication.getInstance(), new LocationHelper.LocationListener() {
            @Override
            public void getLocationCaptionAndCityComplete(String s, String country, String province, String city, String region, String address, final String caption) {
                // Checked when the location arrives rather than when the lookup started, so a user
                // who is gone by then causes no upload.
                if( !UserProvider.hasUser() )
                    return;

                // Sends the caption and address parts to the server; both outcomes are ignored.
                ServerServiceFactory.getUserService().updateUserLocationInfo(caption, address, country, province, city, region, new Callback<User>() {
                    @Override
                    public void success(User user, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }
        });
    }

    public static void setUserLocation(String address, double latitude, double longitude, final DataCallback<Response> callback) {
        // The request is sent only when UserProvider returns an id other than -1. The coordinates
        // are sent as strings, e.g. 31.5 becomes "31.5".
        long userId = UserProvider.getUserId();
        if(userId != -1)
            ServerServiceFactory.getUserService().setUserLocation(String.valueOf(userId), address, String.valueOf(latitude), String.valueOf(longitude), new THRetrofitCallback<Response>(callback));
    }

    public static void bindLogin(String account, String password, String prefix, String type, String verifyCode,final DataCallback<User> callback){
        // Binds an account through the same kind of credentials that login takes; the verify code
        // passes through getVerifyCode.
        ServerServiceFactory.getUserService().bindLogin(account, password, prefix, type, getVerifyCode(verifyCode),new THRetrofitCallback<>(callback));
    }

    /**
     * 发送验证码
     */
    public static void sendVerifyCode(String prefix, String phoneNum, boolean isGetVoice, final DataCallback<Response> responseDataCallback) {
        //是否调用语音接口？
        String type;
        // The voice flag is sent as the string "true" or "false", not as a boolean.
        if (isGetVoice) {
            type = "true";
        } else {
            type = "false";
        }

        ServerServiceFactory.getUserService().sendVerifyCodes(type, prefix, phoneNum,new THRetrofitCallback<Response>(responseDataCallback));
    }

    /**
     * 重置密码
     * @param newPassword
     * @param prefix
     * @param cell
     * @param verifyCode 验证码
     * @param responseDataCallback
     */
    public static void resetPassword(String newPassword, String prefix, String cell, String verifyCode, final DataCallback<AuthUserModel> responseDataCallback){
        // The fifth argument is always the string "true"; the verify code passes through
        // getVerifyCode.
        ServerServiceFactory.getUserService().resetPassword(newPassword, prefix, cell, getVerifyCode(verifyCode),"true", new THRetrofitCallback<>(responseDataCallback));
    }

    /**
     * 分享引导界面图标
     */
    public static Observable<ShareIconListModel> getShareIconConfig(){
        // Returns the service's Observable as is; scheduling and subscription are up to the
        // caller.
        return ServerServiceFactory.getUserService().getShareIconConfig();
    }

    /**
     * 分享礼品配置
     */
    public static ShareGiftListModel getShareGiftConfig(){
        // Blocking with no try block, so request errors propagate to the caller.
        return ServerServiceFactory.getUserService().getShareGiftConfig();
    }

    /**
     * 验证当前密码
     */
    public static void verifyPassword(String password, final DataCallback<PasswordVerifyResult> callback){
        // The check result arrives as a PasswordVerifyResult through the callback.
        ServerServiceFactory.getUserService().verifyPassword(password,new THRetrofitCallback<>(callback));
    }

    /**
     * 发送邮件
     */
    public static void sendEmail(String email, String type, final DataCallback<Response> callback) {
        // email and type are passed to the service unchanged.
        ServerServiceFactory.getUserService().sendEmail(email, type, new THRetrofitCallback<Response>(callback));
    }
    /**
     * 获取邮件验证状态
     * @param callback
     */
    public static void getEmailActiveStatus(final DataCallback<EmailVerifyResult> callback) {

        // The email verification state arrives as an EmailVerifyResult through the callback.
        ServerServiceFactory.getUserService().getEmailActiveStatus(new THRetrofitCallback<>(callback));
    }

    /**
     * Returns its argument unchanged. Every verify code sent by login, registerWithPhone,
     * bindLogin and resetPassword passes through here.
     */
    private static String getVerifyCode(String verifyCode){
        return verifyCode;
    }
}

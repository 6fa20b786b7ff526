/*
 * Retrofit interface for the app's account server: sign-in and registration by password, SMS code,
 * social provider or one-key token; profile, avatar and location updates; password and email
 * checks; push tokens; feedback; shares; devices, geofences and map skins. Retrofit builds the
 * implementation at runtime, so each method only declares one request. Methods returning Call send
 * nothing until the caller executes or enqueues the call, and those returning an RxJava 1
 * Observable send nothing until subscribed. Paths without a leading slash resolve against the
 * configured base URL.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.server.model.AuthTokenModel;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.repository.server.model.EmailVerifyResult;
import com.seltanex.soltefen.server.model.FeedbackCategories;
import com.seltanex.soltefen.server.model.FeedbackItemList;
import com.seltanex.soltefen.repository.server.model.MomentsShareServerBean;
import com.seltanex.soltefen.server.model.PasswordVerifyResult;
import com.seltanex.soltefen.repository.server.model.ServerUrls;
import com.seltanex.soltefen.server.model.ShareGiftListModel;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.repository.server.model.TimelineMemberSortBean;
import com.seltanex.soltefen.views.pig2019.beans.UserToolboxServerBean;
import com.seltanex.soltefen.views.pig2019.chat.share.bean.ShareInfoBean;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {

    /**
     * Retrofit adds the literal header isAuthorizable: false to this request only; the result is
     * the server URL set, typically fetched before anything else.
     */
    @GET("hello")
    @Headers({"isAuthorizable:false"})
    Call<ServerUrls> hello();

    @GET("shares/gifts")
    Call<ShareGiftListModel> getShareGiftConfig();

    @GET("shares/icon")
    Observable<ShareIconListModel> getShareIconConfig();

    /**
     * Shares the endpoint with connectWechatAccountAuth; this form sends a provider access token
     * with its expiry, the other sends a one-time code instead.
     */
    @FormUrlEncoded
    @POST("authentications/connect")
    Call<AuthSNSPlatformModel> connectSNSAccountAuth(
            @Field("provider") String provider,
            @Field("expires_at") String expire,
            @Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("authentications/connect")
    Call<AuthSNSPlatformModel> connectWechatAccountAuth(
            @Field("provider") String provider,
            @Field("code") String code);

    @FormUrlEncoded
    @POST("authentications/sign_in")
    Call<AuthUserModel> loginWithSNSAccountAuth(
            @Field("provider") String provider,
            @Field("expires_at") String expire,
            @Field("device_token") String device_token,
            @Field("access_token") String access_token,
            @Field("sign_up_ref") String sign_up_ref,
            @Field("sign_up_from") String sign_up_from,
            @Field("skip_register") Boolean skip_register);

    /**
     * Same sign_in endpoint as loginWithSNSAccountAuth, but identified by an authorization code
     * rather than an access token and expiry.
     */
    @FormUrlEncoded
    @POST("authentications/sign_in")
    Call<AuthUserModel> loginWithWechatAccountAuth(
            @Field("provider") String provider,
            @Field("device_token") String device_token,
            @Field("code") String code,
            @Field("sign_up_from") String signUpFrom,
            @Field("skip_register") Boolean skip_register);

    /**
     * Goes out as a POST; the verb the caller actually wants travels in the _method form field.
     */
    @FormUrlEncoded
    @POST("authentications/{id}")
    Call<ResponseBody> removeSNSAccountAuth(
            @Path("id") String id,
            @Field("_method") String method);

    /**
     * Bracketed keys such as user[login] are sent literally as form names, so the server can read
     * them as nested parameters; null values are left out of the form.
     */
    @FormUrlEncoded
    @POST("users/sign_in")
    Call<AuthUserModel> signIn(
            @Field("user[login]") String login,
            @Field("user[phone_code]") String phoneCode,
            @Field("user[password]") String password,
            @Field("user[sign_up_ref]") String signUpRef,
            @Field("verify_code") String code,
            @Field("device_token") String device_token,
            @Field("auth_registration_token") String authToken);

    /**
     * Both values go in the query string; a null phoneCode is dropped from the URL rather than
     * sent empty.
     */
    @GET("users/login_available")
    Call<EmailCheckModel> checkLogin(
            @Query("login") String login,
            @Query("phone_code") String phoneCode);

    @FormUrlEncoded
    @POST("users/password")
    Call<ResponseBody> findPassword(@Field("email") String email);

    /**
     * A multipart PUT on the same path that findPassword POSTs to, resetting by phone and SMS code
     * instead of by email.
     */
    @Multipart
    @PUT("users/password")
    Call<AuthUserModel> resetPassword(
            @Part("user[phone]")        String phone,
            @Part("user[phone_code]")   String phoneCode,
            @Part("user[password]")     String password,
            @Part("verify_code")        String code,
            @Part("with_phone")         String with_phone);

    /**
     * The userId is URL-encoded into the path; getUserInfo() with no argument asks for the
     * signed-in user instead.
     */
    @GET("users/{userId}")
    Call<User> getUserInfo(@retrofit2.http.Path("userId") String userId);

    /**
     * Differs from authWithoutToken only by also sending device_token; both PUT the same user/auth
     * form.
     */
    @PUT("user/auth")
    @FormUrlEncoded
    Call<AuthUserModel> auth(
            @Field("device_token") String device_token,
            @Field("utc_offset") String utc_offset);

    @PUT("user/auth")
    @FormUrlEncoded
    Call<AuthUserModel> authWithoutToken(
            @Field("utc_offset") String utc_offset
            );

    /**
     * Twelve form fields; any null argument is omitted, so one call serves email, phone and
     * connected-account sign-ups.
     */
    @FormUrlEncoded
    @POST("users")
    Call<AuthUserModel> register(
            @Field("user[email]") String email,
            @Field("user[password]") String password,
            @Field("user[phone]")  String phone,
            @Field("user[phone_code]")  String phone_code,
            @Field("user[sign_up_ref]") String sign_up_ref,
            @Field("user[sign_up_from]") String sign_up_from,
            @Field("user[role]") String role,
            @Field("device_token") String device_token,
            @Field("verify_code") String code,
            @Field("from")        String from,
            @Field("auth_registration_token")        String authToken,
            @Field("connect_id")        String connectId);

    /**
     * The whole bean is serialized by the configured converter as the request body and replaces
     * the sort order on the user resource.
     */
    @PUT("user")
    Call<User> updateTimelineMemberSort(@Body TimelineMemberSortBean timelineMemberSortBean);

    /**
     * The unnamed last part must be a MultipartBody.Part carrying its own name and headers; a null
     * file or field is skipped, leaving that attribute unchanged in the PATCH.
     */
    @Multipart
    @PATCH("user")
    Call<User> updateUserInfo(
            @Part("user[name]") String name,
            @Part("user[nickname]") String nickname,
            @Part("user[birthday]") String birthday,
            @Part("user[gender]") String gender,
            @Part("user[location]") String location,
            @Part MultipartBody.Part file
    );

    /**
     * Same multipart PATCH on user as updateUserInfo, carrying only the file part.
     */
    @Multipart
    @PATCH("user")
    Call<User> updateAvatar(@Part MultipartBody.Part file);

    @PUT("user/register_done")
    Call<ResponseBody> notifyServerRegisterDone();

    /**
     * Signs out by POST with the intended verb in _method, and sends the push token so the server
     * can drop this device's subscription.
     */
    @FormUrlEncoded
    @POST("users/sign_out")
    Call<ResponseBody> deleteSubscribe(@Field("auth_token") String pushToken, @Field("_method")String sign_out);

    @DELETE("notifications/clear_updates")
    Call<ResponseBody> deleteNotification(@retrofit2.http.Query("source_id") String sourceId);

    /**
     * The reset field lets the same endpoint issue codes for sign-up or for password reset;
     * verifySMSCode checks the code afterwards.
     */
    @FormUrlEncoded
    @POST("verify_codes")
    Call<ResponseBody> sendVerifyCodes(@Field("reset") String reset, @Field("phone") String phone, @Field("phone_code") String phoneCode);

    @FormUrlEncoded
    @POST("verify_codes/verify")
    Call<ResponseBody> verifySMSCode(@retrofit2.http.Field("phone") String phone,
                                     @retrofit2.http.Field("phone_code") String phoneCode,
                                     @retrofit2.http.Field("verify_code") String code);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * in the base URL; setUserLocation below does the same.
     */
    @FormUrlEncoded
    @PUT("/users/{id}/location_pms")
    Call<ResponseBody> handleRequest(@retrofit2.http.Path("id") String userId, @retrofit2.http.Field("op") String operation);

    /** Sets the user's own place; the coordinates travel as strings under lnglat[lng] and lnglat[lat]. */
    @FormUrlEncoded
    @POST("/users/set_location")
    Call<ResponseBody> setUserLocation(@Field("id") String id, @Field("location") String location, @Field("lnglat[lng]") String lng, @Field("lnglat[lat]") String lat);

    /**
     * Observable-based, so the multipart POST is only sent on subscribe; each entry in images
     * becomes its own feedback[attachments][] part, and baby_id, being a primitive, is always
     * sent.
     */
    @Multipart
    @POST("feedbacks")
    Observable<ResponseBody> feedback(
            @retrofit2.http.Part("feedback[device_id]") String device_id,
            @retrofit2.http.Part("feedback[content]") String content,
            @retrofit2.http.Part("feedback[reply_to]") String reply_to_email,
            @retrofit2.http.Part("feedback[category]") String category,
            @retrofit2.http.Part("feedback[baby_id]") long baby_id,
            @retrofit2.http.Part("feedback[attachments][]") List<String> images);

    /**
     * Pages the user's earlier feedback; page is always sent because int cannot be null.
     */
    @GET("feedbacks")
    Call<FeedbackItemList> getFeedback(@retrofit2.http.Query("page") int page);

    @GET("feedbacks/categories")
    Call<FeedbackCategories> getFeedbackCategories();

    /**
     * Posts to the users endpoint like register, but with one_step[...] fields from a carrier
     * one-key login instead of credentials.
     */
    @FormUrlEncoded
    @POST("users")
    Call<AuthUserModel> signInWithOneKeyLogin(
            @Field("one_step[token]") String token,
            @Field("one_step[op_token]") String op_token,
            @Field("one_step[operator]") String op,
            @Field("auth_registration_token") String authToken,
            @Field("user[role]") String role);

    /**
     * Copies profile picture URL, gender and name from a WeChat account into the user via the same
     * multipart PATCH.
     */
    @Multipart
    @PATCH("user")
    Call<User> updateUserInfoFromWechat(
            @Part("user[profile_picture]") String profilePicture,
            @Part("user[gender]") String gender,
            @Part("user[name]") String name
    );

    /**
     * Double-bracketed part names such as user[lnglat[lng]] are sent literally; the coordinates
     * are strings, so the caller formats them.
     */
    @Multipart
    @PATCH("user")
    Call<User> updateUserLocationInfo(
            @Part("user[lnglat[lng]]") String lng,
            @Part("user[lnglat[lat]]") String lat,
            @Part("user[region]") String region,
            @Part("user[city]") String city,
            @Part("user[district]") String district,
            @Part("user[address]") String address
    );

    /**
     * Sends the address together with the account password; getEmailActiveStatus then polls
     * whether the link was followed.
     */
    @FormUrlEncoded
    @POST("verify_email")
    Call<ResponseBody> sendEmail(@Field("email") String email, @Field("password")String password);

    @GET("verify_email/status")
    Call<EmailVerifyResult> getEmailActiveStatus();

    @FormUrlEncoded
    @POST("verify_email/password")
    Call<PasswordVerifyResult> verifyPassword(@Field("current_password") String password);

    /**
     * Returns a new AuthTokenModel because changing the password replaces the session token.
     */
    @FormUrlEncoded
    @PUT("users")
    Call<AuthTokenModel> changePassword(
            @Field("current_password") String currentPassword,
            @Field("password") String password);

    /**
     * Updates only the push token on the current session.
     */
    @FormUrlEncoded
    @PUT("session")
    Call<ResponseBody> putPushToken(@Field("device_token") String token);

    @FormUrlEncoded
    @PUT("user/clear_tokens")
    Call<ResponseBody> clearToken(@Field("token") String token);

    @FormUrlEncoded
    @PUT("user/unbind")
    Call<ResponseBody> unbindPhone(@Field("provider") String provider);

    /**
     * A PUT with no body, used to report a notification by its id.
     */
    @PUT("notifications/{id}")
    Call<ResponseBody> statistics(
            @retrofit2.http.Path("id") String id
    );

    @GET("user/im_account")
    Call<User> getIMAccount();

    /**
     * Answer is a map keyed by string to each member's latest upload message.
     */
    @GET("user/member_upload_actions")
    Call<HashMap<String, com.seltanex.soltefen.views.pig2019.beans.TimeLineUpdateMsg>> getMemberUploadActions();

    /**
     * The boolean is written into the form as true or false.
     */
    @FormUrlEncoded
    @PUT("user")
    Call<ResponseBody> setEvaluatedDialogRead(@Field("evaluated_dialog") boolean isRead);

    @POST("user/marked")
    Call<ResponseBody> setMarkedState(@retrofit2.http.Query("result") String result);

    /**
     * Attaches a phone or email login with a password to the current user; the verify_code proves
     * ownership of the phone.
     */
    @Multipart
    @PATCH("user")
    Call<User> bindLogin(
            @Part("user[phone]") String phone,
            @Part("user[phone_code]") String phoneCode,
            @Part("user[email]") String email,
            @Part("user[password]") String password,
            @Part("verify_code") String code);

    /**
     * Each element of shareIds becomes a repeated share[sharable_ids][] field; null coordinates or
     * names are left out of the form.
     */
    @FormUrlEncoded
    @POST("shares")
    Call<ShareInfoBean> getShareAlbumMapInfoBean(
            @Field("share[sharable_type]") String shareType,
            @Field("share[sharable_ids][]") String[] shareIds,
            @Field("share[location][name]") String name,
            @Field("share[location][lat]") Double lat,
            @Field("share[location][lng]") Double lng,
            @Field("share[location][coordinate_type]") String coordinate_type
    );

    @GET("shares/{id}")
    Call<MomentsShareServerBean> getMomentsShares(
            @retrofit2.http.Path("id") String id
    );

    @GET("user/toolbox")
    Call<UserToolboxServerBean> getUserToolbox();

    /** Path follows the neighbouring user/* endpoints' naming (user/toolbox); version is the cached set's. */
    @GET("user/expressions")
    Call<ExpressionBean> getExpressionBean(@Query("version") String version);

    @PUT("user/start_upgrade")
    Call<ResponseBody> startToUpgradeToFamilyTreeVersion();

    @HTTP(method = "POST", path = "user/deactivate", hasBody = true)
    @FormUrlEncoded
    Observable<ResponseBody> deactivate(@Field("reason") String reason,
                                        @Field("password") String password,
                                        @Field("clear_data") boolean clear_data,
                                        @Field("baby_ids[]") List<String> baby_ids);

    /**
     * LinkedHashMap keeps the reasons in the order the converter read them, so a list built from
     * it shows them in server order.
     */
    @GET("user/delete_reasons")
    Observable<LinkedHashMap<String, String>> getDeleteReason();

    /**
     * Overload of getUserInfo(String) for the signed-in user's own record.
     */
    @GET("user")
    Call<User> getUserInfo();

    @GET("user/devices")
    Call<HashMap<String, String>> getUsersDevices();

    /** One user's devices (watches) and bind links; path derived from the name and user/devices, no known endpoint. */
    @GET("users/{userId}/devices")
    Call<com.seltanex.soltefen.views.shop.watch.UserDeviceViewBean> getUserDeviceViewModel(@Path("userId") String userId);

    /** The add-device screen's data (buy/bind links); path derived from the name and user/devices, no known endpoint. */
    @GET("user/devices/add")
    Call<com.seltanex.soltefen.views.shop.watch.UserDeviceViewBean> getAddDeviceViewModel();

    /** Unbinds one device; path derived from the name and user/devices, no known endpoint. */
    @POST("user/devices/{id}/unbind")
    Call<ResponseBody> unBindDevice(@Path("id") String deviceId);

    /** The babies a user follows; baby_friend is always sent (same endpoint as the retrofit-1 UserService). */
    @GET("users/{userId}/babies")
    Call<List<com.seltanex.soltefen.server.model.UserBabysModel>> getUserBabys(@Path("userId") String userId, @Query("baby_friend") boolean babyFriend);

    /** The fence kinds the user may draw, with lock state; path derived from the name, no known endpoint. */
    @GET("fences/blueprints")
    Call<com.seltanex.soltefen.views.im.views.fence.beans.UserFenceListBean> getBluePrintsFences();

    /** Creates a geofence from the drawn shape; answers the stored fence. Path derived from the name, no known endpoint. */
    @POST("fences")
    Call<com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean> createGeoFences(@Body com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean fence);

    /** Deletes one geofence; path derived from the name, no known endpoint. */
    @DELETE("fences/{id}")
    Call<ResponseBody> deleteGeoFence(@Path("id") String fenceId);

    /** Reports that this device entered or left a geofence, with its heading; path derived from the name, no known endpoint. */
    @FormUrlEncoded
    @POST("fences/{id}/alerts")
    Call<ResponseBody> alertGeoFence(@Path("id") String fenceId, @Field("event") String event, @Field("angle") int angle);

    /** The looks (skins) the family map can take; path derived from the name, no known endpoint. */
    @GET("maps/skins")
    Call<com.seltanex.soltefen.views.im.views.map.skin.model.MapSkinsServerModel> getMapSkins();
}

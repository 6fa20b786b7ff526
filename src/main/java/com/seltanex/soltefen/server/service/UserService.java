/*
 * Declares the user account HTTP API for Retrofit 1. Each method maps to one request: the
 * annotation gives the verb and path, and the arguments become form fields, multipart parts, query
 * parameters or path segments. The return shape sets the calling style. A plain model or Response
 * return blocks the calling thread, a trailing Callback makes the call asynchronous with a void
 * return, and an Observable sends nothing until it is subscribed. Several paths, such as /user,
 * /setting and /users/im_usernames, are shared by many methods that differ only in the fields they
 * send.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.models.User;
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

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface UserService {
    /**
     * Form-encoded PUT whose only field is the device token; the reply is parsed into
     * AuthUserModel on the calling thread.
     */
    @FormUrlEncoded
    @PUT("/user/auth")
    public AuthUserModel auth(@Field("device_token") String device_token);

    /**
     * Same path as auth but with no form encoding: the String argument is written as the whole
     * request body by the adapter's converter, so no device_token field is sent.
     */
    @PUT("/user/auth")
    public AuthUserModel authWithoutToken(@Body String tmp);

    /**
     * No model is parsed, so the callback receives the raw Response.
     */
    @FormUrlEncoded
    @PUT("/user/unbind")
    public void unbindPhone(@Field("provider") String provider, Callback<Response> callback);

    /**
     * No request is made until something subscribes; getShareGiftConfig below is a blocking call
     * for the gift settings instead.
     */
    @GET("/shares/icon")
    public Observable<ShareIconListModel> getShareIconConfig();

    @GET("/shares/gifts")
    public ShareGiftListModel getShareGiftConfig();

    @GET("/hello")
    public void hello(Callback<ServerUrls> callback);

    /** The user's chat (IM) account: name, password and whether it is registered. */
    @GET("/user/im_account")
    public void getIMAccount(Callback<User> callback);

    /**
     * Multipart PATCH that sends only the picture part; updateUserInfo and
     * updateUserInfoFromWechat use the same path with more parts.
     */
    @Multipart
    @PATCH("/user")
    public void updateAvatar(@Part("user[profile_picture]") TypedFile image, Callback<User> callback);

    /**
     * Three overloads share this name: this one reads /user asynchronously, while the two below
     * read any user by id from /users/{userId}, one blocking and one with a callback.
     */
    @GET("/user")
    public void getUserInfo(Callback<User> callBack);

    @GET("/users/{userId}")
    public User getUserInfo(@Path("userId") String userId);

    /**
     * baby_friend goes out as a true or false query value; the list arrives through the callback.
     */
    @GET("/users/{userId}/babies")
    public void getUserBabys(@Path("userId") String userId, @Query("baby_friend") boolean baby_friend, Callback<List<UserBabysModel>> callBack);

    @GET("/users/{userId}")
    public void getUserInfo(@Path("userId") String userId, Callback<User> callBack);

    /** Users by chat (IM) names, comma-separated; the path follows the neighbours' naming (/users/..., im_username). */
    @GET("/users/im_usernames")
    public List<User> getUsersByHXNames(@Query("im_usernames") String hxNames);

    /** Asynchronous form of getUsersByHXNames; the path follows the neighbours' naming. */
    @GET("/users/im_usernames")
    public void getUsersByHXNames(@Query("im_usernames") String hxNames, Callback<List<User>> callback);

    /** Users by chat (IM) names as members of one chat group (group nickname); the path follows the neighbours' naming. */
    @GET("/users/im_usernames")
    public List<User> getUsersByHXNames(@Query("im_usernames") String hxNames, @Query("group_id") String groupId);

    /**
     * The phone argument is sent as the login query, next to phone_code; the answer is parsed as
     * EmailCheckModel.
     */
    @GET("/users/login_available")
    public void checkLogin(@Query("login") String phone, @Query("phone_code") String phone_code, Callback<EmailCheckModel> callback);

    /**
     * One form POST: user data is nested as user[...] keys, while device_token and verify_code sit
     * at the top level.
     */
    @FormUrlEncoded
    @POST("/users")
    public void register(@Field("user[email]") String email, @Field("user[password]") String password, @Field("user[phone]") String phone,@Field("user[phone_code]") String phone_code,
                         @Field("user[sign_up_ref]") String sign_up_ref,@Field("user[sign_up_from]") String sign_up_from,
                         @Field("device_token") String device_token, @Field("verify_code") String v_code, Callback<AuthUserModel> callback);

    /**
     * The email argument is sent as user[login]; verify_code and device_token are top-level
     * fields.
     */
    @FormUrlEncoded
    @POST("/users/sign_in")
    public void signIn(@Field("user[login]") String email, @Field("user[phone_code]") String phoneCode,
                       @Field("user[password]") String password, @Field("user[sign_up_ref]") String sign_up_ref, @Field("verify_code") String verifyCode,
                       @Field("device_token") String device_token, Callback<AuthUserModel> callback);

    /**
     * Posts auth_token and a caller-chosen _method value to /users/sign_out and returns the raw
     * Response without parsing a body.
     */
    @FormUrlEncoded
    @POST("/users/sign_out")
    public Response deleteSubscribe(@Field("auth_token") String auth_token, @Field("_method") String _method);

    @FormUrlEncoded
    @PUT("/users")
    public void changePassword(@Field("current_password") String oldpassword, @Field("password") String newpassword,
                               Callback<AuthTokenModel> callback);

    /**
     * Blocking, text-only feedback sent as form fields; feedback below uses the same path with a
     * multipart body the caller builds, and returns an Observable.
     */
    @FormUrlEncoded
    @POST("/feedbacks")
    public Response feedBackDirect(@Field("feedback[content]") String replyContent, @Field("feedback[device_id]") String device_id, @Field("feedback[reply_to]") String replyTo);

    @POST("/feedbacks")
    public Observable<Response> feedback(@Body MultipartTypedOutput files);

    /**
     * Blocking and callback forms of the same paged listing; page is passed through unchanged.
     */
    @GET("/feedbacks")
    public FeedbackItemList getFeedbackDirect(@Query("page") int page);

    @GET("/feedbacks")
    public void getFeedback(@Query("page") int page, Callback<FeedbackItemList> cb);

    @GET("/setting")
    public void getNotificationSettings(Callback<NotificationSettingModel> callback);

    @GET("/feedbacks/categories")
    public void getFeedbackCategories(Callback<FeedbackCategories> callback);

    /**
     * Each PUT /setting method from here on sends exactly one setting[...] flag. Reply types
     * differ: the first two return a raw Response, upload_raw returns the parsed
     * NotificationSettingModel, and the rest deliver that model to a callback.
     */
    @FormUrlEncoded
    @PUT("/setting")
    public Response putNotificationSettingsForUpload_only_wifi(@Field("setting[upload_wifi_only]") Boolean push_upload_only_wifi);

    @FormUrlEncoded
    @PUT("/setting")
    public Response putNotificationSettingsForRecommend_recommend(@Field("setting[recommend]") Boolean recommend);

    @FormUrlEncoded
    @PUT("/setting")
    public NotificationSettingModel putNotificationSettingsForUpload_raw(@Field("setting[upload_raw]") Boolean upload_raw);

    @FormUrlEncoded
    @PUT("/setting")
    public void putNotificationSettingsForpush_new_caption(@Field("setting[push_new_caption]") Boolean push_new_caption, Callback<NotificationSettingModel> callback);

    @FormUrlEncoded
    @PUT("/setting")
    public void putNotificationSettingsForpush_comment_like(@Field("setting[push_comment_like]") Boolean push_comment_like, Callback<NotificationSettingModel> callback);

    @FormUrlEncoded
    @PUT("/setting")
    public void putNotificationSettingsForpush_buddy_update(@Field("setting[push_buddy_update]") Boolean push_buddy_update, Callback<NotificationSettingModel> callback);

    @FormUrlEncoded
    @PUT("/setting")
    public void putNotificationSettingsForpush_buddy_request(@Field("setting[push_buddy_request]") Boolean push_buddy_request, Callback<NotificationSettingModel> callback);

    @FormUrlEncoded
    @PUT("/setting")
    public void putNotificationSettingsForpush_yesteryear_moment(@Field("setting[push_yesteryear_moment]") Boolean push_yesteryear_moment, Callback<NotificationSettingModel> callback);

    @FormUrlEncoded
    @PUT("/setting")
    public void putNotificationSettingsForpush_upload(@Field("setting[push_upload]") Boolean push_upload, Callback<NotificationSettingModel> callback);

    @FormUrlEncoded
    @PUT("/setting")
    public void putNotificationSettingsFormail_upload(@Field("setting[mail_upload]") Boolean mail_upload, Callback<NotificationSettingModel> callback);

    @FormUrlEncoded
    @PUT("/setting")
    public void putNotificationSettingsForpush_article(@Field("setting[push_article]") Boolean push_article, Callback<NotificationSettingModel> callback);

    /**
     * The device token goes to /session here, whereas auth sends it to /user/auth.
     */
    @FormUrlEncoded
    @PUT("/session")
    public Response putPushToken(@Field("device_token") String device_token);

    @GET("/users/search")
    public void searchUsers(@Query("q") String name, @Query("page") int page, Callback<SearchUserResult> callback);

    @GET("/verify_email/status")
    public void getEmailActiveStatus(Callback<EmailVerifyResult> callback);

    /**
     * getEmailActiveStatus above reads the verification status from /verify_email/status.
     */
    @FormUrlEncoded
    @POST("/verify_email")
    public void sendEmail(@Field("email") String email, @Field("password") String password, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/verify_email/password")
    public void verifyPassword(@Field("current_password") String password, Callback<PasswordVerifyResult> callback);

    @FormUrlEncoded
    @POST("/verify_codes")
    public void sendVerifyCodes(@Field("reset") String reset, @Field("phone") String phone, @Field("phone_code") String phoneCode, Callback<Response> response);

    /**
     * Multipart PUT with a verify code and the new password; findPassword below POSTs to the same
     * path with only an email.
     */
    @Multipart
    @PUT("/users/password")
    public void resetPassword(@Part("user[phone]") String phone, @Part("user[phone_code]") String phoneCode, @Part("user[password]") String password, @Part("verify_code") String verifyCode,@Part("with_phone") String withPhone, Callback<AuthUserModel> auth);

    @FormUrlEncoded
    @POST("/users/password")
    public void findPassword(@Field("email") String email, Callback<Response> response);

    /**
     * lnglat[lng] and lnglat[lat] are nested form keys, sent along with an id and the location
     * text.
     */
    @FormUrlEncoded
    @POST("/users/set_location")
    public void setUserLocation(@Field("id") String id, @Field("location") String location, @Field("lnglat[lng]") String lng, @Field("lnglat[lat]") String lat, Callback<Response> response);

    /**
     * Both connect calls share one path: the WeChat form sends a code, the other sends
     * access_token and expires_at.
     */
    @FormUrlEncoded
    @POST("/authentications/connect")
    public void conectWechatAccountAuth(@Field("provider") String provider, @Field("code") String code, Callback<AuthSNSPlatformModel> callback);

    @FormUrlEncoded
    @POST("/authentications/connect")
    public void conectSNSAccountAuth(@Field("provider") String provider, @Field("expires_at") String expires_at, @Field("access_token") String access_token, Callback<AuthSNSPlatformModel> callback);

    /**
     * Signing in follows the same split, code for WeChat and access_token with expires_at
     * otherwise; both forms carry device_token and sign_up_from.
     */
    @FormUrlEncoded
    @POST("/authentications/sign_in")
    public void loginWithWechatAccountAuth(@Field("provider") String provider, @Field("device_token") String device_token, @Field("code") String code, @Field("sign_up_from") String sign_up_from, Callback<AuthUserModel> callback);

    @FormUrlEncoded
    @POST("/authentications/sign_in")
    public void loginWithSNSAccountAuth(@Field("provider") String provider, @Field("expires_at") String expires_at, @Field("device_token") String device_token, @Field("access_token") String access_token, @Field("sign_up_ref") String sign_up_ref, @Field("sign_up_from") String sign_up_from, Callback<AuthUserModel> callback);

    @FormUrlEncoded
    @PUT("/authentications/sign_up")
    public void signupWithSNSAccountAuth(@Field("email") String email, @Field("password") String password, @Field("device_token") String device_token, @Field("auth_registration_token") String auth_registration_token, @Field("sign_up_ref") String sign_up_ref, Callback<AuthUserModel> callback);

    /**
     * Goes out as POST with the id in the path, and the caller's _method value travels in the
     * form.
     */
    @FormUrlEncoded
    @POST("/authentications/{id}")
    public Response removeSNSAccountAuth(@Path("id") String id, @Field("_method") String _method);

    @Multipart
    @PATCH("/user")
    public void updateUserInfo(@Part("user[profile_picture]") TypedFile profilePicture, @Part("user[name]") String name, @Part("user[gender]") String gender, @Part("user[location]") String location, @Part("user[bio]") String bio, Callback<User> callBack);

    /**
     * profile_picture is a String part here, not a file as in updateUserInfo.
     */
    @Multipart
    @PATCH("/user")
    public void updateUserInfoFromWechat(@Part("user[profile_picture]") String profilePicture, @Part("user[name]") String name, Callback<User> callBack);

    /**
     * Nested part names such as user[lnglat[lng]] carry the coordinates, sent with the region,
     * city, district and address parts.
     */
    @Multipart
    @PATCH("/user")
    public void updateUserLocationInfo(@Part("user[lnglat[lng]]")String lng,@Part("user[lnglat[lat]]") String lat,@Part("user[region]") String region,@Part("user[city]")  String city,@Part("user[district]") String district,@Part("user[address]") String address, Callback<User> callBack);

    /**
     * phone, phone_code, email and password go inside user[...], with verify_code outside it, all
     * in one PATCH of /user.
     */
    @Multipart
    @PATCH("/user")
    public void bindLogin(@Part("user[phone]") String phone,@Part("user[phone_code]") String phoneCode,@Part("user[email]") String email,@Part("user[password]") String password,@Part("verify_code") String verifyCode, Callback<User> callBack);

    /**
     * reason is sent as an Integer form field and description as free text; the raw Response is
     * returned.
     */
    @FormUrlEncoded
    @POST("/users/{userId}/report")
    public Response reportUserById(@Path("userId") String userId, @Field("reason") Integer reason, @Field("description") String body);
}

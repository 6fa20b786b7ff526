package app.api;

import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.repository.server.model.AuthTokenModel;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.EmailCheckModel;
import com.seltanex.soltefen.repository.server.model.EmailVerifyResult;
import com.seltanex.soltefen.repository.server.model.FeedbackCategories;
import com.seltanex.soltefen.repository.server.model.FeedbackItemList;
import com.seltanex.soltefen.repository.server.model.MomentsShareServerBean;
import com.seltanex.soltefen.repository.server.model.PasswordVerifyResult;
import com.seltanex.soltefen.repository.server.model.ServerUrls;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.repository.server.model.TimelineMemberSortBean;
import com.seltanex.soltefen.views.pig2019.beans.UserToolboxServerBean;
import com.seltanex.soltefen.views.pig2019.chat.share.bean.ShareInfoBean;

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

public interface SolteFenApi {
    // region User Auth.
    @FormUrlEncoded
    @POST("users")
    Call<AuthUserModel> signUp(@Field("user[email]") String user_email,
                               @Field("user[password]") String user_password,
                               @Field("user[phone]") String phone,
                               @Field("user[phone_code]") String phone_code,
                               @Field("user[sign_up_ref]") String signUpRef,
                               @Field("user[sign_up_from]") String signUpFrom,
                               @Field("user[role]") String role,
                               @Field("device_token") String device_token,
                               @Field("verify_code") String verify_code,
                               @Field("from") String from,
                               @Field("auth_registration_token") String registrationToken,
                               @Field("connect_id") String connect_id);

    /**
     * The user_email argument is sent as user[login], next to user[phone_code].
     */
    @FormUrlEncoded
    @POST("users/sign_in")
    Call<AuthUserModel> signIn(@Field("user[login]") String user_email,
                               @Field("user[phone_code]") String user_phone_code,
                               @Field("user[password]") String user_password,
                               @Field("user[sign_up_ref]") String signUpRef,
                               @Field("verify_code") String verify_code,
                               @Field("device_token") String device_token,
                               @Field("auth_registration_token") String registrationToken);

    /**
     * This shares its endpoint with signInWithSnsToken but sends a code instead of an access
     * token. skipRegister is a boxed Boolean, so null leaves the field out.
     */
    @FormUrlEncoded
    @POST("authentications/sign_in")
    Call<AuthUserModel> signInWithSns(@Field("provider") String provider,
                                      @Field("device_token") String device_token,
                                      @Field("code") String code,
                                      @Field("sign_up_from") String signUpFrom,
                                      @Field("skip_register") Boolean skipRegister);

    @FormUrlEncoded
    @POST("authentications/sign_in")
    Call<AuthUserModel> signInWithSnsToken(@Field("provider") String provider,
                                           @Field("expires_at") String expires_at,
                                           @Field("device_token") String device_token,
                                           @Field("access_token") String access_token,
                                           @Field("sign_up_ref") String signUpRef,
                                           @Field("sign_up_from") String signUpFrom,
                                           @Field("skip_register") Boolean skipRegister);

    @FormUrlEncoded
    @PUT("users")
    Call<AuthTokenModel> changePassword(@Field("current_password") String current_password,
                                        @Field("password") String new_password);

    /**
     * This is multipart rather than form-encoded, and the method is PUT on users/password. Unused
     * parts can be null.
     */
    @Multipart
    @PUT("users/password")
    Call<AuthUserModel> resetPassword(@Part("user[phone]") String phone,
                                  @Part("user[phone_code]") String phone_code,
                                  @Part("user[password]") String password,
                                  @Part("verify_code") String verify_code,
                                  @Part("with_phone") String with_phone);

    @GET("users/login_available")
    Call<EmailCheckModel> checkLoginAvailable(@Query("login") String login, @Query("phone_code") String phone_code);

    /**
     * This shares its endpoint with connectSnsCode and sends an access token with its expiry
     * instead of a code.
     */
    @FormUrlEncoded
    @POST("authentications/connect")
    Call<AuthSNSPlatformModel> connectSnsAccount(@Field("provider") String provider,
                                                 @Field("expires_at") String expires_at,
                                                 @Field("access_token") String access_token);

    @FormUrlEncoded
    @POST("authentications/connect")
    Call<AuthSNSPlatformModel> connectSnsCode(@Field("provider") String provider,
                                                 @Field("code") String code);

    /**
     * This goes out as POST, and the verb the server should apply is carried in the _method field,
     * which the caller supplies.
     */
    @FormUrlEncoded
    @POST("authentications/{id}")
    Call<ResponseBody> unbindSns(@Path("id") String id,
                                 @Field("_method") String method);
    // endregion

    // region User.
    @GET("user/toolbox")
    Call<UserToolboxServerBean> getToolbox();

    @GET("user/devices")
    Call<HashMap<String, String>> getDevices();

    @PUT("user/start_upgrade")
    Call<ResponseBody> startUpgrade();

    /**
     * Several methods PATCH the same user resource, each with its own subset of parts. Null parts
     * are dropped, so only the non-null values are sent.
     */
    @Multipart
    @PATCH("user")
    Call<User> updateAccount(@Part("user[phone]") String phone,
                             @Part("user[phone_code]") String phone_code,
                             @Part("user[email]") String email,
                             @Part("user[password]") String password,
                             @Part("verify_code") String verify_code);

    @Multipart
    @PATCH("user")
    Call<User> updateLocation(@Part("user[lnglat[lng]]") String lng,
                              @Part("user[lnglat[lat]]") String lat,
                              @Part("user[region]") String region,
                              @Part("user[city]") String city,
                              @Part("user[district]") String district,
                              @Part("user[address]") String address);

    @Multipart
    @PATCH("user")
    Call<User> updateProfile(@Part("user[profile_picture]") String profile_picture,
                             @Part("user[gender]") String gender,
                             @Part("user[name]") String name);

    /**
     * A null avatar part is left out, so the text fields can be updated without uploading an
     * image.
     */
    @Multipart
    @PATCH("user")
    Call<User> updateUserInfo(@Part("user[name]") String name,
                             @Part("user[nickname]") String nickname,
                             @Part("user[birthday]") String birthday,
                             @Part("user[gender]") String gender,
                             @Part("user[location]") String location,
                             @Part MultipartBody.Part avatar);

    @Multipart
    @PATCH("user")
    Call<User> updateAvatar(@Part MultipartBody.Part avatar);

    /**
     * This shares its endpoint with updateUtcOffset, which sends utc_offset alone.
     */
    @FormUrlEncoded
    @PUT("user/auth")
    Call<AuthUserModel> updateAuth(@Field("device_token") String device_token,
                                   @Field("utc_offset") String utc_offset);

    /**
     * Unlike the multipart PATCH calls, this sends the whole bean as the PUT body through the
     * converter.
     */
    @PUT("user")
    Call<User> updateMemberSort(@Body TimelineMemberSortBean bean);

    /**
     * This uses the same endpoint as signUp, but identifies the user by the one_step token fields
     * instead of email or phone.
     */
    @POST("users")
    @FormUrlEncoded
    Call<AuthUserModel> oneStepSignUp(@Field("one_step[token]") String token,
                                      @Field("one_step[op_token]") String op_token,
                                      @Field("one_step[operator]") String operator,
                                      @Field("auth_registration_token") String auth_registration_token,
                                      @Field("user[role]") String user_role);

    @PUT("user/register_done")
    Call<ResponseBody> finishRegistration();

    @GET("user")
    Call<User> getUser();

    /**
     * LinkedHashMap keeps entries in insertion order, so reasons stay in the order they were
     * parsed.
     */
    @GET("user/delete_reasons")
    Observable<LinkedHashMap<String,String>> getDeleteReasons();

    @FormUrlEncoded
    @HTTP(method = "POST", path = "user/deactivate", hasBody = true)
    Observable<ResponseBody> deactivateAccount(@Field("reason") String reason,
                                               @Field("password") String password,
                                               @Field("clear_data") boolean clear_data,
                                               @Field("baby_ids[]") List<String> baby_ids);

    /**
     * The result value goes in the query string, and the POST carries no body.
     */
    @POST("user/marked")
    Call<ResponseBody> setMarked(@Query("result") String result);

    /**
     * The smartAlbumId argument is sent under the name source_id.
     */
    @DELETE("notifications/clear_updates")
    Call<ResponseBody> clearUpdates(@Query("source_id") String smartAlbumId);

    @FormUrlEncoded
    @PUT("user/clear_tokens")
    Call<ResponseBody> clearTokens(@Field("token") String accessToken);
    // endregion

    // region Session
    @FormUrlEncoded
    @PUT("session")
    Call<ResponseBody> updateSession(@Field("device_token") String device_token);

    @FormUrlEncoded
    @PUT("user/auth")
    Call<AuthUserModel> updateUtcOffset(@Field("utc_offset") String utc_offset);

    /**
     * This follows the same _method pattern as unbindSns: the request is POST and the field names
     * the verb.
     */
    @FormUrlEncoded
    @POST("users/sign_out")
    Call<ResponseBody> signOut(@Field("auth_token") String auth_token,
                               @Field("_method") String _method);
    // endregion

    // region Verify
    @FormUrlEncoded
    @POST("verify_codes/verify")
    Call<ResponseBody> verifyCode(@Field("phone") String phone,
                                  @Field("phone_code") String phone_code,
                                  @Field("verify_code") String verify_code);

    @FormUrlEncoded
    @POST("verify_email")
    Call<ResponseBody> verifyEmail(@Field("email") String email,
                                   @Field("password") String password);

    @FormUrlEncoded
    @POST("verify_codes")
    Call<ResponseBody> requestVerifyCode(@Field("reset") String reset,
                                         @Field("phone") String phone,
                                         @Field("phone_code") String phone_code);

    /**
     * The argument named code is sent as current_password.
     */
    @FormUrlEncoded
    @POST("verify_email/password")
    Call<PasswordVerifyResult> verifyPassword(@Field("current_password") String code);

    @GET("verify_email/status")
    Call<EmailVerifyResult> getEmailVerifyStatus();

    @FormUrlEncoded
    @POST("users/password")
    Call<ResponseBody> requestPasswordReset(@Field("email") String email);
    // endregion

    @GET("hello")
    @Headers("isAuthorizable: false")
    Call<ServerUrls> hello();

    // region Feedback
    @Multipart
    @POST("feedbacks")
    Observable<ResponseBody> feedback(@Part("feedback[device_id]") String device_id,
                                 @Part("feedback[content]") String content,
                                 @Part("feedback[reply_to]") String reply_to,
                                 @Part("feedback[category]") String category,
                                 @Part("feedback[baby_id]") long baby_id,
                                 @Part("feedback[attachments][]") List<String> attachments);

    /**
     * page is a primitive int, so it is always sent.
     */
    @GET("feedbacks")
    Call<FeedbackItemList> getFeedbacks(@Query("page") int num);

    @GET("feedbacks/categories")
    Call<FeedbackCategories> getFeedbackCategories();
    // endregion

    // region Moments Share
    @GET("shares/icon")
    Observable<ShareIconListModel> getShareIcons();

    @GET("shares/{id}")
    Call<MomentsShareServerBean> getShare(@Path("id") String id);

    /**
     * Each id in the array becomes a separate share[sharable_ids][] field. The coordinates are
     * boxed, so null values leave them out.
     */
    @FormUrlEncoded
    @POST("shares")
    Call<ShareInfoBean> createShare(
            @Field("share[sharable_type]") String sharable_type,
            @Field("share[sharable_ids][]") String[] sharable_ids,
            @Field("share[location][name]") String location_name,
            @Field("share[location][lat]") Double location_lat,
            @Field("share[location][lng]") Double location_lng,
            @Field("share[location][coordinate_type]") String coordinate_type);
    // endregion
}

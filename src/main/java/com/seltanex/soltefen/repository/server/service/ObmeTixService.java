package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.ObmeTixCreateBean;
import com.seltanex.soltefen.server.model.TimecapsulesContainer;
import com.seltanex.soltefen.views.letter.mailbox.model.Letters4ServerMore;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;
import com.seltanex.soltefen.views.timecaps.bean.TimecapTypeForServer;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Time capsule (future letter) endpoints of the API server, used by ObmeTixServerFactory.
 */
public interface ObmeTixService {

    @POST("babies/{baby_id}/time_capsules")
    Call<ObmeTix> create(@Path("baby_id") long babyId, @Body ObmeTixCreateBean capsule);

    /** Replaces the capsule's fields with the body; the server answers 204. */
    @PATCH("time_capsules/{obmetix_id}")
    Call<ResponseBody> update(@Path("obmetix_id") String obmetixId, @Body ObmeTixCreateBean capsule);

    /** Null fields are left out, so only the given ones change. */
    @FormUrlEncoded
    @PATCH("time_capsules/{obmetix_id}")
    Call<ObmeTix> update(@Path("obmetix_id") String obmetixId,
                         @Field("time_capsule[caption]") String caption,
                         @Field("time_capsule[location]") String location,
                         @Field("time_capsule[with_whom]") String withWhom,
                         @Field("time_capsule[reveal_on]") String revealOn,
                         @Field("time_capsule[privacy]") String privacy,
                         @Field("time_capsule[reveal_case]") String revealCase,
                         @Field("time_capsule[mail_to]") String mailTo,
                         @Field("time_capsule[content]") String content);

    /** method: "DELETE" (sent as the _method override). */
    @FormUrlEncoded
    @POST("time_capsules/{obmetix_id}")
    Call<ResponseBody> directDeleteObmetixById(@Path("obmetix_id") String obmetixId, @Field("_method") String method);

    /** One page of capsules of the mail type changed since the cursor; next_since is the next cursor. */
    @GET("babies/{babyId}/time_capsules/updates")
    Call<TimecapsulesContainer> getObmetixList(@Path("babyId") long babyId, @Query("since") long sinceId,
                                               @Query("mail_type") String mailType);

    /** Moves the capsules (ids in one comma-separated field) to another mail type. */
    @FormUrlEncoded
    @POST("babies/{babyId}/time_capsules/transfer")
    Call<ResponseBody> batchTransfer(@Path("babyId") long babyId,
                                     @Field("time_capsule[time_capsule_ids]") String capsuleIds,
                                     @Field("time_capsule[mail_type]") String mailType);

    /** method: "DELETE" (sent as the _method override); ids in one comma-separated field. */
    @FormUrlEncoded
    @POST("babies/{babyId}/time_capsules/batches")
    Call<ResponseBody> batchDelete(@Path("babyId") long babyId, @Field("_method") String method,
                                   @Field("time_capsule[time_capsule_ids]") String capsuleIds);

    @GET("babies/{babyId}/time_capsules/preview")
    Call<TimecapTypeForServer> getTypeList(@Path("babyId") long babyId);

    @GET("babies/{id}/time_capsules/all")
    Call<LettersForServer> getLetters(@Path("id") long babyId, @Query("last_updated_at") String lastUpdatedAt, @Query("with_blocked") boolean withBlocked);

    @GET("babies/{id}/time_capsules/updates")
    Call<Letters4ServerMore> getLettersMore(@Path("id") long babyId, @Query("mail_type") String mailType);
}

package app.api;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.ObmeTixCreateBean;
import com.seltanex.soltefen.views.letter.mailbox.model.Letters4ServerMore;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;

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

public interface EventServerApi {

    @GET("babies/{id}/time_capsules/all")
    Call<LettersForServer> getTimeCapsules(@Path("id") long id, @Query("type") String type, @Query("with_blocked") boolean withBlocked);

    @POST("babies/{baby_id}/time_capsules")
    Call<ObmeTix> createObmeTix(@Path("baby_id") long babyId, @Body ObmeTixCreateBean obmeTixCreateBean);

    /**
     * Each null argument leaves its time_capsule[...] field out of the form, so only non-null
     * values reach the server.
     */
    @FormUrlEncoded
    @PATCH("time_capsules/{obmetix_id}")
    Call<ObmeTix> updateObmeTix(@Path("obmetix_id") String obmetixId, @Field("time_capsule[caption]") String caption, @Field("time_capsule[location]") String location, @Field("time_capsule[with_whom]") String with_whom, @Field("time_capsule[reveal_on]") String reveal_on, @Field("time_capsule[privacy]") String privacy, @Field("time_capsule[reveal_case]") String reveal_case, @Field("time_capsule[mail_to]") String mail_to, @Field("time_capsule[content]") String content);

    /**
     * Same path as updateObmeTix, but the body is built from ObmeTixCreateBean instead of
     * form fields.
     */
    @PATCH("time_capsules/{obmetix_id}")
    Call<ResponseBody> updateObmeTixBody(@Path("obmetix_id") String obmetixId, @Body ObmeTixCreateBean body);

    /**
     * Deletion goes out as a POST with the verb carried in the _method field.
     */
    @FormUrlEncoded
    @POST("time_capsules/{obmetix_id}")
    Call<ResponseBody> deleteObmeTix(@Path("obmetix_id") String obmetixId, @Field("_method") String _method);

    @GET("babies/{id}/time_capsules/updates")
    Call<Letters4ServerMore> getObmeTixUpdates(@Path("id") long id, @Query("mail_type") String type);

}

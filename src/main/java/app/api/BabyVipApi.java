/*
 * Declares Retrofit endpoints under vips, contractorders, babies, snapshot, baby_credits,
 * discovery and payments, each resolved against the client's base URL. Observable methods need an
 * RxJava 1 call adapter on the Retrofit instance and send nothing until subscribed; Call methods
 * run through execute or enqueue. FormUrlEncoded methods send their Field values as the request
 * body, and Body methods pass their object through the configured converter. Some paths are
 * declared twice with different result types or wrappers, so one response can be read into either
 * form.
 */
package app.api;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.server.model.BabySpaceOverflowServerBean;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.repository.server.model.OverseaVipStateBean;
import com.seltanex.soltefen.repository.server.model.PigVipStateBean;
import com.seltanex.soltefen.server.model.VIPDiscountServerBean;
import com.seltanex.soltefen.views.baby.backup.model.Snapshot;
import com.seltanex.soltefen.views.baby.change_privacy.model.BatchPrivacyRequest;
import com.seltanex.soltefen.views.baby.change_privacy.model.PrivacyCount;
import com.seltanex.soltefen.views.deduplicate.data.DeduplicateDataItem;
import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.video_space.models.ConsumeToServerList;
import com.seltanex.soltefen.views.video_space.models.MainlandSubStateInfo;
import com.seltanex.soltefen.views.video_space.models.PayConfig;
import com.seltanex.soltefen.views.video_space.models.RedEnvelopeList;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BabyVipApi {
    @GET("vips/overflow")
    Observable<BabySpaceOverflowServerBean> getVipOverflow(@Query("baby_id") long baby_id);

    /**
     * The baby id fills the path and the rest go as form fields; a null String field is left out
     * of the body, while use_balance and quantity are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST("vips/{baby_id}/pay")
    Observable<PayConfig> payVip(@Path("baby_id") long baby_id,
                                 @Field("version") String version,
                                 @Field("pay_type") String pay_type,
                                 @Field("variant_id") String variant_id,
                                 @Field("use_balance") boolean use_balance,
                                 @Field("quantity") int quantity,
                                 @Field("client_ip") String client_ip);

    @GET("contractorders/info")
    Call<MainlandSubStateInfo> getContractOrderInfo();

    @FormUrlEncoded
    @POST("contractorders")
    Observable<PayConfig> createContractOrder(@Field("baby_id") long baby_id,
                                              @Field("version") String version,
                                              @Field("subscribed_plan_id") String subscribed_plan_id,
                                              @Field("client_ip") String client_ip,
                                              @Field("discount") String discount,
                                              @Field("use_balance") boolean use_balance);

    /**
     * baby_ids is one form value, so several ids reach the server only as the single string the
     * caller built.
     */
    @FormUrlEncoded
    @POST("vips/connect")
    Call<ResponseBody> connectVips(@Field("baby_ids") String baby_ids);

    @FormUrlEncoded
    @POST("vips/disconnect")
    Call<ResponseBody> disconnectVips(@Field("baby_ids") String baby_ids);

    @POST("babies/{id}/archive_form")
    Call<ResponseBody> archiveBabyForm(@Path("id") String baby_id,
                                       @Body Map<String, String> bodyMap);

    /**
     * This and getPigVipState both call GET vips/babies with the same query and differ only in the
     * bean the converter fills; a null baby_id drops the query parameter.
     */
    @GET("vips/babies")
    Call<OverseaVipStateBean> getOverseaVipState(@Query("baby_id") Long baby_id);

    @GET("vips/babies")
    Call<PigVipStateBean> getPigVipState(@Query("baby_id") Long baby_id);

    /**
     * The reason goes under the literal form key payment[refund_reason], which Retrofit
     * URL-encodes like any other key.
     */
    @FormUrlEncoded
    @POST("payments/{id}/refund")
    Call<ResponseBody> refundPayment(@Path("id") Long baby_id, @Field("payment[refund_reason]") String reason);

    /**
     * baby_id is boxed but bound to the path, so null makes Retrofit throw
     * IllegalArgumentException when building the request, whereas a null probation or used_for
     * only omits that query parameter.
     */
    @GET("vips/{baby_id}/info")
    Call<CyteTroStateBean> getVipInfo(@Path("baby_id") Long baby_id,
                                                 @Query("probation") Boolean probation,
                                                 @Query("used_for") String used_for
    );

    @GET("snapshot")
    Call<Snapshot> getSnapshot(@Query("baby_id") String baby_id);

    /**
     * The whole list bean becomes the request body through the converter, and the returned
     * ResponseBody must be closed by whoever reads it.
     */
    @POST("vips/google_pay/verify")
    Call<ResponseBody> verifyGooglePay(@Body ConsumeToServerList items);

    /**
     * v and page are primitives and always appended, e.g. v 1 and page 2 give ...&v=1&page=2 after
     * baby_id.
     */
    @GET("baby_credits")
    Call<RedEnvelopeList> getBabyCredits(@Query("baby_id") String baby_id, @Query("v") int v, @Query("page") int page);

    @FormUrlEncoded
    @PUT("babies/{id}/time_zone")
    Call<ResponseBody> updateBabyTimeZone(@Path("id") String baby_id, @Field("baby[utc_offset]") String utc_offset);

    @FormUrlEncoded
    @POST("snapshot")
    Call<ResponseBody> createSnapshot(@Field("baby_id") String id);

    @GET("discovery/family_search")
    Call<List<FindChildrenServerBean>> searchFamily(@Query("id") String query);

    @GET("babies/{id}/duplicate_moments")
    Call<List<DeduplicateDataItem>> getDuplicateMoments(@Path("id") long id);

    @GET("babies")
    Call<List<Baby>> getBabies(@Query("baby_friend") boolean baby_friend);

    /**
     * Same endpoint as getBabyVipQuota: use this form inside Rx chains and the Call form for
     * direct execute or enqueue.
     */
    @GET("babies/{id}/vip")
    Observable<BabyVideoQuotaModel> getBabyVipQuotaObservable(@Path("id") String id);

    @GET("babies/{id}/vip")
    Call<BabyVideoQuotaModel> getBabyVipQuota(@Path("id") String id);

    @POST("babies/{id}/batch_moments_privacy")
    Call<ResponseBody> batchUpdateMomentsPrivacy(@Path("id") long baby_id, @Body BatchPrivacyRequest batchPrivacyRequest);

    @GET("babies/{id}/privacy_moments_count")
    Call<PrivacyCount> getPrivacyMomentsCount(@Path("id") long baby_id);

    @GET("vips/discount")
    Observable<VIPDiscountServerBean> getVipDiscount();

    @GET("babies/{id}/time_capsules/accidents")
    Observable<ObmeTixAccidents> getObmeTixAccidents(@Path("id") long baby_id);

    @GET("discovery/search")
    Call<List<BuddySearch>> searchBuddies(@Query("identifier") String query, @Query("v") int v);

}

/*
 * Declares baby-related REST calls as a Retrofit interface: creating, reading, editing and
 * deleting babies, VIP quota, payment and subscription, credits, snapshots, family search,
 * timeline archiving and insurance records. Methods returning Call are run by the caller with
 * execute or enqueue, while those returning Observable send the request when subscribed. Paths
 * resolve against the base URL of the Retrofit instance that creates the service, and replies are
 * converted into the named beans by its converter.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceModels;
import com.seltanex.soltefen.server.model.BabySpaceOverflowServerBean;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.repository.server.model.OverseaVipStateBean;
import com.seltanex.soltefen.repository.server.model.PigVipStateBean;
import com.seltanex.soltefen.server.model.VIPDiscountServerBean;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.VideoSpace.models.ConsumeToServerList;
import com.seltanex.soltefen.views.VideoSpace.models.MainlandSubStateInfo;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.views.video_space.models.RedEnvelopeList;
import com.seltanex.soltefen.views.baby.backup.model.Snapshot;
import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean;

import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BabyService {

    /**
     * Each baby field goes as its own text part keyed baby[...]. The avatar part may come from
     * ServerHelper.getPartFromPath, and Retrofit leaves a null avatar out of the body, so a baby
     * can be created without a picture.
     */
    @Multipart
    @POST("babies")
    Call<Baby> create(@Part("baby[utc_offset]") String utc_offset,
                      @Part("baby[gender]") String gender,
                      @Part("baby[name]") String fullName,
                      @Part("baby[last_name]") String lastName,
                      @Part("baby[first_name]") String firstName,
                      @Part("baby[address]") String parentName,
                      @Part("baby[relation]") String relation,
                      @Part("baby[birthday]") String birthday,
                      @Part MultipartBody.Part avatar);

	/**
	 * The baby id travels as a query parameter here, while the babies/{id}/vip calls below put it
	 * in the path.
	 */
	@GET("vips/overflow")
	Observable<BabySpaceOverflowServerBean> getBabySpaceOverFlow(@Query("baby_id") long baby_id);

    /**
     * The same endpoint is declared twice, once as an Observable for reactive callers and once as
     * a Call, with the id passed as a string path segment.
     */
    @GET("babies/{id}/vip")
    Observable<BabyVideoQuotaModel> rxGetBabyVip(@Path("id") String baby_id);

    @GET("babies/{id}/vip")
    Call<BabyVideoQuotaModel> getBabyVip(@Path("id") String baby_id);

    @GET("contractorders/info")
    Call<MainlandSubStateInfo> getMainlandSubStateInfo();

    /**
     * 获取积分列表
     * @param baby_id 通过特定baby id获取credit列表
     * @param v version号
     * @param page 结果分页
     */
    @GET("baby_credits")
    Call<RedEnvelopeList> getBabyCredits(@Query("baby_id") String baby_id,
                                         @Query("v") int v,
                                         @Query("page") int page);

    /**
     * Form-encoded VIP purchase request. The boolean and int fields are sent as their text values,
     * for example use_balance=true&quantity=1, and the reply is parsed into PayConfig.
     */
    @FormUrlEncoded
    @POST("vips/{baby_id}/pay")
    Observable<PayConfig> getVIPPayConfig(@Path("baby_id") long baby_id,
									 @Field("version") String version,
									 @Field("pay_type") String pay_type,
									 @Field("variant_id") String variant_id,
									 @Field("use_balance") boolean use_balance,
									 @Field("quantity") int quantity,
									 @Field("client_ip") String client_ip);

    /**
     * Unlike the form calls, the whole ConsumeToServerList is serialised into the request body by
     * the converter, and the raw ResponseBody comes back unparsed.
     */
    @POST("vips/google_pay/verify")
    Call<ResponseBody> googlePayVerify(@Body ConsumeToServerList subscribeList);

    /**
     * Posts to contractorders rather than vips, with baby_id in the form body instead of the path.
     */
    @FormUrlEncoded
    @POST("contractorders")
    Observable<PayConfig> getWechatSubscribeConfig(@Field("baby_id") long baby_id,
                                                   @Field("version") String version,
                                                   @Field("subscribed_plan_id") String subscribed_plan_id,
                                                   @Field("client_ip") String client_ip,
                                                   @Field("discount") String discount,
                                                   @Field("use_balance") boolean use_balance);

	/**
	 * 获取海外Baby的VIP状态及信息
	 */
    @GET("vips/babies")
    Call<OverseaVipStateBean> getOverseaVIPState(@Query("baby_id") Long baby_id);

    /**
     * Same path and query as getOverseaVIPState; only the bean the reply is mapped into differs.
     * Because baby_id is a boxed Long, passing null drops the query parameter entirely.
     */
    @GET("vips/babies")
    Call<PigVipStateBean> getPigVIPState(@Query("baby_id") Long baby_id);

    /**
     * A null probation or used_for is omitted from the query string, since both are object types.
     */
    @GET("vips/{baby_id}/info")
    Call<CyteTroStateBean> getVIPPromotion(@Path("baby_id") Long baby_id, @Query("probation") Boolean probation, @Query("used_for") String used_for);

    /** The same answer in the form the VIP plus screen reads it. */
    @GET("vips/{baby_id}/info")
    Call<com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean> getVipPlusState(@Path("baby_id") Long baby_id, @Query("probation") Boolean probation, @Query("used_for") String used_for);

	/**
	 * baby_ids is a single form field that holds every id in one string; the caller builds that
	 * string.
	 */
	@FormUrlEncoded
	@POST("vips/connect")
	Call<ResponseBody> setVIPSelectBaby(@Field("baby_ids") String fullBabyIds);

	@FormUrlEncoded
	@POST("vips/disconnect")
	Call<ResponseBody> setVIPUnSelectBaby(@Field("baby_ids") String fullBabyIds);

	@GET("vips/discount")
	Observable<VIPDiscountServerBean> getVipDiscount();

	@FormUrlEncoded
	@POST("payments/{id}/refund")
    Call<ResponseBody> refundVIP(@Path("id") Long payment_id, @Field("payment[refund_reason]") String reason);

    /**
     * rxGet and get hit the same babies/{id} resource; which one to use depends on whether the
     * caller composes Observables or manages a Call.
     */
    @GET("babies/{id}")
    Observable<Baby> rxGet(@Path("id") long babyId);

    @GET("babies/{id}")
    Call<Baby> get(@Path("id") long babyId);

    @GET("babies")
    Call<List<Baby>> getBabies(@Query("baby_friend") boolean baby_friend);

    /**
     * Only the offset is sent, as the form field baby[utc_offset], to the time_zone sub-resource
     * of the baby.
     */
    @FormUrlEncoded
    @PUT("babies/{id}/time_zone")
    Call<ResponseBody> timezone(@Path("id") String babyId, @Field("baby[utc_offset]") String utc_offset);

    /**
     * Parts the caller leaves null are omitted by Retrofit, so only the supplied fields and images
     * go into the PUT. updateBackground below sends just the background part.
     */
    @Multipart
    @PUT("babies/{id}")
    Call<Baby> update(@Path("id") String babyId,
                      @Part("baby[first_name]") String firstName,
                      @Part("baby[last_name]") String lastName,
                      @Part("baby[name]") String fullName,
                      @Part("baby[gender]") String gender,
                      @Part("baby[birthday]") String dueDate,
                      @Part MultipartBody.Part avatar,
                      @Part MultipartBody.Part background);

    @Multipart
    @PUT("babies/{id}")
    Call<Baby> updateBackground(@Path("id") String babyId,
                      @Part MultipartBody.Part background);

    @GET("discovery/search")
    Call<List<BuddySearch>> listSearchByBabyIdentifier(@Query("identifier") String searchBaby, @Query("v") int version);

    /**
     * The request goes out as a POST, and the verb to apply travels in the _method form field
     * (ServerHelper.HTTP_DELETE holds the text DELETE). confirm is sent as a second form field.
     */
    @FormUrlEncoded
    @POST("babies/{id}")
    Call<ResponseBody> delete(@Path("id") String babyId, @Field("confirm") String defaultBaby, @Field("_method") String delete);

    /**
     * postSnapshot and getSnapshot share the snapshot path. They differ only in verb and in
     * sending baby_id as a form field versus a query parameter.
     */
    @FormUrlEncoded
    @POST("snapshot")
    Call<ResponseBody> postSnapshot(@Field("baby_id") String baby_id);

    @GET("snapshot")
    Call<Snapshot> getSnapshot(@Query("baby_id") String baby_id);

    @GET("babies/{id}/time_capsules/accidents")
    Observable<ObmeTixAccidents> getObmeTixAccidents(@Path("id") long baby_id);


	/**
	 * The argument named user_id is sent as the query parameter id.
	 */
	@GET("discovery/family_search")
	Call<List<FindChildrenServerBean>> familySearch(@Query("id") String user_id);

	/**
	 * The whole map is serialised into the request body by the converter, so its entries become
	 * the body's fields.
	 */
	@POST("babies/{id}/archive_form")
	Call<ResponseBody> archiveTimeline(@Path("id") String baby_id, @Body Map<String, String> archiveParams);


	/** Path follows the neighbouring endpoints' resource naming (plural resource, id in the path). */
	@GET("insurances/{id}")
	Observable<InsuranceModel> getInsurance(@Path("id") String insuranceId);

	/** Path follows the neighbouring endpoints' resource naming (plural resource, id in the path). */
	@GET("insurances")
	Observable<InsuranceModels> getInsurances();

	/** Path follows the neighbouring endpoints' resource naming (plural resource, id in the path). */
	@FormUrlEncoded
	@PUT("insurances/{id}")
	Observable<InsuranceModel> editInsurance(@Path("id") String insuranceId,
											 @Field("insurance[insure_user_name]") String insureName,
											 @Field("insurance[insure_user_number]") String insureNumber,
											 @Field("insurance[insure_user_phone]") String insurePhone,
											 @Field("insurance[insured_user_name]") String insuredName,
											 @Field("insurance[insured_user_number]") String insuredNumber,
											 @Field("insurance[insured_user_gender]") String insuredGender,
											 @Field("insurance[insured_user_birthday]") Date insuredBirthday,
											 @Field("insurance[address]") String address);

	/** Path follows the neighbouring endpoints' resource naming (plural resource, id in the path). */
	@FormUrlEncoded
	@POST("insurances")
	Observable<InsuranceModel> createInsurance(@Field("insurance[variant_id]") long variantId,
											   @Field("insurance[insure_user_name]") String insureName,
											   @Field("insurance[insure_user_number]") String insureNumber,
											   @Field("insurance[insure_user_phone]") String insurePhone,
											   @Field("insurance[insured_user_name]") String insuredName,
											   @Field("insurance[insured_user_number]") String insuredNumber,
											   @Field("insurance[insured_user_gender]") String insuredGender,
											   @Field("insurance[insured_user_birthday]") Date insuredBirthday,
											   @Field("insurance[address]") String address);

}

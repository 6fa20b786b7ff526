package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.Snapshot;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.helper.ServerHelper;
import com.seltanex.soltefen.repository.server.model.OverseaVipStateBean;
import com.seltanex.soltefen.repository.server.model.PigVipStateBean;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.service.BabyService;
import com.seltanex.soltefen.server.model.BabyCanCreateModel;
import com.seltanex.soltefen.server.model.BabyQAModel;
import com.seltanex.soltefen.server.model.BabySpaceOverflowServerBean;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.server.model.VIPDiscountServerBean;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.VideoSpace.models.ConsumeToServerList;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.views.baby.change_privacy.model.BatchPrivacyRequest;
import com.seltanex.soltefen.views.baby.change_privacy.model.PrivacyCount;
import com.seltanex.soltefen.views.babycircle.circlemanage.bean.BabyCountPage;
import com.seltanex.soltefen.views.deduplicate.data.DeduplicateDataItem;
import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.network.ServerCallback;
import app.network.ServerCallback2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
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
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Baby calls: create, read, edit and delete a baby, its address and access question, the
 * buddy/family searches, the baby's counts and snapshot, and the VIP state and payment orders of a
 * baby. Built on BabyService; results go to a THDataCallback or, for the newer screens, to an
 * app.network.ServerCallback. The sync variants block, so they must run off the main thread.
 */
public class BabyServerFactory {

    /** Search api version sent with discovery searches. */
    private static final int SEARCH_VERSION = 2;

    /**
     * Baby endpoints that BabyService doesn't declare.
     */
    public interface BabyExtraService {
        @GET("babies/{id}/counts")
        Call<BabyCount> getBabyCount(@Path("id") String babyId);

        @GET("babies/counts")
        Call<BabyCountPage> getAllBabyCount();

        @GET("babies/can_create")
        Observable<BabyCanCreateModel> queryBabyCanCreate();

        @FormUrlEncoded
        @POST("babies/{id}/buddy")
        Call<ResponseBody> deleteBuddy(@Path("id") String babyId, @Field("_method") String method);

        @GET("discovery/search")
        Call<List<BuddySearch>> listSearch(@Query("keyword") String keyword, @Query("v") int version, @Query("baby_id") String babyId);

        @FormUrlEncoded
        @POST("babies/{id}/upload_hint")
        Observable<ResponseBody> uploadHint(@Path("id") long babyId, @Field("uploaded_address") String uploadedAddress, @Field("record_count") int recordCount);

        @GET("babies/{id}/friend_recommends")
        Observable<FriendRecommendServerBean> getBabyFriendRecommends(@Path("id") long babyId, @Query("page") int page);

        @GET("baby_circles/friend_recommends")
        Observable<FriendRecommendServerBean> getFriendCircleRecommends(@Query("page") int page);

        /** The same answer in the form the friend list reads it. */
        @GET("baby_circles/friend_recommends")
        Observable<com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean> getFriendCircleRecommendList(@Query("page") int page);

        @Multipart
        @PUT("babies/{id}")
        Call<Baby> updateAvatar(@Path("id") String babyId, @Part okhttp3.MultipartBody.Part avatar);

        @FormUrlEncoded
        @PUT("babies/{id}")
        Call<Baby> updateLocation(@Path("id") String babyId, @Field("baby[latitude]") String lat, @Field("baby[longitude]") String lng, @Field("baby[location]") String address);

        @GET("babies/available_addresses")
        Call<String[]> availableAddresses(@Query("first_name") String firstName, @Query("last_name") String lastName, @Query("name") String name, @Query("birthday") String birthday);

        @GET("babies/available_addresses")
        Call<Map<String, Boolean>> availableAddress(@Query("address") String address);

        @GET("babies/{id}/access_question")
        Call<BabyQAModel> getAccessQuestionAndAnswer(@Path("id") String babyId);

        @FormUrlEncoded
        @PUT("babies/{id}")
        Call<Baby> updateAddressAndQuestion(@Path("id") String babyId,
                                            @Field("baby[address]") String address,
                                            @Field("baby[only_me]") String onlyMe,
                                            @Field("baby[question]") String question,
                                            @Field("baby[answer]") String answer);

        @FormUrlEncoded
        @PUT("babies/{id}")
        Call<Baby> updateAddress(@Path("id") String babyId, @Field("baby[address]") String address);

        /** A null value is left out of the form. */
        @FormUrlEncoded
        @PUT("babies/{id}")
        Call<Baby> updateTimelineVisibility(@Path("id") String babyId, @Field("baby[timeline_visibility]") Integer timelineVisibility,
                                            @Field("baby[friend_visibility]") Integer friendVisibility);

        @FormUrlEncoded
        @PUT("babies/{id}")
        Call<Baby> updateBeRecommend(@Path("id") String babyId, @Field("baby[be_recommend]") boolean beRecommend);

        @GET("babies/{id}/duplicate_moments")
        Call<List<DeduplicateDataItem>> getDuplicateMoments(@Path("id") long babyId);

        @POST("babies/{id}/batch_moments_privacy")
        Call<ResponseBody> batchUpdateMomentsPrivacy(@Path("id") long babyId, @Body BatchPrivacyRequest request);

        @GET("babies/{id}/privacy_moments_count")
        Call<PrivacyCount> getPrivacyMomentsCount(@Path("id") long babyId);

        @FormUrlEncoded
        @POST("babies/{id}/turn_over")
        Call<MemberInvitationBean> turnOverAccount(@Path("id") String babyId,
                                                   @Field("phone_code") String phoneCode,
                                                   @Field("phone") String phone,
                                                   @Field("verify_code") String verifyCode,
                                                   @Field("turn_over_remind") boolean turnOverRemind);
    }

    private static BabyService service() {
        return ServerServiceFactory.getBabyService();
    }

    private static BabyExtraService extraService() {
        return THNetworkHelper.getRetrofit().create(BabyExtraService.class);
    }

    private static <T> THRetrofitCallback<T> cb(THDataCallback<T> callback) {
        return new THRetrofitCallback<>(callback);
    }

    @SuppressWarnings("unchecked")
    private static <T> retrofit2.Callback<T> cb(ServerCallback callback) {
        return (retrofit2.Callback<T>) new ServerCallback2(callback);
    }

    private static <T> T execute(Call<T> call) {
        try {
            return call.execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    /** Raw offset of the default zone in seconds, e.g. "28800" for UTC+8. */
    private static String utcOffset() {
        return String.valueOf(TimeZone.getDefault().getRawOffset() / 1000);
    }

    // ------------------------------------------------------------------ babies

    /** Creates the baby; empty fields are left out, the avatar comes from its local file. */
    public static void create(Baby baby, THDataCallback<Baby> callback) {
        service().create(utcOffset(),
                emptyToNull(baby.getGender()),
                emptyToNull(baby.getNickname()),
                emptyToNull(baby.getLastName()),
                emptyToNull(baby.getFirstName()),
                emptyToNull(baby.getAddress()),
                emptyToNull(baby.relation),
                emptyToNull(baby.getBirthdayString()),
                ServerHelper.getPartFromPath(baby.getLocalAvatar(), "baby[avatar]"))
                .enqueue(cb(callback));
    }

    /**
     * Empty first and last names are sent as "" (cleared); empty nickname, gender and birthday are
     * left unchanged.
     */
    public static void update(long babyId, String firstName, String lastName, String nickName, String gender, String birthday,
                              String avatarPath, String backgroundPath, THDataCallback<Baby> callback) {
        service().update(String.valueOf(babyId),
                firstName == null ? "" : firstName,
                lastName == null ? "" : lastName,
                emptyToNull(nickName),
                emptyToNull(gender),
                emptyToNull(birthday),
                ServerHelper.getPartFromPath(avatarPath, "baby[avatar]"),
                ServerHelper.getPartFromPath(backgroundPath, "baby[background]"))
                .enqueue(cb(callback));
    }

    public static void updateAvatar(long babyId, String avatarPath, THDataCallback<Baby> callback) {
        extraService().updateAvatar(String.valueOf(babyId), ServerHelper.getPartFromPath(avatarPath, "baby[avatar]")).enqueue(cb(callback));
    }

    public static void updateBackground(long babyId, String path, THDataCallback<Baby> callback) {
        service().updateBackground(String.valueOf(babyId), ServerHelper.getPartFromPath(path, "baby[background]")).enqueue(cb(callback));
    }

    public static void updateLocation(long babyId, double lng, double lat, String address, THDataCallback<Baby> callback) {
        extraService().updateLocation(String.valueOf(babyId), String.valueOf(lat), String.valueOf(lng), address).enqueue(cb(callback));
    }

    /** Sends this device's time zone as the baby's. */
    public static void updateBabyTimezone(long babyId, ServerCallback callback) {
        service().timezone(String.valueOf(babyId), utcOffset()).enqueue(cb(callback));
    }

    /**
     * Posts the picture chosen as the baby's avatar as a moment too (the local file if there is
     * one, otherwise the one from the net), on the io scheduler.
     */
    public static void uploadAvatarToMoment(final long babyId, String filePathFromLocal, String filePathFromNet) {
        Single.just(TextUtils.isEmpty(filePathFromLocal) ? filePathFromNet : filePathFromLocal)
                .observeOn(Schedulers.io())
                .subscribe(filePath -> {
                    Baby baby = BabyProvider.getInstance().getBabyById(babyId);
                    NMoment moment = NMomentFactory.getInstance().createMoment(babyId, filePath, 0, new Date(),
                            baby != null ? baby.getRelation() : null, null, null, null, "picture");
                    moment.baby_avatar = true;
                    MomentPostOffice.deliverMoment(null, null, moment, "baby_avatar");
                }, Throwable::printStackTrace);
    }

    /** Deletes the baby; password confirms it. */
    public static void delete(long babyId, String password, THDataCallback<ResponseBody> callback) {
        service().delete(String.valueOf(babyId), password, "delete").enqueue(cb(callback));
    }

    /** Stops following the baby. */
    public static void deleteBuddy(long babyId, THDataCallback<ResponseBody> callback) {
        extraService().deleteBuddy(String.valueOf(babyId), "delete").enqueue(cb(callback));
    }

    public static Observable<Baby> getBabyById(long babyId) {
        return service().rxGet(babyId);
    }

    public static void getBabyById(long babyId, THDataCallback<Baby> callback) {
        service().get(babyId).enqueue(cb(callback));
    }

    /** The babies the user follows or belongs to. */
    public static void getBabies(THDataCallback<List<Baby>> callback) {
        service().getBabies(true).enqueue(cb(callback));
    }

    public static void fetchBabyList(ServerCallback callback) {
        service().getBabies(true).enqueue(cb(callback));
    }

    public static List<Baby> getBabies() {
        return execute(service().getBabies(true));
    }

    public static List<Baby> fetchBabyListSync() {
        return execute(service().getBabies(true));
    }

    public static Observable<BabyCanCreateModel> queryBabyCanCreate() {
        return extraService().queryBabyCanCreate();
    }

    public static BabyCountPage getAllBabyCount() {
        THNetworkHelper.checkNetworkMultiRequest("C20");
        return execute(extraService().getAllBabyCount());
    }

    public static void getBabyCount(long babyId, THDataCallback<BabyCount> callback) {
        THNetworkHelper.checkNetworkMultiRequest("C18");
        extraService().getBabyCount(String.valueOf(babyId)).enqueue(cb(callback));
    }

    public static BabyCount getBabyCount(long babyId) {
        THNetworkHelper.checkNetworkMultiRequest("C19");
        return execute(extraService().getBabyCount(String.valueOf(babyId)));
    }

    public static Observable<ResponseBody> uploadHint(long babyId, String uploadedAddress, int recordCount) {
        return extraService().uploadHint(babyId, uploadedAddress, recordCount);
    }

    // ------------------------------------------------------------------ address and access question

    /** Addresses (web page names) still free for the baby's names and birthday. */
    public static void availableAddresses(Baby baby, THDataCallback<String[]> callback) {
        extraService().availableAddresses(baby.getFirstName(), baby.getLastName(), baby.getNickname(), baby.getBirthdayString()).enqueue(cb(callback));
    }

    /** Whether the address is still free, keyed by address. */
    public static void availableAddresses(String address, THDataCallback<Map<String, Boolean>> callback) {
        extraService().availableAddress(address).enqueue(cb(callback));
    }

    public static void updateAddress(long babyId, String address, THDataCallback<Baby> callback) {
        extraService().updateAddress(String.valueOf(babyId), address == null ? "" : address).enqueue(cb(callback));
    }

    public static void getAccessQuestionAndAnswer(long babyId, THDataCallback<BabyQAModel> callback) {
        extraService().getAccessQuestionAndAnswer(String.valueOf(babyId)).enqueue(cb(callback));
    }

    public static void updateAddressAndQuestion(long babyId, boolean onlyMe, String address, String question, String answer, THDataCallback<Baby> callback) {
        extraService().updateAddressAndQuestion(String.valueOf(babyId), address, String.valueOf(onlyMe), question, answer).enqueue(cb(callback));
    }

    // ------------------------------------------------------------------ searches and recommendations

    public static void listSearch(String keyword, String babyId, THDataCallback<List<BuddySearch>> callback) {
        extraService().listSearch(keyword, SEARCH_VERSION, babyId).enqueue(cb(callback));
    }

    /** Finds a baby by its identifier (the number shown on its page). */
    public static void listSearchByBaybIdentifier(String identifier, THDataCallback<List<BuddySearch>> callback) {
        service().listSearchByBabyIdentifier(identifier, SEARCH_VERSION).enqueue(cb(callback));
    }

    public static void fetchBabyStatus(String identifier, ServerCallback callback) {
        service().listSearchByBabyIdentifier(identifier, SEARCH_VERSION).enqueue(cb(callback));
    }

    /** Children of the family of the given user id. */
    public static void familySearch(String userId, THDataCallback<List<FindChildrenServerBean>> callback) {
        service().familySearch(userId).enqueue(cb(callback));
    }

    public static void findChildren(String userId, ServerCallback callback) {
        service().familySearch(userId).enqueue(cb(callback));
    }

    public static void fetchBabyById(String userId, ServerCallback callback) {
        service().familySearch(userId).enqueue(cb(callback));
    }

    public static Observable<FriendRecommendServerBean> getBabyFriendRecommends(long babyId, int page) {
        return extraService().getBabyFriendRecommends(babyId, page);
    }

    public static Observable<com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean> getFriendCricleRecommends(int page) {
        return extraService().getFriendCircleRecommendList(page);
    }

    // ------------------------------------------------------------------ moments of a baby

    public static Observable<ObmeTixAccidents> getObmeTixAccidents(long babyId) {
        return service().getObmeTixAccidents(babyId);
    }

    public static Observable<ObmeTixAccidents> observeBabyMembers(long babyId) {
        return service().getObmeTixAccidents(babyId);
    }

    /** Groups of duplicate moments of the baby. */
    public static void deleteBaby(long babyId, ServerCallback callback) {
        extraService().getDuplicateMoments(babyId).enqueue(cb(callback));
    }

    /** How many moments the baby has in each privacy. */
    public static void restoreBaby(long babyId, ServerCallback callback) {
        extraService().getPrivacyMomentsCount(babyId).enqueue(cb(callback));
    }

    /** Moves all moments of privacy from to privacy to (custom: visible to visibleIds, comma separated). */
    public static void updateBabyPrivacy(long babyId, ServerCallback callback, String to, String visibleIds, String from) {
        BatchPrivacyRequest request = TextUtils.isEmpty(visibleIds) ? new BatchPrivacyRequest(to, new String[]{from}) : new BatchPrivacyRequest(to, visibleIds, new String[]{from});
        extraService().batchUpdateMomentsPrivacy(babyId, request).enqueue(cb(callback));
    }

    /** Sends the restore request of a baby's timeline with the two texts the user typed. */
    public static void reportBabyIssue(String babyId, String first, String second, ServerCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("first", first);
        params.put("second", second);
        service().archiveTimeline(babyId, params).enqueue(cb(callback));
    }

    /** The latest snapshot (backup) of the baby. */
    public static void fetchBabyMilestones(long babyId, ServerCallback callback) {
        service().getSnapshot(String.valueOf(babyId)).enqueue(cb(callback));
    }

    /** Asks the server to make a new snapshot (backup) of the baby. */
    public static void fetchBabyDetail(long babyId, ServerCallback callback) {
        service().postSnapshot(String.valueOf(babyId)).enqueue(cb(callback));
    }

    // ------------------------------------------------------------------ accounts of children

    /**
     * Hands the baby's account over to its own phone number (verifyCode: the code sent to it). The
     * interceptors pass a "/turn_over" answer of code 1042 (the phone is another account's) on to
     * the caller untoasted.
     */
    public static void updateAccountTurnOver(String babyId, String phoneCode, String phone, String verifyCode, boolean turnOverRemind, THDataCallback<MemberInvitationBean> callback) {
        extraService().turnOverAccount(babyId, phoneCode, phone, verifyCode, turnOverRemind).enqueue(cb(callback));
    }

    // ------------------------------------------------------------------ VIP

    public static void getBabyVip(long babyId, THDataCallback<BabyVideoQuotaModel> callback) {
        service().getBabyVip(String.valueOf(babyId)).enqueue(cb(callback));
    }

    public static void fetchBabyQuota(long babyId, ServerCallback callback) {
        service().getBabyVip(String.valueOf(babyId)).enqueue(cb(callback));
    }

    public static Observable<BabyVideoQuotaModel> getBabyVip(long babyId) {
        return service().rxGetBabyVip(String.valueOf(babyId));
    }

    public static Observable<BabySpaceOverflowServerBean> getBabySpaceOverflowInfo(long babyId) {
        return service().getBabySpaceOverFlow(babyId);
    }

    public static void getOverseaVIPState(Long babyId, THDataCallback<OverseaVipStateBean> callback) {
        service().getOverseaVIPState(babyId).enqueue(cb(callback));
    }

    public static void getPigVIPState(Long babyId, THDataCallback<PigVipStateBean> callback) {
        service().getPigVIPState(babyId).enqueue(cb(callback));
    }

    public static Observable<VIPDiscountServerBean> getVIPDiscount() {
        return service().getVipDiscount();
    }

    public static Observable<VIPDiscountServerBean> observeBabyList() {
        return service().getVipDiscount();
    }

    /** Makes the babies (comma separated ids) share the user's VIP. Blocking; null on failure. */
    public static Response<ResponseBody> setVIPSelectBaby(String babyIds) {
        try {
            return service().setVIPSelectBaby(babyIds).execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Response<ResponseBody> setVIPUnSelectBaby(String babyIds) {
        try {
            return service().setVIPUnSelectBaby(babyIds).execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Last VIP plans answer per baby, whichever kind (subscription or consumable) was asked. */
    private static final Map<Long, CyteTroStateBean> cyteTroStateCache = new HashMap<>();

    private static String usedFor(boolean isSubscribe) {
        return isSubscribe ? "vip_subscription" : "vip_consumable";
    }

    /**
     * The VIP plans offered to the baby (probation: the trial offer); the answer is cached before
     * the callback runs.
     */
    public static void getVIPPromotion(final long babyId, boolean isSubscribe, Boolean probation, final THDataCallback<CyteTroStateBean> callback) {
        service().getVIPPromotion(babyId, probation, usedFor(isSubscribe)).enqueue(new THRetrofitCallback<>(new THDataCallback<CyteTroStateBean>() {
            @Override
            public void dataLoadSuccess(int code, CyteTroStateBean data) {
                if (data != null) {
                    synchronized (cyteTroStateCache) {
                        cyteTroStateCache.put(babyId, data);
                    }
                }
                if (callback != null) {
                    callback.dataLoadSuccess(code, data);
                }
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                if (callback != null) {
                    callback.dataLoadFail(code, error);
                }
            }
        }));
    }

    /**
     * The cached plans of the baby, or (blocking) the server's answer, which is not cached; null
     * on failure.
     */
    public static CyteTroStateBean getVIPPromotion(long babyId, boolean isSubscribe) {
        synchronized (cyteTroStateCache) {
            CyteTroStateBean cached = cyteTroStateCache.get(babyId);
            if (cached != null) {
                return cached;
            }
        }
        return execute(service().getVIPPromotion(babyId, null, usedFor(isSubscribe)));
    }

    /** Drops the cached plans, e.g. after a purchase changed them. */
    public static void clearCyteTroCache() {
        synchronized (cyteTroStateCache) {
            cyteTroStateCache.clear();
        }
    }

    public static void fetchCyteTroState(long babyId, Boolean probation, String usedFor, ServerCallback callback) {
        service().getVipPlusState(babyId, probation, usedFor).enqueue(cb(callback));
    }

    // ------------------------------------------------------------------ VIP payments

    /** Creates a VIP payment order of the baby (pay type e.g. "weipay_app", "alipay_secure"). */
    public static Observable<PayConfig> getVIPPayConfig(long babyId, String payType, String variantId, boolean useBalance, int quantity) {
        return service().getVIPPayConfig(babyId, null, payType, variantId, useBalance, quantity, null);
    }

    public static Observable<PayConfig> getVIPPayConfig(long babyId, String version, String payType, String variantId, boolean useBalance, int quantity) {
        return service().getVIPPayConfig(babyId, version, payType, variantId, useBalance, quantity, null);
    }

    public static Observable<PayConfig> observeBabySession(long babyId, String version, String payType, String variantId, boolean useBalance, int quantity) {
        return service().getVIPPayConfig(babyId, version, payType, variantId, useBalance, quantity, null);
    }

    /** Creates a WeChat subscription contract of the baby for the plan. */
    public static Observable<PayConfig> getWechatSubscribeConfig(long babyId, String version, String planId, String discount, boolean useBalance) {
        return service().getWechatSubscribeConfig(babyId, version, planId, null, discount, useBalance);
    }

    public static Observable<PayConfig> observeBabyConsume(long babyId, String version, String planId, String discount, boolean useBalance) {
        return service().getWechatSubscribeConfig(babyId, version, planId, null, discount, useBalance);
    }

    /** Pays a red envelope (gift) on a moment or other resource. */
    public static Observable<PayConfig> getRedbagConfig(String resType, String resId, String variantId, Float money, String payType) {
        return ServerServiceFactory.getNormalService().getRedbagConfig(resType, resId, variantId, money, payType);
    }

    /** Sends a Google Play purchase to the server to be verified and applied. */
    public static void googlePayVerify(String version, long babyId, String productId, List<String> upgradeProductIds, String orderId, String purchaseToken, THDataCallback<ResponseBody> callback) {
        service().googlePayVerify(consumeList(version, babyId, productId, upgradeProductIds, orderId, purchaseToken)).enqueue(cb(callback));
    }

    public static void submitConsumeList(String version, long babyId, String productId, List<String> upgradeProductIds, String orderId, String purchaseToken, ServerCallback callback) {
        service().googlePayVerify(consumeList(version, babyId, productId, upgradeProductIds, orderId, purchaseToken)).enqueue(cb(callback));
    }

    private static ConsumeToServerList consumeList(String version, long babyId, String productId, List<String> upgradeProductIds, String orderId, String purchaseToken) {
        ConsumeToServerList list = new ConsumeToServerList();
        list.addItem(version, babyId, productId, upgradeProductIds, orderId, purchaseToken);
        return list;
    }
}

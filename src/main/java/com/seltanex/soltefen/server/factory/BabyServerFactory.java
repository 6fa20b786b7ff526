/*
 * Static entry points for baby-related server calls. Most methods pick one of two Retrofit service
 * interfaces and convert ids and form values into the strings or multipart parts those interfaces
 * take. They then do one of three things: enqueue the call with a Retrofit2DataCallback that hands
 * the answer to a DataCallback, return an rx Observable, or run the call synchronously and return
 * the body. service() comes from the repository's ServerServiceFactory, while extraService()
 * builds a BabyExtraService from the shared Retrofit instance. The one piece of mutable shared
 * state is a per-baby cache of VIP promotion answers: the asynchronous getVIPPromotion fills it
 * and the synchronous one reads it first. Payment and red-packet configs go through the shop or
 * normal service instead.
 */
package com.seltanex.soltefen.server.factory;

import android.text.TextUtils;

import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.models.Snapshot;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.BabyCanCreateModel;
import com.seltanex.soltefen.server.model.BabyQAModel;
import com.seltanex.soltefen.server.model.BabySpaceOverflowServerBean;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.server.model.VIPDiscountServerBean;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.views.video_space.models.RedEnvelopeList;
import com.seltanex.soltefen.views.babycircle.circlemanage.bean.BabyCountPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.garvanor.foundation.helper.LogHelper;

import com.google.gson.Gson;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory.BabyExtraService;
import com.seltanex.soltefen.repository.server.service.BabyService;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit.client.Response;

import rx.Observable;

public class BabyServerFactory {

    /** Search api version sent with discovery searches. */
    private static final int SEARCH_VERSION = 2;

    /**
     * Returns the BabyService held by the repository ServerServiceFactory; every service() call in
     * this class goes through it.
     */
    private static BabyService service() {
        return com.seltanex.soltefen.repository.server.factory.ServerServiceFactory.getBabyService();
    }

    /** The baby endpoints the repository factory declares beside BabyService. */
    private static BabyExtraService extraService() {
        // A new proxy is created from the shared Retrofit instance on each call, so no service
        // object is kept here between requests.
        return THNetworkHelper.getRetrofit().create(BabyExtraService.class);
    }

    /**
     * Wraps a DataCallback so a Retrofit 2 Call can be enqueued with it; the type parameter keeps
     * the body type of the call matched to the callback.
     */
    private static <T> Retrofit2DataCallback<T> cb(DataCallback<T> dataCallback) {
        return new Retrofit2DataCallback<>(dataCallback);
    }

    /**
     * Synchronous: returns the count page directly instead of through a callback. The network
     * check runs first with its own tag, and each count entry point passes a different tag.
     */
    public static BabyCountPage getAllBabyCount(){
        THNetworkHelper.checkNetworkMultiRequest("C20");
        return Retrofit2DataCallback.execute(extraService().getAllBabyCount());
    }

    public static void getBabyCount(long baby_id, final DataCallback<BabyCount> dataCallback){

        THNetworkHelper.checkNetworkMultiRequest("C18");
        extraService().getBabyCount(String.valueOf(baby_id)).enqueue(cb(dataCallback));
    }

    /**
     * Same request as the asynchronous overload, but the body is returned directly; baby_id goes
     * as its decimal string, e.g. 42 becomes "42".
     */
    public static BabyCount getBabyCount(long baby_id) {
        THNetworkHelper.checkNetworkMultiRequest("C19");
        return Retrofit2DataCallback.execute(extraService().getBabyCount(String.valueOf(baby_id)));
    }

    public static void delete(long baby_id, String password, final DataCallback<Response> dataCallback){
        // The analytics event is recorded before the request is sent, so it counts every attempt
        // whether or not the deletion succeeds.
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "DELETE_BABY_EVENT");
        // forResponse hands the caller the raw response rather than a parsed body; the fixed
        // "DELETE" is passed as the third argument of the service call.
        service().delete(String.valueOf(baby_id), password, "DELETE").enqueue(Retrofit2DataCallback.forResponse(dataCallback));
    }

    public static void deleteBuddy(long baby_id, final DataCallback<Response> dataCallback){
        extraService().deleteBuddy(String.valueOf(baby_id), "DELETE").enqueue(Retrofit2DataCallback.forResponse(dataCallback));
    }

    public static void getBabyVip(long baby_id, final DataCallback<BabyVideoQuotaModel> dataCallback){
        service().getBabyVip(String.valueOf(baby_id)).enqueue(cb(dataCallback));
    }

    public static Observable<BabyVideoQuotaModel> getBabyVip(long baby_id) {
        return service().rxGetBabyVip(String.valueOf(baby_id));
    }

    public static Observable<BabyCanCreateModel> queryBabyCanCreate() {
        return extraService().queryBabyCanCreate();
    }

    // 缓存VIP折扣信息
    private static HashMap<Long, CyteTroStateBean> CyteTroStateCache = new HashMap<>(2, 2);

    private static String usedFor(boolean isSubscribe) {
        // Maps the flag to the used-for value that both VIP promotion requests send: true gives
        // "vip_subscription" and false gives "vip_consumable".
        return isSubscribe ? "vip_subscription" : "vip_consumable";
    }

    public static void getVIPPromotion(final long baby_id, boolean isSubscribe, boolean isShowLoading, final DataCallback<CyteTroStateBean> dataCallback) {
        service().getVIPPromotion(baby_id, null, usedFor(isSubscribe)).enqueue(new Retrofit2DataCallback<CyteTroStateBean>(dataCallback) {
            @Override
            public void onResponse(retrofit2.Call<CyteTroStateBean> call, retrofit2.Response<CyteTroStateBean> response) {
                // Only successful answers are cached, and the cache key is the baby id alone, so
                // one entry serves both subscription and consumable lookups for that baby.
                if (response.isSuccessful()) {
                    // A successful response can still carry a null body, which is stored as a null
                    // value; the synchronous reader treats such an entry as missing.
                    CyteTroStateCache.put(baby_id, response.body());
                }
                // The entry is stored before super.onResponse passes the result on to the caller's
                // callback.
                super.onResponse(call, response);
            }
        });
    }

    /**
     * A cached non-null answer is returned without a request; otherwise the promotion is fetched
     * on the calling thread.
     */
    public static CyteTroStateBean getVIPPromotion(long baby_id, boolean isSubscribe) {
        // containsKey alone is not enough, because a null body may have been cached; such an entry
        // falls through to the request.
        if (CyteTroStateCache.containsKey(baby_id) && CyteTroStateCache.get(baby_id) != null) {
            return CyteTroStateCache.get(baby_id);
        }
        try {
            // The fetched answer is returned but not put in the cache; only the asynchronous
            // overload fills it.
            return Retrofit2DataCallback.execute(service().getVIPPromotion(baby_id, null, usedFor(isSubscribe)));
        } catch (Exception e) {
            // Any exception from the request yields null, so callers must handle a null promotion.
            return null;
        }
    }

    public static void VIPRefund(Long payment_id, String reason, DataCallback<Response> dataCallback) {
        service().refundVIP(payment_id, reason).enqueue(Retrofit2DataCallback.forResponse(dataCallback));
    }

    public static Observable<PayConfig> getVIPPayConfig(long babyId, String productId, String channel, boolean isSubscription, int isBuyChild) {
        return service().getVIPPayConfig(babyId, null, productId, channel, isSubscription, isBuyChild, null);
    }

    public static Observable<VIPDiscountServerBean> getVIPDiscount() {
        return service().getVipDiscount();
    }

    /**
     * 设置VIP指定宝宝
     * @return 成功 or 失败
     */
    public static Response setVIPSelectBaby(String babyId) {
        // Runs on the calling thread and returns the raw response, so the caller judges success
        // from it.
        return Retrofit2DataCallback.executeForResponse(service().setVIPSelectBaby(babyId));
    }

    public static void getWeiPayConfig(long totals, long bookId, boolean isSubscription, int addChild, String extraPurchaseInfo, DataCallback<Map<String, String>> dataDataCallback) {
        // Unlike the baby endpoints, payment configs go through the shop service and adapt the
        // callback with THRetrofitCallback.
        ServerServiceFactory.getShopService().getWeiPayConfig(totals, bookId, isSubscription, addChild, extraPurchaseInfo, new THRetrofitCallback<>(dataDataCallback));
    }
    public static void getAliPayConfig(long totals, long bookId, boolean isSubscription, int addChild, String extraPurchaseInfo, DataCallback<PayConfig> dataDataCallback){
        ServerServiceFactory.getShopService().getAliPayConfig(totals, bookId, isSubscription, addChild, extraPurchaseInfo, new THRetrofitCallback<>(dataDataCallback));
    }

    public static Observable<Map<String, String>> getRedbagWeiPayConfig(String totals, String redtype, Float baby_ids, long moment_id, String message) {
        // The channel is fixed to "weipay_app" and the purpose to "red_like"; only amount, type,
        // ids, moment and message vary per call.
        return ServerServiceFactory.getShopService().getRedbagWeipayConfig(totals, redtype, baby_ids, "weipay_app", moment_id, "red_like", message);
    }
    public static Observable<PayConfig> getRedbagAliPayConfig(String totals, String redtype, Float baby_ids, long moment_id, String message) {
        // Same request for the Alipay side, with the channel fixed to "alipay_secure".
        return ServerServiceFactory.getShopService().getRedbagAlipayConfig(totals, redtype, baby_ids, "alipay_secure", moment_id, "red_like", message);
    }
    public static Observable<PayConfig> getRedbagConfig(String totals, String channel, String productId, Float baby_ids, String message) {
        // Here the caller chooses channel and product, and the normal service is used instead of
        // the shop service.
        return ServerServiceFactory.getNormalService().getRedbagConfig(totals, channel, productId, baby_ids, message);
    }

    public static Observable<Baby> getBabyById(String babyId) {
        // Long.parseLong throws NumberFormatException before any request if babyId is null or not
        // a decimal number, e.g. "12a".
        return service().rxGet(Long.parseLong(babyId));
    }
    public static void getBabyById(long babyId, final DataCallback<Baby> dataCallback){
        service().get(babyId).enqueue(cb(dataCallback));
    }

    /** First page of the discovery search by keyword. */
    public static void listSearch(String keyword, final DataCallback<List<BuddySearch>> dataCallback){
        // Passes null as the third value; that is the only difference from the three-argument
        // overload.
        extraService().listSearch(keyword, SEARCH_VERSION, null).enqueue(cb(dataCallback));
    }
    /** The discovery search by keyword, scoped by the third query value (sent as baby_id). */
    public static void listSearch(String keyword, String babyId, final DataCallback<List<BuddySearch>> dataCallback){
        extraService().listSearch(keyword, SEARCH_VERSION, babyId).enqueue(cb(dataCallback));
    }
    public static void listSearchByBaybIdentifier(String keyword, final DataCallback<List<BuddySearch>> dataCallback){
        // Searches by identifier through BabyService rather than the extra service, with the same
        // search version.
        service().listSearchByBabyIdentifier(keyword, SEARCH_VERSION).enqueue(cb(dataCallback));
    }

    public static Observable<ResponseBody> uploadHint(long babyId, String uploaded_address, int record_count) {
        return extraService().uploadHint(babyId, uploaded_address, record_count);
    }

    public static void getBabies(final DataCallback<List<Baby>> dataCallback){
        service().getBabies(true).enqueue(cb(dataCallback));
    }
    public static List<Baby> getBabies(){
        List<Baby> babies;
        try {
            // Blocks the calling thread until the list arrives.
            babies = Retrofit2DataCallback.execute(service().getBabies(true));
        }catch (Exception e){
            // Any exception is logged under the "retrofit" tag and turned into null, so a null
            // list means the request failed, not that there are no babies.
            LogHelper.e("retrofit", e.getMessage());
            babies = null;
        }
        return babies;
    }

    /**
     * 获取宝宝的家庭成员推荐列表
     */
    public static Observable<FriendRecommendServerBean> getBabyFriendRecommends(long baby_id , int page_total) {
        return extraService().getBabyFriendRecommends(baby_id , page_total);
    }

    public static Observable<FriendRecommendServerBean> getFriendCricleRecommends(int page_total) {
        return extraService().getFriendCircleRecommends(page_total);
    }

    private static String emptyToNull(String s) {
        // Turns null or "" into null so the value is not sent; any other string, even a blank " ",
        // is kept as is.
        return TextUtils.isEmpty(s) ? null : s;
    }

    private static MultipartBody.Part filePart(String path, String name) {
        // Builds the multipart part called name from a local file path through the repository
        // ServerHelper.
        return com.seltanex.soltefen.repository.server.helper.ServerHelper.getPartFromPath(path, name);
    }

    public static void create(Baby baby, final DataCallback<Baby> dataCallback) {
        // Raw offset of the default zone in seconds, without daylight saving. For example, UTC+8
        // gives 28800000 ms, sent as "28800". Empty text fields become null so no part is sent for
        // them. The avatar part comes from the baby's local avatar path.
        service().create(String.valueOf(TimeZone.getDefault().getRawOffset()/1000)
                , emptyToNull(baby.getGender())
                , emptyToNull(baby.getNickname())
                , emptyToNull(baby.getLastName())
                , emptyToNull(baby.getFirstName())
                , emptyToNull(baby.getAddress())
                , emptyToNull(baby.relation)
                , emptyToNull(baby.getBirthdayString())
                , filePart(baby.getLocalAvatar(), "baby[avatar]"))
                .enqueue(cb(dataCallback));
    }

    public static void update(long baby_id, String first_name, String last_name, String nick_name, String gender, String birthday
            , String avatarPath, String backgroundPath, final DataCallback<Baby> dataCallback) {

        // First and last names become "" when empty, so they are always sent, unlike nickname,
        // gender and birthday, which become null. Avatar and background are built from their own
        // paths as separate parts.
        service().update(String.valueOf(baby_id), TextUtils.isEmpty(first_name) ? "" : first_name
                , TextUtils.isEmpty(last_name) ? "" : last_name
                , emptyToNull(nick_name)
                , emptyToNull(gender)
                , emptyToNull(birthday)
                , filePart(avatarPath, "baby[avatar]")
                , filePart(backgroundPath, "baby[background]"))
                .enqueue(cb(dataCallback));
    }

    /** Posts the picture chosen as the baby's avatar as a moment too (as the repository factory does). */
    public static void uploadAvatarToMoment(final long babyId, String filePathFromLocal, String filePathFromNet) {
        // Delegates wholly to the repository factory with the same arguments; no callback reports
        // the outcome.
        com.seltanex.soltefen.repository.server.factory.BabyServerFactory.uploadAvatarToMoment(babyId, filePathFromLocal, filePathFromNet);
    }

    public static void updateAvatar(long baby_id, String avatarPath, final DataCallback<Baby> dataCallback) {
        // Unlike update, only the avatar part is sent, through the extra service.
        extraService().updateAvatar(String.valueOf(baby_id), filePart(avatarPath, "baby[avatar]")).enqueue(cb(dataCallback));
    }

    public static void updateLocation(long baby_id, double lat, double lng, String addr, final DataCallback<Baby> dataCallback){
        // Coordinates go as Java decimal strings, e.g. 31.23 becomes "31.23", while 0.00001
        // becomes "1.0E-5" in exponent form.
        extraService().updateLocation(String.valueOf(baby_id), String.valueOf(lat), String.valueOf(lng), addr).enqueue(cb(dataCallback));
    }

    public static void updateBeReRecommend(long baby_id, boolean beRe, final DataCallback<Baby> dataCallback) {
        extraService().updateBeRecommend(String.valueOf(baby_id), beRe).enqueue(cb(dataCallback));
    }

    public static void updateBackground(long baby_id, String filePath, final DataCallback<Baby> dataCallback) {
        // The background goes through BabyService, while updateAvatar uses the extra service.
        service().updateBackground(String.valueOf(baby_id), filePart(filePath, "baby[background]")).enqueue(cb(dataCallback));
    }

    public static void availableAddresses(Baby b, final DataCallback<String[]> dataCallback) {
        // Sends the first name, last name, nickname and birthday string of b; b must not be null
        // or this throws before any request.
        extraService().availableAddresses(b.getFirstName(), b.getLastName(), b.getNickname(), b.getBirthdayString()).enqueue(cb(dataCallback));
    }
    public static void availableAddresses(String address, final DataCallback<Map<String, Boolean>> dataCallback) {
        extraService().availableAddress(address).enqueue(cb(dataCallback));
    }

    public static void getAccessQuestionAndAnswer(long babyId, final DataCallback<BabyQAModel> dataCallback) {
        extraService().getAccessQuestionAndAnswer(String.valueOf(babyId)).enqueue(cb(dataCallback));
    }

    public static void updateAddressAndQuestion(long baby_id, boolean only_me, String babyAddress, String question1, String question2, final DataCallback<Baby> dataCallback) {
        // only_me goes as "true" or "false", placed between the address and the two questions in
        // the service call.
        extraService().updateAddressAndQuestion(String.valueOf(baby_id), babyAddress, String.valueOf(only_me), question1, question2).enqueue(cb(dataCallback));
    }

    public static void updateAddress(long baby_id, String address, final DataCallback<Baby> dataCallback){
        // An empty or null address is sent as "" rather than left out.
        extraService().updateAddress(String.valueOf(baby_id), TextUtils.isEmpty(address) ? "" : address).enqueue(cb(dataCallback));
    }

    public static void updateTimelineViliblity(long baby_id, boolean isEveryone, int deny_moments_tags, final DataCallback<Baby> dataCallback){
        // Exactly one of the two values is non-null: with isEveryone the tags go in the second
        // slot, otherwise in the first. For example, tags 6 with isEveryone false send (6, null).
        extraService().updateTimelineVisibility(String.valueOf(baby_id),
                isEveryone ? null : Integer.valueOf(deny_moments_tags),
                isEveryone ? Integer.valueOf(deny_moments_tags) : null).enqueue(cb(dataCallback));
    }

    /** The answer is parsed as the backup model and handed on as the older models.Snapshot twin. */
    public static void getSnapshot(long baby_id, final DataCallback<Snapshot> dataCallback){
        // The callback is held through a SoftReference, so if the collector clears it before the
        // answer arrives, the result is dropped without any call.
        final java.lang.ref.SoftReference<DataCallback<Snapshot>> ref = new java.lang.ref.SoftReference<>(dataCallback);
        service().getSnapshot(String.valueOf(baby_id)).enqueue(new Retrofit2DataCallback<>(
                new DataCallback<com.seltanex.soltefen.views.baby.backup.model.Snapshot>() {
                    @Override
                    public void dataLoadSuccess(com.seltanex.soltefen.views.baby.backup.model.Snapshot s, Object... param) {
                        DataCallback<Snapshot> cb = ref.get();
                        if (cb == null) return;
                        // Converts between the two Snapshot classes by a Gson round trip: fields
                        // whose JSON names match are copied, others stay at their defaults, and a
                        // null answer stays null.
                        Gson gson = new Gson();
                        cb.dataLoadSuccess(s == null ? null : gson.fromJson(gson.toJson(s), Snapshot.class), param);
                    }

                    @Override
                    public void dataLoadFail(Object... param) {
                        DataCallback<Snapshot> cb = ref.get();
                        // A failure is passed on only while the callback is still reachable.
                        if (cb != null) cb.dataLoadFail(param);
                    }
                }));
    }

    public static void postSnapshot(long baby_id, final DataCallback<Response> dataCallback){
        // Only the baby id is sent, and the response is handed on raw.
        service().postSnapshot(String.valueOf(baby_id)).enqueue(Retrofit2DataCallback.forResponse(dataCallback));
    }

    /** type goes as the page of the credit list. */
    public static void getBabyCredits(long baby_id, int type, final DataCallback<RedEnvelopeList> dataCallback) {
        service().getBabyCredits(String.valueOf(baby_id), 2, type).enqueue(cb(dataCallback));
    }

    public static Observable<BabySpaceOverflowServerBean> getBabySpaceOverflowInfo(long baby_id){
        return service().getBabySpaceOverFlow(baby_id);
    }

}

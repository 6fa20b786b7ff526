package com.seltanex.soltefen.server.factory;

import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.Snapshot;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.BabyCanCreateModel;
import com.seltanex.soltefen.server.model.BabyQAModel;
import com.seltanex.soltefen.server.model.BabyRecommendModel;
import com.seltanex.soltefen.server.model.BabySpaceOverflowServerBean;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.server.model.VIPDiscountServerBean;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.VideoSpace.models.ConsumeToServerList;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.views.video_space.models.RedEnvelopeList;
import com.seltanex.soltefen.views.VideoSpace.models.VIPSelectBabyServerBean;
import com.seltanex.soltefen.views.babycircle.circlemanage.bean.BabyCountPage;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.garvanor.foundation.helper.LogHelper;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Static wrappers over the baby and shop services. Methods taking a DataCallback return at once
 * and report through it. Methods returning a model or Response block the calling thread until the
 * server answers, so they belong off the main thread.
 */
public class BabyServerFactory {

    public static BabyCountPage getAllBabyCount(){
        THNetworkHelper.checkNetworkMultiRequest("C20");
        return ServerServiceFactory.getBabyService().getAllBabyCount();
    }

    public static void getBabyCount(long baby_id, final DataCallback<BabyCount> dataCallback){

        THNetworkHelper.checkNetworkMultiRequest("C18");
        ServerServiceFactory.getBabyService().getBabyCount(String.valueOf(baby_id), new THRetrofitCallback<BabyCount>(dataCallback));
    }

    public static BabyCount getBabyCount(long baby_id) {
        THNetworkHelper.checkNetworkMultiRequest("C19");
        return ServerServiceFactory.getBabyService().getBabyCount(String.valueOf(baby_id));
    }

    public static void delete(long baby_id, String password, final DataCallback<Response> dataCallback){
        // The analytics event is recorded before the request is sent, so it counts every attempt,
        // including ones the server rejects.
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "DELETE_BABY_EVENT");
        ServerServiceFactory.getBabyService().delete(String.valueOf(baby_id), password,"DELETE", new THRetrofitCallback<>(dataCallback));
    }

    public static void deleteBuddy(long baby_id, final DataCallback<Response> dataCallback){
        ServerServiceFactory.getBabyService().deleteBuddy(String.valueOf(baby_id),"DELETE", new THRetrofitCallback<>(dataCallback));
    }

    public static void getBabyVip(long baby_id, final DataCallback<BabyVideoQuotaModel> dataCallback){
        ServerServiceFactory.getBabyService().getBabyVip(String.valueOf(baby_id), new THRetrofitCallback<BabyVideoQuotaModel>(dataCallback));
    }

    public static Observable<BabyVideoQuotaModel> getBabyVip(long baby_id) {
        return ServerServiceFactory.getBabyService().getBabyVip(String.valueOf(baby_id));
    }

    public static Observable<BabyCanCreateModel> queryBabyCanCreate() {
        return ServerServiceFactory.getBabyService().queryBabyCanCreate();
    }

    /**
     * The single purchase is wrapped in a ConsumeToServerList holding one item, the shape the
     * verify call takes.
     */
    public static void googlePayVerify(long babyId, String receiptId, List<String> productIds, String purchaseToken, String purchaseType, final DataCallback<Response> dataCallback) {
        ConsumeToServerList list = new ConsumeToServerList();
        list.addItem(babyId, receiptId, productIds, purchaseToken, purchaseType);
        ServerServiceFactory.getBabyService().googlePayVerify(list, new THRetrofitCallback(dataCallback));
    }

    // 缓存VIP折扣信息
    private static HashMap<Long, CyteTroStateBean> CyteTroStateCache = new HashMap<>(2, 2);
    /**
     * The bean is cached before the callback runs, so a blocking getVIPPromotion called from
     * inside the callback already sees it. The key is the baby id alone, so a subscription answer
     * and a consumable answer for the same baby overwrite each other.
     */
    public static void getVIPPromotion(final long baby_id, boolean isSubscribe, boolean isShowLoading, final DataCallback<CyteTroStateBean> dataCallback) {
        ServerServiceFactory.getBabyService().getVIPPromotion(baby_id, isSubscribe ? "vip_subscription" : "vip_consumable", new THRetrofitCallback<CyteTroStateBean>(dataCallback) {
            @Override
            public void success(CyteTroStateBean cyteTroStateBean, Response response) {
                CyteTroStateCache.put(baby_id, cyteTroStateBean);
                super.success(cyteTroStateBean, response);
            }
        });
    }

    /**
     * Returns the cached bean whenever one exists, whichever isSubscribe is passed. On a miss it
     * asks the server but does not store the answer. Any failure yields null instead of throwing,
     * so callers must handle null.
     */
    public static CyteTroStateBean getVIPPromotion(long baby_id, boolean isSubscribe) {
        if (CyteTroStateCache.containsKey(baby_id) && CyteTroStateCache.get(baby_id) != null) {
            return CyteTroStateCache.get(baby_id);
        }
        try {
            return ServerServiceFactory.getBabyService().getVIPPromotion(baby_id, isSubscribe ? "vip_subscription" : "vip_consumable");
        } catch (Exception e) {
            return null;
        }
    }

    public static void VIPRefund(Long baby_id, String reason, DataCallback<Response> dataCallback) {
        ServerServiceFactory.getBabyService().refundVIP(baby_id, reason, new THRetrofitCallback<>(dataCallback));
    }

    public static Observable<PayConfig> getVIPPayConfig(long babyId, String productId, String channel, boolean isSubscription, int isBuyChild) {
        return ServerServiceFactory.getBabyService().getVIPPayConfig(babyId, productId, channel, isSubscription, isBuyChild);
    }

    public static Observable<VIPDiscountServerBean> getVIPDiscount() {
        return ServerServiceFactory.getBabyService().getVipDiscount();
    }

    public static Observable<VIPSelectBabyServerBean> getVIPSelectBabyInfo() {
        return ServerServiceFactory.getBabyService().getVIPSelectBabyInfo();
    }

    /**
     * 设置VIP指定宝宝
     * @return 成功 or 失败
     */
    public static Response setVIPSelectBaby(String babyId) {
        return ServerServiceFactory.getBabyService().setVIPSelectBaby(babyId);
    }

    public static void getWeiPayConfig(long totals, long bookId, boolean isSubscription, int addChild, String extraPurchaseInfo, DataCallback<Map<String, String>> dataDataCallback) {
        ServerServiceFactory.getShopService().getWeiPayConfig(totals, bookId, isSubscription, addChild, extraPurchaseInfo, new THRetrofitCallback<>(dataDataCallback));
    }
    public static void getAliPayConfig(long totals, long bookId, boolean isSubscription, int addChild, String extraPurchaseInfo, DataCallback<PayConfig> dataDataCallback){
        ServerServiceFactory.getShopService().getAliPayConfig(totals, bookId, isSubscription, addChild, extraPurchaseInfo, new THRetrofitCallback<>(dataDataCallback));
    }

    public static Observable<Map<String, String>> getRedbagWeiPayConfig(String totals, String redtype, Float baby_ids, long moment_id, String message) {
        return ServerServiceFactory.getShopService().getRedbagWeipayConfig(totals, redtype, baby_ids, "weipay_app", moment_id, "red_like", message);
    }
    public static Observable<PayConfig> getRedbagAliPayConfig(String totals, String redtype, Float baby_ids, long moment_id, String message) {
        return ServerServiceFactory.getShopService().getRedbagAlipayConfig(totals, redtype, baby_ids, "alipay_secure", moment_id, "red_like", message);
    }
    public static Observable<PayConfig> getRedbagConfig(String totals, String channel, String productId, Float baby_ids, String message) {
        return ServerServiceFactory.getNormalService().getRedbagConfig(totals, channel, productId, baby_ids, message);
    }

    public static Observable<Baby> getBabyById(String babyId) {
        return ServerServiceFactory.getBabyService().get(String.valueOf(babyId));
    }
    public static void getBabyById(long babyId, final DataCallback<Baby> dataCallback){
        ServerServiceFactory.getBabyService().get(String.valueOf(babyId), new THRetrofitCallback<Baby>(dataCallback));
    }

    public static void listSearch(String keyword, final DataCallback<List<BuddySearch>> dataCallback){
        // First page, so no page token is passed. The overload below passes the token from an
        // earlier page.
        ServerServiceFactory.getBabyService().listSearch(keyword, 2,null, new THRetrofitCallback<List<BuddySearch>>(dataCallback));
    }
    public static void listSearch(String keyword, String nextPageToken, final DataCallback<List<BuddySearch>> dataCallback){
        ServerServiceFactory.getBabyService().listSearch(keyword, 2,nextPageToken, new THRetrofitCallback<List<BuddySearch>>(dataCallback));
    }
    public static void listSearchByBaybIdentifier(String keyword, final DataCallback<List<BuddySearch>> dataCallback){
        ServerServiceFactory.getBabyService().listSearchByBabyIdentifier(keyword, 2, new THRetrofitCallback<List<BuddySearch>>(dataCallback));
    }

    public static Observable<Response> uploadHint(long babyId, String uploaded_address, int record_count) {
        return ServerServiceFactory.getBabyService().upload_hint(babyId, uploaded_address, record_count);
    }

    /**
     * 获取发现页的宝宝推荐列表
     */
    public static List<BuddySearch> getDiscoveryList() {
        // Returns null only when the request itself throws. If reading the answer fails midway,
        // the inner catch keeps the babies collected so far and returns that partial list. A null
        // answer body likewise yields an empty list rather than null.
        List<BuddySearch> list = null;
        try {
            List<BabyRecommendModel> babyRecommendModels = ServerServiceFactory.getBabyService().getDiscoveryList();
            list = new ArrayList();
            try {
                for (int i = 0; i < babyRecommendModels.size(); i++) {
                    list.add(babyRecommendModels.get(i).baby);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    public static void getBabies(final DataCallback<List<Baby>> dataCallback){
        ServerServiceFactory.getBabyService().getBabies(true, new THRetrofitCallback<List<Baby>>(dataCallback));
    }
    /**
     * On any failure the error message is logged under the "retrofit" tag and null is returned
     * instead of throwing.
     */
    public static List<Baby> getBabies(){
        List<Baby> babies;
        try {
            babies = ServerServiceFactory.getBabyService().getBabies(true);
        }catch (Exception e){
            LogHelper.e("retrofit", e.getMessage());
            babies = null;
        }
        return babies;
    }

    /**
     * 获取宝宝的家庭成员推荐列表
     */
    public static Observable<FriendRecommendServerBean> getBabyFriendRecommends(long baby_id , int page_total) {
        return ServerServiceFactory.getBabyService().getBabyFriendRecommends(baby_id , page_total);
    }

    public static Observable<FriendRecommendServerBean> getFriendCricleRecommends(int page_total) {
        return ServerServiceFactory.getBabyService().getFriendCricleRecommends(page_total);
    }

    public static void create(Baby baby, final DataCallback<Baby> dataCallback) {
        // Raw offset of the default zone in seconds, without daylight saving. For example, UTC+8
        // gives 28800000 ms, sent as "28800".
        TypedString timezone = new TypedString(String.valueOf(TimeZone.getDefault().getRawOffset()/1000));
        // Empty text fields become null so no part is sent for them. The avatar part comes from
        // the baby's local avatar path.
        ServerServiceFactory.getBabyService().create(timezone, TextUtils.isEmpty(baby.getGender())?null:new TypedString(baby.getGender())
                , TextUtils.isEmpty(baby.getNickname())?null:new TypedString(baby.getNickname())
                , TextUtils.isEmpty(baby.getLastName())?null:new TypedString(baby.getLastName())
                , TextUtils.isEmpty(baby.getFirstName())?null:new TypedString(baby.getFirstName())
                , TextUtils.isEmpty(baby.getAddress())?null:new TypedString(baby.getAddress())
                , TextUtils.isEmpty(baby.relation)?null:new TypedString(baby.relation)
                , !TextUtils.isEmpty(baby.getBirthdayString())?new TypedString(baby.getBirthdayString()) : null
                , ServerHelper.getTypedFileFromPath(baby.getLocalAvatar())
                ,new THRetrofitCallback<Baby>(dataCallback));
    }

    public static void update(long baby_id, String first_name, String last_name, String nick_name, String gender, String birthday
            , String avatarPath, String backgroundPath, final DataCallback<Baby> dataCallback) {

        // Unlike create, empty first and last names are sent as "", so the server gets an explicit
        // blank value. Empty nickname, gender and birthday are sent as null and left out.
        ServerServiceFactory.getBabyService().update(String.valueOf(baby_id), TextUtils.isEmpty(first_name)?new TypedString(""):new TypedString(first_name)
                , TextUtils.isEmpty(last_name)?new TypedString(""):new TypedString(last_name)
                , TextUtils.isEmpty(nick_name)?null:new TypedString(nick_name)
                , TextUtils.isEmpty(gender)?null:new TypedString(gender)
                , TextUtils.isEmpty(birthday)?null:new TypedString(birthday)
                , ServerHelper.getTypedFileFromPath(avatarPath)
                , ServerHelper.getTypedFileFromPath(backgroundPath)
                , new THRetrofitCallback<Baby>(dataCallback));
    }

    public static void uploadAvatarToMoment(final long babyId, String filePathFromLocal, String filePathFromNet) {
        // The local file wins, and the network path is used only when the local one is null or
        // empty. The choice is made on the caller's thread, while the moment is built on the io
        // scheduler.
        Single.just(TextUtils.isEmpty(filePathFromLocal) ? filePathFromNet : filePathFromLocal)
                .observeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber<String>() {

                    @Override
                    public void onNext(String filePath) {
                        // A null moment means nothing is posted and no upload time is saved. The
                        // baby_avatar flag must be set before delivery so the posted moment
                        // carries it.
                        NMoment nMoment = NMomentFactory.getInstance().createLiteImgMoment(babyId, filePath);
                        if (nMoment != null) {
                            nMoment.baby_avatar = true;
                            Global.saveLastUploadPhotoTime(nMoment.baby_id);
                            MomentPostOffice.deliverForMe(SolteFenApplication.getInstance(), nMoment);
                        }
                    }
                });
    }

    public static void updateAvatar(long baby_id, String avatarPath, final DataCallback<Baby> dataCallback) {
        ServerServiceFactory.getBabyService().updateAvatar(String.valueOf(baby_id), ServerHelper.getTypedFileFromPath(avatarPath), new THRetrofitCallback<Baby>(dataCallback));
    }

    public static void updateLocation(long baby_id, double lat, double lng, String addr, final DataCallback<Baby> dataCallback){
        // Coordinates go as decimal strings via String.valueOf; for example, 31.23 becomes
        // "31.23".
        ServerServiceFactory.getBabyService().updateLocation(String.valueOf(baby_id), String.valueOf(lat), String.valueOf(lng), addr, new THRetrofitCallback<Baby>(dataCallback));
    }

    public static void updateBeReRecommend(long baby_id, boolean beRe, final DataCallback<Baby> dataCallback) {
        ServerServiceFactory.getBabyService().updateBeRecommend(String.valueOf(baby_id), beRe, new THRetrofitCallback<>(dataCallback));
    }

    public static void updateBackground(long baby_id, String filePath, final DataCallback<Baby> dataCallback) {
        ServerServiceFactory.getBabyService().updateBackground(String.valueOf(baby_id), ServerHelper.getTypedFileFromPath(filePath), new THRetrofitCallback<Baby>(dataCallback));
    }

    public static void availableAddresses(Baby b, final DataCallback<String[]> dataCallback) {
        ServerServiceFactory.getBabyService().availableAddresses(b.getFirstName(), b.getLastName(), b.getNickname(), b.getBirthdayString(), new THRetrofitCallback<String[]>(dataCallback));
    }
    public static void availableAddresses(String address, final DataCallback<Map<String, Boolean>> dataCallback) {
        ServerServiceFactory.getBabyService().availableAddresses(address, new THRetrofitCallback<Map<String, Boolean>>(dataCallback));
    }

    public static void getAccessQuestionAndAnswer(long babyId, final DataCallback<BabyQAModel> dataCallback) {
        ServerServiceFactory.getBabyService().getAccessQuestionAndAnswer(String.valueOf(babyId), new THRetrofitCallback<>(dataCallback));
    }

    public static void updateAddressAndQuestion(long baby_id, boolean only_me, String babyAddress, String question1, String question2, final DataCallback<Baby> dataCallback) {
        ServerServiceFactory.getBabyService().updateAddressAndQuestion(String.valueOf(baby_id), babyAddress, String.valueOf(only_me), question1, question2, new THRetrofitCallback<Baby>(dataCallback));
    }

    public static void updateAddress(long baby_id, String address, final DataCallback<Baby> dataCallback){
        // Null or empty becomes "", so the address is always sent as a value rather than null.
        ServerServiceFactory.getBabyService().updateAddress(String.valueOf(baby_id), TextUtils.isEmpty(address) ? "" : address, new THRetrofitCallback<Baby>(dataCallback));
    }

    public static void updateTimelineViliblity(long baby_id, boolean isEveryone, int deny_moments_tags, final DataCallback<Baby> dataCallback){
        // deny_moments_tags goes into exactly one of the two arguments: the first when isEveryone
        // is false, the second when it is true. The other one is null.
        ServerServiceFactory.getBabyService().updateTimelineViliblity(String.valueOf(baby_id),
                isEveryone ? null : Integer.valueOf(deny_moments_tags),
                isEveryone ? Integer.valueOf(deny_moments_tags) : null,
                new THRetrofitCallback<Baby>(dataCallback));
    }

    public static void getSnapshot(long baby_id, final DataCallback<Snapshot> dataCallback){
        ServerServiceFactory.getBabyService().getSnapshot(String.valueOf(baby_id), new THRetrofitCallback<Snapshot>(dataCallback));
    }

    public static void postSnapshot(long baby_id, final DataCallback<Response> dataCallback){
        ServerServiceFactory.getBabyService().postSnapshot(String.valueOf(baby_id), new THRetrofitCallback<Response>(dataCallback));
    }

    public static void getBabyCredits(long baby_id, int type, final DataCallback<RedEnvelopeList> dataCallback) {
        ServerServiceFactory.getBabyService().getBabyCredits(baby_id, 2, type, new THRetrofitCallback<RedEnvelopeList>(dataCallback));
    }

    public static Observable<BabySpaceOverflowServerBean> getBabySpaceOverflowInfo(long baby_id){
        return ServerServiceFactory.getBabyService().getBabySpaceOverFlow(baby_id);
    }

}

/*
 * Drives the VIP purchase detail screen: it resolves which baby the purchase is for, fetches that
 * baby's VIP state and plan list from the server, and for overseas accounts fills in store prices
 * before deciding whether upgrade and subscription are offered. getVipStateFromServer stores the
 * returned bean in mServerStateBean and calls onProductLoadFinish. That method may query store
 * product details and then re-enter itself on the UI thread once prices are merged. buyNow reads
 * the selected plan from the same shared bean, then either starts a Google payment through
 * THPurchaseHelper or opens PurchaseActivity. The constructor registers on the default EventBus,
 * so destory must be called to unregister and to release the purchase helper.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.VideoSpace.PurchaseActivity;
import com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus.VIPM2YAutoFixEvent;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.VideoSpace.helper.ProductDetailsCompact;
import com.seltanex.soltefen.views.VideoSpace.helper.THPurchaseHelper;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.VideoSpace.purchaseSuccess.VIPDiscountActivity;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnGoogleConsumedCallback;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VIP_PolicyV2_DetailPresenter extends BaseUIHelper<VIP_PolicyV2_DetailContract.View> implements VIP_PolicyV2_DetailContract.Presenter, OnGoogleConsumedCallback<VideoPriceModel> {

    public static final String TAG = "VIP_PolicyV2";

    /**
     * String constants naming entry points of the VIP page; interface fields are implicitly
     * public, static and final.
     */
    public interface VipFrom {
        String ProductDetail = "product_detail";
        String ProductDetailBar = "product_detail_bar";
        String PostPhotos = "post_photos";
        String PostDiary = "post_diary";
        String Settings = "settings";
        String DlgExpire = "dlg_expire";
        @Deprecated
        String DlgSpace = "dlg_space"; // Deprecated
        String ExpireNoShow = "expire_no_show";
    }

    /**
     * Baby the purchase targets; set by setBaby, and replaced by the server's copy in
     * getVipStateFromServer when the ids match.
     */
    private Baby mBaby;
    /**
     * Last VIP state and plan list from the server; null until the first successful load and again
     * after destory, which is why readers such as clickBanner and buyNow check it first.
     */
    private CyteTroStateBean mServerStateBean;
    private THPurchaseHelper mPurchaseHelper;
    /**
     * Makes onEvent(PurchaseEvent) reload only for the first purchase event; nothing in this class
     * sets it back to false.
     */
    private boolean purchaseRefreshed = false;

    /**
     * Links the view to this presenter and subscribes to EventBus before resolving the baby, then
     * creates the purchase helper with this presenter for both callback arguments.
     */
    public VIP_PolicyV2_DetailPresenter(VIP_PolicyV2_DetailContract.View ui, Baby b) {
        super(ui);
        ui.setPresenter(this);

        EventBus.getDefault().register(this);
        setBaby(b);

        if (null == mPurchaseHelper) {
            mPurchaseHelper = new THPurchaseHelper(getUI().getActivity(), this, this);
        }
    }

    @Override
    public Baby getBaby() {
        return mBaby;
    }

    @Override
    public CyteTroStateBean getCyteTro() {
        return mServerStateBean;
    }

    /**
     * When b is null, family-tree mode uses the baby of the member whose id equals the current
     * user id, and other modes use the provider's current baby; mBaby can still end up null, which
     * getVipStateFromServer handles by finishing the activity.
     */
    @Override
    public void setBaby(Baby b) {
        mBaby = b;
        if (mBaby == null) {
            if (Global.isFamilyTree()) {
                IMember m = MemberProvider.getInstance().getMemberById(String.valueOf(UserProvider.getUserId()));
                mBaby = (m != null) ? m.getBaby() : null;
            } else {
                mBaby = BabyProvider.getInstance().getCurrentBaby();
            }
        }
    }

    /**
     * Shows the loading state and starts the server fetch; does nothing once the view is gone.
     */
    @Override
    public void loadData() {
        if (getUI() == null) {
            return;
        }
        getUI().showLoading();
        getVipStateFromServer("loadData");
    }

    /**
     * Fetches the same promotion data as getVipStateFromServer but only hands it to the view
     * through processVIPState. It neither stores the result in mServerStateBean nor loads prices,
     * and failures are ignored.
     */
    @Deprecated
    @Override
    public void refreshPigVIPState() {
        BabyServerFactory.getVIPPromotion(mBaby.getId(), Global.isOverseaAccount(), null, new THDataCallback<CyteTroStateBean>() {
            @Override
            public void dataLoadSuccess(int i, CyteTroStateBean bean) {
                if (getUI() == null) {
                    return;
                }
                processVIPState(bean);
            }

            @Override
            public void dataLoadFail(int i, ServerError o) {

            }
        });
    }

    private void processVIPState(CyteTroStateBean bean) {
        if (getUI() == null) {
            return;
        }
        if (bean != null) {
            getUI().showVIPState(bean);
        }
    }

    /**
     * Opens the top-banner URL through the app's URI router under the main_webview tag; does
     * nothing before data loads or when the URL is empty.
     */
    @Override
    public void clickBanner() {
        if (mServerStateBean == null || TextUtils.isEmpty(mServerStateBean.getTopBannerClickUrl())) {
            return;
        }
        SwitchToUriHelper.switchTo(getUI().getContext(), mServerStateBean.getTopBannerClickUrl(), "main_webview");
    }

    @Override
    public void getVipStateFromServer(String from) {
        // Without a baby or purchase helper (for example after destory) the page cannot work, so
        // the hosting activity is closed.
        if (mBaby == null || mPurchaseHelper == null) {
            getUI().getActivity().finish();
            return;
        }

        BabyServerFactory.getVIPPromotion(mBaby.getId(), Global.isOverseaAccount(), null, new THDataCallback<CyteTroStateBean>() {
            @Override
            public void dataLoadSuccess(int i, CyteTroStateBean bean) {
                if (getUI() == null) {
                    return;
                }

            if (bean.baby != null && mBaby.id == bean.baby.id) { // 服务器返回的是当前宝宝时，使用返回的宝宝数据
                mBaby = bean.baby;
            }

                // Stored before onProductLoadFinish runs, because that method reads everything
                // from this field.
                mServerStateBean = bean;

                onProductLoadFinish();
            }

            @Override
            public void dataLoadFail(int code, ServerError bean) {
                // Only reacts while the view exists; the stored state is left as it was, so data
                // from an earlier successful load stays in mServerStateBean.
                if (getUI() != null) {
                    getUI().showBottomInfo(null, null);
                    THToast.show(R.string.prompt_loading_failed);
                }
            }
        });
    }

    /**
     * Can run twice for overseas accounts. The first pass shows the server data and asks the store
     * for prices. The second pass runs on the UI thread after updateProductPrice, and it computes
     * the upgrade and subscribe flags only if getPriceFromGoogle has been set by then; otherwise
     * it queries the store again.
     */
    public void onProductLoadFinish() {
        if (mServerStateBean == null || getUI() == null || mPurchaseHelper == null) {
            return;
        }

        getUI().setAdapterData(mServerStateBean.copywriting, mServerStateBean.images);

        VideoPriceModel selectedPM = getCurrentProduct();
        if (selectedPM != null && Global.isOverseaAccount()) {
            if (mServerStateBean.getPriceFromGoogle) {
                // 判断升级到年费模式的条件
                // 先假设用户可以升级
                mServerStateBean.setCanUpgradeToYearPackage(true);

                // Example: a VIP whose current plan has months 12 loses the upgrade, while a VIP
                // on a 6-month plan with a subscription product selected keeps it. A non-VIP keeps
                // it only if some plan is flagged current and that plan is not 12 months.
                if (mBaby.isVipAccount()) {
                    VideoPriceModel boughtVPM = getBoughtProduct();

                    if (boughtVPM != null && boughtVPM.months == 12) {
                        // 已经购买了一年了 不用再升级了
                        mServerStateBean.setCanUpgradeToYearPackage(false);
                    } else if (!selectedPM.isSubType()) {
                        // 当前选择的不是订阅版本 不能升级
                        mServerStateBean.setCanUpgradeToYearPackage(false);
                    }
                } else {
                    VideoPriceModel boughtVPM = getBoughtProduct();

                    if (boughtVPM == null || boughtVPM.months == 12) {
                        mServerStateBean.setCanUpgradeToYearPackage(false);
                    }
                }

                // 判断是否可以启动订阅功能
                mServerStateBean.setCanSubscribe(selectedPM.isSubType());
            } else {
                // 从 Google 获取产品价格信息，请求完成之后重新调用 onProductLoadFinish
                mPurchaseHelper.queryProductInfo(true, mServerStateBean.getProductSKU(), new DataCallback<List<ProductDetailsCompact>>() {
                    @Override
                    public void dataLoadSuccess(List<ProductDetailsCompact> objects, Object... t) {
                        Log.d(TAG, "queryProductInfo dataLoadSuccess: " + objects + ", info=" + t);
                        if (getUI() == null || mPurchaseHelper == null) {
                            // 此后可能已经调用了 destory 方法
                            return;
                        }

                        // 如果 请求返回的 baby 存在 && 返回的不是当前的 baby 对象，直接放弃处理
                        if (mServerStateBean == null || (mServerStateBean.baby != null && mServerStateBean.baby.id != getBaby().id))
                            return;

                        // Merges store prices and purchase history into the server bean; the
                        // re-run is posted to the UI thread because this callback may arrive on
                        // another thread.
                        mServerStateBean.updateProductPrice(objects, mPurchaseHelper.getPurchaseHisArr());
                        ThreadHelper.runOnUI(() -> onProductLoadFinish());
                    }

                    @Override
                    public void dataLoadFail(Object... t) {
                        Log.d(TAG, "queryProductInfo dataLoadFail: " + t);
                    }
                });
            }
        }

        // Runs on both passes, so the bottom area first shows server prices and is redrawn after
        // the store query completes.
        getUI().showBottomInfo(mBaby, mServerStateBean);
    }

    @Override
    public CyteTroStateBean getAllProduct() {
        return mServerStateBean;
    }

    public VideoPriceModel getProductBySKU(String sku) {
        if (mServerStateBean != null) {
            return mServerStateBean.getProductBySKU(sku);
        }
        return null;
    }

    /**
     * Requires loaded data. The selection lives inside the server bean, so a reload that replaces
     * mServerStateBean also replaces it with the new bean's selection.
     */
    @Override
    public void setCurrentProduct(VideoPriceModel currentProduct) {
        mServerStateBean.setSelectProduct(currentProduct);
    }

    @Override
    public VideoPriceModel getCurrentProduct() {
        return mServerStateBean.getSelectProduct();
    }

    /**
     * Returns the first plan whose months equals 12, or null when no plan matches or no data is
     * loaded.
     */
    @Override
    public VideoPriceModel getAnnualProduct() {
        if (mServerStateBean != null) {
            for (VideoPriceModel model : mServerStateBean.getServerPlans()) {
                if (model.months == 12)
                    return model;
            }
        }
        return null;
    }

    /**
     * The bought plan is the first one the server flags as current; null when no plan is flagged
     * or no data is loaded.
     */
    @Override
    public VideoPriceModel getBoughtProduct() {
        if (mServerStateBean == null) return null;

        List<VideoPriceModel> lst = mServerStateBean.getServerPlans();
        if (lst != null) {
            for (VideoPriceModel model : lst) {
                if (model.current) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * True when there is no data, no plan list, or at most one plan, so 0 and 1 plans both count
     * as a single product.
     */
    @Override
    public boolean isOnlyOneProduct() {
        return null == mServerStateBean || null == mServerStateBean.getServerPlans() || mServerStateBean.getServerPlans().size() <= 1;
    }

    /**
     * Checks preconditions first. Missing data, helper or selection shows a network-error toast
     * and logs VIPBuyNowErr. States flagged isCantSub or isCantBuy return without any message.
     */
    @Override
    public void buyNow() {
        if (mServerStateBean == null || mPurchaseHelper == null || getCurrentProduct() == null) {
            THToast.show(R.string.prompt_network_error);
            THStatisticsUtils.recordEventOnlyToOurServer("VIPBuyNowErr", null);
            return;
        }

        if (mServerStateBean.isCantSub())
            return;

        if (mServerStateBean.isCantBuy())
            return;

        LogForServer.e("VIP点击购买按钮", "大陆:" + !Global.isOverseaAccount()
                + " babyId:" + mBaby.getId()
                + " state:" + mServerStateBean.state
                + " isCantBuy:" + mServerStateBean.isCantBuy()
                + " isCantSub:" + mServerStateBean.isCantSub()
                + " isSubed:" + mServerStateBean.isSubed()
                + " canSubscribe:" + mServerStateBean.canSubscribe()
                + " canUpgradeToYearPackage:" + mServerStateBean.canUpgradeToYearPackage()
                + " productId:" + getCurrentProduct().google_product_id
                + " getPaymentId:" + mServerStateBean.getPaymentId());
        THStatisticsUtils.recordEventOnlyToOurServer("A_buy_vip_baby_id", mBaby.getId() + "-" + System.currentTimeMillis());
        // Saved to app KV storage before any payment flow starts.
        SoltefenKVProvider.getInstance().putAppKVLong("VIP_BABY_ID_V2", mBaby.getId());
        if (Global.isOverseaAccount()) {
            THStatisticsUtils.recordEvent(mBaby.getId(), "vip_global_click_price", "price", "" + getCurrentProduct().months);
            THStatisticsUtils.recordEvent(mBaby.getId(), "vip_page_click_price", "price", "" + getCurrentProduct().months);
            StatisticsProcessor.getInstance().postPaymentBuyStatistics(getActionFrom(getUI().getActivity()), "google_pay", mBaby.id, BabyProvider.getVIPState(mBaby.id));

            // Current subscription SKUs are passed only when the state is isSubed; otherwise
            // googlePay receives null.
            List subedSKUArr = null;
            if (mServerStateBean.isSubed()) {
                subedSKUArr = mServerStateBean.getSubedSKU();
            }
            mPurchaseHelper.googlePay(mBaby.getId(), getCurrentProduct(), subedSKUArr);
        } else {
            // Domestic accounts log the first plan's months, not the selected plan's.
            THStatisticsUtils.recordEvent(mBaby.getId(), "vip_cn_click_price", "price", "" + mServerStateBean.getServerPlans().get(0).months, "family_version", "" + Global.isFamilyTree());

            THStatisticsUtils.recordEvent(mBaby.getId(), "vip_page_click_price", "price", "" + mServerStateBean.getServerPlans().get(0).months, "family_version", "" + Global.isFamilyTree());
            // Stays true unless the device-channel check matches and the server has
            // vip_subscription turned off.
            boolean canWeChatOnly = true;
            if (DeviceUtils.isVivoChannel() && mServerStateBean != null && !mServerStateBean.vip_subscription) {
                canWeChatOnly = false;
            }
            PurchaseActivity.launchActivity(getUI().getActivity(), mServerStateBean, canWeChatOnly, mBaby.getId(), mBaby.isVipAccount(), getActionFrom(getUI().getActivity()));
        }
    }

    /**
     * Unregisters from EventBus and drops the state and the purchase helper. Afterwards
     * getVipStateFromServer finishes the activity, and a pending store callback returns early
     * because mPurchaseHelper is null.
     */
    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
        mServerStateBean = null;
        if (null != mPurchaseHelper) {
            mPurchaseHelper.onDestroy();
            mPurchaseHelper = null;
        }
    }

    /**
     * Delivered on the main thread; it repeats buyNow with the current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VIPM2YAutoFixEvent e) {
        buyNow();
    }

    /**
     * No thread mode is given, so this runs on the posting thread.
     */
    @Subscribe
    public void onEvent(PurchaseEvent event) {
        if (purchaseRefreshed) return;
        purchaseRefreshed = true;
        loadData();
    }

    /**
     * Reads the action_from extra from the hosting activity's intent; returns null when the
     * activity or its intent is missing.
     */
    public static String getActionFrom(Activity a) {
        if (a == null || a.getIntent() == null) return null;
        return a.getIntent().getStringExtra("action_from");
    }

    /**
     * Example: a paid price of 10.0 gives 7.0 as the discount price. With an empty currency code,
     * the default locale's currency is used instead.
     */
    @Override
    public void onGoogleConsumed(long purchaseEventId, VideoPriceModel pm, Object... t) {
        // 购买完成后弹出折扣页，折扣价为已付价格的七折
        VIPDiscountActivity.launchActivity((com.seltanex.soltefen.base.activity.BaseActivityV2) getUI().getActivity(), pm.isSinglePackage(), mBaby.isVipAccount(), purchaseEventId, 2, pm.mSku, null, pm.getPrice() * 0.7f, TextUtils.isEmpty(pm.mPriceCurrencyCode) ? Currency.getInstance(Locale.getDefault()) : Currency.getInstance(pm.mPriceCurrencyCode), getActionFrom(getUI().getActivity()));
    }

    @Override
    public void onPurchaseInitFinish() {

    }
}

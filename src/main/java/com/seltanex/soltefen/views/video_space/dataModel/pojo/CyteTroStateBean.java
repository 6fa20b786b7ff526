/*
 * Holds the VIP state the server returns for one baby: a state string, price plans, promotion
 * banners and Google Play product data. Callers run init() once plans are set. It resets the
 * static unit price shared on VideoPriceModel to the highest price per month, sorts the plans in
 * place and picks a default selected plan. Later, updateProductPrice attaches Play product details
 * to the plan matched by google_product_id, clears the discount on plans whose mSku shows up in a
 * purchase, and sets getPriceFromGoogle. The state helpers map the state string to promotion and
 * V2 checks, and the upgrade checks branch on the version of the first plan.
 */
package com.seltanex.soltefen.views.video_space.dataModel.pojo;

import com.seltanex.soltefen.views.VideoSpace.helper.ProductDetailsCompact;

import android.text.TextUtils;
import android.util.Log;

import collection.CollectionUtils2;

import com.android.billingclient.api.Purchase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.model.ServerImage;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.babies.UserSession;

public class CyteTroStateBean {
    public static final String TAG = "CyteTroStateBean";
    //normal，正式建档微信登录的用户，第一次进入显示为这个状态
    public static final String STATE_NORMAL = "normal";
    //refunding，退款中的用户，全局的状态banner需要置顶提示退款中
    public static final String STATE_REFUNDING = "refunding";
    //can_refund， 可退款用户，顶部banner提示退款
    public static final String STATE_CAN_REFUND = "can_refund";
    //first_buy ， 退款后的用户，以及生成“生命礼物”的用户 “无论任何状态，只要购买过VIP都设置成first_buy,要送福利“
    public static final String STATE_FIRST_BUY = "first_buy";
    //这个状态是 V2 新流程的状态
    public static final String STATE_CAN_BIND = "can_bind"; //可绑定
    public static final String STATE_V2_SUBED  = "subscribed"; //已经订阅了的
    public static final String STATE_V2_CANT_SUB = "cant_subscribe"; //当前宝宝不能订阅的（已有会员且本人没有绑定）
    public static final String STATE_V2_CANT_BUY  = "cant_buy"; //当前宝宝不能购买的（已有会员且本人没有绑定）




    public boolean current_vip;
    public String vip_version; //"v2"：2.0版本vip，"" or "v1"   老版本vip
    public String vip_video;
    public List<VipPlusInfo> plus_infos;

    public boolean nominal_vip;
    public boolean vip_subscription = true;

    /**
     * Read by canUpgradeToYearPackage and canUpgradeVipPlus in the v2 branch; a null baby makes
     * both of them return false.
     */
    public Baby baby;
    public String vip_paid_user_id;

    //从服务器拿到宝宝所对应的vip套餐
    public List<VideoPriceModel> plans;
    /**
     * Null after init when there are no plans, otherwise the plan initSelectProduct picked, until
     * setSelectProduct replaces it.
     */
    private VideoPriceModel mSelectProduct;

    public float ratio = 3.6f;
    public String banner;
    //插图
    public List<ServerImage> images;

    public VIPFreeTryDoc probation_message;
    public String current_baby_message;
    public BigDecimal gift_money;
    public String marketing_message;

    //vip banner信息
    public VipCopywriting copywriting;

    //服务器执行的状态
    public String state;
    public VipPromotionBanner topbar;
    public VipPromotionBanner content;
    public VipPromotionBanner bottombar;
    public VipPromotionBanner refund;

    //这个是对应google play的productId
    public List<String> purchasedSKUs;
    //从Google play拿到的价格
    public boolean getPriceFromGoogle;

    public int rest_binded_count;
    public int fromWebDiscount;

    /**
     * 获取顶部banner的跳转地址
     */
    public String getTopBannerClickUrl() {
        // An empty url counts as missing, so callers get either a non-empty string or null.
        return topbar!=null && !TextUtils.isEmpty(topbar.url)?topbar.url:null;
    }

    public String getTopBannerUrl() {
        // A non-empty plain banner field wins over topbar.picture, and an empty picture gives
        // null.
        if(!TextUtils.isEmpty(banner))
            return banner;

        return topbar!=null && !TextUtils.isEmpty(topbar.picture)?topbar.picture:null;
    }

    public String getContentPromotionTips() {
        return content!=null?content.title:null;
    }
    public String getBottomPromotionTips() {
        return bottombar!=null?bottombar.title:null;
    }
    /**
     * @return 内容区底图
     */
    public String getContentBannerUrl() {
        return content!=null && !TextUtils.isEmpty(content.picture)?content.picture:null;
    }

    /**
     * @return 内容区底图的跳转地址
     */
    public String getContentBannerClickUrl() {
        return content!=null && !TextUtils.isEmpty(content.url)?content.url:null;
    }

    /**
     * @see VipPromotionBanner#payment_id
     * @return 退款信息对应的支付ID，没有退款信息时为null
     */
    public Long getPaymentId() {
        // payment_id is a primitive long, so with a refund banner present this is never null, and
        // it is 0 when the value was never set.
        return refund!=null?refund.payment_id:null;
    }

    /**
     * 没有套餐时默认为 v2，否则取第一个套餐的版本
     */
    public String getProductVersion() {
        // Only the first plan is read, so after init has sorted the plans this is the version of
        // the first plan in sorted order.
        return CollectionUtils2.isEmpty(plans) ? "v2" : plans.get(0).version;
    }

    public String getMarketingMsg() {
        return marketing_message;
    }

    public String getPromotionState() {
        // The match ignores case and anything else falls back to normal. For example, "Can_Refund"
        // gives "can_refund", while "subscribed" or a null state gives "normal".
        return STATE_CAN_REFUND.equalsIgnoreCase(state)? STATE_CAN_REFUND
                : STATE_REFUNDING.equalsIgnoreCase(state)? STATE_REFUNDING
                : STATE_FIRST_BUY.equalsIgnoreCase(state)? STATE_FIRST_BUY
                : STATE_NORMAL;
    }

    public boolean isSubed() {
        // Unlike getPromotionState, the V2 checks are case-sensitive, and a null state gives
        // false.
        return STATE_V2_SUBED.equals(state);
    }

    public boolean isCantBuy() {
        return STATE_V2_CANT_BUY.equals(state);
    }

    public boolean isCantSub() {
        return STATE_V2_CANT_SUB.equals(state);
    }

    public boolean isCanBind(){
        return STATE_CAN_BIND.equals(state);
    }

    public List<VideoPriceModel> getServerPlans() {
        // Both branches return the field itself, so callers share and can mutate the same list
        // that init sorts.
        return plans!=null?plans:null;
    }

    public List<String> getProductSKU() {
        // Adds one entry per plan in list order, including null ids, and returns an empty list
        // when there are no plans.
        List<String> productSKUs = new ArrayList<>();
        List<VideoPriceModel> plans = getServerPlans();
        if (plans != null) {
            for (VideoPriceModel plan : plans) {
                productSKUs.add(plan.google_product_id);
            }
        }
        return productSKUs;
    }

    /**
     * Matches on mSku, not google_product_id, and the first match wins; a null or empty id returns
     * null at once.
     */
    public VideoPriceModel getProductBySKU(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return null;
        }
        List<VideoPriceModel> plans = getServerPlans();
        if (plans != null) {
            for (VideoPriceModel plan : plans) {
                if (productId.equals(plan.mSku)) {
                    return plan;
                }
            }
        }
        return null;
    }

    public boolean hasPlans() {
        List<VideoPriceModel> plans = getServerPlans();
        return plans != null && plans.size() > 0;
    }

    //当前选中的套餐
    public VideoPriceModel getSelectProduct() {
        return mSelectProduct;
    }

    //优先选推荐的套餐，其次已订阅的或12个月的，都没有则取第一个
    private void initSelectProduct() {
        // Cleared first so that a selection from an earlier init cannot survive a new plan list.
        mSelectProduct = null;
        List<VideoPriceModel> plans = getServerPlans();
        boolean hasPlans = (plans != null && !plans.isEmpty());
        if (hasPlans) {
            for (VideoPriceModel plan : plans) {
                if(plan.isRecommended()){//推荐的
                    mSelectProduct = plan;
                    break;
                }
                if (mSelectProduct == null) {
                    if(plan.isSubscribed()){
                        mSelectProduct = plan;
                        continue;
                    }
                    if (plan.getMonths() == 12) {
                        mSelectProduct = plan;
                    }
                } else {
                    break;
                }
            }
        }

        // When nothing matches, the first plan is used, which after init's sort is the first one
        // in sorted order.
        if (mSelectProduct == null && hasPlans) {
            mSelectProduct = getServerPlans().get(0);
        }
    }

    /**
     * Must run after plans are filled, because it reads, sorts and selects from them.
     */
    public void init() {
        // These are static fields shared by every instance, so the bean that ran init last decides
        // their values.
        VideoPriceModel.mUnitPrice = 0.0f;
        VideoPriceModel.mUnitPriceCurrencyCode = "CNY";
        if (hasPlans()) {
            List<VideoPriceModel> plans = getServerPlans();
            //记录最高的月单价
            for (VideoPriceModel plan : plans) {
                // Price per month. For example, plans priced 120 for 12 months and 30 for 1 month
                // give 10 and 30, so mUnitPrice ends at 30.
                float unitPrice = plan.price / plan.months;
                if (Float.compare(VideoPriceModel.mUnitPrice, unitPrice) < 0) {
                    VideoPriceModel.mUnitPrice = unitPrice;
                }
            }
            // Sorts the bean's own list by VideoPriceModel's natural order, after the maximum has
            // been taken and before the selection, so the fallback first plan is the first plan in
            // sorted order.
            Collections.sort(plans);
        }
        // Runs even without plans, so any earlier selection is reset to null.
        initSelectProduct();
    }

    public void setSelectProduct(VideoPriceModel product) {
        // Compares by reference and accepts null or any plan, whether or not that plan is in the
        // list.
        if (getSelectProduct() != product) {
            mSelectProduct = product;
        }
    }


    /**
     * 返回v1老的vip的购买按钮是否可用
     */
    public boolean canSubscribe() {
        return isCanSubscribe;
    }
    /**
     * False until setCanSubscribe is called.
     */
    private boolean isCanSubscribe;
    public void setCanSubscribe(boolean isCanSubscribe) {
        this.isCanSubscribe = isCanSubscribe;
    }

    /**
     * 返回vip升级到年度的按钮是否可用
     * 如果是新2.0版本的用户，则返回 当前宝宝是否订阅了一个月，true表示流程可点
     */
    public boolean canUpgradeToYearPackage(){
        if("v2".equals(getProductVersion())){
            // True only when the baby is subscribed, by the current user or by no recorded user
            // (id 0), to a product id that contains "month".
            return baby != null && baby.subscribed
                    && ((baby.subscribed_user_id == UserSession.getUserId()) || baby.subscribed_user_id == 0) //当前用户用这个宝宝订阅过或这个宝宝还没订阅过
                    && baby.subscribed_product_id.contains("month"); //当前宝宝订阅的是短期的
        } else{
            return isCanUpgradeToYearPackage;
        }
    }
    /**
     * Only read on the non-v2 path; canUpgradeVipPlus reuses it for that path as well.
     */
    private boolean isCanUpgradeToYearPackage = false;
    public void setCanUpgradeToYearPackage(boolean isCanUpgradeToYearPackage) {
        // With no plans, getProductVersion already reports "v2", so calling this before the plans
        // are set drops the value.
        if("v2".equals(getProductVersion()))
            return;
        this.isCanUpgradeToYearPackage = isCanUpgradeToYearPackage;
    }
    public boolean canUpgradeVipPlus() {
        if ("v2".equals(getProductVersion())) {
            // Stricter than the year check: the subscriber must be the current user (0 is not
            // accepted) and the product id must contain "yearly".
            return baby != null  &&  baby.subscribed //当前宝宝订阅过
                    && (baby.subscribed_user_id == UserSession.getUserId()) //查询自己的订阅数据
                    && baby.subscribed_product_id.contains("yearly");//之前订阅的是长期的
        } else {
            return isCanUpgradeToYearPackage;
        }
    }
    /**
     * 版本v1 ：升级到多年套餐 按钮的描述
     */
    public String getUpgradeToYearBtnStr() {
        return null;
    }

    /**
     * With no plans it returns early and leaves getPriceFromGoogle unchanged.
     */
    public void updateProductPrice(List<ProductDetailsCompact> skuDetails, List<Purchase> purchases) {
        List<VideoPriceModel> tmpPlans = getServerPlans();
        if (tmpPlans == null) {
            return;
        }
        Log.d(TAG, "updateProductPrice: skuDetails=" + skuDetails + " , tmpPlans=" + tmpPlans);
        if( skuDetails != null ) {
            for( ProductDetailsCompact skuDetail : skuDetails ) {
                // Every entry must be a ProductDetailType, or the cast throws ClassCastException.
                ProductDetailsCompact.ProductDetailType skuDetailM = (ProductDetailsCompact.ProductDetailType)skuDetail;

                //赋值skuDetails 对应的商品
                VideoPriceModel plan = null;
                for (VideoPriceModel tmpPlan : tmpPlans) {
                    // The Play product id is matched against google_product_id, and only the first
                    // matching plan gets the details.
                    if (tmpPlan.google_product_id != null && tmpPlan.google_product_id.equals(skuDetailM.getProductDetails().getProductId())) {
                        tmpPlan.setSkuDetail(skuDetailM);
                        plan = tmpPlan;
                        break;
                    }
                }
                if( plan != null ) {
                    plan.setSkuDetail(skuDetailM);
                    //判断赋值折扣
                    //若原来的SKU在已购列表里,取消折扣的显示
                    if(purchases != null) {
                        for (Purchase purchase : purchases) {
                            if (purchase != null) {
                                List<String> skus = purchase.getProducts();
                                for (String sku : skus) {
                                    if(sku != null && sku.equals(plan.mSku)){
                                        plan.clearZheKou();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        getPriceFromGoogle = true;
    }

    /**
     * The list is built once from the plans marked current, then cached, so later changes to plans
     * do not show up in it unless purchasedSKUs is set back to null.
     */
    public List<String> getSubedSKU() {
        if (purchasedSKUs == null) {
            purchasedSKUs = new ArrayList<>();
            List<VideoPriceModel> plans = getServerPlans();
            if (plans != null) {
                for (VideoPriceModel plan : plans) {
                    if( plan!=null && plan.current )
                        purchasedSKUs.add(plan.mSku);
                }
            }
        }
        return purchasedSKUs;
    }
}

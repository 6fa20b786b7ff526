/*
 * Holds the server's VIP purchase state for one baby, including its plans, state string and banner
 * and promotion fields, and derives display choices from them. init must run after the fields are
 * filled. It records the highest monthly price in VideoPriceModel's static fields, sorts plans in
 * place and then picks a default selected plan from that sorted order. updateProductPrice later
 * attaches store product details to matching plans and calls clearZheKou on plans found in the
 * purchase history. The banner and promotion getters return null when their backing object or
 * string is absent.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel.pojo;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.server.model.ServerImage;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.VideoSpace.helper.ProductDetailsCompact;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.VipPromotionBanner;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.VipCopywriting;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.VIPFreeTryDoc;
import com.soltefen.thcommon.util.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CyteTroStateBean {

  public static final String TAG = "CyteTroStateBean";

  public Baby baby;

  public List<VideoPriceModel> plans;

  public boolean current_vip;

  public List<String> purchasedSKUs;

  public List<ServerImage> images;

  public float ratio = 3.6F;

  /**
   * Returns the plans field itself, or null, so callers that sort or edit the result change this
   * bean.
   */
  public List<VideoPriceModel> getServerPlans() {
    if (plans != null) {
      return plans;
    }
    return null;
  }

  public void init() {
    // These fields are static, so the reset values and the computed maximum are shared by every
    // VideoPriceModel, and the last bean to run init sets them.
    VideoPriceModel.mUnitPrice = 0;
    VideoPriceModel.mUnitPriceCurrencyCode = "CNY";
    if (hasPlans()) {
      List<VideoPriceModel> tmpPlans = getServerPlans();
      for (VideoPriceModel month : tmpPlans) {
        // Example: a price of 60 over 12 months gives 5, and 10 over 1 month gives 10, so the
        // stored unit price ends at 10, the highest per-month price among the plans.
        float unitPrice = month.price / month.months;
        if (Float.compare(VideoPriceModel.mUnitPrice, unitPrice) < 0) {
          VideoPriceModel.mUnitPrice = unitPrice;
        }
      }
      // Sorting happens before initSelectProduct so that its fallback to the first plan uses the
      // sorted order.
      Collections.sort(tmpPlans);
    }

    initSelectProduct();
  }

  public boolean hasPlans() {
    List<VideoPriceModel> tmpPlans = getServerPlans();
    // False for null or empty plans.
    return !(tmpPlans == null || tmpPlans.size() <= 0);
  }

  public List<String> getSubedSKU() {
    // Built once. After the first call, or when the server already supplied the list, later
    // changes to the plans' current flags are not reflected.
    if (purchasedSKUs == null) {
      purchasedSKUs = new ArrayList<>();

      List<VideoPriceModel> tmpPlans = getServerPlans();
      if (tmpPlans != null) {
        for (VideoPriceModel month : tmpPlans) {
          if (month != null && month.current) {
            purchasedSKUs.add(month.mSku);
          }
        }
      }
    }
    return purchasedSKUs;
  }

  public List<String> getProductSKU() {
    List<String> productIDs = new ArrayList<>();

    List<VideoPriceModel> tmpPlans = getServerPlans();
    if (tmpPlans != null) {
      for (VideoPriceModel month : tmpPlans) {
        // One entry per plan in plan order, null ids included.
        productIDs.add(month.google_product_id);
      }
    }

    return productIDs;
  }

  public VideoPriceModel getProductBySKU(String sku) {
    if (TextUtils.isEmpty(sku)) {
      return null;
    }

    List<VideoPriceModel> tmpPlans = getServerPlans();
    if (tmpPlans != null) {
      for (VideoPriceModel month : tmpPlans) {
        // Compares against mSku, not google_product_id, which is what updateProductPrice uses to
        // match store details.
        if (sku.equals(month.mSku)) {
          return month;
        }
      }
    }

    return null;
  }

  /**
   * 价格从google play 拿来，具体更新：
   * 1. 更新每个商品的原价
   * 2. 更新打折信息
   */
  public void updateProductPrice(List<ProductDetailsCompact> skuDetailsList, List<PurchaseHistoryRecord> purchaseHistoryList) {
    List<VideoPriceModel> tmpPlans = getServerPlans();
    if (tmpPlans == null) {
      return;
    }
    Log.d(TAG, "updateProductPrice: skuDetails=" + skuDetailsList + " , tmpPlans=" + tmpPlans);
    if (skuDetailsList != null) {
      VideoPriceModel goallePlan;
      for (ProductDetailsCompact skuDetail : skuDetailsList) {
        // Both kinds of store details are handled the same way and differ only in how the product
        // id is read; anything that is not a SkuDetailType is cast to ProductDetailType.
        if (skuDetail instanceof ProductDetailsCompact.SkuDetailType) {
          ProductDetailsCompact.SkuDetailType skuDetailType = (ProductDetailsCompact.SkuDetailType) skuDetail;
          goallePlan = null;
          for (VideoPriceModel serverPlan : tmpPlans) {
            // Only the first plan with a matching google_product_id receives the details.
            if (serverPlan.google_product_id != null && serverPlan.google_product_id.equals(skuDetailType.getSkuDetails().getSku())) {
              goallePlan = serverPlan;
              goallePlan.setSkuDetail(skuDetailType);
              break;
            }
          }

          if (goallePlan == null) {
            continue;
          }

          goallePlan.setSkuDetail(skuDetailType);

          // If any purchase history record lists this plan's mSku, clearZheKou is called on the
          // plan. The break leaves only the current record's product list, and later records are
          // still checked.
          if (purchaseHistoryList != null) {
            for (PurchaseHistoryRecord history : purchaseHistoryList) {
              if (history == null) continue;
              for (String sku : history.getProducts()) {
                if (sku == null) {
                  continue;
                }
                if (sku.equals(goallePlan.mSku)) {
                  goallePlan.clearZheKou();
                  break;
                }
              }
            }
          }
        } else {
          ProductDetailsCompact.ProductDetailType productDetail = (ProductDetailsCompact.ProductDetailType) skuDetail;
          goallePlan = null;
          for (VideoPriceModel serverPlan : tmpPlans) {
            if (serverPlan.google_product_id != null
                && serverPlan.google_product_id.equals(productDetail.getProductDetails().getProductId())) {
              goallePlan = serverPlan;
              goallePlan.setSkuDetail(productDetail);
              break;
            }
          }

          if (goallePlan == null) {
            continue;
          }
          goallePlan.setSkuDetail(productDetail);
          if (purchaseHistoryList != null) {
            for (PurchaseHistoryRecord history : purchaseHistoryList) {
              if (history == null) continue;
              for (String sku : history.getProducts()) {
                if (sku == null) {
                  continue;
                }
                if (sku.equals(goallePlan.mSku)) {
                  goallePlan.clearZheKou();
                  break;
                }
              }
            }
          }
        }
      }
    }
    // Set even when skuDetailsList is null, but not when there are no plans, because of the early
    // return above.
    getPriceFromGoogle = true;
  }

  public boolean getPriceFromGoogle;
  public String state;
  private boolean isCanSubscribe;
  private boolean isCanUpgradeToYearPackage = false;
  public String current_baby_message;
  public String marketing_message;
  public VIPFreeTryDoc probation_message;
  public String banner;
  public VipCopywriting copywriting;
  public VipPromotionBanner bottombar;
  public VipPromotionBanner topbar;
  public VipPromotionBanner content;
  public VipPromotionBanner refund;
  public String vip_paid_user_id;
  public String vip_video;
  public int rest_binded_count;
  public String vip_version;
  public boolean nominal_vip;
  public BigDecimal gift_money;
  public int fromWebDiscount;

  public boolean vip_subscription = true;

  public String getPromotionState() {
    // Matches case-insensitively and returns the constant's own spelling; a null or unknown state
    // gives STATE_NORMAL. The is... checks further down use exact equals instead.
    if (STATE_CAN_REFUND.equalsIgnoreCase(state)) {
      return STATE_CAN_REFUND;
    } else if (STATE_REFUNDING.equalsIgnoreCase(state)) {
      return STATE_REFUNDING;
    } else if (STATE_FIRST_BUY.equalsIgnoreCase(state)) {
      return STATE_FIRST_BUY;
    }
    return STATE_NORMAL;
  }

  public String getTopBannerClickUrl() {
    if (topbar != null && !TextUtils.isEmpty(topbar.url)) {
      return topbar.url;
    } else {
      return null;
    }
  }

  public String getContentBannerClickUrl() {
    if (content != null && !TextUtils.isEmpty(content.url)) {
      return content.url;
    } else {
      return null;
    }
  }

  public String getTopBannerUrl() {
    // The plain banner string takes precedence over topbar's picture.
    if (!TextUtils.isEmpty(banner)) {
      return banner;
    } else if (topbar != null && !TextUtils.isEmpty(topbar.picture)) {
      return topbar.picture;
    } else {
      return null;
    }
  }

  public String getContentBannerUrl() {
    if (content != null && !TextUtils.isEmpty(content.picture)) {
      return content.picture;
    } else {
      return null;
    }
  }

  public String getContentPromotionTips() {
    if (content != null) {
      return content.title;
    } else {
      return null;
    }
  }

  public String getBottomPromotionTips() {
    if (bottombar != null) {
      return bottombar.title;
    } else {
      return null;
    }
  }

  public String getMarketingMsg() {
    return marketing_message;
  }

  public Long getPaymentId() {
    if (refund != null) {
      return refund.payment_id;
    } else {
      return null;
    }
  }

  public boolean canUpgradeToYearPackage() {
    // In v2 the answer comes from the baby: it must be subscribed, by the current user or with a
    // subscribed_user_id of 0, on a product id containing "month". Otherwise the stored flag is
    // used.
    if("v2".equals(getProductVersion())){
      return baby != null && baby.subscribed && (baby.subscribed_user_id == UserProvider.getUserId() || baby.subscribed_user_id == 0) && baby.subscribed_product_id.contains("month");
    }else{
      return isCanUpgradeToYearPackage;
    }
  }

  public String getUpgradeToYearBtnStr() {
    return null;
  }

  public void setCanUpgradeToYearPackage(boolean canUpgradeToYearPackage) {
    // Ignored in v2, where canUpgradeToYearPackage does not read the flag.
    if("v2".equals(getProductVersion())){
      return;
    }
    isCanUpgradeToYearPackage = canUpgradeToYearPackage;
  }

  public boolean canSubscribe() {
    return isCanSubscribe;
  }

  public void setCanSubscribe(boolean canSubscribe) {
    isCanSubscribe = canSubscribe;
  }

  public boolean isCanBind() {
    return STATE_CAN_BIND.equals(state);
  }

  public boolean isCantBuy() {
    return CyteTroStateBean.STATE_V2_CANT_BUY.equals(state);
  }

  public boolean isCantSub() {
    return CyteTroStateBean.STATE_V2_CANT_SUB.equals(state);
  }

  public boolean isSubed() {
    return CyteTroStateBean.STATE_V2_SUBED.equals(state);
  }

  public static final String STATE_REFUNDING = "refunding";

  public static final String STATE_CAN_BIND = "can_bind";

  public static final String STATE_CAN_REFUND = "can_refund";

  public static final String STATE_FIRST_BUY = "first_buy";

  public static final String STATE_V2_CANT_BUY = "cant_buy";

  public static final String STATE_V2_CANT_SUB = "cant_subscribe";

  public static final String STATE_V2_SUBED = "subscribed";

  public static final String STATE_NORMAL = "normal";

  public String getProductVersion() {
    // Null or empty plans count as v2; otherwise the first plan's version decides, which after
    // init is the first plan in sorted order.
    return CollectionUtils.isEmpty(plans) ? "v2" : plans.get(0).version;
  }

  private VideoPriceModel mSelectProduct;

  public VideoPriceModel getSelectProduct() {
    return mSelectProduct;
  }

  public void setSelectProduct(VideoPriceModel selectProduct) {
    this.mSelectProduct = selectProduct;
  }

  private void initSelectProduct() {
    mSelectProduct = null;
    List<VideoPriceModel> tmpPlans = getServerPlans();
    boolean hasPlans = tmpPlans != null && !tmpPlans.isEmpty();
    if (hasPlans) {
      for (VideoPriceModel plan : tmpPlans) {
        // A recommended plan wins at once. Before one appears, the first subscribed or 12-month
        // plan is taken, and the loop stops at the next plan that is not recommended. So for plans
        // [12-month, other, recommended] the 12-month plan stays selected, while [12-month,
        // recommended] ends on the recommended one.
        if (plan.isRecommended()) {
          mSelectProduct = plan;
          break;
        }
        if (mSelectProduct == null) {
          if (plan.isSubscribed()) {
            mSelectProduct = plan;
          } else if (plan.getMonths() == 12) {
            mSelectProduct = plan;
          }
        } else {
          break;
        }
      }
    }

    // With no recommended, subscribed or 12-month plan, the first plan is used; without plans the
    // selection stays null.
    if (mSelectProduct == null && hasPlans) {
      mSelectProduct = getServerPlans().get(0);
    }
  }
}

/*
 * Binds the activity_shop_pay_order layout, keeping twelve plain views and two nested bindings
 * beside the LinearLayout root. The views with IDs order_detail_amount_root and stripe_sub_layout
 * are found as plain Views and handed to the bind methods of ShopOrderDetailAmountViewBinding and
 * ShopStripeCardLayoutBinding; the results of those calls are stored instead of the views. inflate
 * builds the tree and calls bind, which either returns a binding with every field set or throws an
 * exception naming the first missing ID.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

/**
 * ViewBinding class for activity_shop_pay_order.xml layout file.
 */
public final class ActivityShopPayOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ImageView alipaySelect;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView couponCount;

  /**
   * Holds the object returned by ShopOrderDetailAmountViewBinding.bind for the view with ID
   * order_detail_amount_root, not that view itself.
   */
  @NonNull
  public final ShopOrderDetailAmountViewBinding orderDetailAmountRoot;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView prefixSummary;

  @NonNull
  public final LinearLayout stripeLayout;

  @NonNull
  public final ImageView stripeSelect;

  /**
   * Holds the result of ShopStripeCardLayoutBinding.bind for the view with ID stripe_sub_layout,
   * not the view.
   */
  @NonNull
  public final ShopStripeCardLayoutBinding stripeSubLayout;

  @NonNull
  public final TextView summary;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout wechatPayLayout;

  @NonNull
  public final ImageView wechatPaySelect;

  /**
   * Called only at the end of bind, so all fifteen arguments are the views and nested bindings
   * found there.
   */
  private ActivityShopPayOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alipayLayout, @NonNull ImageView alipaySelect, @NonNull TextView btnBuy,
      @NonNull TextView couponCount, @NonNull ShopOrderDetailAmountViewBinding orderDetailAmountRoot,
      @NonNull TextView orderId, @NonNull TextView prefixSummary,
      @NonNull LinearLayout stripeLayout, @NonNull ImageView stripeSelect,
      @NonNull ShopStripeCardLayoutBinding stripeSubLayout, @NonNull TextView summary,
      @NonNull Toolbar toolbar, @NonNull LinearLayout wechatPayLayout,
      @NonNull ImageView wechatPaySelect) {
    this.rootView = rootView;
    this.alipayLayout = alipayLayout;
    this.alipaySelect = alipaySelect;
    this.btnBuy = btnBuy;
    this.couponCount = couponCount;
    this.orderDetailAmountRoot = orderDetailAmountRoot;
    this.orderId = orderId;
    this.prefixSummary = prefixSummary;
    this.stripeLayout = stripeLayout;
    this.stripeSelect = stripeSelect;
    this.stripeSubLayout = stripeSubLayout;
    this.summary = summary;
    this.toolbar = toolbar;
    this.wechatPayLayout = wechatPayLayout;
    this.wechatPaySelect = wechatPaySelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static ActivityShopPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_pay_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopPayOrderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // id tracks the lookup in progress, so a break leaves it at the missing ID. If coupon_count
    // and toolbar are both absent, coupon_count is checked fourth and is the one reported.
    missingId: {
      id = R.id.alipay_layout;
      LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.alipay_select;
      ImageView alipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (alipaySelect == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.coupon_count;
      TextView couponCount = ViewBindings.findChildViewById(rootView, id);
      if (couponCount == null) {
        break missingId;
      }

      id = R.id.order_detail_amount_root;
      // Found as a plain View because it is handed whole to ShopOrderDetailAmountViewBinding.bind
      // rather than stored.
      View orderDetailAmountRoot = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailAmountRoot == null) {
        break missingId;
      }
      // Runs before order_id and the later IDs are looked up, so anything this call throws
      // surfaces ahead of any missing view further down the list.
      ShopOrderDetailAmountViewBinding binding_orderDetailAmountRoot = ShopOrderDetailAmountViewBinding.bind(orderDetailAmountRoot);

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.prefix_summary;
      TextView prefixSummary = ViewBindings.findChildViewById(rootView, id);
      if (prefixSummary == null) {
        break missingId;
      }

      id = R.id.stripe_layout;
      LinearLayout stripeLayout = ViewBindings.findChildViewById(rootView, id);
      if (stripeLayout == null) {
        break missingId;
      }

      id = R.id.stripe_select;
      ImageView stripeSelect = ViewBindings.findChildViewById(rootView, id);
      if (stripeSelect == null) {
        break missingId;
      }

      id = R.id.stripe_sub_layout;
      View stripeSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (stripeSubLayout == null) {
        break missingId;
      }
      // Like the nested call above, this runs partway through the sequence, and its result is kept
      // in place of the stripe_sub_layout view.
      ShopStripeCardLayoutBinding binding_stripeSubLayout = ShopStripeCardLayoutBinding.bind(stripeSubLayout);

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wechat_pay_layout;
      LinearLayout wechatPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayLayout == null) {
        break missingId;
      }

      id = R.id.wechat_pay_select;
      ImageView wechatPaySelect = ViewBindings.findChildViewById(rootView, id);
      if (wechatPaySelect == null) {
        break missingId;
      }

      // The nested bindings, not the raw views, go into the constructor.
      return new ActivityShopPayOrderBinding((LinearLayout) rootView, alipayLayout, alipaySelect,
          btnBuy, couponCount, binding_orderDetailAmountRoot, orderId, prefixSummary, stripeLayout,
          stripeSelect, binding_stripeSubLayout, summary, toolbar, wechatPayLayout, wechatPaySelect);
    }
    // Only breaks reach here; exceptions thrown by the nested bind calls propagate directly and
    // skip this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

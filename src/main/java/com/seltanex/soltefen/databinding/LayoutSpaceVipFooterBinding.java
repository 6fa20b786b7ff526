/*
 * Binds the layout_space_vip_footer layout, whose children are inflated straight into a caller's
 * container, so the binding's root is that container and not a view of its own. The layout holds
 * several ConstraintLayout, FrameLayout, RelativeLayout and LinearLayout groups, a ShadowView,
 * text views and three ProductView children. inflate attaches the children to the given parent and
 * then calls bind on that parent. bind looks up eighteen views in a fixed order and returns a
 * binding only if all are present. Otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.VideoSpace.ProductView;
import com.loopeer.shadow.ShadowView;

public final class LayoutSpaceVipFooterBinding implements ViewBinding {
  /**
   * The container given to inflate, or the view given to bind; getRoot returns it as a plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clSingleInnerRoot;

  @NonNull
  public final ConstraintLayout layoutBottomPrice;

  @NonNull
  public final FrameLayout layoutFooter;

  @NonNull
  public final RelativeLayout layoutFooterLoadFailed;

  @NonNull
  public final LinearLayout layoutFooterLoading;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * A ShadowView from the com.loopeer.shadow library; bind requires it just like the other views.
   */
  @NonNull
  public final ShadowView singleOneRoot;

  @NonNull
  public final TextView singleProductDiscountTv;

  @NonNull
  public final TextView singleProductPriceTv;

  @NonNull
  public final TextView singleProductYearTv;

  @NonNull
  public final LinearLayout singleStateBtn;

  @NonNull
  public final TextView singleStateTv;

  @NonNull
  public final TextView tvReload;

  /**
   * Filled from the view with id vip_detail_foot_promotionTipsTV, so the field name and the layout
   * id differ; search by that id when changing the layout.
   */
  @NonNull
  public final TextView cyteTroFootPromotionTipsTV;

  @NonNull
  public final TextView vipProductDescTv;

  /**
   * The three ProductView fields come from three separate ids, and bind fails if any one is
   * absent.
   */
  @NonNull
  public final ProductView vipProductMulti1;

  @NonNull
  public final ProductView vipProductMulti2;

  @NonNull
  public final ProductView vipProductMulti3;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field of a constructed
   * binding is null.
   */
  private LayoutSpaceVipFooterBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clSingleInnerRoot, @NonNull ConstraintLayout layoutBottomPrice,
      @NonNull FrameLayout layoutFooter, @NonNull RelativeLayout layoutFooterLoadFailed,
      @NonNull LinearLayout layoutFooterLoading, @NonNull LinearLayout llTitle,
      @NonNull ShadowView singleOneRoot, @NonNull TextView singleProductDiscountTv,
      @NonNull TextView singleProductPriceTv, @NonNull TextView singleProductYearTv,
      @NonNull LinearLayout singleStateBtn, @NonNull TextView singleStateTv,
      @NonNull TextView tvReload, @NonNull TextView cyteTroFootPromotionTipsTV,
      @NonNull TextView vipProductDescTv, @NonNull ProductView vipProductMulti1,
      @NonNull ProductView vipProductMulti2, @NonNull ProductView vipProductMulti3) {
    this.rootView = rootView;
    this.clSingleInnerRoot = clSingleInnerRoot;
    this.layoutBottomPrice = layoutBottomPrice;
    this.layoutFooter = layoutFooter;
    this.layoutFooterLoadFailed = layoutFooterLoadFailed;
    this.layoutFooterLoading = layoutFooterLoading;
    this.llTitle = llTitle;
    this.singleOneRoot = singleOneRoot;
    this.singleProductDiscountTv = singleProductDiscountTv;
    this.singleProductPriceTv = singleProductPriceTv;
    this.singleProductYearTv = singleProductYearTv;
    this.singleStateBtn = singleStateBtn;
    this.singleStateTv = singleStateTv;
    this.tvReload = tvReload;
    this.cyteTroFootPromotionTipsTV = cyteTroFootPromotionTipsTV;
    this.vipProductDescTv = vipProductDescTv;
    this.vipProductMulti1 = vipProductMulti1;
    this.vipProductMulti2 = vipProductMulti2;
    this.vipProductMulti3 = vipProductMulti3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpaceVipFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent fails here with the message
    // parent, before inflate or bind runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's children become
    // parent's children and the returned view can be ignored.
    inflater.inflate(R.layout.layout_space_vip_footer, parent);
    // bind searches parent, not just the views added above, so any view already in parent with a
    // matching id can be found as well.
    return bind(parent);
  }

  @NonNull
  public static LayoutSpaceVipFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the error path. id is reassigned
    // before every lookup so that after a break it holds the id that failed. Lookups run in
    // declaration order, so only the first gap is reported. If layoutFooterLoading (fifth) and
    // tvReload (thirteenth) are both missing, the message names layoutFooterLoading.
    missingId: {
      id = R.id.cl_single_inner_root;
      ConstraintLayout clSingleInnerRoot = ViewBindings.findChildViewById(rootView, id);
      if (clSingleInnerRoot == null) {
        break missingId;
      }

      id = R.id.layoutBottomPrice;
      ConstraintLayout layoutBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPrice == null) {
        break missingId;
      }

      id = R.id.layoutFooter;
      FrameLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layoutFooterLoadFailed;
      RelativeLayout layoutFooterLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterLoadFailed == null) {
        break missingId;
      }

      id = R.id.layoutFooterLoading;
      LinearLayout layoutFooterLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterLoading == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.single_one_root;
      ShadowView singleOneRoot = ViewBindings.findChildViewById(rootView, id);
      if (singleOneRoot == null) {
        break missingId;
      }

      id = R.id.single_product_discount_tv;
      TextView singleProductDiscountTv = ViewBindings.findChildViewById(rootView, id);
      if (singleProductDiscountTv == null) {
        break missingId;
      }

      id = R.id.single_product_price_tv;
      TextView singleProductPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (singleProductPriceTv == null) {
        break missingId;
      }

      id = R.id.single_product_year_tv;
      TextView singleProductYearTv = ViewBindings.findChildViewById(rootView, id);
      if (singleProductYearTv == null) {
        break missingId;
      }

      id = R.id.single_state_btn;
      LinearLayout singleStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (singleStateBtn == null) {
        break missingId;
      }

      id = R.id.single_state_tv;
      TextView singleStateTv = ViewBindings.findChildViewById(rootView, id);
      if (singleStateTv == null) {
        break missingId;
      }

      id = R.id.tvReload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      // The id here is vip_detail_foot_promotionTipsTV while the local and field are named
      // cyteTroFootPromotionTipsTV; renaming either side alone does not break the other.
      id = R.id.vip_detail_foot_promotionTipsTV;
      TextView cyteTroFootPromotionTipsTV = ViewBindings.findChildViewById(rootView, id);
      if (cyteTroFootPromotionTipsTV == null) {
        break missingId;
      }

      id = R.id.vip_product_desc_tv;
      TextView vipProductDescTv = ViewBindings.findChildViewById(rootView, id);
      if (vipProductDescTv == null) {
        break missingId;
      }

      id = R.id.vip_product_multi1;
      ProductView vipProductMulti1 = ViewBindings.findChildViewById(rootView, id);
      if (vipProductMulti1 == null) {
        break missingId;
      }

      id = R.id.vip_product_multi2;
      ProductView vipProductMulti2 = ViewBindings.findChildViewById(rootView, id);
      if (vipProductMulti2 == null) {
        break missingId;
      }

      id = R.id.vip_product_multi3;
      ProductView vipProductMulti3 = ViewBindings.findChildViewById(rootView, id);
      if (vipProductMulti3 == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View whose children carry these eighteen ids can be
      // bound.
      return new LayoutSpaceVipFooterBinding(rootView, clSingleInnerRoot, layoutBottomPrice,
          layoutFooter, layoutFooterLoadFailed, layoutFooterLoading, llTitle, singleOneRoot,
          singleProductDiscountTv, singleProductPriceTv, singleProductYearTv, singleStateBtn,
          singleStateTv, tvReload, cyteTroFootPromotionTipsTV, vipProductDescTv, vipProductMulti1,
          vipProductMulti2, vipProductMulti3);
    }
    // getResourceName turns the numeric id into a full name of the form package:type/entry, so the
    // message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

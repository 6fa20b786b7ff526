/*
 * Binds a header layout made of a background image, a toolbar brought in through an include, a VIP
 * member row with a ViewPager, a spacer view and a tip label. bind() walks the children in order.
 * For the toolbar, it hands the found view to CytetroPolicyv2LayoutToolbarBinding.bind() so that
 * the toolbar's own children are resolved too. The result exposes that nested binding rather than
 * the raw toolbar view. A child missing at either level ends binding with a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;

/**
 * Binding for R.layout.cytetro_policyv2_item_header. It includes a nested binding for the
 * included toolbar layout.
 */
public final class CytetroPolicyv2ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgHeader;

  @NonNull
  public final CytetroPolicyv2LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final LinearLayout llVipMember;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tvHeaderTip;

  @NonNull
  public final ViewPager vpVipMember;

  private CytetroPolicyv2ItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgHeader, @NonNull CytetroPolicyv2LayoutToolbarBinding layoutToolbar,
      @NonNull LinearLayout llVipMember, @NonNull View spaceView, @NonNull TextView tvHeaderTip,
      @NonNull ViewPager vpVipMember) {
    this.rootView = rootView;
    this.bgHeader = bgHeader;
    this.layoutToolbar = layoutToolbar;
    this.llVipMember = llVipMember;
    this.spaceView = spaceView;
    this.tvHeaderTip = tvHeaderTip;
    this.vpVipMember = vpVipMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CytetroPolicyv2ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CytetroPolicyv2ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cytetro_policyv2_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CytetroPolicyv2ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_header;
      ImageView bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Fetched as a plain View because only the nested binding below needs its type, and that
      // binding checks the toolbar's own children.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The nested bind runs straight after the toolbar view is found. If it throws for one of its
      // own missing children, the views after it, from ll_vip_member on, are never checked, and
      // the message names the toolbar child instead.
      CytetroPolicyv2LayoutToolbarBinding binding_layoutToolbar = CytetroPolicyv2LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.ll_vip_member;
      LinearLayout llVipMember = ViewBindings.findChildViewById(rootView, id);
      if (llVipMember == null) {
        break missingId;
      }

      id = R.id.space_view;
      // spaceView is kept as a plain View, so any view class under this id passes the lookup.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tv_header_tip;
      TextView tvHeaderTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTip == null) {
        break missingId;
      }

      id = R.id.vp_vip_member;
      ViewPager vpVipMember = ViewBindings.findChildViewById(rootView, id);
      if (vpVipMember == null) {
        break missingId;
      }

      return new CytetroPolicyv2ItemHeaderBinding((ConstraintLayout) rootView, bgHeader,
          binding_layoutToolbar, llVipMember, spaceView, tvHeaderTip, vpVipMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the toolbar's back button and title as typed fields, found by ids whose names differ from
 * the field names. cyteTroBackBtn comes from R.id.vip_detail_back_btn and cyteTroTitleTv from
 * R.id.vip_detail_title_tv. Both inflate overloads finish in bind, which checks the back button
 * first, then the title, and throws naming the first id it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

/**
 * Binding for R.layout.cytetro_policyv2_layout_toolbar. CytetroPolicyv2LayoutBinding.bind also
 * builds it from the view found under R.id.cl_toolbar, so that view must be the ConstraintLayout
 * root of this layout.
 */
public final class CytetroPolicyv2LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as PressImageView, so the widget under vip_detail_back_btn must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PressImageView cyteTroBackBtn;

  @NonNull
  public final TextView cyteTroTitleTv;

  private CytetroPolicyv2LayoutToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView cyteTroBackBtn, @NonNull TextView cyteTroTitleTv) {
    this.rootView = rootView;
    this.cyteTroBackBtn = cyteTroBackBtn;
    this.cyteTroTitleTv = cyteTroTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CytetroPolicyv2LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CytetroPolicyv2LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by addView below rather than by inflate. This keeps root as the
    // toolbar's own top view and never the parent, which the cast in bind needs.
    View root = inflater.inflate(R.layout.cytetro_policyv2_layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CytetroPolicyv2LayoutToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.vip_detail_back_btn;
      PressImageView cyteTroBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (cyteTroBackBtn == null) {
        break missingId;
      }

      id = R.id.vip_detail_title_tv;
      TextView cyteTroTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (cyteTroTitleTv == null) {
        break missingId;
      }

      // The root cast runs last, so when a child is missing, the NullPointerException is thrown
      // before any ClassCastException from a root of the wrong type.
      return new CytetroPolicyv2LayoutToolbarBinding((ConstraintLayout) rootView,
          cyteTroBackBtn, cyteTroTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Binding for R.layout.cytetro_policyv2_layout, whose root is a LinearLayout. The toolbar is
 * exposed as its own binding, not as a raw view.
 */
public final class CytetroPolicyv2LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnUserLegal;

  @NonNull
  public final TextView buyTip;

  @NonNull
  public final ConstraintLayout clGooglePlay;

  @NonNull
  public final CytetroPolicyv2LayoutToolbarBinding clToolbar;

  @NonNull
  public final RecyclerView cytetroPolicyv2Rv;

  private CytetroPolicyv2LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPrivacy, @NonNull TextView btnUserLegal, @NonNull TextView buyTip,
      @NonNull ConstraintLayout clGooglePlay, @NonNull CytetroPolicyv2LayoutToolbarBinding clToolbar,
      @NonNull RecyclerView cytetroPolicyv2Rv) {
    this.rootView = rootView;
    this.btnPrivacy = btnPrivacy;
    this.btnUserLegal = btnUserLegal;
    this.buyTip = buyTip;
    this.clGooglePlay = clGooglePlay;
    this.clToolbar = clToolbar;
    this.cytetroPolicyv2Rv = cytetroPolicyv2Rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CytetroPolicyv2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and added afterward when attachToParent is true; a null
   * parent with true throws at addView.
   */
  @NonNull
  public static CytetroPolicyv2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cytetro_policyv2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CytetroPolicyv2LayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_privacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_user_legal;
      TextView btnUserLegal = ViewBindings.findChildViewById(rootView, id);
      if (btnUserLegal == null) {
        break missingId;
      }

      id = R.id.buy_tip;
      TextView buyTip = ViewBindings.findChildViewById(rootView, id);
      if (buyTip == null) {
        break missingId;
      }

      id = R.id.cl_google_play;
      ConstraintLayout clGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (clGooglePlay == null) {
        break missingId;
      }

      // cl_toolbar is first looked up as a plain View, so a missing toolbar is reported under its
      // own id.
      id = R.id.cl_toolbar;
      View clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }
      // The nested bind runs its own checks. If the toolbar lacks a child, the exception names
      // that child's id, such as vip_detail_title_tv, not cl_toolbar. A toolbar root that is not a
      // ConstraintLayout throws ClassCastException. This runs before cytetro_policyv2_rv is
      // checked, so a broken toolbar is reported even when the list is also missing.
      CytetroPolicyv2LayoutToolbarBinding binding_clToolbar = CytetroPolicyv2LayoutToolbarBinding.bind(clToolbar);

      id = R.id.cytetro_policyv2_rv;
      RecyclerView cytetroPolicyv2Rv = ViewBindings.findChildViewById(rootView, id);
      if (cytetroPolicyv2Rv == null) {
        break missingId;
      }

      return new CytetroPolicyv2LayoutBinding((LinearLayout) rootView, btnPrivacy, btnUserLegal,
          buyTip, clGooglePlay, binding_clToolbar, cytetroPolicyv2Rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the rating screen inflated from R.layout.new_rate_activity: a title and a tip text, a
 * LinearLayout named llRate, five star views, newRateBack, and the confirm and skip text views.
 * The inflate overloads load the layout and hand its root to bind. bind looks up the eleven
 * children by id in field order and throws a NullPointerException naming the first one not found.
 * The stars are five separate fields, not a collection, so code that treats them as a row must
 * list newRateStar1 through newRateStar5 itself.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class NewRateActivityBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout, and it is returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id like the stars. bind does not check whether the stars are its descendants.
   */
  @NonNull
  public final LinearLayout llRate;

  @NonNull
  public final PressImageView newRateBack;

  @NonNull
  public final PressTextView newRateConfirmBtn;

  @NonNull
  public final PressTextView newRateSkipBtn;

  /**
   * The stars are numbered 1 to 5 consistently in field names, ids and lookup order.
   */
  @NonNull
  public final PressImageView newRateStar1;

  @NonNull
  public final PressImageView newRateStar2;

  @NonNull
  public final PressImageView newRateStar3;

  @NonNull
  public final PressImageView newRateStar4;

  @NonNull
  public final PressImageView newRateStar5;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private NewRateActivityBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llRate,
      @NonNull PressImageView newRateBack, @NonNull PressTextView newRateConfirmBtn,
      @NonNull PressTextView newRateSkipBtn, @NonNull PressImageView newRateStar1,
      @NonNull PressImageView newRateStar2, @NonNull PressImageView newRateStar3,
      @NonNull PressImageView newRateStar4, @NonNull PressImageView newRateStar5,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llRate = llRate;
    this.newRateBack = newRateBack;
    this.newRateConfirmBtn = newRateConfirmBtn;
    this.newRateSkipBtn = newRateSkipBtn;
    this.newRateStar1 = newRateStar1;
    this.newRateStar2 = newRateStar2;
    this.newRateStar3 = newRateStar3;
    this.newRateStar4 = newRateStar4;
    this.newRateStar5 = newRateStar5;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewRateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to produce LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is supplied only so the root gets LayoutParams, and attach false makes inflate
   * return the root itself. Attaching then goes through addView, which needs parent to be non-null
   * when attachToParent is true.
   */
  @NonNull
  public static NewRateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_rate_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before every search, so when the block is left it always names the lookup that
   * returned null.
   */
  @NonNull
  public static NewRateActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_rate;
      LinearLayout llRate = ViewBindings.findChildViewById(rootView, id);
      if (llRate == null) {
        break missingId;
      }

      id = R.id.new_rate_back;
      PressImageView newRateBack = ViewBindings.findChildViewById(rootView, id);
      if (newRateBack == null) {
        break missingId;
      }

      id = R.id.new_rate_confirm_btn;
      PressTextView newRateConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (newRateConfirmBtn == null) {
        break missingId;
      }

      id = R.id.new_rate_skip_btn;
      PressTextView newRateSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (newRateSkipBtn == null) {
        break missingId;
      }

      // The star lookups begin only after both buttons are found, so a layout lacking
      // new_rate_skip_btn and a star reports the skip button.
      id = R.id.new_rate_star1;
      PressImageView newRateStar1 = ViewBindings.findChildViewById(rootView, id);
      if (newRateStar1 == null) {
        break missingId;
      }

      id = R.id.new_rate_star2;
      PressImageView newRateStar2 = ViewBindings.findChildViewById(rootView, id);
      if (newRateStar2 == null) {
        break missingId;
      }

      id = R.id.new_rate_star3;
      PressImageView newRateStar3 = ViewBindings.findChildViewById(rootView, id);
      if (newRateStar3 == null) {
        break missingId;
      }

      id = R.id.new_rate_star4;
      PressImageView newRateStar4 = ViewBindings.findChildViewById(rootView, id);
      if (newRateStar4 == null) {
        break missingId;
      }

      id = R.id.new_rate_star5;
      PressImageView newRateStar5 = ViewBindings.findChildViewById(rootView, id);
      if (newRateStar5 == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new NewRateActivityBinding((ConstraintLayout) rootView, llRate, newRateBack,
          newRateConfirmBtn, newRateSkipBtn, newRateStar1, newRateStar2, newRateStar3,
          newRateStar4, newRateStar5, tvTip, tvTitle);
    }
    // For example, if new_rate_star4 is missing, id holds R.id.new_rate_star4 at the break, tv_tip
    // and tv_title are never searched, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the layout_letter_insurance layout, whose root must be a FrameLayout, to
 * typed final fields. The one-argument inflate builds a detached view, and the three-argument form
 * can add it to a parent; both pass the new root to bind. bind finds eight children by id, among
 * them the NumberAnimTextView and PressTextView widgets. It builds the binding only when all are
 * present and otherwise throws with the resource name of the first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NumberAnimTextView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class LayoutLetterInsuranceBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return it without a cast; bind performs the cast once.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnInvite;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final NumberAnimTextView tvInsuranceAmount;

  @NonNull
  public final TextView tvInsuranceBenefit;

  @NonNull
  public final TextView tvInsurancePhone;

  @NonNull
  public final PressTextView tvInsuranceTarget;

  @NonNull
  public final TextView tvInsuranceTip;

  @NonNull
  public final TextView tvStartTime;

  private LayoutLetterInsuranceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnInvite, @NonNull TextView tvEndTime,
      @NonNull NumberAnimTextView tvInsuranceAmount, @NonNull TextView tvInsuranceBenefit,
      @NonNull TextView tvInsurancePhone, @NonNull PressTextView tvInsuranceTarget,
      @NonNull TextView tvInsuranceTip, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.tvEndTime = tvEndTime;
    this.tvInsuranceAmount = tvInsuranceAmount;
    this.tvInsuranceBenefit = tvInsuranceBenefit;
    this.tvInsurancePhone = tvInsurancePhone;
    this.tvInsuranceTarget = tvInsuranceTarget;
    this.tvInsuranceTip = tvInsuranceTip;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLetterInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is neither attached to anything nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLetterInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that, when parent is non-null, it only supplies layout
    // params; attaching, if wanted, is done just below with addView.
    View root = inflater.inflate(R.layout.layout_letter_insurance, parent, false);
    // attachToParent true needs a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLetterInsuranceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup. For example, if tvInsuranceAmount is absent, id holds
    // R.id.tvInsuranceAmount, the later lookups are skipped, and that id is reported.
    missingId: {
      id = R.id.btnInvite;
      LinearLayout btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvInsuranceAmount;
      // findChildViewById is generic, so this assignment casts the found view to
      // NumberAnimTextView; a view with this id but another class throws ClassCastException
      // instead of the missing-id error.
      NumberAnimTextView tvInsuranceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceAmount == null) {
        break missingId;
      }

      id = R.id.tvInsuranceBenefit;
      TextView tvInsuranceBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceBenefit == null) {
        break missingId;
      }

      id = R.id.tvInsurancePhone;
      TextView tvInsurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvInsurancePhone == null) {
        break missingId;
      }

      id = R.id.tvInsuranceTarget;
      PressTextView tvInsuranceTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceTarget == null) {
        break missingId;
      }

      id = R.id.tvInsuranceTip;
      TextView tvInsuranceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceTip == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new LayoutLetterInsuranceBinding((FrameLayout) rootView, btnInvite, tvEndTime,
          tvInsuranceAmount, tvInsuranceBenefit, tvInsurancePhone, tvInsuranceTarget, tvInsuranceTip,
          tvStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the root LinearLayout and four named views of the
 * activity_link_baby_after_register layout. inflate builds the tree and hands its root to bind.
 * bind resolves the views by id in order and throws a NullPointerException naming the first absent
 * one. The root itself is only cast, so a root of another type fails with ClassCastException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityLinkBabyAfterRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView btnEnter;

  @NonNull
  public final TextView messageTipsTv;

  @NonNull
  public final RecyclerView rvBaby;

  @NonNull
  public final TextView titleTipsTv;

  private ActivityLinkBabyAfterRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView btnEnter, @NonNull TextView messageTipsTv,
      @NonNull RecyclerView rvBaby, @NonNull TextView titleTipsTv) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.messageTipsTv = messageTipsTv;
    this.rvBaby = rvBaby;
    this.titleTipsTv = titleTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkBabyAfterRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkBabyAfterRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is a separate step, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_link_baby_after_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkBabyAfterRegisterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups are checked in this order. If btn_enter and rv_baby are both missing, the error
      // reports btn_enter.
      id = R.id.btn_enter;
      PressTextView btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.message_tips_tv;
      TextView messageTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTipsTv == null) {
        break missingId;
      }

      id = R.id.rv_baby;
      RecyclerView rvBaby = ViewBindings.findChildViewById(rootView, id);
      if (rvBaby == null) {
        break missingId;
      }

      id = R.id.title_tips_tv;
      TextView titleTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipsTv == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type surfaces after
      // the missing-view checks.
      return new ActivityLinkBabyAfterRegisterBinding((LinearLayout) rootView, btnEnter,
          messageTipsTv, rvBaby, titleTipsTv);
    }
    // Converts the failed id into its package:type/name form, so the message reads, for example,
    // ending in :id/rv_baby.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

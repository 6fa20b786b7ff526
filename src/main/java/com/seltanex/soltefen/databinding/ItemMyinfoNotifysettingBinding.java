/*
 * Wraps the item_myinfo_notifysetting layout, exposing its root ConstraintLayout, a SwitchButton
 * and two TextViews as final fields fixed at bind time. The one-argument inflate delegates with no
 * parent. The three-argument inflate inflates and optionally attaches. Both hand the inflated root
 * to bind, which is also the entry point for a view inflated elsewhere.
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
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

public final class ItemMyinfoNotifysettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemMyinfoNotifysettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton switchButton, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyinfoNotifysettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyinfoNotifysettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout params. attachToRoot stays false
    // so the inflated root, not the parent, reaches bind. Calling with attachToParent true and a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_myinfo_notifysetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyinfoNotifysettingBinding bind(@NonNull View rootView) {
    // Leaves the missingId block at the first absent child; id then names that child.
    int id;
    missingId: {
      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMyinfoNotifysettingBinding((ConstraintLayout) rootView, switchButton,
          tvSubTitle, tvTitle);
    }
    // For example, if the switch is found but tv_sub_title is not, id still holds
    // R.id.tv_sub_title and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

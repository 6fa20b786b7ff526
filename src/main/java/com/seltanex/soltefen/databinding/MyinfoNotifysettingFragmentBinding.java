/*
 * Binds the notification-settings layout to four typed references: a divider, a switch row, a
 * RecyclerView and a permission-state text view. inflate builds the layout from resources and
 * delegates to bind. bind resolves each required id under the root in declaration order and throws
 * for the first one it cannot find. The returned object only holds references and does no work of
 * its own.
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

public final class MyinfoNotifysettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View notifySettingSwitchDivider;

  @NonNull
  public final LinearLayout notifySettingSwitchRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNotificationPermissionState;

  private MyinfoNotifysettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View notifySettingSwitchDivider,
      @NonNull LinearLayout notifySettingSwitchRoot, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvNotificationPermissionState) {
    this.rootView = rootView;
    this.notifySettingSwitchDivider = notifySettingSwitchDivider;
    this.notifySettingSwitchRoot = notifySettingSwitchRoot;
    this.recyclerView = recyclerView;
    this.tvNotificationPermissionState = tvNotificationPermissionState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyinfoNotifysettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyinfoNotifysettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows the same pattern: parent supplies the layout params, and attaching happens
    // separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.myinfo_notifysetting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyinfoNotifysettingFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent, the error names the earliest
      // one in this sequence.
      id = R.id.notify_setting_switch_divider;
      View notifySettingSwitchDivider = ViewBindings.findChildViewById(rootView, id);
      if (notifySettingSwitchDivider == null) {
        break missingId;
      }

      id = R.id.notify_setting_switch_root;
      LinearLayout notifySettingSwitchRoot = ViewBindings.findChildViewById(rootView, id);
      if (notifySettingSwitchRoot == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic result is narrowed at this assignment, so a view with this id that is not a
      // RecyclerView throws ClassCastException here rather than reporting it missing.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_notification_permission_state;
      TextView tvNotificationPermissionState = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationPermissionState == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new MyinfoNotifysettingFragmentBinding((LinearLayout) rootView,
          notifySettingSwitchDivider, notifySettingSwitchRoot, recyclerView,
          tvNotificationPermissionState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the pm_shop_web_timeout layout, whose LinearLayout root holds two ImageViews and two
 * TextViews that are looked up by id. inflate creates the layout and passes its root to bind. bind
 * finds the four children in order, stops at the first one that is absent, and otherwise builds
 * the binding. The webTimeout field is not looked up: it is the root itself, so it and getRoot
 * return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class PmShopWebTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSwitchBaby;

  @NonNull
  public final ImageView ivReload;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView webReload;

  @NonNull
  public final LinearLayout webTimeout;

  private PmShopWebTimeoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSwitchBaby, @NonNull ImageView ivReload, @NonNull TextView tvTitle,
      @NonNull TextView webReload, @NonNull LinearLayout webTimeout) {
    this.rootView = rootView;
    this.btnSwitchBaby = btnSwitchBaby;
    this.ivReload = ivReload;
    this.tvTitle = tvTitle;
    this.webReload = webReload;
    this.webTimeout = webTimeout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PmShopWebTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmShopWebTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is left to addView, so a null parent with
    // attachToParent set to true throws a NullPointerException.
    View root = inflater.inflate(R.layout.pm_shop_web_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmShopWebTimeoutBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so that after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.btnSwitchBaby;
      // If btnSwitchBaby and iv_reload are found but tvTitle is not, id is left at R.id.tvTitle
      // and web_reload is never searched.
      ImageView btnSwitchBaby = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchBaby == null) {
        break missingId;
      }

      id = R.id.iv_reload;
      ImageView ivReload = ViewBindings.findChildViewById(rootView, id);
      if (ivReload == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_reload;
      TextView webReload = ViewBindings.findChildViewById(rootView, id);
      if (webReload == null) {
        break missingId;
      }

      // No lookup happens here. The root is cast a second time, so webTimeout and rootView refer
      // to the same LinearLayout, and a root of another type fails with ClassCastException.
      LinearLayout webTimeout = (LinearLayout) rootView;

      return new PmShopWebTimeoutBinding((LinearLayout) rootView, btnSwitchBaby, ivReload, tvTitle,
          webReload, webTimeout);
    }
    // Turns the failed id into its resource name, such as one ending in id/tvTitle, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

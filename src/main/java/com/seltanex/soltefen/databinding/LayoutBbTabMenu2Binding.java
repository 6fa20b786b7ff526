/*
 * Binds the layout_bb_tab_menu2 layout: a LinearLayout root with a BLView child and a
 * PressTextView child, both required. inflate produces the tree and passes it to bind, which
 * returns an instance only when both ids are found and otherwise throws a NullPointerException
 * naming the missing one. The same two ids are looked up by the binding for layout_bb_tab_menu, so
 * the two classes differ only in the layout they inflate.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLView;

public final class LayoutBbTabMenu2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLView bbTabMenuCb;

  @NonNull
  public final PressTextView bbTabMenuTv;

  private LayoutBbTabMenu2Binding(@NonNull LinearLayout rootView, @NonNull BLView bbTabMenuCb,
      @NonNull PressTextView bbTabMenuTv) {
    this.rootView = rootView;
    this.bbTabMenuCb = bbTabMenuCb;
    this.bbTabMenuTv = bbTabMenuTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBbTabMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBbTabMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's root because attachToRoot is false; a given parent still
    // supplies layout params, and addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.layout_bb_tab_menu2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBbTabMenu2Binding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be named in the exception.
    int id;
    // bb_tab_menu_cb is checked first, so if both children are missing the exception names it.
    missingId: {
      id = R.id.bb_tab_menu_cb;
      BLView bbTabMenuCb = ViewBindings.findChildViewById(rootView, id);
      if (bbTabMenuCb == null) {
        break missingId;
      }

      id = R.id.bb_tab_menu_tv;
      PressTextView bbTabMenuTv = ViewBindings.findChildViewById(rootView, id);
      if (bbTabMenuTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the type getRoot returns.
      return new LayoutBbTabMenu2Binding((LinearLayout) rootView, bbTabMenuCb, bbTabMenuTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

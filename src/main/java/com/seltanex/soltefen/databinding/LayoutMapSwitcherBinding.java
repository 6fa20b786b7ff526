/*
 * Binds the views of the layout_map_switcher layout, which inflate adds straight into a required
 * parent that then acts as the binding's root. bind fetches two LinearLayouts, a plain View and
 * two TextViews by id, in declaration order. It builds the binding only when all five exist;
 * otherwise the first missing one is named in the NullPointerException it throws.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LayoutMapSwitcherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout btnMemberMap;

  @NonNull
  public final LinearLayout btnMomentMap;

  /**
   * Declared as plain View, so any view class carrying this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMomentCount;

  private LayoutMapSwitcherBinding(@NonNull View rootView, @NonNull LinearLayout btnMemberMap,
      @NonNull LinearLayout btnMomentMap, @NonNull View indicator,
      @NonNull TextView tvMemberCount, @NonNull TextView tvMomentCount) {
    this.rootView = rootView;
    this.btnMemberMap = btnMemberMap;
    this.btnMomentMap = btnMomentMap;
    this.indicator = indicator;
    this.tvMemberCount = tvMemberCount;
    this.tvMomentCount = tvMomentCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime check behind the @NonNull annotation, raised before the inflater touches parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_map_switcher, parent);
    // bind receives parent rather than a freshly inflated view, because the two-argument inflate
    // attached the layout's views to parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutMapSwitcherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMemberMap;
      LinearLayout btnMemberMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberMap == null) {
        break missingId;
      }

      id = R.id.btnMomentMap;
      LinearLayout btnMomentMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMomentMap == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvMomentCount;
      TextView tvMomentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentCount == null) {
        break missingId;
      }

      return new LayoutMapSwitcherBinding(rootView, btnMemberMap, btnMomentMap, indicator,
          tvMemberCount, tvMomentCount);
    }
    // Reached only by a break, with id holding the lookup that returned null; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

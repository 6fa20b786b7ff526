/*
 * Holds typed references to the six child views of order_detail_shipment_view under a
 * RelativeLayout root: two dividers as plain Views, two TextViews and two ImageViews. Both inflate
 * methods load the layout and pass the result to bind. bind looks up each child and builds the
 * holder only when all six are present; otherwise it throws and names the first absent one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class OrderDetailShipmentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomSplitLine;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final ImageView more;

  @NonNull
  public final View topSplitLine;

  /**
   * Reachable only through bind, so every field is non-null once it is set.
   */
  private OrderDetailShipmentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomSplitLine, @NonNull TextView content, @NonNull TextView date,
      @NonNull ImageView iconLocation, @NonNull ImageView more, @NonNull View topSplitLine) {
    this.rootView = rootView;
    this.bottomSplitLine = bottomSplitLine;
    this.content = content;
    this.date = date;
    this.iconLocation = iconLocation;
    this.more = more;
    this.topSplitLine = topSplitLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailShipmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailShipmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return parent and
    // bind would search the wrong view; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.order_detail_shipment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailShipmentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, bottom_split_line first and top_split_line last, and that order
    // decides which id the error reports when several are absent.
    missingId: {
      id = R.id.bottom_split_line;
      View bottomSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitLine == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon_location;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.top_split_line;
      View topSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (topSplitLine == null) {
        break missingId;
      }

      return new OrderDetailShipmentViewBinding((RelativeLayout) rootView, bottomSplitLine, content,
          date, iconLocation, more, topSplitLine);
    }
    // getResourceName turns the int id into its package:type/name form for the message; this line
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

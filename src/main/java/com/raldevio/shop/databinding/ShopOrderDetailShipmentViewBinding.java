/*
 * Binds a shipment row of the order detail screen: a RelativeLayout root with top and bottom
 * divider views, content and date texts, a location icon and a more icon. inflate feeds the
 * inflated root to bind. bind finds the six children by ID in order and builds the binding, or
 * throws a NullPointerException naming the first ID not found.
 */
package com.raldevio.shop.databinding;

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

import com.raldevio.shop.R;

public final class ShopOrderDetailShipmentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so whatever view type has this ID is accepted; the same holds for
   * topSplitLine.
   */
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

  private ShopOrderDetailShipmentViewBinding(@NonNull RelativeLayout rootView,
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
  public static ShopOrderDetailShipmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopOrderDetailShipmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.shop_order_detail_shipment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopOrderDetailShipmentViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step skips construction and lands on the error path, with id set to the
    // last ID tried.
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

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ShopOrderDetailShipmentViewBinding((RelativeLayout) rootView, bottomSplitLine,
          content, date, iconLocation, more, topSplitLine);
    }
    // getResourceName gives a readable name of the form package:type/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

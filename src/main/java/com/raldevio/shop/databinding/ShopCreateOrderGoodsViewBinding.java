/*
 * Binds the goods row used when creating an order: a RelativeLayout root plus a checkbox, quantity
 * controls, price and name text, an image and a divider. inflate creates the tree and calls bind.
 * bind resolves the children one ID at a time in a fixed order and stops at the first one not
 * found. The checkbox click area is not a separate child but the root itself, so checkboxClickRoot
 * and getRoot return the same object. Any missing ID ends in a NullPointerException carrying that
 * ID's resource name.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ShopCreateOrderGoodsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox btnSelect;

  /**
   * Same object as rootView, so listeners set here apply to the whole row.
   */
  @NonNull
  public final RelativeLayout checkboxClickRoot;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView count2;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final TextView goodsDetail;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsOriginalPrice;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView inactiveItem;

  @NonNull
  public final TextView minus;

  @NonNull
  public final TextView plus;

  @NonNull
  public final View splitLine;

  /**
   * Takes the root and every child already resolved; it is private, so instances only come from
   * bind.
   */
  private ShopCreateOrderGoodsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox btnSelect, @NonNull RelativeLayout checkboxClickRoot,
      @NonNull TextView count, @NonNull TextView count2, @NonNull LinearLayout countLayout,
      @NonNull TextView goodsDetail, @NonNull TextView goodsName,
      @NonNull TextView goodsOriginalPrice, @NonNull TextView goodsPrice, @NonNull ImageView image,
      @NonNull TextView inactiveItem, @NonNull TextView minus, @NonNull TextView plus,
      @NonNull View splitLine) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.checkboxClickRoot = checkboxClickRoot;
    this.count = count;
    this.count2 = count2;
    this.countLayout = countLayout;
    this.goodsDetail = goodsDetail;
    this.goodsName = goodsName;
    this.goodsOriginalPrice = goodsOriginalPrice;
    this.goodsPrice = goodsPrice;
    this.image = image;
    this.inactiveItem = inactiveItem;
    this.minus = minus;
    this.plus = plus;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCreateOrderGoodsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root takes no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCreateOrderGoodsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens in the next step. A null
    // parent with attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.shop_create_order_goods_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCreateOrderGoodsViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path, with id
    // still holding the ID being searched.
    missingId: {
      id = R.id.btn_select;
      CheckBox btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      // The root layout itself serves as the checkbox click area.
      RelativeLayout checkboxClickRoot = (RelativeLayout) rootView;

      // id is reassigned before every lookup; without that, the error would name the previous view
      // instead of this one.
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.count2;
      TextView count2 = ViewBindings.findChildViewById(rootView, id);
      if (count2 == null) {
        break missingId;
      }

      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.goods_detail;
      TextView goodsDetail = ViewBindings.findChildViewById(rootView, id);
      if (goodsDetail == null) {
        break missingId;
      }

      id = R.id.goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.goods_original_price;
      TextView goodsOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsOriginalPrice == null) {
        break missingId;
      }

      id = R.id.goods_price;
      TextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inactive_item;
      TextView inactiveItem = ViewBindings.findChildViewById(rootView, id);
      if (inactiveItem == null) {
        break missingId;
      }

      id = R.id.minus;
      TextView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.split_line;
      // Typed as plain View, so a view of any kind with this ID is accepted.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout. rootView is passed
      // twice, once as the root and once as checkboxClickRoot.
      return new ShopCreateOrderGoodsViewBinding((RelativeLayout) rootView, btnSelect,
          checkboxClickRoot, count, count2, countLayout, goodsDetail, goodsName,
          goodsOriginalPrice, goodsPrice, image, inactiveItem, minus, plus, splitLine);
    }
    // Reached only via break. For example, if count2 is absent, id holds R.id.count2 and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the shop_save_and_buy_layout resource, so callers can use its
 * four text views without looking them up. Both inflate overloads end in bind. bind finds each
 * child by id in a fixed order. It either builds the binding or throws a NullPointerException
 * naming the first id it could not find, and the root must be a RelativeLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ShopSaveAndBuyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView shoppingCart;

  private ShopSaveAndBuyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAdd,
      @NonNull TextView btnBuy, @NonNull TextView btnSave, @NonNull TextView shoppingCart) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBuy = btnBuy;
    this.btnSave = btnSave;
    this.shoppingCart = shoppingCart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSaveAndBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no layout params and the root is not
    // attached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSaveAndBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params without
    // attaching. When attachToParent is true the parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.shop_save_and_buy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSaveAndBuyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id still set to the lookup that failed. For example, if
    // btn_add is found but btn_buy is not, the message names btn_buy.
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.shopping_cart;
      TextView shoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCart == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException, not the missing-view message.
      return new ShopSaveAndBuyLayoutBinding((RelativeLayout) rootView, btnAdd, btnBuy, btnSave,
          shoppingCart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed handles to the avatar image and the balance and name text views of the
 * baby_balance_dialog_item_view layout. Both inflate overloads lead into bind, which looks up each
 * required view under the root and either builds the binding or throws an error naming the first
 * view that is absent.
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

public final class BabyBalanceDialogItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView name;

  private BabyBalanceDialogItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView balance, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.balance = balance;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyBalanceDialogItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyBalanceDialogItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step, so attachToParent true with a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.baby_balance_dialog_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyBalanceDialogItemViewBinding bind(@NonNull View rootView) {
    // id always holds the ID tried most recently, so when a lookup breaks out of the block the
    // message names the first missing view in lookup order: avatar, then balance, then name.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even if all
      // three children exist.
      return new BabyBalanceDialogItemViewBinding((RelativeLayout) rootView, avatar, balance,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

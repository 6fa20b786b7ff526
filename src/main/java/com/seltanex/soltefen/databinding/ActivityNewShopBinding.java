/*
 * Binds the activity_new_shop layout: a back image, a RecyclerView, a title bar container and a
 * tips text, each exposed as a non-null public field. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the four children by id in a fixed order and constructs the
 * holder only when all are found. Otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityNewShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView tempList;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvShopTips;

  private ActivityNewShopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView tempList, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvShopTips) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tempList = tempList;
    this.titleBar = titleBar;
    this.tvShopTips = tvShopTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root rather than parent. parent
    // still shapes the root's layout params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_new_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewShopBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      // Checks run in the order iv_back, temp_list, title_bar, tv_shop_tips. If both temp_list and
      // tv_shop_tips are missing, the message names temp_list.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.temp_list;
      RecyclerView tempList = ViewBindings.findChildViewById(rootView, id);
      if (tempList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_shop_tips;
      TextView tvShopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShopTips == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all four lookups have succeeded.
      return new ActivityNewShopBinding((ConstraintLayout) rootView, ivBack, tempList, titleBar,
          tvShopTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

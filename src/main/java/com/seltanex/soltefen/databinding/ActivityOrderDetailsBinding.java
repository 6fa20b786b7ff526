/*
 * Binds the activity_order_details layout, whose root is a RelativeLayout. It exposes a bottom bar
 * container, four text buttons, a help container and a RecyclerView as non-null fields. The
 * inflate overloads inflate the layout and pass the root to bind. bind resolves the seven children
 * by id in a fixed order, and only then casts the root and builds the holder. If a child is
 * missing, bind throws a NullPointerException naming it, so it never returns a partly filled
 * binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnComplete;

  /**
   * A FrameLayout, unlike the TextView buttons beside it, so TextView methods are not available on
   * it.
   */
  @NonNull
  public final FrameLayout btnHelp;

  @NonNull
  public final TextView btnRefund;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityOrderDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView btnBuy, @NonNull TextView btnCancel,
      @NonNull TextView btnComplete, @NonNull FrameLayout btnHelp, @NonNull TextView btnRefund,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBuy = btnBuy;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.btnHelp = btnHelp;
    this.btnRefund = btnRefund;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's RelativeLayout root rather
    // than parent. parent, if given, still decides the root's layout params.
    View root = inflater.inflate(R.layout.activity_order_details, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // Lookups follow the order bottom_layout, btn_buy, btn_cancel, btn_complete, btn_help,
      // btn_refund, recycler_view. A root missing both btn_help and recycler_view reports
      // btn_help.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_help;
      FrameLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_refund;
      TextView btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the root is not a RelativeLayout, even
      // though all seven children were found.
      return new ActivityOrderDetailsBinding((RelativeLayout) rootView, bottomLayout, btnBuy,
          btnCancel, btnComplete, btnHelp, btnRefund, recyclerView);
    }
    // Reached only through a break. A missing refund button, for example, gives a message ending
    // in id/btn_refund.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

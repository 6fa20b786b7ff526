/*
 * Wraps the deliver layout's root FrameLayout and its single TextView child. inflate builds the
 * tree from the layout and passes it to bind, which looks up the child by ID and throws a
 * NullPointerException naming that ID when it is absent.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ShopCreateOrderDeliverViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deliver;

  private ShopCreateOrderDeliverViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deliver) {
    this.rootView = rootView;
    this.deliver = deliver;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCreateOrderDeliverViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCreateOrderDeliverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the inflated layout itself rather than the
    // parent. When attachToParent is set, the view is added afterward, and that step needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.shop_create_order_deliver_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCreateOrderDeliverViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deliver;
      TextView deliver = ViewBindings.findChildViewById(rootView, id);
      if (deliver == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast fails with ClassCastException.
      return new ShopCreateOrderDeliverViewBinding((FrameLayout) rootView, deliver);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

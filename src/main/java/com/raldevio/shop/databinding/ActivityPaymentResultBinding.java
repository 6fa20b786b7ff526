/*
 * Gives typed access to the activity_payment_result layout: a LinearLayout root with three
 * TextViews and one ImageView. inflate builds the tree and hands its root to bind. bind checks
 * each id in turn and either returns a binding with every field set or throws NullPointerException
 * naming the first id that is absent.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ActivityPaymentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackToHome;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  private ActivityPaymentResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBackToHome, @NonNull TextView btnView, @NonNull ImageView image,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.btnBackToHome = btnBackToHome;
    this.btnView = btnView;
    this.image = image;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root keeps LayoutParams from parent but stays detached
    // until the optional addView. Passing true with a null parent fails on that call.
    View root = inflater.inflate(R.layout.activity_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.btn_back_to_home;
      // findChildViewById searches the views below rootView, not rootView itself, so an id set
      // only on the root is reported as missing.
      TextView btnBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToHome == null) {
        break missingId;
      }

      id = R.id.btn_view;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The LinearLayout cast must agree with the layout's root element. The argument order has to
      // follow the constructor, and the three TextView arguments can be swapped without a compile
      // error.
      return new ActivityPaymentResultBinding((LinearLayout) rootView, btnBackToHome, btnView,
          image, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

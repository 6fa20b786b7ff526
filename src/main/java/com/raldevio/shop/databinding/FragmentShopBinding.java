/*
 * Binds the fragment_shop layout, a ConstraintLayout root holding a Stripe CardInputWidget, a
 * ViewStub and a PMProgressWebView. inflate builds the tree and passes it to bind. bind resolves
 * the three children in order and throws naming the first one absent. The public root field is the
 * root view itself, so it is never looked up.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;
import com.raldevio.shop.ui.web.widgets.PMProgressWebView;
import com.stripe.android.view.CardInputWidget;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardInputWidget cardInput;

  /**
   * Refers to the same object as rootView. bind sets it by casting the root rather than by a
   * lookup, so it cannot be missing.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * A ViewStub is removed from the hierarchy once it is inflated, so after that this field points
   * at the detached stub, not the inflated content.
   */
  @NonNull
  public final ViewStub webTimeoutVS;

  @NonNull
  public final PMProgressWebView webView;

  private FragmentShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardInputWidget cardInput, @NonNull ConstraintLayout root,
      @NonNull ViewStub webTimeoutVS, @NonNull PMProgressWebView webView) {
    this.rootView = rootView;
    this.cardInput = cardInput;
    this.root = root;
    this.webTimeoutVS = webTimeoutVS;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_input;
      CardInputWidget cardInput = ViewBindings.findChildViewById(rootView, id);
      if (cardInput == null) {
        break missingId;
      }

      // The root is cast only after card_input is found. A root that is not a ConstraintLayout
      // fails here with ClassCastException, before the stub and web view are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The stub is looked up by id like any child, so it must still be in the tree when bind
      // runs.
      id = R.id.web_timeoutVS;
      ViewStub webTimeoutVS = ViewBindings.findChildViewById(rootView, id);
      if (webTimeoutVS == null) {
        break missingId;
      }

      id = R.id.web_view;
      PMProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Passes the root twice: once as the private rootView and once as the public root field.
      return new FragmentShopBinding((ConstraintLayout) rootView, cardInput, root, webTimeoutVS,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

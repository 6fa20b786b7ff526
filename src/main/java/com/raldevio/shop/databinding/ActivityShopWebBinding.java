/*
 * Wraps the activity_shop_web layout so callers reach its root LinearLayout, fragment container
 * and toolbar as typed fields instead of repeated id lookups. Both inflate overloads end in bind,
 * and callers can also pass an existing root to bind directly. bind resolves every child once, and
 * the finished instance only hands out those stored references.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ActivityShopWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityRoot;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Toolbar webTb;

  private ActivityShopWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRoot, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Toolbar webTb) {
    this.rootView = rootView;
    // activityRoot is the same object as rootView, so both fields name the layout's root.
    this.activityRoot = activityRoot;
    this.fragmentContainer = fragmentContainer;
    this.webTb = webTb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means inflate returns the inflated root rather
    // than parent, so bind gets the layout's own root while parent still supplies layout params.
    // Calling with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_shop_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopWebBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing child is reported.
      LinearLayout activityRoot = (LinearLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.web_tb;
      Toolbar webTb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (webTb == null) {
        break missingId;
      }

      return new ActivityShopWebBinding((LinearLayout) rootView, activityRoot, fragmentContainer,
          webTb);
    }
    // id still holds the last id tried. For example, if the container was found but the toolbar
    // was not, id is R.id.web_tb and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

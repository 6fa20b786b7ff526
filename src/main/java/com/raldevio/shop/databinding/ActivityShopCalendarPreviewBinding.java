/*
 * Gives typed access to the activity_shop_calendar_preview layout: a LinearLayout root with a hint
 * RelativeLayout, a gesture ImageView, a Rajawali SurfaceView, a Toolbar and an embedded
 * save-and-buy bar. That bar is exposed as its own ShopSaveAndBuyLayoutBinding rather than as a
 * raw view. bind resolves the bar first and binds it, then the remaining ids in order. It returns
 * a complete binding or throws naming the first id it could not find.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

import org.rajawali3d.view.SurfaceView;

public final class ActivityShopCalendarPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a View. The bar's own views are reached through its fields,
   * and the bar's root view through its getRoot.
   */
  @NonNull
  public final ShopSaveAndBuyLayoutBinding calendarBottomBar;

  @NonNull
  public final RelativeLayout calendarPreviewHint;

  @NonNull
  public final ImageView calendarPreviewHintGesture;

  /**
   * Rajawali's org.rajawali3d.view.SurfaceView, not android.view.SurfaceView. The view under
   * surface_view must be of that class for the cast in bind to succeed.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityShopCalendarPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ShopSaveAndBuyLayoutBinding calendarBottomBar,
      @NonNull RelativeLayout calendarPreviewHint,
      @NonNull ImageView calendarPreviewHintGesture, @NonNull SurfaceView surfaceView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.calendarBottomBar = calendarBottomBar;
    this.calendarPreviewHint = calendarPreviewHint;
    this.calendarPreviewHintGesture = calendarPreviewHintGesture;
    this.surfaceView = surfaceView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopCalendarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopCalendarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_calendar_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopCalendarPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.calendar_bottom_bar;
      // Found as a plain View because it is used only as the argument to the nested bind below.
      View calendarBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (calendarBottomBar == null) {
        break missingId;
      }
      // Runs before the later ids are checked, so any exception thrown by this call leaves
      // calendar_preview_hint and the views after it unchecked.
      ShopSaveAndBuyLayoutBinding binding_calendarBottomBar =
          ShopSaveAndBuyLayoutBinding.bind(calendarBottomBar);

      id = R.id.calendar_preview_hint;
      RelativeLayout calendarPreviewHint = ViewBindings.findChildViewById(rootView, id);
      if (calendarPreviewHint == null) {
        break missingId;
      }

      id = R.id.calendar_preview_hint_gesture;
      ImageView calendarPreviewHintGesture = ViewBindings.findChildViewById(rootView, id);
      if (calendarPreviewHintGesture == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // The search covers only the views below this rootView, so a toolbar id used in other
      // layouts does not interfere.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The nested binding, not the raw view, is what reaches the constructor. The LinearLayout
      // cast must match the layout's root element.
      return new ActivityShopCalendarPreviewBinding((LinearLayout) rootView,
          binding_calendarBottomBar, calendarPreviewHint, calendarPreviewHintGesture, surfaceView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

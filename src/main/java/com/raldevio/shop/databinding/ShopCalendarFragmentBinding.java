/*
 * Binds the shop_calendar_fragment layout, a FrameLayout root holding a ConstraintLayout, a
 * RelativeLayout, a Button, an ImageView and a PhotoView from the photoview library. inflate
 * creates the layout and calls bind on its root. bind looks up the five children by id in the
 * order they are declared and throws on the first one that is absent. calendarRoot is found by id
 * below the root, so it is a separate view from the FrameLayout that getRoot returns.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.raldevio.shop.R;

public final class ShopCalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCalendarPickPhoto;

  @NonNull
  public final ImageView calendarBackground;

  @NonNull
  public final RelativeLayout calendarPhotoLayout;

  @NonNull
  public final ConstraintLayout calendarRoot;

  @NonNull
  public final PhotoView photoView;

  /**
   * Private, so the constructor receives only views that bind has already found.
   */
  private ShopCalendarFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnCalendarPickPhoto, @NonNull ImageView calendarBackground,
      @NonNull RelativeLayout calendarPhotoLayout, @NonNull ConstraintLayout calendarRoot,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.btnCalendarPickPhoto = btnCalendarPickPhoto;
    this.calendarBackground = calendarBackground;
    this.calendarPhotoLayout = calendarPhotoLayout;
    this.calendarRoot = calendarRoot;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root and supply any layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.shop_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCalendarFragmentBinding bind(@NonNull View rootView) {
    // Tracks which lookup is in progress, so that a break can report it.
    int id;
    missingId: {
      id = R.id.btn_calendar_pick_photo;
      // If btn_calendar_pick_photo and calendar_background are found but calendar_photo_layout is
      // not, id stops at R.id.calendar_photo_layout and calendar_root and photo_view are never
      // searched.
      Button btnCalendarPickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarPickPhoto == null) {
        break missingId;
      }

      id = R.id.calendar_background;
      ImageView calendarBackground = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackground == null) {
        break missingId;
      }

      id = R.id.calendar_photo_layout;
      RelativeLayout calendarPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarPhotoLayout == null) {
        break missingId;
      }

      id = R.id.calendar_root;
      ConstraintLayout calendarRoot = ViewBindings.findChildViewById(rootView, id);
      if (calendarRoot == null) {
        break missingId;
      }

      id = R.id.photo_view;
      // The generic findChildViewById casts at this assignment, so a view under photo_view that is
      // not a PhotoView throws ClassCastException rather than returning null.
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException here.
      return new ShopCalendarFragmentBinding((FrameLayout) rootView, btnCalendarPickPhoto,
          calendarBackground, calendarPhotoLayout, calendarRoot, photoView);
    }
    // Looks up the resource name of the failed id, such as one ending in id/photo_view, and puts
    // it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

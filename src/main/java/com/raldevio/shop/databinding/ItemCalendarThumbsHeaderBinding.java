/*
 * Binds item_calendar_thumbs_header, whose root FrameLayout is the only view referenced. btn and
 * the private root are the same object, so bind performs no child lookup and has no missing-id
 * path.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldevio.shop.R;

public final class ItemCalendarThumbsHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btn;

  private ItemCalendarThumbsHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarThumbsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarThumbsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_thumbs_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarThumbsHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null argument would pass both casts and yield a binding whose fields
    // are null. Here it fails at once, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btn is the root itself. A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout btn = (FrameLayout) rootView;

    return new ItemCalendarThumbsHeaderBinding((FrameLayout) rootView, btn);
  }
}

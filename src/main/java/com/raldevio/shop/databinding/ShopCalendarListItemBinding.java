/*
 * Holds direct references to the four child views of the calendar list item layout so callers
 * avoid repeated lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each child by ID, fails fast with the resource name of the first one missing, and
 * wraps the root as a FrameLayout.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ShopCalendarListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconCalendarUploadFailed;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout itemRoot;

  @NonNull
  public final ProgressBar progressWheel;

  private ShopCalendarListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconCalendarUploadFailed, @NonNull ImageView imageView,
      @NonNull FrameLayout itemRoot, @NonNull ProgressBar progressWheel) {
    this.rootView = rootView;
    this.iconCalendarUploadFailed = iconCalendarUploadFailed;
    this.imageView = imageView;
    this.itemRoot = itemRoot;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCalendarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and the view is
    // attached by hand below. So attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.shop_calendar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCalendarListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.icon_calendar_upload_failed;
      ImageView iconCalendarUploadFailed = ViewBindings.findChildViewById(rootView, id);
      if (iconCalendarUploadFailed == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_root;
      FrameLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressBar progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ShopCalendarListItemBinding((FrameLayout) rootView, iconCalendarUploadFailed,
          imageView, itemRoot, progressWheel);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

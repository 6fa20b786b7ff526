/*
 * Binds the album_social_adapter_social_item layout, a LinearLayout root containing a LinearLayout
 * bar and a spacer view. Both inflate overloads end in bind, which looks the two up in order and
 * returns the binding only when both exist, otherwise throwing a NullPointerException with the
 * missing id's name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class AlbumSocialAdapterSocialItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout albumSocialAdapterSocialBar;

  @NonNull
  public final View topSpaceView;

  private AlbumSocialAdapterSocialItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout albumSocialAdapterSocialBar, @NonNull View topSpaceView) {
    this.rootView = rootView;
    this.albumSocialAdapterSocialBar = albumSocialAdapterSocialBar;
    this.topSpaceView = topSpaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSocialAdapterSocialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSocialAdapterSocialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies only LayoutParams; the root itself is returned because
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.album_social_adapter_social_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSocialAdapterSocialItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the lookup that failed, which the message below reports.
    missingId: {
      id = R.id.album_social_adapter_social_bar;
      LinearLayout albumSocialAdapterSocialBar = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAdapterSocialBar == null) {
        break missingId;
      }

      id = R.id.top_space_view;
      // Declared as plain View, so any class of view with this id satisfies the lookup.
      View topSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException here.
      return new AlbumSocialAdapterSocialItemBinding((LinearLayout) rootView,
          albumSocialAdapterSocialBar, topSpaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

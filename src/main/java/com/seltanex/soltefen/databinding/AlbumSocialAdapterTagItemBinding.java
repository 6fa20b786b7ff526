/*
 * Binds the album_social_adapter_tag_item layout, a RelativeLayout root with a TagFlowView and a
 * FrameLayout divider. The inflate overloads build the layout and pass its root to bind, which
 * looks both up in order and returns the binding only when both are present; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;

public final class AlbumSocialAdapterTagItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TagFlowView albumSocialAdapterTagFLowView;

  /**
   * Shares its id, album_social_adapter_tag_flow_view_left_divider, with a field of
   * AlbumSocialAdapterDescItemBinding, though each binding looks it up in its own layout.
   */
  @NonNull
  public final FrameLayout albumSocialAdapterTagFlowViewLeftDivider;

  private AlbumSocialAdapterTagItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TagFlowView albumSocialAdapterTagFLowView,
      @NonNull FrameLayout albumSocialAdapterTagFlowViewLeftDivider) {
    this.rootView = rootView;
    this.albumSocialAdapterTagFLowView = albumSocialAdapterTagFLowView;
    this.albumSocialAdapterTagFlowViewLeftDivider = albumSocialAdapterTagFlowViewLeftDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSocialAdapterTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSocialAdapterTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the tag item root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.album_social_adapter_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSocialAdapterTagItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits this block with id naming the missing view.
    missingId: {
      id = R.id.album_social_adapter_tagFLowView;
      TagFlowView albumSocialAdapterTagFLowView = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAdapterTagFLowView == null) {
        break missingId;
      }

      id = R.id.album_social_adapter_tag_flow_view_left_divider;
      // Searched among the root's descendants only, then cast to FrameLayout.
      FrameLayout albumSocialAdapterTagFlowViewLeftDivider = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAdapterTagFlowViewLeftDivider == null) {
        break missingId;
      }

      return new AlbumSocialAdapterTagItemBinding((RelativeLayout) rootView,
          albumSocialAdapterTagFLowView, albumSocialAdapterTagFlowViewLeftDivider);
    }
    // A missing divider yields a message ending in
    // id/album_social_adapter_tag_flow_view_left_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the album_social_adapter_desc_item layout, whose RelativeLayout root is itself the view
 * exposed as albumSocialAdapterDescRealRoot. bind takes the root by cast, then looks up a
 * LinearLayout, a TextView, a PressTextView and a FrameLayout in that order. It stops at the first
 * absent one and throws a NullPointerException carrying its resource name. The inflate overloads
 * only build the layout and optionally attach it before calling bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class AlbumSocialAdapterDescItemBinding implements ViewBinding {
  /**
   * Same object as albumSocialAdapterDescRealRoot; bind passes the root into both slots.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout albumSocialAdapterDescRealRoot;

  @NonNull
  public final LinearLayout albumSocialAdapterDescRoot;

  @NonNull
  public final TextView albumSocialAdapterDescTV;

  @NonNull
  public final PressTextView albumSocialAdapterMoreBtn;

  @NonNull
  public final FrameLayout albumSocialAdapterTagFlowViewLeftDivider;

  private AlbumSocialAdapterDescItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout albumSocialAdapterDescRealRoot,
      @NonNull LinearLayout albumSocialAdapterDescRoot, @NonNull TextView albumSocialAdapterDescTV,
      @NonNull PressTextView albumSocialAdapterMoreBtn,
      @NonNull FrameLayout albumSocialAdapterTagFlowViewLeftDivider) {
    this.rootView = rootView;
    this.albumSocialAdapterDescRealRoot = albumSocialAdapterDescRealRoot;
    this.albumSocialAdapterDescRoot = albumSocialAdapterDescRoot;
    this.albumSocialAdapterDescTV = albumSocialAdapterDescTV;
    this.albumSocialAdapterMoreBtn = albumSocialAdapterMoreBtn;
    this.albumSocialAdapterTagFlowViewLeftDivider = albumSocialAdapterTagFlowViewLeftDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSocialAdapterDescItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSocialAdapterDescItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root, not the parent, is returned and can be cast in
    // bind.
    View root = inflater.inflate(R.layout.album_social_adapter_desc_item, parent, false);
    // A true flag with a null parent fails here, since addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSocialAdapterDescItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block, with id still naming the view that was
    // not found.
    missingId: {
      // Needs no lookup or null check since it is the root itself; the only requirement is its
      // type, and a root of another class throws ClassCastException.
      RelativeLayout albumSocialAdapterDescRealRoot = (RelativeLayout) rootView;

      id = R.id.album_social_adapter_desc_root;
      // Searches the root's descendants only, not the root, and casts the result to LinearLayout.
      LinearLayout albumSocialAdapterDescRoot = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAdapterDescRoot == null) {
        break missingId;
      }

      id = R.id.album_social_adapter_descTV;
      TextView albumSocialAdapterDescTV = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAdapterDescTV == null) {
        break missingId;
      }

      id = R.id.album_social_adapter_moreBtn;
      PressTextView albumSocialAdapterMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAdapterMoreBtn == null) {
        break missingId;
      }

      id = R.id.album_social_adapter_tag_flow_view_left_divider;
      FrameLayout albumSocialAdapterTagFlowViewLeftDivider = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAdapterTagFlowViewLeftDivider == null) {
        break missingId;
      }

      return new AlbumSocialAdapterDescItemBinding((RelativeLayout) rootView,
          albumSocialAdapterDescRealRoot, albumSocialAdapterDescRoot, albumSocialAdapterDescTV,
          albumSocialAdapterMoreBtn, albumSocialAdapterTagFlowViewLeftDivider);
    }
    // getResourceName turns the failing id into a name such as
    // com.seltanex.soltefen:id/album_social_adapter_descTV for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

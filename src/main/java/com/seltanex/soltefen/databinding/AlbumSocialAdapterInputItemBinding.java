/*
 * Binds the album_social_adapter_input_item layout, a RelativeLayout root that must contain one
 * BravaVanCmtBar. The inflate overloads build the layout and pass its root to bind, which returns
 * the binding or throws a NullPointerException naming the id of the missing bar.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;

public final class AlbumSocialAdapterInputItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BravaVanCmtBar albumSocialAdapterCmtBar;

  private AlbumSocialAdapterInputItemBinding(@NonNull RelativeLayout rootView,
      @NonNull BravaVanCmtBar albumSocialAdapterCmtBar) {
    this.rootView = rootView;
    this.albumSocialAdapterCmtBar = albumSocialAdapterCmtBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSocialAdapterInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSocialAdapterInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides LayoutParams; with attachToRoot false the item root
    // itself comes back for bind.
    View root = inflater.inflate(R.layout.album_social_adapter_input_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSocialAdapterInputItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, breaking out here always reports album_social_adapter_cmt_bar.
    missingId: {
      id = R.id.album_social_adapter_cmt_bar;
      BravaVanCmtBar albumSocialAdapterCmtBar = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAdapterCmtBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new AlbumSocialAdapterInputItemBinding((RelativeLayout) rootView,
          albumSocialAdapterCmtBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

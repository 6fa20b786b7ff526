/*
 * Holds the single required child of the album_social_adapter_album_expand_item layout, a
 * ThreePhotosView inside a ConstraintLayout root. The inflate overloads build the layout and hand
 * its root to bind, which returns the binding or throws a NullPointerException naming the missing
 * id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.ThreePhotosView;

public final class AlbumSocialAdapterAlbumExpandItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreePhotosView albumSocialAdapterAlbumTpv;

  private AlbumSocialAdapterAlbumExpandItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreePhotosView albumSocialAdapterAlbumTpv) {
    this.rootView = rootView;
    this.albumSocialAdapterAlbumTpv = albumSocialAdapterAlbumTpv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSocialAdapterAlbumExpandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSocialAdapterAlbumExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back rather than the parent; attaching, when
    // requested, is done separately below.
    View root = inflater.inflate(R.layout.album_social_adapter_album_expand_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSocialAdapterAlbumExpandItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, leaving id set so the message below names the absent
    // view.
    missingId: {
      id = R.id.album_social_adapter_album_tpv;
      ThreePhotosView albumSocialAdapterAlbumTpv = ViewBindings.findChildViewById(rootView, id);
      if (albumSocialAdapterAlbumTpv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new AlbumSocialAdapterAlbumExpandItemBinding((ConstraintLayout) rootView,
          albumSocialAdapterAlbumTpv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

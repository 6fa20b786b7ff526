/*
 * Binds the album_big_tag_layout layout, whose LinearLayout root must contain one required
 * TextView, to typed fields. inflate builds the tree and passes the root to bind, which checks for
 * the text view and builds the object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class AlbumBigTagLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout albumBigTagRoot;

  @NonNull
  public final TextView albumBigTagTv;

  private AlbumBigTagLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout albumBigTagRoot, @NonNull TextView albumBigTagTv) {
    this.rootView = rootView;
    this.albumBigTagRoot = albumBigTagRoot;
    this.albumBigTagTv = albumBigTagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumBigTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumBigTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_big_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumBigTagLayoutBinding bind(@NonNull View rootView) {
    // The root serves as albumBigTagRoot without a lookup, so that field and getRoot() are the
    // same object. A root that is not a LinearLayout throws ClassCastException here, before the
    // text view is checked.
    LinearLayout albumBigTagRoot = (LinearLayout) rootView;

    int id = R.id.album_big_tag_tv;
    TextView albumBigTagTv = ViewBindings.findChildViewById(rootView, id);
    // The only required child. If it is absent, the exception names the resource name of its id,
    // ending in id/album_big_tag_tv.
    if (albumBigTagTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AlbumBigTagLayoutBinding((LinearLayout) rootView, albumBigTagRoot, albumBigTagTv);
  }
}

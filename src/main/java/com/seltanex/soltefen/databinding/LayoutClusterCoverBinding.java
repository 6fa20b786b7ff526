/*
 * Binds the cover image and count label of the cluster cover layout. inflate attaches the layout's
 * views to the caller's parent and hands that parent to bind, which resolves ivCover and then
 * tvCoverCount. Both must be found before the binding is built, and the first one missing is
 * reported by name in a NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;

public final class LayoutClusterCoverBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final TextView tvCoverCount;

  private LayoutClusterCoverBinding(@NonNull View rootView, @NonNull RoundImageView ivCover,
      @NonNull TextView tvCoverCount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCoverCount = tvCoverCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClusterCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_cluster_cover, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutClusterCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      // The lookup's result type comes from the assignment target. A view with this ID that is not
      // a RoundImageView therefore fails with a ClassCastException rather than the missing-ID
      // error.
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvCoverCount;
      TextView tvCoverCount = ViewBindings.findChildViewById(rootView, id);
      // This is reached only after ivCover was found. If this lookup fails, id already holds
      // R.id.tvCoverCount for the message below.
      if (tvCoverCount == null) {
        break missingId;
      }

      return new LayoutClusterCoverBinding(rootView, ivCover, tvCoverCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the moment-size label and outer-ring image of the cluster footprint layout. inflate places
 * the views into the given parent and binds against it, so the binding's root is that parent. bind
 * checks footprint_moment_size first and footprint_out_ring second, and only a complete pair
 * yields a binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LayoutClusterFootprintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView footprintMomentSize;

  @NonNull
  public final ImageView footprintOutRing;

  private LayoutClusterFootprintBinding(@NonNull View rootView,
      @NonNull TextView footprintMomentSize, @NonNull ImageView footprintOutRing) {
    this.rootView = rootView;
    this.footprintMomentSize = footprintMomentSize;
    this.footprintOutRing = footprintOutRing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClusterFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_cluster_footprint, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutClusterFootprintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names are the camel-cased forms of these snake_case IDs; for example,
      // footprint_moment_size becomes footprintMomentSize.
      id = R.id.footprint_moment_size;
      TextView footprintMomentSize = ViewBindings.findChildViewById(rootView, id);
      if (footprintMomentSize == null) {
        break missingId;
      }

      id = R.id.footprint_out_ring;
      ImageView footprintOutRing = ViewBindings.findChildViewById(rootView, id);
      if (footprintOutRing == null) {
        break missingId;
      }

      return new LayoutClusterFootprintBinding(rootView, footprintMomentSize, footprintOutRing);
    }
    // Example: a layout holding only the label passes the first check and breaks on the second, so
    // the message ends with the resolved name of footprint_out_ring.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the layout_multi_member_mapview layout, whose children are inflated straight
 * into a caller's container rather than under a root of their own. inflate adds those children to
 * the given parent and hands the same parent to bind, which finds the map container and the tip
 * text among the parent's children.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LayoutMultiMemberMapviewBinding implements ViewBinding {
  /**
   * Holds the container given to inflate, or the view given to bind, so getRoot returns the
   * caller's own view and not a new one.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView tvNoClusterTip;

  private LayoutMultiMemberMapviewBinding(@NonNull View rootView,
      @NonNull FrameLayout mapContainer, @NonNull TextView tvNoClusterTip) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.tvNoClusterTip = tvNoClusterTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiMemberMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so a null parent fails here with the message
    // parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the children join parent and the
    // returned view is not needed.
    inflater.inflate(R.layout.layout_multi_member_mapview, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMultiMemberMapviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tvNoClusterTip;
      TextView tvNoClusterTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoClusterTip == null) {
        break missingId;
      }

      return new LayoutMultiMemberMapviewBinding(rootView, mapContainer, tvNoClusterTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

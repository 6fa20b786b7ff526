/*
 * Binds the count label of the cluster bubble layout. inflate adds the layout's views to the
 * supplied parent, and bind searches beneath that parent for tvBubbleCount. A missing label ends
 * in a NullPointerException carrying the resolved resource name.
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

public final class LayoutClusterBubbleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvBubbleCount;

  private LayoutClusterBubbleBinding(@NonNull View rootView, @NonNull TextView tvBubbleCount) {
    this.rootView = rootView;
    this.tvBubbleCount = tvBubbleCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClusterBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused explicitly because the annotation alone does not stop one from
    // arriving at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_cluster_bubble, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutClusterBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvBubbleCount;
      // The lookup covers the children of rootView and their descendants, not rootView itself, so
      // the count label must sit inside the inflated content.
      TextView tvBubbleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleCount == null) {
        break missingId;
      }

      return new LayoutClusterBubbleBinding(rootView, tvBubbleCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

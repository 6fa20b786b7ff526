/*
 * Binds the single RecyclerView of the bb_circle_select_view layout, whose top view is a
 * LinearLayout. inflate creates the layout and hands it to bind, which looks up that one child and
 * either returns the binding or throws.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class BbCircleSelectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTag;

  private BbCircleSelectViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTag) {
    this.rootView = rootView;
    this.rvTag = rvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbCircleSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbCircleSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bb_circle_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbCircleSelectViewBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block; the check and the throw sit inline,
    // and id is the value used for the message.
    int id = R.id.rv_tag;
    RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
    if (rvTag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the child is found, so a missing rv_tag is reported before a
    // wrong root class could be.
    return new BbCircleSelectViewBinding((LinearLayout) rootView, rvTag);
  }
}

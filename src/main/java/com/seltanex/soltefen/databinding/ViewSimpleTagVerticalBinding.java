/*
 * Binds view_simple_tag_vertical, whose content is inflated into a caller-supplied parent that
 * then acts as the root; the single required NestRecyclerView is found by id beneath that parent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.bravavan.views.circle.widget.NestRecyclerView;

public final class ViewSimpleTagVerticalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NestRecyclerView rvTag;

  private ViewSimpleTagVerticalBinding(@NonNull View rootView, @NonNull NestRecyclerView rvTag) {
    this.rootView = rootView;
    this.rvTag = rvTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleTagVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children land in parent, so bind receives parent and getRoot later returns it.
    inflater.inflate(R.layout.view_simple_tag_vertical, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleTagVerticalBinding bind(@NonNull View rootView) {
    int id;
    // If rv_tag is not found, the block is left with id still holding its value, and the failure
    // message names that id.
    missingId: {
      id = R.id.rv_tag;
      NestRecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      return new ViewSimpleTagVerticalBinding(rootView, rvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_map_empty layout, whose FrameLayout root doubles as the pig2019MapEmptyView
 * field, together with one TextView child found by id. inflate produces the root, adds it to
 * parent when asked, and passes it to bind. bind builds the binding or throws naming the missing
 * id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LayoutMapEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView; it is not a separate child.
   */
  @NonNull
  public final FrameLayout pig2019MapEmptyView;

  @NonNull
  public final TextView tvMapEmpty;

  private LayoutMapEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pig2019MapEmptyView, @NonNull TextView tvMapEmpty) {
    this.rootView = rootView;
    this.pig2019MapEmptyView = pig2019MapEmptyView;
    this.tvMapEmpty = tvMapEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_map_empty, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-id message.
      FrameLayout pig2019MapEmptyView = (FrameLayout) rootView;

      id = R.id.tvMapEmpty;
      TextView tvMapEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMapEmpty == null) {
        break missingId;
      }

      return new LayoutMapEmptyBinding((FrameLayout) rootView, pig2019MapEmptyView, tvMapEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

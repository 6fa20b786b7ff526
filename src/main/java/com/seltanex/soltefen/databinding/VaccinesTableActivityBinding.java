/*
 * Binds the vaccines_table_activity layout: a LinearLayout root holding a single required
 * ListView, vta_listView. inflate creates the tree, and bind checks for the list before returning
 * the binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class VaccinesTableActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView vtaListView;

  private VaccinesTableActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView vtaListView) {
    this.rootView = rootView;
    this.vtaListView = vtaListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccinesTableActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccinesTableActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vaccines_table_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccinesTableActivityBinding bind(@NonNull View rootView) {
    int id;
    // There is just one lookup, so the only way to reach the error below is a missing
    // vta_listView, and the message then always names that id.
    missingId: {
      id = R.id.vta_listView;
      ListView vtaListView = ViewBindings.findChildViewById(rootView, id);
      if (vtaListView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new VaccinesTableActivityBinding((LinearLayout) rootView, vtaListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_timecap_type_for_dialog layout, whose root is itself a TextView, so the binding
 * holds that view twice: once as rootView and once as nameTv. inflate produces the detached root,
 * optionally adds it to parent, and calls bind, which performs no child lookups.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class ItemTimecapTypeForDialogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView nameTv;

  private ItemTimecapTypeForDialogBinding(@NonNull TextView rootView, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimecapTypeForDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimecapTypeForDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_timecap_type_for_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimecapTypeForDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // nameTv is the root cast to TextView, not a child; a root of any other type throws
    // ClassCastException here.
    TextView nameTv = (TextView) rootView;

    // getRoot() and nameTv therefore return the same object.
    return new ItemTimecapTypeForDialogBinding((TextView) rootView, nameTv);
  }
}

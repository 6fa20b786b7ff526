/*
 * Binds the recycler_view_fast_scroll layout into a parent that the caller must supply. inflate
 * adds the layout's views directly to that parent and then binds the parent itself, so getRoot
 * returns the caller's container, typed as a plain View. bind finds the two date TextViews, the
 * handle ImageView and the popupDate LinearLayout below that root, in that order. It throws
 * NullPointerException naming the first id that is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RecyclerViewFastScrollBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView date1;

  @NonNull
  public final TextView date2;

  @NonNull
  public final ImageView fastScrollHandle;

  @NonNull
  public final LinearLayout popupDate;

  private RecyclerViewFastScrollBinding(@NonNull View rootView, @NonNull TextView date1,
      @NonNull TextView date2, @NonNull ImageView fastScrollHandle,
      @NonNull LinearLayout popupDate) {
    this.rootView = rootView;
    this.date1 = date1;
    this.date2 = date2;
    this.fastScrollHandle = fastScrollHandle;
    this.popupDate = popupDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewFastScrollBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout is always inflated into a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which makes parent the tree
    // that bind searches.
    inflater.inflate(R.layout.recycler_view_fast_scroll, parent);
    return bind(parent);
  }

  @NonNull
  public static RecyclerViewFastScrollBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is date1, date2, fast_scroll_handle, popupDate. For example, if date1 is found
    // but date2 is not, the message names date2 and the handle is never looked up.
    missingId: {
      id = R.id.date1;
      TextView date1 = ViewBindings.findChildViewById(rootView, id);
      if (date1 == null) {
        break missingId;
      }

      id = R.id.date2;
      TextView date2 = ViewBindings.findChildViewById(rootView, id);
      if (date2 == null) {
        break missingId;
      }

      id = R.id.fast_scroll_handle;
      ImageView fastScrollHandle = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollHandle == null) {
        break missingId;
      }

      id = R.id.popupDate;
      LinearLayout popupDate = ViewBindings.findChildViewById(rootView, id);
      if (popupDate == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any view type is accepted as the root and no
      // ClassCastException can occur here.
      return new RecyclerViewFastScrollBinding(rootView, date1, date2, fastScrollHandle, popupDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the photo-select screen inflated from R.layout.new_photo_select_fragment: a TextView and a
 * RecyclerView under a LinearLayout root. The inflate overloads load the layout and hand the root
 * to bind, which finds both children by id or throws naming the one that is absent. Nothing here
 * sets the content or visibility of either view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class NewPhotoSelectFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newPhotoSelectEmpty;

  @NonNull
  public final RecyclerView newPhotoSelectRv;

  private NewPhotoSelectFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView newPhotoSelectEmpty, @NonNull RecyclerView newPhotoSelectRv) {
    this.rootView = rootView;
    this.newPhotoSelectEmpty = newPhotoSelectEmpty;
    this.newPhotoSelectRv = newPhotoSelectRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPhotoSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPhotoSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false returns the root itself and gives it
    // LayoutParams. addView then attaches it only on request, and needs a non-null parent to do
    // so.
    View root = inflater.inflate(R.layout.new_photo_select_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPhotoSelectFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_photo_select_empty;
      TextView newPhotoSelectEmpty = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectEmpty == null) {
        break missingId;
      }

      // This lookup runs only once the empty-text view has been found, so a layout missing both
      // views reports new_photo_select_empty.
      id = R.id.new_photo_select_rv;
      RecyclerView newPhotoSelectRv = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoSelectRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new NewPhotoSelectFragmentBinding((LinearLayout) rootView, newPhotoSelectEmpty,
          newPhotoSelectRv);
    }
    // id holds whichever lookup just returned null, and its full resource name becomes the message
    // suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the item_n_tag_map_city layout, whose root is itself a BLTextView, so the root and tvCity
 * refer to one and the same view; there are no child lookups and no missing-id path.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLTextView;

public final class ItemNTagMapCityBinding implements ViewBinding {
  @NonNull
  private final BLTextView rootView;

  @NonNull
  public final BLTextView tvCity;

  private ItemNTagMapCityBinding(@NonNull BLTextView rootView, @NonNull BLTextView tvCity) {
    this.rootView = rootView;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public BLTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNTagMapCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNTagMapCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_n_tag_map_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNTagMapCityBinding bind(@NonNull View rootView) {
    // This explicit check turns a null argument into a NullPointerException naming rootView,
    // instead of a failure at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a BLTextView; another root type throws
    // ClassCastException.
    BLTextView tvCity = (BLTextView) rootView;

    return new ItemNTagMapCityBinding((BLTextView) rootView, tvCity);
  }
}

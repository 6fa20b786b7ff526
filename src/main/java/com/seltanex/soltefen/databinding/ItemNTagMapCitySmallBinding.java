/*
 * Binds item_n_tag_map_city_small, whose root is a BLTextView that serves as both getRoot() and
 * tvCity, so binding needs no child lookup: it only rejects null and casts.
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

public final class ItemNTagMapCitySmallBinding implements ViewBinding {
  @NonNull
  private final BLTextView rootView;

  @NonNull
  public final BLTextView tvCity;

  private ItemNTagMapCitySmallBinding(@NonNull BLTextView rootView, @NonNull BLTextView tvCity) {
    this.rootView = rootView;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public BLTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNTagMapCitySmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNTagMapCitySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached by hand so the value passed to
    // bind is the BLTextView itself, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.item_n_tag_map_city_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNTagMapCitySmallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvCity is the root under another name; changing its text changes what getRoot() shows as
    // well.
    BLTextView tvCity = (BLTextView) rootView;

    return new ItemNTagMapCitySmallBinding((BLTextView) rootView, tvCity);
  }
}

/*
 * Binds the n_tag_list_header_map_item layout, whose root is a FrameLayout, to an object with one
 * public final field per required child view. Both inflate overloads end in bind, which looks up
 * ten ids in a fixed order and passes the results to the private constructor. The order matters
 * only for errors: the first id not found stops the search and is the one named in the thrown
 * NullPointerException. An instance exists only once every lookup has succeeded, so none of its
 * fields is ever null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class NTagListHeaderMapItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final BLConstraintLayout llBottom;

  @NonNull
  public final LinearLayout llMapTop;

  @NonNull
  public final BLTextView maskView;

  @NonNull
  public final RoundImageView nTagListHeaderMapIv;

  @NonNull
  public final TextView nTagListHeaderMapSubTv;

  @NonNull
  public final TextView nTagListHeaderMapTv;

  @NonNull
  public final RecyclerView rvCity;

  @NonNull
  public final BLView rvCityShadow;

  private NTagListHeaderMapItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPhoto, @NonNull ImageView ivPhoto,
      @NonNull BLConstraintLayout llBottom, @NonNull LinearLayout llMapTop,
      @NonNull BLTextView maskView, @NonNull RoundImageView nTagListHeaderMapIv,
      @NonNull TextView nTagListHeaderMapSubTv, @NonNull TextView nTagListHeaderMapTv,
      @NonNull RecyclerView rvCity, @NonNull BLView rvCityShadow) {
    this.rootView = rootView;
    this.flPhoto = flPhoto;
    this.ivPhoto = ivPhoto;
    this.llBottom = llBottom;
    this.llMapTop = llMapTop;
    this.maskView = maskView;
    this.nTagListHeaderMapIv = nTagListHeaderMapIv;
    this.nTagListHeaderMapSubTv = nTagListHeaderMapSubTv;
    this.nTagListHeaderMapTv = nTagListHeaderMapTv;
    this.rvCity = rvCity;
    this.rvCityShadow = rvCityShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagListHeaderMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root
    // keeps whatever parameters the layout alone gives it until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagListHeaderMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done separately below, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.n_tag_list_header_map_item, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so a caller asking to attach must supply a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagListHeaderMapItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The id is written before each lookup so that, after a break, it still holds the id that
      // failed; if fl_photo is found but iv_photo is not, the search stops there and iv_photo is
      // the id reported.
      id = R.id.fl_photo;
      FrameLayout flPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      BLConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_map_top;
      LinearLayout llMapTop = ViewBindings.findChildViewById(rootView, id);
      if (llMapTop == null) {
        break missingId;
      }

      id = R.id.mask_view;
      BLTextView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.n_tag_list_header_map_iv;
      RoundImageView nTagListHeaderMapIv = ViewBindings.findChildViewById(rootView, id);
      if (nTagListHeaderMapIv == null) {
        break missingId;
      }

      id = R.id.n_tag_list_header_map_sub_tv;
      TextView nTagListHeaderMapSubTv = ViewBindings.findChildViewById(rootView, id);
      if (nTagListHeaderMapSubTv == null) {
        break missingId;
      }

      id = R.id.n_tag_list_header_map_tv;
      TextView nTagListHeaderMapTv = ViewBindings.findChildViewById(rootView, id);
      if (nTagListHeaderMapTv == null) {
        break missingId;
      }

      id = R.id.rv_city;
      RecyclerView rvCity = ViewBindings.findChildViewById(rootView, id);
      if (rvCity == null) {
        break missingId;
      }

      id = R.id.rv_city_shadow;
      BLView rvCityShadow = ViewBindings.findChildViewById(rootView, id);
      if (rvCityShadow == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views; the cast requires the layout root to be
      // a FrameLayout, otherwise ClassCastException is thrown instead.
      return new NTagListHeaderMapItemBinding((FrameLayout) rootView, flPhoto, ivPhoto, llBottom,
          llMapTop, maskView, nTagListHeaderMapIv, nTagListHeaderMapSubTv, nTagListHeaderMapTv,
          rvCity, rvCityShadow);
    }
    // Only the first missing id is reported even if several are absent, because the search stops
    // at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    // For a tree lacking only rv_city, the message reads "Missing required view with ID: "
    // followed by <package>:id/rv_city.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

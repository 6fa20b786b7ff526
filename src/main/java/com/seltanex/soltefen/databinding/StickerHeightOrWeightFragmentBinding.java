/*
 * Holds typed references to the views of the sticker_height_or_weight_fragment layout, whose root
 * is a ConstraintLayout containing four TextViews, an EditText, a LinearLayout and a RecyclerView.
 * Callers get an instance by inflating the layout through one of the two inflate overloads, or by
 * passing an already inflated root to bind. Both paths end in bind, which looks up every child by
 * id and throws a NullPointerException naming the first one it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class StickerHeightOrWeightFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the same object as mRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final TextView propsHeightDisplayTv;

  @NonNull
  public final EditText propsHeightEt;

  @NonNull
  public final LinearLayout propsHeightOrWeight;

  @NonNull
  public final TextView propsHeightTipsTv;

  @NonNull
  public final TextView propsHeightTypeTv;

  @NonNull
  public final TextView propsHeightUnitTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private StickerHeightOrWeightFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mRootView, @NonNull TextView propsHeightDisplayTv,
      @NonNull EditText propsHeightEt, @NonNull LinearLayout propsHeightOrWeight,
      @NonNull TextView propsHeightTipsTv, @NonNull TextView propsHeightTypeTv,
      @NonNull TextView propsHeightUnitTv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.mRootView = mRootView;
    this.propsHeightDisplayTv = propsHeightDisplayTv;
    this.propsHeightEt = propsHeightEt;
    this.propsHeightOrWeight = propsHeightOrWeight;
    this.propsHeightTipsTv = propsHeightTipsTv;
    this.propsHeightTypeTv = propsHeightTypeTv;
    this.propsHeightUnitTv = propsHeightUnitTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerHeightOrWeightFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerHeightOrWeightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticker_height_or_weight_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerHeightOrWeightFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor call and leaving id
    // set to the view that was missing. Lookups stop at the first miss, so the error names only
    // one id.
    missingId: {
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = R.id.props_height_display_tv;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing has this id.
      TextView propsHeightDisplayTv = ViewBindings.findChildViewById(rootView, id);
      if (propsHeightDisplayTv == null) {
        break missingId;
      }

      id = R.id.props_height_et;
      EditText propsHeightEt = ViewBindings.findChildViewById(rootView, id);
      if (propsHeightEt == null) {
        break missingId;
      }

      id = R.id.props_height_or_weight;
      LinearLayout propsHeightOrWeight = ViewBindings.findChildViewById(rootView, id);
      if (propsHeightOrWeight == null) {
        break missingId;
      }

      id = R.id.props_height_tips_tv;
      TextView propsHeightTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (propsHeightTipsTv == null) {
        break missingId;
      }

      id = R.id.props_height_type_tv;
      TextView propsHeightTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (propsHeightTypeTv == null) {
        break missingId;
      }

      id = R.id.props_height_unit_tv;
      TextView propsHeightUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (propsHeightUnitTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new StickerHeightOrWeightFragmentBinding((ConstraintLayout) rootView, mRootView,
          propsHeightDisplayTv, propsHeightEt, propsHeightOrWeight, propsHeightTipsTv,
          propsHeightTypeTv, propsHeightUnitTv, recyclerView);
    }
    // Reached only through a break, so id holds the failing lookup's id; getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps R.layout.n_tag_detail_empty, whose root is a LinearLayout, to four required children: a
 * PressTextView, an ImageView and two TextViews. Callers either inflate the layout, which then
 * passes through bind, or call bind on a view they already have. bind returns a binding only when
 * all four children are found, and otherwise throws with the first missing ID. The binding stores
 * nothing beyond these final view references.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class NTagDetailEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as PressTextView, so the child with this ID must be that class or a subclass for the
   * lookup to return it.
   */
  @NonNull
  public final PressTextView btnAddPhoto;

  @NonNull
  public final ImageView nTagDetailEmptyIv;

  @NonNull
  public final TextView nTagDetailEmptyTv;

  @NonNull
  public final TextView tagDetailEmptySubTitleTv;

  private NTagDetailEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView btnAddPhoto, @NonNull ImageView nTagDetailEmptyIv,
      @NonNull TextView nTagDetailEmptyTv, @NonNull TextView tagDetailEmptySubTitleTv) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.nTagDetailEmptyIv = nTagDetailEmptyIv;
    this.nTagDetailEmptyTv = nTagDetailEmptyTv;
    this.tagDetailEmptySubTitleTv = tagDetailEmptySubTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagDetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the parent only shapes layout params. When
    // attachToParent is true, addView does the attaching and fails on a null parent.
    View root = inflater.inflate(R.layout.n_tag_detail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagDetailEmptyBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up, so the failure path knows which child was absent.
    int id;
    missingId: {
      id = R.id.btn_add_photo;
      // Each lookup checks rootView's descendants only. Order here decides which ID is reported
      // when several are missing.
      PressTextView btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.n_tag_detail_empty_iv;
      ImageView nTagDetailEmptyIv = ViewBindings.findChildViewById(rootView, id);
      if (nTagDetailEmptyIv == null) {
        break missingId;
      }

      id = R.id.n_tag_detail_empty_tv;
      TextView nTagDetailEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (nTagDetailEmptyTv == null) {
        break missingId;
      }

      id = R.id.tag_detail_empty_sub_title_tv;
      TextView tagDetailEmptySubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailEmptySubTitleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass. Another root type throws
      // ClassCastException here.
      return new NTagDetailEmptyBinding((LinearLayout) rootView, btnAddPhoto, nTagDetailEmptyIv,
          nTagDetailEmptyTv, tagDetailEmptySubTitleTv);
    }
    // If btn_add_photo and n_tag_detail_empty_iv exist but n_tag_detail_empty_tv does not, id is
    // R.id.n_tag_detail_empty_tv and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

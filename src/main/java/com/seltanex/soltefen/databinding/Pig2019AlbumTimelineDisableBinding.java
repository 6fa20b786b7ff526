/*
 * Holds typed references to the views of the pig_2019_album_timeline_disable layout under a root
 * ConstraintLayout. inflate builds the tree and hands it to bind, which finds the six required
 * children by id and throws on the first one absent, so a returned binding holds no nulls. getRoot
 * returns the cast root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class Pig2019AlbumTimelineDisableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two Space fields are required like the visible views, so bind throws if either id is
   * removed from the layout.
   */
  @NonNull
  public final Space bottom;

  @NonNull
  public final PressTextView btnSubmit;

  @NonNull
  public final CardView memberTimelineAlbumCard;

  @NonNull
  public final Space top;

  @NonNull
  public final TextView tvDisableTip;

  @NonNull
  public final TextView tvDisableTitle;

  private Pig2019AlbumTimelineDisableBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottom, @NonNull PressTextView btnSubmit,
      @NonNull CardView memberTimelineAlbumCard, @NonNull Space top, @NonNull TextView tvDisableTip,
      @NonNull TextView tvDisableTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnSubmit = btnSubmit;
    this.memberTimelineAlbumCard = memberTimelineAlbumCard;
    this.top = top;
    this.tvDisableTip = tvDisableTip;
    this.tvDisableTitle = tvDisableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019AlbumTimelineDisableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019AlbumTimelineDisableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's own root rather than the parent, while a non-null parent
    // still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.pig_2019_album_timeline_disable, parent, false);
    // Callers passing true must also pass a parent, or addView fails on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pig2019AlbumTimelineDisableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups follow this fixed order and stop at the first null, so only the earliest missing
      // view is reported.
      id = R.id.bottom;
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      // The local's type drives the cast inside findChildViewById, so a view of another class
      // under btn_submit fails with ClassCastException rather than a missing-view error.
      PressTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_card;
      CardView memberTimelineAlbumCard = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumCard == null) {
        break missingId;
      }

      id = R.id.top;
      Space top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_disable_tip;
      TextView tvDisableTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableTip == null) {
        break missingId;
      }

      id = R.id.tv_disable_title;
      TextView tvDisableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableTitle == null) {
        break missingId;
      }

      // The root is cast here, only after all six lookups succeed, so a root of the wrong
      // ViewGroup type fails at this point rather than earlier.
      return new Pig2019AlbumTimelineDisableBinding((ConstraintLayout) rootView, bottom, btnSubmit,
          memberTimelineAlbumCard, top, tvDisableTip, tvDisableTitle);
    }
    // id holds the failing lookup; for example, if tv_disable_tip is absent, the message names
    // that id in full resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

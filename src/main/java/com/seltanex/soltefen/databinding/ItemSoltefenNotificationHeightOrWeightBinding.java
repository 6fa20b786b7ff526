/*
 * Binds the views of item_soltefen_notification_height_or_weight: an included header, an album
 * container with two message labels, two value containers, and height value and symbol labels.
 * inflate builds the tree and passes it to bind. bind runs eight ID lookups in a fixed order and
 * constructs the holder only after every one succeeds. The first empty lookup stops the rest and
 * raises a NullPointerException naming the missing resource.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;

/**
 * View holder for item_soltefen_notification_height_or_weight. Every field is non-null, because
 * bind creates the instance only after all eight lookups succeed.
 */
public final class ItemSoltefenNotificationHeightOrWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested header binding, built from the view found at cl_header before any other lookup is made.
   */
  @NonNull
  public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

  /**
   * findChildViewById returns this view under the declared BLConstraintLayout type. If a view of
   * another class holds ll_album, the assignment throws ClassCastException instead of yielding
   * null.
   */
  @NonNull
  public final BLConstraintLayout llAlbum;

  @NonNull
  public final LinearLayout llHeightValue;

  @NonNull
  public final BLLinearLayout llHeightWeightValue;

  @NonNull
  public final TextView tvAlbumMessage;

  @NonNull
  public final TextView tvAlbumMessageSmall;

  @NonNull
  public final TextView tvHeightSymbol;

  @NonNull
  public final TextView tvHeightValue;

  private ItemSoltefenNotificationHeightOrWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
      @NonNull BLConstraintLayout llAlbum, @NonNull LinearLayout llHeightValue,
      @NonNull BLLinearLayout llHeightWeightValue, @NonNull TextView tvAlbumMessage,
      @NonNull TextView tvAlbumMessageSmall, @NonNull TextView tvHeightSymbol,
      @NonNull TextView tvHeightValue) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.llAlbum = llAlbum;
    this.llHeightValue = llHeightValue;
    this.llHeightWeightValue = llHeightWeightValue;
    this.tvAlbumMessage = tvAlbumMessage;
    this.tvAlbumMessageSmall = tvAlbumMessageSmall;
    this.tvHeightSymbol = tvHeightSymbol;
    this.tvHeightValue = tvHeightValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoltefenNotificationHeightOrWeightBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false to the inflater. When attachToParent is true, the root is added
   * to parent afterwards, so parent must be non-null in that case.
   */
  @NonNull
  public static ItemSoltefenNotificationHeightOrWeightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_soltefen_notification_height_or_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoltefenNotificationHeightOrWeightBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and read only after the block, so it carries exactly the
    // ID whose lookup broke out. If only ll_height_value is missing, the message names
    // ll_height_value, not the later tv_height_symbol or tv_height_value.
    missingId: {
      id = R.id.cl_header;
      View clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }
      ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

      id = R.id.ll_album;
      BLConstraintLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_height_value;
      LinearLayout llHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (llHeightValue == null) {
        break missingId;
      }

      id = R.id.ll_height_weight_value;
      BLLinearLayout llHeightWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (llHeightWeightValue == null) {
        break missingId;
      }

      id = R.id.tv_album_message;
      TextView tvAlbumMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumMessage == null) {
        break missingId;
      }

      id = R.id.tv_album_message_small;
      TextView tvAlbumMessageSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumMessageSmall == null) {
        break missingId;
      }

      id = R.id.tv_height_symbol;
      TextView tvHeightSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightSymbol == null) {
        break missingId;
      }

      id = R.id.tv_height_value;
      TextView tvHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightValue == null) {
        break missingId;
      }

      // The root itself is cast, not searched, so a root that is not a ConstraintLayout throws
      // ClassCastException here even when all eight children exist.
      return new ItemSoltefenNotificationHeightOrWeightBinding((ConstraintLayout) rootView,
          binding_clHeader, llAlbum, llHeightValue, llHeightWeightValue, tvAlbumMessage,
          tvAlbumMessageSmall, tvHeightSymbol, tvHeightValue);
    }
    // getResourceName converts the stored numeric ID into its full resource name for the message,
    // so the exception states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

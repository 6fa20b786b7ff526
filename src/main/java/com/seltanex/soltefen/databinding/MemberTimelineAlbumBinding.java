/*
 * Gives typed access to fifteen views of the member timeline album layout, built on a
 * ConstraintLayout root. Either inflate overload builds the tree and hands its root to bind. bind
 * looks up fourteen children by id in field order, stops at the first one absent to throw, and
 * otherwise passes them with the root to the private constructor. One field,
 * memberTimelineAlbumRoot, takes part in no lookup at all; it is set from the root view itself.
 * The binding never changes its references after construction.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutNew;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class MemberTimelineAlbumBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout. memberTimelineAlbumRoot below
   * refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottom;

  @NonNull
  public final TextView memberTimelineAlbumCaptionTv;

  @NonNull
  public final CardView memberTimelineAlbumCard;

  @NonNull
  public final RelativeLayout memberTimelineAlbumCoverRoot;

  @NonNull
  public final MainAlbumLayoutNew memberTimelineAlbumMal;

  /**
   * Set from the root itself rather than from a child lookup. It is therefore the same object
   * getRoot returns and can never be the subject of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout memberTimelineAlbumRoot;

  @NonNull
  public final ImageView memberTimelineAlbumUploadStateIv;

  @NonNull
  public final ProgressBar memberTimelineAlbumUploadStatePb;

  @NonNull
  public final RelativeLayout memberTimelineAlbumUploadStateRoot;

  @NonNull
  public final BLTextView memberTimelineAlbumUploadStateTv;

  @NonNull
  public final PressTextView memberTimelineAlbumVipEnterBtn;

  @NonNull
  public final BLLinearLayout memberTimelineAlbumVipRoot;

  @NonNull
  public final TextView memberTimelineAlbumVipTipsTv;

  @NonNull
  public final PressTextView memberTimelineAlbumVipUpgradeBtn;

  @NonNull
  public final Space top;

  /**
   * Arguments are positional, and several share a type: two Spaces, two RelativeLayouts, two
   * PressTextViews and two ConstraintLayouts. Swapping two of the same type still compiles but
   * wires the wrong view to a field, so keep this order in step with the call at the end of bind.
   */
  private MemberTimelineAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottom,
      @NonNull TextView memberTimelineAlbumCaptionTv, @NonNull CardView memberTimelineAlbumCard,
      @NonNull RelativeLayout memberTimelineAlbumCoverRoot,
      @NonNull MainAlbumLayoutNew memberTimelineAlbumMal,
      @NonNull ConstraintLayout memberTimelineAlbumRoot,
      @NonNull ImageView memberTimelineAlbumUploadStateIv,
      @NonNull ProgressBar memberTimelineAlbumUploadStatePb,
      @NonNull RelativeLayout memberTimelineAlbumUploadStateRoot,
      @NonNull BLTextView memberTimelineAlbumUploadStateTv,
      @NonNull PressTextView memberTimelineAlbumVipEnterBtn,
      @NonNull BLLinearLayout memberTimelineAlbumVipRoot,
      @NonNull TextView memberTimelineAlbumVipTipsTv,
      @NonNull PressTextView memberTimelineAlbumVipUpgradeBtn, @NonNull Space top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.memberTimelineAlbumCaptionTv = memberTimelineAlbumCaptionTv;
    this.memberTimelineAlbumCard = memberTimelineAlbumCard;
    this.memberTimelineAlbumCoverRoot = memberTimelineAlbumCoverRoot;
    this.memberTimelineAlbumMal = memberTimelineAlbumMal;
    this.memberTimelineAlbumRoot = memberTimelineAlbumRoot;
    this.memberTimelineAlbumUploadStateIv = memberTimelineAlbumUploadStateIv;
    this.memberTimelineAlbumUploadStatePb = memberTimelineAlbumUploadStatePb;
    this.memberTimelineAlbumUploadStateRoot = memberTimelineAlbumUploadStateRoot;
    this.memberTimelineAlbumUploadStateTv = memberTimelineAlbumUploadStateTv;
    this.memberTimelineAlbumVipEnterBtn = memberTimelineAlbumVipEnterBtn;
    this.memberTimelineAlbumVipRoot = memberTimelineAlbumVipRoot;
    this.memberTimelineAlbumVipTipsTv = memberTimelineAlbumVipTipsTv;
    this.memberTimelineAlbumVipUpgradeBtn = memberTimelineAlbumVipUpgradeBtn;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberTimelineAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a container, so its layout_
    // attributes are not applied until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberTimelineAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind must receive,
    // rather than the parent. A given parent still provides layout params, and addView then
    // attaches the root. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.member_timeline_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberTimelineAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // Lookups run in field order and break at the first null. For example, if every view through
    // the album view is found but the upload state image is absent, id is
    // R.id.member_timeline_album_upload_state_iv at the break, and no later view is searched.
    missingId: {
      id = R.id.bottom;
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_caption_tv;
      TextView memberTimelineAlbumCaptionTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumCaptionTv == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_card;
      CardView memberTimelineAlbumCard = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumCard == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_cover_root;
      RelativeLayout memberTimelineAlbumCoverRoot = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumCoverRoot == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_mal;
      // The lookup is generic and casts to the declared type on assignment. A view with this id
      // but another class throws ClassCastException here rather than breaking out, and the same
      // holds for the BLTextView, BLLinearLayout and PressTextView lookups below.
      MainAlbumLayoutNew memberTimelineAlbumMal = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumMal == null) {
        break missingId;
      }

      // No lookup and no null check here, and id keeps the previous value. This cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout, before the constructor
      // call repeats the same cast.
      ConstraintLayout memberTimelineAlbumRoot = (ConstraintLayout) rootView;

      id = R.id.member_timeline_album_upload_state_iv;
      ImageView memberTimelineAlbumUploadStateIv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumUploadStateIv == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_upload_state_pb;
      ProgressBar memberTimelineAlbumUploadStatePb = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumUploadStatePb == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_upload_state_root;
      RelativeLayout memberTimelineAlbumUploadStateRoot = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumUploadStateRoot == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_upload_state_tv;
      BLTextView memberTimelineAlbumUploadStateTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumUploadStateTv == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_vip_enter_btn;
      PressTextView memberTimelineAlbumVipEnterBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumVipEnterBtn == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_vip_root;
      BLLinearLayout memberTimelineAlbumVipRoot = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumVipRoot == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_vip_tips_tv;
      TextView memberTimelineAlbumVipTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumVipTipsTv == null) {
        break missingId;
      }

      id = R.id.member_timeline_album_vip_upgrade_btn;
      PressTextView memberTimelineAlbumVipUpgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineAlbumVipUpgradeBtn == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor means all fourteen children were found.
      id = R.id.top;
      Space top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new MemberTimelineAlbumBinding((ConstraintLayout) rootView, bottom,
          memberTimelineAlbumCaptionTv, memberTimelineAlbumCard, memberTimelineAlbumCoverRoot,
          memberTimelineAlbumMal, memberTimelineAlbumRoot, memberTimelineAlbumUploadStateIv,
          memberTimelineAlbumUploadStatePb, memberTimelineAlbumUploadStateRoot,
          memberTimelineAlbumUploadStateTv, memberTimelineAlbumVipEnterBtn,
          memberTimelineAlbumVipRoot, memberTimelineAlbumVipTipsTv, memberTimelineAlbumVipUpgradeBtn,
          top);
    }
    // getResourceName gives the package:type/entry form. In the example above, the message
    // therefore ends in id/member_timeline_album_upload_state_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of layout pig_2019_tab1_ai_and_ad to typed fields, so callers reach them without
 * calling findViewById themselves. Either inflate overload inflates the layout and passes its root
 * to bind. bind looks up 24 required children by ID in a fixed order and, only when all are found,
 * builds an instance through the private constructor. A missing child stops the lookups and ends
 * in a NullPointerException naming that ID, and the root must be a FrameLayout. An instance only
 * keeps these references and holds no other state.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ad.widget.ADView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

/**
 * Fields are final and set once by the private constructor, so an instance keeps pointing at the
 * views found during bind even if the tree changes later; the 24 public fields match the required
 * IDs one for one.
 */
public final class Pig2019Tab1AiAndAdBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class before constructing, so getRoot
   * can return the narrower type and callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ADView adView;

  @NonNull
  public final ImageView btnCloseMilestone;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout clInviteFamily;

  @NonNull
  public final BLConstraintLayout clMilestone;

  @NonNull
  public final RoundImageView inviteImageView;

  @NonNull
  public final ImageView ivMillstoneImg;

  @NonNull
  public final FrameLayout miceTimelineHeaderMvNewTemp;

  @NonNull
  public final ImageView newTempCover;

  @NonNull
  public final PressImageView pig2019Tab1AiClose;

  @NonNull
  public final ImageView pig2019Tab1AiIv1;

  @NonNull
  public final ImageView pig2019Tab1AiIv2;

  @NonNull
  public final ImageView pig2019Tab1AiIv3;

  @NonNull
  public final ImageView pig2019Tab1AiIv4;

  @NonNull
  public final TextView pig2019Tab1AiMoreTv;

  @NonNull
  public final ProgressWheel pig2019Tab1AiPb;

  @NonNull
  public final LinearLayout pig2019Tab1AiRoot;

  @NonNull
  public final TextView pig2019Tab1AiTv1;

  @NonNull
  public final TextView tagMsg;

  @NonNull
  public final TextView tvInviteTip;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvMilestoneContent;

  @NonNull
  public final TextView tvMilestoneTitle;

  @NonNull
  public final BLTextView tvRecentRecommend;

  private Pig2019Tab1AiAndAdBinding(@NonNull FrameLayout rootView, @NonNull ADView adView,
      @NonNull ImageView btnCloseMilestone, @NonNull CardView cardView,
      @NonNull FrameLayout clInviteFamily, @NonNull BLConstraintLayout clMilestone,
      @NonNull RoundImageView inviteImageView, @NonNull ImageView ivMillstoneImg,
      @NonNull FrameLayout miceTimelineHeaderMvNewTemp, @NonNull ImageView newTempCover,
      @NonNull PressImageView pig2019Tab1AiClose, @NonNull ImageView pig2019Tab1AiIv1,
      @NonNull ImageView pig2019Tab1AiIv2, @NonNull ImageView pig2019Tab1AiIv3,
      @NonNull ImageView pig2019Tab1AiIv4, @NonNull TextView pig2019Tab1AiMoreTv,
      @NonNull ProgressWheel pig2019Tab1AiPb, @NonNull LinearLayout pig2019Tab1AiRoot,
      @NonNull TextView pig2019Tab1AiTv1, @NonNull TextView tagMsg, @NonNull TextView tvInviteTip,
      @NonNull TextView tvInviteTitle, @NonNull TextView tvMilestoneContent,
      @NonNull TextView tvMilestoneTitle, @NonNull BLTextView tvRecentRecommend) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnCloseMilestone = btnCloseMilestone;
    this.cardView = cardView;
    this.clInviteFamily = clInviteFamily;
    this.clMilestone = clMilestone;
    this.inviteImageView = inviteImageView;
    this.ivMillstoneImg = ivMillstoneImg;
    this.miceTimelineHeaderMvNewTemp = miceTimelineHeaderMvNewTemp;
    this.newTempCover = newTempCover;
    this.pig2019Tab1AiClose = pig2019Tab1AiClose;
    this.pig2019Tab1AiIv1 = pig2019Tab1AiIv1;
    this.pig2019Tab1AiIv2 = pig2019Tab1AiIv2;
    this.pig2019Tab1AiIv3 = pig2019Tab1AiIv3;
    this.pig2019Tab1AiIv4 = pig2019Tab1AiIv4;
    this.pig2019Tab1AiMoreTv = pig2019Tab1AiMoreTv;
    this.pig2019Tab1AiPb = pig2019Tab1AiPb;
    this.pig2019Tab1AiRoot = pig2019Tab1AiRoot;
    this.pig2019Tab1AiTv1 = pig2019Tab1AiTv1;
    this.tagMsg = tagMsg;
    this.tvInviteTip = tvInviteTip;
    this.tvInviteTitle = tvInviteTitle;
    this.tvMilestoneContent = tvMilestoneContent;
    this.tvMilestoneTitle = tvMilestoneTitle;
    this.tvRecentRecommend = tvRecentRecommend;
  }

  /**
   * Returns the view that was passed to bind, which after inflate is the layout's own root, never
   * parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the layout_ attributes
   * on the layout's root element are dropped and the caller must supply params when adding the
   * view.
   */
  @NonNull
  public static Pig2019Tab1AiAndAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019Tab1AiAndAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build LayoutParams from the root element's
    // layout_ attributes, while the return value stays the inflated root rather than parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.pig_2019_tab1_ai_and_ad, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere; ViewBindings.findChildViewById searches the root's
   * children, not the root itself, so each required ID must sit below the root.
   */
  @NonNull
  public static Pig2019Tab1AiAndAdBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the
    // block and its resource name is reported below.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup failed; for example, if card_view and tag_msg are both absent, the lookups stop at
    // card_view and tag_msg is never searched.
    missingId: {
      id = R.id.adView;
      ADView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_close_milestone;
      ImageView btnCloseMilestone = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseMilestone == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clInviteFamily;
      FrameLayout clInviteFamily = ViewBindings.findChildViewById(rootView, id);
      if (clInviteFamily == null) {
        break missingId;
      }

      id = R.id.cl_milestone;
      BLConstraintLayout clMilestone = ViewBindings.findChildViewById(rootView, id);
      if (clMilestone == null) {
        break missingId;
      }

      id = R.id.inviteImageView;
      RoundImageView inviteImageView = ViewBindings.findChildViewById(rootView, id);
      if (inviteImageView == null) {
        break missingId;
      }

      id = R.id.iv_millstone_img;
      ImageView ivMillstoneImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMillstoneImg == null) {
        break missingId;
      }

      id = R.id.mice_timeline_header_mv_new_temp;
      FrameLayout miceTimelineHeaderMvNewTemp = ViewBindings.findChildViewById(rootView, id);
      if (miceTimelineHeaderMvNewTemp == null) {
        break missingId;
      }

      id = R.id.new_temp_cover;
      ImageView newTempCover = ViewBindings.findChildViewById(rootView, id);
      if (newTempCover == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_close;
      PressImageView pig2019Tab1AiClose = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiClose == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_iv1;
      ImageView pig2019Tab1AiIv1 = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiIv1 == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_iv2;
      ImageView pig2019Tab1AiIv2 = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiIv2 == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_iv3;
      ImageView pig2019Tab1AiIv3 = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiIv3 == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_iv4;
      ImageView pig2019Tab1AiIv4 = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiIv4 == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_more_tv;
      TextView pig2019Tab1AiMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiMoreTv == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_pb;
      ProgressWheel pig2019Tab1AiPb = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiPb == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_root;
      LinearLayout pig2019Tab1AiRoot = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiRoot == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_tv1;
      TextView pig2019Tab1AiTv1 = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiTv1 == null) {
        break missingId;
      }

      id = R.id.tag_msg;
      TextView tagMsg = ViewBindings.findChildViewById(rootView, id);
      if (tagMsg == null) {
        break missingId;
      }

      id = R.id.tvInviteTip;
      TextView tvInviteTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTip == null) {
        break missingId;
      }

      id = R.id.tvInviteTitle;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_milestone_content;
      TextView tvMilestoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneContent == null) {
        break missingId;
      }

      id = R.id.tv_milestone_title;
      TextView tvMilestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_recent_recommend;
      BLTextView tvRecentRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentRecommend == null) {
        break missingId;
      }

      // The cast runs only after all 24 lookups succeed, so a root that is not a FrameLayout fails
      // here with a ClassCastException rather than the missing-ID message.
      return new Pig2019Tab1AiAndAdBinding((FrameLayout) rootView, adView, btnCloseMilestone,
          cardView, clInviteFamily, clMilestone, inviteImageView, ivMillstoneImg,
          miceTimelineHeaderMvNewTemp, newTempCover, pig2019Tab1AiClose, pig2019Tab1AiIv1,
          pig2019Tab1AiIv2, pig2019Tab1AiIv3, pig2019Tab1AiIv4, pig2019Tab1AiMoreTv, pig2019Tab1AiPb,
          pig2019Tab1AiRoot, pig2019Tab1AiTv1, tagMsg, tvInviteTip, tvInviteTitle,
          tvMilestoneContent, tvMilestoneTitle, tvRecentRecommend);
    }
    // getResourceName returns the full package:type/entry form, so a missing card_view is reported
    // by a name ending in :id/card_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and also escapes from both inflate overloads; no partial binding
    // is returned.
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}

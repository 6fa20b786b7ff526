/*
 * Resolves a header layout rooted at a LinearLayout into thirty-nine public, final, typed view
 * references, several of them custom widget classes. Callers create it through either inflate
 * overload, which inflates, optionally attaches to a parent and then calls bind, or by handing an
 * already built root straight to bind. bind searches for thirty-eight IDs in a fixed order and
 * takes the root itself as the remaining field; only when every search succeeds does it call the
 * private constructor, so no field is ever null. The binding keeps no other state and does not
 * change the views it holds.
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
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

/**
 * Implements ViewBinding, so generic code can take any binding and read its root through getRoot
 * alone.
 */
public final class HeaderTimeLineBinding implements ViewBinding {
  /**
   * Always the same LinearLayout as stickHeaderLayout, since bind passes the cast root for both;
   * getRoot hands it out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ADView adView;

  @NonNull
  public final ImageView btnCloseMilestone;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView clInviteFamily;

  /**
   * The view under cl_milestone must be a BLConstraintLayout or a subclass; a plain
   * ConstraintLayout there would fail the typed lookup in bind with ClassCastException.
   */
  @NonNull
  public final BLConstraintLayout clMilestone;

  @NonNull
  public final CardView flCardUserInfo;

  @NonNull
  public final FrameLayout flInvite;

  @NonNull
  public final RoundImageView inviteImageView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMillstoneImg;

  @NonNull
  public final LinearLayout layoutName;

  /**
   * Like clMilestone, typed as BLConstraintLayout, so the XML element under ll_bottom must be of
   * that class for bind to succeed.
   */
  @NonNull
  public final BLConstraintLayout llBottom;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final TextView memberTimelineHeaderBirthdayTv;

  @NonNull
  public final TextView memberTimelineHeaderLetterBtn;

  @NonNull
  public final TextView memberTimelineHeaderNameTv;

  @NonNull
  public final CardView miceTimelineHeaderMvNewTemp;

  @NonNull
  public final ImageView newTempCover;

  @NonNull
  public final ImageView pig2019AlbumMemberAvatarAdd;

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
  public final CardView pig2019Tab1AiRoot;

  @NonNull
  public final TextView pig2019Tab1AiTv1;

  @NonNull
  public final NotificationHintView pig2019TimelineTopBarNhv;

  /**
   * Has no lookup of its own: it is the root view, cast in bind, so callers reach the same
   * LinearLayout through this field or through getRoot.
   */
  @NonNull
  public final LinearLayout stickHeaderLayout;

  @NonNull
  public final TextView tagMsg;

  @NonNull
  public final TextView tvInviteTip;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageRedPoint;

  @NonNull
  public final TextView tvMilestoneContent;

  @NonNull
  public final TextView tvMilestoneTitle;

  @NonNull
  public final BLTextView tvRecentRecommend;

  /**
   * Declared as plain View, so any view class under view_gun satisfies bind; only its absence can
   * make that lookup fail.
   */
  @NonNull
  public final View viewGun;

  private HeaderTimeLineBinding(@NonNull LinearLayout rootView, @NonNull ADView adView,
      @NonNull ImageView btnCloseMilestone, @NonNull CardView cardView,
      @NonNull CardView clInviteFamily, @NonNull BLConstraintLayout clMilestone,
      @NonNull CardView flCardUserInfo, @NonNull FrameLayout flInvite,
      @NonNull RoundImageView inviteImageView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivMillstoneImg, @NonNull LinearLayout layoutName,
      @NonNull BLConstraintLayout llBottom, @NonNull LinearLayout llMessage,
      @NonNull TextView memberTimelineHeaderBirthdayTv,
      @NonNull TextView memberTimelineHeaderLetterBtn,
      @NonNull TextView memberTimelineHeaderNameTv,
      @NonNull CardView miceTimelineHeaderMvNewTemp, @NonNull ImageView newTempCover,
      @NonNull ImageView pig2019AlbumMemberAvatarAdd,
      @NonNull PressImageView pig2019Tab1AiClose, @NonNull ImageView pig2019Tab1AiIv1,
      @NonNull ImageView pig2019Tab1AiIv2, @NonNull ImageView pig2019Tab1AiIv3,
      @NonNull ImageView pig2019Tab1AiIv4, @NonNull TextView pig2019Tab1AiMoreTv,
      @NonNull ProgressWheel pig2019Tab1AiPb, @NonNull CardView pig2019Tab1AiRoot,
      @NonNull TextView pig2019Tab1AiTv1, @NonNull NotificationHintView pig2019TimelineTopBarNhv,
      @NonNull LinearLayout stickHeaderLayout, @NonNull TextView tagMsg,
      @NonNull TextView tvInviteTip, @NonNull TextView tvInviteTitle,
      @NonNull TextView tvMessage, @NonNull TextView tvMessageRedPoint,
      @NonNull TextView tvMilestoneContent, @NonNull TextView tvMilestoneTitle,
      @NonNull BLTextView tvRecentRecommend, @NonNull View viewGun) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnCloseMilestone = btnCloseMilestone;
    this.cardView = cardView;
    this.clInviteFamily = clInviteFamily;
    this.clMilestone = clMilestone;
    this.flCardUserInfo = flCardUserInfo;
    this.flInvite = flInvite;
    this.inviteImageView = inviteImageView;
    this.ivAvatar = ivAvatar;
    this.ivMillstoneImg = ivMillstoneImg;
    this.layoutName = layoutName;
    this.llBottom = llBottom;
    this.llMessage = llMessage;
    this.memberTimelineHeaderBirthdayTv = memberTimelineHeaderBirthdayTv;
    this.memberTimelineHeaderLetterBtn = memberTimelineHeaderLetterBtn;
    this.memberTimelineHeaderNameTv = memberTimelineHeaderNameTv;
    this.miceTimelineHeaderMvNewTemp = miceTimelineHeaderMvNewTemp;
    this.newTempCover = newTempCover;
    this.pig2019AlbumMemberAvatarAdd = pig2019AlbumMemberAvatarAdd;
    this.pig2019Tab1AiClose = pig2019Tab1AiClose;
    this.pig2019Tab1AiIv1 = pig2019Tab1AiIv1;
    this.pig2019Tab1AiIv2 = pig2019Tab1AiIv2;
    this.pig2019Tab1AiIv3 = pig2019Tab1AiIv3;
    this.pig2019Tab1AiIv4 = pig2019Tab1AiIv4;
    this.pig2019Tab1AiMoreTv = pig2019Tab1AiMoreTv;
    this.pig2019Tab1AiPb = pig2019Tab1AiPb;
    this.pig2019Tab1AiRoot = pig2019Tab1AiRoot;
    this.pig2019Tab1AiTv1 = pig2019Tab1AiTv1;
    this.pig2019TimelineTopBarNhv = pig2019TimelineTopBarNhv;
    this.stickHeaderLayout = stickHeaderLayout;
    this.tagMsg = tagMsg;
    this.tvInviteTip = tvInviteTip;
    this.tvInviteTitle = tvInviteTitle;
    this.tvMessage = tvMessage;
    this.tvMessageRedPoint = tvMessageRedPoint;
    this.tvMilestoneContent = tvMilestoneContent;
    this.tvMilestoneTitle = tvMilestoneTitle;
    this.tvRecentRecommend = tvRecentRecommend;
    this.viewGun = viewGun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind; after the one-argument inflate it has no parent until the
    // caller adds it.
    return rootView;
  }

  @NonNull
  public static HeaderTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and the root element's XML layout
    // attributes are ignored by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches; parent, when present, only supplies layout parameters,
    // and the attach step below runs on the caller's request.
    View root = inflater.inflate(R.layout.header_time_line, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException
      // before bind runs, so no binding is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTimeLineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Each failed check breaks out of this labeled block, skipping the constructor call and
    // landing on the code that builds the error; falling off the end of the block cannot happen
    // because it ends in return.
    missingId: {
      // The lookup order fixes which ID is reported: with both adView and view_gun absent, the
      // search stops here and only adView appears in the message.
      id = R.id.adView;
      // The element type comes from the variable's declared class through inference, so a view
      // with this ID but an unrelated class throws ClassCastException at this assignment instead
      // of being reported as missing.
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
      // Five fields share the CardView type (cardView, clInviteFamily, flCardUserInfo,
      // miceTimelineHeaderMvNewTemp, pig2019Tab1AiRoot), so swapping their IDs in the layout would
      // still bind without error and put the wrong views in those fields.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clInviteFamily;
      CardView clInviteFamily = ViewBindings.findChildViewById(rootView, id);
      if (clInviteFamily == null) {
        break missingId;
      }

      id = R.id.cl_milestone;
      BLConstraintLayout clMilestone = ViewBindings.findChildViewById(rootView, id);
      if (clMilestone == null) {
        break missingId;
      }

      id = R.id.flCardUserInfo;
      CardView flCardUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (flCardUserInfo == null) {
        break missingId;
      }

      id = R.id.flInvite;
      FrameLayout flInvite = ViewBindings.findChildViewById(rootView, id);
      if (flInvite == null) {
        break missingId;
      }

      id = R.id.inviteImageView;
      RoundImageView inviteImageView = ViewBindings.findChildViewById(rootView, id);
      if (inviteImageView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_millstone_img;
      ImageView ivMillstoneImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMillstoneImg == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      BLConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.member_timeline_header_birthday_tv;
      // Three TextView fields share the member_timeline_header prefix; each has its own ID, so all
      // three must exist in the layout even if a caller uses only one.
      TextView memberTimelineHeaderBirthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineHeaderBirthdayTv == null) {
        break missingId;
      }

      id = R.id.member_timeline_header_letter_btn;
      TextView memberTimelineHeaderLetterBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineHeaderLetterBtn == null) {
        break missingId;
      }

      id = R.id.member_timeline_header_name_tv;
      TextView memberTimelineHeaderNameTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTimelineHeaderNameTv == null) {
        break missingId;
      }

      id = R.id.mice_timeline_header_mv_new_temp;
      CardView miceTimelineHeaderMvNewTemp = ViewBindings.findChildViewById(rootView, id);
      if (miceTimelineHeaderMvNewTemp == null) {
        break missingId;
      }

      id = R.id.new_temp_cover;
      ImageView newTempCover = ViewBindings.findChildViewById(rootView, id);
      if (newTempCover == null) {
        break missingId;
      }

      id = R.id.pig_2019_album_member_avatar_add;
      ImageView pig2019AlbumMemberAvatarAdd = ViewBindings.findChildViewById(rootView, id);
      if (pig2019AlbumMemberAvatarAdd == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_close;
      // Custom classes follow the same rule as plain widgets: the XML element under this ID must
      // be a PressImageView or a subclass, or this assignment throws ClassCastException.
      PressImageView pig2019Tab1AiClose = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiClose == null) {
        break missingId;
      }

      // The four image lookups iv1 to iv4 run in numeric order, so if iv2 and iv4 are both absent,
      // only pig_2019_tab1_ai_iv2 is named in the exception.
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
      CardView pig2019Tab1AiRoot = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiRoot == null) {
        break missingId;
      }

      id = R.id.pig_2019_tab1_ai_tv1;
      TextView pig2019Tab1AiTv1 = ViewBindings.findChildViewById(rootView, id);
      if (pig2019Tab1AiTv1 == null) {
        break missingId;
      }

      id = R.id.pig_2019_timeline_top_bar_nhv;
      NotificationHintView pig2019TimelineTopBarNhv = ViewBindings.findChildViewById(rootView, id);
      if (pig2019TimelineTopBarNhv == null) {
        break missingId;
      }

      // The root is cast here, between lookups, not searched for; a root that is not a
      // LinearLayout throws ClassCastException at this line, so in that case no missing ID from
      // tag_msg onward is ever reported.
      LinearLayout stickHeaderLayout = (LinearLayout) rootView;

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

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_red_point;
      TextView tvMessageRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRedPoint == null) {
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

      id = R.id.view_gun;
      // Since the target type is View, no cast can fail here; a null result still means view_gun
      // is absent below the root.
      View viewGun = ViewBindings.findChildViewById(rootView, id);
      if (viewGun == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail, since the earlier cast into stickHeaderLayout
      // already succeeded on the same object. The argument order must match the constructor's
      // parameter order, and because many arguments share a type, a swap would still compile.
      return new HeaderTimeLineBinding((LinearLayout) rootView, adView, btnCloseMilestone,
          cardView, clInviteFamily, clMilestone, flCardUserInfo, flInvite, inviteImageView, ivAvatar,
          ivMillstoneImg, layoutName, llBottom, llMessage, memberTimelineHeaderBirthdayTv,
          memberTimelineHeaderLetterBtn, memberTimelineHeaderNameTv, miceTimelineHeaderMvNewTemp,
          newTempCover, pig2019AlbumMemberAvatarAdd, pig2019Tab1AiClose, pig2019Tab1AiIv1,
          pig2019Tab1AiIv2, pig2019Tab1AiIv3, pig2019Tab1AiIv4, pig2019Tab1AiMoreTv, pig2019Tab1AiPb,
          pig2019Tab1AiRoot, pig2019Tab1AiTv1, pig2019TimelineTopBarNhv, stickHeaderLayout, tagMsg,
          tvInviteTip, tvInviteTitle, tvMessage, tvMessageRedPoint, tvMilestoneContent,
          tvMilestoneTitle, tvRecentRecommend, viewGun);
    }
    // Example: if tv_message is absent, the message reads "Missing required view with ID:
    // com.seltanex.soltefen:id/tv_message". id still holds that value because it is reassigned
    // before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than null returned, so inflate and bind never hand back a
    // partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

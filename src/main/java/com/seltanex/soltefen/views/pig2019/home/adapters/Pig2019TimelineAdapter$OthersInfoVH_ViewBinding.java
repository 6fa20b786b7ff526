/*
 * Connects an OthersInfoVH to an other-member card. It fills the holder's single views plus the
 * three recent-visitor image views and four cover views, kept as arrays in slot order. It wires
 * five clickable views to their handlers: upload, invite, family tag list, recent visits and the
 * card root. Every lookup is required, so a missing id throws during construction. unbind can run
 * only once: it nulls every holder field and removes all five listeners.
 */
package com.seltanex.soltefen.views.pig2019.home.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.widgets.PigTimelineCoverView;

public class Pig2019TimelineAdapter$OthersInfoVH_ViewBinding implements Unbinder {
  private Pig2019TimelineAdapter.OthersInfoVH target;

  /**
   * These five fields hold the views that get click listeners, kept so unbind can detach them.
   */
  private View view2131365091;

  private View view2131365088;

  private View view2131365087;

  private View view2131365080;

  private View view2131365108;

  public Pig2019TimelineAdapter$OthersInfoVH_ViewBinding(final Pig2019TimelineAdapter.OthersInfoVH target,
      View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_avatar_iv, "field 'mAvatar'", ImageView.class);
    target.mVIP = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_vip_iv, "field 'mVIP'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_name_tv, "field 'mNameTV'", TextView.class);
    target.mBirthdayTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_birthday_tv, "field 'mBirthdayTV'", TextView.class);
    // The upload button is found once and used both as the holder field and as the click source.
    view = Utils.findRequiredView(source, R.id.pig_2019_others_info_upload_btn, "field 'mUploadBtn' and method 'clickUploadBtn'");
    target.mUploadBtn = view;
    view2131365091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUploadBtn(p0);
      }
    });
    target.mVisitRoot = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_family_visit_root, "field 'mVisitRoot'", ViewGroup.class);
    target.mVisitDescTV = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_family_visit_desc, "field 'mVisitDescTV'", TextView.class);
    // castView checks that the view already found is a TextView, so mVisitInviteBtn and the
    // listener share one instance.
    view = Utils.findRequiredView(source, R.id.pig_2019_others_info_family_visit_invite_btn, "field 'mVisitInviteBtn' and method 'clickInviteBtn'");
    target.mVisitInviteBtn = Utils.castView(view, R.id.pig_2019_others_info_family_visit_invite_btn, "field 'mVisitInviteBtn'", TextView.class);
    view2131365088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInviteBtn(p0);
      }
    });
    target.mCoversRoot = Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_cover_root, "field 'mCoversRoot'", ViewGroup.class);
    // tagRedPoint stays a plain View because the holder only changes its visibility.
    target.tagRedPoint = Utils.findRequiredView(source, R.id.pig_2019_others_info_family_tag_red_point, "field 'tagRedPoint'");
    // The family tag button, the recent-visit row and the root are click-only; the holder keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.pig_2019_others_info_family_tag_btn, "method 'clickFamilyList'");
    view2131365080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFamilyList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_others_info_family_visit_family_recent_root, "method 'clickRecentVisit'");
    view2131365087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecentVisit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_tab1_others_info_root, "method 'clickRoot'");
    view2131365108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    // The three visitor avatars are kept in slot order, and showBabyFoots fills them by index.
    target.mRecentIVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_family_visit_family_recent_iv1, "field 'mRecentIVs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_family_visit_family_recent_iv2, "field 'mRecentIVs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_family_visit_family_recent_iv3, "field 'mRecentIVs'", ImageView.class));
    // The four covers are kept in slot order, so cover i shows moment i in showMoments.
    target.mCovers = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_cover_v1, "field 'mCovers'", PigTimelineCoverView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_cover_v2, "field 'mCovers'", PigTimelineCoverView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_cover_v3, "field 'mCovers'", PigTimelineCoverView.class), 
        Utils.findRequiredViewAsType(source, R.id.pig_2019_others_info_cover_v4, "field 'mCovers'", PigTimelineCoverView.class));
  }

  @Override
  public void unbind() {
    Pig2019TimelineAdapter.OthersInfoVH target = this.target;
    // target was cleared by the first unbind, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mVIP = null;
    target.mNameTV = null;
    target.mBirthdayTV = null;
    target.mUploadBtn = null;
    target.mVisitRoot = null;
    target.mVisitDescTV = null;
    target.mVisitInviteBtn = null;
    target.mCoversRoot = null;
    target.tagRedPoint = null;
    target.mRecentIVs = null;
    target.mCovers = null;

    // Removing the listeners drops the views' references to the holder through the anonymous click
    // classes.
    view2131365091.setOnClickListener(null);
    view2131365091 = null;
    view2131365088.setOnClickListener(null);
    view2131365088 = null;
    view2131365080.setOnClickListener(null);
    view2131365080 = null;
    view2131365087.setOnClickListener(null);
    view2131365087 = null;
    view2131365108.setOnClickListener(null);
    view2131365108 = null;
  }
}

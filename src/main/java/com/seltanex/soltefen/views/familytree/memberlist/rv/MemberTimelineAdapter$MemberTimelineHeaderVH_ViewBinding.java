/*
 * Finds the header holder's views by id, assigns them to its fields and attaches click listeners
 * that call back into the holder; unbind undoes all of it. The avatar image and the info area both
 * call clickInfo, so tapping either runs the same handler. The four clickable views are kept in
 * fields of this binding, because two of them have no matching field on the holder and unbind
 * still has to reach all four to detach their listeners.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberTimelineAdapter$MemberTimelineHeaderVH_ViewBinding implements Unbinder {
  private MemberTimelineAdapter.MemberTimelineHeaderVH target;

  /**
   * These references exist only so unbind can remove each listener again.
   */
  private View avatarIVView;
  private View tagBtnView;
  private View letterBtnView;
  private View infoView;

  public MemberTimelineAdapter$MemberTimelineHeaderVH_ViewBinding(
      MemberTimelineAdapter.MemberTimelineHeaderVH target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate here because this view serves as both a field and a click
    // source; the description names both, so a missing view reports which field and method were
    // affected.
    view = Utils.findRequiredView(source, R.id.member_timeline_header_avatar_iv, "field 'mAvatarIV' and method 'clickInfo'");
    target.mAvatarIV = Utils.castView(view, R.id.member_timeline_header_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    avatarIVView = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous tap on any such listener
    // is still being handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInfo(p0);
      }
    });
    target.mVIPIV = Utils.findRequiredViewAsType(source, R.id.member_timeline_header_vip_iv, "field 'mVIPIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.member_timeline_header_name_tv, "field 'mNameTV'", TextView.class);
    target.mPhoneTV = Utils.findRequiredViewAsType(source, R.id.member_timeline_header_phone_tv, "field 'mPhoneTV'", TextView.class);
    target.mLetterTV = Utils.findRequiredViewAsType(source, R.id.member_timeline_header_letter_tv, "field 'mLetterTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_timeline_header_tag_btn, "field 'mTagBtn' and method 'clickTagBtn'");
    target.mTagBtn = Utils.castView(view, R.id.member_timeline_header_tag_btn, "field 'mTagBtn'", ViewGroup.class);
    tagBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTagBtn(p0);
      }
    });
    target.mBtnDivider = Utils.findRequiredView(source, R.id.member_timeline_header_btn_divider, "field 'mBtnDivider'");
    // A click target only: the holder keeps no field for the letter button.
    view = Utils.findRequiredView(source, R.id.member_timeline_header_letter_btn, "method 'clickLetterBtn'");
    letterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLetterBtn(p0);
      }
    });
    // The info area needs no field and shares the clickInfo handler with the avatar.
    view = Utils.findRequiredView(source, R.id.member_timeline_header_info, "method 'clickInfo'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberTimelineAdapter.MemberTimelineHeaderVH target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mVIPIV = null;
    target.mNameTV = null;
    target.mPhoneTV = null;
    target.mLetterTV = null;
    target.mTagBtn = null;
    target.mBtnDivider = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // holder through the anonymous listeners.
    avatarIVView.setOnClickListener(null);
    avatarIVView = null;
    tagBtnView.setOnClickListener(null);
    tagBtnView = null;
    letterBtnView.setOnClickListener(null);
    letterBtnView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}

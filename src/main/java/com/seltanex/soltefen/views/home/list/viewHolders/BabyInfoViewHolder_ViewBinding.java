/*
 * Looks up each annotated view of a BabyInfoViewHolder under source and assigns it to the matching
 * field, and routes the circle button's clicks to onClickBabyCircle. Each lookup fails with an
 * exception naming the field if the id is missing or the view has the wrong type. unbind clears
 * every field and the click listener, and can run only once per binding.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BabyInfoViewHolder_ViewBinding implements Unbinder {
  private BabyInfoViewHolder target;

  /**
   * Kept apart from target.mTCEnterBtn so unbind can still detach the listener after the target's
   * fields are nulled.
   */
  private View obmetixBtnView;

  public BabyInfoViewHolder_ViewBinding(final BabyInfoViewHolder target, View source) {
    this.target = target;

    target.header_avatarBGIV = Utils.findRequiredViewAsType(source, R.id.moment_header_RL, "field 'header_avatarBGIV'", RelativeLayout.class);
    target.headerBG = Utils.findRequiredViewAsType(source, R.id.moment_header_bg, "field 'headerBG'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.moment_header_imgAvatar, "field 'avatar'", ImageView.class);
    target.imgAvatarDecorate = Utils.findRequiredViewAsType(source, R.id.moment_header_imgAvatar_decorate, "field 'imgAvatarDecorate'", ImageView.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.tvBabyName, "field 'tvBabyName'", TextView.class);
    target.tvAgeDesc = Utils.findRequiredViewAsType(source, R.id.tvAgeDesc, "field 'tvAgeDesc'", TextView.class);
    target.tvMoment = Utils.findRequiredViewAsType(source, R.id.tvMoment, "field 'tvMoment'", TextView.class);
    target.headerArrow = Utils.findRequiredViewAsType(source, R.id.imgBabyArrow, "field 'headerArrow'", ImageView.class);
    // Plain findRequiredView is used because the field is typed as View, so no cast check is
    // needed.
    View view = Utils.findRequiredView(source, R.id.baby_header_obmetixBtn, "field 'mTCEnterBtn' and method 'onClickBabyCircle'");
    target.mTCEnterBtn = view;
    obmetixBtnView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // starts the circle screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBabyCircle(clicked);
      }
    });
    target.mVIPState = Utils.findRequiredViewAsType(source, R.id.baby_header_vipState, "field 'mVIPState'", ImageView.class);
    target.circleCountTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'circleCountTv'", TextView.class);
    target.circleActiveTv = Utils.findRequiredViewAsType(source, R.id.tv_active_point, "field 'circleActiveTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BabyInfoViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_avatarBGIV = null;
    target.headerBG = null;
    target.avatar = null;
    target.imgAvatarDecorate = null;
    target.tvBabyName = null;
    target.tvAgeDesc = null;
    target.tvMoment = null;
    target.headerArrow = null;
    target.mTCEnterBtn = null;
    target.mVIPState = null;
    target.circleCountTv = null;
    target.circleActiveTv = null;

    // Removing the listener stops the button from holding on to the cleared target.
    obmetixBtnView.setOnClickListener(null);
    obmetixBtnView = null;
  }
}

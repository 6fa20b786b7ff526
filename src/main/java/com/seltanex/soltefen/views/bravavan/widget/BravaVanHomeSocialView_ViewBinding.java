/*
 * Connects BravaVanHomeSocialView to its layout: it finds each view by id, stores it in the
 * matching field and attaches click handlers that call clickCmtsBtn and clickLikeBtn. Each lookup
 * is required, so a missing id fails at binding with a message that names the field or method.
 * unbind reverses this: it clears the fields and removes both listeners.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanHomeSocialView_ViewBinding implements Unbinder {
  private BravaVanHomeSocialView target;

  /**
   * These are kept only so unbind can detach their click listeners; the like button has no field
   * on the target.
   */
  private View cmtsBtnView;
  private View likeBtnView;

  @UiThread
  public BravaVanHomeSocialView_ViewBinding(BravaVanHomeSocialView target) {
    // With one argument, the target view itself is the root that is searched for child views.
    this(target, target);
  }

  @UiThread
  public BravaVanHomeSocialView_ViewBinding(final BravaVanHomeSocialView target, View source) {
    this.target = target;

    View view;
    target.mSocialTopDivider = Utils.findRequiredView(source, R.id.social_divide, "field 'mSocialTopDivider'");
    target.mLikeIv = Utils.findRequiredViewAsType(source, R.id.bravavan_social_like_iv, "field 'mLikeIv'", ImageView.class);
    target.mLikeTV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_like_count_tv, "field 'mLikeTV'", TextView.class);
    target.mCmtTV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_cmt_count_tv, "field 'mCmtTV'", TextView.class);
    target.mLikesView = Utils.findRequiredViewAsType(source, R.id.bravavan_social_likesView, "field 'mLikesView'", BravaVanLikesView.class);
    view = Utils.findRequiredView(source, R.id.bravavan_social_cmtBtn, "field 'cmtBtn' and method 'clickCmtsBtn'");
    target.cmtBtn = Utils.castView(view, R.id.bravavan_social_cmtBtn, "field 'cmtBtn'", ViewGroup.class);
    cmtsBtnView = view;
    // ButterKnife's debouncing listener drops repeated clicks that come too close together, so a
    // double tap does not open two screens or send two like requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtsBtn();
      }
    });
    target.mDynamicCmtView = Utils.findRequiredViewAsType(source, R.id.bravavan_social_dynamic_cmt_view, "field 'mDynamicCmtView'", LinearLayout.class);
    target.mCmtBar = Utils.findRequiredViewAsType(source, R.id.bravavan_social_cmtBar, "field 'mCmtBar'", BravaVanCmtBar.class);
    view = Utils.findRequiredView(source, R.id.bravavan_social_likeBtn, "method 'clickLikeBtn'");
    likeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeBtn();
      }
    });
  }

  /**
   * Can run only once, because target is cleared first and a second call then throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    BravaVanHomeSocialView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSocialTopDivider = null;
    target.mLikeIv = null;
    target.mLikeTV = null;
    target.mCmtTV = null;
    target.mLikesView = null;
    target.cmtBtn = null;
    target.mDynamicCmtView = null;
    target.mCmtBar = null;

    // Removing the listeners stops the anonymous handlers from keeping a reference to the old
    // target.
    cmtsBtnView.setOnClickListener(null);
    cmtsBtnView = null;
    likeBtnView.setOnClickListener(null);
    likeBtnView = null;
  }
}

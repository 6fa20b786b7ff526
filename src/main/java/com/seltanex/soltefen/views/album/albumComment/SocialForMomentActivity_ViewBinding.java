/*
 * Assigns SocialForMomentActivity's view fields and its white_space click handler using
 * ButterKnife's Utils lookups, which fail with the given field description when a required view is
 * absent. The one-argument constructor binds against the activity window's decor view. unbind
 * nulls each bound field and detaches the click listener. A second unbind throws, because target
 * is cleared on the first call.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesTextView;

public class SocialForMomentActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  private SocialForMomentActivity target;

  /**
   * Kept as a field so unbind can detach its click listener.
   */
  private View white_space;

  public SocialForMomentActivity_ViewBinding(SocialForMomentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SocialForMomentActivity_ViewBinding(final SocialForMomentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCmtRoot = Utils.findRequiredViewAsType(source, R.id.cmtRoot, "field 'mCmtRoot'", LinearLayout.class);
    target.mLikesView = Utils.findRequiredViewAsType(source, R.id.bravavan_social_likesView, "field 'mLikesView'", BravaVanLikesTextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.mCmtBar = Utils.findRequiredViewAsType(source, R.id.bravavan_social_cmtBar, "field 'mCmtBar'", BravaVanCmtBar.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.cmts_rv, "field 'mRV'", RecyclerView.class);
    white_space = Utils.findRequiredView(source, R.id.white_space, "method 'clickToDissmiss'");
    // The debouncing listener drops a repeat click in quick succession, so a double tap leads to a
    // single dismissal.
    white_space.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToDissmiss();
      }
    });
  }

  @Override
  public void unbind() {
    SocialForMomentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmtRoot = null;
    target.mLikesView = null;
    target.line2 = null;
    target.mCmtBar = null;
    target.mRV = null;

    white_space.setOnClickListener(null);
    white_space = null;

    // The parent's bindings are released after this class's own fields are cleared.
    super.unbind();
  }
}

/*
 * Binds TagDetailActivity's views by id and wires its comment button, then clears them again on
 * unbind. The constructor finds each required view in source, which defaults to the window's decor
 * view, and assigns the activity's fields. It also sets a debouncing click listener that calls
 * clickCmtBtn. unbind nulls those fields and the listener, then lets the superclass unbind.
 */
package com.seltanex.soltefen.views.milestone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.like.LikeButton;

public class TagDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private TagDetailActivity target;

  private View cmtBtnView;

  public TagDetailActivity_ViewBinding(TagDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagDetailActivity_ViewBinding(final TagDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mImageRV = Utils.findRequiredViewAsType(source, R.id.tag_detail_rv, "field 'mImageRV'", RecyclerView.class);
    target.socialLayout = Utils.findRequiredViewAsType(source, R.id.tag_detail_social_view, "field 'socialLayout'", ViewGroup.class);
    target.mLikeIV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_like_iv, "field 'mLikeIV'", LikeButton.class);
    target.mCmtTV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_cmt_count_tv, "field 'mCmtTV'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bravavan_social_cmtBtn, "method 'clickCmtBtn'");
    cmtBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtBtn();
      }
    });
  }

  @Override
  public void unbind() {
    TagDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageRV = null;
    target.socialLayout = null;
    target.mLikeIV = null;
    target.mCmtTV = null;

    cmtBtnView.setOnClickListener(null);
    cmtBtnView = null;

    super.unbind();
  }
}

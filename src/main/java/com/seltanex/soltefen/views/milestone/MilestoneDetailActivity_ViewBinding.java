/*
 * Butter Knife binding for the milestone screen. The constructor looks up each required view in
 * source and assigns it to the activity's field, and routes clicks on the review-tag view to
 * onClick through a debouncing listener. unbind nulls those fields and removes the listener, and
 * it may run only once.
 */
package com.seltanex.soltefen.views.milestone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MilestoneDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private MilestoneDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View view2131366430;

  public MilestoneDetailActivity_ViewBinding(MilestoneDetailActivity target) {
    // With no view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MilestoneDetailActivity_ViewBinding(final MilestoneDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's required lookups throw if the id is missing or the view has another type, so
    // the layout must contain every id.
    target.mMSIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'mMSIcon'", ImageView.class);
    target.mMSTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_milestone_title, "field 'mMSTitleTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_review_tag, "field 'reviewTagTv' and method 'onClick'");
    target.reviewTagTv = Utils.castView(view, R.id.tv_review_tag, "field 'reviewTagTv'", TextView.class);
    view2131366430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.tv_res_num, "field 'mNumTv'", TextView.class);
    target.mImageRV = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MilestoneDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMSIcon = null;
    target.mMSTitleTv = null;
    target.reviewTagTv = null;
    target.mNumTv = null;
    target.mImageRV = null;

    view2131366430.setOnClickListener(null);
    view2131366430 = null;

    super.unbind();
  }
}

/*
 * Binds the views of a TagListAdapter.TagHolder from its item view and routes taps on the root
 * layout to the holder's onClick, then undoes both on unbind. The constructor fills every field
 * before the holder is used, and unbind may run only once.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TagListAdapter$TagHolder_ViewBinding implements Unbinder {
  private TagListAdapter.TagHolder target;

  private View rlRootView;

  public TagListAdapter$TagHolder_ViewBinding(final TagListAdapter.TagHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type. mTagNewIv is bound
    // as a TextView.
    target.mTagIconIv = Utils.findRequiredViewAsType(source, R.id.iv_tag_icon, "field 'mTagIconIv'", ImageView.class);
    target.mTagNameTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'mTagNameTv'", TextView.class);
    target.mTagHotTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_hot, "field 'mTagHotTv'", TextView.class);
    target.mTagNewIv = Utils.findRequiredViewAsType(source, R.id.iv_tag_new, "field 'mTagNewIv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeTv'", TextView.class);
    target.mContributeTagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_contribute, "field 'mContributeTagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRootView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TagListAdapter.TagHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagIconIv = null;
    target.mTagNameTv = null;
    target.mTagHotTv = null;
    target.mTagNewIv = null;
    target.mTypeTv = null;
    target.mContributeTagTv = null;

    // Removing the listener drops its reference to the holder.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}

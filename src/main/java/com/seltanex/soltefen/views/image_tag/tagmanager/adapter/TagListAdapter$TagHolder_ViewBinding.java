/*
 * Wires a tag row's views into a TagListAdapter.TagHolder in the ButterKnife style: the
 * constructor looks up six child views by id, stores them in the holder's fields and routes clicks
 * on the row container to the holder's onClick. unbind reverses all of this and may run only once
 * per binding.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TagListAdapter$TagHolder_ViewBinding implements Unbinder {
  public TagListAdapter.TagHolder target;

  public View itemContainer;

  @UiThread
  public TagListAdapter$TagHolder_ViewBinding(final TagListAdapter.TagHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, so the row layout must contain
    // all six ids.
    target.mTagIconIv = Utils.findRequiredViewAsType(source, R.id.tag_icon_iv, "field 'mTagIconIv'", ImageView.class);
    target.mTagNameTv = Utils.findRequiredViewAsType(source, R.id.tag_name_tv, "field 'mTagNameTv'", TextView.class);
    target.mTagHotTv = Utils.findRequiredViewAsType(source, R.id.tag_hot_tv, "field 'mTagHotTv'", TextView.class);
    target.mTagNewIv = Utils.findRequiredViewAsType(source, R.id.new_flag_tv, "field 'mTagNewIv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mContributeTagTv = Utils.findRequiredViewAsType(source, R.id.contribute_tv, "field 'mContributeTagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_container_cl, "method 'onClick'");
    itemContainer = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onClick once.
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagIconIv = null;
    target.mTagNameTv = null;
    target.mTagHotTv = null;
    target.mTagNewIv = null;
    target.mTypeTv = null;
    target.mContributeTagTv = null;

    itemContainer.setOnClickListener(null);
    itemContainer = null;
  }
}

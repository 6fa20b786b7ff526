/*
 * Binds the three views of a tag row holder by resource id from the inflated item view, where each
 * lookup throws if the id is absent or the view has another type, and nulls them again on unbind.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TagFlowView$TagAdapter$TagHolder_ViewBinding implements Unbinder {
  private TagFlowView.TagAdapter.TagHolder target;

  public TagFlowView$TagAdapter$TagHolder_ViewBinding(TagFlowView.TagAdapter.TagHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'mTextView'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeTv'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagFlowView.TagAdapter.TagHolder target = this.target;
    // Unbind may run only once, because the target reference is cleared just below and a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mTypeTv = null;
    target.userAvatar = null;
  }
}

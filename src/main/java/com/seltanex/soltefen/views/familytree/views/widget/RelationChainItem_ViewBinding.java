/*
 * Fills RelationChainItem's five view fields from a source view hierarchy and nulls them again on
 * unbind. The one-argument constructor uses the item itself as the source, which suits an item
 * that inflated its layout into itself.
 */
package com.seltanex.soltefen.views.familytree.views.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RelationChainItem_ViewBinding implements Unbinder {
  private RelationChainItem target;

  @UiThread
  public RelationChainItem_ViewBinding(RelationChainItem target) {
    this(target, target);
  }

  @UiThread
  public RelationChainItem_ViewBinding(RelationChainItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.right_view, "field 'rightView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationChainItem target = this.target;
    // target is cleared before the fields, so a second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.arrowIv = null;
    target.leftView = null;
    target.rightView = null;
  }
}

/*
 * Connects MemberMarkerView's four fields, the avatar image, the info layout, the status image and
 * the time text, to child views found by id in the source view. unbind clears them all.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class MemberMarkerView_ViewBinding implements Unbinder {
  private MemberMarkerView target;

  @UiThread
  public MemberMarkerView_ViewBinding(MemberMarkerView target) {
    this(target, target);
  }

  @UiThread
  public MemberMarkerView_ViewBinding(MemberMarkerView target, View source) {
    this.target = target;

    target.ivAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // layoutInfo is a plain View, so it is found without a type argument.
    target.layoutInfo = ViewFinder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'");
    target.ivStatus = ViewFinder.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberMarkerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target means a second unbind throws rather than clearing again.
    this.target = null;

    target.ivAvatar = null;
    target.layoutInfo = null;
    target.ivStatus = null;
    target.tvTime = null;
  }
}

/*
 * Binds SimpleBuddiesInfo's five view fields by looking up each id under a source view, and unbind
 * sets them back to null.
 */
package com.seltanex.soltefen.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SimpleBuddiesInfo_ViewBinding implements Unbinder {
  private SimpleBuddiesInfo target;

  @UiThread
  public SimpleBuddiesInfo_ViewBinding(SimpleBuddiesInfo target) {
    // The target itself serves as the view tree searched for the ids.
    this(target, target);
  }

  @UiThread
  public SimpleBuddiesInfo_ViewBinding(SimpleBuddiesInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has the wrong type, naming the
    // field in the message.
    target.tvBuddiesFirst = Utils.findRequiredViewAsType(source, R.id.tvBuddiesFirst, "field 'tvBuddiesFirst'", TextView.class);
    target.tvBuddiesSecond = Utils.findRequiredViewAsType(source, R.id.tvBuddiesSecond, "field 'tvBuddiesSecond'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.sbi_imgAvatar, "field 'ivAvatar'", ImagePlus.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.sbi_BabyNameTV, "field 'tvBabyName'", TextView.class);
    target.imgVipIcon = Utils.findRequiredViewAsType(source, R.id.imgVipIcon, "field 'imgVipIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleBuddiesInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw rather than run twice.
    this.target = null;

    target.tvBuddiesFirst = null;
    target.tvBuddiesSecond = null;
    target.ivAvatar = null;
    target.tvBabyName = null;
    target.imgVipIcon = null;
  }
}

/*
 * Looks up each of the five views that SimpleBuddiesInfo declares with @BindView and writes it
 * into that widget's field. unbind clears the fields again and can run only once per binder.
 */
package com.seltanex.soltefen.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SimpleBuddiesInfo_ViewBinding implements Unbinder {
  private SimpleBuddiesInfo target;

  public SimpleBuddiesInfo_ViewBinding(SimpleBuddiesInfo target) {
    // The widget itself is the root searched for the view ids.
    this(target, target);
  }

  public SimpleBuddiesInfo_ViewBinding(SimpleBuddiesInfo target, View source) {
    this.target = target;

    // If an id is missing or holds a view of another type, the lookup throws an exception that
    // names the field.
    target.tvBuddiesFirst = Utils.findRequiredViewAsType(source, R.id.tvBuddiesFirst, "field 'tvBuddiesFirst'", TextView.class);
    target.tvBuddiesSecond = Utils.findRequiredViewAsType(source, R.id.tvBuddiesSecond, "field 'tvBuddiesSecond'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.sbi_imgAvatar, "field 'ivAvatar'", ImagePlus.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.sbi_BabyNameTV, "field 'tvBabyName'", TextView.class);
    target.imgVipIcon = Utils.findRequiredViewAsType(source, R.id.imgVipIcon, "field 'imgVipIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimpleBuddiesInfo target = this.target;
    // A second unbind call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuddiesFirst = null;
    target.tvBuddiesSecond = null;
    target.ivAvatar = null;
    target.tvBabyName = null;
    target.imgVipIcon = null;
  }
}

/*
 * Fills PayPlatformLayout's three child-view fields from source and nulls them again on unbind.
 * Each lookup throws if the id is absent or the view has the wrong type. unbind clears target
 * first, so a second call throws IllegalStateException instead of running again.
 */
package com.seltanex.soltefen.views.video_space.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PayPlatformLayout_ViewBinding implements Unbinder {
  public PayPlatformLayout target;

  @UiThread
  public PayPlatformLayout_ViewBinding(PayPlatformLayout target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, com.seltanex.soltefen.R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, com.seltanex.soltefen.R.id.tvPlatform, "field 'tvPlatform'", TextView.class);
  }

  @Override
  public void unbind() {
    PayPlatformLayout target = this.target;
    // Null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.imgCheck = null;
    target.tvPlatform = null;
  }
}

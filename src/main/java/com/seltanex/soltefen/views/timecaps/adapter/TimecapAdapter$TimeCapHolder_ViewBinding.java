/*
 * Binds the four views of a TimecapAdapter.TimeCapHolder by finding each one by id in the given
 * source view and casting it to its declared type, and releases them again in unbind. The
 * constructor must run before unbind, and unbind may run only once per binding.
 */
package com.seltanex.soltefen.views.timecaps.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TimecapAdapter$TimeCapHolder_ViewBinding implements Unbinder {
  private TimecapAdapter.TimeCapHolder target;

  public TimecapAdapter$TimeCapHolder_ViewBinding(TimecapAdapter.TimeCapHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.timecap_title_tv, "field 'titleTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.timecap_count_tv, "field 'countTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.timecap_icon_iv, "field 'iconIv'", ImageView.class);
    target.newIv = Utils.findRequiredViewAsType(source, R.id.timecap_new_iv, "field 'newIv'", TextView.class);
  }

  @Override
  public void unbind() {
    TimecapAdapter.TimeCapHolder target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.countTv = null;
    target.iconIv = null;
    target.newIv = null;
  }
}

/*
 * Fills a RepeatVH's day label and select-mark fields from one row view, and unbind nulls them.
 * There is no parent binding to chain to. A second unbind throws because the first one has already
 * nulled the target.
 */
package com.seltanex.soltefen.views.im.views.alarm.add_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AlarmRepeatSetActivity$RepeatVH_ViewBinding implements Unbinder {
  private AlarmRepeatSetActivity.RepeatVH target;

  @UiThread
  public AlarmRepeatSetActivity$RepeatVH_ViewBinding(AlarmRepeatSetActivity.RepeatVH target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view's type differs.
    target.tvRepeatDay = Utils.findRequiredViewAsType(source, R.id.tv_repeat_day, "field 'tvRepeatDay'", TextView.class);
    target.imgSelectFlag = Utils.findRequiredViewAsType(source, R.id.img_repeat_select_flag, "field 'imgSelectFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRepeatSetActivity.RepeatVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRepeatDay = null;
    target.imgSelectFlag = null;
  }
}

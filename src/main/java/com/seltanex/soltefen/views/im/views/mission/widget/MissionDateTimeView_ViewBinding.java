/*
 * Connects MissionDateTimeView's four wheels and today label to the views with matching ids under
 * a source view, failing if a view is missing or has the wrong type. The one-argument constructor
 * uses the target view as its own source.
 */
package com.seltanex.soltefen.views.im.views.mission.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

public class MissionDateTimeView_ViewBinding implements Unbinder {
  private MissionDateTimeView target;

  @UiThread
  public MissionDateTimeView_ViewBinding(MissionDateTimeView target) {
    this(target, target);
  }

  @UiThread
  public MissionDateTimeView_ViewBinding(MissionDateTimeView target, View source) {
    this.target = target;

    target.wpMonth = Utils.findRequiredViewAsType(source, R.id.wpMonth, "field 'wpMonth'", WheelPicker.class);
    target.wpDay = Utils.findRequiredViewAsType(source, R.id.wpDay, "field 'wpDay'", WheelPicker.class);
    target.wpHour = Utils.findRequiredViewAsType(source, R.id.wpHour, "field 'wpHour'", WheelPicker.class);
    target.wpMinute = Utils.findRequiredViewAsType(source, R.id.wpMinute, "field 'wpMinute'", WheelPicker.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvToday, "field 'tvToday'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionDateTimeView target = this.target;
    // Calling unbind a second time throws; target is cleared before the fields are nulled, so this
    // binding counts as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wpMonth = null;
    target.wpDay = null;
    target.wpHour = null;
    target.wpMinute = null;
    target.tvToday = null;
  }
}

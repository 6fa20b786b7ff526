/*
 * Connects AlarmListActivity's annotated fields and its add-button handler to views in the
 * inflated layout, and removes those links again on unbind.
 */
package com.seltanex.soltefen.views.im.views.alarm.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AlarmListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AlarmListActivity target;

  private View alarmAddBtnView;

  @UiThread
  public AlarmListActivity_ViewBinding(AlarmListActivity target) {
    // When only the activity is given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmListActivity_ViewBinding(final AlarmListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, so a layout
    // change fails here rather than later.
    target.alarmListRv = Utils.findRequiredViewAsType(source, R.id.alarm_list_rv, "field 'alarmListRv'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.notebook_list_empty, "field 'layoutEmpty'", LinearLayout.class);

    alarmAddBtnView = Utils.findRequiredView(source, R.id.alarm_add_btn, "method 'addAlarmClick'");
    // The debouncing listener ignores a click that follows another one too closely.
    alarmAddBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAlarmClick();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmListActivity target = this.target;
    // A second call to unbind throws. The first call clears the target so that the field and
    // listener references are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmListRv = null;
    target.layoutEmpty = null;

    alarmAddBtnView.setOnClickListener(null);
    alarmAddBtnView = null;

    // The base class unbinds its own views last.
    super.unbind();
  }
}

/*
 * Connects an AlarmRepeatSetActivity to its layout by storing its RecyclerView in repeatRV, after
 * the parent ExtraToolbarBoundActivity_ViewBinding has bound its own views. unbind clears
 * repeatRV, then unbinds the parent.
 */
package com.seltanex.soltefen.views.im.views.alarm.add_detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AlarmRepeatSetActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Nulled by unbind; a second unbind then throws.
   */
  private AlarmRepeatSetActivity target;

  @UiThread
  public AlarmRepeatSetActivity_ViewBinding(AlarmRepeatSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmRepeatSetActivity_ViewBinding(AlarmRepeatSetActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recycler_repeat is missing or is not a RecyclerView.
    target.repeatRV = Utils.findRequiredViewAsType(source, R.id.recycler_repeat, "field 'repeatRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmRepeatSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatRV = null;

    super.unbind();
  }
}

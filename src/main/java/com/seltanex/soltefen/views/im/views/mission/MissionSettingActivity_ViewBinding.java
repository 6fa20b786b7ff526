/*
 * Wires the activity's layout to its fields and click handling: each bound view is looked up by id
 * under the given root, and eight views get a click listener that forwards to the activity's
 * onClick. The view references are kept so unbind can detach those listeners and clear the
 * activity's fields, after which the binding can't be used again. btnConfirmClock is both a field
 * and a click source, which lets the activity trigger a save through callOnClick.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

public class MissionSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private MissionSettingActivity target;

  /**
   * Views that have click listeners, held only so unbind can remove them.
   */
  private View btnConfirmClockView;
  private View btnCloseClockView;
  private View remindLaterBtnView;
  private View layoutRootView;
  private View layoutPanelView;
  private View layoutRepeatView;
  private View layoutAvatar1View;
  private View layoutAvatar2View;

  @UiThread
  public MissionSettingActivity_ViewBinding(MissionSettingActivity target) {
    // Uses the window's decor view as the root, so each id is searched for in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionSettingActivity_ViewBinding(final MissionSettingActivity target, View source) {
    // The base binding binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.wpMonth = Utils.findRequiredViewAsType(source, R.id.wpMonth, "field 'wpMonth'", WheelPicker.class);
    target.wpDay = Utils.findRequiredViewAsType(source, R.id.wpDay, "field 'wpDay'", WheelPicker.class);
    target.wpHour = Utils.findRequiredViewAsType(source, R.id.wpHour, "field 'wpHour'", WheelPicker.class);
    target.wpMinute = Utils.findRequiredViewAsType(source, R.id.wpMinute, "field 'wpMinute'", WheelPicker.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvToday, "field 'tvToday'", TextView.class);
    target.mIntervalTV1 = Utils.findRequiredViewAsType(source, R.id.mission_setting_remind_later_tv1, "field 'mIntervalTV1'", TextView.class);
    target.mIntervalTV2 = Utils.findRequiredViewAsType(source, R.id.mission_setting_remind_later_tv2, "field 'mIntervalTV2'", TextView.class);
    target.mRemindLaterTV1 = Utils.findRequiredViewAsType(source, R.id.mission_setting_remind_later_tv3, "field 'mRemindLaterTV1'", TextView.class);
    target.mRemindLaterTV2 = Utils.findRequiredViewAsType(source, R.id.mission_setting_remind_later_tv4, "field 'mRemindLaterTV2'", TextView.class);
    target.ivRemind1 = Utils.findRequiredViewAsType(source, R.id.ivRemind1, "field 'ivRemind1'", ImageView.class);
    target.ivRemind2 = Utils.findRequiredViewAsType(source, R.id.ivRemind2, "field 'ivRemind2'", ImageView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tvRepeat, "field 'tvRepeat'", TextView.class);
    // Found once and used both to set the field and to attach the listener, so the field holds the
    // same view that reacts to clicks.
    view = Utils.findRequiredView(source, R.id.btnConfirmClock, "field 'btnConfirmClock' and method 'onClick'");
    target.btnConfirmClock = Utils.castView(view, R.id.btnConfirmClock, "field 'btnConfirmClock'", TextView.class);
    btnConfirmClockView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for their click have no field in the activity.
    view = Utils.findRequiredView(source, R.id.btnCloseClock, "method 'onClick'");
    btnCloseClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_setting_remind_later_btn, "method 'onClick'");
    remindLaterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutRoot, "method 'onClick'");
    layoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutPanel forwards too, though the activity's switch has no case for it.
    view = Utils.findRequiredView(source, R.id.layoutPanel, "method 'onClick'");
    layoutPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutRepeat, "method 'onClick'");
    layoutRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAvatar1, "method 'onClick'");
    layoutAvatar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAvatar2, "method 'onClick'");
    layoutAvatar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MissionSettingActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.wpMonth = null;
    target.wpDay = null;
    target.wpHour = null;
    target.wpMinute = null;
    target.tvDate = null;
    target.tvToday = null;
    target.mIntervalTV1 = null;
    target.mIntervalTV2 = null;
    target.mRemindLaterTV1 = null;
    target.mRemindLaterTV2 = null;
    target.ivRemind1 = null;
    target.ivRemind2 = null;
    target.tvRepeat = null;
    target.btnConfirmClock = null;

    // Removing each listener stops the views from calling back into the activity after unbind.
    btnConfirmClockView.setOnClickListener(null);
    btnConfirmClockView = null;
    btnCloseClockView.setOnClickListener(null);
    btnCloseClockView = null;
    remindLaterBtnView.setOnClickListener(null);
    remindLaterBtnView = null;
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
    layoutPanelView.setOnClickListener(null);
    layoutPanelView = null;
    layoutRepeatView.setOnClickListener(null);
    layoutRepeatView = null;
    layoutAvatar1View.setOnClickListener(null);
    layoutAvatar1View = null;
    layoutAvatar2View.setOnClickListener(null);
    layoutAvatar2View = null;

    // The base binding releases its own views last.
    super.unbind();
  }
}

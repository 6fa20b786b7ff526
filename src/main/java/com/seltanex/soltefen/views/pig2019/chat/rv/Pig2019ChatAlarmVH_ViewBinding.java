/*
 * Connects Pig2019ChatAlarmVH to its layout. The constructor finds each view by id, stores it in
 * the holder's matching field, and sends taps on the add button and on the row root to
 * clickAddTaskBtn. unbind clears those fields and listeners. The ButterKnife Utils lookups throw
 * if a required id is missing or the view has the wrong type, so the layout must contain every id
 * listed here.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.widget.ChatWarningTipView;

public class Pig2019ChatAlarmVH_ViewBinding implements Unbinder {
  private Pig2019ChatAlarmVH target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View chatAlarmAddBtnView;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View chatAlarmUiView;

  @UiThread
  public Pig2019ChatAlarmVH_ViewBinding(final Pig2019ChatAlarmVH target, View source) {
    this.target = target;

    View view;
    target.layoutAlarmNoData = Utils.findRequiredViewAsType(source, R.id.layout_alarm_no_data, "field 'layoutAlarmNoData'", LinearLayout.class);
    target.layoutAlarmDesc = Utils.findRequiredViewAsType(source, R.id.layout_alarm_desc, "field 'layoutAlarmDesc'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.chat_alarm_title_tv, "field 'mTitle'", TextView.class);
    target.tvNoonNoData = Utils.findRequiredViewAsType(source, R.id.tv_noon_no_data, "field 'tvNoonNoData'", TextView.class);
    target.tvDayNoData = Utils.findRequiredViewAsType(source, R.id.tv_day_no_data, "field 'tvDayNoData'", TextView.class);
    target.tvNoon = Utils.findRequiredViewAsType(source, R.id.tv_noon, "field 'tvNoon'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tvAlarmTime'", TextView.class);
    target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layoutAvatar'", ViewGroup.class);
    target.alarmAvatar1 = Utils.findRequiredViewAsType(source, R.id.img_avatar_1, "field 'alarmAvatar1'", ImageView.class);
    target.alarmAvatar2 = Utils.findRequiredViewAsType(source, R.id.img_avatar_2, "field 'alarmAvatar2'", ImageView.class);
    target.alarmAvatar3 = Utils.findRequiredViewAsType(source, R.id.img_avatar_3, "field 'alarmAvatar3'", ImageView.class);
    target.alarmAvatar4 = Utils.findRequiredViewAsType(source, R.id.img_avatar_4, "field 'alarmAvatar4'", ImageView.class);
    target.tvAlarmDesc = Utils.findRequiredViewAsType(source, R.id.tv_alarm_desc, "field 'tvAlarmDesc'", TextView.class);
    target.tvTimeNoData = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time_no_data, "field 'tvTimeNoData'", TextView.class);
    target.vChatWarningTip = Utils.findRequiredViewAsType(source, R.id.vChatWarningTip, "field 'vChatWarningTip'", ChatWarningTipView.class);
    view = Utils.findRequiredView(source, R.id.chat_alarm_add_btn, "method 'clickAddTaskBtn'");
    chatAlarmAddBtnView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled. clickAddTaskBtn then applies its own 500 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddTaskBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_alarm_ui, "method 'clickAddTaskBtn'");
    chatAlarmUiView = view;
    // Both views call the same method, which uses the view id to pick which screen to open.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddTaskBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Pig2019ChatAlarmVH target = this.target;
    // target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAlarmNoData = null;
    target.layoutAlarmDesc = null;
    target.mTitle = null;
    target.tvNoonNoData = null;
    target.tvDayNoData = null;
    target.tvNoon = null;
    target.tvDay = null;
    target.tvAlarmTime = null;
    target.layoutAvatar = null;
    target.alarmAvatar1 = null;
    target.alarmAvatar2 = null;
    target.alarmAvatar3 = null;
    target.alarmAvatar4 = null;
    target.tvAlarmDesc = null;
    target.tvTimeNoData = null;
    target.vChatWarningTip = null;

    // Removing the listeners stops the views from calling back into the holder after unbind.
    chatAlarmAddBtnView.setOnClickListener(null);
    chatAlarmAddBtnView = null;
    chatAlarmUiView.setOnClickListener(null);
    chatAlarmUiView = null;
  }
}

/*
 * Connects an AlarmAddEditDetailActivity to its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields and attaches debounced click listeners that
 * forward to the activity's handlers, and unbind undoes all of it. The parent
 * ExtraToolbarBoundActivity_ViewBinding is built first and unbound last, so its bindings stay
 * valid for the whole life of this one. Both img_back and save_alarm call onClickSave and pass it
 * the clicked view.
 */
package com.seltanex.soltefen.views.im.views.alarm.add_detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

public class AlarmAddEditDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; once it is null, the bindings count as already
   * cleared.
   */
  private AlarmAddEditDetailActivity target;

  /**
   * Kept only so unbind can remove this click listener. Of the five clickable views, only
   * tv_delete also has a field on the activity.
   */
  private View viewTvDelete;

  private View viewImgBack;

  private View viewSaveAlarm;

  private View viewLayoutRepeat;

  private View viewLayoutContent;

  @UiThread
  public AlarmAddEditDetailActivity_ViewBinding(AlarmAddEditDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window,
    // toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmAddEditDetailActivity_ViewBinding(final AlarmAddEditDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the description string goes into
    // that error's message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.alarmAmPm = Utils.findRequiredViewAsType(source, R.id.alarm_am_pm, "field 'alarmAmPm'", WheelPicker.class);
    target.hourWheelPicker = Utils.findRequiredViewAsType(source, R.id.alarm_hour, "field 'hourWheelPicker'", WheelPicker.class);
    target.minuteWheelPicker = Utils.findRequiredViewAsType(source, R.id.alarm_minute, "field 'minuteWheelPicker'", WheelPicker.class);
    target.recyclerMember = Utils.findRequiredViewAsType(source, R.id.recycler_member, "field 'recyclerMember'", RecyclerView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // tv_delete is looked up once as a plain View and then cast, so the field and the click
    // listener share the same instance.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClic'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap calls onClic only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClic(p0);
      }
    });
    // img_back has no field on the activity, only the handler, and it shares that handler with
    // save_alarm.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClickSave'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_alarm, "method 'onClickSave'");
    viewSaveAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_repeat, "method 'onClickRepeat'");
    viewLayoutRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_content, "method 'onClickEditContent'");
    viewLayoutContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditContent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmAddEditDetailActivity target = this.target;
    // A second unbind throws instead of passing silently. The field is nulled before anything else
    // is cleared, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.alarmAmPm = null;
    target.hourWheelPicker = null;
    target.minuteWheelPicker = null;
    target.recyclerMember = null;
    target.tvRepeat = null;
    target.tvContent = null;
    target.tvDelete = null;

    // The anonymous listeners capture the activity, so detaching them stops these views from
    // holding a reference to it.
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewSaveAlarm.setOnClickListener(null);
    viewSaveAlarm = null;
    viewLayoutRepeat.setOnClickListener(null);
    viewLayoutRepeat = null;
    viewLayoutContent.setOnClickListener(null);
    viewLayoutContent = null;

    // The parent is unbound last, the reverse of construction order.
    super.unbind();
  }
}

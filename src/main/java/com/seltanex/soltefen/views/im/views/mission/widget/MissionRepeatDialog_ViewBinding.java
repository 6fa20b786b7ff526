/*
 * Connects a MissionRepeatDialog to its inflated layout. The constructor finds the title text view
 * and attaches click listeners to eighteen option and button views. It then fills four TextView
 * arrays that group those same option views by kind. Each click listener forwards to a method on
 * the dialog, and the option groups pass the clicked view so the handler can tell which option was
 * pressed. unbind() reverses all of this: it clears the dialog's view fields and detaches every
 * listener, and it may run only once.
 */
package com.seltanex.soltefen.views.im.views.mission.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

/**
 * Holds the dialog being bound plus one reference per clickable view, so that unbind() can detach
 * exactly the listeners the constructor attached.
 */
public class MissionRepeatDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. It becomes null after unbind(), which is how a repeated
   * unbind() is detected.
   */
  private MissionRepeatDialog target;

  /**
   * Each of these view fields stores the view a listener was set on. They exist only so unbind()
   * can remove that listener and drop the reference.
   */
  private View viewCancel;

  private View viewConfirm;

  private View viewInterval1;

  private View viewInterval2;

  private View viewInterval3;

  private View viewInterval4;

  private View viewRemind1;

  private View viewRemind2;

  private View viewRemind3;

  private View viewEveryday;

  private View viewWorkingDay;

  private View viewEveryMonday;

  private View viewEveryTuesday;

  private View viewEveryWednesday;

  private View viewEveryThursday;

  private View viewEveryFriday;

  private View viewEverySaturday;

  private View viewEverySunday;

  /**
   * Runs on the UI thread, with source being the root of the dialog's inflated layout. If any
   * listed id is missing from source, the required-view lookups throw, so the layout must contain
   * all of them. A TextView-typed lookup also fails if the view under that id is not a TextView.
   */
  @UiThread
  public MissionRepeatDialog_ViewBinding(MissionRepeatDialog target, View source) {
    this.target = target;

    // view is reused as a scratch variable: each block finds one view, records it in its field and
    // then attaches the listener.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_cancel, "method 'clickCancel'");
    viewCancel = view;
    // The debouncing listener drops clicks that arrive before the main thread has finished with
    // the previous one, so a fast double tap on cancel invokes clickCancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_confirm, "method 'clickConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
    // The four interval options share one handler, and passing v lets clickInterval tell them
    // apart. The same view objects are collected below into intervalTVs, in id order 1 to 4.
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_interval_1, "method 'clickInterval'");
    viewInterval1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInterval(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_interval_2, "method 'clickInterval'");
    viewInterval2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInterval(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_interval_3, "method 'clickInterval'");
    viewInterval3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInterval(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_interval_4, "method 'clickInterval'");
    viewInterval4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInterval(v);
      }
    });
    // The three remind options likewise share clickRemind, and the same views reappear in
    // remindTVs.
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_remind_1, "method 'clickRemind'");
    viewRemind1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemind(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_remind_2, "method 'clickRemind'");
    viewRemind2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemind(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_remind_3, "method 'clickRemind'");
    viewRemind3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemind(v);
      }
    });
    // Everyday and working day both go to clickRepeatTotal, and together they make up daySetTVs.
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_everyday, "method 'clickRepeatTotal'");
    viewEveryday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRepeatTotal(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_working_day, "method 'clickRepeatTotal'");
    viewWorkingDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRepeatTotal(v);
      }
    });
    // The seven weekday options, Monday through Sunday, all go to clickRepeatDateSet and are
    // gathered in that order into everyDayTVs.
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_every_monday, "method 'clickRepeatDateSet'");
    viewEveryMonday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRepeatDateSet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_every_tuesday, "method 'clickRepeatDateSet'");
    viewEveryTuesday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRepeatDateSet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_every_wednesday, "method 'clickRepeatDateSet'");
    viewEveryWednesday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRepeatDateSet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_every_thursday, "method 'clickRepeatDateSet'");
    viewEveryThursday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRepeatDateSet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_every_friday, "method 'clickRepeatDateSet'");
    viewEveryFriday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRepeatDateSet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_every_saturday, "method 'clickRepeatDateSet'");
    viewEverySaturday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRepeatDateSet(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mission_repeat_dialog_every_sunday, "method 'clickRepeatDateSet'");
    viewEverySunday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRepeatDateSet(v);
      }
    });
    // The arrays are built after the listeners, using a second, typed lookup of the same ids.
    // Every lookup is required and cannot yield null, so null filtering removes nothing and the
    // lengths are fixed: intervalTVs has 4 elements, daySetTVs 2, remindTVs 3 and everyDayTVs 7.
    // Index 0 is always the first id listed.
    target.intervalTVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_interval_1, "field 'intervalTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_interval_2, "field 'intervalTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_interval_3, "field 'intervalTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_interval_4, "field 'intervalTVs'", TextView.class));
    target.daySetTVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_everyday, "field 'daySetTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_working_day, "field 'daySetTVs'", TextView.class));
    target.remindTVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_remind_1, "field 'remindTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_remind_2, "field 'remindTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_remind_3, "field 'remindTVs'", TextView.class));
    target.everyDayTVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_every_monday, "field 'everyDayTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_every_tuesday, "field 'everyDayTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_every_wednesday, "field 'everyDayTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_every_thursday, "field 'everyDayTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_every_friday, "field 'everyDayTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_every_saturday, "field 'everyDayTVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mission_repeat_dialog_every_sunday, "field 'everyDayTVs'", TextView.class));
  }

  /**
   * Releases the bindings. A second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MissionRepeatDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even if a later step throws, another call will
    // not repeat the cleanup.
    this.target = null;

    // Only the fields that the constructor assigned on the dialog are reset; the view objects
    // themselves stay in the layout.
    target.mTitle = null;
    target.intervalTVs = null;
    target.daySetTVs = null;
    target.remindTVs = null;
    target.everyDayTVs = null;

    // Removing each listener matters because the anonymous listeners capture the dialog. Without
    // this, a view that outlives the dialog would keep the dialog reachable.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewInterval1.setOnClickListener(null);
    viewInterval1 = null;
    viewInterval2.setOnClickListener(null);
    viewInterval2 = null;
    viewInterval3.setOnClickListener(null);
    viewInterval3 = null;
    viewInterval4.setOnClickListener(null);
    viewInterval4 = null;
    viewRemind1.setOnClickListener(null);
    viewRemind1 = null;
    viewRemind2.setOnClickListener(null);
    viewRemind2 = null;
    viewRemind3.setOnClickListener(null);
    viewRemind3 = null;
    viewEveryday.setOnClickListener(null);
    viewEveryday = null;
    viewWorkingDay.setOnClickListener(null);
    viewWorkingDay = null;
    viewEveryMonday.setOnClickListener(null);
    viewEveryMonday = null;
    viewEveryTuesday.setOnClickListener(null);
    viewEveryTuesday = null;
    viewEveryWednesday.setOnClickListener(null);
    viewEveryWednesday = null;
    viewEveryThursday.setOnClickListener(null);
    viewEveryThursday = null;
    viewEveryFriday.setOnClickListener(null);
    viewEveryFriday = null;
    viewEverySaturday.setOnClickListener(null);
    viewEverySaturday = null;
    viewEverySunday.setOnClickListener(null);
    viewEverySunday = null;
  }
}

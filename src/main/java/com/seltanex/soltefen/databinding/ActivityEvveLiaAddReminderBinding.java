/*
 * Binds the add-reminder layout, whose root is a ScrollView, to seventeen typed fields: two arrow
 * images, five repeat buttons, a ChooseDateView, a title EditText, three PressLinearLayouts, a
 * LinearLayout, the scroll view, a SwitchButton and two text views. inflate loads
 * R.layout.activity_daily_shoot_add_reminder and passes it to bind. bind finds sixteen children by
 * id in field order and takes the scroll view from the root itself. It throws NullPointerException
 * naming the first id that is missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.ChooseDateView;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

public final class ActivityEvveLiaAddReminderBinding implements ViewBinding {
  /**
   * The private root is the same object as the public scrollView field, since bind passes the root
   * for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView arrowReminderDate;

  @NonNull
  public final ImageView arrowRepeatMode;

  @NonNull
  public final PressTextView btnRepeatEveryDay;

  @NonNull
  public final PressTextView btnRepeatEveryMonth;

  @NonNull
  public final PressTextView btnRepeatEveryTwoDay;

  @NonNull
  public final PressTextView btnRepeatEveryTwoWeek;

  @NonNull
  public final PressTextView btnRepeatEveryWeek;

  @NonNull
  public final ChooseDateView chooseDateView;

  @NonNull
  public final EditText etReminderTitle;

  @NonNull
  public final PressLinearLayout llChooseDate;

  @NonNull
  public final PressLinearLayout llChooseRepeatMode;

  @NonNull
  public final PressLinearLayout llOpenRepeatMode;

  @NonNull
  public final LinearLayout llRepeatMode;

  /**
   * Exposed separately from getRoot, but it always refers to the root ScrollView itself, not a
   * nested one.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchButton switchReminder;

  @NonNull
  public final TextView tvReminderDate;

  @NonNull
  public final TextView tvRepeatMode;

  /**
   * Private, so only bind creates a binding, and only after every lookup has succeeded.
   */
  private ActivityEvveLiaAddReminderBinding(@NonNull ScrollView rootView,
      @NonNull ImageView arrowReminderDate, @NonNull ImageView arrowRepeatMode,
      @NonNull PressTextView btnRepeatEveryDay, @NonNull PressTextView btnRepeatEveryMonth,
      @NonNull PressTextView btnRepeatEveryTwoDay, @NonNull PressTextView btnRepeatEveryTwoWeek,
      @NonNull PressTextView btnRepeatEveryWeek, @NonNull ChooseDateView chooseDateView,
      @NonNull EditText etReminderTitle, @NonNull PressLinearLayout llChooseDate,
      @NonNull PressLinearLayout llChooseRepeatMode, @NonNull PressLinearLayout llOpenRepeatMode,
      @NonNull LinearLayout llRepeatMode, @NonNull ScrollView scrollView,
      @NonNull SwitchButton switchReminder, @NonNull TextView tvReminderDate,
      @NonNull TextView tvRepeatMode) {
    this.rootView = rootView;
    this.arrowReminderDate = arrowReminderDate;
    this.arrowRepeatMode = arrowRepeatMode;
    this.btnRepeatEveryDay = btnRepeatEveryDay;
    this.btnRepeatEveryMonth = btnRepeatEveryMonth;
    this.btnRepeatEveryTwoDay = btnRepeatEveryTwoDay;
    this.btnRepeatEveryTwoWeek = btnRepeatEveryTwoWeek;
    this.btnRepeatEveryWeek = btnRepeatEveryWeek;
    this.chooseDateView = chooseDateView;
    this.etReminderTitle = etReminderTitle;
    this.llChooseDate = llChooseDate;
    this.llChooseRepeatMode = llChooseRepeatMode;
    this.llOpenRepeatMode = llOpenRepeatMode;
    this.llRepeatMode = llRepeatMode;
    this.scrollView = scrollView;
    this.switchReminder = switchReminder;
    this.tvReminderDate = tvReminderDate;
    this.tvRepeatMode = tvRepeatMode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvveLiaAddReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvveLiaAddReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root rather than the parent, which bind
    // needs. The parent, if any, still provides layout params.
    View root = inflater.inflate(R.layout.activity_daily_shoot_add_reminder, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvveLiaAddReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each missing child breaks out with id holding that child's id, so only the first absent view
    // in field order is reported.
    missingId: {
      id = R.id.arrow_reminder_date;
      ImageView arrowReminderDate = ViewBindings.findChildViewById(rootView, id);
      if (arrowReminderDate == null) {
        break missingId;
      }

      id = R.id.arrow_repeat_mode;
      ImageView arrowRepeatMode = ViewBindings.findChildViewById(rootView, id);
      if (arrowRepeatMode == null) {
        break missingId;
      }

      // The five repeat buttons are looked up one by one. If, say, btn_repeat_every_two_day is
      // missing, the day and month lookups pass, the break leaves id at
      // R.id.btn_repeat_every_two_day, and the later lookups are skipped.
      id = R.id.btn_repeat_every_day;
      PressTextView btnRepeatEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatEveryDay == null) {
        break missingId;
      }

      id = R.id.btn_repeat_every_month;
      PressTextView btnRepeatEveryMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatEveryMonth == null) {
        break missingId;
      }

      id = R.id.btn_repeat_every_two_day;
      PressTextView btnRepeatEveryTwoDay = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatEveryTwoDay == null) {
        break missingId;
      }

      id = R.id.btn_repeat_every_two_week;
      PressTextView btnRepeatEveryTwoWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatEveryTwoWeek == null) {
        break missingId;
      }

      id = R.id.btn_repeat_every_week;
      PressTextView btnRepeatEveryWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatEveryWeek == null) {
        break missingId;
      }

      // The result of findChildViewById is cast to the declared type on assignment. A view of
      // another type carrying this id would therefore fail here with ClassCastException, not with
      // the missing-view error.
      id = R.id.choose_date_view;
      ChooseDateView chooseDateView = ViewBindings.findChildViewById(rootView, id);
      if (chooseDateView == null) {
        break missingId;
      }

      id = R.id.et_reminder_title;
      EditText etReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (etReminderTitle == null) {
        break missingId;
      }

      id = R.id.ll_choose_date;
      PressLinearLayout llChooseDate = ViewBindings.findChildViewById(rootView, id);
      if (llChooseDate == null) {
        break missingId;
      }

      id = R.id.ll_choose_repeat_mode;
      PressLinearLayout llChooseRepeatMode = ViewBindings.findChildViewById(rootView, id);
      if (llChooseRepeatMode == null) {
        break missingId;
      }

      id = R.id.ll_open_repeat_mode;
      PressLinearLayout llOpenRepeatMode = ViewBindings.findChildViewById(rootView, id);
      if (llOpenRepeatMode == null) {
        break missingId;
      }

      id = R.id.ll_repeat_mode;
      LinearLayout llRepeatMode = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatMode == null) {
        break missingId;
      }

      // No id lookup here: findChildViewById searches only below the root, so the root ScrollView
      // is taken by casting rootView. The cast throws ClassCastException if the layout's root is
      // another type.
      ScrollView scrollView = (ScrollView) rootView;

      // switch_reminder is looked up after the scroll view step, which keeps the field order of
      // the class.
      id = R.id.switch_reminder;
      SwitchButton switchReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchReminder == null) {
        break missingId;
      }

      id = R.id.tv_reminder_date;
      TextView tvReminderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderDate == null) {
        break missingId;
      }

      id = R.id.tv_repeat_mode;
      TextView tvRepeatMode = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatMode == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as scrollView.
      return new ActivityEvveLiaAddReminderBinding((ScrollView) rootView, arrowReminderDate,
          arrowRepeatMode, btnRepeatEveryDay, btnRepeatEveryMonth, btnRepeatEveryTwoDay,
          btnRepeatEveryTwoWeek, btnRepeatEveryWeek, chooseDateView, etReminderTitle, llChooseDate,
          llChooseRepeatMode, llOpenRepeatMode, llRepeatMode, scrollView, switchReminder,
          tvReminderDate, tvRepeatMode);
    }
    // getResourceName yields a package:type/entry string, such as
    // com.seltanex.soltefen:id/tv_repeat_mode when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the dialog_calendar_time layout and exposes its LinearLayout root plus eleven
 * descendant views as final typed fields. The views form three parallel groups named crossing
 * year, new year and this year. Each group has a LinearLayout container, a title TextView and a
 * calendar-time TextView. Only the new-year and this-year groups also carry an icon TextView. Both
 * inflate overloads delegate to bind, so resolution and the missing-view check happen in one
 * place, and a binding is returned only when every listed view was found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Built only through bind, whose private constructor receives views that were already checked as
 * non-null.
 */
public final class DialogCalendarTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout container rather than a Button widget, so anything set on it, such as a click
   * listener, applies to the whole row of children.
   */
  @NonNull
  public final LinearLayout btnCrossingYearCalendar;

  @NonNull
  public final LinearLayout btnNewYearCalendar;

  @NonNull
  public final LinearLayout btnThisYearCalendar;

  @NonNull
  public final TextView crossingYearCalendarTime;

  @NonNull
  public final TextView crossingYearTitle;

  @NonNull
  public final TextView newYearCalendarTime;

  /**
   * newYearIcon and thisYearIcon are TextViews, not ImageViews, so their content is changed
   * through TextView methods.
   */
  @NonNull
  public final TextView newYearIcon;

  @NonNull
  public final TextView newYearTitle;

  @NonNull
  public final TextView thisYearCalendarTime;

  @NonNull
  public final TextView thisYearIcon;

  @NonNull
  public final TextView thisYearTitle;

  private DialogCalendarTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCrossingYearCalendar, @NonNull LinearLayout btnNewYearCalendar,
      @NonNull LinearLayout btnThisYearCalendar, @NonNull TextView crossingYearCalendarTime,
      @NonNull TextView crossingYearTitle, @NonNull TextView newYearCalendarTime,
      @NonNull TextView newYearIcon, @NonNull TextView newYearTitle,
      @NonNull TextView thisYearCalendarTime, @NonNull TextView thisYearIcon,
      @NonNull TextView thisYearTitle) {
    this.rootView = rootView;
    this.btnCrossingYearCalendar = btnCrossingYearCalendar;
    this.btnNewYearCalendar = btnNewYearCalendar;
    this.btnThisYearCalendar = btnThisYearCalendar;
    this.crossingYearCalendarTime = crossingYearCalendarTime;
    this.crossingYearTitle = crossingYearTitle;
    this.newYearCalendarTime = newYearCalendarTime;
    this.newYearIcon = newYearIcon;
    this.newYearTitle = newYearTitle;
    this.thisYearCalendarTime = thisYearCalendarTime;
    this.thisYearIcon = thisYearIcon;
    this.thisYearTitle = thisYearTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is detached and carries no container layout params.
   */
  @NonNull
  public static DialogCalendarTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a null parent combined with true fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_calendar_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casting the root to LinearLayout throws ClassCastException for any other root type, but that
   * cast runs only after all eleven lookups have passed.
   */
  @NonNull
  public static DialogCalendarTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names and the first miss ends the search.
      // For example, losing both new_year_title and btn_this_year_calendar reports
      // btn_this_year_calendar.
      id = R.id.btn_crossing_year_calendar;
      LinearLayout btnCrossingYearCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCrossingYearCalendar == null) {
        break missingId;
      }

      id = R.id.btn_new_year_calendar;
      LinearLayout btnNewYearCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnNewYearCalendar == null) {
        break missingId;
      }

      id = R.id.btn_this_year_calendar;
      LinearLayout btnThisYearCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnThisYearCalendar == null) {
        break missingId;
      }

      // From here the text views are resolved. A view present under an id but of another type
      // throws ClassCastException at the assignment instead of the missing-view exception.
      id = R.id.crossing_year_calendar_time;
      TextView crossingYearCalendarTime = ViewBindings.findChildViewById(rootView, id);
      if (crossingYearCalendarTime == null) {
        break missingId;
      }

      id = R.id.crossing_year_title;
      TextView crossingYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (crossingYearTitle == null) {
        break missingId;
      }

      id = R.id.new_year_calendar_time;
      TextView newYearCalendarTime = ViewBindings.findChildViewById(rootView, id);
      if (newYearCalendarTime == null) {
        break missingId;
      }

      id = R.id.new_year_icon;
      TextView newYearIcon = ViewBindings.findChildViewById(rootView, id);
      if (newYearIcon == null) {
        break missingId;
      }

      id = R.id.new_year_title;
      TextView newYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (newYearTitle == null) {
        break missingId;
      }

      id = R.id.this_year_calendar_time;
      TextView thisYearCalendarTime = ViewBindings.findChildViewById(rootView, id);
      if (thisYearCalendarTime == null) {
        break missingId;
      }

      id = R.id.this_year_icon;
      TextView thisYearIcon = ViewBindings.findChildViewById(rootView, id);
      if (thisYearIcon == null) {
        break missingId;
      }

      id = R.id.this_year_title;
      TextView thisYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (thisYearTitle == null) {
        break missingId;
      }

      // All eleven references are non-null at this point, matching the @NonNull fields.
      return new DialogCalendarTimeBinding((LinearLayout) rootView, btnCrossingYearCalendar,
          btnNewYearCalendar, btnThisYearCalendar, crossingYearCalendarTime, crossingYearTitle,
          newYearCalendarTime, newYearIcon, newYearTitle, thisYearCalendarTime, thisYearIcon,
          thisYearTitle);
    }
    // Converts the id that failed into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

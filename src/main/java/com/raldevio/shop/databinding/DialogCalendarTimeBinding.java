/*
 * Binds the dialog_calendar_time layout to typed references, so callers reach its three
 * LinearLayout rows and eight TextViews without repeated lookups. Callers either use inflate,
 * which builds the layout, optionally adds it to a parent and then calls bind, or call bind on an
 * existing view tree. bind looks up every id in a fixed order. It either returns an instance whose
 * fields are all set and final, or throws naming the first view it could not find.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class DialogCalendarTimeBinding implements ViewBinding {
  /**
   * The inflated root itself; it is exposed only through getRoot, while the child views are public
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Private, so instances come only from bind, and only after each child has been found.
   */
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

  @NonNull
  public static DialogCalendarTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes get no parent-built LayoutParams and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the root's layout
    // attributes. attachToRoot is false so the returned view is always the inflated root, not the
    // parent. Attaching, when asked, happens through addView below.
    View root = inflater.inflate(R.layout.dialog_calendar_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first
    // missing view, and later lookups are never tried. Example: if btn_new_year_calendar is
    // absent, the first lookup succeeds, the second returns null, and the exception names
    // btn_new_year_calendar.
    missingId: {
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

      // Reached only when all eleven lookups succeeded. The cast requires the layout's root to be
      // a LinearLayout, otherwise a ClassCastException is thrown here.
      return new DialogCalendarTimeBinding((LinearLayout) rootView, btnCrossingYearCalendar,
          btnNewYearCalendar, btnThisYearCalendar, crossingYearCalendarTime, crossingYearTitle,
          newYearCalendarTime, newYearIcon, newYearTitle, thisYearCalendarTime, thisYearIcon,
          thisYearTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

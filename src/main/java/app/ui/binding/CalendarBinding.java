/*
 * Wraps a layout that is already inflated, with calendar views, a scroll container and two
 * ComposeView hosts under a LinearLayout root. bind checks for seven required children in a fixed
 * order and builds a holder whose references are fixed, or throws naming the first child that is
 * missing. Callers inflate the layout themselves and pass the result to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.seltanex.soltefen.widgets.CalendarLinearLayout;
import com.raldevio.shop.R;

/**
 * All eight fields are final and set only by the constructor, and bind never passes null.
 */
public final class CalendarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CalendarLinearLayout calendarMonthLayout;

  @NonNull
  public final CalendarLayout calendarMonthLayoutInside;

  @NonNull
  public final ImageView calendarPackUp;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final ComposeView evveLiaCalendarView;

  @NonNull
  public final ComposeView pixweekCalendarView;

  /**
   * Stores references without checks; bind is the path that guarantees every argument is present.
   */
  public CalendarBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarLinearLayout calendarMonthLayout,
      @NonNull CalendarLayout calendarMonthLayoutInside, @NonNull ImageView calendarPackUp,
      @NonNull CalendarView calendarView, @NonNull NestedScrollView contentLayout,
      @NonNull ComposeView evveLiaCalendarView, @NonNull ComposeView pixweekCalendarView) {
    this.rootView = rootView;
    this.calendarMonthLayout = calendarMonthLayout;
    this.calendarMonthLayoutInside = calendarMonthLayoutInside;
    this.calendarPackUp = calendarPackUp;
    this.calendarView = calendarView;
    this.contentLayout = contentLayout;
    this.evveLiaCalendarView = evveLiaCalendarView;
    this.pixweekCalendarView = pixweekCalendarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, but the cast happens only after all seven lookups succeed, so
   * a missing child is reported before a wrong root type would be.
   */
  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      // The id month_calendar_layout fills calendarMonthLayout and the id calendar fills
      // calendarView, so look views up in the layout by these ids, not by the field names.
      id = R.id.month_calendar_layout;
      CalendarLinearLayout calendarMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthLayout == null) {
        break missingId;
      }

      id = R.id.month_calendar_layout_inside;
      CalendarLayout calendarMonthLayoutInside = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthLayoutInside == null) {
        break missingId;
      }

      id = R.id.calendar_pack_up;
      ImageView calendarPackUp = ViewBindings.findChildViewById(rootView, id);
      if (calendarPackUp == null) {
        break missingId;
      }

      id = R.id.calendar;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The id daily_shoot_calendar_view fills the field evveLiaCalendarView; this ComposeView and
      // the next are required like any other child.
      id = R.id.daily_shoot_calendar_view;
      ComposeView evveLiaCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (evveLiaCalendarView == null) {
        break missingId;
      }

      id = R.id.pixweek_calendar_view;
      ComposeView pixweekCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (pixweekCalendarView == null) {
        break missingId;
      }

      // Reached only if all seven lookups found a view.
      return new CalendarBinding((LinearLayout) rootView, calendarMonthLayout,
          calendarMonthLayoutInside, calendarPackUp, calendarView, contentLayout,
          evveLiaCalendarView, pixweekCalendarView);
    }
    // id holds the first lookup that failed. For example, if only content_layout is missing, the
    // four lookups before it succeed, the message names content_layout, and the two after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the mice_calendar_fragment layout: a ViewStub, a
 * CalendarVerticalView and an AppMainProgressBar under a ConstraintLayout root. inflate builds the
 * tree unattached, optionally adds it to the parent, and calls bind. bind resolves the three ids
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevia.calendar.view.CalendarVerticalView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class MiceCalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewStub calendarMemberEmptyVs;

  @NonNull
  public final CalendarVerticalView calendarView;

  @NonNull
  public final AppMainProgressBar progressBar;

  private MiceCalendarFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub calendarMemberEmptyVs, @NonNull CalendarVerticalView calendarView,
      @NonNull AppMainProgressBar progressBar) {
    this.rootView = rootView;
    this.calendarMemberEmptyVs = calendarMemberEmptyVs;
    this.calendarView = calendarView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiceCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiceCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached, so bind receives the layout's top view. attachToParent true
    // relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.mice_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiceCalendarFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.calendar_member_empty_vs;
      // The field refers to the stub itself. ViewStub.inflate() replaces the stub in the hierarchy
      // and returns the new view, so after that this field no longer points into the visible tree.
      ViewStub calendarMemberEmptyVs = ViewBindings.findChildViewById(rootView, id);
      if (calendarMemberEmptyVs == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      // The assignment checks the type, so a view with calendar_view that is not a
      // CalendarVerticalView throws ClassCastException.
      CalendarVerticalView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      AppMainProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The top view is cast, not looked up, since findChildViewById only searches rootView's
      // children.
      return new MiceCalendarFragmentBinding((ConstraintLayout) rootView, calendarMemberEmptyVs,
          calendarView, progressBar);
    }
    // The message names the id left in id by the last lookup, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

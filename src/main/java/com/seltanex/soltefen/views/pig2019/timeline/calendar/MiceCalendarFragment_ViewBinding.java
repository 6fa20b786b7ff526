/*
 * Fills the fragment's three bound view fields from the inflated layout by id, failing when a
 * required view is missing, and clears them again on unbind.
 */
package com.seltanex.soltefen.views.pig2019.timeline.calendar;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.pribevia.calendar.view.CalendarVerticalView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class MiceCalendarFragment_ViewBinding implements Unbinder {
    public MiceCalendarFragment target;

    @UiThread
    public MiceCalendarFragment_ViewBinding(MiceCalendarFragment fragment, View view) {
        this.target = fragment;
        fragment.calendarVerticalView = (CalendarVerticalView) ViewFinder.findRequiredView(view, R.id.calendar_month_view, "field 'calendarVerticalView'", CalendarVerticalView.class);
        fragment.progressBar = (AppMainProgressBar) ViewFinder.findRequiredView(view, R.id.progress_bar, "field 'progressBar'", AppMainProgressBar.class);
        fragment.calendarEmptyVS = (ViewStub) ViewFinder.findRequiredView(view, R.id.calendar_empty, "field 'calendarEmptyVS'", ViewStub.class);
    }

    /**
     * Nulls target first, so a second call finds it null and throws instead of clearing the fields
     * again; after this the fragment's bound views are null.
     */
    @Override
    public void unbind() {
        MiceCalendarFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.calendarVerticalView = null;
        fragment.progressBar = null;
        fragment.calendarEmptyVS = null;
    }
}

/*
 * Binds the calendar_list_item layout, rooted in a FrameLayout, to two ImageViews and a
 * ProgressWheel found beneath it. bind checks the three ids in order and either builds the binding
 * or throws a NullPointerException naming the first missing id. inflate creates the tree,
 * optionally adds it to parent, and then calls bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ProgressWheel;

public final class CalendarListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView calendarThumb;

  @NonNull
  public final ImageView iconCalendarUploadFailed;

  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * Private, so instances come only from bind after all three views were found non-null.
   */
  private CalendarListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView calendarThumb,
      @NonNull ImageView iconCalendarUploadFailed, @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.calendarThumb = calendarThumb;
    this.iconCalendarUploadFailed = iconCalendarUploadFailed;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent but returns the
    // FrameLayout root itself, which bind needs.
    View root = inflater.inflate(R.layout.calendar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarListItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // If calendar_thumb is found but icon_calendar_upload_failed is not, id already holds
    // R.id.icon_calendar_upload_failed when the break runs, and progress_wheel is never looked up.
    missingId: {
      id = R.id.calendar_thumb;
      ImageView calendarThumb = ViewBindings.findChildViewById(rootView, id);
      if (calendarThumb == null) {
        break missingId;
      }

      id = R.id.icon_calendar_upload_failed;
      ImageView iconCalendarUploadFailed = ViewBindings.findChildViewById(rootView, id);
      if (iconCalendarUploadFailed == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout here means bind only accepts trees whose root is a
      // FrameLayout.
      return new CalendarListItemBinding((FrameLayout) rootView, calendarThumb,
          iconCalendarUploadFailed, progressWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the event cover setting viewstub layout, whose root is itself an EventCoverSettingView. No
 * child lookups are needed, so inflate creates that view and bind only checks and casts the root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.EventCoverSettingView;

public final class EventCoverSettingViewstubBinding implements ViewBinding {
  @NonNull
  private final EventCoverSettingView rootView;

  /**
   * Holds the same object as rootView; both fields refer to the one root view.
   */
  @NonNull
  public final EventCoverSettingView eventCoverSettingView;

  private EventCoverSettingViewstubBinding(@NonNull EventCoverSettingView rootView,
      @NonNull EventCoverSettingView eventCoverSettingView) {
    this.rootView = rootView;
    this.eventCoverSettingView = eventCoverSettingView;
  }

  @Override
  @NonNull
  public EventCoverSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventCoverSettingViewstubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventCoverSettingViewstubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_cover_setting_viewstub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventCoverSettingViewstubBinding bind(@NonNull View rootView) {
    // This check gives a NullPointerException that names rootView, while a root of another class
    // fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EventCoverSettingView eventCoverSettingView = (EventCoverSettingView) rootView;

    return new EventCoverSettingViewstubBinding((EventCoverSettingView) rootView,
        eventCoverSettingView);
  }
}

/*
 * Binds the calendar_preview layout: a RelativeLayout root holding a hint RelativeLayout, an
 * ImageView and a SurfaceView from the imported rajawali3d view package. bind finds the three
 * inner views by id and throws, naming the first missing one. The root is not looked up but taken
 * from the view bind receives.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

import org.rajawali3d.view.SurfaceView;

public final class CalendarPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout calendarPreviewHint;

  @NonNull
  public final ImageView calendarPreviewHintGesture;

  /**
   * Same object as the private rootView, exposed as a public field; getRoot() returns it too.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * This is org.rajawali3d.view.SurfaceView, not android.view.SurfaceView, so a platform
   * SurfaceView with this id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final SurfaceView surfaceView;

  private CalendarPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout calendarPreviewHint, @NonNull ImageView calendarPreviewHintGesture,
      @NonNull RelativeLayout root, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.calendarPreviewHint = calendarPreviewHint;
    this.calendarPreviewHintGesture = calendarPreviewHintGesture;
    this.root = root;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the RelativeLayout root that bind casts
    // rather than parent.
    View root = inflater.inflate(R.layout.calendar_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPreviewBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.calendar_preview_hint;
      RelativeLayout calendarPreviewHint = ViewBindings.findChildViewById(rootView, id);
      if (calendarPreviewHint == null) {
        break missingId;
      }

      id = R.id.calendar_preview_hint_gesture;
      ImageView calendarPreviewHintGesture = ViewBindings.findChildViewById(rootView, id);
      if (calendarPreviewHintGesture == null) {
        break missingId;
      }

      // Taken by cast, not by id, because the id search covers only the views beneath rootView. A
      // root of another class throws ClassCastException here, before surface_view is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new CalendarPreviewBinding((RelativeLayout) rootView, calendarPreviewHint,
          calendarPreviewHintGesture, root, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

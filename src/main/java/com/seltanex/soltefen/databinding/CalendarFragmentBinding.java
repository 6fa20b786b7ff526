/*
 * Binds the calendar_fragment layout, rooted in a RelativeLayout, to seven views beneath it: two
 * Buttons, a NoTouchImageView, a ProgressView, a nested RelativeLayout, a PhotoView from the
 * imported photoview library and a ConstraintLayout. bind looks them up by id in declared order
 * and throws on the first missing one. inflate builds the tree and then calls bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.raldevio.shop.ui.widgets.NoTouchImageView;
import com.seltanex.soltefen.widgets.ProgressView;

import uk.co.senab.photoview.PhotoView;

public final class CalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCalendarFullscreen;

  @NonNull
  public final Button btnCalendarPickPhoto;

  @NonNull
  public final NoTouchImageView calendarBackground;

  @NonNull
  public final ProgressView calendarBackgroundProgress;

  @NonNull
  public final RelativeLayout calendarPhotoLayout;

  @NonNull
  public final PhotoView calendarPreview;

  /**
   * A ConstraintLayout found beneath the RelativeLayout root, so it is a different object from
   * getRoot() despite its name.
   */
  @NonNull
  public final ConstraintLayout calendarRoot;

  private CalendarFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCalendarFullscreen, @NonNull Button btnCalendarPickPhoto,
      @NonNull NoTouchImageView calendarBackground,
      @NonNull ProgressView calendarBackgroundProgress,
      @NonNull RelativeLayout calendarPhotoLayout, @NonNull PhotoView calendarPreview,
      @NonNull ConstraintLayout calendarRoot) {
    this.rootView = rootView;
    this.btnCalendarFullscreen = btnCalendarFullscreen;
    this.btnCalendarPickPhoto = btnCalendarPickPhoto;
    this.calendarBackground = calendarBackground;
    this.calendarBackgroundProgress = calendarBackgroundProgress;
    this.calendarPhotoLayout = calendarPhotoLayout;
    this.calendarPreview = calendarPreview;
    this.calendarRoot = calendarRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received; calendarRoot is the inner ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning parent, so bind gets the RelativeLayout root it casts.
    // Attaching happens on the next lines and needs parent to be non-null.
    View root = inflater.inflate(R.layout.calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id names the failed
    // view. For example, if calendar_background_progress is absent after the first three pass, the
    // message names that id and no later id is checked.
    missingId: {
      id = R.id.btn_calendar_fullscreen;
      Button btnCalendarFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_calendar_pick_photo;
      Button btnCalendarPickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarPickPhoto == null) {
        break missingId;
      }

      id = R.id.calendar_background;
      NoTouchImageView calendarBackground = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackground == null) {
        break missingId;
      }

      id = R.id.calendar_background_progress;
      ProgressView calendarBackgroundProgress = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackgroundProgress == null) {
        break missingId;
      }

      id = R.id.calendar_photo_layout;
      RelativeLayout calendarPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarPhotoLayout == null) {
        break missingId;
      }

      id = R.id.calendar_preview;
      PhotoView calendarPreview = ViewBindings.findChildViewById(rootView, id);
      if (calendarPreview == null) {
        break missingId;
      }

      id = R.id.calendar_root;
      ConstraintLayout calendarRoot = ViewBindings.findChildViewById(rootView, id);
      if (calendarRoot == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even when all seven
      // views were found.
      return new CalendarFragmentBinding((RelativeLayout) rootView, btnCalendarFullscreen,
          btnCalendarPickPhoto, calendarBackground, calendarBackgroundProgress,
          calendarPhotoLayout, calendarPreview, calendarRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

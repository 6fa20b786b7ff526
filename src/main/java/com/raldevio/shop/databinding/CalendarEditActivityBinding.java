/*
 * Gives typed access to calendar_edit_activity, a ConstraintLayout with nine required children:
 * cancel and done text views, a title text and a title bar RelativeLayout, a thumbnail
 * RecyclerView, a ViewPager, and a mask RelativeLayout with a gesture guide image and text.
 * inflate delegates to bind, which checks the children in the same order as the fields and stops
 * at the first one missing. Only when all nine are found are they stored, as final references that
 * never change afterwards.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.raldevio.shop.R;

public final class CalendarEditActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView calendarGestureGuideImage;

  @NonNull
  public final TextView calendarGestureGuideText;

  @NonNull
  public final RecyclerView calendarThumbList;

  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final RelativeLayout calendarTitleBar;

  @NonNull
  public final RelativeLayout maskCalendarGestureGuide;

  @NonNull
  public final ViewPager viewPager;

  private CalendarEditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnDone,
      @NonNull ImageView calendarGestureGuideImage, @NonNull TextView calendarGestureGuideText,
      @NonNull RecyclerView calendarThumbList, @NonNull TextView calendarTitle,
      @NonNull RelativeLayout calendarTitleBar,
      @NonNull RelativeLayout maskCalendarGestureGuide, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.calendarGestureGuideImage = calendarGestureGuideImage;
    this.calendarGestureGuideText = calendarGestureGuideText;
    this.calendarThumbList = calendarThumbList;
    this.calendarTitle = calendarTitle;
    this.calendarTitleBar = calendarTitleBar;
    this.maskCalendarGestureGuide = maskCalendarGestureGuide;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so bind always receives its own root. When parent
    // is given, it only supplies layout params unless attachToParent adds the view. attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.calendar_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEditActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run as btn_cancel, btn_done, the two gesture guide views, calendar_thumb_list,
      // calendar_title, calendar_title_bar, mask_calendar_gesture_guide and view_pager. The first
      // null result leaves the block with id set to that entry.
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      TextView btnDone = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.btn_done);
      if (btnDone == null) {
        break missingId;
      }

      ImageView calendarGestureGuideImage = (ImageView) ViewBindings.findChildViewById(rootView, id = R.id.calendar_gesture_guide_image);
      if (calendarGestureGuideImage == null) {
        break missingId;
      }

      TextView calendarGestureGuideText = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.calendar_gesture_guide_text);
      if (calendarGestureGuideText == null) {
        break missingId;
      }

      // findChildViewById returns a View, so each result is cast. An id that exists on a view of a
      // different class throws ClassCastException here instead of the missing-view exception.
      RecyclerView calendarThumbList = (RecyclerView) ViewBindings.findChildViewById(rootView, id = R.id.calendar_thumb_list);
      if (calendarThumbList == null) {
        break missingId;
      }

      TextView calendarTitle = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.calendar_title);
      if (calendarTitle == null) {
        break missingId;
      }

      RelativeLayout calendarTitleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id = R.id.calendar_title_bar);
      if (calendarTitleBar == null) {
        break missingId;
      }

      RelativeLayout maskCalendarGestureGuide = (RelativeLayout) ViewBindings.findChildViewById(rootView, id = R.id.mask_calendar_gesture_guide);
      if (maskCalendarGestureGuide == null) {
        break missingId;
      }

      // If this is the only child absent, the block exits after eight successful lookups with id
      // equal to R.id.view_pager, and the exception names that entry.
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id = R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout here, after all nine lookups, means a missing child
      // is reported before a root of the wrong type fails the cast.
      return new CalendarEditActivityBinding((ConstraintLayout) rootView, btnCancel, btnDone,
          calendarGestureGuideImage, calendarGestureGuideText, calendarThumbList, calendarTitle,
          calendarTitleBar, maskCalendarGestureGuide, viewPager);
    }
    // A null lookup result never reaches the constructor, so every field of a returned binding
    // holds a non-null view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

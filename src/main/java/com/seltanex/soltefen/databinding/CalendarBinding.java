/*
 * Binds the calendar layout, whose root is a ConstraintLayout, to sixteen views found beneath it
 * by id, among them a ViewPager, a GestureImageView, a LinearListView and a ProgressView. The two
 * inflate overloads create the tree and pass its root to bind. bind checks the ids one after
 * another, in the order the fields are declared, and stops at the first one missing. A returned
 * binding therefore has every field set, and code using it can read any field without a null
 * check.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.linearlistview.LinearListView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ProgressView;

/**
 * The class is final and its constructor private, so bind is the only place an instance is
 * created, including through inflate.
 */
public final class CalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view found under the root by the matching id. Each is final, so a
   * binding points at the same views for its whole lifetime.
   */
  @NonNull
  public final ImageView calendarAnimeView;

  @NonNull
  public final TextView calendarBack;

  @NonNull
  public final TextView calendarDone;

  /**
   * Typed as plain View, so the lookup accepts any view class for this id. For the other fields, a
   * view of another class throws ClassCastException when assigned in bind.
   */
  @NonNull
  public final View calendarFullscreenBg;

  @NonNull
  public final GestureImageView calendarFullscreenPreview;

  @NonNull
  public final ImageView calendarGestureGuideImage;

  @NonNull
  public final TextView calendarGestureGuideText;

  @NonNull
  public final TextView calendarMultiChangePhotos;

  @NonNull
  public final LinearListView calendarThumbList;

  @NonNull
  public final HorizontalScrollView calendarThumbsBlock;

  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final RelativeLayout calendarTitleBar;

  @NonNull
  public final ProgressView calendarUploadingProgress;

  @NonNull
  public final FrameLayout calendarUploadingView;

  @NonNull
  public final RelativeLayout maskCalendarGestureGuide;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes every view already found and checked by bind and stores it unchanged; it does no lookups
   * or checks of its own.
   */
  private CalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarAnimeView, @NonNull TextView calendarBack,
      @NonNull TextView calendarDone, @NonNull View calendarFullscreenBg,
      @NonNull GestureImageView calendarFullscreenPreview,
      @NonNull ImageView calendarGestureGuideImage, @NonNull TextView calendarGestureGuideText,
      @NonNull TextView calendarMultiChangePhotos, @NonNull LinearListView calendarThumbList,
      @NonNull HorizontalScrollView calendarThumbsBlock, @NonNull TextView calendarTitle,
      @NonNull RelativeLayout calendarTitleBar, @NonNull ProgressView calendarUploadingProgress,
      @NonNull FrameLayout calendarUploadingView,
      @NonNull RelativeLayout maskCalendarGestureGuide, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.calendarAnimeView = calendarAnimeView;
    this.calendarBack = calendarBack;
    this.calendarDone = calendarDone;
    this.calendarFullscreenBg = calendarFullscreenBg;
    this.calendarFullscreenPreview = calendarFullscreenPreview;
    this.calendarGestureGuideImage = calendarGestureGuideImage;
    this.calendarGestureGuideText = calendarGestureGuideText;
    this.calendarMultiChangePhotos = calendarMultiChangePhotos;
    this.calendarThumbList = calendarThumbList;
    this.calendarThumbsBlock = calendarThumbsBlock;
    this.calendarTitle = calendarTitle;
    this.calendarTitleBar = calendarTitleBar;
    this.calendarUploadingProgress = calendarUploadingProgress;
    this.calendarUploadingView = calendarUploadingView;
    this.maskCalendarGestureGuide = maskCalendarGestureGuide;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root view that bind received, already cast to ConstraintLayout, for the
   * caller to display or add to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout from xml.
   * @param inflater The LayoutInflater used to inflate the XML.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not applied until the caller attaches it with its own params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from xml.
   * @param inflater The LayoutInflater used to inflate the XML.
   * @param parent The parent that this binding should be attached to.
   * @param attachToParent Whether the parent should have this binding added to it.
   * @return The newly created binding instance.
   */
  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the layout root, not parent, which bind needs to cast to
    // ConstraintLayout. parent is still passed so the root receives layout params built by it.
    View root = inflater.inflate(R.layout.calendar, parent, false);
    // addView runs before bind, so a missing id throws after the tree is already in parent. With a
    // null parent, this call itself throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // The lookups run in declared order and each sets id first, so the error always names the
    // earliest missing view. For example, with calendar_back present but calendar_done absent, the
    // third check breaks while id is R.id.calendar_done.
    missingId: {
      id = R.id.calendar_anime_view;
      ImageView calendarAnimeView = ViewBindings.findChildViewById(rootView, id);
      if (calendarAnimeView == null) {
        break missingId;
      }

      id = R.id.calendar_back;
      TextView calendarBack = ViewBindings.findChildViewById(rootView, id);
      if (calendarBack == null) {
        break missingId;
      }

      id = R.id.calendar_done;
      TextView calendarDone = ViewBindings.findChildViewById(rootView, id);
      if (calendarDone == null) {
        break missingId;
      }

      id = R.id.calendar_fullscreen_bg;
      View calendarFullscreenBg = ViewBindings.findChildViewById(rootView, id);
      if (calendarFullscreenBg == null) {
        break missingId;
      }

      id = R.id.calendar_fullscreen_preview;
      GestureImageView calendarFullscreenPreview = ViewBindings.findChildViewById(rootView, id);
      if (calendarFullscreenPreview == null) {
        break missingId;
      }

      id = R.id.calendar_gesture_guide_image;
      ImageView calendarGestureGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarGestureGuideImage == null) {
        break missingId;
      }

      id = R.id.calendar_gesture_guide_text;
      TextView calendarGestureGuideText = ViewBindings.findChildViewById(rootView, id);
      if (calendarGestureGuideText == null) {
        break missingId;
      }

      id = R.id.calendar_multi_change_photos;
      TextView calendarMultiChangePhotos = ViewBindings.findChildViewById(rootView, id);
      if (calendarMultiChangePhotos == null) {
        break missingId;
      }

      id = R.id.calendar_thumb_list;
      LinearListView calendarThumbList = ViewBindings.findChildViewById(rootView, id);
      if (calendarThumbList == null) {
        break missingId;
      }

      id = R.id.calendar_thumbs_block;
      HorizontalScrollView calendarThumbsBlock = ViewBindings.findChildViewById(rootView, id);
      if (calendarThumbsBlock == null) {
        break missingId;
      }

      id = R.id.calendar_title;
      TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.calendar_title_bar;
      RelativeLayout calendarTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitleBar == null) {
        break missingId;
      }

      id = R.id.calendar_uploading_progress;
      ProgressView calendarUploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (calendarUploadingProgress == null) {
        break missingId;
      }

      id = R.id.calendar_uploading_view;
      FrameLayout calendarUploadingView = ViewBindings.findChildViewById(rootView, id);
      if (calendarUploadingView == null) {
        break missingId;
      }

      id = R.id.mask_calendar_gesture_guide;
      RelativeLayout maskCalendarGestureGuide = ViewBindings.findChildViewById(rootView, id);
      if (maskCalendarGestureGuide == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All sixteen views passed their null checks to get here. The cast of rootView to
      // ConstraintLayout is the last check and throws ClassCastException for any other root type.
      return new CalendarBinding((ConstraintLayout) rootView, calendarAnimeView, calendarBack,
          calendarDone, calendarFullscreenBg, calendarFullscreenPreview, calendarGestureGuideImage,
          calendarGestureGuideText, calendarMultiChangePhotos, calendarThumbList,
          calendarThumbsBlock, calendarTitle, calendarTitleBar, calendarUploadingProgress,
          calendarUploadingView, maskCalendarGestureGuide, viewPager);
    }
    // Only reached through a break, after which id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name is thrown instead of returning a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the diary header layout, whose root is a RelativeLayout, in an object that holds typed
 * references to eight of its descendants so callers avoid repeated lookups. Both inflate overloads
 * build the tree from rich_diary_header_layout and pass it to bind. bind finds each descendant by
 * id in a fixed order. It either returns a fully populated binding or throws and names the first
 * id it could not find. Every reference is final and set once, so a binding keeps pointing at the
 * tree it was bound to.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLView;

public final class RichDiaryHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bravavanDiaryTime1TV;

  @NonNull
  public final TextView bravavanDiaryTime2TV;

  @NonNull
  public final TextView diaryActivityPrivacyTv;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final AppCompatImageView richDiaryHeaderEditIV;

  @NonNull
  public final AppCompatImageView richDiaryHeaderPrivacyIV;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final BLView timeSpaceView;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private RichDiaryHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bravavanDiaryTime1TV, @NonNull TextView bravavanDiaryTime2TV,
      @NonNull TextView diaryActivityPrivacyTv, @NonNull LinearLayout privacyLayout,
      @NonNull AppCompatImageView richDiaryHeaderEditIV,
      @NonNull AppCompatImageView richDiaryHeaderPrivacyIV, @NonNull LinearLayout timeLayout,
      @NonNull BLView timeSpaceView) {
    this.rootView = rootView;
    this.bravavanDiaryTime1TV = bravavanDiaryTime1TV;
    this.bravavanDiaryTime2TV = bravavanDiaryTime2TV;
    this.diaryActivityPrivacyTv = diaryActivityPrivacyTv;
    this.privacyLayout = privacyLayout;
    this.richDiaryHeaderEditIV = richDiaryHeaderEditIV;
    this.richDiaryHeaderPrivacyIV = richDiaryHeaderPrivacyIV;
    this.timeLayout = timeLayout;
    this.timeSpaceView = timeSpaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichDiaryHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root that depend on a container are not applied
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichDiaryHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params, so the returned
    // root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.rich_diary_header_layout, parent, false);
    // parent is dereferenced when this is true, so callers have to supply one whenever they ask to
    // attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichDiaryHeaderLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before it searches, so a break leaves the failing id in place. Checks run
    // in field order: if both time2TV and privacy_layout are absent, only the time2TV name is
    // reported.
    missingId: {
      id = R.id.bravavan_diary_time1TV;
      TextView bravavanDiaryTime1TV = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryTime1TV == null) {
        break missingId;
      }

      id = R.id.bravavan_diary_time2TV;
      TextView bravavanDiaryTime2TV = ViewBindings.findChildViewById(rootView, id);
      if (bravavanDiaryTime2TV == null) {
        break missingId;
      }

      id = R.id.diary_activity_privacy_tv;
      TextView diaryActivityPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (diaryActivityPrivacyTv == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.rich_diary_header_editIV;
      AppCompatImageView richDiaryHeaderEditIV = ViewBindings.findChildViewById(rootView, id);
      if (richDiaryHeaderEditIV == null) {
        break missingId;
      }

      id = R.id.rich_diary_header_privacyIV;
      AppCompatImageView richDiaryHeaderPrivacyIV = ViewBindings.findChildViewById(rootView, id);
      if (richDiaryHeaderPrivacyIV == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_space_view;
      BLView timeSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (timeSpaceView == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new RichDiaryHeaderLayoutBinding((RelativeLayout) rootView, bravavanDiaryTime1TV,
          bravavanDiaryTime2TV, diaryActivityPrivacyTv, privacyLayout, richDiaryHeaderEditIV,
          richDiaryHeaderPrivacyIV, timeLayout, timeSpaceView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_laboratory layout, whose root is a ScrollView, to twelve typed child views:
 * four ConstraintLayout containers, two SwitchButton controls and six TextViews. Callers reach
 * bind through either inflate overload, which inflates without attaching and adds the root to the
 * parent only on request, or by calling bind on a root they already have. bind checks each ID in a
 * fixed order and builds the binding only when none is missing; otherwise it throws a
 * NullPointerException naming the first absent ID, so no binding with null fields can exist.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

/**
 * All fields are final and set only by the private constructor, so each instance describes exactly
 * one inflated hierarchy.
 */
public final class ActivityLaboratoryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clDebug;

  @NonNull
  public final ConstraintLayout clLoadAutoOrderBy;

  @NonNull
  public final ConstraintLayout clShowSystemAlbum;

  @NonNull
  public final ConstraintLayout clShowVideoErrorLog;

  /**
   * SwitchButton comes from the app's widgets.switchbtn package and is fetched with the same
   * generic lookup as the platform views, so a view of another class under
   * switch_show_system_album fails with a ClassCastException in bind.
   */
  @NonNull
  public final SwitchButton switchShowSystemAlbum;

  @NonNull
  public final SwitchButton switchShowVideoErrorLog;

  @NonNull
  public final TextView tvAutoOrderBy;

  @NonNull
  public final TextView tvDebugShow;

  @NonNull
  public final TextView tvDebugTip;

  @NonNull
  public final TextView tvOrderBy;

  @NonNull
  public final TextView tvShowSystemAlbum;

  @NonNull
  public final TextView tvShowVideoErrorLog;

  /**
   * Private, so only bind creates instances after checking every view; parameters of the same type
   * sit side by side, so their order must match the argument list in bind or fields would silently
   * receive the wrong views.
   */
  private ActivityLaboratoryBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clDebug, @NonNull ConstraintLayout clLoadAutoOrderBy,
      @NonNull ConstraintLayout clShowSystemAlbum, @NonNull ConstraintLayout clShowVideoErrorLog,
      @NonNull SwitchButton switchShowSystemAlbum, @NonNull SwitchButton switchShowVideoErrorLog,
      @NonNull TextView tvAutoOrderBy, @NonNull TextView tvDebugShow, @NonNull TextView tvDebugTip,
      @NonNull TextView tvOrderBy, @NonNull TextView tvShowSystemAlbum,
      @NonNull TextView tvShowVideoErrorLog) {
    this.rootView = rootView;
    this.clDebug = clDebug;
    this.clLoadAutoOrderBy = clLoadAutoOrderBy;
    this.clShowSystemAlbum = clShowSystemAlbum;
    this.clShowVideoErrorLog = clShowVideoErrorLog;
    this.switchShowSystemAlbum = switchShowSystemAlbum;
    this.switchShowVideoErrorLog = switchShowVideoErrorLog;
    this.tvAutoOrderBy = tvAutoOrderBy;
    this.tvDebugShow = tvDebugShow;
    this.tvDebugTip = tvDebugTip;
    this.tvOrderBy = tvOrderBy;
    this.tvShowSystemAlbum = tvShowSystemAlbum;
    this.tvShowVideoErrorLog = tvShowVideoErrorLog;
  }

  /**
   * Returns the root typed as ScrollView, the type bind cast it to, so no further cast is needed.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent LayoutParams until the caller adds
   * it somewhere.
   */
  @NonNull
  public static ActivityLaboratoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaboratoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater create matching LayoutParams; attachToRoot is
    // false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_laboratory, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView, so attaching
    // callers must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaboratoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // break exits with id still set to the ID whose lookup returned null, which the code after the
    // block turns into the error message.
    missingId: {
      id = R.id.cl_debug;
      ConstraintLayout clDebug = ViewBindings.findChildViewById(rootView, id);
      if (clDebug == null) {
        break missingId;
      }

      id = R.id.cl_load_auto_order_by;
      ConstraintLayout clLoadAutoOrderBy = ViewBindings.findChildViewById(rootView, id);
      if (clLoadAutoOrderBy == null) {
        break missingId;
      }

      id = R.id.cl_show_system_album;
      ConstraintLayout clShowSystemAlbum = ViewBindings.findChildViewById(rootView, id);
      if (clShowSystemAlbum == null) {
        break missingId;
      }

      id = R.id.cl_show_video_error_log;
      ConstraintLayout clShowVideoErrorLog = ViewBindings.findChildViewById(rootView, id);
      if (clShowVideoErrorLog == null) {
        break missingId;
      }

      // The two SwitchButton lookups come after all four containers, so a layout missing both a
      // container and a switch reports the container.
      id = R.id.switch_show_system_album;
      SwitchButton switchShowSystemAlbum = ViewBindings.findChildViewById(rootView, id);
      if (switchShowSystemAlbum == null) {
        break missingId;
      }

      id = R.id.switch_show_video_error_log;
      SwitchButton switchShowVideoErrorLog = ViewBindings.findChildViewById(rootView, id);
      if (switchShowVideoErrorLog == null) {
        break missingId;
      }

      id = R.id.tv_auto_order_by;
      TextView tvAutoOrderBy = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOrderBy == null) {
        break missingId;
      }

      id = R.id.tv_debug_show;
      TextView tvDebugShow = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugShow == null) {
        break missingId;
      }

      id = R.id.tv_debug_tip;
      TextView tvDebugTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugTip == null) {
        break missingId;
      }

      id = R.id.tv_order_by;
      TextView tvOrderBy = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderBy == null) {
        break missingId;
      }

      id = R.id.tv_show_system_album;
      TextView tvShowSystemAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSystemAlbum == null) {
        break missingId;
      }

      id = R.id.tv_show_video_error_log;
      TextView tvShowVideoErrorLog = ViewBindings.findChildViewById(rootView, id);
      if (tvShowVideoErrorLog == null) {
        break missingId;
      }

      // The root is cast rather than found by ID; a root that is not a ScrollView throws a
      // ClassCastException here after all twelve lookups have succeeded.
      return new ActivityLaboratoryBinding((ScrollView) rootView, clDebug, clLoadAutoOrderBy,
          clShowSystemAlbum, clShowVideoErrorLog, switchShowSystemAlbum, switchShowVideoErrorLog,
          tvAutoOrderBy, tvDebugShow, tvDebugTip, tvOrderBy, tvShowSystemAlbum, tvShowVideoErrorLog);
    }
    // For example, a root lacking tv_debug_tip gives a message ending in :id/tv_debug_tip, since
    // getResourceName returns a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

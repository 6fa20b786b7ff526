/*
 * Binds view_stub_last_the_day_save_video, whose root must be a ConstraintLayout holding a cancel
 * button, a background view, a ProgressBar ring and three text views. Callers either inflate a
 * fresh copy, optionally adding it to a parent, or pass an existing root to bind. bind resolves
 * the six children in a fixed order and raises an exception naming the first id it cannot find;
 * the root is cast only after every child is found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ViewStubLastTheDaySaveVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View loadingProgressBg;

  @NonNull
  public final ProgressBar progressRing;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressPresent;

  @NonNull
  public final TextView tvTip;

  private ViewStubLastTheDaySaveVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull View loadingProgressBg,
      @NonNull ProgressBar progressRing, @NonNull TextView tvProgress,
      @NonNull TextView tvProgressPresent, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.loadingProgressBg = loadingProgressBg;
    this.progressRing = progressRing;
    this.tvProgress = tvProgress;
    this.tvProgressPresent = tvProgressPresent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubLastTheDaySaveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from any container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubLastTheDaySaveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while the returned
    // view stays the layout's own root rather than parent. Attachment, if wanted, happens in the
    // next step.
    View root = inflater.inflate(R.layout.view_stub_last_the_day_save_video, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubLastTheDaySaveVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.loading_progress_bg;
      View loadingProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBg == null) {
        break missingId;
      }

      id = R.id.progress_ring;
      ProgressBar progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_present;
      TextView tvProgressPresent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPresent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, but only after
      // all six lookups have passed, so a missing child is reported first.
      return new ViewStubLastTheDaySaveVideoBinding((ConstraintLayout) rootView, btnCancel,
          loadingProgressBg, progressRing, tvProgress, tvProgressPresent, tvTip);
    }
    // Reached only through a break, when id holds the first id that returned null. For example, it
    // is tv_progress if the first three views exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the milestone title layout, a FrameLayout holding an edit field and a text label for the
 * title, to two typed fields. Inflation and binding both funnel into bind, which constructs the
 * object only after finding each child beneath the root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class EditMilestoneTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etMilestoneTitle;

  @NonNull
  public final TextView tvMilestoneTitle;

  private EditMilestoneTitleBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etMilestoneTitle, @NonNull TextView tvMilestoneTitle) {
    this.rootView = rootView;
    this.etMilestoneTitle = etMilestoneTitle;
    this.tvMilestoneTitle = tvMilestoneTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMilestoneTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMilestoneTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the title layout's root for bind. Attaching, when
    // asked, happens through addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.edit_milestone_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMilestoneTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // et_milestone_title is looked up first, so if both children are missing the exception names
      // it rather than tv_milestone_title.
      id = R.id.et_milestone_title;
      EditText etMilestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (etMilestoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_milestone_title;
      TextView tvMilestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneTitle == null) {
        break missingId;
      }

      // The cast holds only when the layout's root element is a FrameLayout; otherwise a
      // ClassCastException is thrown.
      return new EditMilestoneTitleBinding((FrameLayout) rootView, etMilestoneTitle,
          tvMilestoneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

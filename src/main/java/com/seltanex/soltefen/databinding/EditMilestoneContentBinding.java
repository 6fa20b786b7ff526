/*
 * Binds a FrameLayout that carries both an edit field and a text label for milestone content,
 * exposing the two as fields. The inflate overloads inflate the content layout and hand the root
 * to bind, which builds the object only when both children are found.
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

public final class EditMilestoneContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etMilestoneContent;

  @NonNull
  public final TextView tvMilestoneContent;

  private EditMilestoneContentBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etMilestoneContent, @NonNull TextView tvMilestoneContent) {
    this.rootView = rootView;
    this.etMilestoneContent = etMilestoneContent;
    this.tvMilestoneContent = tvMilestoneContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMilestoneContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMilestoneContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root, which bind requires.
    // When attachToParent is true the root is then added to parent, which must not be null in that
    // case.
    View root = inflater.inflate(R.layout.edit_milestone_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMilestoneContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.et_milestone_content;
      EditText etMilestoneContent = ViewBindings.findChildViewById(rootView, id);
      if (etMilestoneContent == null) {
        break missingId;
      }

      id = R.id.tv_milestone_content;
      TextView tvMilestoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneContent == null) {
        break missingId;
      }

      // Both lookups have passed here, so neither field can be null; the root must be a
      // FrameLayout for the cast to hold.
      return new EditMilestoneContentBinding((FrameLayout) rootView, etMilestoneContent,
          tvMilestoneContent);
    }
    // For a missing tv_milestone_content, id still holds that identifier, and getResourceName
    // renders it in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

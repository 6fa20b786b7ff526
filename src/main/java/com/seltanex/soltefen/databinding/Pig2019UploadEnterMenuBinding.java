/*
 * Binds the views of layout pig_2019_upload_enter_menu, whose root must be a ConstraintLayout.
 * Either inflate overload inflates it and calls bind. bind resolves four required children in
 * order, casts the root and returns an instance, reporting the first missing ID through a
 * NullPointerException.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class Pig2019UploadEnterMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is looked up like any other view, so the layout must keep a view with the
   * guideline ID or bind fails at its very first lookup.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout pig2019UploadDiaryBtn;

  @NonNull
  public final LinearLayout pig2019UploadMediaBtn;

  @NonNull
  public final TextView tvTitle;

  private Pig2019UploadEnterMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull LinearLayout pig2019UploadDiaryBtn,
      @NonNull LinearLayout pig2019UploadMediaBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.pig2019UploadDiaryBtn = pig2019UploadDiaryBtn;
    this.pig2019UploadMediaBtn = pig2019UploadMediaBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019UploadEnterMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes produce no LayoutParams and the
    // caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019UploadEnterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout's root; with
    // attachToParent true it is added through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pig_2019_upload_enter_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pig2019UploadEnterMenuBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the
    // block and its resource name is reported below.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.pig_2019_upload_diary_btn;
      LinearLayout pig2019UploadDiaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (pig2019UploadDiaryBtn == null) {
        break missingId;
      }

      id = R.id.pig_2019_upload_media_btn;
      LinearLayout pig2019UploadMediaBtn = ViewBindings.findChildViewById(rootView, id);
      if (pig2019UploadMediaBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed; a root of another class ends in a
      // ClassCastException rather than the missing-ID message.
      return new Pig2019UploadEnterMenuBinding((ConstraintLayout) rootView, guideline,
          pig2019UploadDiaryBtn, pig2019UploadMediaBtn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}

/*
 * Binds the caption layout's number label and caption edit field to typed fields. Both inflate
 * overloads end in bind, which checks every required child before the private constructor runs, so
 * both public fields are non-null once an instance exists.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class EditCaptionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCaptionNum;

  @NonNull
  public final EditText txtCaption;

  private EditCaptionLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCaptionNum,
      @NonNull EditText txtCaption) {
    this.rootView = rootView;
    this.tvCaptionNum = tvCaptionNum;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCaptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCaptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, which is what
    // bind needs. The view is added by hand only when attachToParent is true, and parent is
    // dereferenced then.
    View root = inflater.inflate(R.layout.edit_caption_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCaptionLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvCaptionNum;
      TextView tvCaptionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptionNum == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      EditText txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new EditCaptionLayoutBinding((LinearLayout) rootView, tvCaptionNum, txtCaption);
    }
    // id still holds the failed lookup, so if txtCaption is missing the message names that
    // identifier, not tvCaptionNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

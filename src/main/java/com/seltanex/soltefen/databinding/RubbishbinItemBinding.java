/*
 * Holds direct references to the views of the rubbishbin_item layout, which has a LinearLayout
 * root with a checkbox, a shaped image and five text views. Both inflate overloads end in bind,
 * and bind can also be called on a root inflated elsewhere. bind resolves each required child by
 * id and builds the instance only when all seven are found. Otherwise it throws a
 * NullPointerException naming the first missing id, so a partly filled binding is never returned.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seltanex.soltefen.R;

public final class RubbishbinItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbFrame;

  @NonNull
  public final ShapeableImageView imgContent;

  @NonNull
  public final TextView tvDeletedAt;

  @NonNull
  public final TextView tvDeletedBy;

  @NonNull
  public final TextView tvDiary;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTakenAt;

  private RubbishbinItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbFrame,
      @NonNull ShapeableImageView imgContent, @NonNull TextView tvDeletedAt,
      @NonNull TextView tvDeletedBy, @NonNull TextView tvDiary, @NonNull TextView tvDuration,
      @NonNull TextView tvTakenAt) {
    this.rootView = rootView;
    this.cbFrame = cbFrame;
    this.imgContent = imgContent;
    this.tvDeletedAt = tvDeletedAt;
    this.tvDeletedBy = tvDeletedBy;
    this.tvDiary = tvDiary;
    this.tvDuration = tvDuration;
    this.tvTakenAt = tvTakenAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RubbishbinItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RubbishbinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater still derives layout params from parent but returns
    // the layout's own root, which is what bind needs. Attaching is done by hand below, and when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.rubbishbin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RubbishbinItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the constructor call, leaving id at the view
    // that was missing. For example, if tvDeletedBy is absent, cbFrame, imgContent and tvDeletedAt
    // are found, id ends as R.id.tvDeletedBy, and tvDiary onward is never checked.
    missingId: {
      id = R.id.cbFrame;
      CheckBox cbFrame = ViewBindings.findChildViewById(rootView, id);
      if (cbFrame == null) {
        break missingId;
      }

      id = R.id.imgContent;
      ShapeableImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.tvDeletedAt;
      TextView tvDeletedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedAt == null) {
        break missingId;
      }

      id = R.id.tvDeletedBy;
      TextView tvDeletedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedBy == null) {
        break missingId;
      }

      id = R.id.tvDiary;
      TextView tvDiary = ViewBindings.findChildViewById(rootView, id);
      if (tvDiary == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvTakenAt;
      TextView tvTakenAt = ViewBindings.findChildViewById(rootView, id);
      if (tvTakenAt == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new RubbishbinItemBinding((LinearLayout) rootView, cbFrame, imgContent, tvDeletedAt,
          tvDeletedBy, tvDiary, tvDuration, tvTakenAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the spinner_view_privacy layout, rooted in a LinearLayout, to five typed child references:
 * two image views, one plain View and two text views. The inflate overloads build the hierarchy
 * and pass its root to bind, which checks the five ids in order and either returns a complete
 * binding or throws naming the first id that is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class SpinnerViewPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Looked up as AppCompatImageView, so at runtime the view with this id must be that class or a
   * subclass; a plain ImageView fails with ClassCastException during bind.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private SpinnerViewPrivacyBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull AppCompatImageView icon, @NonNull View splitLine, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.splitLine = splitLine;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerViewPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerViewPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below; when attachToParent is true the parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.spinner_view_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerViewPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Lookup order is arrow, icon, split_line, text, title; if both icon and title are missing,
      // the exception names icon only.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so bind on a root that is not a LinearLayout throws
      // ClassCastException.
      return new SpinnerViewPrivacyBinding((LinearLayout) rootView, arrow, icon, splitLine, text,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

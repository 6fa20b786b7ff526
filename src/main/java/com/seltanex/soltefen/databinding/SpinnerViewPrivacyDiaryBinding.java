/*
 * Binds the spinner_view_privacy_diary layout, rooted in a LinearLayout, to the same five child
 * types and ids that SpinnerViewPrivacyBinding uses, but as its own class tied to its own layout
 * resource. The inflate overloads create the hierarchy and pass its root to bind, which resolves
 * each id in order and either builds the binding or throws naming the first one missing.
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

public final class SpinnerViewPrivacyDiaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Private; the only caller is bind, once all five views have been found.
   */
  private SpinnerViewPrivacyDiaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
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
  public static SpinnerViewPrivacyDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerViewPrivacyDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the diary layout; the R.id constants used below are shared with other layouts, but
    // each lookup searches only under the root inflated here.
    View root = inflater.inflate(R.layout.spinner_view_privacy_diary, parent, false);
    if (attachToParent) {
      // Manual attach; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerViewPrivacyDiaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Must resolve to an AppCompatImageView or a subclass, or the assignment throws
      // ClassCastException rather than reporting a missing id.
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

      return new SpinnerViewPrivacyDiaryBinding((LinearLayout) rootView, arrow, icon, splitLine,
          text, title);
    }
    // Reached only through a break, so id is the first id whose lookup returned null; its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ask_location_map_pop_view layout, a FrameLayout root with two required TextViews.
 * inflate creates the tree unattached, attaches it to the parent only on request, and then calls
 * bind. bind checks the two ids in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class AskLocationMapPopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAskLocBtn;

  @NonNull
  public final TextView tvAskLocTitle;

  private AskLocationMapPopViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAskLocBtn,
      @NonNull TextView tvAskLocTitle) {
    this.rootView = rootView;
    this.tvAskLocBtn = tvAskLocBtn;
    this.tvAskLocTitle = tvAskLocTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskLocationMapPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskLocationMapPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation. With attachToParent true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.ask_location_map_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskLocationMapPopViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was absent.
    missingId: {
      id = R.id.tv_ask_loc_btn;
      TextView tvAskLocBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAskLocBtn == null) {
        break missingId;
      }

      id = R.id.tv_ask_loc_title;
      TextView tvAskLocTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAskLocTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new AskLocationMapPopViewBinding((FrameLayout) rootView, tvAskLocBtn, tvAskLocTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

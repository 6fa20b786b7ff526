/*
 * Binds the activity_bind_facebook layout, whose root is a ScrollView, to two required
 * PressTextView children. inflate turns the layout into a view tree and passes its root to bind.
 * bind looks up bindFacebook and then tvLater, and builds the binding only when both exist.
 * Otherwise it throws, naming the first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityBindFacebookBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PressTextView bindFacebook;

  @NonNull
  public final PressTextView tvLater;

  private ActivityBindFacebookBinding(@NonNull ScrollView rootView,
      @NonNull PressTextView bindFacebook, @NonNull PressTextView tvLater) {
    this.rootView = rootView;
    this.bindFacebook = bindFacebook;
    this.tvLater = tvLater;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; a parent, if given,
    // only shapes its layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindFacebookBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // If bind_facebook is absent, the block is left here and tv_later is never checked, so the
      // error names only bind_facebook.
      id = R.id.bind_facebook;
      PressTextView bindFacebook = ViewBindings.findChildViewById(rootView, id);
      if (bindFacebook == null) {
        break missingId;
      }

      id = R.id.tv_later;
      PressTextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      // The ScrollView cast happens only after both lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityBindFacebookBinding((ScrollView) rootView, bindFacebook, tvLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

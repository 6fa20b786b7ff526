/*
 * Binds the location_moments_bar layout, a LinearLayout root holding a share container and a date
 * text, to typed public fields. inflate builds the view tree and passes its root to bind, which
 * looks up both children by id and either returns a filled binding or throws, naming the first id
 * it did not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LocationMomentsBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView locationMomentsDateTv;

  private LocationMomentsBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutShare, @NonNull TextView locationMomentsDateTv) {
    this.rootView = rootView;
    this.layoutShare = layoutShare;
    this.locationMomentsDateTv = locationMomentsDateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMomentsBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMomentsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the bar root rather than the parent, and bind needs that
    // root; attaching happens afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.location_moments_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMomentsBarBinding bind(@NonNull View rootView) {
    int id;
    // layout_share is checked before location_moments_date_tv, so when both are absent only
    // layout_share appears in the message.
    missingId: {
      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.location_moments_date_tv;
      TextView locationMomentsDateTv = ViewBindings.findChildViewById(rootView, id);
      if (locationMomentsDateTv == null) {
        break missingId;
      }

      return new LocationMomentsBarBinding((LinearLayout) rootView, layoutShare,
          locationMomentsDateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

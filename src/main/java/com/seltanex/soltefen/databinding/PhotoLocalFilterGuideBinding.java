/*
 * Binds the local filter guide overlay: a ConstraintLayout holding an arrow image, an
 * ImageFilterView line, a text view and a PressTextView button. bind resolves the four children in
 * field order and stops at the first missing id; otherwise it returns a holder with each view in a
 * final field. inflate wraps layout inflation around bind, and getRoot returns the overlay's root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class PhotoLocalFilterGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoSyncGuide1Arrow;

  @NonNull
  public final ImageFilterView autoSyncGuide1Line;

  @NonNull
  public final TextView autoSyncGuide1Tv;

  @NonNull
  public final PressTextView photoLocalFilterGuideBtn;

  /**
   * Private, so instances come only from bind once all four views have been found.
   */
  private PhotoLocalFilterGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoSyncGuide1Arrow, @NonNull ImageFilterView autoSyncGuide1Line,
      @NonNull TextView autoSyncGuide1Tv, @NonNull PressTextView photoLocalFilterGuideBtn) {
    this.rootView = rootView;
    this.autoSyncGuide1Arrow = autoSyncGuide1Arrow;
    this.autoSyncGuide1Line = autoSyncGuide1Line;
    this.autoSyncGuide1Tv = autoSyncGuide1Tv;
    this.photoLocalFilterGuideBtn = photoLocalFilterGuideBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLocalFilterGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLocalFilterGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the overlay root that bind expects; adding
    // to the parent is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_local_filter_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLocalFilterGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    // Lookups follow field order. For example, with both the line and the button missing, the
    // search stops at the second lookup, and the message names auto_sync_guide_1_line.
    missingId: {
      id = R.id.auto_sync_guide_1_arrow;
      ImageView autoSyncGuide1Arrow = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide1Arrow == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_1_line;
      // The result must be an ImageFilterView; a plain ImageView with this id passes the lookup
      // but throws a ClassCastException on assignment.
      ImageFilterView autoSyncGuide1Line = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide1Line == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_1_tv;
      TextView autoSyncGuide1Tv = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide1Tv == null) {
        break missingId;
      }

      id = R.id.photo_local_filter_guide_btn;
      // Likewise, the button must be a PressTextView; an ordinary TextView carrying this id would
      // fail the cast, not the null check.
      PressTextView photoLocalFilterGuideBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalFilterGuideBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children resolve.
      return new PhotoLocalFilterGuideBinding((ConstraintLayout) rootView, autoSyncGuide1Arrow,
          autoSyncGuide1Line, autoSyncGuide1Tv, photoLocalFilterGuideBtn);
    }
    // The int id is turned into its resource name so the exception text identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

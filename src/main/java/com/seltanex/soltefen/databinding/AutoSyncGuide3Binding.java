/*
 * Binds the view tree of the auto_sync_guide_3 layout to final fields for an arrow image, a
 * pressable text button, a text view and the ConstraintLayout root. inflate creates the tree and
 * passes it to bind. bind looks up the three children in order, reuses the root as
 * autoSyncGuide3Root, and calls the private constructor only when all three are found. Otherwise
 * it throws with the name of the first id that returned null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class AutoSyncGuide3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoSyncGuide3Arrow;

  @NonNull
  public final PressTextView autoSyncGuide3Btn;

  @NonNull
  public final ConstraintLayout autoSyncGuide3Root;

  @NonNull
  public final TextView autoSyncGuide3Tv;

  private AutoSyncGuide3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoSyncGuide3Arrow, @NonNull PressTextView autoSyncGuide3Btn,
      @NonNull ConstraintLayout autoSyncGuide3Root, @NonNull TextView autoSyncGuide3Tv) {
    this.rootView = rootView;
    this.autoSyncGuide3Arrow = autoSyncGuide3Arrow;
    this.autoSyncGuide3Btn = autoSyncGuide3Btn;
    this.autoSyncGuide3Root = autoSyncGuide3Root;
    this.autoSyncGuide3Tv = autoSyncGuide3Tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSyncGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoSyncGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but attachToRoot false, so the result is the layout's
    // root. A true attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.auto_sync_guide_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSyncGuide3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auto_sync_guide_3_arrow;
      ImageView autoSyncGuide3Arrow = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide3Arrow == null) {
        break missingId;
      }

      // Checked second, so a missing button is reported even if the text view is also absent.
      id = R.id.auto_sync_guide_3_btn;
      PressTextView autoSyncGuide3Btn = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide3Btn == null) {
        break missingId;
      }

      // The root itself fills this field by cast, not by lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout autoSyncGuide3Root = (ConstraintLayout) rootView;

      id = R.id.auto_sync_guide_3_tv;
      TextView autoSyncGuide3Tv = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide3Tv == null) {
        break missingId;
      }

      return new AutoSyncGuide3Binding((ConstraintLayout) rootView, autoSyncGuide3Arrow,
          autoSyncGuide3Btn, autoSyncGuide3Root, autoSyncGuide3Tv);
    }
    // Reached only through a break, with id set to the failed lookup. If only the button is
    // missing, the message names auto_sync_guide_3_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

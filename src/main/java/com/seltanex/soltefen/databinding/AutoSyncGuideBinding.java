/*
 * Gives typed access to the children of the auto_sync_guide layout: four text views, a bottom
 * LinearLayout, OK and cancel buttons, and two Space views. inflate builds the view tree and hands
 * it to bind, and bind may also wrap a root inflated elsewhere. bind looks up all nine children by
 * id in declaration order and only then constructs the binding, so every public field is non-null
 * once an instance exists.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class AutoSyncGuideBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the root passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aiAutoSyncGuideBottomRoot;

  @NonNull
  public final PressTextView aiAutoSyncGuideCancelBtn;

  /**
   * Space views draw nothing but are still bound, so a layout that drops either of them makes bind
   * throw rather than leave the field null.
   */
  @NonNull
  public final Space aiAutoSyncGuideGuideCenter;

  @NonNull
  public final Space aiAutoSyncGuideGuideLine;

  @NonNull
  public final PressTextView aiAutoSyncGuideOkBtn;

  @NonNull
  public final TextView autoSyncGuideTv1;

  @NonNull
  public final TextView autoSyncGuideTv2;

  @NonNull
  public final TextView autoSyncGuideTv3;

  @NonNull
  public final TextView autoSyncGuideTv4;

  private AutoSyncGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aiAutoSyncGuideBottomRoot,
      @NonNull PressTextView aiAutoSyncGuideCancelBtn, @NonNull Space aiAutoSyncGuideGuideCenter,
      @NonNull Space aiAutoSyncGuideGuideLine, @NonNull PressTextView aiAutoSyncGuideOkBtn,
      @NonNull TextView autoSyncGuideTv1, @NonNull TextView autoSyncGuideTv2,
      @NonNull TextView autoSyncGuideTv3, @NonNull TextView autoSyncGuideTv4) {
    this.rootView = rootView;
    this.aiAutoSyncGuideBottomRoot = aiAutoSyncGuideBottomRoot;
    this.aiAutoSyncGuideCancelBtn = aiAutoSyncGuideCancelBtn;
    this.aiAutoSyncGuideGuideCenter = aiAutoSyncGuideGuideCenter;
    this.aiAutoSyncGuideGuideLine = aiAutoSyncGuideGuideLine;
    this.aiAutoSyncGuideOkBtn = aiAutoSyncGuideOkBtn;
    this.autoSyncGuideTv1 = autoSyncGuideTv1;
    this.autoSyncGuideTv2 = autoSyncGuideTv2;
    this.autoSyncGuideTv3 = autoSyncGuideTv3;
    this.autoSyncGuideTv4 = autoSyncGuideTv4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSyncGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoSyncGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout params from
    // parent while leaving the add to the branch below. Passing attachToParent true with a null
    // parent reaches addView on null and throws a NullPointerException.
    View root = inflater.inflate(R.layout.auto_sync_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSyncGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The first missing view in this order ends the block; for example, a layout lacking both
      // the cancel button and auto_sync_guide_tv3 reports only the cancel button's id.
      id = R.id.ai_auto_sync_guide_bottom_root;
      LinearLayout aiAutoSyncGuideBottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (aiAutoSyncGuideBottomRoot == null) {
        break missingId;
      }

      id = R.id.ai_auto_sync_guide_cancel_btn;
      PressTextView aiAutoSyncGuideCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiAutoSyncGuideCancelBtn == null) {
        break missingId;
      }

      id = R.id.ai_auto_sync_guide_guide_center;
      Space aiAutoSyncGuideGuideCenter = ViewBindings.findChildViewById(rootView, id);
      if (aiAutoSyncGuideGuideCenter == null) {
        break missingId;
      }

      id = R.id.ai_auto_sync_guide_guide_line;
      Space aiAutoSyncGuideGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (aiAutoSyncGuideGuideLine == null) {
        break missingId;
      }

      id = R.id.ai_auto_sync_guide_ok_btn;
      PressTextView aiAutoSyncGuideOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiAutoSyncGuideOkBtn == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_tv1;
      TextView autoSyncGuideTv1 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideTv1 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_tv2;
      TextView autoSyncGuideTv2 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideTv2 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_tv3;
      TextView autoSyncGuideTv3 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideTv3 == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_tv4;
      TextView autoSyncGuideTv4 = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideTv4 == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeeded; the cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new AutoSyncGuideBinding((ConstraintLayout) rootView, aiAutoSyncGuideBottomRoot,
          aiAutoSyncGuideCancelBtn, aiAutoSyncGuideGuideCenter, aiAutoSyncGuideGuideLine,
          aiAutoSyncGuideOkBtn, autoSyncGuideTv1, autoSyncGuideTv2, autoSyncGuideTv3,
          autoSyncGuideTv4);
    }
    // Converts the id of the failed lookup into its full resource name, which the exception text
    // appends after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

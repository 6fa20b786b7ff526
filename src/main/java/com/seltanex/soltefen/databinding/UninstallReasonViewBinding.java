/*
 * Inflates or wraps the uninstall_reason_view layout and holds its root plus eleven required child
 * views in final fields, so callers reach each view through a field instead of repeated lookups.
 * Both inflate overloads end in bind, the only place where views are resolved. bind either finds
 * every required child and builds the object through the private constructor, or throws before any
 * instance exists. The root ConstraintLayout is held twice: privately as rootView for getRoot, and
 * publicly as feedback4UninstallReason. Both fields point to the same view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class UninstallReasonViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as feedback4UninstallReason, so changes through either
   * field affect one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind does not look this up as a child; it fills this field by casting the root view itself.
   */
  @NonNull
  public final ConstraintLayout feedback4UninstallReason;

  /**
   * The only child typed as plain TextView; the ten numbered fields below are PressTextView.
   */
  @NonNull
  public final TextView feedbackUninstallTitleReason;

  /**
   * The ten numbered PressTextView fields run from 1 to 10, and bind treats each of them as
   * required.
   */
  @NonNull
  public final PressTextView feedbackUninstallTitleReason1;

  @NonNull
  public final PressTextView feedbackUninstallTitleReason10;

  @NonNull
  public final PressTextView feedbackUninstallTitleReason2;

  @NonNull
  public final PressTextView feedbackUninstallTitleReason3;

  @NonNull
  public final PressTextView feedbackUninstallTitleReason4;

  @NonNull
  public final PressTextView feedbackUninstallTitleReason5;

  @NonNull
  public final PressTextView feedbackUninstallTitleReason6;

  @NonNull
  public final PressTextView feedbackUninstallTitleReason7;

  @NonNull
  public final PressTextView feedbackUninstallTitleReason8;

  @NonNull
  public final PressTextView feedbackUninstallTitleReason9;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private UninstallReasonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout feedback4UninstallReason,
      @NonNull TextView feedbackUninstallTitleReason,
      @NonNull PressTextView feedbackUninstallTitleReason1,
      @NonNull PressTextView feedbackUninstallTitleReason10,
      @NonNull PressTextView feedbackUninstallTitleReason2,
      @NonNull PressTextView feedbackUninstallTitleReason3,
      @NonNull PressTextView feedbackUninstallTitleReason4,
      @NonNull PressTextView feedbackUninstallTitleReason5,
      @NonNull PressTextView feedbackUninstallTitleReason6,
      @NonNull PressTextView feedbackUninstallTitleReason7,
      @NonNull PressTextView feedbackUninstallTitleReason8,
      @NonNull PressTextView feedbackUninstallTitleReason9) {
    this.rootView = rootView;
    this.feedback4UninstallReason = feedback4UninstallReason;
    this.feedbackUninstallTitleReason = feedbackUninstallTitleReason;
    this.feedbackUninstallTitleReason1 = feedbackUninstallTitleReason1;
    this.feedbackUninstallTitleReason10 = feedbackUninstallTitleReason10;
    this.feedbackUninstallTitleReason2 = feedbackUninstallTitleReason2;
    this.feedbackUninstallTitleReason3 = feedbackUninstallTitleReason3;
    this.feedbackUninstallTitleReason4 = feedbackUninstallTitleReason4;
    this.feedbackUninstallTitleReason5 = feedbackUninstallTitleReason5;
    this.feedbackUninstallTitleReason6 = feedbackUninstallTitleReason6;
    this.feedbackUninstallTitleReason7 = feedbackUninstallTitleReason7;
    this.feedbackUninstallTitleReason8 = feedbackUninstallTitleReason8;
    this.feedbackUninstallTitleReason9 = feedbackUninstallTitleReason9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UninstallReasonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UninstallReasonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs in order to cast it. The parent still supplies layout params, and attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.uninstall_reason_view, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UninstallReasonViewBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the passed view is not a ConstraintLayout, for example a root
    // from a different layout.
    ConstraintLayout root = (ConstraintLayout) rootView;

    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // first view not found; the error message is built from it.
    int id;
    missingId: {
      // Taken by cast because findChildViewById searches only the children of rootView and would
      // never match the root itself.
      ConstraintLayout feedback4UninstallReason = (ConstraintLayout) rootView;

      id = R.id.feedback_uninstall_title_reason;
      TextView feedbackUninstallTitleReason = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason == null) {
        break missingId;
      }

      // Lookups run in the order reason, reason1, reason10, reason2 and so on, and the block exits
      // at the first miss. If reason10 and reason3 are both absent, the error therefore names
      // reason10.
      id = R.id.feedback_uninstall_title_reason1;
      PressTextView feedbackUninstallTitleReason1 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason1 == null) {
        break missingId;
      }

      id = R.id.feedback_uninstall_title_reason10;
      PressTextView feedbackUninstallTitleReason10 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason10 == null) {
        break missingId;
      }

      id = R.id.feedback_uninstall_title_reason2;
      PressTextView feedbackUninstallTitleReason2 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason2 == null) {
        break missingId;
      }

      id = R.id.feedback_uninstall_title_reason3;
      PressTextView feedbackUninstallTitleReason3 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason3 == null) {
        break missingId;
      }

      id = R.id.feedback_uninstall_title_reason4;
      PressTextView feedbackUninstallTitleReason4 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason4 == null) {
        break missingId;
      }

      id = R.id.feedback_uninstall_title_reason5;
      PressTextView feedbackUninstallTitleReason5 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason5 == null) {
        break missingId;
      }

      id = R.id.feedback_uninstall_title_reason6;
      PressTextView feedbackUninstallTitleReason6 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason6 == null) {
        break missingId;
      }

      id = R.id.feedback_uninstall_title_reason7;
      PressTextView feedbackUninstallTitleReason7 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason7 == null) {
        break missingId;
      }

      id = R.id.feedback_uninstall_title_reason8;
      PressTextView feedbackUninstallTitleReason8 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason8 == null) {
        break missingId;
      }

      id = R.id.feedback_uninstall_title_reason9;
      PressTextView feedbackUninstallTitleReason9 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUninstallTitleReason9 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new UninstallReasonViewBinding(root, feedback4UninstallReason,
          feedbackUninstallTitleReason, feedbackUninstallTitleReason1,
          feedbackUninstallTitleReason10, feedbackUninstallTitleReason2,
          feedbackUninstallTitleReason3, feedbackUninstallTitleReason4,
          feedbackUninstallTitleReason5, feedbackUninstallTitleReason6,
          feedbackUninstallTitleReason7, feedbackUninstallTitleReason8,
          feedbackUninstallTitleReason9);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception, never as a partial binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

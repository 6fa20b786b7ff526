/*
 * Wraps the delete-account layout in an object that holds typed, non-null references to its root
 * scroll view and seven child views. Callers get an instance from inflate, which inflates the
 * layout and passes the result to bind, or they call bind themselves on a view tree they already
 * have. bind looks up each child by id and constructs the holder only after every lookup has
 * succeeded. The instance holds only these final references, so it describes exactly the view tree
 * it was bound to.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.bl.BLSpinner;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PressTextView btnDelete;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final BLSpinner spinnerReason;

  @NonNull
  public final TextView tvDeleteReasonTip;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvHelloContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityDeleteAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull PressTextView btnDelete, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout clRoot, @NonNull BLSpinner spinnerReason,
      @NonNull TextView tvDeleteReasonTip, @NonNull TextView tvHello,
      @NonNull TextView tvHelloContent) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.checkBox = checkBox;
    this.clRoot = clRoot;
    this.spinnerReason = spinnerReason;
    this.tvDeleteReasonTip = tvDeleteReasonTip;
    this.tvHello = tvHello;
    this.tvHelloContent = tvHelloContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that inflate returns the layout root and not the parent, while a
    // non-null parent still supplies the root's layout parameters. When attachToParent is true,
    // the root is added by hand below, and a null parent then makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. When a lookup fails and control breaks out of the
    // block, id still names the view that was missing. The checks run in a fixed order, so if both
    // btn_delete and check_box are missing, only btn_delete is reported.
    missingId: {
      id = R.id.btn_delete;
      PressTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.spinner_reason;
      BLSpinner spinnerReason = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReason == null) {
        break missingId;
      }

      id = R.id.tv_delete_reason_tip;
      TextView tvDeleteReasonTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteReasonTip == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_hello_content;
      TextView tvHelloContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHelloContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the bound view to be a
      // NestedScrollView; any other root type fails with a ClassCastException.
      return new ActivityDeleteAccountBinding((NestedScrollView) rootView, btnDelete, checkBox,
          clRoot, spinnerReason, tvDeleteReasonTip, tvHello, tvHelloContent);
    }
    // Turns the numeric id into its resource name so that the exception message says which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the two text views of a small layout under a ConstraintLayout root. inflate creates the
 * layout, then bind finds both children and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView mSubTitleTV;

  @NonNull
  public final TextView mTitleTV;

  public DualTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mSubTitleTV,
      @NonNull TextView mTitleTV) {
    this.rootView = rootView;
    this.mSubTitleTV = mSubTitleTV;
    this.mTitleTV = mTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. Inflating with attach false and adding by
   * hand keeps the returned view the layout root, not the parent.
   */
  @NonNull
  public static DualTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559220, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualTextBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      // Both lookups use literal ids; mSubTitleTV is checked first, so if both views are absent
      // only its name appears in the exception.
      id = 2131362729;
      TextView mSubTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (mSubTitleTV == null) {
        break missingId;
      }

      id = 2131363063;
      TextView mTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (mTitleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and only after
      // both children were found.
      return new DualTextBinding((ConstraintLayout) rootView, mSubTitleTV, mTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

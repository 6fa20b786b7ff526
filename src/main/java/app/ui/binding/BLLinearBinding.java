/*
 * Holds typed references to the two PressTextView buttons and the divider of one layout, so
 * callers reach them without repeated lookups. inflate builds the view tree from a fixed layout
 * resource and hands it to bind. bind finds each required child and builds the holder, and it can
 * also be called on a tree inflated elsewhere. All fields are final and set once in the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLLinearLayout;

public final class BLLinearBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final PressTextView leftButton;

  @NonNull
  public final PressTextView rightButton;

  public BLLinearBinding(@NonNull BLLinearLayout rootView, @NonNull PressTextView leftButton,
      @NonNull PressTextView rightButton, @NonNull View dividerView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BLLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters for that parent type; the root
    // is not attached here, and the flag below decides that.
    View root = inflater.inflate(2131558756, parent, false);
    // A true flag needs a non-null parent, even though the parameter is marked nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BLLinearBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left set for the error below.
    int id;
    // Children are checked in a fixed order and only the first missing one is reported; if both
    // buttons are absent, the error names the left button's id.
    missingId: {
      id = 2131362414;
      PressTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = 2131362471;
      PressTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = 2131365242;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root itself must be a BLLinearLayout, or this cast throws ClassCastException.
      return new BLLinearBinding((BLLinearLayout) rootView, leftButton, rightButton, dividerView);
    }
    // getResourceName turns the numeric id back into its resource name so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

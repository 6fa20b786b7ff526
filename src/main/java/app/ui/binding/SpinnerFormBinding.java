/*
 * Binds a layout whose root is a NestedScrollView to seven child views, including a CheckBox, a
 * BLSpinner, an inner ConstraintLayout and three TextViews. The inflate overloads build the tree
 * unattached and pass its root to bind. bind resolves the children in a fixed order, and the first
 * missing one ends it with a NullPointerException naming that id. The result only holds the
 * references.
 */
package app.ui.binding;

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

import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.bl.BLSpinner;

public final class SpinnerFormBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a NestedScrollView, and getRoot returns that type.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final PressTextView pressText;

  @NonNull
  public final CheckBox checkBox;

  /**
   * An inner ConstraintLayout found by id below the scroll view root; it is not the root itself.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final BLSpinner spinner;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  public SpinnerFormBinding(@NonNull NestedScrollView rootView, @NonNull PressTextView pressText,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout layout, @NonNull BLSpinner spinner,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.pressText = pressText;
    this.checkBox = checkBox;
    this.layout = layout;
    this.spinner = spinner;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind must
    // get.
    View root = inflater.inflate(2131558480, parent, false);
    // With attachToParent true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before it runs, so id always holds the view that was being
      // searched for when a break happens.
      id = 2131362537;
      PressTextView pressText = ViewBindings.findChildViewById(rootView, id);
      if (pressText == null) {
        break missingId;
      }

      id = 2131362766;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362862;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131365486;
      BLSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The three TextViews are looked up in this order; if more than one is missing, the message
      // names only the first of them.
      id = 2131366010;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131366040;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131366041;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView, or this cast throws ClassCastException after every
      // lookup has succeeded.
      return new SpinnerFormBinding((NestedScrollView) rootView, pressText, checkBox, layout,
          spinner, textView, textView2, textView3);
    }
    // Reached only through a break, so id here is always the id of a view that wasn't found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

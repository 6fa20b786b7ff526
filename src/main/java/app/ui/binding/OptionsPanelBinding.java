/*
 * Binds a title, a subtitle and four check boxes in a LinearLayout-rooted panel. Two inflate
 * overloads exist: the one-argument form inflates with no parent and no attaching, and the
 * three-argument form attaches only when asked. Both end in bind, which resolves the six children
 * in order and builds the holder, or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionsPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox optionFour;

  @NonNull
  public final CheckBox optionOne;

  @NonNull
  public final CheckBox optionThree;

  @NonNull
  public final CheckBox optionTwo;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameters follow bind's lookup order: subtitle, title, then the check boxes as four, one,
   * three, two.
   */
  public OptionsPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull CheckBox optionFour, @NonNull CheckBox optionOne,
      @NonNull CheckBox optionThree, @NonNull CheckBox optionTwo) {
    this.rootView = rootView;
    this.optionFour = optionFour;
    this.optionOne = optionOne;
    this.optionThree = optionThree;
    this.optionTwo = optionTwo;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes get no parent to apply to. Because the
    // flag is false, the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to shape the root's layout parameters; attaching is handled
    // separately.
    View root = inflater.inflate(2131558735, parent, false);
    // true with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsPanelBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left set for the error below.
    int id;
    // The check boxes are looked up by ascending id, which puts optionFour before optionOne. A
    // layout lacking both reports optionFour's id.
    missingId: {
      id = 2131362514;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362599;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365155;
      // Each CheckBox lookup infers its type from the variable, so a view with this id of another
      // class throws ClassCastException here.
      CheckBox optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = 2131365156;
      CheckBox optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = 2131365157;
      CheckBox optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = 2131365158;
      CheckBox optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new OptionsPanelBinding((LinearLayout) rootView, subtitleText, titleText, optionFour,
          optionOne, optionThree, optionTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

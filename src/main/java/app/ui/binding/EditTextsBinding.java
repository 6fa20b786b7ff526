/*
 * Gives typed access to the five child views of the edit_texts layout: a pressable text view, two
 * BLEditText fields and two labels. inflate builds the tree and passes it to bind, which looks the
 * children up by id. bind stops at the first missing child and reports it by resource name;
 * otherwise it wraps the children together with the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLEditText;

public final class EditTextsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final PressTextView pressText;

  public final BLEditText editFirst;

  public final BLEditText editSecond;

  public final TextView labelFirst;

  public final TextView labelSecond;

  /**
   * Keeps each reference as given; bind is the path that ensures none is null.
   */
  public EditTextsBinding(ConstraintLayout rootView, PressTextView pressText,
      BLEditText editFirst, BLEditText editSecond,
      TextView labelFirst, TextView labelSecond) {
    this.rootView = rootView;
    this.pressText = pressText;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and is attached
   * nowhere.
   */
  public static EditTextsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditTextsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditTextsBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run press_text, edit_first, edit_second, label_first, label_second; a null at any
    // step breaks to the throw, so later ids are not checked.
    missingId: {
      id = R.id.press_text;
      PressTextView pressText = ViewBindings.findChildViewById(rootView, id);
      if (pressText == null) {
        break missingId;
      }

      id = R.id.edit_first;
      BLEditText editFirst = ViewBindings.findChildViewById(rootView, id);
      if (editFirst == null) {
        break missingId;
      }

      id = R.id.edit_second;
      BLEditText editSecond = ViewBindings.findChildViewById(rootView, id);
      if (editSecond == null) {
        break missingId;
      }

      id = R.id.label_first;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      // The root cast runs after all five children are found and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new EditTextsBinding((ConstraintLayout) rootView, pressText, editFirst, editSecond,
          labelFirst, labelSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds references to an EditText, a PressTextView and a TextView that sit under a
 * ConstraintLayout root. inflate builds the layout and hands its root to bind. bind finds each
 * child by id in turn, and the first id it can't find ends the binding with a
 * NullPointerException. Nothing is kept beyond the final fields, which the constructor sets once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressTextView;

public final class EditTextFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final PressTextView pressText;

  @NonNull
  public final TextView textView;

  public EditTextFormBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull PressTextView pressText, @NonNull TextView textView) {
    this.rootView = rootView;
    this.editText = editText;
    this.pressText = pressText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, which bind and getRoot need, even when
    // that root is then added to parent.
    View root = inflater.inflate(2131559226, parent, false);
    // When this is true, a null parent makes the next call throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131363196;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131364512;
      PressTextView pressText = ViewBindings.findChildViewById(rootView, id);
      if (pressText == null) {
        break missingId;
      }

      id = 2131365783;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all the lookups have passed.
      return new EditTextFormBinding((ConstraintLayout) rootView, editText, pressText, textView);
    }
    // Only the first missing id is reported, because no later view is checked once a lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

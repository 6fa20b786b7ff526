/*
 * Binds the title, message, cancel button and confirm button of a ConstraintLayout-rooted layout.
 * inflate builds the tree from a fixed layout resource and optionally adds it to a parent, then
 * calls bind. bind looks up each child by id and returns one holder whose fields never change. The
 * first two ids come from the generated R class and the rest are literal values; the lookup
 * resolves both kinds the same way.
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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PressTextView cancelButton;

  @NonNull
  public final PressTextView confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  public DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView cancelButton, @NonNull PressTextView confirmButton,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without being attached, so its layout parameters come
    // from the parent's type. It is attached next only if asked.
    View root = inflater.inflate(2131559229, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left set for the error below.
    int id;
    // The order is cancel, confirm, message, title. The first absent child ends the search, so a
    // layout lacking both the message and the title reports only the message.
    missingId: {
      id = R.id.cancel_button;
      PressTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.seltanex.soltefen.R.id.confirm_button;
      PressTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131362952;
      // The variable's declared type drives the generic lookup; a matching view of another class
      // throws ClassCastException at this assignment.
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131365783;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Any root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogConfirmBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          messageText, titleText);
    }
    // The id left by the failed lookup is mapped back to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_reset_password_with_email layout: a FrameLayout root holding
 * a PressTextView btnSend, an EditText editEmail, a TextView email and two LinearLayouts,
 * layoutDone and layoutInput. inflate builds the tree and passes its root to bind. bind checks the
 * five children in that order, returns a binding only when every one is found, and otherwise
 * throws naming the first missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class FragmentResetPasswordWithEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressTextView btnSend;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout layoutDone;

  @NonNull
  public final LinearLayout layoutInput;

  private FragmentResetPasswordWithEmailBinding(@NonNull FrameLayout rootView,
      @NonNull PressTextView btnSend, @NonNull EditText editEmail, @NonNull TextView email,
      @NonNull LinearLayout layoutDone, @NonNull LinearLayout layoutInput) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editEmail = editEmail;
    this.email = email;
    this.layoutDone = layoutDone;
    this.layoutInput = layoutInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; callers add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching during inflation; parent, if given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_reset_password_with_email, parent, false);
    // Calling with true and a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordWithEmailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookup order fixes which id is reported: with both edit_email and layout_done absent, the
    // break after edit_email fires first, so only edit_email appears in the message.
    missingId: {
      id = R.id.btn_send;
      PressTextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.email;
      // Both email and edit_email are required, so a layout with only the EditText still fails
      // here.
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.layout_done;
      LinearLayout layoutDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutDone == null) {
        break missingId;
      }

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentResetPasswordWithEmailBinding((FrameLayout) rootView, btnSend, editEmail,
          email, layoutDone, layoutInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

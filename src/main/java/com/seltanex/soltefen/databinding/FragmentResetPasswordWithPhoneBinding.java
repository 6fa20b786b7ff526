/*
 * Gives typed access to the fragment_reset_password_with_phone layout. Its FrameLayout root holds
 * a PressTextView btnSubmit, three EditTexts for code, password and phone, a FrameLayout
 * layoutDone and a ScrollView layoutInput. It also holds a second PressTextView
 * sendVerificationCode, a TextView tvAreaCode and a View vDevide. inflate builds the tree and
 * hands its root to bind, which finds the nine children in order and returns a binding only if all
 * exist, otherwise throwing with the first missing id's resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class FragmentResetPasswordWithPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressTextView btnSubmit;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final FrameLayout layoutDone;

  @NonNull
  public final ScrollView layoutInput;

  @NonNull
  public final PressTextView sendVerificationCode;

  @NonNull
  public final TextView tvAreaCode;

  /**
   * Declared as plain View, so this id may belong to any widget class.
   */
  @NonNull
  public final View vDevide;

  private FragmentResetPasswordWithPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull PressTextView btnSubmit, @NonNull EditText editCode, @NonNull EditText editPassword,
      @NonNull EditText editPhone, @NonNull FrameLayout layoutDone, @NonNull ScrollView layoutInput,
      @NonNull PressTextView sendVerificationCode, @NonNull TextView tvAreaCode,
      @NonNull View vDevide) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.editCode = editCode;
    this.editPassword = editPassword;
    this.editPhone = editPhone;
    this.layoutDone = layoutDone;
    this.layoutInput = layoutInput;
    this.sendVerificationCode = sendVerificationCode;
    this.tvAreaCode = tvAreaCode;
    this.vDevide = vDevide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordWithPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result; the caller owns adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordWithPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflation from attaching, leaving the attach decision to the flag check below.
    View root = inflater.inflate(R.layout.fragment_reset_password_with_phone, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordWithPhoneBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Nine lookups run in order and the first failure breaks out; for instance, if only v_devide
    // is missing, eight lookups pass and id ends as R.id.v_devide.
    missingId: {
      id = R.id.btn_submit;
      PressTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.layout_done;
      // layout_done is fetched as a FrameLayout here, whereas layout_input below is a ScrollView;
      // each must match the class in the layout or the implicit cast throws ClassCastException.
      FrameLayout layoutDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutDone == null) {
        break missingId;
      }

      id = R.id.layout_input;
      ScrollView layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.send_verification_code;
      PressTextView sendVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (sendVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.v_devide;
      View vDevide = ViewBindings.findChildViewById(rootView, id);
      if (vDevide == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast demands a FrameLayout root.
      return new FragmentResetPasswordWithPhoneBinding((FrameLayout) rootView, btnSubmit,
          editCode, editPassword, editPhone, layoutDone, layoutInput, sendVerificationCode,
          tvAreaCode, vDevide);
    }
    // getResourceName gives the full name, such as package:id/v_devide, which is appended to the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the member_phone_add_dialog layout. inflate builds the tree and hands its FrameLayout root
 * to bind, which finds four required child views by id and stores them, with the root, in final
 * fields. The root is stored twice, as rootView and as memeberPhoneDialogRoot, and both refer to
 * the same object. A missing view makes bind throw a NullPointerException that names the first
 * absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class MemberPhoneAddDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText memberPhoneAddDialogPhone;

  /**
   * Declared as the app's PressTextView type, so the lookup result is checked against that type on
   * assignment. If a different class sits under this id, bind fails with ClassCastException.
   */
  @NonNull
  public final PressTextView memberPhoneAddDialogPhoneBtn;

  @NonNull
  public final TextView memberPhoneAddDialogPhoneCode;

  /**
   * The same object as rootView, taken by casting the root rather than by a lookup.
   */
  @NonNull
  public final FrameLayout memeberPhoneDialogRoot;

  @NonNull
  public final CardView memeberPhoneInputDialog;

  private MemberPhoneAddDialogBinding(@NonNull FrameLayout rootView,
      @NonNull EditText memberPhoneAddDialogPhone,
      @NonNull PressTextView memberPhoneAddDialogPhoneBtn,
      @NonNull TextView memberPhoneAddDialogPhoneCode, @NonNull FrameLayout memeberPhoneDialogRoot,
      @NonNull CardView memeberPhoneInputDialog) {
    this.rootView = rootView;
    this.memberPhoneAddDialogPhone = memberPhoneAddDialogPhone;
    this.memberPhoneAddDialogPhoneBtn = memberPhoneAddDialogPhoneBtn;
    this.memberPhoneAddDialogPhoneCode = memberPhoneAddDialogPhoneCode;
    this.memeberPhoneDialogRoot = memeberPhoneDialogRoot;
    this.memeberPhoneInputDialog = memeberPhoneInputDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberPhoneAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberPhoneAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, and the root is attached by hand below.
    // parent is used only to build the root's LayoutParams, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.member_phone_add_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberPhoneAddDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member_phone_add_dialog_phone;
      EditText memberPhoneAddDialogPhone = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneAddDialogPhone == null) {
        break missingId;
      }

      id = R.id.member_phone_add_dialog_phone_btn;
      PressTextView memberPhoneAddDialogPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneAddDialogPhoneBtn == null) {
        break missingId;
      }

      id = R.id.member_phone_add_dialog_phone_code;
      TextView memberPhoneAddDialogPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneAddDialogPhoneCode == null) {
        break missingId;
      }

      // The child lookup searches only below rootView and never matches rootView itself, so the
      // root is taken directly by cast. The cast throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout memeberPhoneDialogRoot = (FrameLayout) rootView;

      id = R.id.memeber_phone_input_dialog;
      CardView memeberPhoneInputDialog = ViewBindings.findChildViewById(rootView, id);
      if (memeberPhoneInputDialog == null) {
        break missingId;
      }

      return new MemberPhoneAddDialogBinding((FrameLayout) rootView, memberPhoneAddDialogPhone,
          memberPhoneAddDialogPhoneBtn, memberPhoneAddDialogPhoneCode, memeberPhoneDialogRoot,
          memeberPhoneInputDialog);
    }
    // Reached only after a break, when id holds the first required id that the lookup failed to
    // find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

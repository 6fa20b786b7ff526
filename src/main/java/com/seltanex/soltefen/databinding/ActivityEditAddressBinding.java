/*
 * Binds the edit-address form: three text inputs, a prefecture text view and delete and save
 * controls under a FrameLayout root. inflate builds the tree and bind resolves all six children by
 * id. No binding is created unless every child is present; otherwise bind throws with the first
 * missing id's name.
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

public final class ActivityEditAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText address;

  /**
   * Typed as layouts rather than buttons: delete is a LinearLayout and save is a FrameLayout.
   */
  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final FrameLayout btnSave;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  /**
   * A TextView, not an EditText like address, name and phone.
   */
  @NonNull
  public final TextView prefecture;

  private ActivityEditAddressBinding(@NonNull FrameLayout rootView, @NonNull EditText address,
      @NonNull LinearLayout btnDelete, @NonNull FrameLayout btnSave, @NonNull EditText name,
      @NonNull EditText phone, @NonNull TextView prefecture) {
    this.rootView = rootView;
    this.address = address;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.name = name;
    this.phone = phone;
    this.prefecture = prefecture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is left to the check below; attachToParent
    // set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Six lookups in id-name order, each exiting at the first null: with name and phone both
    // missing, only name is reported.
    missingId: {
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      FrameLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.prefecture;
      TextView prefecture = ViewBindings.findChildViewById(rootView, id);
      if (prefecture == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new ActivityEditAddressBinding((FrameLayout) rootView, address, btnDelete, btnSave,
          name, phone, prefecture);
    }
    // The thrown message ends with the resource name of the failed id, such as package:id/name,
    // rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

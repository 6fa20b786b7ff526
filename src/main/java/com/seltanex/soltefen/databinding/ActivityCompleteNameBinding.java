/*
 * Exposes the complete-name layout's clear button and BLEditText as fields, with a LinearLayout
 * root from getRoot. The static inflate methods load R.layout.activity_complete_name and route it
 * through bind. bind looks up btn_clear_all and then et_name, and throws when either is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLEditText;

public final class ActivityCompleteNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearAll;

  @NonNull
  public final BLEditText etName;

  private ActivityCompleteNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearAll, @NonNull BLEditText etName) {
    this.rootView = rootView;
    this.btnClearAll = btnClearAll;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result stands alone until the
    // caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_complete_name, parent, false);
    // Needs a non-null parent when true, since addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btn_clear_all is found but et_name is not, id is R.id.et_name at the break, and the
    // thrown message names et_name.
    missingId: {
      id = R.id.btn_clear_all;
      ImageView btnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.et_name;
      BLEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      return new ActivityCompleteNameBinding((LinearLayout) rootView, btnClearAll, etName);
    }
    // Turns the int id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

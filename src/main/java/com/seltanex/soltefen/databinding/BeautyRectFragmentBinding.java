package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLTextView;

public final class BeautyRectFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLTextView btn11;

  @NonNull
  public final BLTextView btn169;

  @NonNull
  public final BLTextView btn43;

  @NonNull
  public final BLTextView btnFlipPhoto;

  @NonNull
  public final BLTextView btnOriginal;

  @NonNull
  public final BLTextView btnRotatePhoto;

  private BeautyRectFragmentBinding(@NonNull LinearLayout rootView, @NonNull BLTextView btn11,
      @NonNull BLTextView btn169, @NonNull BLTextView btn43, @NonNull BLTextView btnFlipPhoto,
      @NonNull BLTextView btnOriginal, @NonNull BLTextView btnRotatePhoto) {
    this.rootView = rootView;
    this.btn11 = btn11;
    this.btn169 = btn169;
    this.btn43 = btn43;
    this.btnFlipPhoto = btnFlipPhoto;
    this.btnOriginal = btnOriginal;
    this.btnRotatePhoto = btnRotatePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyRectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyRectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout params; the manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.beauty_rect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautyRectFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the labeled block is left at the first null, so only that
      // one id is reported even if later buttons are also missing. Example: if btn16_9 and
      // btnRotatePhoto are both absent, id ends as btn16_9.
      BLTextView btn1_1 = ViewBindings.findChildViewById(rootView, R.id.btn1_1);
      if (btn1_1 == null) {
        id = R.id.btn1_1;
        break missingId;
      }

      BLTextView btn16_9 = ViewBindings.findChildViewById(rootView, R.id.btn16_9);
      if (btn16_9 == null) {
        id = R.id.btn16_9;
        break missingId;
      }

      BLTextView btn4_3 = ViewBindings.findChildViewById(rootView, R.id.btn4_3);
      if (btn4_3 == null) {
        id = R.id.btn4_3;
        break missingId;
      }

      BLTextView btnFlipPhoto = ViewBindings.findChildViewById(rootView, R.id.btnFlipPhoto);
      if (btnFlipPhoto == null) {
        id = R.id.btnFlipPhoto;
        break missingId;
      }

      BLTextView btnOriginal = ViewBindings.findChildViewById(rootView, R.id.btnOriginal);
      if (btnOriginal == null) {
        id = R.id.btnOriginal;
        break missingId;
      }

      BLTextView btnRotatePhoto = ViewBindings.findChildViewById(rootView, R.id.btnRotatePhoto);
      if (btnRotatePhoto == null) {
        id = R.id.btnRotatePhoto;
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException rather than the missing-id error.
      return new BeautyRectFragmentBinding((LinearLayout) rootView, btn1_1, btn16_9, btn4_3,
          btnFlipPhoto, btnOriginal, btnRotatePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

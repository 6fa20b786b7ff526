/*
 * Binds the upload_diary_activity layout: a LinearLayout root with twelve required children. These
 * are two PressTextView buttons, three ImageViews, a THHorizontalProgressBar, two TextViews and
 * four plain View lines, vLine1 to vLine4. bind resolves them one by one in field order and exits
 * its labeled block at the first miss, then throws with that id's resource name. Only after all
 * twelve are found does it cast the root and call the private constructor. Both inflate overloads
 * end in bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

public final class UploadDiaryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView uploadDiaryDialogBtn1;

  @NonNull
  public final PressTextView uploadDiaryDialogDoneBtn;

  @NonNull
  public final ImageView uploadDiaryDialogDoneIcon;

  @NonNull
  public final ImageView uploadDiaryDialogIcon;

  @NonNull
  public final ImageView uploadDiaryDialogIcon2;

  /**
   * The lookup in bind is cast to THHorizontalProgressBar, so a view of another class under
   * upload_diary_dialog_pb throws ClassCastException there.
   */
  @NonNull
  public final THHorizontalProgressBar uploadDiaryDialogPb;

  @NonNull
  public final TextView uploadDiaryDialogStateTipsTV;

  @NonNull
  public final TextView uploadDiaryDialogStateTitleTV;

  /**
   * vLine1 to vLine4 are typed as plain View; bind only requires that a view with each id exists.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  /**
   * Three ImageView and two TextView parameters sit side by side, so swapping two of them at the
   * call in bind still compiles but binds the wrong views; keep the order matched to the fields.
   */
  private UploadDiaryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView uploadDiaryDialogBtn1, @NonNull PressTextView uploadDiaryDialogDoneBtn,
      @NonNull ImageView uploadDiaryDialogDoneIcon, @NonNull ImageView uploadDiaryDialogIcon,
      @NonNull ImageView uploadDiaryDialogIcon2,
      @NonNull THHorizontalProgressBar uploadDiaryDialogPb,
      @NonNull TextView uploadDiaryDialogStateTipsTV,
      @NonNull TextView uploadDiaryDialogStateTitleTV, @NonNull View vLine1, @NonNull View vLine2,
      @NonNull View vLine3, @NonNull View vLine4) {
    this.rootView = rootView;
    this.uploadDiaryDialogBtn1 = uploadDiaryDialogBtn1;
    this.uploadDiaryDialogDoneBtn = uploadDiaryDialogDoneBtn;
    this.uploadDiaryDialogDoneIcon = uploadDiaryDialogDoneIcon;
    this.uploadDiaryDialogIcon = uploadDiaryDialogIcon;
    this.uploadDiaryDialogIcon2 = uploadDiaryDialogIcon2;
    this.uploadDiaryDialogPb = uploadDiaryDialogPb;
    this.uploadDiaryDialogStateTipsTV = uploadDiaryDialogStateTipsTV;
    this.uploadDiaryDialogStateTitleTV = uploadDiaryDialogStateTitleTV;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadDiaryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadDiaryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the LinearLayout root that bind casts, not the parent; attaching
    // is explicit below and needs a non-null parent.
    View root = inflater.inflate(R.layout.upload_diary_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadDiaryActivityBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so that, after a break, it names the child that was not found.
    int id;
    missingId: {
      // Checked first, so if every child is missing the exception names upload_diary_dialog_btn1.
      id = R.id.upload_diary_dialog_btn1;
      PressTextView uploadDiaryDialogBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryDialogBtn1 == null) {
        break missingId;
      }

      id = R.id.upload_diary_dialog_doneBtn;
      PressTextView uploadDiaryDialogDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryDialogDoneBtn == null) {
        break missingId;
      }

      id = R.id.upload_diary_dialog_done_icon;
      ImageView uploadDiaryDialogDoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryDialogDoneIcon == null) {
        break missingId;
      }

      id = R.id.upload_diary_dialog_icon;
      ImageView uploadDiaryDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryDialogIcon == null) {
        break missingId;
      }

      id = R.id.upload_diary_dialog_icon2;
      ImageView uploadDiaryDialogIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryDialogIcon2 == null) {
        break missingId;
      }

      id = R.id.upload_diary_dialog_pb;
      THHorizontalProgressBar uploadDiaryDialogPb = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryDialogPb == null) {
        break missingId;
      }

      id = R.id.upload_diary_dialog_stateTipsTV;
      TextView uploadDiaryDialogStateTipsTV = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryDialogStateTipsTV == null) {
        break missingId;
      }

      id = R.id.upload_diary_dialog_stateTitleTV;
      TextView uploadDiaryDialogStateTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (uploadDiaryDialogStateTitleTV == null) {
        break missingId;
      }

      // The four line views are checked last, in order 1 to 4; a layout missing only v_line_3
      // fails with that id after the earlier ten lookups succeed.
      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line_3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.v_line_4;
      View vLine4 = ViewBindings.findChildViewById(rootView, id);
      if (vLine4 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views; the LinearLayout cast can
      // still throw ClassCastException for a root of another type.
      return new UploadDiaryActivityBinding((LinearLayout) rootView, uploadDiaryDialogBtn1,
          uploadDiaryDialogDoneBtn, uploadDiaryDialogDoneIcon, uploadDiaryDialogIcon,
          uploadDiaryDialogIcon2, uploadDiaryDialogPb, uploadDiaryDialogStateTipsTV,
          uploadDiaryDialogStateTitleTV, vLine1, vLine2, vLine3, vLine4);
    }
    // getResourceName converts the stored id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the baby-selection confirm dialog layout, exposing its two images, its title, content and
 * date text, three pressable buttons and a plain view as typed fields. Both inflate overloads end
 * in bind, which resolves nine children by id in a fixed order. bind builds the binding only when
 * every one of them is present. If any is absent, bind stops at the first one and throws a
 * NullPointerException carrying that view's full resource name. The constructor is private, so
 * bind is the only path that creates a binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class VipSelectBabyConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a plain View, so a view of any class under that id satisfies bind, and callers
   * that need a subclass must cast it.
   */
  @NonNull
  public final View textView8;

  @NonNull
  public final ImageView vipSelectBabyConfirmDialogAvatarIv;

  /**
   * The three PressTextView buttons (cancel, confirm and ok) are held as separate fields, and bind
   * checks cancel before confirm and confirm before ok.
   */
  @NonNull
  public final PressTextView vipSelectBabyConfirmDialogCancelBtn;

  @NonNull
  public final PressTextView vipSelectBabyConfirmDialogConfirmBtn;

  @NonNull
  public final TextView vipSelectBabyConfirmDialogContentTv;

  @NonNull
  public final TextView vipSelectBabyConfirmDialogDateTv;

  @NonNull
  public final PressTextView vipSelectBabyConfirmDialogOkBtn;

  @NonNull
  public final TextView vipSelectBabyConfirmDialogTitleTv;

  @NonNull
  public final ImageView vipSelectBabyConfirmDialogVipIv;

  /**
   * Called only from bind, with views that have already been checked non-null and the root passed
   * after its cast.
   */
  private VipSelectBabyConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View textView8, @NonNull ImageView vipSelectBabyConfirmDialogAvatarIv,
      @NonNull PressTextView vipSelectBabyConfirmDialogCancelBtn,
      @NonNull PressTextView vipSelectBabyConfirmDialogConfirmBtn,
      @NonNull TextView vipSelectBabyConfirmDialogContentTv,
      @NonNull TextView vipSelectBabyConfirmDialogDateTv,
      @NonNull PressTextView vipSelectBabyConfirmDialogOkBtn,
      @NonNull TextView vipSelectBabyConfirmDialogTitleTv,
      @NonNull ImageView vipSelectBabyConfirmDialogVipIv) {
    this.rootView = rootView;
    this.textView8 = textView8;
    this.vipSelectBabyConfirmDialogAvatarIv = vipSelectBabyConfirmDialogAvatarIv;
    this.vipSelectBabyConfirmDialogCancelBtn = vipSelectBabyConfirmDialogCancelBtn;
    this.vipSelectBabyConfirmDialogConfirmBtn = vipSelectBabyConfirmDialogConfirmBtn;
    this.vipSelectBabyConfirmDialogContentTv = vipSelectBabyConfirmDialogContentTv;
    this.vipSelectBabyConfirmDialogDateTv = vipSelectBabyConfirmDialogDateTv;
    this.vipSelectBabyConfirmDialogOkBtn = vipSelectBabyConfirmDialogOkBtn;
    this.vipSelectBabyConfirmDialogTitleTv = vipSelectBabyConfirmDialogTitleTv;
    this.vipSelectBabyConfirmDialogVipIv = vipSelectBabyConfirmDialogVipIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSelectBabyConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against a container,
    // and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSelectBabyConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind expects. The separate addView then attaches it when asked, and it needs a
    // non-null parent to do so.
    View root = inflater.inflate(R.layout.vip_select_baby_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSelectBabyConfirmDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if textView8 and the ok button are both
      // absent, the message names only textView8.
      id = R.id.textView8;
      View textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_confirm_dialog_avatar_iv;
      ImageView vipSelectBabyConfirmDialogAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyConfirmDialogAvatarIv == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_confirm_dialog_cancel_btn;
      PressTextView vipSelectBabyConfirmDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyConfirmDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_confirm_dialog_confirm_btn;
      PressTextView vipSelectBabyConfirmDialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyConfirmDialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_confirm_dialog_content_tv;
      TextView vipSelectBabyConfirmDialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyConfirmDialogContentTv == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_confirm_dialog_date_tv;
      TextView vipSelectBabyConfirmDialogDateTv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyConfirmDialogDateTv == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_confirm_dialog_ok_btn;
      PressTextView vipSelectBabyConfirmDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyConfirmDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_confirm_dialog_title_tv;
      TextView vipSelectBabyConfirmDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyConfirmDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.vip_select_baby_confirm_dialog_vip_iv;
      ImageView vipSelectBabyConfirmDialogVipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipSelectBabyConfirmDialogVipIv == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all nine lookups have succeeded.
      return new VipSelectBabyConfirmDialogBinding((ConstraintLayout) rootView, textView8,
          vipSelectBabyConfirmDialogAvatarIv, vipSelectBabyConfirmDialogCancelBtn,
          vipSelectBabyConfirmDialogConfirmBtn, vipSelectBabyConfirmDialogContentTv,
          vipSelectBabyConfirmDialogDateTv, vipSelectBabyConfirmDialogOkBtn,
          vipSelectBabyConfirmDialogTitleTv, vipSelectBabyConfirmDialogVipIv);
    }
    // id keeps the value from the failed lookup, and that is the name put into the message; for
    // example, it is vip_select_baby_confirm_dialog_date_tv when only the date text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

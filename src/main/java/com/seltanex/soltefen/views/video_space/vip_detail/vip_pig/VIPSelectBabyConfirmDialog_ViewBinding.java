/*
 * Binds the views of a confirm dialog to fields of a VIPSelectBabyConfirmDialog and sends clicks
 * on its three buttons to the dialog's clickBtn method. The constructor looks up each view by id
 * in source and fails at once if one is missing or has the wrong type. The three button views are
 * also kept here so unbind can detach their listeners. unbind may run only once, because a second
 * call throws.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.vip_pig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class VIPSelectBabyConfirmDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind knows the bindings were
   * already cleared.
   */
  public VIPSelectBabyConfirmDialog target;

  /**
   * Held only so unbind can remove this button's listener; the dialog's own typed field is cleared
   * separately.
   */
  public View cancelBtnView;
  public View confirmBtnView;
  public View okBtnView;

  @UiThread
  public VIPSelectBabyConfirmDialog_ViewBinding(VIPSelectBabyConfirmDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // ImageView; the quoted text only names the field in that error.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.dialog_vip_select_baby_confirm_avatar, "field 'mAvatarIV'", ImageView.class);
    target.mVIPIV = Utils.findRequiredViewAsType(source, R.id.dialog_vip_select_baby_confirm_vip, "field 'mVIPIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.dialog_vip_select_baby_confirm_name, "field 'mNameTV'", TextView.class);
    target.mDateTV = Utils.findRequiredViewAsType(source, R.id.dialog_vip_select_baby_confirm_date, "field 'mDateTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.dialog_vip_select_baby_confirm_content, "field 'mContentTV'", TextView.class);
    // The buttons are first found as plain Views and then cast, so the same reference can both get
    // a listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.dialog_vip_select_baby_confirm_cancel_btn, "field 'mCancelBtn' and method 'clickBtn'");
    target.mCancelBtn = Utils.castView(view, R.id.dialog_vip_select_baby_confirm_cancel_btn, "field 'mCancelBtn'", TextView.class);
    cancelBtnView = view;
    // All three buttons call the same clickBtn, so clickBtn must tell them apart by the View it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_vip_select_baby_confirm_confirm_btn, "field 'mConfirmBtn' and method 'clickBtn'");
    target.mConfirmBtn = Utils.castView(view, R.id.dialog_vip_select_baby_confirm_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_vip_select_baby_confirm_ok_btn, "field 'mOKBtn' and method 'clickBtn'");
    target.mOKBtn = Utils.castView(view, R.id.dialog_vip_select_baby_confirm_ok_btn, "field 'mOKBtn'", TextView.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    VIPSelectBabyConfirmDialog target = this.target;
    // Guards against a second unbind, which would otherwise dereference already-cleared button
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mVIPIV = null;
    target.mNameTV = null;
    target.mDateTV = null;
    target.mContentTV = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;
    target.mOKBtn = null;

    // Clearing the listeners stops the button views from holding the anonymous listeners, each of
    // which captures target.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}

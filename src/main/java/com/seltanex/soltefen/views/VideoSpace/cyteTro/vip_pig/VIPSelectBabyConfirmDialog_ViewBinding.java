/*
 * Connects the dialog's view fields to views found by id in the inflated layout. It routes clicks
 * on the cancel, confirm and OK buttons to the dialog's clickBtn method. The three button views
 * are kept in fields so that unbind can remove their listeners. Unbind also clears every view
 * field on the dialog, and it is meant to be called only once.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class VIPSelectBabyConfirmDialog_ViewBinding implements Unbinder {
  private VIPSelectBabyConfirmDialog target;

  /**
   * Kept only so that unbind can detach this button's click listener.
   */
  private View cancelBtnView;

  private View confirmBtnView;

  private View okBtnView;

  public VIPSelectBabyConfirmDialog_ViewBinding(VIPSelectBabyConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so ButterKnife's Utils throws if the id is missing from the layout
    // or the view has a different type.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_confirm_dialog_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mVIPIV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_confirm_dialog_vip_iv, "field 'mVIPIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_confirm_dialog_title_tv, "field 'mNameTV'", TextView.class);
    target.mDateTV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_confirm_dialog_date_tv, "field 'mDateTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.vip_select_baby_confirm_dialog_content_tv, "field 'mContentTV'", TextView.class);
    // The same view serves as both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.vip_select_baby_confirm_dialog_cancel_btn, "field 'mCancelBtn' and method 'clickBtn'");
    target.mCancelBtn = Utils.castView(view, R.id.vip_select_baby_confirm_dialog_cancel_btn, "field 'mCancelBtn'", TextView.class);
    cancelBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap does not run clickBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_select_baby_confirm_dialog_confirm_btn, "field 'mConfirmBtn' and method 'clickBtn'");
    target.mConfirmBtn = Utils.castView(view, R.id.vip_select_baby_confirm_dialog_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_select_baby_confirm_dialog_ok_btn, "field 'mOKBtn' and method 'clickBtn'");
    target.mOKBtn = Utils.castView(view, R.id.vip_select_baby_confirm_dialog_ok_btn, "field 'mOKBtn'", TextView.class);
    okBtnView = view;
    // All three buttons share one handler, and clickBtn tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VIPSelectBabyConfirmDialog target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that, if anything below throws, a retry still fails fast instead
    // of partly repeating the work.
    this.target = null;

    target.mAvatarIV = null;
    target.mVIPIV = null;
    target.mNameTV = null;
    target.mDateTV = null;
    target.mContentTV = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;
    target.mOKBtn = null;

    // Removing the listeners breaks the link from the views back to the dialog through the
    // anonymous listeners, then the stored views are dropped.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}

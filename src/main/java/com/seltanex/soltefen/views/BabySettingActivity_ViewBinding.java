/*
 * Binds the views of a BabySettingActivity layout to that activity's fields, wires their click
 * handlers, and undoes both in unbind. The constructor looks up each view in the source view by
 * resource id through Utils, which fails with the given description if a required view is missing
 * or has the wrong type. Each view that takes clicks is also kept in a field of this binding so
 * unbind can detach its listener. The ID text calls copyBabyId; every other clickable view calls
 * the target's onHeaderCLick with the clicked view, so that method must tell them apart by id.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class BabySettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Kept so unbind can clear the target's fields; it is set to null by unbind, which is how a
   * second unbind call is detected.
   */
  private BabySettingActivity target;

  /**
   * Each of the following view fields holds one view that received a click listener, kept only so
   * unbind can remove that listener.
   */
  private View view2131296498;

  private View view2131296504;

  private View view2131296501;

  private View view2131296502;

  private View view2131296499;

  private View view2131297591;

  private View view2131296508;

  private View view2131296493;

  @UiThread
  public BabySettingActivity_ViewBinding(BabySettingActivity target) {
    // The activity's window decor view is the root that is searched, so every id must be found
    // inside the activity's own window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabySettingActivity_ViewBinding(final BabySettingActivity target, View source) {
    // The superclass binds its own views before this class binds the baby setting views.
    super(target, source);

    this.target = target;

    View view;
    target.mCrownIV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerCrownIV, "field 'mCrownIV'", ImageView.class);
    // The message names both the field and the method, so a missing view reports every binding
    // that needed it.
    view = Utils.findRequiredView(source, R.id.baby_setting_headerAvatarIV, "field 'mAvatarIV' and method 'onHeaderCLick'");
    target.mAvatarIV = Utils.castView(view, R.id.baby_setting_headerAvatarIV, "field 'mAvatarIV'", ImageView.class);
    view2131296498 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one was handled, so a quick
    // double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderCLick(p0);
      }
    });
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerNameTV, "field 'mNameTV'", TextView.class);
    target.mSexIV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerNameSexIV, "field 'mSexIV'", ImageView.class);
    target.mBirthdayTV = Utils.findRequiredViewAsType(source, R.id.baby_setting_headerBirthdayTV, "field 'mBirthdayTV'", TextView.class);
    // Tapping the ID text calls copyBabyId, which takes no view argument, unlike the header
    // handler.
    view = Utils.findRequiredView(source, R.id.baby_setting_headerIDTV, "field 'mIDTV' and method 'copyBabyId'");
    target.mIDTV = Utils.castView(view, R.id.baby_setting_headerIDTV, "field 'mIDTV'", TextView.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyBabyId();
      }
    });
    target.mFamilyBtn = Utils.findRequiredViewAsType(source, R.id.baby_setting_familyBtnTV, "field 'mFamilyBtn'", TextView.class);
    target.mFamilyIV1 = Utils.findRequiredViewAsType(source, R.id.baby_setting_familyBtnIV1, "field 'mFamilyIV1'", ImageView.class);
    target.mFamilyIV2 = Utils.findRequiredViewAsType(source, R.id.baby_setting_familyBtnIV2, "field 'mFamilyIV2'", ImageView.class);
    target.mFamilyIV3 = Utils.findRequiredViewAsType(source, R.id.baby_setting_familyBtnIV3, "field 'mFamilyIV3'", ImageView.class);
    target.mRecommendLL = Utils.findRequiredViewAsType(source, R.id.myInfo_setting_baby_recommendBtn, "field 'mRecommendLL'", LinearLayout.class);
    target.privacyBtn1 = Utils.findRequiredViewAsType(source, R.id.baby_setting_privateBtn, "field 'privacyBtn1'", LinearLayout.class);
    target.privacyBtn2 = Utils.findRequiredViewAsType(source, R.id.baby_setting_private2Btn, "field 'privacyBtn2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.baby_setting_headerChangeBGBtn, "field 'mChangeBGBtn' and method 'onHeaderCLick'");
    target.mChangeBGBtn = Utils.castView(view, R.id.baby_setting_headerChangeBGBtn, "field 'mChangeBGBtn'", TextView.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_setting_headerChangeAvatarBtn, "field 'mChangeAvatarBtn' and method 'onHeaderCLick'");
    target.mChangeAvatarBtn = Utils.castView(view, R.id.baby_setting_headerChangeAvatarBtn, "field 'mChangeAvatarBtn'", ImageView.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderCLick(p0);
      }
    });
    // The views from here on are bound only for clicks and never stored in the target, so this
    // binding's field is their only reference here.
    view = Utils.findRequiredView(source, R.id.layoutInfoWhole, "method 'onHeaderCLick'");
    view2131297591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_setting_headerBackBtn, "method 'onHeaderCLick'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_setting_headerQRCodeBtn, "method 'onHeaderCLick'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_setting_familyBtn, "method 'onHeaderCLick'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BabySettingActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops the activity's references to the bound views.
    target.mCrownIV = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mSexIV = null;
    target.mBirthdayTV = null;
    target.mIDTV = null;
    target.mFamilyBtn = null;
    target.mFamilyIV1 = null;
    target.mFamilyIV2 = null;
    target.mFamilyIV3 = null;
    target.mRecommendLL = null;
    target.privacyBtn1 = null;
    target.privacyBtn2 = null;
    target.mChangeBGBtn = null;
    target.mChangeAvatarBtn = null;

    // Each listener is removed before its field is cleared, since the field is the only handle to
    // that view.
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131297591.setOnClickListener(null);
    view2131297591 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;

    // The superclass is unbound last, after this class has cleared its own bindings.
    super.unbind();
  }
}

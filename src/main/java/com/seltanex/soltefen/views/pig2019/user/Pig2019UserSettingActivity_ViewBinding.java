/*
 * Connects Pig2019UserSettingActivity to its layout. The constructor finds each view in source by
 * id, stores six of them in the activity's fields, and gives seventeen views a debouncing click
 * listener that calls the matching activity method. Several views share a handler: three lead to
 * clickProfileRoot and two to clickVIPBtn. Each clickable view is also kept in a field of its own
 * so that unbind can remove its listener, and unbind then clears the activity's fields before
 * handing over to the parent binding.
 */
package com.seltanex.soltefen.views.pig2019.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class Pig2019UserSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private Pig2019UserSettingActivity target;

  /**
   * This field and the sixteen below each hold one view that got a click listener, only so that
   * unbind can detach it.
   */
  private View view7f091278;

  private View view7f09127a;

  private View view7f09127c;

  private View view7f091277;

  private View view7f091279;

  private View view7f090234;

  private View view7f090b44;

  private View view7f090b33;

  private View view7f090b2a;

  private View view7f090b2f;

  private View view7f090a00;

  private View view7f090b29;

  private View view7f090b1d;

  private View view7f090b26;

  private View view7f090b25;

  private View view7f090b39;

  private View view7f0909f8;

  @UiThread
  public Pig2019UserSettingActivity_ViewBinding(Pig2019UserSettingActivity target) {
    // The one-argument form looks up views in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Pig2019UserSettingActivity_ViewBinding(final Pig2019UserSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws, and the description naming the field and
    // method goes into the error message.
    view = Utils.findRequiredView(source, R.id.user_setting_avatar_iv, "field 'mAvatarIV' and method 'clickProfileRoot'");
    // castView checks that the found view really is an ImageView before storing it.
    target.mAvatarIV = Utils.castView(view, R.id.user_setting_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    view7f091278 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is not passed on because clickProfileRoot takes no View.
        target.clickProfileRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting_name_tv, "field 'mNameTV' and method 'clickProfileRoot'");
    target.mNameTV = Utils.castView(view, R.id.user_setting_name_tv, "field 'mNameTV'", TextView.class);
    view7f09127a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProfileRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting_vip_iv, "field 'mVIP' and method 'clickVIPBtn'");
    target.mVIP = Utils.castView(view, R.id.user_setting_vip_iv, "field 'mVIP'", ImageView.class);
    view7f09127c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike clickProfileRoot, clickVIPBtn takes the clicked view and gets p0.
        target.clickVIPBtn(p0);
      }
    });
    // This view has no click handler, so no field is kept for it; the typed lookup both finds and
    // casts it.
    target.mVIPSpaceTV = Utils.findRequiredViewAsType(source, R.id.myInfo_main_vip_tv, "field 'mVIPSpaceTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_device_btn, "field 'layoutUserDevice' and method 'clickUserDetail'");
    target.layoutUserDevice = Utils.castView(view, R.id.user_detail_device_btn, "field 'layoutUserDevice'", LinearLayout.class);
    view7f091277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserDetail(p0);
      }
    });
    // This is a field-only binding, like mVIPSpaceTV.
    target.tvUserDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_device_title, "field 'tvUserDeviceTitle'", TextView.class);
    // This is a method-only binding: the edit label gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.user_setting_edit_tv, "method 'clickProfileRoot'");
    view7f091279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProfileRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.bookShelf, "method 'clickShop'");
    view7f090234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_btn, "method 'clickMyInfoBtn'");
    view7f090b44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyInfoBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myInfo_setting_accountBtn, "method 'clickAccountBtn'");
    view7f090b33 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myInfo_main_uploadQueueBtn, "method 'clickUploadManager'");
    view7f090b2a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUploadManager(p0);
      }
    });
    // This is the second route to clickVIPBtn, alongside user_setting_vip_iv.
    view = Utils.findRequiredView(source, R.id.myInfo_main_vip, "method 'clickVIPBtn'");
    view7f090b2f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVIPBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_detail_redbag_btn, "method 'clickRedPackage'");
    view7f090a00 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickRedPackage takes no View.
        target.clickRedPackage();
      }
    });
    view = Utils.findRequiredView(source, R.id.myInfo_main_settingBtn, "method 'clickMoreSetting'");
    view7f090b29 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myInfo_family_manage, "method 'clickFamilyManage'");
    view7f090b1d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFamilyManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myInfo_main_helpBtn, "method 'clickHelp'");
    view7f090b26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myInfo_main_feedbackBtn, "method 'clickFeedback'");
    view7f090b25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedback(p0);
      }
    });
    // Leads to clickExit, which begins the logout flow.
    view = Utils.findRequiredView(source, R.id.myInfo_setting_logOutBtn, "method 'clickExit'");
    view7f090b39 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_detail_data_recovery_btn, "method 'clickDataRecoveryBtn'");
    view7f0909f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickDataRecoveryBtn takes no View.
        target.clickDataRecoveryBtn();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before being cleared, so the lines below can still reach the
    // activity after this.target is null.
    Pig2019UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so that it no longer points at views from this
    // layout.
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mVIP = null;
    target.mVIPSpaceTV = null;
    target.layoutUserDevice = null;
    target.tvUserDeviceTitle = null;

    // Each listener refers to target, so it is removed before the view reference is dropped.
    view7f091278.setOnClickListener(null);
    view7f091278 = null;
    view7f09127a.setOnClickListener(null);
    view7f09127a = null;
    view7f09127c.setOnClickListener(null);
    view7f09127c = null;
    view7f091277.setOnClickListener(null);
    view7f091277 = null;
    view7f091279.setOnClickListener(null);
    view7f091279 = null;
    view7f090234.setOnClickListener(null);
    view7f090234 = null;
    view7f090b44.setOnClickListener(null);
    view7f090b44 = null;
    view7f090b33.setOnClickListener(null);
    view7f090b33 = null;
    view7f090b2a.setOnClickListener(null);
    view7f090b2a = null;
    view7f090b2f.setOnClickListener(null);
    view7f090b2f = null;
    view7f090a00.setOnClickListener(null);
    view7f090a00 = null;
    view7f090b29.setOnClickListener(null);
    view7f090b29 = null;
    view7f090b1d.setOnClickListener(null);
    view7f090b1d = null;
    view7f090b26.setOnClickListener(null);
    view7f090b26 = null;
    view7f090b25.setOnClickListener(null);
    view7f090b25 = null;
    view7f090b39.setOnClickListener(null);
    view7f090b39 = null;
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;

    // The parent binding is released last, after this class's own references are gone.
    super.unbind();
  }
}

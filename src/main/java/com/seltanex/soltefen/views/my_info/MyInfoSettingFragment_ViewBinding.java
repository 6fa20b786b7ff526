/*
 * Connects MyInfoSettingFragment to its inflated view. The constructor looks up each required view
 * by id, stores it in the fragment's matching field where one exists, keeps its own reference and
 * installs a debouncing click listener that forwards to onViewClicked. unbind reverses this: it
 * clears the fragment fields, removes every listener it installed and drops its own references.
 * The superclass binding is set up first on construction and released last on unbind.
 */
package com.seltanex.soltefen.views.my_info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MyInfoSettingFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null as a sign that it has already run.
   */
  public MyInfoSettingFragment target;

  /**
   * Each view field here keeps the view whose listener unbind must remove, even when the fragment
   * has no field for it.
   */
  public View viewDataRecoveryBtn;

  public View viewDataFlowBtn;

  public View viewClearSpaceBtn;

  public View viewNotifyBtn;

  public View viewSafeTV;

  public View viewSecurityBtn;

  public View viewAboutBtn;

  public View viewLogOutBtn;

  public View viewPermission;

  public View viewLaboratory;

  public View viewDeleteAccount;

  public View viewPrivacyLink;

  public View viewTermsLink;

  @UiThread
  public MyInfoSettingFragment_ViewBinding(final MyInfoSettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_info_setting_data_recovery_btn, "field 'myInfoSettingDataRecoveryBtn' and method 'onViewClicked'");
    // castView checks that the view is a ConstraintLayout and throws otherwise, naming the field
    // in its message.
    target.myInfoSettingDataRecoveryBtn = Utils.castView(view, R.id.my_info_setting_data_recovery_btn, "field 'myInfoSettingDataRecoveryBtn'", ConstraintLayout.class);
    viewDataRecoveryBtn = view;
    // The debouncing listener drops clicks that come too close together; doClick passes the view
    // to the single click switch in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_data_flow_btn, "field 'myInfoSettingDataFlowBtn' and method 'onViewClicked'");
    target.myInfoSettingDataFlowBtn = Utils.castView(view, R.id.my_info_setting_data_flow_btn, "field 'myInfoSettingDataFlowBtn'", ConstraintLayout.class);
    viewDataFlowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_clear_space_btn, "field 'myInfoSettingClearSpaceBtn' and method 'onViewClicked'");
    target.myInfoSettingClearSpaceBtn = Utils.castView(view, R.id.my_info_setting_clear_space_btn, "field 'myInfoSettingClearSpaceBtn'", ConstraintLayout.class);
    viewClearSpaceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_notify_btn, "field 'myInfoSettingNotifyBtn' and method 'onViewClicked'");
    target.myInfoSettingNotifyBtn = Utils.castView(view, R.id.my_info_setting_notify_btn, "field 'myInfoSettingNotifyBtn'", ConstraintLayout.class);
    viewNotifyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This text view is bound here and also looked up again through findTextView in the fragment.
    view = Utils.findRequiredView(source, R.id.my_info_setting_secret_tv, "field 'myInfoSettingSafeTV' and method 'onViewClicked'");
    target.myInfoSettingSafeTV = Utils.castView(view, R.id.my_info_setting_secret_tv, "field 'myInfoSettingSafeTV'", TextView.class);
    viewSafeTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_security_btn, "field 'myInfoSettingSecurityBtn' and method 'onViewClicked'");
    target.myInfoSettingSecurityBtn = Utils.castView(view, R.id.my_info_setting_security_btn, "field 'myInfoSettingSecurityBtn'", ConstraintLayout.class);
    viewSecurityBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_about_btn, "field 'myInfoSettingAboutBtn' and method 'onViewClicked'");
    target.myInfoSettingAboutBtn = Utils.castView(view, R.id.my_info_setting_about_btn, "field 'myInfoSettingAboutBtn'", ConstraintLayout.class);
    viewAboutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_logout_btn, "field 'myInfoSettingLogOutBtn' and method 'onViewClicked'");
    target.myInfoSettingLogOutBtn = Utils.castView(view, R.id.my_info_setting_logout_btn, "field 'myInfoSettingLogOutBtn'", TextView.class);
    viewLogOutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_permission, "field 'myInfoSettingPermission' and method 'onViewClicked'");
    // The permission row is cast to ViewGroup, matching the declared type of the fragment field.
    target.myInfoSettingPermission = Utils.castView(view, R.id.my_info_setting_permission, "field 'myInfoSettingPermission'", ViewGroup.class);
    viewPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The laboratory, delete-account and two link views have no fragment field, so only the
    // listener and this class's reference are kept.
    view = Utils.findRequiredView(source, R.id.my_info_setting_laboratory, "method 'onViewClicked'");
    viewLaboratory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_delete_account, "method 'onViewClicked'");
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_link, "method 'onViewClicked'");
    viewPrivacyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_link, "method 'onViewClicked'");
    viewTermsLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoSettingFragment target = this.target;
    // A second call throws instead of running again, since target is set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields keeps the fragment from holding views after unbind; they must not be
    // used after this point.
    target.myInfoSettingDataRecoveryBtn = null;
    target.myInfoSettingDataFlowBtn = null;
    target.myInfoSettingClearSpaceBtn = null;
    target.myInfoSettingNotifyBtn = null;
    target.myInfoSettingSafeTV = null;
    target.myInfoSettingSecurityBtn = null;
    target.myInfoSettingAboutBtn = null;
    target.myInfoSettingLogOutBtn = null;
    target.myInfoSettingPermission = null;

    // Listeners are removed through this class's own references, because the laboratory,
    // delete-account and link views cannot be reached from the fragment.
    viewDataRecoveryBtn.setOnClickListener(null);
    viewDataRecoveryBtn = null;
    viewDataFlowBtn.setOnClickListener(null);
    viewDataFlowBtn = null;
    viewClearSpaceBtn.setOnClickListener(null);
    viewClearSpaceBtn = null;
    viewNotifyBtn.setOnClickListener(null);
    viewNotifyBtn = null;
    viewSafeTV.setOnClickListener(null);
    viewSafeTV = null;
    viewSecurityBtn.setOnClickListener(null);
    viewSecurityBtn = null;
    viewAboutBtn.setOnClickListener(null);
    viewAboutBtn = null;
    viewLogOutBtn.setOnClickListener(null);
    viewLogOutBtn = null;
    viewPermission.setOnClickListener(null);
    viewPermission = null;
    viewLaboratory.setOnClickListener(null);
    viewLaboratory = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
    viewPrivacyLink.setOnClickListener(null);
    viewPrivacyLink = null;
    viewTermsLink.setOnClickListener(null);
    viewTermsLink = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}

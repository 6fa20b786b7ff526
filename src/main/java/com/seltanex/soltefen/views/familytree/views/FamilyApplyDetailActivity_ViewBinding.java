/*
 * Binds the fifteen view fields of FamilyApplyDetailActivity to views inside a layout and wires
 * five of them to the activity's single onViewClicked handler. The constructor must run on the UI
 * thread and calls the base class first. unbind reverses the work in a fixed order: it clears
 * every field, removes the five click listeners and then lets the base class release its own
 * bindings. A binding can be released once, and the activity reference doubles as the "still
 * bound" flag.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FamilyApplyDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set to the target in the constructor and nulled in unbind; a null value means the bindings
   * were already released.
   */
  public FamilyApplyDetailActivity activity;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still reach
   * them to remove their listeners after it has nulled the activity's references.
   */
  public View relationView;

  public View agreeView;

  public View ignoreView;

  public View permissionView;

  public View changeFamilyView;

  @UiThread
  public FamilyApplyDetailActivity_ViewBinding(FamilyApplyDetailActivity target, View source) {
    super(target, source);

    this.activity = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or the view is not
    // of the given class, so a layout change fails here rather than later with a null field.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'tvMemberPhone'", TextView.class);
    target.tvApplyTip = Utils.findRequiredViewAsType(source, R.id.tv_apply_tip, "field 'tvApplyTip'", TextView.class);
    target.rvBaby = Utils.findRequiredViewAsType(source, R.id.rv_baby, "field 'rvBaby'", RecyclerView.class);
    // Clickable views are looked up first and cast in a second step, because the same untyped View
    // is also kept for its listener; the text names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_relation, "field 'tvRelation' and method 'onViewClicked'");
    target.tvRelation = Utils.castView(view, R.id.btn_relation, "field 'tvRelation'", TextView.class);
    relationView = view;
    // Every listener forwards to the one onViewClicked method, which must tell the buttons apart
    // by the clicked view's id; the debouncing base class drops a click that follows another too
    // closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.tvPermissionDesc = Utils.findRequiredViewAsType(source, R.id.tv_permission_desc, "field 'tvPermissionDesc'", TextView.class);
    target.ivPermissionArrow = Utils.findRequiredViewAsType(source, R.id.iv_permission_arrow, "field 'ivPermissionArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btnIgnore' and method 'onViewClicked'");
    target.btnIgnore = Utils.castView(view, R.id.btn_ignore, "field 'btnIgnore'", TextView.class);
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_permission, "field 'clPermission' and method 'onViewClicked'");
    target.clPermission = Utils.castView(view, R.id.cl_permission, "field 'clPermission'", ConstraintLayout.class);
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddFansTip = Utils.findRequiredViewAsType(source, R.id.tv_add_fans_tip, "field 'tvAddFansTip'", TextView.class);
    target.etFansRemark = Utils.findRequiredViewAsType(source, R.id.et_fans_remark, "field 'etFansRemark'", EditText.class);
    target.tvChooseRelationTip = Utils.findRequiredViewAsType(source, R.id.tv_choose_relation_tip, "field 'tvChooseRelationTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_family, "field 'btnChangeFamily' and method 'onViewClicked'");
    target.btnChangeFamily = Utils.castView(view, R.id.btn_change_family, "field 'btnChangeFamily'", TextView.class);
    changeFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called once per binding; a second call throws because activity is already null.
   */
  @Override
  public void unbind() {
    FamilyApplyDetailActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.llContent = null;
    target.tvMemberPhone = null;
    target.tvApplyTip = null;
    target.rvBaby = null;
    target.tvRelation = null;
    target.tvPermission = null;
    target.tvPermissionDesc = null;
    target.ivPermissionArrow = null;
    target.btnAgree = null;
    target.btnIgnore = null;
    target.clPermission = null;
    target.tvAddFansTip = null;
    target.etFansRemark = null;
    target.tvChooseRelationTip = null;
    target.btnChangeFamily = null;

    // Listeners are removed so these views stop holding the anonymous classes, each of which
    // captures the target activity.
    relationView.setOnClickListener(null);
    relationView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    changeFamilyView.setOnClickListener(null);
    changeFamilyView = null;

    // The base class releases its bindings last, the reverse of the constructor, where it bound
    // first.
    super.unbind();
  }
}

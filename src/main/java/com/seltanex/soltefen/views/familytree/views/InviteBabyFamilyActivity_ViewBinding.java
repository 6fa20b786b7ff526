/*
 * Binds the fifteen view fields of InviteBabyFamilyActivity to a layout and sends debounced clicks
 * on the relation button, the permission row and the invite button to the activity's
 * onViewClicked. The constructor runs on the UI thread after the base class binds. unbind clears
 * the fields, removes the three listeners and then calls the base class, and may run only once.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteBabyFamilyActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Nulled by unbind and checked there to reject a second call.
   */
  public InviteBabyFamilyActivity activity;

  /**
   * The three clickable views are kept so their listeners can still be removed after the
   * activity's own fields are cleared.
   */
  public View relationView;

  public View permissionView;

  public View inviteWechatView;

  @UiThread
  public InviteBabyFamilyActivity_ViewBinding(InviteBabyFamilyActivity target, View source) {
    super(target, source);

    this.activity = target;

    View view;
    // A missing id or a view of another class throws here, so the fields the activity reads in
    // initActivityBaseView are non-null once binding succeeds.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvChooseRelationTip = Utils.findRequiredViewAsType(source, R.id.tv_choose_relation_tip, "field 'tvChooseRelationTip'", TextView.class);
    // Looked up untyped, then cast, because the same View is also kept in relationView for its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_relation, "field 'btnRelation' and method 'onViewClicked'");
    target.btnRelation = Utils.castView(view, R.id.btn_relation, "field 'btnRelation'", TextView.class);
    relationView = view;
    // All three listeners call the same method, which switches on the view id; a click that comes
    // too soon after another is dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.tvPermissionDesc = Utils.findRequiredViewAsType(source, R.id.tv_permission_desc, "field 'tvPermissionDesc'", TextView.class);
    target.ivPermissionArrow = Utils.findRequiredViewAsType(source, R.id.iv_permission_arrow, "field 'ivPermissionArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_permission, "field 'clPermission' and method 'onViewClicked'");
    target.clPermission = Utils.castView(view, R.id.cl_permission, "field 'clPermission'", ConstraintLayout.class);
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    target.tvAddFansTip = Utils.findRequiredViewAsType(source, R.id.tv_add_fans_tip, "field 'tvAddFansTip'", TextView.class);
    target.etFansRemark = Utils.findRequiredViewAsType(source, R.id.et_fans_remark, "field 'etFansRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_wechat, "field 'btnInviteWechat' and method 'onViewClicked'");
    target.btnInviteWechat = Utils.castView(view, R.id.btn_invite_wechat, "field 'btnInviteWechat'", ConstraintLayout.class);
    inviteWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.tvInviteWechat = Utils.findRequiredViewAsType(source, R.id.tv_invite_wechat, "field 'tvInviteWechat'", TextView.class);
    // Bound last but still required; the activity writes the relation hint into it when a submit
    // is rejected.
    target.tvRelationTip = Utils.findRequiredViewAsType(source, R.id.tv_relation_tip, "field 'tvRelationTip'", TextView.class);
  }

  /**
   * Fields and listeners are cleared before the base class unbinds, the reverse of the constructor
   * order.
   */
  @Override
  public void unbind() {
    InviteBabyFamilyActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvChooseRelationTip = null;
    target.btnRelation = null;
    target.tvPermission = null;
    target.tvPermissionDesc = null;
    target.ivPermissionArrow = null;
    target.clPermission = null;
    target.rvMember = null;
    target.tvAddFansTip = null;
    target.etFansRemark = null;
    target.btnInviteWechat = null;
    target.ivWechat = null;
    target.tvInviteWechat = null;
    target.tvRelationTip = null;

    relationView.setOnClickListener(null);
    relationView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    inviteWechatView.setOnClickListener(null);
    inviteWechatView = null;

    super.unbind();
  }
}

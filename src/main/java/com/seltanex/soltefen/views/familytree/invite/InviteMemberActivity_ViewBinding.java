package com.seltanex.soltefen.views.familytree.invite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Every click here goes to the one onClick(View) method. The clicked view is passed along so the
 * activity can tell the sources apart.
 */
public class InviteMemberActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public InviteMemberActivity target16;

  public View view16;

  public View view17;

  public View view18;

  public View view19;

  public View view110;

  public View view111;

  public View view112;

  public View view113;

  public View view114;

  public View view115;

  public View view116;

  public View view117;

  public View view118;

  public View view119;

  public View view120;

  /**
   * Fields are filled in the order below. A view that both fills a field and takes clicks is
   * stored once in a viewNN field for unbind().
   */
  @UiThread
  public InviteMemberActivity_ViewBinding(InviteMemberActivity target, View source) {
    super(target, source);
    this.target16 = target;
    View view;
    target.requestTips0 = Utils.findRequiredViewAsType(source, 2131365159, "field 'requestTips0'", TextView.class);
    target.requestTips1 = Utils.findRequiredViewAsType(source, 2131365160, "field 'requestTips1'", TextView.class);
    target.requestTips2 = Utils.findRequiredViewAsType(source, 2131365161, "field 'requestTips2'", TextView.class);
    view = Utils.findRequiredView(source, 2131362544, "field 'doneBtn' and method 'onClick'");
    target.doneBtn = Utils.castView(view, 2131362544, "field 'doneBtn'", TextView.class);
    this.view16 = view;
    // Passes p0 on unchanged, so onClick() sees the clicked view itself and not the root passed in
    // as source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131365957, "field 'areaCodeTv' and method 'onClick'");
    target.areaCodeTv = Utils.castView(view, 2131365957, "field 'areaCodeTv'", TextView.class);
    this.view17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contactEt = Utils.findRequiredViewAsType(source, 2131363287, "field 'contactEt'", EditText.class);
    view = Utils.findRequiredView(source, 2131366080, "field 'noPhoneTipsTv' and method 'onClick'");
    target.noPhoneTipsTv = Utils.castView(view, 2131366080, "field 'noPhoneTipsTv'", TextView.class);
    this.view18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131365137, "field 'relationTv' and method 'onClick'");
    target.relationTv = Utils.castView(view, 2131365137, "field 'relationTv'", TextView.class);
    this.view19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relationTv2 = Utils.findRequiredViewAsType(source, 2131365138, "field 'relationTv2'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, 2131365814, "field 'topLayout'", ViewGroup.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, 2131364117, "field 'mainLayout'", ViewGroup.class);
    target.createLayout = Utils.findRequiredViewAsType(source, 2131361937, "field 'createLayout'", ViewGroup.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, 2131362189, "field 'avatarLayout'", ViewGroup.class);
    target.mInviteTipsTV = Utils.findRequiredViewAsType(source, 2131365162, "field 'mInviteTipsTV'", TextView.class);
    target.inviteWithWechatLayout = Utils.findRequiredViewAsType(source, 2131364118, "field 'inviteWithWechatLayout'", ViewGroup.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, 2131365850, "field 'tvBirthday'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, 2131366211, "field 'txtName'", EditText.class);
    // The view is bound as the custom LayoutGetGender type, so the layout must declare that type
    // for this id.
    view = Utils.findRequiredView(source, 2131364099, "field 'layoutGetGender' and method 'onClick'");
    target.layoutGetGender = Utils.castView(view, 2131364099, "field 'layoutGetGender'", LayoutGetGender.class);
    this.view110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the gender view above, this must be a LayoutGetRelationship in the layout.
    view = Utils.findRequiredView(source, 2131364100, "field 'layoutGetRelationship' and method 'onClick'");
    target.layoutGetRelationship = Utils.castView(view, 2131364100, "field 'layoutGetRelationship'", LayoutGetRelationship.class);
    this.view111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.genderLayout = Utils.findRequiredViewAsType(source, 2131363644, "field 'genderLayout'", ViewGroup.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, 2131364846, "field 'parentLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, 2131362533, "field 'createBtn' and method 'onClick'");
    target.createBtn = Utils.castView(view, 2131362533, "field 'createBtn'", TextView.class);
    this.view112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362502, "field 'avatarDonBtn' and method 'onClick'");
    target.avatarDonBtn = Utils.castView(view, 2131362502, "field 'avatarDonBtn'", TextView.class);
    this.view113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362188, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, 2131362188, "field 'avatarIv'", ImageView.class);
    this.view114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362503, "field 'addAvatarTv' and method 'onClick'");
    target.addAvatarTv = Utils.castView(view, 2131362503, "field 'addAvatarTv'", TextView.class);
    this.view115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addAvatarTitleTv = Utils.findRequiredViewAsType(source, 2131361911, "field 'addAvatarTitleTv'", TextView.class);
    target.addAvatarTipsTv = Utils.findRequiredViewAsType(source, 2131361910, "field 'addAvatarTipsTv'", TextView.class);
    // From here on, views are bound only for their clicks. They get no activity field, so the
    // viewNN field is their only reference.
    view = Utils.findRequiredView(source, 2131366212, "method 'onClick'");
    this.view116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362412, "method 'onClick'");
    this.view117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131365993, "method 'onClick'");
    this.view118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362647, "method 'onClick'");
    this.view119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131366082, "method 'onClick'");
    this.view120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May be called only once. A second call throws because target16 has already been cleared.
   */
  @Override
  public void unbind() {
    InviteMemberActivity target = this.target16;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Nulling target16 before the fields keeps a second call from reaching the field and listener
    // clearing below.
    this.target16 = null;
    target.requestTips0 = null;
    target.requestTips1 = null;
    target.requestTips2 = null;
    target.doneBtn = null;
    target.areaCodeTv = null;
    target.contactEt = null;
    target.noPhoneTipsTv = null;
    target.relationTv = null;
    target.relationTv2 = null;
    target.topLayout = null;
    target.mainLayout = null;
    target.createLayout = null;
    target.avatarLayout = null;
    target.mInviteTipsTV = null;
    target.inviteWithWechatLayout = null;
    target.tvBirthday = null;
    target.txtName = null;
    target.layoutGetGender = null;
    target.layoutGetRelationship = null;
    target.genderLayout = null;
    target.parentLayout = null;
    target.createBtn = null;
    target.avatarDonBtn = null;
    target.avatarIv = null;
    target.addAvatarTv = null;
    target.addAvatarTitleTv = null;
    target.addAvatarTipsTv = null;
    // All fifteen stored views must be non-null here. The constructor assigns every one of them,
    // so this holds after a normal bind.
    this.view16.setOnClickListener(null);
    this.view16 = null;
    this.view17.setOnClickListener(null);
    this.view17 = null;
    this.view18.setOnClickListener(null);
    this.view18 = null;
    this.view19.setOnClickListener(null);
    this.view19 = null;
    this.view110.setOnClickListener(null);
    this.view110 = null;
    this.view111.setOnClickListener(null);
    this.view111 = null;
    this.view112.setOnClickListener(null);
    this.view112 = null;
    this.view113.setOnClickListener(null);
    this.view113 = null;
    this.view114.setOnClickListener(null);
    this.view114 = null;
    this.view115.setOnClickListener(null);
    this.view115 = null;
    this.view116.setOnClickListener(null);
    this.view116 = null;
    this.view117.setOnClickListener(null);
    this.view117 = null;
    this.view118.setOnClickListener(null);
    this.view118 = null;
    this.view119.setOnClickListener(null);
    this.view119 = null;
    this.view120.setOnClickListener(null);
    this.view120 = null;
    // The superclass is unbound last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}

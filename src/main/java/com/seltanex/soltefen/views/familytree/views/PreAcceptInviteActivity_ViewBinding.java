/*
 * Binds PreAcceptInviteActivity's views and clicks from its layout. Each field is looked up by id
 * and must exist, and the agree and ignore buttons get debouncing listeners that call
 * onViewClicked. unbind clears the target's fields and both listeners, and it may run only once
 * per binding.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

/**
 * The parent binding handles the shared toolbar views, so super is called first here and last in
 * unbind.
 */
public class PreAcceptInviteActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private PreAcceptInviteActivity target;

  private View viewBtnAgree;
  private View viewBtnIgnore;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public PreAcceptInviteActivity_ViewBinding(PreAcceptInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreAcceptInviteActivity_ViewBinding(final PreAcceptInviteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'tvMemberPhone'", TextView.class);
    target.tvApplyTip = Utils.findRequiredViewAsType(source, R.id.tv_apply_tip, "field 'tvApplyTip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field cast and the click listener, and the error message names
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", TextView.class);
    viewBtnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ignore, "field 'btnIgnore' and method 'onViewClicked'");
    target.btnIgnore = Utils.castView(view, R.id.btn_ignore, "field 'btnIgnore'", TextView.class);
    viewBtnIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PreAcceptInviteActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberPhone = null;
    target.tvApplyTip = null;
    target.recyclerView = null;
    target.btnAgree = null;
    target.btnIgnore = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewBtnIgnore.setOnClickListener(null);
    viewBtnIgnore = null;

    super.unbind();
  }
}

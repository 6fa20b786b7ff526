/*
 * Attaches a FriendRecommendViewVH to its card layout. Eight views are looked up by id into the
 * holder's public fields. The add button, the close icon and the root row each get a click
 * listener that calls the holder's single onClick, which branches on view id. unbind clears those
 * fields and listeners, and it throws if called a second time.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FriendRecommendViewVH_ViewBinding implements Unbinder {
  private FriendRecommendViewVH target;

  /**
   * These three view fields exist only so unbind can remove the click listeners set on them.
   */
  private View addBabyView;

  private View closeView;

  private View rlRootView;

  @UiThread
  public FriendRecommendViewVH_ViewBinding(final FriendRecommendViewVH target, View source) {
    this.target = target;

    View view;
    target.editTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_edit_tips, "field 'editTipsTv'", TextView.class);
    target.babyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'babyNameTv'", TextView.class);
    target.parentNameTv = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'parentNameTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'sourceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    // tv_add_baby is both a field and a click target, so it is found once and then cast rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_add_baby, "field 'addBabyTv' and method 'onClick'");
    target.addBabyTv = Utils.castView(view, R.id.tv_add_baby, "field 'addBabyTv'", TextView.class);
    addBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field lookups throw when the layout lacks the id or holds another view type.
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'avaterIv'", ImageView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite_close, "method 'onClick'");
    closeView = view;
    // Every listener forwards to the same onClick, and debouncing drops repeat taps that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRecommendViewVH target = this.target;
    // After the first call target is null, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTipsTv = null;
    target.babyNameTv = null;
    target.parentNameTv = null;
    target.sourceTv = null;
    target.statusTv = null;
    target.addBabyTv = null;
    target.avaterIv = null;
    target.vipIv = null;

    // Detaching the listeners matters because each anonymous listener holds a reference to target.
    addBabyView.setOnClickListener(null);
    addBabyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}

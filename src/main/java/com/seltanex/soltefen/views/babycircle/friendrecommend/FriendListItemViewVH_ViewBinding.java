/*
 * Connects a FriendListItemViewVH to its row layout. The constructor looks up seven views by id
 * and stores them in the holder's fields. It then attaches click listeners to the root row, the
 * add view and the delete view, and all three forward to the holder's single onClick, which has to
 * tell the taps apart by view id. unbind reverses all of this and can succeed only once.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FriendListItemViewVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here marks the bindings as already cleared.
   */
  private FriendListItemViewVH target;

  /**
   * Kept only so unbind can detach its listener later; the two view fields below exist for the
   * same reason.
   */
  private View rlRootView;

  private View tvAddView;

  private View tvDeleteView;

  @UiThread
  public FriendListItemViewVH_ViewBinding(final FriendListItemViewVH target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or holds a view of another type, and the
    // quoted description names the field in that error.
    target.babyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'babyNameTv'", TextView.class);
    target.parentNameTv = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'parentNameTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'sourceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'avaterIv'", ImageView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIv'", ImageView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.ll_btn_layout, "field 'btnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRootView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    tvDeleteView = view;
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
    FriendListItemViewVH target = this.target;
    // A second unbind fails fast here instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babyNameTv = null;
    target.parentNameTv = null;
    target.sourceTv = null;
    target.statusTv = null;
    target.avaterIv = null;
    target.vipIv = null;
    target.btnLayout = null;

    // Each anonymous listener captures target, so clearing the listeners removes the views' last
    // references back to the holder.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}

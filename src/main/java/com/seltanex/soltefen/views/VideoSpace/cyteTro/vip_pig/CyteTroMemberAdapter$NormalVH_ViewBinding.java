/*
 * Wires a member row's views into a CyteTroMemberAdapter.NormalVH. The constructor looks up the
 * progress ring, avatar, badge and two text views by id, stores them in the holder, and routes
 * clicks on the row root to the holder's clickRoot. unbind reverses both steps: it clears the
 * fields and detaches the listener, and it may run only once.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class CyteTroMemberAdapter$NormalVH_ViewBinding implements Unbinder {
  private CyteTroMemberAdapter.NormalVH target;

  /**
   * Kept only so that unbind can remove the click listener from the root view.
   */
  private View rootView;

  public CyteTroMemberAdapter$NormalVH_ViewBinding(
      final CyteTroMemberAdapter.NormalVH target, View source) {
    this.target = target;

    View view;
    target.pb = Utils.findRequiredViewAsType(source, R.id.vip_detail_member_normal_pb, "field 'pb'", RingProgressBar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.vip_detail_member_normal_avatar_iv, "field 'avatar'", ImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip_detail_member_normal_vip_iv, "field 'vip'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.vip_detail_member_normal_name_tv, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.vip_detail_member_normal_desc_tv, "field 'desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_detail_member_normal_root, "method 'clickRoot'");
    rootView = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself, and
    // passes each accepted click on to clickRoot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickRoot(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CyteTroMemberAdapter.NormalVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.avatar = null;
    target.vip = null;
    target.name = null;
    target.desc = null;

    // Detaching the listener drops its reference to the holder, whose fields have already been
    // cleared.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}

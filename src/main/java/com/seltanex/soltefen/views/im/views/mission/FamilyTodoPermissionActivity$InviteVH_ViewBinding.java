/*
 * Sends taps on the invite button inside an InviteVH row to the holder's clickInvite, through a
 * debouncing listener that ignores rapid repeat taps. unbind detaches that listener and drops the
 * target. No view fields are assigned on the holder.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyTodoPermissionActivity$InviteVH_ViewBinding implements Unbinder {
  private FamilyTodoPermissionActivity.InviteVH target;

  private View inviteBtnView;

  @UiThread
  public FamilyTodoPermissionActivity$InviteVH_ViewBinding(FamilyTodoPermissionActivity.InviteVH target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.family_notebook_list_invite_btn, "method 'clickInvite'");
    inviteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInvite(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if unbind already ran, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;
  }
}

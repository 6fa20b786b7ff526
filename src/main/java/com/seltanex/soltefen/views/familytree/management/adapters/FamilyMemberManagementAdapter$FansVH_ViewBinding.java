/*
 * Binds the follow-count footer row of the member list. The constructor stores the root and count
 * views on the FansVH and routes root clicks through a debouncing listener to FansVH.clickRoot.
 * unbind may run only once; it clears both holder fields and the root's listener.
 */
package com.seltanex.soltefen.views.familytree.management.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyMemberManagementAdapter$FansVH_ViewBinding implements Unbinder {
  public FamilyMemberManagementAdapter.FansVH target;

  public View rootView;

  /**
   * Only the root is clickable, so rootView is the only view the binding keeps for later listener
   * removal.
   */
  @UiThread
  public FamilyMemberManagementAdapter$FansVH_ViewBinding(final FamilyMemberManagementAdapter.FansVH target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fm_follow_root, "field 'mRoot' and method 'clickRoot'");
    target.mRoot = Utils.castView(view, R.id.fm_follow_root, "field 'mRoot'", ViewGroup.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.fm_fans_count_tx, "field 'mCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyMemberManagementAdapter.FansVH target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mCountTv = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}

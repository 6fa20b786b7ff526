/*
 * Wires a buddy row holder to its layout with ButterKnife. The constructor looks up the avatar,
 * name and age views by id and routes clicks on the row's root to the holder's onClick. unbind
 * clears those references again.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BuddyLayoutView$BuddyAdapter$BuddyHolder_ViewBinding implements Unbinder {
  private BuddyLayoutView.BuddyAdapter.BuddyHolder target;

  private View rootLayoutView;

  @UiThread
  public BuddyLayoutView$BuddyAdapter$BuddyHolder_ViewBinding(
      final BuddyLayoutView.BuddyAdapter.BuddyHolder target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIV, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTv'", TextView.class);
    target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", TextView.class);
    // Only the listener needs this view, so it is kept here rather than on the holder, for unbind
    // to detach.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuddyLayoutView.BuddyAdapter.BuddyHolder target = this.target;
    // A second unbind fails here, because the first call cleared target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.ageTV = null;

    // Removing the listener drops the reference it holds to the holder.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}

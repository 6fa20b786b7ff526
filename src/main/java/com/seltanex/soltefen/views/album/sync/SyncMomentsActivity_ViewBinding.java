/*
 * Binds SyncMomentsActivity's title, cancel, member list and Move/Copy views after the base popup
 * binding has run, and sends clicks on both buttons to the activity's onClick. unbind clears these
 * fields and listeners, then lets the base binding clear its own.
 */
package com.seltanex.soltefen.views.album.sync;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BasePopupActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SyncMomentsActivity_ViewBinding extends BasePopupActivity_ViewBinding {
  /**
   * Cleared by unbind; a second unbind finds it null and throws before reaching the base binding.
   */
  public SyncMomentsActivity target8;

  public View view2131362444;

  public View view2131362425;

  @UiThread
  public SyncMomentsActivity_ViewBinding(final SyncMomentsActivity target, View source) {
    // The base binding receives the same target and source before these lookups run.
    super(target, source);
    this.target8 = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", ImageView.class);
    target.RVMembers = Utils.findRequiredViewAsType(source, R.id.RVMembers, "field 'RVMembers'", RecyclerView.class);
    // The Move view is stored both on the target and in this binding; the second copy exists only
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnMove, "field 'btnMove' and method 'onClick'");
    target.btnMove = view;
    view2131362444 = view;
    // Both buttons share onClick, which tells them apart by view id; the debouncing listener drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMove = Utils.findRequiredViewAsType(source, R.id.tvMove, "field 'tvMove'", TextView.class);
    target.ivMove = Utils.findRequiredViewAsType(source, R.id.ivMove, "field 'ivMove'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnCopy, "field 'btnCopy' and method 'onClick'");
    target.btnCopy = view;
    view2131362425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
  }

  @Override
  public void unbind() {
    SyncMomentsActivity target8 = this.target8;
    if (target8 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target8 = null;

    target8.tvTitle = null;
    target8.btnCancel = null;
    target8.RVMembers = null;
    target8.btnMove = null;
    target8.tvMove = null;
    target8.ivMove = null;
    target8.btnCopy = null;
    target8.tvCopy = null;
    target8.ivCopy = null;

    view2131362444.setOnClickListener(null);
    view2131362444 = null;
    view2131362425.setOnClickListener(null);
    view2131362425 = null;

    // Base cleanup runs last, after this level's fields and listeners are gone.
    super.unbind();
  }
}

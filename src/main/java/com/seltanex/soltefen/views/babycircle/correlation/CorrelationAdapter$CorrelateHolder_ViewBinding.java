/*
 * Butter Knife binding for a CorrelateHolder. It looks up the holder's two text views and two
 * image views. It routes clicks on root_layout and tv_correlation to the holder's onClick through
 * debouncing listeners. The two clickable views are kept in fields only so that unbind can detach
 * their listeners. unbind nulls the holder's view fields and drops these references. unbind works
 * once; a second call throws.
 */
package com.seltanex.soltefen.views.babycircle.correlation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CorrelationAdapter$CorrelateHolder_ViewBinding implements Unbinder {
  private CorrelationAdapter.CorrelateHolder target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View rootLayoutView;

  private View tvCorrelationView;

  public CorrelationAdapter$CorrelateHolder_ViewBinding(final CorrelationAdapter.CorrelateHolder target, View source) {
    this.target = target;

    View view;
    target.babyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'babyNameTv'", TextView.class);
    target.parentTv = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'parentTv'", TextView.class);
    target.avaterIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'avaterIv'", ImageView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIv'", ImageView.class);
    // findRequiredView fails with the given description if root_layout is absent from the item
    // layout.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
    rootLayoutView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, so a double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both clickable views share the holder's single onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_correlation, "method 'onClick'");
    tvCorrelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CorrelationAdapter.CorrelateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.babyNameTv = null;
    target.parentTv = null;
    target.avaterIv = null;
    target.vipIv = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // this holder.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    tvCorrelationView.setOnClickListener(null);
    tvCorrelationView = null;
  }
}

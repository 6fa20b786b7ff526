/*
 * Binds the removal-tips dialog's title, tip and avatar views into its fields and sends clicks on
 * both buttons to its single onClick method. The clicked view is passed along, so onClick can tell
 * the buttons apart by id. unbind nulls the fields, removes both listeners and can run only once.
 */
package com.seltanex.soltefen.views.familytree.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ButtonRemoveTipsDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ButtonRemoveTipsDialog target;

  /**
   * Kept so unbind can remove the listeners; these views get no dialog field.
   */
  private View cancelBtnView;
  private View retainBtnView;

  public ButtonRemoveTipsDialog_ViewBinding(final ButtonRemoveTipsDialog target, View source) {
    this.target = target;

    target.title1Tv = Utils.findRequiredViewAsType(source, R.id.title1_tv, "field 'title1Tv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    this.cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can check its id to tell retain from
        // cancel.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retain_btn, "method 'onClick'");
    this.retainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ButtonRemoveTipsDialog target = this.target;
    // Throws on a second call because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1Tv = null;
    target.tipsTv = null;
    target.avatarIv = null;

    // Removing the listeners means the button views no longer keep the dialog reachable.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    retainBtnView.setOnClickListener(null);
    retainBtnView = null;
  }
}

/*
 * Binds InviteAfterCreateBabyFromRegisterActivity's title and avatar fields and its three buttons
 * to views. Each button's clicks go through a debouncing listener into clickBtns. Because this
 * class extends the base activity binding, the parent binds its own views first in the
 * constructor. In unbind, the parent runs last, after this class has cleared its fields and
 * detached its listeners. unbind can run only once.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InviteAfterCreateBabyFromRegisterActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InviteAfterCreateBabyFromRegisterActivity target;

  /**
   * Skip button, kept so unbind can detach its listener.
   */
  private View view7f110599;

  /**
   * Invite button, kept so unbind can detach its listener.
   */
  private View view7f11059a;

  /**
   * Later button, kept so unbind can detach its listener.
   */
  private View view7f11059b;

  @UiThread
  public InviteAfterCreateBabyFromRegisterActivity_ViewBinding(
      InviteAfterCreateBabyFromRegisterActivity target) {
    // Binds against the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteAfterCreateBabyFromRegisterActivity_ViewBinding(
      InviteAfterCreateBabyFromRegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if its view is missing or of the wrong type.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.invite_after_create_baby_from_register_title, "field 'titleTV'", TextView.class);
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.invite_after_create_baby_from_register_iv, "field 'avatarIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.invite_after_create_baby_from_register_skip, "method 'clickBtns'");
    view7f110599 = view;
    // All three buttons share clickBtns, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtns(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_after_create_baby_from_register_btn, "method 'clickBtns'");
    view7f11059a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtns(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_after_create_baby_from_register_later_btn, "method 'clickBtns'");
    view7f11059b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBtns(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InviteAfterCreateBabyFromRegisterActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.avatarIV = null;

    view7f110599.setOnClickListener(null);
    view7f110599 = null;
    view7f11059a.setOnClickListener(null);
    view7f11059a = null;
    view7f11059b.setOnClickListener(null);
    view7f11059b = null;

    // Runs after this class's own cleanup, the reverse of the constructor's order.
    super.unbind();
  }
}

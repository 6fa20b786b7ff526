/*
 * Connects the dialog's annotated fields and click handler to views found in a content view, and
 * undoes that link in unbind. The constructor looks up each required view by id and routes clicks
 * on both buttons to the dialog's single onClick. unbind clears the fields and the listeners.
 */
package com.seltanex.soltefen.views.familytree.register.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class DuplicateBindTipsDialog_ViewBinding implements Unbinder {
  private DuplicateBindTipsDialog target;

  private View view7f0a0325;

  private View view7f0a08ba;

  public DuplicateBindTipsDialog_ViewBinding(DuplicateBindTipsDialog target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // The login button is looked up once and serves both the loginBtn field and its click
    // listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view7f0a08ba = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_btn, "method 'onClick'");
    view7f0a0325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DuplicateBindTipsDialog target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.phoneTv = null;
    target.loginBtn = null;

    view7f0a08ba.setOnClickListener(null);
    view7f0a08ba = null;
    view7f0a0325.setOnClickListener(null);
    view7f0a0325 = null;
  }
}

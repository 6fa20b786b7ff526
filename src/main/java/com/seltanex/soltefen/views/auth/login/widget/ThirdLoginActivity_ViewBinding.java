/*
 * Binds ThirdLoginActivity's two view fields and its click handlers to views found in the layout.
 * The root view fills the mRoot field and also routes clicks to clickCancelBtn. The three login
 * buttons share clickLoginBtn, which switches on the view id. Each clickable view is kept in a
 * field only so unbind can detach its listener and drop both the view and the activity.
 */
package com.seltanex.soltefen.views.auth.login.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ThirdLoginActivity_ViewBinding implements Unbinder {
  private ThirdLoginActivity target;

  private View rootView;
  private View loginWithEmailView;
  private View loginWithQqView;
  private View loginWithWeiboView;
  private View cancelView;

  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target) {
    // For an activity the search starts from the window's decor view, so the content view must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ThirdLoginActivity_ViewBinding(final ThirdLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_third_part_login_root, "field 'mRoot' and method 'clickCancelBtn'");
    target.mRoot = Utils.castView(view, R.id.dialog_third_part_login_root, "field 'mRoot'", ViewGroup.class);
    rootView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
    // has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancelBtn(p0);
      }
    });
    // The card is bound as a field only and gets no click listener.
    target.mCard = Utils.findRequiredViewAsType(source, R.id.dialog_third_part_login_card, "field 'mCard'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.login_with_email, "method 'clickLoginBtn'");
    loginWithEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_qq, "method 'clickLoginBtn'");
    loginWithQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_weibo, "method 'clickLoginBtn'");
    loginWithWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTV, "method 'clickCancelBtn'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancelBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdLoginActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mCard = null;

    // Removing every listener stops the views from calling back into a released activity.
    rootView.setOnClickListener(null);
    rootView = null;
    loginWithEmailView.setOnClickListener(null);
    loginWithEmailView = null;
    loginWithQqView.setOnClickListener(null);
    loginWithQqView = null;
    loginWithWeiboView.setOnClickListener(null);
    loginWithWeiboView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

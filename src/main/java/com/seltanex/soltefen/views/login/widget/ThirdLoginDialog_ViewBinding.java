/*
 * Connects the five clickable views of the login dialog to its onClick method and detaches them on
 * unbind. Each view is found as a required view, stored in its own field, and given a debouncing
 * listener that forwards the click to the target. unbind clears the target first, so a second call
 * throws, and then removes every listener and view reference.
 */
package com.seltanex.soltefen.views.login.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ThirdLoginDialog_ViewBinding implements Unbinder {
  private ThirdLoginDialog target;

  /**
   * The views are kept only so that unbind can later remove their listeners.
   */
  private View view2131296719;

  private View view2131297745;

  private View view2131297743;

  private View view2131297744;

  private View view2131297746;

  @UiThread
  public ThirdLoginDialog_ViewBinding(final ThirdLoginDialog target, View source) {
    this.target = target;

    View view;
    // A missing id fails immediately, and the description string names the method that needed the
    // view in the error message.
    view = Utils.findRequiredView(source, R.id.cancelTV, "method 'onClick'");
    view2131296719 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, which
    // lets a double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_wechat, "method 'onClick'");
    view2131297745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_email, "method 'onClick'");
    view2131297743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_qq, "method 'onClick'");
    view2131297744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_weibo, "method 'onClick'");
    view2131297746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind on a binding that is already cleared is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that still hold the dialog, so the views
    // no longer keep it reachable.
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131297745.setOnClickListener(null);
    view2131297745 = null;
    view2131297743.setOnClickListener(null);
    view2131297743 = null;
    view2131297744.setOnClickListener(null);
    view2131297744 = null;
    view2131297746.setOnClickListener(null);
    view2131297746 = null;
  }
}

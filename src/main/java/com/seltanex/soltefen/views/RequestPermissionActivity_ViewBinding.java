// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RequestPermissionActivity_ViewBinding implements Unbinder {
  private RequestPermissionActivity target;

  private View view7f0a1e22;

  @UiThread
  public RequestPermissionActivity_ViewBinding(RequestPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestPermissionActivity_ViewBinding(final RequestPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings, "method 'onClickSettings'");
    view7f0a1e22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;

    view7f0a1e22.setOnClickListener(null);
    view7f0a1e22 = null;
  }
}

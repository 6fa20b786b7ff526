/*
 * Binds TestFragment's root layout on top of the base fragment's bindings. Its unbind clears its
 * own field first and then lets the base clear its bindings.
 */
package com.seltanex.soltefen.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;

public class TestFragment_ViewBinding extends FragmentBase_ViewBinding {
  private TestFragment target;

  @UiThread
  public TestFragment_ViewBinding(TestFragment target, View source) {
    // The base constructor runs first, so the base bindings exist before the subclass field is
    // bound.
    super(target, source);

    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.test_fragment_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Its own field is cleared before the super call, so the base unbind runs last.
    target.mRoot = null;

    super.unbind();
  }
}

/*
 * Binds the required enter_circle view of GuideForChatActivity to enterClick through a debouncing
 * click listener, after the base binder's own bindings.
 */
package com.seltanex.soltefen.views;

import android.view.View;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity$$ViewBinder;

public class GuideForChatActivity$$ViewBinder<T extends GuideForChatActivity> extends AppCompatBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.enter_circle, "method 'enterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterClick();
      }
    });
  }

  /**
   * No fields are bound here, so unbinding only delegates to the base binder.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}

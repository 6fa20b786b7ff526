package com.seltanex.soltefen.views.impl.activity;

import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

/**
 * ButterKnife-7-style binder of {@link AppCompatBaseActivity}'s views (the optional toolbar), the
 * superclass of the activities' {@code $$ViewBinder}s.
 */
public class AppCompatBaseActivity$$ViewBinder<T extends AppCompatBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.action_bar, null);
    target.mToolBarAsActionBar = finder.castView(view, R.id.action_bar, "field 'mToolBarAsActionBar'");
  }

  @Override public void unbind(T target) {
    target.mToolBarAsActionBar = null;
  }
}

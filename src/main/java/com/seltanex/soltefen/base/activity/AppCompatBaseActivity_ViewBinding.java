/*
 * Fills AppCompatBaseActivity's toolbar and content fields from the views under source, leaving
 * either null when its id is absent, and clears both on unbind.
 */
package com.seltanex.soltefen.base.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class AppCompatBaseActivity_ViewBinding implements Unbinder {
  public AppCompatBaseActivity target;

  @UiThread
  public AppCompatBaseActivity_ViewBinding(AppCompatBaseActivity target, View source) {
    this.target = target;

    target.mToolBarAsActionBar = ViewFinder.findOptionalViewAsType(source, R.id.action_bar, "field 'mToolBarAsActionBar'", Toolbar.class);
    target.mContentVG = ViewFinder.findOptionalViewAsType(source, com.seltanex.soltefen.R.id.fragment_content, "field 'mContentVG'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AppCompatBaseActivity target = this.target;
    // unbind can run only once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarAsActionBar = null;
    target.mContentVG = null;
  }
}

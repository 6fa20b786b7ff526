/*
 * Binds RequestPermissionActivity to a view tree. The constructor finds the title, content and
 * root views in source and writes them into the activity's fields. It then hooks the settings
 * button to onClickSettings and both close buttons to onClickClose. Each clicked view is kept in a
 * field so that unbind can later remove its listener, and unbind clears every reference and may be
 * called only once.
 */
package com.seltanex.soltefen.views.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

public class RequestPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  public RequestPermissionActivity target;

  public View viewGoSettings;

  public View viewClose1;

  public View viewClose2;

  @UiThread
  public RequestPermissionActivity_ViewBinding(final RequestPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = ViewFinder.findViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = ViewFinder.findViewAsType(source, com.seltanex.soltefen.R.id.content, "field 'mContent'", TextView.class);
    target.mRoot = ViewFinder.findViewAsType(source, com.raldevio.shop.R.id.root, "field 'mRoot'", ViewGroup.class);
    // The one local view is reused for each clickable view, so it is copied into a field before
    // the next lookup overwrites it.
    view = ViewFinder.findView(source, com.seltanex.soltefen.R.id.go_settings, "method 'onClickSettings'");
    viewGoSettings = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettings();
      }
    });
    view = ViewFinder.findView(source, com.seltanex.soltefen.R.id.close_1, "method 'onClickClose'");
    viewClose1 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    // The second close button calls the same onClickClose as close_1.
    view = ViewFinder.findView(source, com.seltanex.soltefen.R.id.close_2, "method 'onClickClose'");
    viewClose2 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    RequestPermissionActivity target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mRoot = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    viewGoSettings.setOnClickListener(null);
    viewGoSettings = null;
    viewClose1.setOnClickListener(null);
    viewClose1 = null;
    viewClose2.setOnClickListener(null);
    viewClose2 = null;
  }
}

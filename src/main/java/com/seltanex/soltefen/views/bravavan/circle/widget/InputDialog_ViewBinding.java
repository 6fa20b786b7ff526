/*
 * Binds an InputDialog to its inflated layout. The constructor fills the dialog's edit text, title
 * and content fields, and it routes clicks on both cancel and confirm views to the dialog's
 * onClick. unbind reverses all of this and may run only once.
 */
package com.seltanex.soltefen.views.bravavan.circle.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

import com.raldevio.shop.R;

public class InputDialog_ViewBinding implements Unbinder {
  public InputDialog target;

  public View cancelView;

  public View confirmView;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target, View source) {
    this.target = target;

    View view;
    // Each view is looked up by id in the source view. The quoted text names the field or method
    // that the lookup serves.
    target.msgEt = ViewFinder.findRequiredViewAsType(source, R.id.et, "field 'msgEt'", EditText.class);
    target.titleTv = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.contentTV = ViewFinder.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    // The clicked views are kept so that unbind can detach their listeners later.
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgEt = null;
    target.titleTv = null;
    target.contentTV = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

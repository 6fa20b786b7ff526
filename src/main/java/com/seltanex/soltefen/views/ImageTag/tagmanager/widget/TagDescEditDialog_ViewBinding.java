/*
 * Binds the EditText of TagDescEditDialog and sends clicks on its ok and cancel views to
 * onViewClick through debouncing listeners. unbind nulls the dialog's field, detaches both
 * listeners and throws if it is called a second time.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TagDescEditDialog_ViewBinding implements Unbinder {
  private TagDescEditDialog target;

  private View memberDeleteCancelView;
  private View memberDeleteOkView;

  public TagDescEditDialog_ViewBinding(final TagDescEditDialog target, View source) {
    this.target = target;

    View view;
    // Throws if txtCaption is missing or is not an EditText; the quoted text names the field in
    // that error.
    target.mET = Utils.findRequiredViewAsType(source, R.id.txtCaption, "field 'mET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.member_delete_cancel, "method 'onViewClick'");
    memberDeleteCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_delete_ok, "method 'onViewClick'");
    memberDeleteOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TagDescEditDialog target = this.target;
    // target is cleared right after this check, so a repeated unbind fails here instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mET = null;

    memberDeleteCancelView.setOnClickListener(null);
    memberDeleteCancelView = null;
    memberDeleteOkView.setOnClickListener(null);
    memberDeleteOkView = null;
  }
}

/*
 * Connects ImageTagDialog to its layout. The constructor looks up each view by id, stores it in
 * the dialog's fields and sends clicks on the ok and cancel views to onClick through debouncing
 * listeners. The two clickable views are kept so unbind can detach their listeners after it nulls
 * the bound fields.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ImageTagDialog_ViewBinding implements Unbinder {
  private ImageTagDialog target;

  private View tvCancelView;
  private View tvOkView;

  public ImageTagDialog_ViewBinding(final ImageTagDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout; the quoted text names
    // the field in that error.
    target.mTagIconIv = Utils.findRequiredViewAsType(source, R.id.iv_tag_icon, "field 'mTagIconIv'", ImageView.class);
    target.mTagNameTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'mTagNameTv'", TextView.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, R.id.tv_cancel, "field 'mCancelTv'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the first has been
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkTv' and method 'onClick'");
    target.mOkTv = Utils.castView(view, R.id.tv_ok, "field 'mOkTv'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageTagDialog target = this.target;
    // target is cleared straight after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagIconIv = null;
    target.mTagNameTv = null;
    target.mMsgTv = null;
    target.mCancelTv = null;
    target.mOkTv = null;
    target.mContainer = null;

    // Detaching the listeners stops them from calling onClick on a dialog whose views are now
    // null.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}

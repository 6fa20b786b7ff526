/*
 * Binds ShareLinkDialog's two @Bind fields to views under source and fails when either id is
 * missing. unbind sets both fields back to null.
 */
package com.seltanex.soltefen.controls;

import android.view.View;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;

public class ShareLinkDialog$$ViewBinder<T extends com.seltanex.soltefen.controls.ShareLinkDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvShareTo, "field 'tvShareTo'");
    target.tvShareTo = finder.castView(view, R.id.tvShareTo, "field 'tvShareTo'");
    view = finder.findRequiredView(source, R.id.layoutLinkContent, "field 'layoutLinkContent'");
    target.layoutLinkContent = finder.castView(view, R.id.layoutLinkContent, "field 'layoutLinkContent'");
  }

  @Override public void unbind(T target) {
    target.tvShareTo = null;
    target.layoutLinkContent = null;
  }
}

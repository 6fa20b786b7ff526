/*
 * Binds LinkContentLayout's four @Bind fields to their views and clears them again. bind looks up
 * each id under source and casts the view to the field's type. findRequiredView fails when an id
 * is absent and uses the quoted description in its error. unbind nulls the same four fields so the
 * target drops its view references.
 */
package com.seltanex.soltefen.controls;

import android.view.View;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;

public class LinkContentLayout$$ViewBinder<T extends com.seltanex.soltefen.controls.LinkContentLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLinkIcon, "field 'imgLinkIcon'");
    target.imgLinkIcon = finder.castView(view, R.id.imgLinkIcon, "field 'imgLinkIcon'");
    view = finder.findRequiredView(source, R.id.tvLinkTitle, "field 'tvLinkTitle'");
    target.tvLinkTitle = finder.castView(view, R.id.tvLinkTitle, "field 'tvLinkTitle'");
    view = finder.findRequiredView(source, R.id.pgbLinkLoad, "field 'pgbLinkLoad'");
    target.pgbLinkLoad = finder.castView(view, R.id.pgbLinkLoad, "field 'pgbLinkLoad'");
    view = finder.findRequiredView(source, R.id.layoutLinkInside, "field 'layoutLinkInside'");
    target.layoutLinkInside = finder.castView(view, R.id.layoutLinkInside, "field 'layoutLinkInside'");
  }

  @Override public void unbind(T target) {
    target.imgLinkIcon = null;
    target.tvLinkTitle = null;
    target.pgbLinkLoad = null;
    target.layoutLinkInside = null;
  }
}

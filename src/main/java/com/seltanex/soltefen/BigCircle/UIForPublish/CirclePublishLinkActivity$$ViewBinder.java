/*
 * Binds the link-sharing activity's two view fields after the superclass binding has run, looking
 * up each required view in the source and casting it to the field's type; unbind runs the
 * superclass unbind and then clears the same two fields.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class CirclePublishLinkActivity$$ViewBinder<T extends CirclePublishLinkActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted text names the field, so ButterKnife can report which binding failed when the
    // view is absent.
    view = finder.findRequiredView(source, R.id.layoutLinkContent, "field 'layoutLinkContent'");
    target.layoutLinkContent = finder.castView(view, R.id.layoutLinkContent, "field 'layoutLinkContent'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.layoutLinkContent = null;
    target.editText = null;
  }
}

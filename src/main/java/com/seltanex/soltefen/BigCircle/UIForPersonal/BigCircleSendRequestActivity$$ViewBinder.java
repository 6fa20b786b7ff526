/*
 * Wires BigCircleSendRequestActivity's views after the superclass has bound its own. Each required
 * view is looked up in source by id, cast to the field's type and stored on the target, and the
 * send button is routed to onClick. unbind clears the three view fields after the superclass has
 * done its part.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

public class BigCircleSendRequestActivity$$ViewBinder<T extends com.seltanex.soltefen.BigCircle.UIForPersonal.BigCircleSendRequestActivity> extends com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.avatarMe, "field 'avatarMe'");
    target.avatarMe = finder.castView(view, R.id.avatarMe, "field 'avatarMe'");
    view = finder.findRequiredView(source, R.id.avatarOther, "field 'avatarOther'");
    target.avatarOther = finder.castView(view, R.id.avatarOther, "field 'avatarOther'");
    view = finder.findRequiredView(source, R.id.txtNote, "field 'txtNote'");
    target.txtNote = finder.castView(view, R.id.txtNote, "field 'txtNote'");
    view = finder.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    // Only the click itself is passed on to target.onClick; the view argument is dropped because
    // onClick takes none.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The button is not kept in a field, so only the three views need clearing here.
    target.avatarMe = null;
    target.avatarOther = null;
    target.txtNote = null;
  }
}

/*
 * Binds MyFollowActivity's action bar, root frame, notification bar and notification title after
 * the parent binder runs. It also wires a debounced click on the notification bar to
 * clickNotifyBar, and unbind clears the same four fields.
 */
package com.seltanex.soltefen.BigCircle.UIForFollow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.BigCircle.widget.TSActionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class MyFollowActivity$$ViewBinder<T extends MyFollowActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is not in the layout; the text names the field for that
    // error message.
    view = finder.findRequiredView(source, R.id.myFollow_AB, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.myFollow_AB, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.myFollow_rootFL, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.myFollow_rootFL, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.my_follow_notifyBar, "field 'notifyBar' and method 'clickNotifyBar'");
    target.notifyBar = finder.castView(view, R.id.my_follow_notifyBar, "field 'notifyBar'");
    // DebouncingOnClickListener ignores taps that come in quick succession, so repeated taps do
    // not open several notification screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNotifyBar();
      }
    });
    view = finder.findRequiredView(source, R.id.my_follow_notifyTitle, "field 'notifyBarTitle'");
    target.notifyBarTitle = finder.castView(view, R.id.my_follow_notifyTitle, "field 'notifyBarTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropping the references lets the views be released after the parent has unbound its own
    // fields.
    target.actionBar = null;
    target.frameLayout = null;
    target.notifyBar = null;
    target.notifyBarTitle = null;
  }
}

/*
 * Butter Knife binder for the photo pager screen. It runs the parent binder first, then finds the
 * pager and the page indicator text in the layout and stores them in the activity's fields. unbind
 * clears both fields after the parent unbind.
 */
package com.hyphenate.chat.ui.showbigimage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class ChatPhotoDetailActivity$$ViewBinder<T extends ChatPhotoDetailActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the given field description when the id is missing, so the
    // layout must contain both views.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvIndicator, "field 'tvIndicator'");
    target.tvIndicator = finder.castView(view, R.id.tvIndicator, "field 'tvIndicator'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.viewPager = null;
    target.tvIndicator = null;
  }
}

/*
 * Binds the guide fragment's image and two text views after the base fragment binder has run. On
 * unbind it clears them after the base unbind.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.view.View;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class PostFutureLetterGuideFragment$$ViewBinder<T extends com.seltanex.soltefen.ForFuture.views.PostFutureLetterGuideFragment> extends FragmentBase$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // All three views are required. A missing id is reported with the field description given
    // here.
    view = finder.findRequiredView(source, R.id.post_future_letter_guide_IV, "field 'iv'");
    target.iv = finder.castView(view, R.id.post_future_letter_guide_IV, "field 'iv'");
    view = finder.findRequiredView(source, R.id.post_future_letter_guide_TV1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.post_future_letter_guide_TV1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.post_future_letter_guide_TV2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.post_future_letter_guide_TV2, "field 'tv2'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.iv = null;
    target.tv1 = null;
    target.tv2 = null;
  }
}

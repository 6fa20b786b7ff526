/*
 * Binds a PostFutureLetterActivity. The base binder runs first, then the pager and indicator
 * fields are filled. The post and draft buttons get click listeners that call the activity's
 * handlers. unbind also defers to the base first, then clears the two fields.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity$$ViewBinder;

public class PostFutureLetterActivity$$ViewBinder<T extends com.seltanex.soltefen.ForFuture.views.PostFutureLetterActivity> extends AppCompatBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.post_future_letter_vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.post_future_letter_vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.post_future_letter_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.post_future_letter_indicator, "field 'indicator'");
    // This button and the draft button get no field. They are looked up only to attach listeners,
    // which stay attached after unbind.
    view = finder.findRequiredView(source, R.id.post_future_letter_btn, "method 'postBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.postBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.future_letter_write_draftBtn, "method 'draftBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.draftBtnClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.vp = null;
    target.indicator = null;
  }
}

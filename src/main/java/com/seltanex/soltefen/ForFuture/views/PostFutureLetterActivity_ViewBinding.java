package com.seltanex.soltefen.ForFuture.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import velvenor.freedom.indicator.CirclePageIndicator;

/**
 * Binds the pager, the indicator and the two button clicks after the base activity binder has run.
 */
public class PostFutureLetterActivity_ViewBinding extends com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity_ViewBinding {
  private PostFutureLetterActivity target;
  private View viewPostFutureLetterBtn;
  private View viewFutureLetterWriteDraftBtn;

  public PostFutureLetterActivity_ViewBinding(final PostFutureLetterActivity target, View source) {
    super(target, source);

    this.target = target;

    // Runs first so the inherited fields are bound before this class's views.

    View view;
    view = Utils.findRequiredView(source, R.id.post_future_letter_vp, "field 'vp'");
    target.vp = Utils.castView(view, R.id.post_future_letter_vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.post_future_letter_indicator, "field 'indicator'");
    target.indicator = Utils.castView(view, R.id.post_future_letter_indicator, "field 'indicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.post_future_letter_btn, "method 'postBtnClick'");
    // The debouncing listener drops clicks in the same frame as one already handled, so a double
    // tap does not start two activities.
    viewPostFutureLetterBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.postBtnClick();
        }
      });
    view = Utils.findRequiredView(source, R.id.future_letter_write_draftBtn, "method 'draftBtnClick'");
    viewFutureLetterWriteDraftBtn = view;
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
  public void unbind() {
    PostFutureLetterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.indicator = null;
    viewPostFutureLetterBtn.setOnClickListener(null);
    viewPostFutureLetterBtn = null;
    viewFutureLetterWriteDraftBtn.setOnClickListener(null);
    viewFutureLetterWriteDraftBtn = null;

    super.unbind();
  }
}

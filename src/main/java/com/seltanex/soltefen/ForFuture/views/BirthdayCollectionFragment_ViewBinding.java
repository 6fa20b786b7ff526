package com.seltanex.soltefen.ForFuture.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

public class BirthdayCollectionFragment_ViewBinding extends com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding {
  private BirthdayCollectionFragment target;
  private View viewBirthdayCollectionRetryView;

  public BirthdayCollectionFragment_ViewBinding(final BirthdayCollectionFragment target, View source) {
    super(target, source);

    this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.birthday_collection_retry_view, "field 'retryView' and method 'clickView'");
        target.retryView = Utils.castView(view, R.id.birthday_collection_retry_view, "field 'retryView'", FrameLayout.class);
        // ButterKnife's debouncing listener drops rapid repeat taps, so one burst of taps starts
        // only one reload.
        viewBirthdayCollectionRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.clickView();
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday_collection_RV, "field 'mRV'");
        target.mRV = Utils.castView(view, R.id.birthday_collection_RV, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BirthdayCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        // Nulling both fields releases the views after the fragment's view is destroyed.
        target.retryView = null;
        target.mRV = null;
    viewBirthdayCollectionRetryView.setOnClickListener(null);
    viewBirthdayCollectionRetryView = null;

    super.unbind();
  }
}

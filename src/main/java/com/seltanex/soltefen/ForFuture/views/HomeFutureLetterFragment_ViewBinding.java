package com.seltanex.soltefen.ForFuture.views;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * Binds the fragment's annotated fields and its click handler to views in its layout. The parent
 * binder binds the base class's views first.
 */
public class HomeFutureLetterFragment_ViewBinding extends com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding {
  private HomeFutureLetterFragment target;
  private View viewHomeFutureLetterWrite;

  public HomeFutureLetterFragment_ViewBinding(final HomeFutureLetterFragment target, View source) {
    super(target, source);

    this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The quoted text names the field in that
        // error.
        view = Utils.findRequiredView(source, R.id.layoutAddBaby, "field 'noBabyVS'");
        target.noBabyVS = Utils.castView(view, R.id.layoutAddBaby, "field 'noBabyVS'", ViewStub.class);
        view = Utils.findRequiredView(source, R.id.home_future_letter_write, "field 'mWriteTCBtn' and method 'toWriteTC'");
        target.mWriteTCBtn = Utils.castView(view, R.id.home_future_letter_write, "field 'mWriteTCBtn'", ImageView.class);
        // The debouncing listener ignores further clicks until the next frame, so a double tap
        // does not open two capsule editors.
        viewHomeFutureLetterWrite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toWriteTC();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_bar, "field 'mToolbar'");
        target.mToolbar = Utils.castView(view, R.id.action_bar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = Utils.castView(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = Utils.castView(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFutureLetterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        // Drops the view references so the fragment holds no views after its view is released.
        target.noBabyVS = null;
        target.mWriteTCBtn = null;
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    viewHomeFutureLetterWrite.setOnClickListener(null);
    viewHomeFutureLetterWrite = null;

    super.unbind();
  }
}

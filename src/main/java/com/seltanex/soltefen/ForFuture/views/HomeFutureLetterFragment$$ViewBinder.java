/*
 * Binds this fragment's views after the base binder has bound its own. Each view is looked up by
 * resource id in the source, cast to its field's type and stored on the target, and the write
 * button also gets a click listener that calls toWriteTC. unbind clears the same fields after the
 * base unbind, so the fields hold views only between bind and unbind.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class HomeFutureLetterFragment$$ViewBinder<T extends HomeFutureLetterFragment> extends FragmentBase$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is missing, and the quoted description names the
        // field (and method) in that failure.
        view = finder.findRequiredView(source, R.id.layoutAddBaby, "field 'noBabyVS'");
        target.noBabyVS = finder.castView(view, R.id.layoutAddBaby, "field 'noBabyVS'");
        view = finder.findRequiredView(source, R.id.home_future_letter_write, "field 'mWriteTCBtn' and method 'toWriteTC'");
        target.mWriteTCBtn = finder.castView(view, R.id.home_future_letter_write, "field 'mWriteTCBtn'");
        // The debouncing listener ignores taps that arrive right after an accepted one, so a fast
        // double tap runs toWriteTC only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toWriteTC();
            }
        });
        view = finder.findRequiredView(source, R.id.action_bar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.action_bar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields stops the fragment from keeping its old views alive after they are
        // unbound.
        target.noBabyVS = null;
        target.mWriteTCBtn = null;
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}

/*
 * Binds FilterFragment's tab indicator and pager to views in the inflated layout, and sends clicks
 * on the clear button to clearFilter; unbind undoes both.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.filter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FilterFragment_ViewBinding implements Unbinder {
    public FilterFragment target;
    public View viewClearFilter;

    @UiThread
    public FilterFragment_ViewBinding(FilterFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or has another type, and the message names the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_filter, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.btn_clear_filter, "method 'clearFilter'");
        this.viewClearFilter = view;
        // The debounced listener drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearFilter(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FilterFragment target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
        // Detaching the listener releases its reference to the fragment.
        viewClearFilter.setOnClickListener(null);
        this.viewClearFilter = null;
    }
}

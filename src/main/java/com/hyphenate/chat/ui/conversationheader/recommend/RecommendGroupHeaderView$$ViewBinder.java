/*
 * Binds the base header's views through the parent binder, then routes clicks on layoutContent to
 * the target's onClick. The debouncing listener drops clicks that arrive in quick succession.
 */
package com.hyphenate.chat.ui.conversationheader.recommend;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.chat.ui.conversationheader.baseheader.BaseHeaderView$$ViewBinder;
import com.seltanex.soltefen.R;

public class RecommendGroupHeaderView$$ViewBinder<T extends RecommendGroupHeaderView> extends BaseHeaderView$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Throws if the layout has no layoutContent view.
        view = finder.findRequiredView(source, R.id.layoutContent, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

    }
}

/*
 * Looks up recycler_view, layoutContent and divider in the source and assigns them to the target's
 * fields, casting the first two to their field types. unbind nulls all three so the target stops
 * holding the views.
 */
package com.hyphenate.chat.ui.conversationheader.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;

public class RecommendHeaderView$$ViewBinder<T extends RecommendHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws when the id is absent, and castView throws when the view is not
        // of the field's type.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.layoutContent = (LinearLayout) finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.layoutContent = null;
        target.divider = null;
    }
}

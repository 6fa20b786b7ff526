/*
 * ButterKnife binder for GroupRecommendFragment: after the base class binds its own fields, bind
 * looks up the required list view and assigns it to listView, and unbind clears that reference
 * after the base unbind.
 */
package com.hyphenate.chat.ui.groupRecommend;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class GroupRecommendFragment$$ViewBinder<T extends GroupRecommendFragment> extends FragmentBase$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.listView = null;
    }
}

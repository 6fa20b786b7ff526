/*
 * Binds the fragment's listView field to the view with id listView after the superclass bindings
 * run, and clears the field on unbind after the superclass unbinds. findRequiredView makes binding
 * fail with an error that names the field if the view is missing.
 */
package com.hyphenate.chat.ui.pickconversation;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class PickConversationFragment$$ViewBinder<T extends com.hyphenate.chat.ui.pickconversation.PickConversationFragment> extends FragmentBase$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
    
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
    
        target.listView = null;
    }
}

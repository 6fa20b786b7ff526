/*
 * ButterKnife binder for FriendClickFragment. It first lets the base binder fill the base
 * fragment's fields. It then looks up the required search box and list view by id and casts them
 * into the fragment's fields; unbind calls the base unbind and then clears both fields.
 */
package com.hyphenate.chat.ui.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class FriendClickFragment$$ViewBinder<T extends FriendClickFragment> extends FragmentBase$$ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source ) {
        // The base fields are bound first; the two lookups below only touch this fragment's own
        // fields.
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.txtSearch, "field 'txtSearch'");
        target.txtSearch = (EditText) finder.castView(view, R.id.txtSearch, "field 'txtSearch'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    }

    public void unbind(T target) {
        // The base unbind runs before this fragment's two references are cleared.
        super.unbind(target);
        target.txtSearch = null;
        target.listView = null;
    }
}

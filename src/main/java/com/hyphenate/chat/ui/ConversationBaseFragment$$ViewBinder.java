/*
 * Binds ConversationBaseFragment's list view and friend-list button from the layout after the
 * parent binder's fields, and clears both on unbind. findRequiredView throws when an id is absent,
 * and the field text passed in names the field in the error.
 */
package com.hyphenate.chat.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class ConversationBaseFragment$$ViewBinder<T extends ConversationBaseFragment> extends FragmentBase$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    // castView checks that the found view fits the ListView field.
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btnFriendList, "field 'btnFriendList'");
    target.btnFriendList = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
    target.btnFriendList = null;
  }
}

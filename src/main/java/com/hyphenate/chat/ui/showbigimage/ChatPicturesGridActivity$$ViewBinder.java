/*
 * Butter Knife binder for the picture grid screen. It runs the parent binder, then finds the
 * required list view and stores it in recyclerView; unbind sets that field back to null.
 */
package com.hyphenate.chat.ui.showbigimage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class ChatPicturesGridActivity$$ViewBinder<T extends ChatPicturesGridActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.recyclerView = null;
  }
}

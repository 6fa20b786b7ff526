/*
 * Binds a SexSpinnerAdapter drop-down row holder. bind looks up the avatar, title and divider
 * views by id in the source row using required lookups, each labelled with its field name. unbind
 * sets all three fields back to null.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

public class SexSpinnerAdapter$DropDownViewHolder$$ViewBinder<T extends SexSpinnerAdapter.DropDownViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.title = null;
    target.divider = null;
  }
}

/*
 * Binds the avatar image view of BabyAvatarFragment and sends its clicks to onAvatarClick; unbind
 * clears only the field and leaves the listener on the view.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import android.widget.ImageView;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;

public class BigCircleBabiesPageAdapter$BabyAvatarFragment$$ViewBinder<T extends BigCircleBabiesPageAdapter.BabyAvatarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.baby_avatar, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = finder.castView(view, R.id.baby_avatar, "field 'mAvatar'");
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
  }

  @Override public void unbind(T target) {

    target.mAvatar = null;
  }
}

/*
 * Binds a recommendation row holder with ButterKnife. The constructor fills the baby's avatar,
 * name and age views, the recommender's avatar and name, and the follow button, and sends follow
 * clicks to the holder's onClick. unbind clears them.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RecommendLayoutView$RecommendAdapter$BuddyHolder_ViewBinding implements Unbinder {
  private RecommendLayoutView.RecommendAdapter.BuddyHolder target;

  private View followTvView;

  @UiThread
  public RecommendLayoutView$RecommendAdapter$BuddyHolder_ViewBinding(
      final RecommendLayoutView.RecommendAdapter.BuddyHolder target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIV, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTv'", TextView.class);
    target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", TextView.class);
    target.creatorIv = Utils.findRequiredViewAsType(source, R.id.creatorIV, "field 'creatorIv'", ImageView.class);
    target.creatorNameTv = Utils.findRequiredViewAsType(source, R.id.creatorNameTV, "field 'creatorNameTv'", TextView.class);
    // The follow view is both a holder field and the click source, so one lookup serves both
    // before the cast.
    view = Utils.findRequiredView(source, R.id.followTV, "field 'followTv' and method 'onClick'");
    target.followTv = Utils.castView(view, R.id.followTV, "field 'followTv'", TextView.class);
    followTvView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself
    // after handling one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendLayoutView.RecommendAdapter.BuddyHolder target = this.target;
    // A second unbind throws here, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.ageTV = null;
    target.creatorIv = null;
    target.creatorNameTv = null;
    target.followTv = null;

    // Detaching the listener drops its hold on the holder.
    followTvView.setOnClickListener(null);
    followTvView = null;
  }
}

/*
 * Butter Knife binder that assigns the recommendation view's RecyclerView from the source view;
 * unbind clears that field and the stored target.
 */
package com.seltanex.soltefen.views.familytree.followlist.widget;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class FamilyRecommendView_ViewBinding implements Unbinder {
  public FamilyRecommendView target;

  @UiThread
  public FamilyRecommendView_ViewBinding(FamilyRecommendView target, View source) {
    this.target = target;

    target.recommendRV = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRV'", RecyclerView.class);
  }

  /**
   * Nulling the target first makes a repeated unbind throw instead of clearing the view twice.
   */
  @Override
  public void unbind() {
    FamilyRecommendView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendRV = null;
  }
}

/*
 * Stores the loading footer's required R.id.loading_view, cast to ViewGroup, in the holder's
 * mLoadingView field, and unbind clears it again. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.seltanex.soltefen.views.future_letter.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyLetterCollectionAdapter$FamilyLetterLoadingVH_ViewBinding implements Unbinder {
  public FamilyLetterCollectionAdapter.FamilyLetterLoadingVH target;

  @UiThread
  public FamilyLetterCollectionAdapter$FamilyLetterLoadingVH_ViewBinding(
      FamilyLetterCollectionAdapter.FamilyLetterLoadingVH target, View source) {
    this.target = target;

    // The lookup throws if the footer layout lacks this id or the view is not a ViewGroup.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FamilyLetterCollectionAdapter.FamilyLetterLoadingVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
  }
}

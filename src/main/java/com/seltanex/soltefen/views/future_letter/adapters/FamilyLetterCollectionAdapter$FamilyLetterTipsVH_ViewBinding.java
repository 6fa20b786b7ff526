/*
 * Binds the tips row's only text view, R.id.techriverTV, into the holder's mTV field. unbind
 * clears that field and the target, and throws if the bindings were already cleared.
 */
package com.seltanex.soltefen.views.future_letter.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyLetterCollectionAdapter$FamilyLetterTipsVH_ViewBinding implements Unbinder {
  public FamilyLetterCollectionAdapter.FamilyLetterTipsVH target;

  @UiThread
  public FamilyLetterCollectionAdapter$FamilyLetterTipsVH_ViewBinding(
      FamilyLetterCollectionAdapter.FamilyLetterTipsVH target, View source) {
    this.target = target;

    target.mTV = Utils.findRequiredViewAsType(source, R.id.techriverTV, "field 'mTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyLetterCollectionAdapter.FamilyLetterTipsVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTV = null;
  }
}

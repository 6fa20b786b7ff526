/*
 * Looks up the header row's title and subtitle text views by id and stores them in the holder's
 * fields. findRequiredViewAsType throws if either id is missing from the row or has the wrong
 * type. unbind nulls both fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.future_letter.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyLetterCollectionAdapter$FamilyLetterHeaderVH_ViewBinding implements Unbinder {
  public FamilyLetterCollectionAdapter.FamilyLetterHeaderVH target;

  @UiThread
  public FamilyLetterCollectionAdapter$FamilyLetterHeaderVH_ViewBinding(
      FamilyLetterCollectionAdapter.FamilyLetterHeaderVH target, View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionHeaderTitleTV, "field 'mTitleTV'", TextView.class);
    target.mSubTitleTV = Utils.findRequiredViewAsType(source, R.id.familyLetterCollectionHeaderSubTitleTV, "field 'mSubTitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyLetterCollectionAdapter.FamilyLetterHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the null check above catch a repeated unbind.
    this.target = null;

    target.mTitleTV = null;
    target.mSubTitleTV = null;
  }
}

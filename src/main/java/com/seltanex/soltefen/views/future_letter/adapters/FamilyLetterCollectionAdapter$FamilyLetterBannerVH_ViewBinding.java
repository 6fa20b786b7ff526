/*
 * Connects a banner holder to its inflated row. It looks up the required image view by id, casts
 * it into the holder's mIV field, and sends debounced clicks on it to clickBanner. unbind undoes
 * this by clearing the field and the listener, and it can run once only, because a second call
 * finds target null and throws.
 */
package com.seltanex.soltefen.views.future_letter.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyLetterCollectionAdapter$FamilyLetterBannerVH_ViewBinding implements Unbinder {
  public FamilyLetterCollectionAdapter.FamilyLetterBannerVH target;

  public View bannerView;

  @UiThread
  public FamilyLetterCollectionAdapter$FamilyLetterBannerVH_ViewBinding(
      final FamilyLetterCollectionAdapter.FamilyLetterBannerVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.familyLetterCollectionBannerIV, "field 'mIV' and method 'clickBanner'");
    target.mIV = Utils.castView(view, R.id.familyLetterCollectionBannerIV, "field 'mIV'", ImageView.class);
    // The clicked view is kept here so unbind can still detach its listener after the holder's mIV
    // field has been nulled.
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBanner(v);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyLetterCollectionAdapter.FamilyLetterBannerVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so a repeated unbind stops at the null check above.
    this.target = null;

    target.mIV = null;

    bannerView.setOnClickListener(null);
    bannerView = null;
  }
}

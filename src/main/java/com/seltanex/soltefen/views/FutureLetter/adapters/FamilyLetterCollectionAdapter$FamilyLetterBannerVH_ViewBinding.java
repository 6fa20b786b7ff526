/*
 * Binds the banner row holder to its view. The constructor finds the required banner image, stores
 * it in the holder's mIV field and sends its clicks to the holder's clickBanner method. unbind
 * undoes both steps and can succeed only once.
 */
package com.seltanex.soltefen.views.FutureLetter.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyLetterCollectionAdapter$FamilyLetterBannerVH_ViewBinding implements Unbinder {
  private FamilyLetterCollectionAdapter.FamilyLetterBannerVH target;

  private View mIVView;

  @UiThread
  public FamilyLetterCollectionAdapter$FamilyLetterBannerVH_ViewBinding(
      final FamilyLetterCollectionAdapter.FamilyLetterBannerVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.family_letter_collection_banner_iv, "field 'mIV' and method 'clickBanner'");
    target.mIV = Utils.castView(view, R.id.family_letter_collection_banner_iv, "field 'mIV'", ImageView.class);
    mIVView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a burst of taps on
    // the banner calls clickBanner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBanner(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyLetterCollectionAdapter.FamilyLetterBannerVH target = this.target;
    // After the first unbind, target is null, so a second call throws instead of touching views
    // that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIV = null;

    mIVView.setOnClickListener(null);
    mIVView = null;
  }
}

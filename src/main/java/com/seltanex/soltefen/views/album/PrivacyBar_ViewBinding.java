/*
 * Fills PrivacyBar's annotated view fields by looking up ids in a source view and sends clicks on
 * the root to clickPrivacyBar. unbind nulls those fields and removes the click listener, and it
 * may run only once per binding.
 */
package com.seltanex.soltefen.views.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PrivacyBar_ViewBinding implements Unbinder {
  private PrivacyBar target;

  /**
   * Kept so that unbind can detach the click listener from the root.
   */
  private View privacyBarRootView;

  @UiThread
  public PrivacyBar_ViewBinding(PrivacyBar target) {
    // Uses the bar itself as the view in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public PrivacyBar_ViewBinding(final PrivacyBar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.privacy_bar_root, "field 'mRoot' and method 'clickPrivacyBar'");
    target.mRoot = Utils.castView(view, R.id.privacy_bar_root, "field 'mRoot'", LinearLayout.class);
    privacyBarRootView = view;
    // The debouncing listener keeps rapid repeated taps from opening several privacy dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacyBar(p0);
      }
    });
    target.mTv = Utils.findRequiredViewAsType(source, R.id.privacy_bar_tv, "field 'mTv'", TextView.class);
    target.mIv0 = Utils.findRequiredViewAsType(source, R.id.privacy_bar_iv0, "field 'mIv0'", ImageView.class);
    // The four required lookups fill mIvs in order iv1 to iv4, so mIvs[0] is iv1. A missing id
    // throws, so the array holds four views, matching the four-slot loop in refreshPrivacyState.
    target.mIvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.privacy_bar_iv1, "field 'mIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.privacy_bar_iv2, "field 'mIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.privacy_bar_iv3, "field 'mIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.privacy_bar_iv4, "field 'mIvs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyBar target = this.target;
    // target is cleared below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTv = null;
    target.mIv0 = null;
    target.mIvs = null;

    privacyBarRootView.setOnClickListener(null);
    privacyBarRootView = null;
  }
}

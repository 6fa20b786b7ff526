/*
 * Connects a NewPhotoLocalGridVH to its row layout. The constructor finds the title root, title
 * text, title button, image-row root and three image views in the source view and stores them in
 * the holder's fields. It also gives the title button a debounced click listener that calls the
 * holder's onSelectAllClick. Every lookup is required, so a missing view fails at bind time and
 * not later. unbind reverses this by nulling each field it set and detaching the listener, and a
 * second unbind throws.
 */
package com.seltanex.soltefen.ImageGaldaRex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.ImageGaldaRex.ui.PhotoLocalGridImageView;
import com.seltanex.soltefen.R;

public class NewPhotoLocalGridAdapter$NewPhotoLocalGridVH_ViewBinding implements Unbinder {
  private NewPhotoLocalGridAdapter.NewPhotoLocalGridVH target;

  /**
   * Keeps the title button view so unbind can remove the listener that was set on it.
   */
  private View view2131298176;

  @UiThread
  public NewPhotoLocalGridAdapter$NewPhotoLocalGridVH_ViewBinding(
      final NewPhotoLocalGridAdapter.NewPhotoLocalGridVH target, View source) {
    this.target = target;

    View view;
    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_titleRoot, "field 'mTitleRoot'", LinearLayout.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_titleTV, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_local_grid_item_titleBtn, "field 'mTitleBtn' and method 'onSelectAllClick'");
    target.mTitleBtn = Utils.castView(view, R.id.photo_local_grid_item_titleBtn, "field 'mTitleBtn'", TextView.class);
    view2131298176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick(p0);
      }
    });
    target.mIVRoot = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_ivRoot, "field 'mIVRoot'", LinearLayout.class);
    // Each element comes from a required lookup, so mIVs holds three views in iv1, iv2, iv3 order,
    // and the holder's index-based access depends on that order.
    target.mIVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_iv1, "field 'mIVs'", PhotoLocalGridImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_iv2, "field 'mIVs'", PhotoLocalGridImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_iv3, "field 'mIVs'", PhotoLocalGridImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPhotoLocalGridAdapter.NewPhotoLocalGridVH target = this.target;
    // Clearing target first means a second unbind fails at once and does not null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRoot = null;
    target.mTitleTV = null;
    target.mTitleBtn = null;
    target.mIVRoot = null;
    target.mIVs = null;

    view2131298176.setOnClickListener(null);
    view2131298176 = null;
  }
}

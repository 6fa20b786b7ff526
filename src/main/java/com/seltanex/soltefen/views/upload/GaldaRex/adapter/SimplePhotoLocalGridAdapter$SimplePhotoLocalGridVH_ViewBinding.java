/*
 * Binds the grid row holder's fields to views found by id in the row layout and routes clicks on
 * the title button to the holder's clickSelectAll. The constructor must run before the holder
 * touches its fields, and unbind clears them again, so after unbinding the holder's view fields
 * are null.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;

public class SimplePhotoLocalGridAdapter$SimplePhotoLocalGridVH_ViewBinding implements Unbinder {
  private SimplePhotoLocalGridAdapter.SimplePhotoLocalGridVH target;

  /**
   * Kept only so that unbind can remove the click listener it installed on the title button.
   */
  private View mSelectAllView;

  public SimplePhotoLocalGridAdapter$SimplePhotoLocalGridVH_ViewBinding(SimplePhotoLocalGridAdapter.SimplePhotoLocalGridVH target,
      View source) {
    this.target = target;

    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_titleRoot, "field 'mTitleRoot'", ViewGroup.class);
    target.mBottomWhite = Utils.findRequiredView(source, R.id.photo_local_grid_item_bottom_white, "field 'mBottomWhite'");
    target.mDateTV = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_titleTV, "field 'mDateTV'", TextView.class);
    // The title button is looked up once and used twice: it is cast into the holder field, and it
    // gets the click listener.
    View view = Utils.findRequiredView(source, R.id.photo_local_grid_item_titleBtn, "field 'mSelectAllBtn' and method 'clickSelectAll'");
    target.mSelectAllBtn = Utils.castView(view, R.id.photo_local_grid_item_titleBtn, "field 'mSelectAllBtn'", TextView.class);
    mSelectAllView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps toggles the day's
    // select-all state only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    // The three image slots form one array in layout order, so index 0 to 2 here matches the slot
    // index the holder uses.
    target.mIVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_iv1, "field 'mIVs'", PhotoLocalGridImageView.class),
        Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_iv2, "field 'mIVs'", PhotoLocalGridImageView.class),
        Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_iv3, "field 'mIVs'", PhotoLocalGridImageView.class));
  }

  @Override
  public void unbind() {
    SimplePhotoLocalGridAdapter.SimplePhotoLocalGridVH target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRoot = null;
    target.mBottomWhite = null;
    target.mDateTV = null;
    target.mSelectAllBtn = null;
    target.mIVs = null;

    // The listener is removed as well, because it captured the holder and would otherwise keep it
    // reachable from the view.
    mSelectAllView.setOnClickListener(null);
    mSelectAllView = null;
  }
}

/*
 * Connects a grid row holder to its layout: the constructor looks up each view by id, stores it in
 * the holder's fields, and routes clicks on the title button to onSelectAllClick through a
 * debouncing listener. The three image slots are collected into one array. unbind reverses this by
 * clearing the holder's fields and detaching the click listener. It throws if called a second
 * time, because the holder reference is nulled on the first call.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;

public class NewPhotoLocalGridAdapter$NewPhotoLocalGridVH_ViewBinding implements Unbinder {
  private NewPhotoLocalGridAdapter.NewPhotoLocalGridVH target;

  /**
   * Kept separately from the holder's field so unbind can still remove the click listener after
   * the holder's fields are nulled.
   */
  private View mTitleBtnView;

  @UiThread
  public NewPhotoLocalGridAdapter$NewPhotoLocalGridVH_ViewBinding(
      final NewPhotoLocalGridAdapter.NewPhotoLocalGridVH target, View source) {
    this.target = target;

    View view;
    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_titleRoot, "field 'mTitleRoot'", LinearLayout.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_titleTV, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_local_grid_item_titleBtn, "field 'mTitleBtn' and method 'onSelectAllClick'");
    target.mTitleBtn = Utils.castView(view, R.id.photo_local_grid_item_titleBtn, "field 'mTitleBtn'", TextView.class);
    mTitleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAllClick(v);
      }
    });
    target.mIVRoot = Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_ivRoot, "field 'mIVRoot'", LinearLayout.class);
    // The array keeps layout order, iv1, iv2, iv3, so slot index 0..2 in the holder matches these
    // ids.
    target.mIVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_iv1, "field 'mIVs'", PhotoLocalGridImageView.class), Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_iv2, "field 'mIVs'", PhotoLocalGridImageView.class), Utils.findRequiredViewAsType(source, R.id.photo_local_grid_item_iv3, "field 'mIVs'", PhotoLocalGridImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPhotoLocalGridAdapter.NewPhotoLocalGridVH target = this.target;
    // A null target means unbind already ran, so a second call fails instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRoot = null;
    target.mTitleTV = null;
    target.mTitleBtn = null;
    target.mIVRoot = null;
    target.mIVs = null;

    mTitleBtnView.setOnClickListener(null);
    mTitleBtnView = null;
  }
}

/*
 * Binds the record adapter's item holder, which has a root, a plus marker, a photo view and a
 * delete icon. Debounced clicks on the root and on the delete icon are passed to clickRoot and
 * clickDeleteBtn. Both clickable views are kept here so unbind can detach their listeners after
 * clearing the holder's fields, and a second unbind throws.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevio.shop.R;

public class HeightAndWeightFamilyRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HeightAndWeightFamilyRecordAdapter.ViewHolder target;

  public View rootView;
  public View deleteIconView;

  @UiThread
  public HeightAndWeightFamilyRecordAdapter$ViewHolder_ViewBinding(
      HeightAndWeightFamilyRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The root and the delete icon are fetched untyped first, so the same reference serves as both
    // the typed field and the click source.
    view = Utils.findRequiredView(source, R.id.mRoot, "field 'mRoot' and method 'clickRoot'");
    target.mRoot = Utils.castView(view, R.id.mRoot, "field 'mRoot'", ViewGroup.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.plusView = Utils.findRequiredView(source, R.id.plusView, "field 'plusView'");
    target.photoIV = Utils.findRequiredViewAsType(source, R.id.photoIV, "field 'photoIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deleteIV, "field 'deleteIV' and method 'clickDeleteBtn'");
    target.deleteIV = Utils.castView(view, R.id.deleteIV, "field 'deleteIV'", ImageView.class);
    deleteIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeightAndWeightFamilyRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.plusView = null;
    target.photoIV = null;
    target.deleteIV = null;

    // Detaching the listeners drops their references to the holder.
    rootView.setOnClickListener(null);
    rootView = null;
    deleteIconView.setOnClickListener(null);
    deleteIconView = null;
  }
}

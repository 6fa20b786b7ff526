/*
 * Connects PigUploadPermissionActivity's root and mRV fields and its three click handlers to views
 * found in the source view, after the parent binding has bound its own views. unbind reverses
 * this: it removes the listeners, clears the fields, and then lets the parent unbind.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class PigUploadPermissionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private PigUploadPermissionActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View view7f0a0b11;

  private View view7f0a0b10;

  private View view7f0a0b12;

  public PigUploadPermissionActivity_ViewBinding(PigUploadPermissionActivity target) {
    // Uses the window's decor view as the source, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PigUploadPermissionActivity_ViewBinding(final PigUploadPermissionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.upload_permission_card_root, "field 'root'", ViewGroup.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.upload_permission_rv, "field 'mRV'", RecyclerView.class);
    // The card root and the cancel button both call clickBackBtn; each listener filters out rapid
    // repeat clicks.
    view = Utils.findRequiredView(source, R.id.pig_upload_permission_root, "method 'clickBackBtn'");
    view7f0a0b11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_upload_permission_cancel, "method 'clickBackBtn'");
    view7f0a0b10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_upload_permission_save, "method 'clickSaveBtn'");
    view7f0a0b12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaveBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PigUploadPermissionActivity target = this.target;
    // A second unbind throws rather than doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mRV = null;

    view7f0a0b11.setOnClickListener(null);
    view7f0a0b11 = null;
    view7f0a0b10.setOnClickListener(null);
    view7f0a0b10 = null;
    view7f0a0b12.setOnClickListener(null);
    view7f0a0b12 = null;

    super.unbind();
  }
}

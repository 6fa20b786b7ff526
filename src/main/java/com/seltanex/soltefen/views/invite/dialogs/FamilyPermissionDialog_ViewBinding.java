/*
 * Connects FamilyPermissionDialog's check images and clickable rows to the layout. The constructor
 * looks up the two images and assigns them to the dialog's fields. It then gives the two rows and
 * the OK view click listeners that all call the dialog's single onClick, and keeps each view so
 * unbind can detach it. unbind clears those fields and listeners and may run only once per
 * binding.
 */
package com.seltanex.soltefen.views.invite.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyPermissionDialog_ViewBinding implements Unbinder {
  private FamilyPermissionDialog target;

  private View view7f0a0837;

  private View view7f0a0840;

  private View view7f0a0f03;

  public FamilyPermissionDialog_ViewBinding(FamilyPermissionDialog target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the required view is absent from
    // source.
    target.chkManager = Utils.findRequiredViewAsType(source, R.id.chk_manager, "field 'chkManager'", ImageView.class);
    target.chkUploader = Utils.findRequiredViewAsType(source, R.id.chk_uploader, "field 'chkUploader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_manager, "method 'onClick'");
    view7f0a0837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_uploader, "method 'onClick'");
    view7f0a0840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view7f0a0f03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyPermissionDialog target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkManager = null;
    target.chkUploader = null;

    view7f0a0837.setOnClickListener(null);
    view7f0a0837 = null;
    view7f0a0840.setOnClickListener(null);
    view7f0a0840 = null;
    view7f0a0f03.setOnClickListener(null);
    view7f0a0f03 = null;
  }
}

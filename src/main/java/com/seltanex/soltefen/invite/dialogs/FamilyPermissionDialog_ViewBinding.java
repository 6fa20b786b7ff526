// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.invite.dialogs;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FamilyPermissionDialog_ViewBinding implements Unbinder {
  private FamilyPermissionDialog target;

  private View view7f0a1609;

  private View view7f0a162f;

  private View view7f0a243e;

  @UiThread
  public FamilyPermissionDialog_ViewBinding(final FamilyPermissionDialog target, View source) {
    this.target = target;

    View view;
    target.chkManager = Utils.findRequiredViewAsType(source, R.id.chk_manager, "field 'chkManager'", ImageView.class);
    target.chkUploader = Utils.findRequiredViewAsType(source, R.id.chk_uploader, "field 'chkUploader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_manager, "method 'onClick'");
    view7f0a1609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_uploader, "method 'onClick'");
    view7f0a162f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view7f0a243e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyPermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkManager = null;
    target.chkUploader = null;

    view7f0a1609.setOnClickListener(null);
    view7f0a1609 = null;
    view7f0a162f.setOnClickListener(null);
    view7f0a162f = null;
    view7f0a243e.setOnClickListener(null);
    view7f0a243e = null;
  }
}

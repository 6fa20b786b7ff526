/*
 * Connects four clear-setting buttons of a ClearSettingActivity to its clickBtns method, and later
 * disconnects them. The constructor first lets the parent binding bind its own views. It then
 * finds each button under the given root and keeps it in a field, so that unbind can remove the
 * listener again. unbind clears this class's listeners before handing over to the parent's unbind.
 */
package com.seltanex.soltefen.views.MyInfo.clear;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ClearSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private ClearSettingActivity target;

  private View view7f0a03d8;

  private View view7f0a03d9;

  private View view7f0a03da;

  private View view7f0a03db;

  public ClearSettingActivity_ViewBinding(ClearSettingActivity target) {
    // With no explicit root, the window's decor view is searched, so the buttons must be somewhere
    // in the window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ClearSettingActivity_ViewBinding(final ClearSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // method in that error. All four buttons share one handler, which tells them apart by the
    // clicked view passed in.
    view = Utils.findRequiredView(source, R.id.clear_setting_Btn1, "method 'clickBtns'");
    view7f0a03d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_setting_Btn2, "method 'clickBtns'");
    view7f0a03d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_setting_Btn3, "method 'clickBtns'");
    view7f0a03da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_setting_Btn4, "method 'clickBtns'");
    view7f0a03db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null by then; this class's listeners are
    // cleared before the parent's unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f0a03d8.setOnClickListener(null);
    view7f0a03d8 = null;
    view7f0a03d9.setOnClickListener(null);
    view7f0a03d9 = null;
    view7f0a03da.setOnClickListener(null);
    view7f0a03da = null;
    view7f0a03db.setOnClickListener(null);
    view7f0a03db = null;

    super.unbind();
  }
}

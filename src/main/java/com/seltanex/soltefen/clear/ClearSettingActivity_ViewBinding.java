/*
 * Butter Knife binding that routes clicks on the four setting buttons of ClearSettingActivity to
 * clickBtns. The constructor finds each button, keeps a reference to it and attaches a debouncing
 * listener; unbind removes those listeners and drops the references before the parent binding
 * clears its own. findRequiredView throws when an id is not found under the source view.
 */
package com.seltanex.soltefen.clear;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ClearSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private ClearSettingActivity target;

  /**
   * Kept only so that unbind can detach the listener from the same view.
   */
  private View view2131296797;

  private View view2131296798;

  private View view2131296799;

  private View view2131296800;

  @UiThread
  public ClearSettingActivity_ViewBinding(ClearSettingActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearSettingActivity_ViewBinding(final ClearSettingActivity target, View source) {
    // The parent binding runs first, before this class looks up its own views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clear_setting_Btn1, "method 'clickBtns'");
    view2131296797 = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so rapid taps do not call clickBtns twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_setting_Btn2, "method 'clickBtns'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_setting_Btn3, "method 'clickBtns'");
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_setting_Btn4, "method 'clickBtns'");
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from keeping a reference to the activity after it is
    // unbound.
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;

    super.unbind();
  }
}

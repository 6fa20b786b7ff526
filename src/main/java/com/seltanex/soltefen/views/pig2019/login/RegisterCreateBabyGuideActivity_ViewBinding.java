/*
 * Connects RegisterCreateBabyGuideActivity's two buttons to its clickBtns method. The constructor
 * finds both views, keeps them and gives each a debouncing click listener. unbind removes those
 * listeners and clears the references, and it can run only once.
 */
package com.seltanex.soltefen.views.pig2019.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class RegisterCreateBabyGuideActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private RegisterCreateBabyGuideActivity target;

  private View btn1View;
  private View btn2View;

  @UiThread
  public RegisterCreateBabyGuideActivity_ViewBinding(RegisterCreateBabyGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCreateBabyGuideActivity_ViewBinding(final RegisterCreateBabyGuideActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The quoted text names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.register_create_baby_btn1, "method 'clickBtns'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_create_baby_btn2, "method 'clickBtns'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCreateBabyGuideActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners releases their reference to the activity.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;

    super.unbind();
  }
}

/*
 * Connects RegisterCreateMemberGuideActivity's four clickable views to clickBtns. These are
 * invite, enter, skip and the on-screen back button. The constructor finds each view in the
 * source, keeps it and gives it a debouncing click listener. unbind clears all four listeners and
 * references and then calls the parent's unbind. It can run only once.
 */
package com.seltanex.soltefen.views.pig2019.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class RegisterCreateMemberGuideActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private RegisterCreateMemberGuideActivity target;

  private View btn1View;
  private View btn3View;
  private View skipBtnView;
  private View backBtnView;

  @UiThread
  public RegisterCreateMemberGuideActivity_ViewBinding(RegisterCreateMemberGuideActivity target) {
    // Uses the activity window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCreateMemberGuideActivity_ViewBinding(final RegisterCreateMemberGuideActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // btn3 is bound even though it starts hidden; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.register_create_member_btn1, "method 'clickBtns'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_create_member_btn3, "method 'clickBtns'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_create_member_skip_btn, "method 'clickBtns'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_create_member_back_btn, "method 'clickBtns'");
    backBtnView = view;
    // The back button goes through clickBtns like the others and gets the same debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtns(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCreateMemberGuideActivity target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener holds the activity, so removing it avoids keeping the activity alive.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    super.unbind();
  }
}

/*
 * Binds SkinCustomActivity's pager, indicator and button from a root view, and routes button
 * clicks to clickBtn through a listener that filters quick repeated taps. unbind clears those
 * fields and the listener, then hands over to the parent binding.
 */
package com.seltanex.soltefen.skin;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

import velvenor.freedom.indicator.CirclePageIndicator;

public class SkinCustomActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private SkinCustomActivity target;

  private View mBtnView;

  @UiThread
  public SkinCustomActivity_ViewBinding(SkinCustomActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinCustomActivity_ViewBinding(final SkinCustomActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mVP = Utils.findRequiredViewAsType(source, R.id.skin_change_VP, "field 'mVP'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.skin_change_sp, "field 'mIndicator'", CirclePageIndicator.class);
    View view;
    // The button is looked up once and kept in mBtnView, so unbind can detach its click listener
    // later.
    view = Utils.findRequiredView(source, R.id.skin_change_Btn, "field 'mBtn' and method 'clickBtn'");
    target.mBtn = Utils.castView(view, R.id.skin_change_Btn, "field 'mBtn'", PressTextView.class);
    mBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    SkinCustomActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVP = null;
    target.mIndicator = null;
    target.mBtn = null;

    mBtnView.setOnClickListener(null);
    mBtnView = null;

    super.unbind();
  }
}

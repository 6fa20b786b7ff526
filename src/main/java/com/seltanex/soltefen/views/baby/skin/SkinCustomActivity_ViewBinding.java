/*
 * Connects SkinCustomActivity to its layout: it finds the pager, indicator and button by id,
 * checking each is present and of the expected type, and sends button clicks to clickBtn through a
 * debouncing listener. unbind undoes all of this and clears the activity fields.
 */
package com.seltanex.soltefen.views.baby.skin;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PressTextView;

import velvenor.freedom.indicator.CirclePageIndicator;

public class SkinCustomActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private SkinCustomActivity target;

  private View view7f0a0ed6;

  public SkinCustomActivity_ViewBinding(SkinCustomActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SkinCustomActivity_ViewBinding(final SkinCustomActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mVP = Utils.findRequiredViewAsType(source, R.id.skin_change_VP, "field 'mVP'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.skin_change_sp, "field 'mIndicator'", CirclePageIndicator.class);
    // The button is found once and kept in view7f0a0ed6 so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.skin_change_Btn, "field 'mBtn' and method 'clickBtn'");
    target.mBtn = Utils.castView(view, R.id.skin_change_Btn, "field 'mBtn'", PressTextView.class);
    view7f0a0ed6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SkinCustomActivity target = this.target;
    // A second unbind throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVP = null;
    target.mIndicator = null;
    target.mBtn = null;

    view7f0a0ed6.setOnClickListener(null);
    view7f0a0ed6 = null;

    super.unbind();
  }
}

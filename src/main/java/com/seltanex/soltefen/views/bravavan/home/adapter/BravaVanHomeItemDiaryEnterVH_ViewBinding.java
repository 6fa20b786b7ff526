/*
 * Connects the diary entry card's layout to BravaVanHomeItemDiaryEnterVH. Five views are looked up
 * and cast into the holder's fields, and three views get listeners: two call clickPostMediaBtn and
 * one calls clickPostBtn. unbind may run once after the constructor; it nulls the fields, detaches
 * the three listeners through the stored views, and throws if called again.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

/**
 * Binds the fields and click methods of BravaVanHomeItemDiaryEnterVH. Each view given a listener
 * is stored so unbind can detach it.
 */
public class BravaVanHomeItemDiaryEnterVH_ViewBinding implements Unbinder {
  private BravaVanHomeItemDiaryEnterVH target;

  /**
   * Views that got listeners. view7f090435 and view7f09012a have no holder field, so these fields
   * are unbind's only way to reach them.
   */
  private View view7f090129;

  private View view7f090435;

  private View view7f09012a;

  @UiThread
  public BravaVanHomeItemDiaryEnterVH_ViewBinding(final BravaVanHomeItemDiaryEnterVH target,
      View source) {
    this.target = target;

    View view;
    target.iconIV = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_enter_icon, "field 'iconIV'", ImageView.class);
    target.myselfBtn = Utils.findRequiredViewAsType(source, R.id.bravavan_home_diary_enter_myself, "field 'myselfBtn'", ViewGroup.class);
    // The card is both the otherBtn field and a click source for clickPostMediaBtn, which forwards
    // to clickPostBtn.
    view = Utils.findRequiredView(source, R.id.bravavan_home_diary_enter_single, "field 'otherBtn' and method 'clickPostMediaBtn'");
    target.otherBtn = Utils.castView(view, R.id.bravavan_home_diary_enter_single, "field 'otherBtn'", ViewGroup.class);
    view7f090129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPostMediaBtn(p0);
      }
    });
    target.otherTitleTV = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_enter_title, "field 'otherTitleTV'", TextView.class);
    target.otherSubTitleTV = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_enter_sub_title, "field 'otherSubTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bravavan_diary_enter_media_btn, "method 'clickPostMediaBtn'");
    view7f090435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPostMediaBtn(p0);
      }
    });
    // The diary button calls clickPostBtn directly and skips the media-button method.
    view = Utils.findRequiredView(source, R.id.bravavan_diary_enter_diary_btn, "method 'clickPostBtn'");
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPostBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BravaVanHomeItemDiaryEnterVH target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIV = null;
    target.myselfBtn = null;
    target.otherBtn = null;
    target.otherTitleTV = null;
    target.otherSubTitleTV = null;

    // The listeners hold the captured target, so detaching them stops taps from reaching the
    // holder after unbind.
    view7f090129.setOnClickListener(null);
    view7f090129 = null;
    view7f090435.setOnClickListener(null);
    view7f090435 = null;
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
  }
}

/*
 * Binds the photo viewer activity's views from a source view tree into the activity's fields and
 * wires click handlers that call the activity's methods. The constructor must run first, and every
 * looked-up id must exist under source. unbind reverses this work. It nulls the activity's view
 * fields and detaches each listener, and it may run only once. Views that carry a listener are
 * also kept in this object's own fields, so unbind can still reach them after the activity's
 * references are gone.
 */
package com.seltanex.soltefen.views.common.big_photo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import velvenor.freedom.indicator.CirclePageIndicator;

import binding.ClickListener;
import binding.ViewFinder;

public class BigPhotoShowerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, and that null is what makes a second
   * unbind call fail.
   */
  public BigPhotoShowerActivity target;

  /**
   * Each view that gets a click listener is kept here so unbind can remove that listener later.
   */
  public View captionView;

  public View showOriginalView;

  public View downloadView;

  public View titleRootView;

  /**
   * These three views have no field in the activity; this binding holds the only reference to
   * them.
   */
  public View firstBtnView;

  public View secondBtnView;

  public View thirdBtnView;

  @UiThread
  public BigPhotoShowerActivity_ViewBinding(final BigPhotoShowerActivity target, View source) {
    this.target = target;

    // Reused for each lookup that fills an activity field and also receives a listener, so both
    // refer to the same view object.
    View view;
    target.flRootView = ViewFinder.findRequiredViewAsType(source, 2131363576, "field 'flRootView'", FrameLayout.class);
    target.mVP = ViewFinder.findRequiredViewAsType(source, 2131362304, "field 'mVP'", ViewPager.class);
    target.mPageIndicator = ViewFinder.findRequiredViewAsType(source, 2131362302, "field 'mPageIndicator'", CirclePageIndicator.class);
    target.mIndexTv = ViewFinder.findRequiredViewAsType(source, 2131366045, "field 'mIndexTv'", TextView.class);
    target.mTopBar = ViewFinder.findRequiredViewAsType(source, 2131362315, "field 'mTopBar'", ViewGroup.class);
    target.mTitleTV = ViewFinder.findRequiredViewAsType(source, 2131362314, "field 'mTitleTV'", TextView.class);
    target.mDescTV = ViewFinder.findRequiredViewAsType(source, 2131362310, "field 'mDescTV'", TextView.class);
    // The view is looked up once without a type and then cast, so the field and the click handler
    // share one view.
    view = ViewFinder.findRequiredView(source, 2131362309, "field 'mCaptionTV' and method 'clickCaption'");
    target.mCaptionTV = ViewFinder.castView(view, 2131362309, "field 'mCaptionTV'", TextView.class);
    captionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCaption();
      }
    });
    target.mBottomBar = ViewFinder.findRequiredViewAsType(source, 2131362308, "field 'mBottomBar'", ViewGroup.class);
    view = ViewFinder.findRequiredView(source, 2131362615, "field 'btnShowOriginal' and method 'switchOriginal'");
    target.btnShowOriginal = ViewFinder.castView(view, 2131362615, "field 'btnShowOriginal'", TextView.class);
    showOriginalView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.switchOriginal();
      }
    });
    // Five views share clickBtns, and each passes the tapped view v, so the activity tells them
    // apart by that view (for example, a tap on the download button passes that button).
    view = ViewFinder.findRequiredView(source, 2131362311, "field 'mDownloadIVBtn' and method 'clickBtns'");
    target.mDownloadIVBtn = ViewFinder.castView(view, 2131362311, "field 'mDownloadIVBtn'", LinearLayout.class);
    downloadView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtns(v);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131362313, "field 'mTitleRoot' and method 'clickBtns'");
    target.mTitleRoot = ViewFinder.castView(view, 2131362313, "field 'mTitleRoot'", LinearLayout.class);
    titleRootView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtns(v);
      }
    });
    // This view only has a method binding, so it is found but not cast and not stored in the
    // activity.
    view = ViewFinder.findRequiredView(source, 2131362307, "method 'clickBtns'");
    firstBtnView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtns(v);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131362312, "method 'clickBtns'");
    secondBtnView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtns(v);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131362577, "method 'clickBtns'");
    thirdBtnView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtns(v);
      }
    });
  }

  @Override
  public void unbind() {
    BigPhotoShowerActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so any later unbind call fails at the guard above.
    this.target = null;

    target.flRootView = null;
    target.mVP = null;
    target.mPageIndicator = null;
    target.mIndexTv = null;
    target.mTopBar = null;
    target.mTitleTV = null;
    target.mDescTV = null;
    target.mCaptionTV = null;
    target.mBottomBar = null;
    target.btnShowOriginal = null;
    target.mDownloadIVBtn = null;
    target.mTitleRoot = null;

    // Listeners are removed here because the anonymous ClickListeners capture target, and the
    // views would otherwise keep calling into the activity.
    captionView.setOnClickListener(null);
    captionView = null;
    showOriginalView.setOnClickListener(null);
    showOriginalView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    titleRootView.setOnClickListener(null);
    titleRootView = null;
    firstBtnView.setOnClickListener(null);
    firstBtnView = null;
    secondBtnView.setOnClickListener(null);
    secondBtnView = null;
    thirdBtnView.setOnClickListener(null);
    thirdBtnView = null;
  }
}

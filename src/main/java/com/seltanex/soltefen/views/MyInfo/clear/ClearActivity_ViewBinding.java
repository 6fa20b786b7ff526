/*
 * Butter Knife binding for ClearActivity. The constructor looks up the five annotated views and
 * attaches debouncing click listeners that call showDetail, onDoneClick, onClickClear and
 * clickSkip, and unbind undoes all of it. The clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package com.seltanex.soltefen.views.MyInfo.clear;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ClearActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private ClearActivity target;

  private View multiPhotosView;

  private View doneBtnView;

  private View clearBtnView;

  private View skipBtnView;

  public ClearActivity_ViewBinding(ClearActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ClearActivity_ViewBinding(final ClearActivity target, View source) {
    // The superclass binds its own views first, from the same source.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.doneLL = Utils.findRequiredViewAsType(source, R.id.clear_activity_doneLL, "field 'doneLL'", LinearLayout.class);
    target.doneTV = Utils.findRequiredViewAsType(source, R.id.clear_done_clearTV, "field 'doneTV'", TextView.class);
    target.clearTV = Utils.findRequiredViewAsType(source, R.id.clear_activity_clearTV, "field 'clearTV'", TextView.class);
    target.clearTipsTV = Utils.findRequiredViewAsType(source, R.id.clear_activity_clearTipsTV, "field 'clearTipsTV'", TextView.class);
    target.clearDetailVS = Utils.findRequiredViewAsType(source, R.id.clear_activity_detailVS, "field 'clearDetailVS'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.clear_activity_multiPhotosView, "method 'showDetail'");
    multiPhotosView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_done_btn, "method 'onDoneClick'");
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_activity_btn, "method 'onClickClear'");
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_activity_skipBtn, "method 'clickSkip'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSkip();
      }
    });
  }

  @Override
  public void unbind() {
    ClearActivity target = this.target;
    // A second unbind is an error; target is cleared right after this check, so any repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneLL = null;
    target.doneTV = null;
    target.clearTV = null;
    target.clearTipsTV = null;
    target.clearDetailVS = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    multiPhotosView.setOnClickListener(null);
    multiPhotosView = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;

    // The superclass unbinds last, the reverse of the constructor order.
    super.unbind();
  }
}

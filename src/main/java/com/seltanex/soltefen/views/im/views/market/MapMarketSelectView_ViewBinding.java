/*
 * Connects MapMarketSelectView's close button and four category buttons to their handlers. Close
 * goes to onClickClose. The other four go to the shared onClick, which tells them apart by the id
 * of the view passed in. Each button is kept in its own field so that unbind can remove its
 * listener. unbind throws if called twice and releases the superclass bindings last.
 */
package com.seltanex.soltefen.views.im.views.market;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.views.THMapPopupView_ViewBinding;

public class MapMarketSelectView_ViewBinding extends THMapPopupView_ViewBinding {
  private MapMarketSelectView target;

  private View view7f0a0281;

  private View view7f0a0287;

  private View view7f0a0283;

  private View view7f0a02bd;

  private View view7f0a0272;

  @UiThread
  public MapMarketSelectView_ViewBinding(MapMarketSelectView target) {
    // The view acts as both the target and the root that is searched for the buttons.
    this(target, target);
  }

  @UiThread
  public MapMarketSelectView_ViewBinding(final MapMarketSelectView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id; the string names the handler in that error.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClickClose'");
    view7f0a0281 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // The same local view variable is reused for every button; only the fields keep each one.
    view = Utils.findRequiredView(source, R.id.btnDaily, "method 'onClick'");
    view7f0a0287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four category listeners pass the clicked view on, so that onClick's switch picks the
        // action by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnToy, "method 'onClick'");
    view7f0a02bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClothes, "method 'onClick'");
    view7f0a0283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBook, "method 'onClick'");
    view7f0a0272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapMarketSelectView target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener breaks the button's link back to the target.
    view7f0a0281.setOnClickListener(null);
    view7f0a0281 = null;
    view7f0a0287.setOnClickListener(null);
    view7f0a0287 = null;
    view7f0a02bd.setOnClickListener(null);
    view7f0a02bd = null;
    view7f0a0283.setOnClickListener(null);
    view7f0a0283 = null;
    view7f0a0272.setOnClickListener(null);
    view7f0a0272 = null;

    // The superclass bindings are released after all five listeners are gone.
    super.unbind();
  }
}

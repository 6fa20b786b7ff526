/*
 * Binds MarketDetailActivity's MapMarketView and back icon from the window's decor view, on top of
 * the superclass bindings. Debounced back-icon taps go to onClick. unbind clears the field and the
 * listener, throws on a second call, and then releases the superclass bindings.
 */
package com.seltanex.soltefen.views.im.views.market;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MarketDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private MarketDetailActivity target;

  private View view7f0a07de;

  @UiThread
  public MarketDetailActivity_ViewBinding(MarketDetailActivity target) {
    // The window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketDetailActivity_ViewBinding(final MarketDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if its id is missing; the view lookup also throws if the type is wrong.
    target.mapMarketView = Utils.findRequiredViewAsType(source, R.id.mapMarketView, "field 'mapMarketView'", MapMarketView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f0a07de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onClick's switch can match its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarketDetailActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapMarketView = null;

    // Removing the listener stops the back icon from keeping the activity reachable.
    view7f0a07de.setOnClickListener(null);
    view7f0a07de = null;

    super.unbind();
  }
}

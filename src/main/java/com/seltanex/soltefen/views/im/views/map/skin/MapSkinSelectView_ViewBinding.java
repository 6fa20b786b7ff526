/*
 * Wires MapSkinSelectView to its layout. It finds the required RecyclerView and close button in
 * the source view and sends debounced close-button clicks to onClickClose. unbind reverses this by
 * clearing the target's field and the listener, and it may run only once.
 */
package com.seltanex.soltefen.views.im.views.map.skin;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.views.THMapPopupView_ViewBinding;

public class MapSkinSelectView_ViewBinding extends THMapPopupView_ViewBinding {
  private MapSkinSelectView target;

  private View view7f0a0281;

  @UiThread
  public MapSkinSelectView_ViewBinding(MapSkinSelectView target) {
    // The view acts as both the target and the root that is searched for its children.
    this(target, target);
  }

  @UiThread
  public MapSkinSelectView_ViewBinding(final MapSkinSelectView target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the id is missing or the view is not a RecyclerView; the string names the
    // field in that error.
    target.RVMapSkins = Utils.findRequiredViewAsType(source, R.id.RVMapSkins, "field 'RVMapSkins'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClickClose'");
    view7f0a0281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    MapSkinSelectView target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RVMapSkins = null;

    // Removing the listener stops the anonymous class from keeping the target reachable through
    // the button.
    view7f0a0281.setOnClickListener(null);
    view7f0a0281 = null;

    // The superclass bindings are released after this class's own.
    super.unbind();
  }
}

/*
 * Finds the required MapMarketView in the activity's window and assigns it to the activity's
 * field, on top of the superclass bindings. unbind clears it once and then lets the superclass
 * release its own bindings.
 */
package com.seltanex.soltefen.views.im.views.market;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class CreateMarketActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private CreateMarketActivity target;

  @UiThread
  public CreateMarketActivity_ViewBinding(CreateMarketActivity target) {
    // The window's decor view is the root searched for the id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMarketActivity_ViewBinding(CreateMarketActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the layout has no view with this id or the view is of another type.
    target.mapMarketView = Utils.findRequiredViewAsType(source, R.id.mapMarketView, "field 'mapMarketView'", MapMarketView.class);
  }

  @Override
  public void unbind() {
    CreateMarketActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapMarketView = null;

    // The superclass bindings are released only after this class's field is cleared.
    super.unbind();
  }
}

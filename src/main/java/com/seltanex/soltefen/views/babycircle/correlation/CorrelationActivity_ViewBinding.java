/*
 * Butter Knife binding that fills CorrelationActivity's babyRV from the layout and clears it on
 * unbind. It chains to the toolbar base binding so the views that binding handles are bound and
 * unbound too.
 */
package com.seltanex.soltefen.views.babycircle.correlation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class CorrelationActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private CorrelationActivity target;

  public CorrelationActivity_ViewBinding(CorrelationActivity target) {
    // Without an explicit root view, the window's decor view is searched for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public CorrelationActivity_ViewBinding(CorrelationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.babyRV = Utils.findRequiredViewAsType(source, R.id.baby_rv, "field 'babyRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CorrelationActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babyRV = null;

    super.unbind();
  }
}

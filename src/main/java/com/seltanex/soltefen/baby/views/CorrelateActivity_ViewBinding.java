package com.seltanex.soltefen.baby.views;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;

/**
 * Binds rv_correlate into mRv after the superclass has bound its own views.
 */
public class CorrelateActivity_ViewBinding extends com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding {
  private CorrelateActivity target;

  public CorrelateActivity_ViewBinding(final CorrelateActivity target, View source) {
    super(target, source);

    this.target = target;

        View view;
        // Binding fails, naming field 'mRv', if the layout has no rv_correlate view.
        view = Utils.findRequiredView(source, R.id.rv_correlate, "field 'mRv'");
        target.mRv = Utils.castView(view, R.id.rv_correlate, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CorrelateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        // Cleared after the superclass unbind so the activity stops holding the view.
        target.mRv = null;

    super.unbind();
  }
}

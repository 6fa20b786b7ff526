/*
 * Binds the single RecyclerView field of AIChooseBabyDialog.ViewHolder by looking up its id in the
 * given root view, and releases it again on unbind.
 */
package com.seltanex.soltefen.views.ai.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AIChooseBabyDialog$ViewHolder_ViewBinding implements Unbinder {
  private AIChooseBabyDialog.ViewHolder target;

  public AIChooseBabyDialog$ViewHolder_ViewBinding(AIChooseBabyDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.chooseBabyRv = Utils.findRequiredViewAsType(source, R.id.chooseBabyRv, "field 'chooseBabyRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AIChooseBabyDialog.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseBabyRv = null;
  }
}

/*
 * Binds the family list, the add-all button and the message text of
 * InviteFamilyForBabyCreateActivity on top of the toolbar bindings set up by the parent binding,
 * and routes add-all taps to addAllClick. unbind clears these fields and the listener, then hands
 * over to the parent so its bindings are cleared too.
 */
package com.seltanex.soltefen.views.invite;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InviteFamilyForBabyCreateActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InviteFamilyForBabyCreateActivity target;

  private View addAllClickView;

  public InviteFamilyForBabyCreateActivity_ViewBinding(InviteFamilyForBabyCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFamilyForBabyCreateActivity_ViewBinding(final InviteFamilyForBabyCreateActivity target,
      View source) {
    // The parent binds its own views from the same root first.
    super(target, source);

    this.target = target;

    View view;
    target.familyRV = Utils.findRequiredViewAsType(source, R.id.family_rv, "field 'familyRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_all, "field 'addAllTv' and method 'addAllClick'");
    target.addAllTv = Utils.castView(view, R.id.tv_add_all, "field 'addAllTv'", TextView.class);
    addAllClickView = view;
    // Debounced, so rapid repeated taps do not call addAllClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAllClick(p0);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFamilyForBabyCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyRV = null;
    target.addAllTv = null;
    target.message = null;

    addAllClickView.setOnClickListener(null);
    addAllClickView = null;

    // Called last, so the parent's fields are cleared after this class has released its own.
    super.unbind();
  }
}

/*
 * Connects InviteSucceedActivity's three annotated view fields to the views in its layout, on top
 * of the bindings the toolbar base class makes, and clears them again on unbind.
 */
package com.seltanex.soltefen.views.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InviteSucceedActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InviteSucceedActivity target;

  public InviteSucceedActivity_ViewBinding(InviteSucceedActivity target) {
    // With no source given, the window's decor view is searched, which holds the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public InviteSucceedActivity_ViewBinding(InviteSucceedActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception naming the field,
    // instead of leaving the field null.
    target.iconRelative = Utils.findRequiredViewAsType(source, R.id.iconRelative, "field 'iconRelative'", ImageView.class);
    target.tvInvitedRelative = Utils.findRequiredViewAsType(source, R.id.tvInvitedRelative, "field 'tvInvitedRelative'", TextView.class);
    target.enterSoltefen = Utils.findRequiredViewAsType(source, R.id.enter_soltefen, "field 'enterSoltefen'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteSucceedActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconRelative = null;
    target.tvInvitedRelative = null;
    target.enterSoltefen = null;

    super.unbind();
  }
}

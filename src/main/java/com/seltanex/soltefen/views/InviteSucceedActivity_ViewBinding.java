/*
 * Binds InviteSucceedActivity's relation icon, relation text and enter button to its fields after
 * the superclass binds its own views. Unbind nulls these three fields and then unbinds the
 * superclass. It can run only once.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InviteSucceedActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private InviteSucceedActivity target;

    @UiThread
    public InviteSucceedActivity_ViewBinding(InviteSucceedActivity target) {
        // The window's decor view serves as the root searched for each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteSucceedActivity_ViewBinding(InviteSucceedActivity target, View source) {
        super(target, source);
        this.target = target;

        // A missing id or a wrong view type fails here, and the quoted field name appears in the
        // error.
        target.iconRelative = Utils.findRequiredViewAsType(source, R.id.iconRelative, "field 'iconRelative'", ImageView.class);
        target.tvInvitedRelative = Utils.findRequiredViewAsType(source, R.id.tvInvitedRelative, "field 'tvInvitedRelative'", TextView.class);
        target.enterSoltefen = Utils.findRequiredViewAsType(source, R.id.enter_soltefen, "field 'enterSoltefen'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteSucceedActivity target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconRelative = null;
        target.tvInvitedRelative = null;
        target.enterSoltefen = null;

        super.unbind();
    }
}

/*
 * Connects an InviteViewVH's public fields to the eight views looked up by id under the item's
 * root view, and sends taps on the reject and accept buttons to the holder's onClick. Each
 * required lookup throws if its view is missing or has the wrong type. The holder has no fields
 * for the two buttons, so only this binding keeps references to them, which lets unbind detach
 * their listeners. Unbinding twice throws.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteViewVH_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already cleared.
     */
    private InviteViewVH target;

    private View view7f0a07ab;
    private View view7f0a07a6;

    public InviteViewVH_ViewBinding(final InviteViewVH target, View source) {
        this.target = target;

        target.babyNameTv = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_nameTV, "field 'babyNameTv'", TextView.class);
        target.requestInfoTv = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_relationTipsTV, "field 'requestInfoTv'", TextView.class);
        target.parentNameTv = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_whoTV, "field 'parentNameTv'", TextView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_commentTV, "field 'commentTv'", TextView.class);
        target.avaterIv = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_avatarIV, "field 'avaterIv'", ImageView.class);
        target.parentAvaterIv = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_whoIV, "field 'parentAvaterIv'", ImageView.class);
        target.whoRootLayout = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_whoRoot, "field 'whoRootLayout'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_Root, "field 'rootLayout'", LinearLayout.class);
        // The reject button is found only to attach its listener, and no holder field receives it.
        view7f0a07ab = Utils.findRequiredView(source, R.id.invite_manage_item_rejectBtn, "method 'onClick'");
        // Debouncing, so a quick double tap does not act on two requests in the queue.
        view7f0a07ab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The accept button is wired to the same onClick, which tells the two apart by view id.
        view7f0a07a6 = Utils.findRequiredView(source, R.id.invite_manage_item_acceptBtn, "method 'onClick'");
        view7f0a07a6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        InviteViewVH target = this.target;
        // A second unbind throws here, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.babyNameTv = null;
        target.requestInfoTv = null;
        target.parentNameTv = null;
        target.commentTv = null;
        target.avaterIv = null;
        target.parentAvaterIv = null;
        target.whoRootLayout = null;
        target.rootLayout = null;

        // The listeners capture the holder, so removing them drops the buttons' references to it.
        view7f0a07ab.setOnClickListener(null);
        view7f0a07ab = null;
        view7f0a07a6.setOnClickListener(null);
        view7f0a07a6 = null;

    }
}

/*
 * Fills and clears the two views MailboxDraftActivity needs. bind first lets the parent binder
 * fill the toolbar-related views, then looks up the empty-state layout and the list by id and
 * stores them in the target's fields; unbind nulls them after the parent's own cleanup.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class MailboxDraftActivity$$ViewBinder<T extends MailboxDraftActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails if the id is absent from the inflated layout, and the quoted
        // field name is used in that error message.
        View view = (View) finder.findRequiredView(source, R.id.mailbox_draft_null, "field 'nullView'");
        target.nullView = (LinearLayout) finder.castView(view, R.id.mailbox_draft_null, "field 'nullView'");
        view = (View) finder.findRequiredView(source, R.id.mailbox_draft_rv, "field 'rv'");
        target.rv = (RecyclerView) finder.castView(view, R.id.mailbox_draft_rv, "field 'rv'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.nullView = null;
        target.rv = null;
    }
}

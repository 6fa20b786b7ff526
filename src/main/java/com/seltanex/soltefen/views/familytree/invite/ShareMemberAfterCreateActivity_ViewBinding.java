/*
 * Binds ShareMemberAfterCreateActivity's title, list and button fields and sends button clicks to
 * clickSendBtn. It implements Unbinder directly, so unbind has no parent binding to call.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ShareMemberAfterCreateActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    public ShareMemberAfterCreateActivity target;

    public View btnView;

    @UiThread
    public ShareMemberAfterCreateActivity_ViewBinding(ShareMemberAfterCreateActivity target, View source) {
        this.target = target;

        target.titleTV = ViewFinder.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.rv = ViewFinder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);

        // The button is both a field and a click target, so it is looked up once and then cast.
        View view = ViewFinder.findRequiredView(source, R.id.btn, "field 'btn' and method 'clickSendBtn'");
        target.btn = ViewFinder.castView(view, R.id.btn, "field 'btn'", TextView.class);
        btnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSendBtn(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShareMemberAfterCreateActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.rv = null;
        target.btn = null;

        // The listener is removed from the kept view, and then the reference is dropped.
        btnView.setOnClickListener(null);
        this.btnView = null;
    }
}

/*
 * Connects InviteFamilyForBabyCreateActivity's list, message text and "add all" button to its
 * fields, and routes the button's clicks to addAllClick. Unbind clears the three fields and the
 * button's listener before the superclass clears its own bindings. A binding can be unbound only
 * once.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class InviteFamilyForBabyCreateActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private InviteFamilyForBabyCreateActivity target;

    private View addAllView;

    @UiThread
    public InviteFamilyForBabyCreateActivity_ViewBinding(InviteFamilyForBabyCreateActivity target) {
        // Without an explicit root view, the window's decor view is searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFamilyForBabyCreateActivity_ViewBinding(final InviteFamilyForBabyCreateActivity target, View source) {
        super(target, source);
        this.target = target;

        target.familyRV = Utils.findRequiredViewAsType(source, R.id.family_rv, "field 'familyRV'", RecyclerView.class);
        View view;
        // A single lookup serves both the field and the click handler. The view is also kept in
        // addAllView so that unbind can detach the listener after the field is nulled.
        view = Utils.findRequiredView(source, R.id.tv_add_all, "field 'addAllTv' and method 'addAllClick'");
        target.addAllTv = Utils.castView(view, R.id.tv_add_all, "field 'addAllTv'", TextView.class);
        addAllView = view;
        // The debouncing listener drops extra clicks that arrive while one is still being handled,
        // so a fast double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addAllClick(clicked);
            }
        });
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteFamilyForBabyCreateActivity target = this.target;
        // Calling unbind twice throws because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.familyRV = null;
        target.addAllTv = null;
        target.message = null;

        addAllView.setOnClickListener(null);
        addAllView = null;

        // The superclass is unbound last, after this class's own fields and listener.
        super.unbind();
    }
}

/*
 * Binds RemovingMomentsActivity's views after the superclass has bound its own: it fills
 * mRecyclerView and sends clicks on the renew button and the bottom button to the activity's
 * onClick(View). unbind undoes this once, clearing the field, both listeners and its own
 * references before the superclass unbinds; a second call throws.
 */
package com.seltanex.soltefen.views.VideoSpace.removing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class RemovingMomentsActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private RemovingMomentsActivity target;

    private View btnRenew;
    private View bottomBtn;

    public RemovingMomentsActivity_ViewBinding(RemovingMomentsActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public RemovingMomentsActivity_ViewBinding(final RemovingMomentsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView; the quoted text names the
        // field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_renew, "method 'onClick'");
        // Kept so that unbind can detach the listener.
        this.btnRenew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.removing_moments_bottomBtn, "method 'onClick'");
        bottomBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RemovingMomentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so that a repeated unbind fails at the check above.
        this.target = null;

        target.mRecyclerView = null;

        this.btnRenew.setOnClickListener(null);
        this.btnRenew = null;
        this.bottomBtn.setOnClickListener(null);
        this.bottomBtn = null;

        super.unbind();
    }
}

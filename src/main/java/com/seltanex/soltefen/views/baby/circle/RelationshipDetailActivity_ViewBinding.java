/*
 * Wires the back view in RelationshipDetailActivity's layout to its backPress method through a
 * debouncing click listener, after the superclass binds its part. unbind must be called only once.
 * It nulls target, removes the listener and drops the view reference, and only then does the
 * superclass unbind.
 */
package com.seltanex.soltefen.views.baby.circle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class RelationshipDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private RelationshipDetailActivity target;

    private View view5ba7;

    public RelationshipDetailActivity_ViewBinding(RelationshipDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RelationshipDetailActivity_ViewBinding(final RelationshipDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup throws with the given description if the id is absent from source.
        view5ba7 = Utils.findRequiredView(source, R.id.detail_relative_action_back, "method 'backPress'");
        view5ba7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPress();
            }
        });
    }

    @Override
    public void unbind() {
        RelationshipDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view5ba7.setOnClickListener(null);
        view5ba7 = null;

        super.unbind();
    }
}

/*
 * Connects SelectRelationView to its child views. It fills the four relation fields and the add
 * text, and attaches debounced click listeners to the add text and both choice layouts, all
 * calling the view's single onClick. The three view fields keep the clicked views so unbind can
 * remove their listeners. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.familytree.create.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SelectRelationView_ViewBinding implements Unbinder {
    private SelectRelationView target;

    private View view7f0a082f;
    private View view7f0a0830;
    private View view7f0a0e7c;

    /**
     * Uses the view itself as the lookup root, matching ButterKnife.bind(this) in
     * SelectRelationView, whose children live in its own inflated layout.
     */
    public SelectRelationView_ViewBinding(SelectRelationView target) {
        this(target, target);
    }

    public SelectRelationView_ViewBinding(SelectRelationView target, View source) {
        this.target = target;

        View view;
        target.relation1TV = Utils.findRequiredViewAsType(source, R.id.tv_relationship_1, "field 'relation1TV'", TextView.class);
        target.relation2TV = Utils.findRequiredViewAsType(source, R.id.tv_relationship_2, "field 'relation2TV'", TextView.class);
        target.relation1IV = Utils.findRequiredViewAsType(source, R.id.iv_relationship_1, "field 'relation1IV'", ImageView.class);
        target.relation2IV = Utils.findRequiredViewAsType(source, R.id.iv_relationship_2, "field 'relation2IV'", ImageView.class);
        // tv_add is both a field and a click target, so it is looked up once as a plain View, cast
        // to TextView for the field, and kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'addTv' and method 'onClick'");
        target.addTv = Utils.castView(view, R.id.tv_add, "field 'addTv'", TextView.class);
        view7f0a0e7c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layouts have a listener but no field, so findRequiredView is used without a cast; a
        // missing id fails here with the quoted description.
        view = Utils.findRequiredView(source, R.id.layout_1, "method 'onClick'");
        view7f0a082f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_2, "method 'onClick'");
        view7f0a0830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectRelationView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.relation1TV = null;
        target.relation2TV = null;
        target.relation1IV = null;
        target.relation2IV = null;
        target.addTv = null;

        // Removing each listener stops the click callbacks from holding the SelectRelationView
        // target after unbinding.
        view7f0a0e7c.setOnClickListener(null);
        view7f0a0e7c = null;
        view7f0a082f.setOnClickListener(null);
        view7f0a082f = null;
        view7f0a0830.setOnClickListener(null);
        view7f0a0830 = null;
    }
}

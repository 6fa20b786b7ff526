/*
 * Fills the dialog's title and list fields from its inflated view and routes taps on the close
 * view to closeClick. unbind clears the fields and detaches the listener, so it can run only once.
 */
package com.seltanex.soltefen.views.familytree.create.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewSelectRelationDialog_ViewBinding implements Unbinder {
    public NewSelectRelationDialog target;
    public View closeView;

    @UiThread
    public NewSelectRelationDialog_ViewBinding( NewSelectRelationDialog target,  View source) {
        this.target = target;
        // The literal ids here must stay equal to those in the dialog's BindView and OnClick
        // annotations, or the required-view lookup fails at bind time.
        target.titleTv = Utils.findRequiredViewAsType(source, 2131365785, "field 'titleTv'", TextView.class);
        target.relationRv = Utils.findRequiredViewAsType(source, R.id.relation_rv_id, "field 'relationRv'", RecyclerView.class);

        //define click event
        this.closeView = Utils.findRequiredView(source, 2131362904, "method 'closeClick'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.closeClick();
            }
        });
    }

    @Override
    public void unbind() {
        final NewSelectRelationDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second call hits the check above and throws.
        this.target = null;
        target.titleTv = null;
        target.relationRv = null;

        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}

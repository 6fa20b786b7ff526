/*
 * Connects MemberChooseActivity's RVMembers field and its two click targets, close and done, to
 * views found in source. Both clicks go to the activity's onClick(View), which tells them apart by
 * id. The constructor keeps each clickable View so unbind can strip its listener. unbind clears
 * the field, removes both listeners and calls the superclass unbind; a second call throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemberChooseActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public MemberChooseActivity target;
    public View doneView;
    public View closeView;

    @UiThread
    public MemberChooseActivity_ViewBinding(final MemberChooseActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the layout lacks this id or the view found is not a RecyclerView.
        target.RVMembers = Utils.findRequiredViewAsType(source, 2131361807, "field 'RVMembers'", RecyclerView.class);
        View view = Utils.findRequiredView(source, 2131364132, "method 'onClick'");
        this.closeView = view;
        // Debounced, so a fast double tap on close reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, 2131362433, "method 'onClick'");
        this.doneView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MemberChooseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.RVMembers = null;
        // Listeners are removed before the references are dropped, leaving the views no path back
        // to the cleared activity.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
        super.unbind();
    }
}

/*
 * Connects the activity's three view fields to the views in its layout and routes taps on the
 * close view to its onClick, on top of the bindings the base class makes. The constructor fills
 * the fields and attaches the listener; unbind reverses both and then lets the base class clear
 * its own.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LinkBabyForRegisterActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Non-null only while bound; unbind throws if it is already null, so a second unbind fails
     * instead of passing silently.
     */
    public LinkBabyForRegisterActivity target13;
    public View clickView;

    @UiThread
    public LinkBabyForRegisterActivity_ViewBinding(LinkBabyForRegisterActivity target, View source) {
        super(target, source);

        this.target13 = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv_id, "field 'titleTv'", TextView.class);
        target.rvBaby = Utils.findRequiredViewAsType(source, R.id.baby_rv_id, "field 'rvBaby'", RecyclerView.class);
        target.msgTv = Utils.findRequiredViewAsType(source, R.id.baby_msg_tv_id, "field 'msgTv'", TextView.class);

        //define click event
        this.clickView = Utils.findRequiredView(source, R.id.close_view_id, "method 'onClick'");
        // The debouncing listener drops taps that arrive right after another, so a quick double
        // tap runs the exit logic once.
        this.clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LinkBabyForRegisterActivity target = this.target13;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target13 = null;

        target.titleTv = null;
        target.rvBaby = null;
        target.msgTv = null;

        clickView.setOnClickListener(null);
        this.clickView = null;

        super.unbind();
    }
}

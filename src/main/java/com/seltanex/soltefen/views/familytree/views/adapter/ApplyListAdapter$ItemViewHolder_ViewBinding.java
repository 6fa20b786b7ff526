/*
 * Binds the name, message and watch-button TextViews of an ApplyListAdapter.ItemViewHolder from
 * its row view by resource id. unbind nulls them again and throws if it is called a second time.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ApplyListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public ApplyListAdapter.ItemViewHolder target;

    @UiThread
    public ApplyListAdapter$ItemViewHolder_ViewBinding(ApplyListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // btnWatch is looked up as a TextView, so the layout element only has to be a TextView or
        // a subclass of it.
        target.btnWatch = Utils.findRequiredViewAsType(source, R.id.btn_watch, "field 'btnWatch'", TextView.class);
    }

    @Override
    public void unbind() {
        ApplyListAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        target.tvName = null;
        target.tvMessage = null;
        target.btnWatch = null;
    }
}

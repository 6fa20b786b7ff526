/*
 * Looks up the fragment's status-bar view, refresh layout and list by id in the inflated layout
 * and stores them in its fields; unbind clears those fields again.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class Pig2019TimelineFragment_ViewBinding extends FragmentBase_ViewBinding {
    private Pig2019TimelineFragment target;

    @UiThread
    public Pig2019TimelineFragment_ViewBinding(Pig2019TimelineFragment target, View source) {
        super(target, source);

        this.target = target;

        // The required-view lookups throw if the id is missing from the layout or if the view has
        // the wrong type.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.user_status_bg, "field 'mFakeStatusBar'");
        target.mSRL = Utils.findRequiredViewAsType(source, R.id.pig_2019_timeline_srl, "field 'mSRL'", SwipeRefreshLayout.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.pig_2019_timeline_rv, "field 'mRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    	Pig2019TimelineFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.mSRL = null;
        target.mRV = null;

        // The base class clears its own bindings after this class has cleared the fragment's
        // fields.
        super.unbind();
    }
}

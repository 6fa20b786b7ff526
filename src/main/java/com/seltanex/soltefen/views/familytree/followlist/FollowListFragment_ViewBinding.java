/*
 * Connects FollowListFragment's four view fields to views in the inflated layout and later
 * detaches them. The constructor runs the base binding first and then looks up each id. unbind
 * clears the fields before the base unbind and may run only once.
 */
package com.seltanex.soltefen.views.familytree.followlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class FollowListFragment_ViewBinding extends FragmentBase_ViewBinding {
    private FollowListFragment target;


    public FollowListFragment_ViewBinding(FollowListFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_group, "field 'mEmptyView'", LinearLayout.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.RVMemberList, "field 'mRV'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the null check in checkEmpty stop late callbacks from touching
        // released views.
        target.mEmptyView = null;
        target.mRV = null;
        target.swipeRefreshLayout = null;
        target.emptyTv = null;
        super.unbind();
    }


}

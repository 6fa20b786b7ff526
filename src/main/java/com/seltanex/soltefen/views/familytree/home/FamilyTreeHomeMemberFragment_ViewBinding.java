/*
 * Binds the fragment's loading overlay and member RecyclerView from the inflated layout, after the
 * base class binds its own views. unbind clears these two fields before the base unbind runs, and
 * a second unbind throws because target has already been set to null.
 */
package com.seltanex.soltefen.views.familytree.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class FamilyTreeHomeMemberFragment_ViewBinding extends FragmentBase_ViewBinding {
    private FamilyTreeHomeMemberFragment target;

    @UiThread
    public FamilyTreeHomeMemberFragment_ViewBinding(FamilyTreeHomeMemberFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.family_tree_home_member_loading_view, "field 'mLoadingView'", ViewGroup.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.family_tree_home_member_rv, "field 'mRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FamilyTreeHomeMemberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mRV = null;

        super.unbind();
    }
}

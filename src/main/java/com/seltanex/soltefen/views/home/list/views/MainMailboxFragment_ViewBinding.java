/*
 * Copies the fragment's annotated views out of the inflated layout into its fields, and sets them
 * back to null when the bindings are released. Each lookup uses Butter Knife's required-view
 * helpers, which fail with the quoted field name when an id is missing or has the wrong type. The
 * base class binding is run first, and its unbind runs last.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;
import com.seltanex.soltefen.skin.widget.SkinCompatSwipeRefreshLayout;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class MainMailboxFragment_ViewBinding extends FragmentBase_ViewBinding {
    private MainMailboxFragment target;

    @UiThread
    public MainMailboxFragment_ViewBinding(MainMailboxFragment target, View source) {
        // The base class binds its own fields before this class binds the fragment's.
        super(target, source);

        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mToolbar'", ToolbarCustom.class);
        target.mFakeStatusbar = Utils.findRequiredView(source, R.id.fake_statusbar, "field 'mFakeStatusbar'");
        target.mHeaderTv = Utils.findRequiredViewAsType(source, R.id.future_letter_header_tv, "field 'mHeaderTv'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SkinCompatSwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.main_mailbox_rv, "field 'rv'", RecyclerView.class);
        target.mFakeActionbar = Utils.findRequiredView(source, R.id.fake_actionbar_bg, "field 'mFakeActionbar'");
        target.nullVS = Utils.findRequiredViewAsType(source, R.id.main_mailbox_nullVS, "field 'nullVS'", ViewStub.class);
    }

    @Override
    public void unbind() {
        MainMailboxFragment target = this.target;
        // A second unbind fails here instead of quietly clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so any later call hits the check
        // above.
        this.target = null;

        target.mToolbar = null;
        target.mFakeStatusbar = null;
        target.mHeaderTv = null;
        target.mSwipeRefreshLayout = null;
        target.rv = null;
        target.mFakeActionbar = null;
        target.nullVS = null;

        // The base class fields are released only after this class's own.
        super.unbind();
    }
}

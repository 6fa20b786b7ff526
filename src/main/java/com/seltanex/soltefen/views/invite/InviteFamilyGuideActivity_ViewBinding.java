/*
 * Binds InviteFamilyGuideActivity's view fields from its inflated layout, sends back and skip
 * clicks to its handler methods, and undoes both in unbind. The two clickable views are kept in
 * fields so that unbind can remove their listeners after nulling the activity's fields.
 */
package com.seltanex.soltefen.views.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.widgets.AnimShowMemberView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.raldevio.shop.R;

public class InviteFamilyGuideActivity_ViewBinding implements Unbinder {
    public InviteFamilyGuideActivity target;

    /**
     * Kept only so that unbind can remove the listeners set on these views.
     */
    public View backClickView;
    public View skipClickView;

    @UiThread
    public InviteFamilyGuideActivity_ViewBinding(InviteFamilyGuideActivity target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.showMemberView = Utils.findRequiredViewAsType(source, R.id.member_view, "field 'showMemberView'", AnimShowMemberView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        View view;
        // Lookup and cast are separate steps here because the same view also gets a click
        // listener; the debouncing listener collapses rapid repeated clicks into one.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'backView' and method 'clickBackImageView'");
        target.backView = Utils.castView(view, R.id.btn_back, "field 'backView'", PressImageView.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.clickBackImageView(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_btn, "field 'skipView' and method 'clickSkipBtn'");
        target.skipView = Utils.castView(view, R.id.skip_btn, "field 'skipView'", PressTextView.class);
        skipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.clickSkipBtn(clickView);
            }
        });
        // view3 is taken as a plain View, so there is no cast and a view of any type with the
        // middle id is accepted.
        target.view3 = Utils.findRequiredView(source, R.id.middle, "field 'view3'");
    }

    @Override
    public void unbind() {
        InviteFamilyGuideActivity target = this.target;
        // Calling unbind a second time throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.title = null;
        target.showMemberView = null;
        target.recyclerView = null;
        target.tvTip = null;
        target.backView = null;
        target.skipView = null;
        target.view3 = null;

        // Listener removal comes last; the target check above stops a second call before these
        // fields, already null by then, are used.
        backClickView.setOnClickListener(null);
        backClickView = null;
        skipClickView.setOnClickListener(null);
        skipClickView = null;
    }
}

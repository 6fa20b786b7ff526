/*
 * Binds a MemberDetailBabiesAdapter.VH to the views in its row layout and routes the button's
 * clicks to the holder's clickRoot. The constructor looks up each required view by id and fails if
 * one is missing or has the wrong type. unbind undoes all of it and may run only once per binding.
 */
package com.seltanex.soltefen.views.familytree.views.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberDetailBabiesAdapter$VH_ViewBinding implements Unbinder {
    private MemberDetailBabiesAdapter.VH target;

    /**
     * Holds the button view so that unbind can detach the click listener set in the constructor.
     */
    private View view7f0a0088;

    public MemberDetailBabiesAdapter$VH_ViewBinding(final MemberDetailBabiesAdapter.VH target, View source) {
        this.target = target;

        View view;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.add_family_or_friends_item_avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.add_family_or_friends_item_name, "field 'name'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.add_family_or_friends_item_age, "field 'age'", TextView.class);
        // One lookup serves both the btn field and the click method, so the view is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.add_family_or_friends_item_btn, "field 'btn' and method 'clickRoot'");
        target.btn = Utils.castView(view, R.id.add_family_or_friends_item_btn, "field 'btn'", TextView.class);
        view7f0a0088 = view;
        // The debouncing listener drops rapid repeat taps, so a burst of taps calls clickRoot once
        // instead of opening several dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickRoot(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MemberDetailBabiesAdapter.VH target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.age = null;
        target.btn = null;

        view7f0a0088.setOnClickListener(null);
        view7f0a0088 = null;
    }
}

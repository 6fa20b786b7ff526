/*
 * Binds MemberRemoveTipsDialog's four views by id and routes both the remove and cancel clicks to
 * its single onClick. It implements Unbinder directly, with no base binding to call. unbind may
 * run once: after that target is null and a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.familytree.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class MemberRemoveTipsDialog_ViewBinding implements Unbinder {
    public MemberRemoveTipsDialog target;
    public View tvRemoveView;
    public View cancelView;

    @UiThread
    public MemberRemoveTipsDialog_ViewBinding(MemberRemoveTipsDialog target, View source) {
        this.target = target;

        target.tipsTv = ViewFinder.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
        target.avatarIv = ViewFinder.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // tvRemove is both a field and a click source, so the found view is cast into the field
        // and also kept for unbinding.
        view = ViewFinder.findRequiredView(source, R.id.tvRemove, "field 'tvRemove' and method 'onClick'");
        target.tvRemove = ViewFinder.castView(view, R.id.tvRemove, "field 'tvRemove'", TextView.class);
        tvRemoveView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // cancel has no field on the target; only its view is kept so its listener can be removed.
        view = ViewFinder.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        MemberRemoveTipsDialog target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes a repeated unbind throw; the view references and
        // click listeners are then dropped.
        this.target = null;

        target.tipsTv = null;
        target.avatarIv = null;
        target.tvTitle = null;
        target.tvRemove = null;

        tvRemoveView.setOnClickListener(null);
        tvRemoveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}

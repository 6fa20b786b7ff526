/*
 * Connects the layout's views to NFamilyMemberDetailActivity's fields and its onViewClicked
 * handler, then detaches them again. The constructor looks up each view by numeric id through the
 * library's Utils, which throws when a required view is missing or has the wrong type. It attaches
 * debouncing click listeners that all forward to onViewClicked. unbind clears the same fields and
 * listeners, and may run only once per binding.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

public class NFamilyMemberDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind. Its null state is how unbind detects that the
     * bindings were already cleared.
     */
    public NFamilyMemberDetailActivity target;

    /**
     * These views hold click listeners and are kept so unbind can remove the listeners.
     */
    public View relationView;
    public View switchView;
    public View familyRelationView;
    public View manageCheckView;
    public View uploadCheckView;
    public View viewCheckView;

    @UiThread
    public NFamilyMemberDetailActivity_ViewBinding(NFamilyMemberDetailActivity target, View source) {
        // The superclass binding runs first and handles the views it knows about before this class
        // binds its own.
        super(target, source);

        this.target = target;

        target.tvMemberName = Utils.findRequiredViewAsType(source, 2131366059, "field 'tvMemberName'", TextView.class);
        target.tvMemberPhone = Utils.findRequiredViewAsType(source, 2131366060, "field 'tvMemberPhone'", TextView.class);
        target.tvRelationTip = Utils.findRequiredViewAsType(source, 2131366120, "field 'tvRelationTip'", TextView.class);
        target.tvRelationName = Utils.findRequiredViewAsType(source, 2131366119, "field 'tvRelationName'", TextView.class);
        target.tvRelationArrow = Utils.findRequiredViewAsType(source, 2131364000, "field 'tvRelationArrow'", ImageView.class);

        // Where one view needs both a field and a listener, findRequiredView plus castView is
        // used, and the description names both so the error text points to both uses.
        View view2 = Utils.findRequiredView(source, 2131364238, "field 'llRelation' and method 'onViewClicked'");
        target.llRelation = Utils.castView(view2, 2131364238, "field 'llRelation'", LinearLayout.class);
        relationView = view2;
        // This listener ignores further clicks on any bound view until the main loop re-enables
        // clicks, so a quick double tap reaches onViewClicked once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.clAdmin = Utils.findRequiredViewAsType(source, 2131362837, "field 'clAdmin'", ConstraintLayout.class);
        target.tvRoleManager = Utils.findRequiredViewAsType(source, 2131366127, "field 'tvRoleManager'", TextView.class);
        target.tvRoleManagerTip = Utils.findRequiredViewAsType(source, 2131366128, "field 'tvRoleManagerTip'", TextView.class);

        View view3 = Utils.findRequiredView(source, 2131365603, "field 'switchButton' and method 'onViewClicked'");
        target.switchButton = Utils.castView(view3, 2131365603, "field 'switchButton'", SwitchButton.class);
        switchView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.tvAlbumTitle = Utils.findRequiredViewAsType(source, 2131365841, "field 'tvAlbumTitle'", TextView.class);
        target.tvDesc1 = Utils.findRequiredViewAsType(source, 2131365862, "field 'tvDesc1'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, 2131365863, "field 'tvDesc2'", TextView.class);
        target.tvDesc3 = Utils.findRequiredViewAsType(source, 2131365864, "field 'tvDesc3'", TextView.class);

        View view4 = Utils.findRequiredView(source, 2131362435, "field 'btnFamilyRelation' and method 'onViewClicked'");
        target.btnFamilyRelation = Utils.castView(view4, 2131362435, "field 'btnFamilyRelation'", TextView.class);
        familyRelationView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // These three views get a listener but no field of their own. Their ids appear again as
        // entries 1 to 3 of btnChecks below, so those entries are the same views.
        View view5 = Utils.findRequiredView(source, 2131362417, "method 'onViewClicked'");
        manageCheckView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View view6 = Utils.findRequiredView(source, 2131362418, "method 'onViewClicked'");
        uploadCheckView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View view7 = Utils.findRequiredView(source, 2131362419, "method 'onViewClicked'");
        viewCheckView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // arrayFilteringNull drops null entries, but every lookup here is required, so all four
        // remain and index i in each array stays row i as showPermissionLevel expects.
        target.ivChecks = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, 2131363889, "field 'ivChecks'"),
                Utils.findRequiredView(source, 2131363890, "field 'ivChecks'"),
                Utils.findRequiredView(source, 2131363891, "field 'ivChecks'"),
                Utils.findRequiredView(source, 2131363892, "field 'ivChecks'"));

        target.tvTitles = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, 2131365936, "field 'tvTitles'"),
                Utils.findRequiredView(source, 2131365937, "field 'tvTitles'"),
                Utils.findRequiredView(source, 2131365938, "field 'tvTitles'"),
                Utils.findRequiredView(source, 2131365939, "field 'tvTitles'"));

        // The last three ids repeat the ones bound to tvDesc1, tvDesc2 and tvDesc3 above, so those
        // fields and tvDescs[1] to tvDescs[3] are the same views.
        target.tvDescs = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, 2131365861, "field 'tvDescs'"),
                Utils.findRequiredView(source, 2131365862, "field 'tvDescs'"),
                Utils.findRequiredView(source, 2131365863, "field 'tvDescs'"),
                Utils.findRequiredView(source, 2131365864, "field 'tvDescs'"));

        target.btnChecks = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, 2131362416, "field 'btnChecks'"),
                Utils.findRequiredView(source, 2131362417, "field 'btnChecks'"),
                Utils.findRequiredView(source, 2131362418, "field 'btnChecks'"),
                Utils.findRequiredView(source, 2131362419, "field 'btnChecks'"));
    }

    @Override
    public void unbind() {
        NFamilyMemberDetailActivity target = this.target;

        // A second unbind throws because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tvMemberName = null;
            target.tvMemberPhone = null;
            target.tvRelationTip = null;
            target.tvRelationName = null;
            target.tvRelationArrow = null;
            target.llRelation = null;
            target.clAdmin = null;
            target.tvRoleManager = null;
            target.tvRoleManagerTip = null;
            target.switchButton = null;
            target.tvAlbumTitle = null;
            target.tvDesc1 = null;
            target.tvDesc2 = null;
            target.tvDesc3 = null;
            target.btnFamilyRelation = null;
            target.ivChecks = null;
            target.tvTitles = null;
            target.tvDescs = null;
            target.btnChecks = null;

            // Listeners are cleared so the views no longer reach the activity through the
            // anonymous listeners that call target.
            relationView.setOnClickListener(null);
            relationView = null;
            switchView.setOnClickListener(null);
            switchView = null;
            familyRelationView.setOnClickListener(null);
            familyRelationView = null;
            manageCheckView.setOnClickListener(null);
            manageCheckView = null;
            uploadCheckView.setOnClickListener(null);
            uploadCheckView = null;
            viewCheckView.setOnClickListener(null);
            viewCheckView = null;

            // The superclass unbind runs last, after this class has cleared its own fields and
            // listeners.
            super.unbind();
        }
    }
}

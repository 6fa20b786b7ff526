/*
 * Binds the views of an AddTagActivity layout onto the activity's fields and sends clicks on five
 * of them to the activity's single onClick(View). The constructor looks each view up by id in
 * source and casts it to the field's type. For each clickable view it also keeps the plain View in
 * a field of this binding, so unbind can detach the listener later. unbind clears the target's
 * fields, removes the five listeners, then runs the superclass unbind. A second unbind call
 * throws.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PrivacySpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddTagActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * The activity being bound. unbind sets it to null, and a null here is how a repeated unbind
     * is detected.
     */
    public AddTagActivity target;
    /**
     * clickView and secondClickView are bound for their click only and have no matching field on
     * the activity.
     */
    public View clickView;
    public View secondClickView;
    /**
     * doneTvView, privacyTVView and uploadBtnView are kept only so unbind can remove their click
     * listeners.
     */
    public View doneTvView;
    public View privacyTVView;
    public View uploadBtnView;

    @UiThread
    public AddTagActivity_ViewBinding(final AddTagActivity target, View source) {
        // The superclass constructor runs with the same target and source before any field here is
        // set.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class. A layout lacking any of these views therefore fails at bind time
        // instead of leaving a null field.
        target.mRootView = Utils.findRequiredViewAsType(source, 2131364324, "field 'mRootView'", ViewGroup.class);
        target.albumRV = Utils.findRequiredViewAsType(source, 2131362039, "field 'albumRV'", RecyclerView.class);
        // A view that is both a field and a click target is looked up once. It is cast for the
        // field, and the uncast View is kept for the listener; the description string names both
        // uses for the error message.
        View view = Utils.findRequiredView(source, 2131366018, "field 'doneTv' and method 'onClick'");
        target.doneTv = Utils.castView(view, 2131366018, "field 'doneTv'", TextView.class);
        this.doneTvView = view;
        // DebouncingOnClickListener suppresses a repeat click that arrives in the same main-thread
        // pass, so a quick double tap reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners forward to the same method, which has to tell the sources
                // apart by view id.
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, 2131361903, "field 'uploadBtn' and method 'onClick'");
        target.uploadBtn = Utils.castView(view2, 2131361903, "field 'uploadBtn'", TextView.class);
        this.uploadBtnView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.countTextView = Utils.findRequiredViewAsType(source, 2131362966, "field 'countTextView'", TextView.class);
        target.imageVideoCountsTextView = Utils.findRequiredViewAsType(source, 2131363802, "field 'imageVideoCountsTextView'", TextView.class);
        target.mBottomMenu4FamilyTree = Utils.findRequiredViewAsType(source, 2131361944, "field 'mBottomMenu4FamilyTree'", ViewGroup.class);
        target.mBottomMenu4Normal = Utils.findRequiredViewAsType(source, 2131363162, "field 'mBottomMenu4Normal'", ViewGroup.class);
        target.tagTitleLayout = Utils.findRequiredViewAsType(source, 2131365649, "field 'tagTitleLayout'", ViewGroup.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, 2131362188, "field 'avatarIv'", ImageView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, 2131365640, "field 'tagLayout'", ViewGroup.class);
        target.llTagInfo = Utils.findRequiredViewAsType(source, 2131364245, "field 'llTagInfo'", ViewGroup.class);
        target.tagIconIv = Utils.findRequiredViewAsType(source, 2131364020, "field 'tagIconIv'", ImageView.class);
        target.tagNameTv = Utils.findRequiredViewAsType(source, 2131366159, "field 'tagNameTv'", TextView.class);
        View view3 = Utils.findRequiredView(source, 2131361945, "field 'privacyTV' and method 'onClick'");
        target.privacyTV = Utils.castView(view3, 2131361945, "field 'privacyTV'", TextView.class);
        this.privacyTVView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // permissionPS is bound as a field only; no listener is attached to it.
        target.permissionPS = Utils.findRequiredViewAsType(source, 2131365034, "field 'permissionPS'", PrivacySpinner.class);
        // This view and the next are wired for clicks only and are not stored on the activity.
        View view4 = Utils.findRequiredView(source, 2131362243, "method 'onClick'");
        this.clickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, 2131365654, "method 'onClick'");
        this.secondClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is nulled, so the activity's fields can still be
        // cleared through it.
        AddTagActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRootView = null;
        target.albumRV = null;
        target.doneTv = null;
        target.uploadBtn = null;
        target.countTextView = null;
        target.imageVideoCountsTextView = null;
        target.mBottomMenu4FamilyTree = null;
        target.mBottomMenu4Normal = null;
        target.tagTitleLayout = null;
        target.avatarIv = null;
        target.tagLayout = null;
        target.llTagInfo = null;
        target.tagIconIv = null;
        target.tagNameTv = null;
        target.privacyTV = null;
        target.permissionPS = null;
        // Each listener is removed before its view reference is dropped, so these views no longer
        // call into an activity whose fields are now null.
        this.doneTvView.setOnClickListener(null);
        this.doneTvView = null;
        this.uploadBtnView.setOnClickListener(null);
        this.uploadBtnView = null;
        this.privacyTVView.setOnClickListener(null);
        this.privacyTVView = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;
        this.secondClickView.setOnClickListener(null);
        this.secondClickView = null;
        // The superclass unbind runs last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}

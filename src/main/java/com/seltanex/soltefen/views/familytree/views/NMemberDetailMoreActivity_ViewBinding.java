/*
 * Connects NMemberDetailMoreActivity's layout to its fields and sends clicks from twelve views to
 * its onViewClicked. The constructor looks up each view by id and assigns the typed ones to the
 * activity's fields. It keeps each clickable view in a field of its own so unbind can remove its
 * listener later. unbind reverses this: it clears the activity's fields and every listener, then
 * calls the superclass unbind. It can run only once, because a second call finds target already
 * null and throws.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

public class NMemberDetailMoreActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * The activity being bound. It is set to null in unbind, which also marks the binding as
     * cleared.
     */
    public NMemberDetailMoreActivity target;

    /**
     * One field per clickable view, covering the save relation container and the auto upload row,
     * which have no field in the activity. unbind uses them to remove the listeners.
     */
    public View vaccinesNotifyView;
    public View deduplicationView;
    public View applyFamilyView;
    public View storageView;
    public View redPacketView;
    public View dataRestoreView;
    public View timeZoneView;
    public View deleteView;
    public View changePrivacyView;
    public View aiCaptionView;
    public View saveRelationContainerView;
    public View autoUploadView;

    @UiThread
    public NMemberDetailMoreActivity_ViewBinding(final NMemberDetailMoreActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with an exception if the layout lacks the id, and the description
        // string is used in that message. castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.btn_vaccines_notify, "field 'btnVaccinesNotify' and method 'onViewClicked'");
        target.btnVaccinesNotify = Utils.castView(view, R.id.btn_vaccines_notify, "field 'btnVaccinesNotify'", TextView.class);
        vaccinesNotifyView = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so one press cannot
        // start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_deduplication, "field 'btnDeduplication' and method 'onViewClicked'");
        target.btnDeduplication = Utils.castView(view, R.id.btn_deduplication, "field 'btnDeduplication'", TextView.class);
        deduplicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply_family, "field 'btnApplyFamily' and method 'onViewClicked'");
        target.btnApplyFamily = Utils.castView(view, R.id.btn_apply_family, "field 'btnApplyFamily'", TextView.class);
        applyFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_storage, "field 'btnStorage' and method 'onViewClicked'");
        target.btnStorage = Utils.castView(view, R.id.btn_storage, "field 'btnStorage'", TextView.class);
        storageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_red_packet, "field 'btnRedPacket' and method 'onViewClicked'");
        target.btnRedPacket = Utils.castView(view, R.id.btn_red_packet, "field 'btnRedPacket'", TextView.class);
        redPacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_data_restore, "field 'btnDataRestore' and method 'onViewClicked'");
        target.btnDataRestore = Utils.castView(view, R.id.btn_data_restore, "field 'btnDataRestore'", TextView.class);
        dataRestoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_time_zone, "field 'btnTimeZone' and method 'onViewClicked'");
        target.btnTimeZone = Utils.castView(view, R.id.btn_time_zone, "field 'btnTimeZone'", TextView.class);
        timeZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_privacy, "field 'btnChangePrivacy' and method 'onViewClicked'");
        target.btnChangePrivacy = Utils.castView(view, R.id.btn_change_privacy, "field 'btnChangePrivacy'", TextView.class);
        changePrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switch is bound to a field but gets no listener. Taps reach onViewClicked through
        // the save_relation_container view instead.
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.btn_ai_caption, "field 'btnAiCaption' and method 'onViewClicked'");
        target.btnAiCaption = Utils.castView(view, R.id.btn_ai_caption, "field 'btnAiCaption'", TextView.class);
        aiCaptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views are looked up only for their clicks and are never assigned to fields in
        // the activity.
        view = Utils.findRequiredView(source, R.id.save_relation_container, "method 'onViewClicked'");
        saveRelationContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAutoUpload, "method 'onViewClicked'");
        autoUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NMemberDetailMoreActivity target = this.target;
        // Guards against a second unbind.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared first, so a repeated call hits the guard above even though the rest of
        // unbind keeps running.
        this.target = null;

        target.btnVaccinesNotify = null;
        target.btnDeduplication = null;
        target.btnApplyFamily = null;
        target.btnStorage = null;
        target.btnRedPacket = null;
        target.btnDataRestore = null;
        target.btnTimeZone = null;
        target.btnDelete = null;
        target.btnChangePrivacy = null;
        target.switchButton = null;
        target.btnAiCaption = null;

        // Each listener is removed before its field is nulled, so the views no longer hold this
        // binding or the activity through the anonymous listeners.
        vaccinesNotifyView.setOnClickListener(null);
        vaccinesNotifyView = null;
        deduplicationView.setOnClickListener(null);
        deduplicationView = null;
        applyFamilyView.setOnClickListener(null);
        applyFamilyView = null;
        storageView.setOnClickListener(null);
        storageView = null;
        redPacketView.setOnClickListener(null);
        redPacketView = null;
        dataRestoreView.setOnClickListener(null);
        dataRestoreView = null;
        timeZoneView.setOnClickListener(null);
        timeZoneView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        changePrivacyView.setOnClickListener(null);
        changePrivacyView = null;
        aiCaptionView.setOnClickListener(null);
        aiCaptionView = null;
        saveRelationContainerView.setOnClickListener(null);
        saveRelationContainerView = null;
        autoUploadView.setOnClickListener(null);
        autoUploadView = null;

        // The superclass unbind runs last and releases its own bindings.
        super.unbind();
    }
}

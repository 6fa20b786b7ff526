/*
 * Connects RelationPermissionSettingActivity's view fields and click handler to views found under
 * a root view, and clears them again on unbind. The admin switch and the three level rows each get
 * a DebouncingOnClickListener that forwards to onViewClick. Those four views are kept in fields so
 * unbind can detach their listeners. The order of the three view arrays fixes the index meaning
 * that the activity's icon and dimming logic depends on.
 */
package com.seltanex.soltefen.views.im.permission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RelationPermissionSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public RelationPermissionSettingActivity target;

    public View viewSwAdmin;
    public View viewCanUpload;
    public View viewCanView;
    public View viewCannotView;

    @UiThread
    public RelationPermissionSettingActivity_ViewBinding(RelationPermissionSettingActivity target, View source) {
        // The base binding is set up first, then this screen's own views.
        super(target, source);

        this.target = target;

        target.layoutAdmin = Utils.findRequiredView(source, R.id.layout_admin, "field 'layoutAdmin'");
        View view;
        // Required lookups throw at bind time if the layout lacks an id, so every field below is
        // non-null after construction.
        view = Utils.findRequiredView(source, R.id.sw_admin, "field 'swAdmin' and method 'onViewClick'");
        target.swAdmin = Utils.castView(view, R.id.sw_admin, "field 'swAdmin'", SwitchButton.class);
        viewSwAdmin = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
        target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_can_upload, "method 'onViewClick'");
        viewCanUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_can_view, "method 'onViewClick'");
        viewCanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_cannot_view, "method 'onViewClick'");
        viewCannotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Each array keeps the listed order: index 0 is the admin entry for titles and icons but
        // the can_upload row for btnChecks. All three lookups are required, so nothing is actually
        // filtered out.
        target.tvTitles = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.tv_admin, "field 'tvTitles'"), Utils.findRequiredView(source, R.id.tv_can_upload, "field 'tvTitles'"), Utils.findRequiredView(source, R.id.tv_can_view, "field 'tvTitles'"));
        target.ivChecks = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.iv_admin, "field 'ivChecks'"), Utils.findRequiredView(source, R.id.iv_can_upload, "field 'ivChecks'"), Utils.findRequiredView(source, R.id.iv_can_view, "field 'ivChecks'"));
        // The level rows are bound both as click targets above and as btnChecks entries whose
        // alpha the activity reads.
        target.btnChecks = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.layout_can_upload, "field 'btnChecks'"), Utils.findRequiredView(source, R.id.layout_can_view, "field 'btnChecks'"), Utils.findRequiredView(source, R.id.layout_cannot_view, "field 'btnChecks'"));
    }

    @Override
    public void unbind() {
        RelationPermissionSettingActivity target = this.target;
        // A second unbind throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAdmin = null;
        target.swAdmin = null;
        target.tvDesc1 = null;
        target.tvDesc2 = null;
        target.tvDesc3 = null;
        target.tvTitles = null;
        target.ivChecks = null;
        target.btnChecks = null;
        // Listeners are removed so the views no longer call into the activity after unbinding.
        viewSwAdmin.setOnClickListener(null);
        viewSwAdmin = null;
        viewCanUpload.setOnClickListener(null);
        viewCanUpload = null;
        viewCanView.setOnClickListener(null);
        viewCanView = null;
        viewCannotView.setOnClickListener(null);
        viewCannotView = null;
        // The base bindings are cleared last, after this screen's fields.
        super.unbind();
    }
}

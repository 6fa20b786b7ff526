/*
 * Connects UserPermissionActivity to its layout in the ButterKnife style. It fills the three tag
 * image fields and sends clicks on the three option rows to onSelect. unbind undoes both steps.
 * The toolbar views are bound by the superclass constructor and released by super.unbind.
 */
package com.seltanex.soltefen.views.baby.circle;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class UserPermissionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private UserPermissionActivity target;

    /**
     * Keeps the click targets so unbind can remove their listeners.
     */
    private View view7f0a094a;
    private View view7f0a095f;
    private View view7f0a0950;

    public UserPermissionActivity_ViewBinding(UserPermissionActivity target) {
        // Binds against the decor view, so every view in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public UserPermissionActivity_ViewBinding(final UserPermissionActivity target, View source) {
        // The superclass binds its toolbar views first.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type. The quoted text
        // names the field in that error.
        target.managerIv = Utils.findRequiredViewAsType(source, R.id.v_manager_tag, "field 'managerIv'", ImageView.class);
        target.writerIv = Utils.findRequiredViewAsType(source, R.id.v_writer_tag, "field 'writerIv'", ImageView.class);
        target.readerIv = Utils.findRequiredViewAsType(source, R.id.v_reader_tag, "field 'readerIv'", ImageView.class);

        view7f0a094a = Utils.findRequiredView(source, R.id.layout_manager, "method 'onSelect'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled.
        view7f0a094a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelect(p0);
            }
        });
        view7f0a095f = Utils.findRequiredView(source, R.id.layout_writer, "method 'onSelect'");
        view7f0a095f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelect(p0);
            }
        });
        view7f0a0950 = Utils.findRequiredView(source, R.id.layout_reader, "method 'onSelect'");
        view7f0a0950.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelect(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserPermissionActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.managerIv = null;
        target.writerIv = null;
        target.readerIv = null;

        // Removing the listeners drops their references to the activity.
        view7f0a094a.setOnClickListener(null);
        view7f0a094a = null;
        view7f0a095f.setOnClickListener(null);
        view7f0a095f = null;
        view7f0a0950.setOnClickListener(null);
        view7f0a0950 = null;

        // The superclass is released last, after this class has cleared its own fields.
        super.unbind();
    }
}

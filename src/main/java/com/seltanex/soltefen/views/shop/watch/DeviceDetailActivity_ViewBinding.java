/*
 * Binds DeviceDetailActivity's annotated fields to views found by id under the given root, and
 * routes clicks on the unbind view to its onClick through a debouncing listener. The parent
 * binding runs first with the same target and source. unbind reverses this: it nulls the fields,
 * removes the click listener and then calls the parent's unbind.
 */
package com.seltanex.soltefen.views.shop.watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class DeviceDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private DeviceDetailActivity target;

    private View tvUnbindView;

    public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
        // When no root is given, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.imgDeviceLogo = Utils.findRequiredViewAsType(source, R.id.img_device_logo, "field 'imgDeviceLogo'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.img_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.img_device_model, "field 'tvDeviceModel'", TextView.class);
        target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.img_device_num, "field 'tvDeviceNum'", TextView.class);
        target.tvDevicePhone = Utils.findRequiredViewAsType(source, R.id.img_device_phone, "field 'tvDevicePhone'", TextView.class);
        View view;
        // The unbind view is kept in a field so that unbind can later remove its click listener.
        view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tvUnBind' and method 'onClick'");
        target.tvUnBind = Utils.castView(view, R.id.tv_unbind, "field 'tvUnBind'", TextView.class);
        tvUnbindView = view;
        // DebouncingOnClickListener drops quick repeat taps, so a double tap opens the confirm
        // dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceDetailActivity target = this.target;
        // Calling unbind a second time throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgDeviceLogo = null;
        target.tvDeviceName = null;
        target.tvDeviceModel = null;
        target.tvDeviceNum = null;
        target.tvDevicePhone = null;
        target.tvUnBind = null;

        tvUnbindView.setOnClickListener(null);
        tvUnbindView = null;

        super.unbind();
    }
}

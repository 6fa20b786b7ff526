/*
 * Binds the four views of the lock-position layout into the activity's fields after the superclass
 * has done its own binding, and clears them again on unbind.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.Utils;

public class LockPositionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public LockPositionActivity target32;

    @UiThread
    public LockPositionActivity_ViewBinding(LockPositionActivity target32, View source32) {
        super(target32, source32);
        this.target32 = target32;

        // Each lookup throws if the id is missing or the view has another type, and the exception
        // message names the field.
        target32.mapContainer = Utils.findRequiredViewAsType(source32, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
        target32.ivLocation = Utils.findRequiredViewAsType(source32, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target32.btnConfirm = Utils.findRequiredViewAsType(source32, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target32.tvLatLng = Utils.findRequiredViewAsType(source32, R.id.tv_lat_lng, "field 'tvLatLng'", TextView.class);
    }

    @Override
    public void unbind() {
        LockPositionActivity target32 = this.target32;
        // A second unbind fails fast instead of silently clearing the fields again.
        if (target32 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target32 = null;

        target32.mapContainer = null;
        target32.ivLocation = null;
        target32.btnConfirm = null;
        target32.tvLatLng = null;

        // This class's own fields are cleared before the superclass clears its bindings.
        super.unbind();
    }
}

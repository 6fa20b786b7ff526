/*
 * Binds the four views of the update-position layout into the activity after the superclass has
 * done its own binding. Confirm-button clicks are sent to onViewClick together with the clicked
 * view. unbind clears the fields, removes the listener and then lets the superclass clean up.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateMomentPositionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public UpdateMomentPositionActivity target33;
    public View btnConfirmView;

    @UiThread
    public UpdateMomentPositionActivity_ViewBinding(UpdateMomentPositionActivity target33, View source33) {
        super(target33, source33);
        this.target33 = target33;

        target33.mapContainer = Utils.findRequiredViewAsType(source33, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
        target33.ivLocation = Utils.findRequiredViewAsType(source33, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        // The confirm button is looked up as a View and then cast. btnConfirmView keeps the same
        // object so that unbind can remove the listener.
        View source = Utils.findRequiredView(source33, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClick'");
        target33.btnConfirm = Utils.castView(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = source;
        // Because the listener is debouncing, taps that arrive too close together are ignored,
        // which makes a double tap less likely to send two update requests.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on unchanged; onViewClick checks its id against
                // btn_confirm.
                target33.onViewClick(v);
            }
        });
        target33.tvLatLng = Utils.findRequiredViewAsType(source33, R.id.tv_lat_lng, "field 'tvLatLng'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdateMomentPositionActivity target33 = this.target33;
        // A second unbind throws instead of clearing the fields again.
        if (target33 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target33 = null;

        target33.mapContainer = null;
        target33.ivLocation = null;
        target33.btnConfirm = null;
        target33.tvLatLng = null;
        // The listener is cleared before super.unbind so the button drops its reference to the
        // activity.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        super.unbind();
    }
}

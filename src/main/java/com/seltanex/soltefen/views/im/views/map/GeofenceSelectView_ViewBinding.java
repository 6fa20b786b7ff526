/*
 * Wires GeofenceSelectView to its layout with ButterKnife. The constructor looks up the required
 * RecyclerView into target.RVGeofences and attaches a debouncing click listener on btnClose that
 * calls onClickClose. The single-argument constructor uses the view itself as the lookup root.
 * unbind clears the field and the listener before the parent binding's unbind, and throws
 * IllegalStateException if called again.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.views.THMapPopupView_ViewBinding;

public class GeofenceSelectView_ViewBinding extends THMapPopupView_ViewBinding {
    private GeofenceSelectView target;

    /**
     * Kept so unbind can remove the click listener from the close button.
     */
    private View view7f0a0281;

    public GeofenceSelectView_ViewBinding(GeofenceSelectView target) {
        this(target, target);
    }

    public GeofenceSelectView_ViewBinding(final GeofenceSelectView target, View source) {
        super(target, source);

        this.target = target;

        target.RVGeofences = Utils.findRequiredViewAsType(source, R.id.RVGeofences, "field 'RVGeofences'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClickClose'");
        view7f0a0281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        GeofenceSelectView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.RVGeofences = null;

        view7f0a0281.setOnClickListener(null);
        view7f0a0281 = null;

        super.unbind();
    }
}

/*
 * Binds three price-related TextViews of a VideoPriceLayout by resource id and releases them on
 * unbind. The constructor looks up each view under the given root and stores it straight into the
 * target's fields. unbind() clears the stored target first, so a second call throws, then nulls
 * the fields.
 */
package com.seltanex.soltefen.views.VideoSpace.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class VideoPriceLayout_ViewBinding implements Unbinder {
    private VideoPriceLayout target;

    /**
     * Uses the layout itself as the search root, so all three ids must be found within that
     * layout.
     */
    @UiThread
    public VideoPriceLayout_ViewBinding(VideoPriceLayout target) {
        this(target, target);
    }

    @UiThread
    public VideoPriceLayout_ViewBinding(VideoPriceLayout target, View source) {
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPriceLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;
        target.tvPeriod = null;
        target.tvDiscount = null;
    }
}

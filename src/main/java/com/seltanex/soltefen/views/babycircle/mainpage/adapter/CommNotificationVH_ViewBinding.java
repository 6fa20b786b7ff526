/*
 * Binds CommNotificationVH's header and footer views on top of the base holder binding, and clears
 * both in unbind before calling the base unbind.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CommNotificationVH_ViewBinding extends HeaderFooterHolder_ViewBinding {
    private CommNotificationVH target;

    public CommNotificationVH_ViewBinding(CommNotificationVH target, View source) {
        super(target, source);

        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.view_header, "field 'headerView'", RelativeLayout.class);
        target.footerView = Utils.findRequiredViewAsType(source, R.id.view_footer, "field 'footerView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommNotificationVH target = this.target;
        // Calling unbind twice throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.footerView = null;

        super.unbind();
    }
}

/*
 * Binds UpgradeToFamilyGuideActivity's image and button from the layout and routes button clicks
 * to its upgrade method through a debouncing listener. unbind reverses this and may run only once.
 * The button view is kept in clickView so its listener can be removed later.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpgradeToFamilyGuideActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding{
    public UpgradeToFamilyGuideActivity target;

    public View clickView;

    @UiThread
    public UpgradeToFamilyGuideActivity_ViewBinding(UpgradeToFamilyGuideActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mIV = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIV'", ImageView.class);
        // One lookup serves both the mBtn field and the click handler, and the description names
        // both, so a missing view reports each use.
        View view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'upgrade'");
        target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
        clickView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run upgrade
        // twice, which would launch the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upgrade();
            }
        });
    }

    @Override
    public void unbind() {
        UpgradeToFamilyGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind hits the exception above instead of clearing the
        // fields again.
        this.target = null;

        target.mIV = null;
        target.mBtn = null;

        // Detaching the listener releases the anonymous class's reference to target along with the
        // view.
        clickView.setOnClickListener(null);
        clickView = null;

        super.unbind();
    }
}

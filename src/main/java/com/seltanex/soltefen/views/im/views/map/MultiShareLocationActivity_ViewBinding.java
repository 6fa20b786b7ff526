/*
 * Binds MultiShareLocationActivity's fields and click handlers with ButterKnife, searching from
 * the window's decor view when only the activity is given. The parent binding runs first, then
 * each required view is looked up and stored into the activity's fields; a missing view or one of
 * the wrong type makes construction fail. btnChat and btnBack both get a debouncing listener that
 * routes to the same onClick method, which switches on the view id. The two clickable views are
 * also kept in view7f0a0279 and view7f0a0269 so unbind can remove their listeners.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.im.views.attack.MapAttackView;

public class MultiShareLocationActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private MultiShareLocationActivity target;

    private View view7f0a0279;
    private View view7f0a0269;

    public MultiShareLocationActivity_ViewBinding(MultiShareLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MultiShareLocationActivity_ViewBinding(final MultiShareLocationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.layoutNoPermissionBg = Utils.findRequiredViewAsType(source, R.id.layout_on_location_permission_bg, "field 'layoutNoPermissionBg'", ConstraintLayout.class);
        target.layoutNoPermissionGuide = Utils.findRequiredViewAsType(source, R.id.layout_on_location_permission_guide, "field 'layoutNoPermissionGuide'", ConstraintLayout.class);
        target.fakeNavBar = Utils.findRequiredView(source, R.id.fakeNavBar, "field 'fakeNavBar'");
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", FrameLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btnChat, "field 'btnChat' and method 'onClick'");
        target.btnChat = view;
        view7f0a0279 = view;
        // The debouncing listener drops taps that come too close to the previous one, so a quick
        // double tap on chat or back is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.vMapAttack = Utils.findRequiredViewAsType(source, R.id.vMapAttack, "field 'vMapAttack'", MapAttackView.class);
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
        target.btnBack = view;
        view7f0a0269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Every bound field and both listeners are cleared before the parent's unbind. A second
        // call throws IllegalStateException because target is already null.
        MultiShareLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutNoPermissionBg = null;
        target.layoutNoPermissionGuide = null;
        target.fakeNavBar = null;
        target.mapContainer = null;
        target.btnChat = null;
        target.vMapAttack = null;
        target.btnBack = null;

        view7f0a0279.setOnClickListener(null);
        view7f0a0279 = null;
        view7f0a0269.setOnClickListener(null);
        view7f0a0269 = null;

        super.unbind();
    }
}

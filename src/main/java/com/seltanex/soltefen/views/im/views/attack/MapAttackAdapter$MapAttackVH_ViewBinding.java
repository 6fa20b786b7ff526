/*
 * Connects MapAttackVH to its row layout by finding the click area, icon, name and lock views and
 * assigning them to the holder's fields. Clicks on the click area go to clickView. unbind nulls
 * those fields and removes the listener, and it may be called only once.
 */
package com.seltanex.soltefen.views.im.views.attack;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MapAttackAdapter$MapAttackVH_ViewBinding implements Unbinder {
    private MapAttackAdapter.MapAttackVH target;

    private View itemClickAreaView;

    public MapAttackAdapter$MapAttackVH_ViewBinding(final MapAttackAdapter.MapAttackVH target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and its description names the field and
        // method that need the view.
        view = Utils.findRequiredView(source, R.id.itemClickArea, "field 'layoutClickArea' and method 'clickView'");
        target.layoutClickArea = Utils.castView(view, R.id.itemClickArea, "field 'layoutClickArea'", LinearLayout.class);
        itemClickAreaView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap selects only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView();
            }
        });
        target.ivAttack = Utils.findRequiredViewAsType(source, R.id.ivAttack, "field 'ivAttack'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        // ivLock is kept as a plain View, so no cast is needed.
        target.ivLock = Utils.findRequiredView(source, R.id.ivLock, "field 'ivLock'");
    }

    @Override
    public void unbind() {
        MapAttackAdapter.MapAttackVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutClickArea = null;
        target.ivAttack = null;
        target.tvName = null;
        target.ivLock = null;

        itemClickAreaView.setOnClickListener(null);
        itemClickAreaView = null;
    }
}

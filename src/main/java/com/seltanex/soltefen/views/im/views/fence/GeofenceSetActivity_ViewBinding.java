/*
 * Connects GeofenceSetActivity's annotated fields to the views with matching ids in a source view.
 * Clicks on the cancel, next and back views are sent to the activity's onClick, which tells them
 * apart by view id. unbind undoes all of it: it clears the fields and detaches the click
 * listeners.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class GeofenceSetActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private GeofenceSetActivity target;
    /**
     * Holds the clicked views separately from the activity fields, so unbind can still remove
     * their listeners after those fields are nulled.
     */
    private View view7f0a114c;
    private View view7f0a11e2;
    private View view7f0a075e;

    public GeofenceSetActivity_ViewBinding(GeofenceSetActivity target) {
        // Uses the window's decor view as the source, so ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public GeofenceSetActivity_ViewBinding(final GeofenceSetActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.layoutSelectMember = Utils.findRequiredViewAsType(source, R.id.layoutSelectMember, "field 'layoutSelectMember'", LinearLayout.class);
        target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.RVMembers, "field 'memberRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view7f0a114c = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a double tap on next cannot start two submissions at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view7f0a11e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutSelectType = Utils.findRequiredViewAsType(source, R.id.layoutSelectType, "field 'layoutSelectType'", LinearLayout.class);
        target.fenceRecyclerView = Utils.findRequiredViewAsType(source, R.id.fence_recycler, "field 'fenceRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view7f0a075e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GeofenceSetActivity target = this.target;
        // A second unbind is an error, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutSelectMember = null;
        target.memberRecyclerView = null;
        target.tvCancel = null;
        target.tvArea = null;
        target.tvNext = null;
        target.layoutSelectType = null;
        target.fenceRecyclerView = null;
        target.imgBack = null;

        // Detaching the listeners stops these views from keeping references to the activity after
        // unbinding.
        view7f0a114c.setOnClickListener(null);
        view7f0a114c = null;
        view7f0a11e2.setOnClickListener(null);
        view7f0a11e2 = null;
        view7f0a075e.setOnClickListener(null);
        view7f0a075e = null;

        // The parent binding is released last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}

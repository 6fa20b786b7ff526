/*
 * Wires a RequestContactPermissionActivity to its layout with ButterKnife helpers. The constructor
 * looks up the image, title, tips and loading views and a button group, and assigns them into the
 * activity's fields. It then attaches click listeners to the done and reject buttons, and both
 * listeners forward to the activity's single onClick. unbind reverses this: it clears the fields
 * and listeners, then delegates to the toolbar binding's unbind.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class RequestContactPermissionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Held only until unbind, which sets it to null so that a second unbind can be detected.
     */
    private RequestContactPermissionActivity target;

    /**
     * Holds the done button so that unbind can detach its listener later.
     */
    private View view7f0a04fa;
    private View view7f0a0dcb;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set
     * before this constructor runs.
     */
    public RequestContactPermissionActivity_ViewBinding(RequestContactPermissionActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public RequestContactPermissionActivity_ViewBinding(final RequestContactPermissionActivity target, View view) {
        // The toolbar binding runs first, so its views are in place before this class binds its
        // own.
        super(target, view);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.imageIv = Utils.findRequiredViewAsType(view, R.id.image_iv, "field 'imageIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.tipsTv = Utils.findRequiredViewAsType(view, R.id.tips_tv, "field 'tipsTv'", TextView.class);
        target.loadingTv = Utils.findRequiredViewAsType(view, R.id.loading_tv, "field 'loadingTv'", TextView.class);
        target.buttonLayout = Utils.findRequiredViewAsType(view, R.id.button_layout, "field 'buttonLayout'", Group.class);
        view7f0a04fa = Utils.findRequiredView(view, R.id.done_btn, "method 'onClick'");
        // A debouncing listener ignores a click that comes too soon after one already handled.
        // Both buttons reach the same onClick, which must tell them apart by the id of v.
        view7f0a04fa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view7f0a0dcb = Utils.findRequiredView(view, R.id.reject_btn, "method 'onClick'");
        view7f0a0dcb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RequestContactPermissionActivity target = this.target;
        // A second call throws here, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageIv = null;
        target.titleTv = null;
        target.tipsTv = null;
        target.loadingTv = null;
        target.buttonLayout = null;

        // Removing the listeners drops the anonymous classes' references to target.
        view7f0a04fa.setOnClickListener(null);
        view7f0a04fa = null;
        view7f0a0dcb.setOnClickListener(null);
        view7f0a0dcb = null;

        super.unbind();
    }
}

/*
 * Binds UpgradeToPigFinishActivity's mask view and GIF view from the layout; unbind sets them back
 * to null and may run only once.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

import android.view.View;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

import butterknife.internal.Utils;

public class UpgradeToPigFinishActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding{
    public UpgradeToPigFinishActivity target;

    @UiThread
    public UpgradeToPigFinishActivity_ViewBinding(UpgradeToPigFinishActivity target, View source) {
        super(target, source);
        this.target = target;

        // No cast is requested, since the activity declares maskView as a plain View.
        target.maskView = Utils.findRequiredView(source, R.id.maskView, "field 'maskView'");
        target.giv = Utils.findRequiredViewAsType(source, R.id.giv, "field 'giv'", GifImageView.class);
    }

    @Override
    public void unbind() {
        UpgradeToPigFinishActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeat unbind throws above rather than running again.
        this.target = null;

        target.maskView = null;
        target.giv = null;

        super.unbind();
    }
}

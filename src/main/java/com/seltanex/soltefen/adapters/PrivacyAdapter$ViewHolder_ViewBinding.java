/*
 * Binds the five child views of a privacy spinner row to a PrivacyAdapter.ViewHolder's fields by
 * view id, and releases them again in unbind. The constructor fills every field at once from the
 * source view, while unbind nulls them and works only once per binding, because it drops the
 * stored target first and a second call then throws.
 */
package com.seltanex.soltefen.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PrivacyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PrivacyAdapter.ViewHolder target;

    @UiThread
    public PrivacyAdapter$ViewHolder_ViewBinding(PrivacyAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, when source lacks the id, so a layout
        // missing any of these five ids cannot be bound.
        target.dropdownTitle = Utils.findRequiredView(source, R.id.title, "field 'dropdownTitle'");
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
        target.splitLine = Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind hit the check above instead of
        // touching an already released holder.
        this.target = null;

        target.dropdownTitle = null;
        target.icon = null;
        target.text = null;
        target.arrow = null;
        target.splitLine = null;
    }
}

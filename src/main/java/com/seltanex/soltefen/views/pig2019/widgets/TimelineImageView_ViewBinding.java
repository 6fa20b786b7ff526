/*
 * Binds TimelineImageView's four child views by id from the given root and clears them on unbind.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class TimelineImageView_ViewBinding implements Unbinder {
    public TimelineImageView target;

    @UiThread
    public TimelineImageView_ViewBinding(TimelineImageView target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        // The clickable view is looked up without a type check because its field is a plain View.
        // The other three must match their declared types, or binding fails.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.moreTV = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTV'", TextView.class);
    }

    @Override
    public void unbind() {
        TimelineImageView target = this.target;
        // Unbinding twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvDuration = null;
        target.view = null;
        target.moreTV = null;
    }
}

/*
 * Finds the date holder's two TextViews in the item layout by id and assigns them to its fields.
 * unbind clears those fields again.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AlbumSocialAdapterDateVH_ViewBinding implements Unbinder {
    public AlbumSocialAdapterDateVH target;

    @UiThread
    public AlbumSocialAdapterDateVH_ViewBinding(AlbumSocialAdapterDateVH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or is not a TextView, so the layout
        // must contain both ids as TextViews.
        target.ageTextView = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'ageTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'dateTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumSocialAdapterDateVH target = this.target;
        // A second unbind fails fast. The target is nulled before the fields are cleared, which
        // marks this binding as used up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ageTextView = null;
        target.dateTextView = null;
    }
}

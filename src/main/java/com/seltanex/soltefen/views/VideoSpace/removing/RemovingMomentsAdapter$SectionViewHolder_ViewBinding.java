/*
 * Binds the date TextView of a SectionViewHolder from its item view by id and clears it on unbind;
 * a second unbind throws IllegalStateException because the first one nulls the held target.
 */
package com.seltanex.soltefen.views.VideoSpace.removing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RemovingMomentsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private RemovingMomentsAdapter.SectionViewHolder target;

    public RemovingMomentsAdapter$SectionViewHolder_ViewBinding(RemovingMomentsAdapter.SectionViewHolder target, View source) {
        this.target = target;

        // Fails with the quoted field name if the view is missing or is not a TextView.
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    }

    @Override
    public void unbind() {
        RemovingMomentsAdapter.SectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDate = null;
    }
}

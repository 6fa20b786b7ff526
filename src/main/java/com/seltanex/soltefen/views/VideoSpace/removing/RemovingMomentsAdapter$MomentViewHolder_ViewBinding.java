/*
 * Binds the four views of a moment cell into a MomentViewHolder's fields from its item view and
 * clears them again on unbind. findRequiredViewAsType looks each view up by id and casts it,
 * failing with the quoted field name if a view is missing or has another type. unbind may run only
 * once, because it nulls the held target.
 */
package com.seltanex.soltefen.views.VideoSpace.removing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RemovingMomentsAdapter$MomentViewHolder_ViewBinding implements Unbinder {
    private RemovingMomentsAdapter.MomentViewHolder target;

    public RemovingMomentsAdapter$MomentViewHolder_ViewBinding(RemovingMomentsAdapter.MomentViewHolder target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.removing_moments_item_root, "field 'root'", FrameLayout.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
        target.mDiary = Utils.findRequiredViewAsType(source, R.id.cytetro_discard_diaryTV, "field 'mDiary'", TextView.class);
    }

    @Override
    public void unbind() {
        RemovingMomentsAdapter.MomentViewHolder target = this.target;
        // A null target marks that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.mImage = null;
        target.mDuration = null;
        target.mDiary = null;
    }
}

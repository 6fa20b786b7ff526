/*
 * Looks up the four child views of a DiaryPhotoView by resource id and stores them in its fields,
 * then clears them again in unbind. The constructor has to run on the UI thread before any of
 * those fields is used, and a view that is missing or has the wrong type fails at lookup.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;

import butterknife.internal.Utils;

public class MemberTimelineDiaryVH$DiaryPhotoView_ViewBinding implements Unbinder {
    public MemberTimelineDiaryVH.DiaryPhotoView target;

    @UiThread
    public MemberTimelineDiaryVH$DiaryPhotoView_ViewBinding(MemberTimelineDiaryVH.DiaryPhotoView target, View source) {
        this.target = target;

        target.mIV = Utils.findRequiredViewAsType(source, R.id.image, "field 'mIV'", ImageView.class);
        target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mBtnPlay'", ImageView.class);
        target.mDurationTV = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationTV'", TextView.class);
        target.maskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'maskView'", CameraCornersMaskView.class);
    }

    @Override
    public void unbind() {
        MemberTimelineDiaryVH.DiaryPhotoView target = this.target;
        // A second unbind call throws because target was nulled by the first one; clearing the
        // fields means the holder no longer keeps the inflated views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIV = null;
        target.mBtnPlay = null;
        target.mDurationTV = null;
        target.maskView = null;
    }
}

/*
 * Binds the three views of UploadEditPhotoShowerFragment from the inflated layout and clears them
 * again on unbind.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class UploadEditPhotoShowerFragment_ViewBinding extends FragmentBase_ViewBinding {
    private UploadEditPhotoShowerFragment target;

    public UploadEditPhotoShowerFragment_ViewBinding(UploadEditPhotoShowerFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // the layout must contain all three views.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_root, "field 'mRoot'", ViewGroup.class);
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.album_big_photo_vp_item_giv, "field 'mPhotoView'", ImageView.class);
        target.mPB = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_PB, "field 'mPB'", AppMainProgressBar.class);
    }

    @Override
    public void unbind() {
        UploadEditPhotoShowerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws. Nulling the fields is what lets the fragment's loader callbacks
        // detect a destroyed view through mPB.
        this.target = null;

        target.mRoot = null;
        target.mPhotoView = null;
        target.mPB = null;

        super.unbind();
    }
}

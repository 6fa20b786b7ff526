/*
 * Binds the photo fragment's root, image view and progress bar by id when the fragment's view is
 * created, and clears them again in unbind. Every lookup is required, so a layout missing one of
 * these ids throws at bind time.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

import butterknife.internal.Utils;

public class UploadEditPhotoShowerFragment_ViewBinding extends FragmentBase_ViewBinding {
    public UploadEditPhotoShowerFragment target;

    @UiThread
    public UploadEditPhotoShowerFragment_ViewBinding(UploadEditPhotoShowerFragment target, View source) {
        super(target, source);
        this.target = target;


        target.mRoot = Utils.findRequiredViewAsType(source, R.id.mRoot, "field 'mRoot'", ViewGroup.class);
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.mPhotoView, "field 'mPhotoView'", ImageView.class);
        target.mPB = Utils.findRequiredViewAsType(source, R.id.mPB, "field 'mPB'", AppMainProgressBar.class);
    }

    @Override
    public void unbind() {
        UploadEditPhotoShowerFragment target = this.target;
        // A second call throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this mPB is null, which the fragment's image loader callbacks check before
        // touching the progress bar.
        target.mRoot = null;
        target.mPhotoView = null;
        target.mPB = null;

        super.unbind();

    }


}

/*
 * Fills the fragment's five view fields by id, routes video-button clicks to playVideo, and clears
 * all of it again on unbind.
 */
package com.seltanex.soltefen.views.bravavan.albumdetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class AlbumBigPhotoVPItemFragment_ViewBinding extends FragmentBase_ViewBinding {
    private AlbumBigPhotoVPItemFragment target;

    /**
     * Holds the video button so that unbind can detach its click listener.
     */
    private View view2131296416;

    @UiThread
    public AlbumBigPhotoVPItemFragment_ViewBinding(final AlbumBigPhotoVPItemFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or is of another
        // type, and the quoted text names the field in that error.
        target.mGifView = Utils.findRequiredViewAsType(source, R.id.album_big_photo_vp_item_preview, "field 'mGifView'", ImageView.class);
        target.mGIV = Utils.findRequiredViewAsType(source, R.id.album_big_photo_vp_item_giv, "field 'mGIV'", SubsamplingScaleImageView.class);
        view = Utils.findRequiredView(source, R.id.album_big_photo_vp_item_videoBtn, "field 'mVideoBtn' and method 'playVideo'");
        target.mVideoBtn = view;
        view2131296416 = view;
        // The debouncing listener ignores rapid repeated taps, so a double tap does not start the
        // player twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playVideo(p0);
            }
        });
        target.mUploadingStateView = Utils.findRequiredViewAsType(source, R.id.album_big_photo_vp_item_videoTipsBtn, "field 'mUploadingStateView'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.album_big_photo_vp_item_pb, "field 'mLoadingView'", AppMainProgressBar.class);
    }

    @Override
    public void unbind() {
        AlbumBigPhotoVPItemFragment target = this.target;
        // target is cleared right after this check, so a second unbind fails here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGifView = null;
        target.mGIV = null;
        target.mVideoBtn = null;
        target.mUploadingStateView = null;
        target.mLoadingView = null;

        // Removing the listener stops the button from keeping the fragment reachable through the
        // click lambda.
        view2131296416.setOnClickListener(null);
        view2131296416 = null;

        // The parent binding clears its own state only after this class's fields are cleared.
        super.unbind();
    }
}

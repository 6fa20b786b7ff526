/*
 * Binds the album expand view holder's fields to views inside its item view, and wires the image
 * view's click to clickImage and its long click to onPhotoLongClick. The image view is kept in
 * viewImage so unbind can remove both listeners after nulling the four bound fields. unbind clears
 * target first, so a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;

import binding.ClickListener;
import binding.ViewFinder;

public class AlbumSocialAdapter$AlbumSocialAdapterAlbumExpandVH_ViewBinding implements Unbinder {
    public AlbumSocialAdapter.AlbumSocialAdapterAlbumExpandVH target;

    /**
     * Held only to detach the listeners in unbind; null afterwards.
     */
    public View viewImage;

    @UiThread
    public AlbumSocialAdapter$AlbumSocialAdapterAlbumExpandVH_ViewBinding(final AlbumSocialAdapter.AlbumSocialAdapterAlbumExpandVH target, View source) {
        this.target = target;

        target.flMoreView = ViewFinder.findRequiredViewAsType(source, R.id.fl_more_view, "field 'flMoreView'", ViewGroup.class);
        View view;
        view = ViewFinder.findRequiredView(source, R.id.image_view, "field 'imageView', method 'clickImage', and method 'onPhotoLongClick'");
        target.imageView = ViewFinder.castView(view, R.id.image_view, "field 'imageView'", VideoStateRoundNoGoneImageView.class);
        viewImage = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The value from onPhotoLongClick goes back to Android, where true marks the long
                // click as consumed.
                return target.onPhotoLongClick(p0);
            }
        });
        target.btnMore = ViewFinder.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
        target.tvTest = ViewFinder.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumSocialAdapter.AlbumSocialAdapterAlbumExpandVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flMoreView = null;
        target.imageView = null;
        target.btnMore = null;
        target.tvTest = null;

        // Listeners come off the stored view, because target.imageView was already nulled just
        // above.
        viewImage.setOnClickListener(null);
        viewImage.setOnLongClickListener(null);
        viewImage = null;
    }
}

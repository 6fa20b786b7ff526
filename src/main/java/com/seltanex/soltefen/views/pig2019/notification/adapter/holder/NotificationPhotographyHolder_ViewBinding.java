/*
 * Connects a NotificationPhotographyHolder to its item layout. The constructor first lets the base
 * binding bind the inherited views. It then looks up the holder's own views by id and stores them
 * in its fields. unbind later nulls those fields. Binding and unbinding each run once, in that
 * order, and a second unbind throws.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLConstraintLayout;

import butterknife.internal.Utils;

public class NotificationPhotographyHolder_ViewBinding extends BaseHolder_ViewBinding {
    /**
     * Holds the bound holder until unbind and is null afterwards; that null is how a repeated
     * unbind is detected.
     */
    public NotificationPhotographyHolder target;

    @UiThread
    public NotificationPhotographyHolder_ViewBinding(NotificationPhotographyHolder target, View source) {
        super(target, source);

        this.target = target;

        target.flRight = Utils.findRequiredViewAsType(source, R.id.flRight, "field 'flRight'", FrameLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", RoundImageView.class);
        target.tvAlbumMessage = Utils.findRequiredViewAsType(source, R.id.tvAlbumMessage, "field 'tvAlbumMessage'", TextView.class);
        target.llAlbum = Utils.findRequiredViewAsType(source, R.id.llAlbum, "field 'llAlbum'", BLConstraintLayout.class);
        target.tvPhotoMessage = Utils.findRequiredViewAsType(source, R.id.tvPhotoMessage, "field 'tvPhotoMessage'", TextView.class);
        target.clPhotoImages = Utils.findRequiredViewAsType(source, R.id.clPhotoImages, "field 'clPhotoImages'", ConstraintLayout.class);
        // The four image slots are collected in id order, images1 to images4. Each lookup throws
        // if its view is missing, so the array keeps that order.
        target.images = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.images1, "field 'images'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.images2, "field 'images'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.images3, "field 'images'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.images4, "field 'images'", ImageView.class));
    }

    @Override
    public void unbind() {
        NotificationPhotographyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the guard above trips on any later call. The
        // base unbind runs last, after this class's own fields are released.
        this.target = null;

        target.flRight = null;
        target.ivIcon = null;
        target.tvAlbumMessage = null;
        target.llAlbum = null;
        target.tvPhotoMessage = null;
        target.clPhotoImages = null;
        target.images = null;

        super.unbind();
    }
}

/*
 * Shows a photography notification, with the title taken from the subject. bind always shows the
 * album block and hides the photo message and image strip. A big-button click runs the base
 * handling and then the default item click, in that order.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLConstraintLayout;

import java.util.List;

public class NotificationPhotographyHolder extends BaseHolder {


    @BindView(R.id.llAlbum)
    BLConstraintLayout llAlbum;
    @BindView(R.id.tvPhotoMessage)
    TextView tvPhotoMessage;
    @BindView(R.id.clPhotoImages)
    ConstraintLayout clPhotoImages;
    @BindView(R.id.tvAlbumMessage)
    TextView tvAlbumMessage;

    @BindView(R.id.ivIcon)
    RoundImageView ivIcon;
    @BindView(R.id.flRight)
    FrameLayout flRight;

    /**
     * Every bind resets this to -1.
     */
    public int selectedPosition = -1;
    @BindViews({R.id.ivImage1, R.id.ivImage2, R.id.ivImage3})
    ImageView[] images;

    public NotificationPhotographyHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void bind(NotificationV2Model item, List items) {
        super.bind(item, items);

        // The reset comes before the visibility changes.
        selectedPosition = -1;

        llAlbum.setVisibility(View.VISIBLE);
        tvPhotoMessage.setVisibility(View.GONE);
        clPhotoImages.setVisibility(View.GONE);
        tvNotificationTitle.setText(notification.subject);
    }

    @Override
    public void onItemDefaultClick(View view) {
        super.onItemDefaultClick(view);
    }

    @Override
    public void onBigBtnClick(View view) {
        super.onBigBtnClick(view);
        // After the base big-button handling, the click goes through the default item click path
        // too.
        onItemDefaultClick(view);
    }
}

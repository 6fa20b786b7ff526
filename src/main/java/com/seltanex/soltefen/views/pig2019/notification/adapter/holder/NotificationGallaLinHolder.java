/*
 * Notification row for a memory item. It runs the base bind, then replaces the title with
 * notification.title and shows msg as the headline. The subtitle is a formatted picture and video
 * count pair. The image shows the first moment's picture when there is at least one moment.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.widgets.RoundImageView;

import java.util.List;

import app.media.url.ImageLoader2;

public class NotificationGallaLinHolder extends BaseHolder {

    @BindView(R.id.iv_memory)
    @SuppressLint("NonConstantResourceId")
    RoundImageView ivMemory;
    @BindView(R.id.tv_subtitle)
    @SuppressLint("NonConstantResourceId")
    TextView tvSubtitle;
    @BindView(R.id.tv_title)
    @SuppressLint("NonConstantResourceId")
    TextView tvTitle;

    public NotificationGallaLinHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model notification, List<NotificationV2Model> allData) {
        super.bind(notification, allData);
        // This overwrites the title that the base bind set through setTitleWithTextView.
        tvNotificationTitle.setText(notification.title);
        tvTitle.setText(notification.msg);
        tvSubtitle.setText(StringFormatUtils.formatCountPair(notification.pictures, notification.videos));
        List<NMoment> moments = notification.getMoments();
        // With no moments nothing is loaded, and ivMemory keeps whatever it last displayed.
        if (moments != null && !moments.isEmpty()) {
            NMoment moment = moments.get(0);
            ImageLoader2.getInstance().displayRotatedDefault(moment.getPicture(ImageLoader2.remainingHeight), ImageLoader2.remainingHeight, ivMemory, null);
        }
    }
}

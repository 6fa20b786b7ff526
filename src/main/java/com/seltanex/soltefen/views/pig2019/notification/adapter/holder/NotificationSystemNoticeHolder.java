/*
 * Shows a system notice in the notification list: a message that may carry HTML links, and a
 * picture or video snapshot sized from the notice's own dimensions. bind fills the views and wires
 * the clicks. Taps on the text go to the base item handling. Taps on the media open the video or
 * picture viewer, or, when the notice has a link, are passed on to the row itself. startVideo can
 * then play the row's video in place by moving a shared video view into a frame laid over the
 * picture.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import com.seltanex.soltefen.R;

import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.common.THVideoPlayActivity;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;

import com.soltefen.th_video_new.controller.THBaseVideoController;
import com.soltefen.th_video_new.videoview.THVideoView;

import java.util.List;

import app.imageviewer.ImageViewer;

import app.imageloader.ImageLoader2;

public class NotificationSystemNoticeHolder extends BaseHolder {
    @BindView(R.id.tv_system_message)
    TextView tvSystemMessage;
    @BindView(R.id.cl_media)
    public ConstraintLayout clMedia;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.corners_mask_view)
    CameraCornersMaskView cornersMaskView;

    /**
     * Tallest a portrait picture may be drawn, 150dp in pixels; it is also the size passed when
     * asking for a video snapshot.
     */
    public final int maxImageHeight;
    /** Holds the playing video over the picture; made by startVideo. */
    private FrameLayout videoContainer;

    public NotificationSystemNoticeHolder(View itemView) {
        super(itemView);

        // Lets code that holds only the row view reach this holder through getTag.
        itemView.setTag(this);
        maxImageHeight = DensityUtils.dpToPx(150);

        cornersMaskView.refreshRadius(DensityUtils.dpToPx(5));
    }

    @Override
    public void bind(NotificationV2Model item, List payloads) {
        super.bind(item, payloads);

        // HTML messages need LinkMovementMethod, or the clickable spans made by linkifyHtml would
        // not react to taps.
        if (item.message_html) {
            tvSystemMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvSystemMessage.setText(linkifyHtml(item.msg));
        } else {
            tvSystemMessage.setText(item.msg);
        }
        tvSystemMessage.setOnClickListener(v -> onItemClicked(item, payloads, v));

        // Landscape or square pictures keep their ratio across the available width; for example,
        // 1200 by 800 gives the ratio "1200:800". A width and height of 0 let the constraints and
        // ratio set the size, and 0 for rightToRight means the parent.
        if (item.picture_width >= item.picture_height) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.dimensionRatio = "" + item.picture_width + ":" + item.picture_height;
            layoutParams.rightToRight = 0;
            layoutParams.width = 0;
            layoutParams.height = 0;
            imageView.setLayoutParams(layoutParams);
        } else {
            // Tall image: cap the height and scale the width to match
            int viewW, viewH = item.picture_height;
            // With maxImageHeight at 450 px, a 300 by 600 picture becomes 225 by 450, while a 200
            // by 400 one fits and keeps its own pixel size.
            if (viewH > maxImageHeight) {
                viewW = (int) (item.picture_width * 1.0f * maxImageHeight / viewH);
                viewH = maxImageHeight;
            } else {
                viewW = item.picture_width;
            }

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // This clears the ratio and right constraint that the other branch sets, so a view
            // bound before in landscape does not keep them; -1 unsets the constraint.
            layoutParams.dimensionRatio = null;
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = -1;
            layoutParams.width = viewW;
            layoutParams.height = viewH;
            imageView.setLayoutParams(layoutParams);
        }
        // Video notices show a snapshot of the video plus the play button; other notices load
        // picture_url and hide the button.
        if ("video".equals(item.moment_type)) {
            ImageLoader2.getInstance()
                    .displayWithPlaceholderOnly(Global.buildVideoSnapshotUrl(null, item.video_url, maxImageHeight), imageView);
            btnPlay.setVisibility(View.VISIBLE);
        } else {
            ImageLoader2.getInstance().displayWithPlaceholderOnly(item.picture_url, imageView);
            btnPlay.setVisibility(View.GONE);
        }
        // Without a link the media opens itself; with one, the tap becomes a click on the whole
        // row.
        if (TextUtils.isEmpty(item.open_url)) {
            clMedia.setOnClickListener(v -> onMediaClick(item, v));
        } else {
            clMedia.setOnClickListener(v -> onMediaItemClick(v));
        }
    }

    public final void onItemClicked(NotificationV2Model item, List payloads, View v) {
        handleItemClick(item, payloads, v);
    }

    /**
     * Parses the HTML, copies it into a mutable builder and swaps every URLSpan for one that opens
     * through the app's URI handling. Text without links comes back with the same content.
     */
    public final CharSequence linkifyHtml(String html) {
        CharSequence text = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        URLSpan[] spans = ssb.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            makeLinkClickable(ssb, span);
        }
        return ssb;
    }

    public final void onMediaClick(NotificationV2Model item, View view) {
        if ("video".equals(item.moment_type)) {
            THVideoPlayActivity.startVideo(itemView.getContext(), item.video_url);
        } else {
            // The image viewer needs an AppCompatActivity; from any other context a picture tap
            // does nothing.
            if (itemView.getContext() instanceof AppCompatActivity) {
                ImageViewer viewer = new ImageViewer((AppCompatActivity) itemView.getContext());
                viewer.show(imageView, item.picture_url);
            }
        }
    }

    /**
     * Plays this row's video in place, over its snapshot: the shared video view is moved into a
     * frame laid out like the picture (created on first use) and started on video_url. Does
     * nothing for a row without a video.
     */
    public void startVideo(THBaseVideoController controller, THVideoView videoView) {
        // Returns early without a bound notice, a video url or a view to play in.
        if (notification == null || TextUtils.isEmpty(notification.video_url) || videoView == null) {
            return;
        }
        // A copy of the picture's layout params, so the frame takes the picture's exact place and
        // size without sharing one params object with it.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) imageView.getLayoutParams());
        // The frame is made once per holder and reused; later calls only move it to match the
        // picture's current layout.
        if (videoContainer == null) {
            videoContainer = new FrameLayout(itemView.getContext());
            clMedia.addView(videoContainer, params);
        } else {
            videoContainer.setLayoutParams(params);
        }
        // A view can have only one parent, so the shared player is detached from wherever it last
        // played before it is added here.
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
        videoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (controller != null) {
            videoView.setVideoController(controller);
        }
        videoView.setUrl(notification.video_url, notification.picture_width, notification.picture_height);
        videoView.start();
    }

    public final void onMediaItemClick(View view) {
        itemView.performClick();
    }

    /**
     * The old span's start, end and flags are kept so the new span covers the same text. Removing
     * the URLSpan leaves the new span as the only clickable one on that range.
     */
    public final void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan urlSpan) {
        int start = strBuilder.getSpanStart(urlSpan);
        int end = strBuilder.getSpanEnd(urlSpan);
        int flags = strBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                UriIntentFactory.openUri(itemView.getContext(), Uri.parse(urlSpan.getURL()), "browser");
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(urlSpan);
    }
}

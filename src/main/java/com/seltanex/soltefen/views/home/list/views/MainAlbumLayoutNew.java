/*
 * Shows up to three moments of an album bean in a fixed three-slot frame and runs inline playback
 * of their videos and live photos through one shared player view passed in by the caller. setData
 * sizes and binds the slots, and first decides whether an active live-photo carousel can survive
 * the rebind. playVideoAt and playNextVideo move playIndex forward over the slots, attach the
 * player to the next playable slot and start it. Because playNextVideo resumes from playIndex + 1,
 * each later call advances one slot. playingView marks the slot whose carousel is active, and
 * restoreLivePhotoIcon clears it before a rebind, a new playback, recycling or detachment.
 * playbackStopped blocks further advancing after the last slot until playVideoAt resets it.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import collection.CollectionUtils2;

import com.h3c.video.PlayerState;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import app.imageloader.ImageLoader2;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.widgets.VideoStateImageViewNew;

import java.util.Objects;

public class MainAlbumLayoutNew extends FrameLayout {

    public TextView countView;
    public VideoStateImageViewNew[] itemViews;
    public MainAlbumBean data;
    /**
     * Slot whose live-photo carousel is running; null when none, which is what isPlayingLivePhoto
     * reports.
     */
    public VideoStateImageViewNew playingView;
    /**
     * Index of the slot last tried for playback; playNextVideo pre-increments it, so it points one
     * before the next candidate.
     */
    public int playIndex;
    /**
     * Counts how many times loadComplete has found every shown slot drawn since the last non-empty
     * bind.
     */
    public int loadRetries;
    public boolean playbackStopped;

    public MainAlbumLayoutNew(@NonNull Context context) {
        super(context);
        init();
    }

    public MainAlbumLayoutNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Event id this layout is bound to; setData only lays out a bean whose eventId matches, or any
     * bean while this is null.
     */
    public String tag;
    public String albumKey;
    public int displayCount;

    /**
     * True only when a carousel is active and the new bean has a live photo at the same index with
     * the same selected id and online video URL, still shown by the same slot view. A missing list
     * or an index out of range in either bean gives false.
     */
    private boolean canKeepLivePhotoPlayback(MainAlbumBean bean) {
        if (playingView == null || data == null || data.getData() == null || bean.getData() == null)
            return false;
        if (playIndex < 0 || playIndex >= data.getData().size() || playIndex >= bean.getData().size())
            return false;

        NMoment oldMoment = data.getData().get(playIndex);
        NMoment newMoment = bean.getData().get(playIndex);
        return newMoment.isLivePhoto()
                && Objects.equals(oldMoment.getSelectedId(), newMoment.getSelectedId())
                && TextUtils.equals(oldMoment.getVideoOnlineUrl(), newMoment.getVideoOnlineUrl())
                && playIndex < itemViews.length
                && itemViews[playIndex] == playingView;
    }

    public void setData(MainAlbumBean bean) {
        setData(bean, false, null);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_main_timeline_album, this, true);

        // Exactly three slots, which is why displayCount is capped at 3 below.
        itemViews = new VideoStateImageViewNew[3];
        itemViews[0] = findViewById(R.id.item_0);
        itemViews[1] = findViewById(R.id.item_1);
        itemViews[2] = findViewById(R.id.item_2);

        countView = findViewById(R.id.tv_more);
    }

    public void setData(MainAlbumBean bean, boolean refreshVideo, Integer maxWidth) {
        if(bean == null) {
            return;
        }
        // Ends the carousel before binding unless the same live photo stays in the same slot, so a
        // changed slot is not left in carousel state.
        if (!canKeepLivePhotoPlayback(bean))
            restoreLivePhotoIcon();

        albumKey = bean.albumKey;

        this.data = bean;
        displayCount = bean.getDataCount();
        if(displayCount > 3) {
            displayCount = 3;
        }

        // An empty bean hides every slot and gives the frame a fixed 200dp height; this writes
        // into the existing layout params, so they must already be set.
        if( bean.getData() == null || bean.getData().isEmpty() ) {
            for (VideoStateImageViewNew itemView : itemViews) {
                itemView.setVisibility(GONE);
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = DensityUtils.dpToPx(200);
            setLayoutParams(params);
            return;
        }

        setBackground(null);
        loadRetries = 0;
        // A bean from a different event than tag is ignored here, leaving the previous layout in
        // place until setTag changes tag.
        if (tag == null || tag.equals(bean.eventId)) {
            tag = bean.eventId;

            // Uses the measured width, or the screen width before layout (width 0). maxWidth only
            // applies if the result is still under 10px, so with width 0 and screen width 1080,
            // maxWidth is ignored.
            int screenWidth = getWidth();
            if (screenWidth < 1)
                screenWidth = DensityUtils.screenWidth;
            if (maxWidth != null && screenWidth < 10)
                screenWidth = maxWidth;

            // Slot rects are computed for this width first, then the moments are bound into the
            // slots at those rects.
            AlbumLayoutHelper.AlbumRect[] albumRects = AlbumLayoutHelper.create()
                    .computeRectsForBean(bean, itemViews, screenWidth);
            AlbumLayoutHelper.create()
                    .bindMomentViews(bean, itemViews, albumRects, refreshVideo, true);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = bean.getViewHeight(screenWidth);
            params.width = screenWidth;
            setLayoutParams(params);
        }
    }

    /**
     * Counts visible slots and clears their "more" text. If total exceeds that count, inside
     * AlbumSocialActivity the last visible slot shows the remainder total - (i + 1); otherwise
     * countView shows total. Example: total 7 with slots 0 to 2 visible puts "4" on slot 2.
     */
    public void setItemCount(int total) {
        int displayCount = 0;
        for (int i = 0; i < itemViews.length; i++) {
            if (itemViews[i].getVisibility() == View.VISIBLE) {
                displayCount++;
            }
            itemViews[i].showMoreText(null);
        }
        if (total <= displayCount) {
            countView.setVisibility(View.GONE);
        } else {
            if (getContext() instanceof AlbumSocialActivity) {
                for (int i = itemViews.length - 1; i >= 0; i--) {
                    if (itemViews[i].getVisibility() == View.VISIBLE) {
                        itemViews[i].showMoreText(String.valueOf(total - (i + 1)));
                        break;
                    }
                }
            } else {
                countView.setText(total + "");
                countView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTag(String s) {
        this.tag = s;
    }

    public void recycle() {
        restoreLivePhotoIcon();
        if (itemViews == null) {
            return;
        }
        for (VideoStateImageViewNew view : itemViews) {
            view.recycle();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Ends any carousel before detaching so a slot is not left in carousel state.
        restoreLivePhotoIcon();
        super.onDetachedFromWindow();
    }

    public boolean isPlayingLivePhoto() {
        return playingView != null;
    }

    public MainAlbumBean getData() {
        return data;
    }

    /**
     * Returns true only once every non-hidden slot has a drawable on more than four checks since
     * the last bind. Tracing from 0: calls one to four raise loadRetries to 4 and return false,
     * and the fifth returns true. Incomplete checks do not reset the count.
     */
    public boolean loadComplete() {
        boolean complete = true;
        for (VideoStateImageViewNew view : itemViews) {
            if (view.getVisibility() != GONE && view.getDrawable() == null) {
                complete = false;
            }
        }
        if (complete) {
            if (loadRetries > 3) {
                return true;
            }
            loadRetries++;
        }
        return false;
    }

    /**
     * Like recycle, but also drops each slot's drawable.
     */
    public void clearState() {
        restoreLivePhotoIcon();
        if (itemViews == null) {
            return;
        }
        for (VideoStateImageViewNew view : itemViews) {
            view.recycle();
            view.imageView.setImageDrawable(null);
        }
    }

    public void playVideo(THVideo2022View thVideoView) {
        playVideoAt(thVideoView, 0);
    }

    /**
     * index must be valid for both the slots and the moments. playIndex is set to index - 1
     * because playNextVideo increments it before use.
     */
    public void playVideoAt(THVideo2022View thVideoView, int index) {
        if (data == null || data.getData() == null || index < 0 || index >= Math.min(itemViews.length, data.getData().size()))
            return;

        restoreLivePhotoIcon();
        playbackStopped = false;
        playIndex = index - 1;
        playNextVideo(thVideoView);
    }

    /**
     * Ends the previous carousel, then starts the first slot after playIndex that is not under
     * long-press playback and holds a video with a local path or a live photo with an online URL.
     * A live photo whose slot refuses beginCarouselPlayback is skipped.
     */
    public void playNextVideo(THVideo2022View thVideoView) {
        restoreLivePhotoIcon();
        if (thVideoView == null || data == null || CollectionUtils2.isEmpty(data.getData()))
            return;
        if (playbackStopped)
            return;

        int count = Math.min(itemViews.length, data.getData().size());
        for (++playIndex; playIndex < count; ++playIndex) {
            NMoment nMoment = data.getData().get(playIndex);
            VideoStateImageViewNew itemView = itemViews[playIndex];
            if (itemView.isPlayingByLongPress())
                continue;
            // Live photos play their online video and plain videos play their local path; an empty
            // URI makes the slot unplayable.
            String uri = nMoment.isLivePhoto() ? nMoment.getVideoOnlineUrl() : nMoment.getVideoPath();
            if ((nMoment.isVideo() || nMoment.isLivePhoto()) && !TextUtils.isEmpty(uri)) {
                if (nMoment.isLivePhoto()) {
                    if (!itemView.beginCarouselPlayback())
                        continue;
                    playingView = itemView;
                }

                String coverUrl = nMoment.getPicture(false, ImageLoader2.HALF_SIZE);
                thVideoView.setLoadingIndicatorEnabled(!nMoment.isLivePhoto());
                thVideoView.setLooping(false);
                thVideoView.setUrl(uri, coverUrl, null);
                // Moves the player into the slot as child 1. If it still has a parent after
                // removal, the parent is not a ViewGroup, so playback is abandoned and the
                // carousel ended.
                if (thVideoView.getParent() != itemView) {
                    removeViewFormParent(thVideoView);
                    if (thVideoView.getParent() == null) {
                        itemView.addView(thVideoView, 1);
                    } else {
                        restoreLivePhotoIcon();
                        return;
                    }
                }
                thVideoView.play();
                return;
            }
        }

        // No playable slot remains: the player is stopped and detached, and later playNextVideo
        // calls return at once until playVideoAt runs.
        playbackStopped = true;
        thVideoView.stop();
        removeViewFormParent(thVideoView);
    }

    public void onVideoFirstFrameRendered() {
        if (playingView != null) {
            playingView.onCarouselFirstFrameRendered();
        }
    }

    /**
     * Besides forwarding the state, reports the first frame when the player is already playing
     * with a frame rendered.
     */
    public void onVideoStateChanged(PlayerState state) {
        if (playingView != null) {
            playingView.onCarouselStateChanged(state);

            THVideo2022View thVideoView = getCurrentVideoView();
            if (state == PlayerState.THVideoPlaying && thVideoView != null && thVideoView.hasRenderedFirstFrame()) {
                playingView.onCarouselFirstFrameRendered();
            }
        }
    }

    /**
     * The field is cleared before endCarouselPlayback, so the slot is ended only once even if that
     * call leads back here.
     */
    public void restoreLivePhotoIcon() {
        if (playingView != null) {
            VideoStateImageViewNew view = playingView;
            playingView = null;
            view.endCarouselPlayback();
        }
    }

    public void pauseLivePhoto() {
        for (VideoStateImageViewNew itemView : itemViews) {
            itemView.pauseLongPressPlayback();
        }
    }

    /**
     * Returns the first player view found among the slots' children, scanning slots in order, or
     * null if none is attached.
     */
    public THVideo2022View getCurrentVideoView() {
        for (VideoStateImageViewNew indexVideoView : itemViews) {
            for (int n = 0; n < indexVideoView.getChildCount(); n++) {
                View subView = indexVideoView.getChildAt(n);
                if (subView instanceof THVideo2022View) {
                    return (THVideo2022View) subView;
                }
            }
        }
        return null;
    }

    public void removeViewFormParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}

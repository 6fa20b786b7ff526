/*
 * Binds an album bean into three fixed slots for search results, with long-press live-photo
 * playback on and auto-play control off, and keeps no carousel or playback state. setData picks
 * the frame size from the width, computes fixed rects, binds the moments and recycles any slot
 * left hidden. A null or empty bean recycles and hides all slots, clears tag and paints a white
 * background. setItemCount then shows how many items lie beyond the visible slots.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.widgets.VideoStateImageViewNew;

public class MainAlbumLayoutSearch extends FrameLayout {

    public TextView countView;
    public VideoStateImageViewNew[] itemViews;
    public MainAlbumBean data;

    public MainAlbumLayoutSearch(@NonNull Context context) {
        super(context);
        init();
    }

    public MainAlbumLayoutSearch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public String tag;
    public int displayCount;

    public void setData(MainAlbumBean bean) {
        setData(bean, false, null);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_main_timeline_album, this, true);

        itemViews = new VideoStateImageViewNew[3];
        itemViews[0] = findViewById(R.id.item_0);
        itemViews[1] = findViewById(R.id.item_1);
        itemViews[2] = findViewById(R.id.item_2);
        // Each slot's live-photo view plays only on long press and is not driven by auto-play
        // control.
        for (VideoStateImageViewNew v : itemViews) {
            v.livePhotoView.setLongPressPlaybackEnabled(true);
            v.livePhotoView.setAutoPlayControlEnabled(false);
        }

        countView = findViewById(R.id.tv_more);
    }

    public void setData(MainAlbumBean bean, boolean refresh, Integer maxWidth) {
        data = bean;

        // A null bean counts as zero, and the count is capped at the three slots.
        displayCount = bean != null ? bean.getDataCount() : 0;
        if(displayCount > 3) {
            displayCount = 3;
        }

        if( bean == null || bean.getData() == null || bean.getData().size() < 1 ) {
            for (int i = 0; i < itemViews.length; i++) {
                itemViews[i].recycle();
                itemViews[i].setVisibility(View.GONE);
            }
            // Clearing tag lets the next non-empty bean bind whatever its event.
            this.tag = null;
            setBackgroundColor(ResourceUtils.getColor(R.color.white));
            return;
        }

        setBackground(null);
        // Beans from another event than tag are skipped, keeping the current layout.
        if (tag == null || tag.equals(bean.eventId)) {
            tag = bean.eventId;

            // Unlike MainAlbumLayoutNew, any given maxWidth wins: width 0, screen width 1080 and
            // maxWidth 540 give 540.
            int screenWidth = getWidth();
            if (screenWidth < 1)
                screenWidth = DensityUtils.screenWidth;
            if (maxWidth != null && screenWidth != maxWidth)
                screenWidth = maxWidth;

            // A width other than the screen width gives a square frame with no-margin durations.
            // The full screen width gives a height of 0.6 times the width, e.g. 1080 to 648.
            int viewHeight = screenWidth;
            if (screenWidth != DensityUtils.screenWidth) {
                for (VideoStateImageViewNew v : itemViews)
                    v.smallDurationNoMargin();
            } else {
                viewHeight = (int)(screenWidth * 0.6f);
                for (VideoStateImageViewNew v : itemViews)
                    v.smallDuration();
            }
            AlbumLayoutHelper.AlbumRect[] albumRects = AlbumLayoutHelper.create()
                    .computeFixedRects(bean, itemViews, screenWidth, viewHeight);
            AlbumLayoutHelper.create()
                    .bindMomentViews(bean, itemViews, albumRects, refresh, false);

            // Slots left hidden by binding are recycled so they hold no stale content.
            for (VideoStateImageViewNew view : itemViews) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.recycle();
                }
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = screenWidth;
            params.height = viewHeight;
            setLayoutParams(params);
        }
    }

    /**
     * Same rule as the timeline layout: with total 5 and two visible slots inside
     * AlbumSocialActivity, slot 1 shows "3"; elsewhere countView shows 5.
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

    public MainAlbumBean getData() {
        return data;
    }
}

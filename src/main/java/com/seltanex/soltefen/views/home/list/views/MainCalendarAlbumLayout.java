/*
 * Binds a calendar bean's entries into three image slots. Slot positions come from
 * AlbumLayoutHelper.applyLayout by bean type, and the frame height scales the bean's old-style
 * width-to-height ratio to the current width. A null or empty bean hides the slots, collapses the
 * height to 0 and paints a grey background. setItemCount reports items beyond the visible slots,
 * and getMediaList collects local paths of the bean's original media.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.graphics.Rect;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.home.list.beans.MainCalendarBean;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineImageView;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MainCalendarAlbumLayout extends FrameLayout {
    public TextView countView;
    public TimelineImageView[] itemViews;
    public MainCalendarBean data;

    public MainCalendarAlbumLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public MainCalendarAlbumLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Event id of the bound bean; only beans of this event, or any bean while it is null, are laid
     * out.
     */
    public String tag;
    public int displayCount;

    public void setData(MainCalendarBean bean) {
        setData(bean, false, null);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_main_calendar_album, this, true);
        itemViews = new TimelineImageView[3];
        itemViews[0] = findViewById(R.id.item_0);
        itemViews[1] = findViewById(R.id.item_1);
        itemViews[2] = findViewById(R.id.item_2);
        countView = findViewById(R.id.tv_more);
    }

    public void setData(MainCalendarBean bean, boolean refreshVideo, Integer maxWidth) {
        data = bean;
        displayCount = bean != null ? bean.getDataCount() : 0;
        if (displayCount > 3) {
            displayCount = 3;
        }

        // Writes height 0 into the existing layout params, so they must already be set, and the
        // frame takes no space.
        if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
            for (TimelineImageView view : itemViews) {
                view.setVisibility(GONE);
            }
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = 0;
            setLayoutParams(params);

            setBackgroundColor(ResourceUtils.getColor(R.color.bg_GreyFA));
            return;
        }

        setBackground(null);
        // A bean from another event is skipped and the current layout stays.
        if (tag == null || tag.equals(bean.eventId)) {
            tag = bean.eventId;

            // Measured width, screen width before layout, and a given maxWidth always overrides
            // both.
            int screenWidth = getWidth();
            if (screenWidth < 1)
                screenWidth = DensityUtils.screenWidth;
            if (maxWidth != null && screenWidth != maxWidth)
                screenWidth = maxWidth;

            AlbumLayoutHelper helper = AlbumLayoutHelper.create();
            // The rects returned for this bean type and width are the ones the entries are then
            // bound into.
            Rect[] albumRects = helper.applyLayout(
                    bean.getType()
                    , this
                    , itemViews
                    , screenWidth
                    , bean.oldStyleViewWidth
                    , bean.oldStyleViewHeight
                    , true);
            helper.bindCalendarEntries(bean, this, albumRects, refreshVideo);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            // Height keeps the old-style aspect ratio: width 1080 with old sizes 400 by 300 gives
            // 810. The cast requires params of type FrameLayout.LayoutParams.
            lp.height = (int) ((screenWidth * bean.oldStyleViewHeight.intValue()) / (float) bean.oldStyleViewWidth);
            lp.width = screenWidth;
            setLayoutParams(lp);
        }
    }

    /**
     * Counts visible slots and clears their "more" text. Only when total exceeds that count does
     * the last visible slot inside AlbumSocialActivity show total - (i + 1), or countView show
     * total elsewhere.
     */
    public void setItemCount(int total) {
        int count = 0;
        for (TimelineImageView view : itemViews) {
            if (view.getVisibility() == View.VISIBLE) {
                count++;
            }
            view.showMoreText(null);
        }
        if (total <= count) {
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

    /**
     * Drops slot bitmaps only; visibility and layout are left as bound.
     */
    public void clearState() {
        if (itemViews == null) return;
        for (TimelineImageView view : itemViews) {
            view.imageView.setImageBitmap(null);
        }
    }

    public MainCalendarBean getData() {
        return data;
    }

    /**
     * Requires bound data; returns one local path per original media entity, in the same order.
     */
    public List<String> getMediaList() {
        List<String> mediaList = new ArrayList<>();
        for (MediaEntity next : data.getOriginalData()) {
            mediaList.add(next.getLocalPath());
        }
        return mediaList;
    }
}

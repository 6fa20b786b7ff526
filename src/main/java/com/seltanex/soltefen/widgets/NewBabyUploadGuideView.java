package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.repository.server.model.Photo;

import java.util.Date;
import java.util.List;

/**
 * Upload guide for a newly created baby: a row of thumbnails of the recommended photos of one day,
 * stepping through the days of {@link RecommendUploadEvent#getDataByDate()} in a loop. For each
 * day the date text given in {@link #setData} shows the baby's age on that day (or the date when
 * the birthday is unknown). {@link #recycle()} stops the loop and clears the thumbnails.
 */
public class NewBabyUploadGuideView extends LinearLayout {
    /** Thumbnails shown for one day; a day with more photos shows its first ones. */
    private static final int MAX_PHOTOS = 4;
    /** How long each day stays on screen. */
    private static final long DAY_INTERVAL_MS = 2500;

    private final ImageView[] photoViews = new ImageView[MAX_PHOTOS];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView dateTV;
    private String memberId;
    private long babyId = -1;
    private List<List<Photo>> days;
    private int dayIndex;

    private final Runnable nextDay = new Runnable() {
        @Override
        public void run() {
            if (days == null || days.isEmpty()) {
                return;
            }
            dayIndex = (dayIndex + 1) % days.size();
            showDay(days.get(dayIndex));
            handler.postDelayed(this, DAY_INTERVAL_MS);
        }
    };

    public NewBabyUploadGuideView(Context context) {
        this(context, null);
    }

    public NewBabyUploadGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = DensityUtils.dpToPx(64);
        int gap = DensityUtils.dpToPx(4);
        for (int i = 0; i < MAX_PHOTOS; i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            addView(iv, lp);
            photoViews[i] = iv;
        }
    }

    /** The text that shows the day's age/date, and the baby by its id. */
    public void setData(TextView dateTV, long babyId) {
        this.dateTV = dateTV;
        this.babyId = babyId;
        this.memberId = null;
    }

    /** The text that shows the day's age/date, and the baby by its member id. */
    public void setData(TextView dateTV, String memberId) {
        this.dateTV = dateTV;
        this.memberId = memberId;
        this.babyId = -1;
    }

    /**
     * Starts showing the recommended photos day by day, from the first day. Without photos the
     * view is hidden.
     */
    public void showNewBabyUploadGuide(RecommendUploadEvent bean) {
        handler.removeCallbacks(nextDay);
        days = bean == null ? null : bean.getDataByDate();
        dayIndex = 0;
        if (days == null || days.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        showDay(days.get(0));
        if (days.size() > 1) {
            handler.postDelayed(nextDay, DAY_INTERVAL_MS);
        }
    }

    private void showDay(List<Photo> photos) {
        for (int i = 0; i < MAX_PHOTOS; i++) {
            ImageView iv = photoViews[i];
            if (i < photos.size()) {
                iv.setVisibility(VISIBLE);
                ImageLoaderHelper.getInstance().show(photos.get(i).picture, iv);
            } else {
                iv.setImageDrawable(null);
                iv.setVisibility(GONE);
            }
        }
        if (dateTV != null && !photos.isEmpty()) {
            Date date = new Date(photos.get(0).taken_at_gmt);
            dateTV.setText(memberId != null ? DateHelper.getAge(memberId, date) : DateHelper.getAge(babyId, date));
        }
    }

    /** Stops stepping through the days and drops the thumbnails. */
    public void recycle() {
        handler.removeCallbacks(nextDay);
        days = null;
        for (ImageView iv : photoViews) {
            iv.setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextDay);
        super.onDetachedFromWindow();
    }
}

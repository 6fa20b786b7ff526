package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import app.imageloader.ImageLoader2;

/**
 * Up to three pictures of an album notification in one box: one fills it; two sit side by side;
 * three are one on the left and two stacked on the right. Each arrangement has its own rounded
 * corners (flags in the order top-left, top-right, bottom-right, bottom-left). Videos show their
 * length; with the count enabled, the last picture shows "+N" for the pictures not shown.
 */
public class MultiPictureContainerView extends ViewGroup {

    private static final int MAX_IMAGES = 3;

    private final RoundImageView[] mImages = new RoundImageView[MAX_IMAGES];
    private final TextView[] mDurations = new TextView[MAX_IMAGES];
    private final TextView mCountView;
    private final int mGap;

    private int mRadiusDp;
    private boolean mImageCountEnable;
    private boolean[][] mOneImageCorners = {{true, true, true, true}};
    private boolean[][] mTwoImageCorners = {{true, false, false, true}, {false, true, true, false}};
    private boolean[][] mThreeImageCorners = {{true, false, false, true}, {false, true, false, false}, {false, false, true, false}};
    private int mShownCount;

    public MultiPictureContainerView(Context context) {
        this(context, null);
    }

    public MultiPictureContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPictureContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = dpToPx(2);
        for (int i = 0; i < MAX_IMAGES; i++) {
            RoundImageView image = new RoundImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImages[i] = image;
            addView(image);
            TextView duration = new TextView(context);
            duration.setTextColor(Color.WHITE);
            duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            duration.setShadowLayer(2, 0, 1, Color.argb(0x80, 0, 0, 0));
            mDurations[i] = duration;
            addView(duration);
        }
        mCountView = new TextView(context);
        mCountView.setTextColor(Color.WHITE);
        mCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCountView.setGravity(Gravity.CENTER);
        mCountView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        addView(mCountView);
        setNoData();
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setRadiusDP(int radiusDp) {
        mRadiusDp = radiusDp;
        applyCorners();
    }

    /**
     * Whether the last picture shows how many more there are.
     */
    public void setImageCountEnable(boolean enable) {
        mImageCountEnable = enable;
    }

    public void setOneImageRadiusEnable(boolean[] corners) {
        mOneImageCorners = new boolean[][]{corners};
        applyCorners();
    }

    public void setTwoImageRadiusEnable(boolean[] first, boolean[] second) {
        mTwoImageCorners = new boolean[][]{first, second};
        applyCorners();
    }

    public void setThreeImageRadiusEnable(boolean[] first, boolean[] second, boolean[] third) {
        mThreeImageCorners = new boolean[][]{first, second, third};
        applyCorners();
    }

    /**
     * Shows nothing.
     */
    public void setNoData() {
        mShownCount = 0;
        for (int i = 0; i < MAX_IMAGES; i++) {
            mImages[i].setImageDrawable(null);
            mImages[i].setVisibility(GONE);
            mDurations[i].setVisibility(GONE);
        }
        mCountView.setVisibility(GONE);
        requestLayout();
    }

    /**
     * @param urls       the pictures (the first three are shown)
     * @param durations  video lengths in seconds, index-aligned with urls (0 or null for photos)
     * @param totalCount how many pictures there are in all, for the "+N" count
     */
    public void setData(List<String> urls, List<Long> durations, int totalCount) {
        if (urls == null || urls.isEmpty()) {
            setNoData();
            return;
        }
        mShownCount = Math.min(MAX_IMAGES, urls.size());
        for (int i = 0; i < MAX_IMAGES; i++) {
            if (i < mShownCount) {
                mImages[i].setVisibility(VISIBLE);
                ImageLoader2.getInstance().displayDefault(urls.get(i), mImages[i]);
                long seconds = durations != null && i < durations.size() && durations.get(i) != null ? durations.get(i) : 0;
                if (seconds > 0) {
                    mDurations[i].setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
                    mDurations[i].setVisibility(VISIBLE);
                } else {
                    mDurations[i].setVisibility(GONE);
                }
            } else {
                mImages[i].setImageDrawable(null);
                mImages[i].setVisibility(GONE);
                mDurations[i].setVisibility(GONE);
            }
        }
        int more = totalCount - mShownCount;
        if (mImageCountEnable && more > 0) {
            mCountView.setText("+" + more);
            mCountView.setVisibility(VISIBLE);
        } else {
            mCountView.setVisibility(GONE);
        }
        applyCorners();
        requestLayout();
    }

    private void applyCorners() {
        boolean[][] corners = mShownCount <= 1 ? mOneImageCorners : (mShownCount == 2 ? mTwoImageCorners : mThreeImageCorners);
        for (int i = 0; i < MAX_IMAGES; i++) {
            boolean[] flags = i < corners.length ? corners[i] : new boolean[4];
            mImages[i].setCornerAllRadius(mRadiusDp, flags);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int[][] frames = frames(width, height);
        for (int i = 0; i < MAX_IMAGES; i++) {
            int w = i < frames.length ? frames[i][2] - frames[i][0] : 0;
            int h = i < frames.length ? frames[i][3] - frames[i][1] : 0;
            mImages[i].measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            mDurations[i].measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (frames.length > 0) {
            int[] last = frames[frames.length - 1];
            mCountView.measure(MeasureSpec.makeMeasureSpec(last[2] - last[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(last[3] - last[1], MeasureSpec.EXACTLY));
        } else {
            mCountView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        }
    }

    /** left, top, right, bottom of each shown picture. */
    private int[][] frames(int width, int height) {
        switch (mShownCount) {
            case 1:
                return new int[][]{{0, 0, width, height}};
            case 2: {
                int half = (width - mGap) / 2;
                return new int[][]{{0, 0, half, height}, {half + mGap, 0, width, height}};
            }
            case 3: {
                int half = (width - mGap) / 2;
                int halfHeight = (height - mGap) / 2;
                return new int[][]{{0, 0, half, height}, {half + mGap, 0, width, halfHeight},
                        {half + mGap, halfHeight + mGap, width, height}};
            }
            default:
                return new int[0][];
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[][] frames = frames(r - l, b - t);
        int padding = dpToPx(4);
        for (int i = 0; i < MAX_IMAGES; i++) {
            if (i >= frames.length) {
                continue;
            }
            int[] f = frames[i];
            mImages[i].layout(f[0], f[1], f[2], f[3]);
            View duration = mDurations[i];
            duration.layout(f[2] - padding - duration.getMeasuredWidth(), f[3] - padding - duration.getMeasuredHeight(),
                    f[2] - padding, f[3] - padding);
        }
        if (frames.length > 0) {
            int[] last = frames[frames.length - 1];
            mCountView.layout(last[0], last[1], last[2], last[3]);
        }
    }
}

package com.seltanex.soltefen.ImageGaldaRex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.seltanex.soltefen.ImageGaldaRex.Model.IImage;
import com.seltanex.soltefen.ImageGaldaRex.Model.IImageList;
import com.seltanex.soltefen.ImageGaldaRex.Model.ImageListWrapper;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

/**
 * The old local gallery grid: draws an image list three columns wide on a canvas. With an
 * {@link ImageListWrapper} each day starts with a header row (date, baby age, "select all");
 * thumbnails come from an {@link ImageLoader}, the cells are drawn by the {@link DrawAdapter} and
 * taps, long presses and scrolling are reported to the {@link Listener}. Indexes reported to the
 * listener are indexes of the wrapped (real) list.
 */
public class GridViewSpecial extends View {

    /** What the grid reports. */
    public interface Listener {
        void onImageTapped(int viewId, int index);

        void onOpenCamera();

        /** The day's images from startIndex to endIndex (inclusive) should be selected. */
        void onSelectAll(int startIndex, int endIndex);

        void onDeselectAll(int startIndex, int endIndex);

        /** Long press on an image. */
        void onFullScreen(int index);

        void onLayoutComplete(int viewId, boolean changed);

        /** The scroll position changed; scrollPosition is 0..1. */
        void onScroll(int viewId, float scrollPosition, boolean byFastScroll);

        void onScrollStopped();

        /** A finger scroll by dy pixels. */
        void onGestureScroll(float dy);

        /** position (in the grid's list) is now the first visible one. */
        void refreshHeader(int viewId, int position);
    }

    /** Draws the cells. */
    public interface DrawAdapter {
        /** b is null when the thumbnail could not be read (or for the camera button). */
        void drawImage(Canvas canvas, IImage image, Bitmap b, int xPos, int yPos, int w, int h);

        /** pressType: 0 normal, 1 pressed. */
        void drawDecoration(Canvas canvas, int pressType, IImage image, int xPos, int yPos, int w, int h);

        void drawDecorationFlag(Canvas canvas, boolean uploaded, IImage image, int xPos, int yPos, int w, int h);

        Bitmap getErrorBitmap(IImage image);
    }

    private static final int COLUMNS = 3;

    private final int mSpacing = DeviceUtils.dpToPx(2);
    private final int mHeaderHeight = DeviceUtils.dpToPx(40);
    private final int mHeaderPadding = DeviceUtils.dpToPx(12);
    private int mTopPadding;
    private int mBottomPadding;
    private int mCellSize;

    private IImageList mList;
    private ImageLoader mLoader;
    private Listener mListener;
    private DrawAdapter mDrawAdapter;
    private FastScroller mFastScroller;
    private long mBabyId = -1;
    private boolean mHideSelectAll;
    private boolean mHideAge;
    private boolean mRunning;
    private int mSelectedIndex = -1;
    private List<Integer> mAllSelectedMilestones = new ArrayList<>();

    private int mScrollY;
    private int mPressedPosition = -1;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;

    private final HashSet<String> mPending = new HashSet<>();
    private final HashSet<String> mFailed = new HashSet<>();
    private final HashMap<String, Boolean> mUploaded = new HashMap<>();

    private final Paint mPlaceholderPaint = new Paint();
    private final Paint mHeaderTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHeaderActionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridViewSpecial(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopPadding = getResources().getDimensionPixelSize(R.dimen.tab_height);
        mScroller = new OverScroller(context);
        mPlaceholderPaint.setColor(0xFFEEEEEE);
        mHeaderTextPaint.setColor(0xFF333333);
        mHeaderTextPaint.setTextSize(DeviceUtils.dpToPx(14));
        mHeaderActionPaint.setColor(0xFF999999);
        mHeaderActionPaint.setTextSize(DeviceUtils.dpToPx(13));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (!mScroller.isFinished()) mScroller.forceFinished(true);
                mPressedPosition = positionAt(e.getX(), e.getY());
                invalidate();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mPressedPosition = -1;
                setScrollPosition(mScrollY + Math.round(distanceY), false);
                if (mListener != null) mListener.onGestureScroll(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.fling(0, mScrollY, 0, (int) -velocityY, 0, 0, 0, getMaxScroll());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionAt(e.getX(), e.getY());
                if (position >= 0 && isImagePosition(position) && mListener != null) {
                    mListener.onFullScreen(realIndex(position));
                }
            }
        });
        setFocusable(true);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setDrawAdapter(DrawAdapter adapter) {
        mDrawAdapter = adapter;
    }

    public void setLoader(ImageLoader loader) {
        mLoader = loader;
    }

    public void setFastScroller(FastScroller fastScroller) {
        mFastScroller = fastScroller;
    }

    /** The baby whose age the day headers show and whose uploads are marked. */
    public void setBabyId(long babyId) {
        mBabyId = babyId;
        mUploaded.clear();
    }

    public void hideSelectAll(boolean hide) {
        mHideSelectAll = hide;
        invalidate();
    }

    public void hideAge(boolean hide) {
        mHideAge = hide;
        invalidate();
    }

    /** The tab bar is not shown: the grid no longer keeps room for it at the top. */
    public void hideTabWidget() {
        mTopPadding = 0;
        requestLayout();
        invalidate();
    }

    public void setPaddingBottom(int paddingBottom) {
        mBottomPadding = paddingBottom;
        invalidate();
    }

    /** Milestone (day) indexes whose images are all selected: their header offers "deselect". */
    public void setAllSelectedMilestones(List<Integer> milestones) {
        mAllSelectedMilestones = milestones != null ? milestones : new ArrayList<Integer>();
        invalidate();
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setImageList(IImageList list) {
        mList = list;
        mPending.clear();
        mFailed.clear();
        mPressedPosition = -1;
        mScrollY = Math.min(mScrollY, getMaxScroll());
        requestLayout();
        invalidate();
    }

    public IImageList getImageList() {
        return mList;
    }

    public void start() {
        mRunning = true;
        requestLayout();
        invalidate();
    }

    public void stop() {
        mRunning = false;
        mPending.clear();
        if (mLoader != null) mLoader.clearQueue();
        if (!mScroller.isFinished()) mScroller.forceFinished(true);
    }

    /** Scrolls to a fraction (0..1) of the whole list, as the fast scroller does. */
    public void scrollTo(float position) {
        setScrollPosition(Math.round(Math.max(0f, Math.min(1f, position)) * getMaxScroll()), true);
    }

    /** Scrolls so that the row of this position is at the top. */
    public void scrollToImage(int position) {
        setScrollPosition(rowTop(Math.max(0, position) / COLUMNS) - mTopPadding, true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        if (width > 0) {
            mCellSize = (width - mSpacing * (COLUMNS - 1)) / COLUMNS;
            mScrollY = Math.min(mScrollY, getMaxScroll());
            if (mRunning && mList != null && mListener != null) {
                mListener.onLayoutComplete(getId(), changed);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFastScroller != null && mFastScroller.onTouchEvent(event)) {
            return true;
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPressedPosition = -1;
            invalidate();
            if (mScroller.isFinished() && mListener != null) mListener.onScrollStopped();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setScrollPosition(mScroller.getCurrY(), false);
            if (mScroller.isFinished()) {
                if (mListener != null) mListener.onScrollStopped();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mList == null || mCellSize <= 0 || mDrawAdapter == null) return;
        int rowCount = getRowCount();
        int firstRow = rowAt(mScrollY);
        canvas.save();
        canvas.translate(0, -mScrollY);
        for (int row = firstRow; row < rowCount; row++) {
            int top = rowTop(row);
            if (top > mScrollY + getHeight()) break;
            if (isMilestoneRow(row)) {
                drawHeader(canvas, row, top);
                continue;
            }
            for (int col = 0; col < COLUMNS; col++) {
                int position = row * COLUMNS + col;
                if (position >= mList.getCount()) break;
                drawCell(canvas, position, col * (mCellSize + mSpacing), top);
            }
        }
        canvas.restore();
    }

    private void drawCell(Canvas canvas, int position, int x, int y) {
        ImageListWrapper wrapper = getWrapper();
        if (wrapper != null && wrapper.isBlankImage(position)) return;
        IImage image = mList.getImageAt(position);
        if (image == null) return;
        if (wrapper != null && wrapper.isCameraButton(position)) {
            mDrawAdapter.drawImage(canvas, image, null, x, y, mCellSize, mCellSize);
            return;
        }
        String key = keyOf(image);
        Bitmap bitmap = mLoader != null ? mLoader.getCachedBitmap(image) : null;
        if (bitmap != null || mFailed.contains(key)) {
            mDrawAdapter.drawImage(canvas, image, bitmap, x, y, mCellSize, mCellSize);
        } else {
            canvas.drawRect(x, y, x + mCellSize, y + mCellSize, mPlaceholderPaint);
            requestThumbnail(image, key, position);
        }
        mDrawAdapter.drawDecoration(canvas, position == mPressedPosition ? 1 : 0, image, x, y, mCellSize, mCellSize);
        Boolean uploaded = mUploaded.get(key);
        if (uploaded == null && bitmap != null && mBabyId > 0 && image.getDataPath() != null) {
            requestUploadMark(image, key);
        }
        mDrawAdapter.drawDecorationFlag(canvas, uploaded != null && uploaded, image, x, y, mCellSize, mCellSize);
    }

    private void drawHeader(Canvas canvas, int row, int top) {
        IImage first = mList.getImageAt(row * COLUMNS);
        canvas.drawRect(0, top, getWidth(), top + mHeaderHeight, mPlaceholderPaint);
        float baseline = top + (mHeaderHeight + mHeaderTextPaint.getTextSize()) / 2f - DeviceUtils.dpToPx(2);
        if (first != null) {
            Date date = new Date(first.getDateTaken());
            String text = DateHelper.prettifyDate(date);
            if (!mHideAge) {
                Baby baby = mBabyId > 0 ? BabyProvider.getInstance().getBabyById(mBabyId) : null;
                if (baby != null && baby.getBirthday() != null) {
                    text = text + "  " + DateHelper.ymddayFromBirthday(baby.getBirthday(), date);
                }
            }
            canvas.drawText(text, mHeaderPadding, baseline, mHeaderTextPaint);
        }
        if (!mHideSelectAll) {
            ImageListWrapper wrapper = getWrapper();
            boolean allSelected = wrapper != null
                    && mAllSelectedMilestones.contains(wrapper.whichMilestone(row));
            String action = getContext().getString(allSelected ? R.string.btn_deselect_all : R.string.btn_select_all);
            float width = mHeaderActionPaint.measureText(action);
            canvas.drawText(action, getWidth() - mHeaderPadding - width, baseline, mHeaderActionPaint);
        }
    }

    private void requestThumbnail(final IImage image, final String key, int position) {
        if (!mRunning || mLoader == null || key == null || !mPending.add(key)) return;
        final long babyId = mBabyId;
        mLoader.getBitmap(image, new ImageLoader.LoadedCallback() {
            public void run(final Bitmap bitmap, boolean isInCache) {
                // Off the UI thread (a fresh load): look up the upload mark as well.
                final Boolean uploadedMark = !isInCache && babyId > 0 && image.getDataPath() != null
                        ? isUploaded(babyId, image) : null;
                post(new Runnable() {
                    public void run() {
                        mPending.remove(key);
                        if (bitmap == null) mFailed.add(key);
                        if (uploadedMark != null) mUploaded.put(key, uploadedMark);
                        invalidate();
                    }
                });
            }
        }, position);
    }

    /** Looks up the upload mark of an image whose thumbnail is already cached. */
    private void requestUploadMark(final IImage image, final String key) {
        if (!mRunning || key == null || !mPending.add(key)) return;
        final long babyId = mBabyId;
        NormalEngine.getInstance().submit(new Runnable() {
            public void run() {
                Boolean uploaded = isUploaded(babyId, image);
                final boolean uploadedMark = uploaded != null && uploaded;
                post(new Runnable() {
                    public void run() {
                        mPending.remove(key);
                        if (babyId == mBabyId) mUploaded.put(key, uploadedMark);
                        invalidate();
                    }
                });
            }
        });
    }

    /** The image's upload mark for the baby, read from the database; null if the read fails. */
    private static Boolean isUploaded(long babyId, IImage image) {
        try {
            return NMomentUploadedDaoOfflineDBA.getInstance()
                    .isUploadedForThisMediaFile(new NMomentUploaded(babyId, image.getDataPath()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void handleTap(float x, float y) {
        int position = positionAt(x, y);
        if (position < 0 || mListener == null) return;
        int row = position / COLUMNS;
        ImageListWrapper wrapper = getWrapper();
        if (isMilestoneRow(row)) {
            if (!mHideSelectAll && wrapper != null && x > getWidth() * 2 / 3f) {
                int[] range = dayRange(row);
                if (range != null) {
                    if (mAllSelectedMilestones.contains(wrapper.whichMilestone(row))) {
                        mListener.onDeselectAll(range[0], range[1]);
                    } else {
                        mListener.onSelectAll(range[0], range[1]);
                    }
                }
            }
            return;
        }
        if (wrapper != null && wrapper.isCameraButton(position)) {
            mListener.onOpenCamera();
        } else if (isImagePosition(position)) {
            mListener.onImageTapped(getId(), realIndex(position));
        }
    }

    /** First and last real index of the images under the header row, or null. */
    private int[] dayRange(int headerRow) {
        int start = Integer.MAX_VALUE;
        int end = -1;
        for (int row = headerRow + 1; row < getRowCount() && !isMilestoneRow(row); row++) {
            for (int col = 0; col < COLUMNS; col++) {
                int position = row * COLUMNS + col;
                if (position >= mList.getCount() || !isImagePosition(position)) continue;
                int index = realIndex(position);
                start = Math.min(start, index);
                end = Math.max(end, index);
            }
        }
        return end < 0 ? null : new int[]{start, end};
    }

    private void setScrollPosition(int y, boolean byFastScroll) {
        int clamped = Math.max(0, Math.min(y, getMaxScroll()));
        if (clamped == mScrollY) return;
        mScrollY = clamped;
        invalidate();
        int max = getMaxScroll();
        float fraction = max > 0 ? mScrollY / (float) max : 0f;
        int firstPosition = Math.min(rowAt(mScrollY + mTopPadding) * COLUMNS,
                mList == null ? 0 : Math.max(0, mList.getCount() - 1));
        if (mFastScroller != null) {
            if (byFastScroll) {
                mFastScroller.refreshDate(firstPosition);
            } else {
                mFastScroller.scrollTo(fraction);
            }
        }
        if (mListener != null) {
            mListener.onScroll(getId(), fraction, byFastScroll);
            mListener.refreshHeader(getId(), firstPosition);
        }
    }

    private int positionAt(float x, float y) {
        if (mList == null || mCellSize <= 0) return -1;
        int contentY = (int) y + mScrollY;
        if (contentY < mTopPadding) return -1;
        int row = rowAt(contentY);
        if (row >= getRowCount()) return -1;
        int col = Math.min(COLUMNS - 1, (int) x / (mCellSize + mSpacing));
        int position = row * COLUMNS + col;
        return position < mList.getCount() ? position : -1;
    }

    private boolean isImagePosition(int position) {
        ImageListWrapper wrapper = getWrapper();
        return wrapper == null || (!wrapper.isBlankImage(position) && !wrapper.isCameraButton(position));
    }

    private int realIndex(int position) {
        ImageListWrapper wrapper = getWrapper();
        return wrapper != null ? wrapper.getRealImageIndex(position) : position;
    }

    private ImageListWrapper getWrapper() {
        return mList instanceof ImageListWrapper ? (ImageListWrapper) mList : null;
    }

    private boolean isMilestoneRow(int row) {
        ImageListWrapper wrapper = getWrapper();
        return wrapper != null && wrapper.isMilestoneRow(row);
    }

    private int getRowCount() {
        return mList == null ? 0 : (mList.getCount() + COLUMNS - 1) / COLUMNS;
    }

    private int rowHeight() {
        return mCellSize + mSpacing;
    }

    /** Content y of the top of a row. */
    private int rowTop(int row) {
        ImageListWrapper wrapper = getWrapper();
        int offset = wrapper != null ? wrapper.getPositionByRow(row, rowHeight(), mHeaderHeight) : row * rowHeight();
        return mTopPadding + offset;
    }

    /** Row at a content y. */
    private int rowAt(int contentY) {
        int offset = Math.max(0, contentY - mTopPadding);
        if (rowHeight() <= 0) return 0;
        ImageListWrapper wrapper = getWrapper();
        if (wrapper != null) {
            // getRowByPosition maps a boundary to the row above; +1 keeps it in the row below.
            return wrapper.getRowByPosition(offset + 1, rowHeight(), mHeaderHeight);
        }
        return offset / rowHeight();
    }

    private int getMaxScroll() {
        int content = rowTop(getRowCount()) + mBottomPadding;
        return Math.max(0, content - getHeight());
    }

    private static String keyOf(IImage image) {
        if (image.fullSizeImageUri() != null) return image.fullSizeImageUri().toString();
        return image.getDataPath();
    }
}

/*
 * Draws a thin track along the bottom with a thumb that marks the current page of an AlbumView and
 * carries a short label such as a page fraction. setAlbumView must be called first: it registers
 * the view for the album's animation callbacks, which move the thumb while a page turns and set
 * currentPage and label when it ends. Dragging the thumb sets currentPage and label from the
 * finger position, and lifting the finger sends that page to the AlbumView and calls the
 * MoveDoneListener. currentPage, posOffset, label and the drag fields are shared by these
 * callbacks, the touch handler and onDraw.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class AlbumViewIndicator extends AppCompatImageView implements AlbumView.AnimationListener {
    public String label;
    public AlbumView albumView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Drawable trackDrawable;
    public Drawable thumbDrawable;
    public final Rect rect = new Rect();
    public int barHeight;
    public int thumbWidth;
    /**
     * Fraction of a page turn in progress, added to currentPage to place the thumb between pages;
     * reset to 0 at the end of an animation and while dragging.
     */
    public float posOffset;
    public int currentPage;
    /**
     * Lifts the thumb and label by 40 dp while a finger is down, 0 otherwise.
     */
    public int thumbOffset = 0;
    public boolean dragging;
    /**
     * Left edge of the thumb while dragging, taken from the finger x minus half the thumb width
     * and clamped in onDraw.
     */
    public float thumbX;

    public MoveDoneListener moveDoneListener;

    public static interface MoveDoneListener {
        void moveDone();
    }

    public AlbumViewIndicator(Context context) {
        this(context, null);
    }

    public AlbumViewIndicator(Context context, AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public AlbumViewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor the constructor stops here, before reading values through the app's
        // helpers.
        if (isInEditMode()) {
            return;
        }

        paint.setColor(ResourceUtils.getColor(R.color.text_9b));
        paint.setTextSize(ResourceUtils.getDimension(R.dimen.font_size_sub_tag));
        textPaint.setTextSize(ResourceUtils.getDimension(R.dimen.font_size_sub_tag));
        barHeight = DensityUtils.dpToPx(22);
        thumbWidth = DensityUtils.dpToPx(Global.isEnglishLocale() ? 48 : 36);
        label = Global.getStringResource(R.string.album_view_curr);
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();

        // Checked in this order: page 0 gets the album_view_curr text, the last page
        // album_view_last, page 1 album_view_first, and any other page the fraction (page × 2 −
        // 3)/37; page 4 of 10, for example, shows 5/37.
        currentPage = albumView.getCurrentPage();
        posOffset = 0;

        int count = albumView.getPageCount();
        if (currentPage == 0) {
            label = Global.getStringResource(R.string.album_view_curr);
        } else if (currentPage >= count - 1) {
            label = Global.getStringResource(R.string.album_view_last);
        } else {
            if (currentPage == 1) {
                label = Global.getStringResource(R.string.album_view_first);
            } else {
                label = ((currentPage * 2) - 3) + "/37";
            }
        }

        postInvalidate();
    }

    @Override
    public void onAnimationRunning() {
        // Only the offset changes while a page turns; the label waits for onAnimationEnd.
        posOffset = albumView.getPosOffset();
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until an album view with at least one page is attached.
        if (albumView == null) {
            return;
        }
        int count = albumView.getPageCount();
        if (count == 0) {
            return;
        }

        if (trackDrawable == null) {
            Resources r = getContext().getResources();
            trackDrawable = r.getDrawable(R.drawable.progress_bar_night);
            thumbDrawable = r.getDrawable(R.drawable.progress_bar_night_thumb);
        }

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        rect.left = paddingLeft;
        rect.right = getWidth() - paddingRight;
        // A 2 dp strip whose centre sits barHeight / 2 above the bottom edge, between the
        // paddings.
        rect.top = getHeight() - DensityUtils.dpToPx(1) - barHeight / 2;
        rect.bottom = getHeight() + DensityUtils.dpToPx(1) - barHeight / 2;
        trackDrawable.setBounds(rect);
        trackDrawable.draw(canvas);

        if (dragging) {
            // Keeps the whole thumb between the left and right padding whatever the finger
            // position.
            if (thumbX < paddingLeft) {
                thumbX = paddingLeft;
            } else if (thumbX > getWidth() - paddingRight - thumbWidth) {
                thumbX = getWidth() - paddingRight - thumbWidth;
            }

            rect.left = (int) thumbX;
            rect.right = rect.left + thumbWidth;
            rect.top = getHeight() - DensityUtils.dpToPx(22) - thumbOffset;
            rect.bottom = getHeight() - thumbOffset;
            thumbDrawable.setBounds(rect);
            thumbDrawable.draw(canvas);

            int x = rect.left;
            String k = label;
            // getTextBounds overwrites rect, so the thumb's left edge is kept in x beforehand.
            textPaint.getTextBounds(k, 0, k.length(), rect);
            // Centres the label over the thumb; textPaint measures with the same text size that
            // paint draws with.
            int tx = x + (thumbWidth - rect.width()) / 2;
            int ty = (getHeight() - thumbDrawable.getIntrinsicHeight() / 2) + DensityUtils.dpToPx(4) - thumbOffset;
            canvas.drawText(label, tx, ty , paint);
        } else {
            // Spreads pages over the free width plus 10 dp: with a 1000 px view, no padding, a 100
            // px thumb, 10 dp as 30 px, 10 pages, page 3 and offset 0.5, pos = 930 / 10 × 3.5 =
            // 325.
            int pos = (int) ((getWidth() - getPaddingRight() - getPaddingLeft() - thumbWidth + DensityUtils.dpToPx(10)) / (float) count * (currentPage + posOffset));
            if (pos < paddingLeft) {
                pos = paddingLeft;
            } else if (pos > getWidth() - paddingRight - thumbWidth) {
                pos = getWidth() - paddingRight - thumbWidth;
            }

            rect.left = pos;
            rect.right = pos + thumbWidth;
            rect.top = getHeight() - DensityUtils.dpToPx(22) - thumbOffset;
            rect.bottom = getHeight() - thumbOffset;
            thumbDrawable.setBounds(rect);
            thumbDrawable.draw(canvas);

            int x = rect.left;
            String k = label;
            textPaint.getTextBounds(k, 0, k.length(), rect);
            int tx = x + (thumbWidth - rect.width()) / 2;
            int ty = (getHeight() - thumbDrawable.getIntrinsicHeight() / 2) + DensityUtils.dpToPx(4) - thumbOffset;
            canvas.drawText(label, tx, ty , paint);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable p) {
        SavedState ss = (SavedState)p;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only the page comes back; label and posOffset keep their current values until the next
        // animation end or drag.
        currentPage = ss.page;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.page = currentPage;
        return ss;
    }

    public static class SavedState extends BaseSavedState {
        public int page;

        /**
         * Reads the page after the superclass state, the same order writeToParcel writes it in.
         */
        public SavedState(Parcel in) {
            super(in);
            page = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(page);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the image view itself consumes the event, none of the dragging below runs.
        if (super.onTouchEvent(ev)) {
            return true;
        }

        if (albumView == null) {
            return false;
        }
        int count = albumView.getPageCount();
        if (count == 0) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press counts only within one view height of the thumb's estimated x, taken
                // over the full width; with 1000 px, 10 pages and page 3, w is 300, so a 66 px
                // tall view accepts x from 234 to 366.
                float w = (getWidth()) * ((currentPage + posOffset) / (float) count);
                if (Math.abs(ev.getX() - w) > getHeight()) {
                    // Returning false here means the rest of this gesture is not delivered to this
                    // view.
                    return false;
                }
                thumbOffset = DensityUtils.dpToPx(40);
                postInvalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Runs even when the finger never moved, in which case the album is given the
                // unchanged currentPage.
                albumView.setCurrentIndex(currentPage);
                if (moveDoneListener != null) {
                    moveDoneListener.moveDone();
                }
                dragging = false;
                thumbOffset = 0;
                postInvalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                float dx = ev.getX();
                // Maps the finger to a number clamped to 1..count − 1. The page becomes that
                // number, and the label is built from the number itself. For example,
                // with 10 pages, 1000 px and x = 450: round(4.5) = 5, so the label is "7/37" and
                // the page is 5.
                int percentage = Math.round(dx / (float)width * (float)count);
                dragging = true;
                thumbX = dx - thumbWidth / 2f;
                if (percentage > count - 1) {
                    percentage = count - 1;
                } else if (percentage < 1) {
                    percentage = 1;
                }
                posOffset = 0;
                // Because of the clamp, page 0 and its album_view_curr text are never chosen by
                // dragging; the other labels follow the same rules as onAnimationEnd.
                if (percentage >= count - 1) {
                    label = Global.getStringResource(R.string.album_view_last);
                } else {
                    if (percentage == 1) {
                        label = Global.getStringResource(R.string.album_view_first);
                    } else {
                        label = ((percentage * 2) - 3) + "/37";
                    }
                }
                currentPage = percentage;
                postInvalidate();
                return true;
            }
            default:
                return true;
        }
    }

    public void setAlbumView(AlbumView albumView) {
        // Also registers this view as the album's animation listener, which keeps currentPage and
        // the label in step with page turns.
        this.albumView = albumView;
        albumView.setAnimationListener(this);
        postInvalidate();
    }

    public void setMoveDoneListener(MoveDoneListener moveDoneListener) {
        this.moveDoneListener = moveDoneListener;
    }
}

/*
 * Shows a draggable scroll thumb and a date popup over the activity's photo list, and keeps the
 * thumb and the list in step. A touch that starts on the visible thumb begins a drag. Each move
 * turns the finger's Y into a fraction from 0 to 1 of the container's track, places the thumb
 * there and scrolls the current list to the same fraction. When the list scrolls on its own,
 * scrollTo shows the thumb and moves it. Both paths end by posting one delayed hide on the current
 * list. mState (none, visible, dragging) decides which events act and which show or hide
 * animations play.
 */
package com.seltanex.soltefen.ImageGaldaRex;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.ImageGaldaRex.Model.IImage;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.PhotoLocalGridActivity;

import java.util.Date;

import velvenor.freedom.tools.AnimVisibilityController;

public class FastScroller {
    /**
     * Milliseconds the thumb stays after the last release or scrollTo before it slides out.
     */
    private static final long FADE_TIMEOUT = 1500;

    /**
     * NONE means the thumb is hidden and cannot be grabbed; VISIBLE means it is shown; DRAGGING
     * means a drag that began on the thumb is in progress and scrollTo is ignored.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_VISIBLE = 1;
    private static final int STATE_DRAGGING = 2;

    /**
     * Insets taken off the container's drawing rect; TOP_MARGIN is added back in setThumbPos
     * because the thumb's top margin is measured from the parent's top.
     */
    private static final int TOP_MARGIN = DeviceUtils.dpToPx(44);
    private static final int BOTTOM_MARGIN = DeviceUtils.dpToPx(10);

    private AnimVisibilityController mThumbAnimController;

    private PhotoLocalGridActivity mActivity;
    private int mState = STATE_NONE;

    private ImageView mThumbImage;
    private LinearLayout mPopupDate;
    private TextView mDate1, mDate2;
    private float mLastY;
    /**
     * The track that finger positions and thumb placement are mapped onto: the container's drawing
     * rect minus both margins.
     */
    private Rect mContainerRect = new Rect();

    /**
     * Posted with a delay by postAutoHide; moves to NONE, which slides the thumb out.
     */
    private final Runnable mDeferHide = new Runnable() {
        public void run() {
            setState(STATE_NONE);
        }
    };

    public FastScroller(PhotoLocalGridActivity activity) {
        mActivity = activity;

        ViewGroup container = (ViewGroup) mActivity.findViewById(android.R.id.tabcontent);
        container.getDrawingRect(mContainerRect);
        mContainerRect.top += TOP_MARGIN;
        mContainerRect.bottom -= BOTTOM_MARGIN;

        mThumbImage = (ImageView) mActivity.findViewById(R.id.scroll_bar);
        mPopupDate = (LinearLayout) mActivity.findViewById(R.id.popupDate);
        mDate1 = (TextView) mActivity.findViewById(R.id.date1);
        mDate2 = (TextView) mActivity.findViewById(R.id.date2);

        mThumbAnimController = new AnimVisibilityController(mThumbImage,
                R.anim.scroll_bar_slide_in,
                R.anim.scroll_bar_slide_out);
    }

    /**
     * Measures the track again in the same way as the constructor; call it when the container's
     * size changes so positions keep mapping correctly.
     */
    public void initContainerRect() {
        ViewGroup container = (ViewGroup) mActivity.findViewById(android.R.id.tabcontent);
        container.getDrawingRect(mContainerRect);
        mContainerRect.top += TOP_MARGIN;
        mContainerRect.bottom -= BOTTOM_MARGIN;
    }

    public boolean onTouchEvent(MotionEvent evt) {
        switch (evt.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // isPointInside is false while the state is NONE, so a hidden thumb can't start a
                // drag.
                if (isPointInside(evt.getX(), evt.getY())) {
                    UmengCommitHelper.onEvent(mActivity, "Nav_in_photo_select_click_count");
                    setState(STATE_DRAGGING);
                    mLastY = evt.getY();
                    // Cancels a pending hide so the thumb can't slide away in the middle of a
                    // drag.
                    mActivity.getCurrentList().removeCallbacks(mDeferHide);
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if ((mState == STATE_DRAGGING)) {
                    // mLastY is set only on down, so moves within 5 px of the starting point are
                    // ignored as jitter; after that, every move updates the thumb and the list.
                    if (Math.abs(mLastY-evt.getY()) > 5) {
                        float position = getPosFromMotionEvent(evt.getY());
                        setThumbPos(position);
                        mActivity.getCurrentList().scrollTo(position);
                        mPopupDate.setVisibility(View.VISIBLE);
                    }
                    // Consumes the move even when it is ignored, so no other handler sees events
                    // of the drag.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mState == STATE_DRAGGING) {
                    setState(STATE_VISIBLE);
                    postAutoHide();
                    mPopupDate.setVisibility(View.INVISIBLE);
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Hit test against the thumb's layout bounds, which are in its parent's coordinates.
     */
    private boolean isPointInside(float x, float y) {
        return mState != STATE_NONE
                && x >= mThumbImage.getLeft()
                && x <= mThumbImage.getRight()
                && y >= mThumbImage.getTop()
                && y <= mThumbImage.getBottom();
    }

    /**
     * With a track top of 100 and a height of 1000, y = 600 gives 0.5; a Y above the track clamps
     * to 0 and one below it clamps to 1.
     */
    private float getPosFromMotionEvent(float y) {
        return constrain((y - mContainerRect.top) / (float) mContainerRect.height(), 0, 1);
    }

    private void setThumbPos(float position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mThumbImage
                .getLayoutParams();
        // Centres the thumb on the fraction and clamps it inside the track. With a height of 1000,
        // a thumb of 80 and position 0.5: 500 - 40 = 460, which lies within [0, 920], then
        // TOP_MARGIN is added.
        params.topMargin = constrain(Math.round(mContainerRect.height() * position - mThumbImage.getHeight() / 2), 0, mContainerRect.height() - mThumbImage.getHeight()) + TOP_MARGIN;
        mThumbImage.setLayoutParams(params);
    }

    /**
     * Ignored while dragging so the finger alone moves the thumb; every other call restarts the
     * hide timer.
     */
    public void scrollTo(float position) {
        if (mState != STATE_DRAGGING) {
            if (mState == STATE_NONE) {
                setState(STATE_VISIBLE);
            }
            setThumbPos(position);
            postAutoHide();
        }
    }

    /**
     * If there is no image at the position, the popup keeps its old text; mDate1 also keeps its
     * old text when the current baby or its birthday is null.
     */
    public void refreshDate(int position) {
        IImage image = mActivity.getCurrentList().getImageList().getImageAt(position);
        if (image != null) {
            Date taken = new Date(image.getDateTaken());
            Date baby = null;
            if (BabyProvider.getInstance().getCurrentBaby() != null) {
                baby = BabyProvider.getInstance().getCurrentBaby().getBirthday();
            }
            if (baby != null) mDate1.setText(DateHelper.ymddayFromBirthday(baby, taken));
            mDate2.setText(DateHelper.prettifyDate(taken));
        }
    }

    /**
     * Sets the state directly instead of through setState, so no hide animation plays.
     */
    public void hideImmediately() {
        mThumbAnimController.hideImmediately();
        mState = STATE_NONE;
    }

    /**
     * Plays animations only on a change: NONE always hides; VISIBLE shows only when coming from
     * NONE; DRAGGING plays none, since it can start only while the thumb is already shown.
     */
    private void setState(int state) {
        if (mState != state) {
            switch (state) {
                case STATE_NONE:
                    transitionToHidden();
                    break;
                case STATE_VISIBLE:
                    if (mState == STATE_NONE) {
                        transitionToVisible();
                    }
                    break;
            }
            mState = state;
        }
    }

    private void postAutoHide() {
        // Removing before posting keeps a single hide pending and measures the timeout from the
        // latest call.
        mActivity.getCurrentList().removeCallbacks(mDeferHide);
        mActivity.getCurrentList().postDelayed(mDeferHide, FADE_TIMEOUT);
    }

    private void transitionToVisible() {
        mThumbAnimController.show();
    }

    private void transitionToHidden() {
        mThumbAnimController.hide();
    }

    /**
     * Clamps the value into [low, high]; the int overload below does the same.
     */
    private static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    private static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}

/*
 * Shows three logical pages (audio, video and photo) on a pager that has only two physical pages,
 * with video and photo both shown on physical page 1. mCurItem holds the logical page.
 * setCurrentItem maps it to a physical page, reports it to mListener itself, and sets one-shot
 * flags so the base pager's own onPageSelected callback is skipped. Away from the audio page,
 * touches are handled as a custom swipe. A horizontal drag longer than a fifth of the screen width
 * moves one logical page.
 */
package com.seltanex.soltefen.widgets.DrawerLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.helper.DeviceUtils;

public class AVVPScroll extends ViewPagerScroll {
    public static final int PAGE_1_AUDIO = 0;
    public static final int PAGE_2_VIDEO = 1;
    public static final int PAGE_3_PHOTO = 2;

    /**
     * Read once when the class loads. For example, a screen 1080 px wide gives 216 px.
     */
    private static final int SCROLL_DISTANCE = DeviceUtils.screenWPixels / 5;

    /**
     * Can be PAGE_3_PHOTO while the base pager reports physical page 1.
     */
    private int mCurItem = PAGE_1_AUDIO;

    /**
     * X of the first down or move event of the current gesture. It is reset to null when the
     * gesture ends.
     */
    Float pressPositionX;

    public AVVPScroll(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips the callback caused by setCurrentItem, which has already notified the
                // listener.
                if( is0To2 ){
                    is0To2 = false;
                    return;
                }

                if( is1To0 ){
                    is1To0 = false;
                    return;
                }

                // Reached when the user swipes the base pager directly, so the physical position
                // is taken as the logical page.
                mCurItem = position;
                if(mListener != null){
                    mListener.onPageSelected(mCurItem);
                }
            }
        });
    }

    @Override
    public int getCurrentItem() {
        int cur = super.getCurrentItem();
        // Physical page 0 can only mean audio. Physical page 1 could be video or photo, so
        // mCurItem is kept as it is.
        if(cur < AVVPScroll.PAGE_2_VIDEO)
            mCurItem = cur;

        return mCurItem;
    }

    boolean is0To2 = false;
    boolean is1To0 = false;

    @Override
    public void setCurrentItem(int item) {
        // Each flag is true only when this call leaves or enters page 0, so exactly one later
        // onPageSelected is skipped.
        is0To2 = mCurItem == PAGE_1_AUDIO && item != PAGE_1_AUDIO;
        is1To0 = mCurItem != PAGE_1_AUDIO && item == PAGE_1_AUDIO;

        mCurItem = item;

        // the pager only holds two pages; the photo page shares the second one
        if(item > AVVPScroll.PAGE_2_VIDEO) {
            // Values above photo are clamped. For example, item 5 gives mCurItem 2 on physical
            // page 1.
            if(item > AVVPScroll.PAGE_3_PHOTO)
                mCurItem = AVVPScroll.PAGE_3_PHOTO;

            super.setCurrentItem(AVVPScroll.PAGE_2_VIDEO);
        }
        else
            super.setCurrentItem(item);

        if(mListener != null){
            mListener.onPageSelected(mCurItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the default banScroll of -2, or when the current page is banned, touches are not
        // handled at all.
        if(banScroll == getCurrentItem() || banScroll == -2)
            return false;

        // On the audio page, the normal pager swipe applies. On the other pages, the gesture is
        // consumed here.
        if(getCurrentItem() != PAGE_1_AUDIO){
            switch(ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Only the first event of a gesture sets the start point.
                    if(pressPositionX == null)
                        pressPositionX = ev.getX();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // With a distance of 216, pressing at 100 and releasing at 400 moves back one
                    // page. Pressing at 300 and releasing at 0 gives an absolute distance of 300,
                    // which moves forward one page. Going forward from photo asks for page 3,
                    // which setCurrentItem clamps back to 2.
                    if(ev.getX() - pressPositionX > SCROLL_DISTANCE)
                        setCurrentItem(getCurrentItem()-1);
                    else if(Math.abs(ev.getX() - pressPositionX) > SCROLL_DISTANCE)
                        setCurrentItem(getCurrentItem()+1);

                    // The missing break is intended: the case falls through so the event is still
                    // reported as handled.
                    pressPositionX = null;
                default:
                    return true;
            }
        }
        else
            return super.onTouchEvent(ev);
    }

    /**
     * Receives the logical page index (0 to 2), not the physical one.
     */
    public interface AVVPScrollListener{
        void onPageSelected(int pos);
    }

    public AVVPScrollListener mListener;
    public void setAVVPScrollListener(AVVPScrollListener l){
        this.mListener = l;
    }
}

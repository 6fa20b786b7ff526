/*
 * Turns a vertical drag on a full-screen view into a drag-to-close gesture, and also reports taps
 * and long presses. The host passes every touch event to handleEvent, after setDragCloseViews has
 * supplied the child that is scaled and the parent whose background fades. Once a drag starts, the
 * child moves and shrinks and the listener is called. On release past maxExitY the close is either
 * handed to dragClose(true) in shared-element mode or animated out before the Activity finishes;
 * otherwise the child animates back. A listener whose intercept() returns true turns dragging off
 * and leaves only click detection.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.widget.drag_close;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

public class DragCloseHelper {
    //滑动关闭视图最大的y值
    private int maxExitY = 500;
    /**
     * Floor for the child's scale during a drag and in both animations; it also drives the extra
     * vertical offset applied as the child shrinks.
     */
    private float minScale = 0.7f;
    private static final long DURATION = 100;
    private static final int MAX_EXIT_Y = 500;
    private static final float MIN_SCALE = 0.7f;
    private final Context mContext;
    private float mCurrentTranslationY;
    private float mCurrentTranslationX;
    private LongClickRunnable longClickRunnable;
    /**
     * -1 marks that no accepted touch-down is in progress; moves are ignored until a down records
     * real values.
     */
    private float mLastY = -1;
    private float mLastRawY = -1;
    private float mLastX = -1;
    private float mLastRawX = -1;
    /**
     * Offsets written by the return animation, so a drag that interrupts it can resume from where
     * the child currently sits instead of jumping back.
     */
    private float mLastTranslationX;
    private float mLastTranslationY;
    private boolean isSwipingToClose;
    private View parentV;
    private View childV;
    private int lastPointerId;
    private ClickListener clickListener;
    private DragCloseListener dragCloseListener;
    /**
     * True from the return animation's start until it ends or is cancelled; it blocks a second
     * return animation from starting.
     */
    private boolean isResetingAnimate = false;
    private ValueAnimator resetAnimator;
    private boolean isShareElementMode = false;
    private final ViewConfiguration viewConfiguration;
    private boolean isDebug = false;
    //触摸监控控制
    private boolean isPress = false;
    private boolean longClickPerform = false;
    private final int statusBarHeight;
    /**
     * Holds the full display height in pixels as measured by getDpi, not a density value.
     */
    private final int screenDpi;

    /**
     * The Context is cast to Activity when the exit animation ends and is used for the navigation
     * bar check, so it should be the Activity being closed.
     */
    public DragCloseHelper(Context context) {
        this.mContext = context;
        this.viewConfiguration = ViewConfiguration.get(context);
        this.statusBarHeight = getStatusBarHeight(context);
        this.screenDpi = getDpi(mContext);
    }

    public void setDragCloseListener(DragCloseListener dragCloseListener) {
        this.dragCloseListener = dragCloseListener;
    }

    /**
     * 共享元素模式下，拖拽关闭时不执行退出动画，交由监听器 dragClose(true) 处理
     * @param shareElementMode true/false
     */
    public void setShareElementMode(boolean shareElementMode) {
        isShareElementMode = shareElementMode;
    }


    /**
     * 两个必传的View,拖拽Child布局缩放,parent设置一定的透明
     */
    public void setDragCloseViews(View parentV, View childV) {
        // handleEvent and the animations use both views without null checks, so this must be
        // called before events arrive.
        this.parentV = parentV;
        this.childV = childV;
    }

    public void setMaxExitY(int maxExitY) {
        this.maxExitY = maxExitY;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Posts one reused runnable on the parent after the system long-press timeout; resetClickEvent
     * and dealClickEvent remove it when the finger moves or lifts first.
     */
    private void checkForLongClick() {
        longClickPerform = false;
        if(longClickRunnable == null) {
            longClickRunnable = new LongClickRunnable();
        }
        parentV.postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout());
    }

    private final class LongClickRunnable implements Runnable {

        @Override
        public void run() {
            // Fires only if the finger is still down, and marks the press so the later up does not
            // also deliver a short click.
            if(isPress && clickListener != null) {
                clickListener.onClick(childV, true);
                longClickPerform = true;
            }
        }
    }

    private void resetClickEvent() {
        parentV.removeCallbacks(longClickRunnable);
        isPress = false;
        longClickPerform = false;
    }

    private void dealClickEvent() {
        if(isPress) {
            if(!longClickPerform) {
                parentV.removeCallbacks(longClickRunnable);
                if(clickListener != null)
                    clickListener.onClick(childV, false);
            }
            isPress = false;
        }
    }

    /**
     * Returns true when the drag logic consumed the event or rejected it as an invalid touch, and
     * false when it should reach normal view handling.
     */
    public boolean handleEvent(MotionEvent ev) {
        // A second finger ends any drag and animates the child back; otherwise the gesture is
        // cleared so the multi-touch event passes through.
        if(ev.getPointerCount() > 1) {
            if(isSwipingToClose) {
                isSwipingToClose = false;
                resetCallBackAnimation();
                return true;
            }
            reset(ev);
            resetClickEvent();
            return false;
        }
        // With interception on, no drag can start: only tap and long-press tracking runs, and the
        // event is never consumed.
        boolean handleDispatch = dragCloseListener != null && dragCloseListener.intercept();
        if(handleDispatch) {
            log("action dispatch--->");
            if(clickListener != null) {
                if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                    isPress = true;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    checkForLongClick();
                } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if(isPress && isMovedBeyondSlop(ev)) {
                        resetClickEvent();
                    }
                } else if(ev.getAction() == MotionEvent.ACTION_UP) {
                    dealClickEvent();
                } else if(ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    resetClickEvent();
                }
            }
            isSwipingToClose = false;
            return false;
        }
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            log("action down--->");
            reset(ev);
            mLastY = ev.getY();
            mLastX = ev.getX();
            mLastRawY = ev.getRawY();
            mLastRawX = ev.getRawX();
            // mLastRawY was just set, so a down inside the status bar or navigation bar band is
            // consumed without starting a press; the stored value also keeps the later moves and
            // the up rejected.
            if (isInvalidTouch()) {
                return true;
            }
            isPress = true;
            checkForLongClick();
            lastPointerId = ev.getPointerId(0);
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            log("action move--->"+isSwipingToClose+ "---" + mLastRawY+"---"+isInvalidTouch());
            if (isInvalidTouch()) {
                return true;
            }
            if (mLastRawY == -1) {
                return true;
            }
            // A different first pointer means the tracked finger changed; the child is sent back
            // and the origin cleared, so the new finger cannot continue the old drag.
            if(lastPointerId != ev.getPointerId(0)) {
                if(isSwipingToClose) {
                    resetCallBackAnimation();
                }
                reset(ev);
                return true;
            }
            float y = ev.getY();
            float x = ev.getX();
            if (isPress && isMovedBeyondSlop(ev)) {
                resetClickEvent();
            }
            // Once swiping, every move is handled; otherwise the vertical move from the last point
            // must exceed twice the touch slop and be more than 1.5 times the horizontal one. With
            // a slop of 8 px, dy 20 and dx 10 starts a drag (20 > 16, 20 > 15), while dy 20 and dx
            // 14 does not (20 < 21).
            if (isSwipingToClose || Math.abs(y - mLastY) > (viewConfiguration.getScaledTouchSlop() * 2) && (Math.abs(y - mLastY) > Math.abs(x - mLastX) * 1.5)) {
                mLastY = y;
                mLastX = x;
                log("action move---> start close");
                resetClickEvent();
                // A finger that grabs the child during its return animation stops that animation,
                // so the drag and the animation do not both move the child.
                if (isResetingAnimate && resetAnimator != null) {
                    resetAnimator.cancel();
                }
                float rawY = ev.getRawY();
                float rawX = ev.getRawX();
                // Measured from the raw down position plus any carried-over offset, so the
                // translation is the total drag, not the step since the last move.
                float translationY = rawY - mLastRawY + mLastTranslationY;
                if (!isSwipingToClose) {
                    isSwipingToClose = true;
                    if(dragCloseListener != null)
                        dragCloseListener.dragStart();
                }
                mCurrentTranslationY = translationY;
                mCurrentTranslationX = rawX - mLastRawX + mLastTranslationX;
                // Example: a child 2000 px high dragged 400 px gives scale 0.8; dragged 800 px it
                // gives 0.6, which the later floor raises to 0.7 by default.
                float scale = 1 - Math.abs(translationY / childV.getHeight());
                if (scale > 1) {//触摸只能缩小  不能放大
                    scale = 1;
                } else if (scale < 0) {
                    scale = 0;
                }
                float alphaV = calculateDragPercent(mCurrentTranslationY);
                // mutate keeps the alpha change on this background instead of on drawable state
                // shared with other views.
                parentV.getBackground().mutate().setAlpha((int) (255*alphaV));
                if(dragCloseListener != null)
                    dragCloseListener.dragging(alphaV);
                if (scale < minScale) {
                    scale = minScale;
                }
                if (translationY > 0) {
                    // Pulls the child back toward its start as it shrinks: height 2000, maxExitY
                    // 500, scale 0.8 and a 400 px drag give 400 - 1500 * 0.2 / 2 = 250 px.
                    childV.setTranslationY(translationY - (childV.getHeight() - maxExitY) * (1 - scale) / 2);
                } else {
                    childV.setTranslationY(translationY + (childV.getHeight() - maxExitY) * (1 - scale) / 2);
                }
                childV.setTranslationX(mCurrentTranslationX);
                // A zero-height child with zero translation makes 0 / 0 NaN, which slips past the
                // clamps above, so it is mapped to scale 0 here.
                if (!Float.isNaN(scale)) {
                    childV.setScaleX(scale);
                    childV.setScaleY(scale);
                } else {
                    childV.setScaleX(0);
                    childV.setScaleY(0);
                }
                return true;
            }
        } else if(ev.getAction() == MotionEvent.ACTION_UP) {
            log("action up--->"+isSwipingToClose);
            if (isInvalidTouch()) {
                return true;
            }
            mLastRawY = -1;
            dealClickEvent();
            if(isSwipingToClose) {
                // Example with maxExitY 500: a release at -600 px closes upward, while at 450 px
                // the child springs back.
                if(Math.abs(mCurrentTranslationY) > maxExitY) {
                    if(isShareElementMode) {
                        if(dragCloseListener != null)
                            dragCloseListener.dragClose(true);
                    } else {
                        exitWithTranslation(mCurrentTranslationY);
                    }
                } else {
                    resetCallBackAnimation();
                }
                isSwipingToClose = false;
                return true;
            }
        } else if(ev.getAction() == MotionEvent.ACTION_CANCEL) {
            resetClickEvent();
            mLastRawY = -1;
            if(isSwipingToClose) {
                resetCallBackAnimation();
                isSwipingToClose = false;
                return true;
            }
        }
        return false;
    }

    private float calculateDragPercent(float currentY) {
        // Integer division of the height by three sets the full-fade distance: height 1800 and a
        // 300 px drag give 0.5, so the background alpha becomes 127.
        float dragPercent = Math.abs(currentY / (childV.getHeight() / 3));
        if(dragPercent > 1){
            dragPercent = 1;
        } else if(dragPercent < 0){
            dragPercent = 0;
        }
        return 1-dragPercent;
    }

    /**
     * Animates linearly over 100 ms from the current translation to one full child height in the
     * drag's direction, keeping X fixed, then reports dragClose(false) and finishes the Activity
     * with its own transition.
     */
    public void exitWithTranslation(float translationY) {
        int exitY;
        if(translationY > 0) {
            exitY = childV.getHeight();
        } else {
            exitY = -childV.getHeight();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(mCurrentTranslationY, exitY);
        animator.addUpdateListener(animation -> {
            float currentY = (float) animation.getAnimatedValue();
            updateChildView(mCurrentTranslationX, currentY);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(dragCloseListener != null)
                    dragCloseListener.dragClose(false);
                ((Activity)mContext).finish();
                ((Activity)mContext).overridePendingTransition(R.anim.dchlib_anim_empty, R.anim.dchlib_anim_alpha_out_long_time);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    //重置
    private void reset(MotionEvent ev) {
        // Clears the gesture origin and the carried-over offsets, but leaves click state and the
        // current translation untouched.
        isSwipingToClose = false;
        mLastY = -1;
        mLastX = -1;
        mLastRawY = -1;
        mLastRawX = -1;
        mLastTranslationY = 0;
        mLastTranslationX = 0;
    }

    /**
     * Same geometry as a drag move, used by both animations; here the scale is only floored at
     * minScale, not capped at 1.
     */
    private void updateChildView(float totalX, float totalY) {
        float scale = 1 - Math.abs(totalY / childV.getHeight());
        if (scale < minScale) {
            scale = minScale;
        }
        if (totalY > 0) {
            childV.setTranslationY(totalY - (childV.getHeight() - maxExitY) * (1 - scale) / 2);
        } else {
            childV.setTranslationY(totalY + (childV.getHeight() - maxExitY) * (1 - scale) / 2);
        }
        childV.setTranslationX(totalX);
        if (!Float.isNaN(scale)) {
            childV.setScaleX(scale);
            childV.setScaleY(scale);
        } else {
            childV.setScaleX(0);
            childV.setScaleY(0);
        }
    }

    private void resetCallBackAnimation() {
        // Skipping at zero also keeps the ratio below from dividing by zero.
        if(isResetingAnimate || mCurrentTranslationY == 0) return;
        // X follows Y in a fixed ratio, so the child returns along a straight line: from X 100 and
        // Y 400 the ratio is 0.25, so at Y 200 X is 50.
        float ratio = mCurrentTranslationX/mCurrentTranslationY;
        ValueAnimator animator = ValueAnimator.ofFloat(mCurrentTranslationY, 0);
        resetAnimator = animator;
        animator.addUpdateListener(animation -> {
            if(!isResetingAnimate) return;
            float totalY = (float) animation.getAnimatedValue();
            mCurrentTranslationY = totalY;
            mCurrentTranslationX = ratio*totalY;
            mLastTranslationY = totalY;
            mLastTranslationX = mCurrentTranslationX;
            updateChildView(mCurrentTranslationX, totalY);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isResetingAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel from a new drag clears the flag first, so the end callback that follows
                // a cancel skips the alpha restore and dragCancel.
                if(isResetingAnimate) {
                    parentV.getBackground().mutate().setAlpha(255);//恢复初始状态
                    mCurrentTranslationY = 0;
                    mCurrentTranslationX = 0;
                    isResetingAnimate = false;
                    if(dragCloseListener != null)
                        dragCloseListener.dragCancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isResetingAnimate = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(DURATION).start();
    }

    public interface ClickListener {
        void onClick(View v, boolean isLongClick);
    }

    /**
     * dragging receives the background opacity fraction, 1 at rest and falling to 0 at a third of
     * the child's height; dragClose(true) comes from shared-element mode and dragClose(false)
     * after the exit animation.
     */
    public interface DragCloseListener {
        void dragging(float percent);
        void dragCancel();
        void dragStart();
        void dragClose(boolean isShareAniClose);
        boolean intercept();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private boolean isMovedBeyondSlop(MotionEvent ev) {
        int slop = viewConfiguration.getScaledTouchSlop();
        return Math.abs(ev.getX() - mLastX) > slop || Math.abs(ev.getY() - mLastY) > slop;
    }

    private void log(String s) {
        if(isDebug)
            Log.d(this.getClass().getName(), s);
    }

    /**
     * 过滤异常手势滑动
     */
    private boolean isInvalidTouch() {
        // A cleared origin of -1 is below any status bar height, so it also counts as invalid
        // here.
        if (mLastRawY < statusBarHeight) {//状态栏滑动
            return true;
        }

        if (mContext instanceof Activity) {
            Activity activity = (Activity)mContext;
            if (DeviceUtils.hasNavBar(activity)) {//是否有虚拟键
                // The bottom band uses the full display height: with 2340 px and a 126 px
                // navigation bar, touches at raw Y above 2214 are rejected.
                return mLastRawY > screenDpi - DeviceUtils.getNavigationBarHeight(activity);
            }
        }
        return false;
    }

    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public int getDpi(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int dpi = 0;
        try {
            // getRealMetrics is called by reflection and reports the whole display including
            // system bars; any failure leaves the result at 0.
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }
}

/*
 * Places a search bar (fixView) above a RecyclerView that must be this layout's first child.
 * Pulling down at the list top grows the bar; pushing up shrinks it. onInterceptTouchEvent takes
 * over a MOVE only in those cases and records the direction in mPull. onTouchEvent then resizes
 * the bar through onScroll at 0.4 of the finger travel. It forwards events to the list while
 * pushing, and on UP animates the bar to full height or to zero. setFixView has to be called
 * before gestures arrive, as the touch code reads fixView and its layout params.
 */
package com.seltanex.soltefen.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.soltefen.thcommon.util.StatusUtil;

public class SearchScrollLayout extends LinearLayout {

    private SearchEditLayout fixView;

    private OnScrollListener onScrollListener;

    private ValueAnimator animator;

    /**
     * This single params object is changed in place and reapplied by onScroll, showFixView and the
     * release animator, so they all share one height value.
     */
    private ViewGroup.LayoutParams fixViewLayoutParam;
    private RecyclerView recyclerView;
    /**
     * Set only on DOWN in onInterceptTouchEvent, so every distance is measured from where the
     * finger first landed.
     */
    private int mLastY;

    /**
     * true while pulling down, false while pushing up, null when the gesture is not intercepted.
     * onTouchEvent ignores null on MOVE and, on UP, collapses the bar as after a push.
     */
    private Boolean mPull;

    /**
     * Full bar height; onScroll never sets a pulled height above it, and it scales the release
     * animation time.
     */
    private int defaultFixHeight = DeviceUtils.dpToPx(50);

    public void setFixView(SearchEditLayout fixView) {
        this.fixView = fixView;
        fixViewLayoutParam = fixView.getLayoutParams();
    }

    /**
     * Sets full height at once, with no animation. The params are fetched here if setFixView found
     * none.
     */
    public void showFixView() {
        if (fixView != null) {
            if (fixViewLayoutParam == null) {
                fixViewLayoutParam = fixView.getLayoutParams();
            }
            fixViewLayoutParam.height = defaultFixHeight;
            fixView.setLayoutParams(fixViewLayoutParam);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public SearchScrollLayout(Context context) {
        this(context, null);
    }

    public SearchScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When the first child is not a RecyclerView, recyclerView stays null and
        // onInterceptTouchEvent never takes over a gesture.
        if (getChildAt(0) instanceof RecyclerView) {
            recyclerView = (RecyclerView) getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dispatchEventToChildView(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at y=400, finger now at 500: (400 - 500) * 0.4 = -40. That is a
                // pull, and the bar height becomes 40.
                int distance = (int) ((mLastY - y) * 0.4);
                // Pulling resizes only while the bar is at most full height, and the list gets
                // none of these events.
                if (distance <= 0 && Boolean.TRUE.equals(mPull) && fixView.getHeight() <= defaultFixHeight) {
                    onScroll(true, -distance, defaultFixHeight);
                    postInvalidate();
                    return true;
                }
                // distance > 0 代表上滑 searchView 高度减小
                if (distance >= 0 && Boolean.FALSE.equals(mPull)) {
                    onScroll(false, distance, defaultFixHeight);
                    dispatchEventToChildView(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                //否则伸出来，显示搜索布局完全高度
                if (Boolean.TRUE.equals(mPull)){
                    // With a 150 px full height the threshold is 45 px. A release at 60 px
                    // animates 60→150, and one at 30 px animates 30→0.
                    if (fixViewLayoutParam.height > 0.3f * defaultFixHeight) {
                        animator = ObjectAnimator.ofInt(fixViewLayoutParam.height, defaultFixHeight).setDuration(getAnimDuration(defaultFixHeight - fixViewLayoutParam.height));
                    } else {//否则回到初始状态
                        animator = ObjectAnimator.ofInt(fixViewLayoutParam.height,0).setDuration(getAnimDuration(fixViewLayoutParam.height));
                    }
                } else {//上滑
                    animator = ObjectAnimator.ofInt(fixViewLayoutParam.height,0).setDuration(getAnimDuration((fixViewLayoutParam.height)));
                }
                // Each frame writes the animated height into the shared params, so a new gesture
                // continues from the height reached so far.
                animator.addUpdateListener(animation -> {
                    fixViewLayoutParam.height = (int) animation.getAnimatedValue();
                    fixView.setLayoutParams(fixViewLayoutParam);
                });
                animator.start();
                // The UP also goes to the list so it can end its own gesture.
                dispatchEventToChildView(event);
                break;
        }
        postInvalidate();
        return true;
    }

    /**
     * 恢复动画时间
     */
    private int getAnimDuration(int distance) {
        // Milliseconds grow linearly with the pixels left to travel. Example: full height 150 px
        // and 90 px to go gives 90 * 1.875 + 50 = 218 ms; zero distance still takes 50 ms.
        return (int) (distance * (defaultFixHeight / 80f) + 50f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if(recyclerView == null) {
                    break;
                }
                // mLastY is in this view's coordinates and is compared with 100 dp plus the status
                // bar height; gestures starting above that line always stay with the children.
                if (mLastY < DeviceUtils.dpToPx(100) + StatusUtil.getStatusBarHeight(getContext())) {//按下位置靠近顶部时不拦截
                    return false;
                }
                // Finger below the down point. The gesture is taken as a pull only when the list
                // is scrolled fully to the top; otherwise an open search is cancelled and the list
                // keeps the gesture.
                if (y - mLastY  > 0) {
                    if (isRecyclerViewToTop(recyclerView)) {
                        mPull = true;
                        return true;
                    }
                    //当搜索的 view 不走touch 分发时，搜索的键盘也是展开的，需要手动关闭一下
                    if (fixView.isOnSearch()) {
                        fixView.cancelSearch();
                    }
                }
                // 当fixview 被拉伸出来之后，滑动它需要拦截process
                if (y - mLastY < 0 && fixView.getHeight() != 0) {
                    if (TextUtils.isEmpty(fixView.getText())) {
                        if (isRecyclerViewToTop(recyclerView) || fixView.isOnSearch()) {
                            if (fixView.isOnSearch()) {
                                fixView.cancelSearch();
                            }
                            mPull = false;
                            return true;
                        }
                    } else {//有文本时不拦截
                        if (fixView.isOnSearch()) {
                            fixView.cancelSearch();
                        }
                    }
                }
                // A MOVE that is not intercepted clears the direction, so a later UP in
                // onTouchEvent collapses the bar.
                mPull = null;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    /**
     * 是否在顶部
     */
    public static boolean isRecyclerViewToTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return true;
            }
            if(layoutManager.getItemCount() == 0) {
                return true;
            }
            int firstVisibleItemPosition = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                if(firstVisibleItemPosition == 0) {
                    View firstVisibleChildView = linearManager.findViewByPosition(firstVisibleItemPosition);
                    return firstVisibleChildView != null && firstVisibleChildView.getTop() == 0;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] first = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                firstVisibleItemPosition = first[0];
                if(firstVisibleItemPosition == 0) {
                    View firstVisibleChildView = staggeredGridLayoutManager.findViewByPosition(firstVisibleItemPosition);
                    return firstVisibleChildView != null && firstVisibleChildView.getTop() == 0;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 传递事件给子 View
     */
    private void dispatchEventToChildView(MotionEvent event) {
        // While pushing, the list gets a copy built from the event's times, action, coordinates
        // and meta state, recycled right after dispatch; in every other case the original event is
        // passed.
        if (mPull != null && !mPull) {//向上滑动时传递事件的副本
            MotionEvent mEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX(), event.getY(), event.getMetaState());
            recyclerView.dispatchTouchEvent(mEvent);
            mEvent.recycle();
            return;
        }
        recyclerView.dispatchTouchEvent(event);
    }

    /**
     * @param isPull 是否是下拉动作
     * @param distance 依赖于 mLastY 计算出来的滑动距离
     */
    public void onScroll(boolean isPull, int distance , int maxHeight) {
        if (isPull) {
            // A pull is ignored when the bar is already full, when the distance exceeds full
            // height, or when it is zero. Otherwise the height equals the pulled distance.
            if (fixViewLayoutParam.height == maxHeight || distance > maxHeight) {
                return;
            }
            if(distance == 0) {
                return;
            }
            fixViewLayoutParam.height = distance;
            this.fixView.setLayoutParams(fixViewLayoutParam);
        } else {
            //上滑此时显示控件的高度决定于上滑的距离
            fixViewLayoutParam.height = (maxHeight - distance) < 0 ? 0 : (maxHeight - distance);
            fixView.setLayoutParams(fixViewLayoutParam);
        }
        if (onScrollListener != null) {
            onScrollListener.scroll(isPull, distance, maxHeight);
        }
    }

    /**
     * Receives onScroll's arguments unchanged: the pull flag, the distance and the full height.
     */
    public interface OnScrollListener {
        void scroll(boolean isDragFixBox, int fixedHeight, int totalHeight);
    }

}

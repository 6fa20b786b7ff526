/*
 * Adjusts the height of the activity's first content child whenever the visible window area
 * changes, shrinking it when much of the screen is covered and restoring it otherwise. The
 * constructor reads the system status bar height, finds the first child of android.R.id.content
 * and registers a global layout listener on it; that listener keeps the instance alive. On the
 * first layout pass the listener records the child's height. Every pass then calls
 * possiblyResizeChildOfContent, which compares the visible height with the last one seen.
 */
package com.raldevio.shop.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class AndroidBug5497Workaround {
    // Resizes the activity's content view when the visible window area shrinks,
    // so that the layout stays above the soft keyboard.
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;

    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int statusBarHeight;
    private int contentHeight;
    private boolean isFirst = true;

    private AndroidBug5497Workaround(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);


        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if(isFirst){
                    contentHeight = mChildOfContent.getHeight();
                    isFirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);

    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first call always applies a height.
        if(usableHeightNow != usableHeightPrevious) {
            int heightDifference = mChildOfContent.getRootView().getHeight() - usableHeightNow;
            // A difference above a quarter of the root height is taken as the keyboard being shown
            if (heightDifference > (mChildOfContent.getRootView().getHeight()/4)) {
                // This works out to the visible height plus the status bar height. For example,
                // root 2000 and visible 1200 give a difference of 800, which exceeds 500, so the
                // height becomes 1200 plus the status bar height.
                frameLayoutParams.height = mChildOfContent.getRootView().getHeight() - heightDifference + statusBarHeight;
            } else {
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}

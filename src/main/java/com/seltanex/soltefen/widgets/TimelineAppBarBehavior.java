/*
 * An AppBarLayout behavior that halts any running fling of the app bar as soon as a new touch or
 * touch-driven vertical nested scroll begins. The superclass keeps its fling state in private
 * fields. This class looks up its scroller and flingRunnable fields by reflection once, when it
 * loads. stopFling uses them to finish the scroller and drop the posted runnable before each
 * handler defers to the superclass.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class TimelineAppBarBehavior extends AppBarLayout.Behavior {
    public static final Field scrollerField = findField("scroller");
    public static final Field flingRunnableField = findField("flingRunnable");

    public TimelineAppBarBehavior(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * getDeclaredField sees only one class, so the search climbs the superclass chain until the
     * field is found; a missing field yields null, which stopFling treats as nothing to do.
     */
    public static Field findField(String fieldName) {
        Class<?> currentClass = AppBarLayout.Behavior.class;
        while (currentClass != null) {
            try {
                Field f = currentClass.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                currentClass = currentClass.getSuperclass();
            } catch (RuntimeException ignored) {
                return null;
            }
        }
        return null;
    }

    // 手指按下时，先停止惯性滑动。
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child,
                                         MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    // 停止当前 AppBarLayout 的惯性滑动。
    public final void stopFling(AppBarLayout child) {
        if (scrollerField == null) {
            return;
        }
        try {
            Object scrollerValue = scrollerField.get(this);
            if (!(scrollerValue instanceof OverScroller)) {
                return;
            }
            OverScroller scroller = (OverScroller) scrollerValue;
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            if (flingRunnableField != null) {
                Object flingValue = flingRunnableField.get(this);
                if (flingValue instanceof Runnable) {
                    // The runnable is taken off the app bar's message queue, and the field is
                    // cleared.
                    child.removeCallbacks((Runnable) flingValue);
                    flingRunnableField.set(this, null);
                }
            }
        } catch (IllegalAccessException | RuntimeException ignored) {
            // 反射失败时直接忽略。
        }
    }

    // 由触摸引起的纵向嵌套滚动开始时，先停止惯性滑动。
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target, int axes, int type) {
        // Only touch-driven vertical scrolls stop the fling; non-touch nested scrolls leave it
        // running, and the superclass result is returned unchanged.
        if (type == ViewCompat.TYPE_TOUCH && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            stopFling(child);
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }
}

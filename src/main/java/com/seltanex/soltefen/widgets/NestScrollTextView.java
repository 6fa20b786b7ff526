/*
 * A text view whose text has more lines than it shows keeps a scrolling parent from taking
 * vertical drags while the text can still move that way. Once the text cannot move further in that
 * direction, the parent may intercept again; short texts handle touches as usual.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestScrollTextView extends AppCompatTextView {
    public NestScrollTextView(Context context) {
        super(context);
    }

    public NestScrollTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float lastY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(getLineCount()>getMaxLines()){
            // 如果view的总行数大于所显示的行数就认为这是个长文
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // lastY is set only here and not on later moves, so every drag direction is
                    // judged from the point where the finger went down.
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(event.getY()>lastY){
                        //手指下滑，如果view还能滑动，则父布局不拦截手势事件，交给view
                        getParent().requestDisallowInterceptTouchEvent(canScrollVertically(-1));
                    }else {
                        //反之如果view已经滑到底部，则父布局接管手势事件
                        getParent().requestDisallowInterceptTouchEvent(canScrollVertically(1));
                    }
                    break;
            }
        }
        // Always hands the event on to the normal handling, so the view's own touch handling still
        // runs.
        return super.onTouchEvent(event);
    }
}

package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutDefine extends RelativeLayout {
    public int width, height, oldheight;

    public RelativeLayoutDefine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RelativeLayoutDefine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutDefine(Context context) {
        super(context);
    }

    /**
     * Told after each draw with the current height and the height before the last size change
     * (e.g. to react to the soft keyboard shrinking the layout).
     */
    public interface OnSizedChangeListener{
        void onSizeChanged(RelativeLayoutDefine view, int height, int oldheight);
    }

    private OnSizedChangeListener mOnSizedChangeListener;

    /**
     * 绘制子 view 时出现的异常直接忽略
     * @param canvas
     *
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Exceptions from drawing children are swallowed, so a failing child leaves the frame
        // partly drawn instead of propagating.
        try {
            super.dispatchDraw(canvas);
            if (mOnSizedChangeListener != null) {
                mOnSizedChangeListener.onSizeChanged(this, height, oldheight);
            }
        } catch (Exception e) {
        }
    }

    /** null removes the listener. */
    public void setOnSizedChangeListener(OnSizedChangeListener listener){
        mOnSizedChangeListener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        this.oldheight = oldh;
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

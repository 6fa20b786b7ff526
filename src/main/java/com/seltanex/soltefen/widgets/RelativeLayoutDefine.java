package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutDefine extends RelativeLayout {
    public int width, height;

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
     * 无回调方法
     */
    public interface OnSizedChangeListener{

    }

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
        } catch (Exception e) {
        }
    }

    /**
     * 不做任何操作
     */
    public void setOnSizedChangeListener(OnSizedChangeListener listener){


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = h;
        this.height= oldh;
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

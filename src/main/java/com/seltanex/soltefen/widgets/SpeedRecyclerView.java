/*
 * A RecyclerView whose fling speed is capped, so a hard swipe scrolls no faster than a fixed limit
 * in either direction.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedRecyclerView extends RecyclerView {
    public SpeedRecyclerView(Context context) {
        super(context);
    }

    // 将速度限制在 ±3000 以内
    private int solveVelocity(int velocity) {
        // For example, 5000 becomes 3000 and -4200 becomes -3000; zero takes the second branch and
        // stays zero.
        if (velocity > 0) {
            return Math.min(velocity, 3000);
        }
        return Math.max(velocity, -3000);
    }

    /**
     *
     * @param velocityX 水平方向的速度
     * @param velocityY 垂直方向的速度
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Both axes are capped before RecyclerView starts the fling.
        return super.fling(solveVelocity(velocityX), solveVelocity(velocityY));
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

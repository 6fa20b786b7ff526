/*
 * A text view that loops through a list of strings, one per tick, to animate a waiting indicator.
 * A self-reposting Runnable advances the index every duration milliseconds and wraps back to the
 * first entry. start and stop add or remove the pending tick, and onDestroyed sets a flag that
 * also halts a tick already queued.
 */
package com.seltanex.soltefen.views.im.audio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DotWaitView extends AppCompatTextView {
    /**
     * The default frames give a dot count that goes 0, 1, 2, 3 and then back to 0, advancing every
     * 500 ms.
     */
    private String[] contentArr = new String[] {"", ".", "..", "..."};
    private long duration = 500;
    private int index = 0;
    private boolean isDestroyed = false;

    public DotWaitView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DotWaitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DotWaitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        isDestroyed = false;
    }

    public void onDestroyed() {
        isDestroyed = true;
        stop();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setData(String[] contentArr) {
        this.contentArr = contentArr;
        // A null or empty array leaves the index and the shown text unchanged, but later ticks
        // then show nothing.
        if (contentArr != null && contentArr.length > 0) {
            this.index = 0;
            this.setText(contentArr[this.index]);
        }
    }

    public void start() {
        // Removing any pending tick first means repeated start calls never run two loops at double
        // speed.
        this.removeCallbacks(mTickRunnable);
        this.postDelayed(mTickRunnable, duration);
    }

    public void stop() {
        this.removeCallbacks(mTickRunnable);
    }

    private final Runnable mTickRunnable = new Runnable() {

        public void run() {
            if (isDestroyed) {
                return;
            }
            index++;
            // With a null array the index is never wrapped and keeps growing. This clamp turns an
            // overflowed negative value back to zero.
            index = Math.max(0, index);
            if (contentArr != null && index >= contentArr.length) {
                index = 0;
            }
            if (contentArr != null && index < contentArr.length) {
                DotWaitView.this.setText(contentArr[index]);
            }
            // The next tick reads duration when it is posted, so a setDuration call takes effect
            // from the following tick.
            DotWaitView.this.postDelayed(mTickRunnable, duration);
        }
    };
}

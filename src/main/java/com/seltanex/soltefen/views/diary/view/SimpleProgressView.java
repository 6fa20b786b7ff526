/*
 * Draws a red bar that shrinks from both edges toward the center over totalTime milliseconds, then
 * tells the listener and resets. start() records the clock and asks for a draw. Each onDraw adds
 * the time since the previous frame to progressPx and calls invalidate() again while running, so
 * redraws drive the animation rather than a timer.
 */
package com.seltanex.soltefen.views.diary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.task.RecordFinishListener;

/**
 * 录制进度view
 */
public class SimpleProgressView extends View {

	private Paint paint;
	/**
	 * Set on the first draw that sees a measured size, as width / (2 * totalTime), because both
	 * edges move inward. For example, 1080 px over 30000 ms gives 0.018 px/ms, so after 30000 ms
	 * each edge has moved 540 px and the bar is gone.
	 */
	private float pixelsPerMillis = 0;
    private float totalTime = 30000;//进度梗完成总时间，30 seconds
    private boolean running = false;

	//view 的宽高
	private int viewWidth = -1;
	private int viewHeight = -1;
	
	/**
	 * Distance each edge has moved inward; the rectangle spans progressPx to viewWidth -
	 * progressPx.
	 */
	private float progressPx = 0;
	
	private RecordFinishListener recordFinishListener;
	
	private long lastDrawTime = 0;
	
	public SimpleProgressView(Context context) {
		super(context);
		init(context);
	}

	public SimpleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SimpleProgressView(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
		 init(context);
	}

	// 初始化
	private void init(Context context) {
		paint = new Paint();
		setBackgroundColor(Color.TRANSPARENT);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);		
	}

	// 画矩形，从两侧向中间收缩
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		final long start = System.currentTimeMillis();
		// Size is read only while unset, so the rate uses the totalTime in force at that moment; a
		// later setTotalTime does not change it.
		if (viewWidth <= 0 || viewHeight <= 0) {
			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
			pixelsPerMillis = viewWidth / (totalTime * 2);
		}
		if (running) {
			progressPx += (start - lastDrawTime) * pixelsPerMillis;
		}
		
		// A zero-width bar, where the edges meet exactly, still counts as drawing, so the finish
		// fires on the first frame after the edges cross.
		if (progressPx <= viewWidth - progressPx) {
            canvas.drawRect(progressPx, 0, viewWidth - progressPx, viewHeight, paint);
		} else {
			if (recordFinishListener != null) {
				recordFinishListener.onRecordFinish();
			}
			// stop() clears running, so no invalidate follows and this final frame draws nothing.
			stop();
		}
		// Taken at the start of this frame, so the next frame's elapsed time includes the time
		// spent drawing this one.
		lastDrawTime = start;
		
		if (running) {
			invalidate();
		}
	}
	
	public void setOnRecordFinishListener(RecordFinishListener recordFinishListener) {
		this.recordFinishListener = recordFinishListener;
	}
	
	public void setTotalTime(float totalTime) {
		this.totalTime = totalTime;
	}

	public void start() {
		this.running = true;
		lastDrawTime = System.currentTimeMillis();
		invalidate();
	}

	public void stop() {
		this.running = false;
		progressPx = 0;
	}

}

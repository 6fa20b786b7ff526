/*
 * Draws a red bar that shrinks evenly from both edges toward the centre over a set number of
 * milliseconds. start() stamps the time and requests a draw. Each onDraw adds the elapsed
 * milliseconds times a per-side rate to the trimmed width and invalidates again, so the view keeps
 * redrawing itself. When the edges meet it notifies the listener, and stop() resets it to a full
 * bar.
 */
package com.seltanex.soltefen.diary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.task.RecordFinishListener;

public class SimpleProgressView extends View {

	private Paint progressPaint;
	
	/**
	 * Pixels trimmed from each side per millisecond. For a 1080 px width and 30000 ms it is 1080 /
	 * 60000 = 0.018, so after 30000 ms each side has moved 540 px and the edges meet.
	 */
	private float perPixel = 0f;
	private float countRecorderTime = 30 * 1000f;
	private boolean needDraw = false;

	private int width = -1;
	private int height = -1;
	
	private float countWidth = 0;
	
	private long initTime = 0;
	
	private RecordFinishListener onRecordFinishListener;
	
	public SimpleProgressView(Context context) {
		super(context);
		init(context);
	}
	
	public SimpleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SimpleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	public void setTotalTime(float countRecorderTime) {
		this.countRecorderTime = countRecorderTime;
	}
	
	private void init(Context context) {

		progressPaint = new Paint();
		this.setBackgroundColor(Color.TRANSPARENT);
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(0xffff0000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long initTime_ = System.currentTimeMillis();
		if (width <= 0 || height <= 0) {
			width = getMeasuredWidth();
			height = getMeasuredHeight();
			// Computed only while width is unset, so setTotalTime changes the rate only if it is
			// called before the first draw.
			perPixel = width / (countRecorderTime * 2f);
		}
		
		// The bar shrinks from both sides towards the centre
		if (needDraw) {
			countWidth = countWidth + (perPixel * (initTime_ - initTime));
		}
		if (countWidth <= width - countWidth) {
			canvas.drawRect(countWidth, 0, width - countWidth, height, progressPaint);
		} else {
			if (onRecordFinishListener != null) {
				onRecordFinishListener.onRecordFinish();
			}
			stop();
		}
		
		// Updated on every frame, so the next frame adds only the time since this one.
		initTime = initTime_;
		
		if (needDraw) {
			invalidate();
		}
	}
	
	public void start() {
		needDraw = true;
		initTime = System.currentTimeMillis();
		this.invalidate();
	}
	
	public void stop() {
		needDraw = false;
		countWidth = 0;
	}
	
	public void setOnRecordFinishListener(RecordFinishListener onRecordFinishListener) {
		this.onRecordFinishListener = onRecordFinishListener;
	}
}

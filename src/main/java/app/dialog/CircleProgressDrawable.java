/*
 * Draws a round progress indicator: a stroked ring plus a filled pie wedge. The wedge's angle
 * comes from the drawable's level, and the bounds and stroke width set the geometry.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class CircleProgressDrawable extends Drawable {
	public final float startOffset = 0.0f;
	public RectF arcBounds;
	public float sweepAngle;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public RectF ovalBounds;

	/**
	 * Multiplies dp by the density, e.g. 2 dp at density 3 gives a 6 px stroke. Set this before
	 * the bounds are assigned, because onBoundsChange reads the stroke width for the inset.
	 */
	public void setStrokeWidthDp(float width, DisplayMetrics metrics) {
		width *= metrics.density;
		paint.setStrokeWidth(width);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// Rotating by -90 degrees around the center moves angle 0 from the right to the top, so
		// the wedge grows clockwise from twelve o'clock.
		canvas.rotate(-90, getBounds().centerX(), getBounds().centerY());
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawOval(ovalBounds, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawArc(arcBounds, startOffset, sweepAngle, true, paint);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		arcBounds = new RectF(bounds);
		// Both fields point at one RectF, so the inset below shrinks the ring and the wedge alike.
		// Half the stroke is rounded, e.g. a 5 px stroke gives (int)3.0 = 3.
		ovalBounds = arcBounds;

		int inset = (int)(paint.getStrokeWidth() / 2f + 0.5f);
		arcBounds.inset(inset, inset);
	}

	@Override
	public boolean onLevelChange(int level) {
		// Each level unit adds 3.6 degrees, e.g. level 25 gives 90. Returning true only on a real
		// change tells Drawable.setLevel whether to invalidate.
		float sweep = (level * 360f / 100f) + startOffset;
		boolean changed = sweep != sweepAngle;
		sweepAngle = sweep;
		return changed;
	}
}

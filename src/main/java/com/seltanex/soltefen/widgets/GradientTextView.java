package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
	public int[] colors = new int[]{Color.parseColor("#C2742D"),
			Color.parseColor("#793A0A")};
	public LinearGradient gradient;
	public float startX = 0;
	public float startY = 0;
	public float endX = 1;
	public float endY = 0;

	public GradientTextView(Context context) {
		super(context);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GradientTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Rebuilds the gradient from the current size. At zero width or height nothing changes, so
	 * setter calls made before layout only take effect on the next layout.
	 */
	private void updateGradient() {
		int w = getWidth(), h = getHeight();
		if (w > 0 && h > 0) {
			gradient = new LinearGradient(w * startX, h * startY,
					w * endX, h * endY, colors, null, Shader.TileMode.CLAMP);
			getPaint().setShader(gradient);
			invalidate();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Covers a draw that happens before any sized update has built the shader.
		if (gradient == null) {
			updateGradient();
		}
		super.onDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Rebuilds on every layout so the gradient follows size changes.
		updateGradient();
	}

	/**
	 * Set the colors to display as gradient.
	 * The colors start/end at the positions set by setGradientPosition or setCssGradient.
	 *
	 * Default: horizontal (start: #C2742D; end: #793A0A)
	 *
	 * @param colors
	 *            start color (index 0) and end color (last index); ignored if fewer than two
	 */
	public void setGradientColors(int... colors) {
		if (colors == null || colors.length < 2) {
			return;
		}

		this.colors = colors;
		updateGradient();
	}


    /**
     * Set gradient orientation.
     * Positions are fractions of the view's width and height, ranged from 0 to 1.
     *
     * Default position is horizontal: start color - (0,0); end color - (1,0).
     */
	public void setGradientPosition(float startX, float startY,
			float endX, float endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;

		updateGradient();
	}

    /**
     * Set gradient orientation and its start / end position using CSS.
     *
     * @param degree CSS angle in degrees
     * @param start start position, from 0 to 1
     * @param end end position, from 0 to 1; ignored unless greater than start
     */
    public void setCssGradient(float degree, float start, float end) {
        // Maps a CSS angle onto the unit square around the centre (0.5, 0.5), and scale stretches
        // the line so diagonals reach the corners. For example, 90° with start 0 and end 1 gives
        // sb=1, cb≈0 and scale 0.5, so the gradient runs from (0, 0.5) to (1, 0.5), left to right.
        double rad = Math.toRadians(degree);
        float sb = (float) Math.sin(rad);
        float cb = (float) -Math.cos(rad);

        float scale = (Math.abs(sb) + Math.abs(cb)) / 2f;

        // Equal or reversed positions leave the previous gradient unchanged.
        if (end <= start) {
            return;
        }

        float m = end * 2f - 1;
        float n = start * 2f - 1;

        endX = 0.5f + m * sb * scale;
        endY = 0.5f + m * cb * scale;
        startX = 0.5f + n * sb * scale;
        startY = 0.5f + n * cb * scale;

        updateGradient();
    }

}

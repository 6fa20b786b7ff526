/*
 * Stand-in for MPAndroidChart 1.x's LineChart (com.github.PhilJay:MPAndroidChart, JitPack only):
 * draws each LineDataSet as a straight or cubic line, with its fill (down to the bottom, or down
 * to the set's h3c entries) and its circles.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        circlePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(9f * density);
        valuePaint.setColor(Color.rgb(63, 63, 63));
    }

    @Override
    protected void drawData(Canvas canvas) {
        canvas.save();
        canvas.clipRect(content.left, content.top - 10f * density, content.right + 1f, content.bottom + 1f);
        for (LineDataSet set : data.getDataSets()) {
            if (set == null || set.getYVals().isEmpty()) {
                continue;
            }
            Path line = linePath(set.getYVals(), set.isDrawCubicEnabled(), set.getCubicIntensity());
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line);
            }
            if (set.getLineWidth() > 0f && Color.alpha(set.getColor()) > 0) {
                linePaint.setColor(set.getColor());
                linePaint.setStrokeWidth(set.getLineWidth() * density);
                canvas.drawPath(line, linePaint);
            }
        }
        for (LineDataSet set : data.getDataSets()) {
            if (set != null && set.isDrawCirclesEnabled()) {
                drawCircles(canvas, set);
            }
        }
        canvas.restore();
    }

    private Path linePath(List<Entry> entries, boolean cubic, float intensity) {
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = xPixel(e.getXIndex());
            float y = yPixel(e.getVal());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (!cubic) {
                path.lineTo(x, y);
            } else {
                Entry prevPrev = entries.get(Math.max(i - 2, 0));
                Entry prev = entries.get(i - 1);
                Entry next = entries.get(Math.min(i + 1, entries.size() - 1));
                float prevDx = (xPixel(e.getXIndex()) - xPixel(prevPrev.getXIndex())) * intensity;
                float prevDy = (yPixel(e.getVal()) - yPixel(prevPrev.getVal())) * intensity;
                float curDx = (xPixel(next.getXIndex()) - xPixel(prev.getXIndex())) * intensity;
                float curDy = (yPixel(next.getVal()) - yPixel(prev.getVal())) * intensity;
                float px = xPixel(prev.getXIndex());
                float py = yPixel(prev.getVal());
                path.cubicTo(px + prevDx, py + prevDy, x - curDx, y - curDy, x, y);
            }
        }
        return path;
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line) {
        List<Entry> entries = set.getYVals();
        Path fill = new Path(line);
        List<Entry> lower = set.getH3cEntries();
        if (lower != null && !lower.isEmpty()) {
            // back along the lower edge, from its last entry to its first
            for (int i = lower.size() - 1; i >= 0; i--) {
                Entry e = lower.get(i);
                fill.lineTo(xPixel(e.getXIndex()), yPixel(e.getVal()));
            }
        } else {
            fill.lineTo(xPixel(entries.get(entries.size() - 1).getXIndex()), content.bottom);
            fill.lineTo(xPixel(entries.get(0).getXIndex()), content.bottom);
        }
        fill.close();
        fillPaint.setColor(set.getFillColor());
        fillPaint.setAlpha(set.getFillAlpha());
        canvas.drawPath(fill, fillPaint);
    }

    private void drawCircles(Canvas canvas, LineDataSet set) {
        float radius = set.getCircleSize() * density;
        circlePaint.setColor(set.getCircleColor());
        for (Entry e : set.getYVals()) {
            float x = xPixel(e.getXIndex());
            float y = yPixel(e.getVal());
            canvas.drawCircle(x, y, radius, circlePaint);
            canvas.drawCircle(x, y, radius / 2f, circlesInnerPaint);
            if (drawYValues) {
                canvas.drawText(String.valueOf(e.getVal()), x, y - radius - 2f * density, valuePaint);
            }
        }
    }
}

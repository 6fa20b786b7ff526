/*
 * Stand-in for MPAndroidChart 1.x's BarLineChartBase as this app's fork has it
 * (com.github.PhilJay:MPAndroidChart, JitPack only): a chart view with x labels below (or above)
 * the content, y labels with a unit, a horizontal (and optionally vertical) grid, a border on the
 * chosen sides and a "no data" text. Subclasses draw the data in drawData. Touch, highlighting and
 * the legend are kept as settings only; this chart does not react to touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.ArrayList;

public abstract class BarLineChartBase extends View {

    /** Paint index of the inner dot of the data circles. */
    public static final int PAINT_CIRCLES_INNER = 10;
    /** Paint index of the border lines. */
    public static final int PAINT_BORDER = 12;

    public enum BorderPosition {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private static final int Y_LABEL_COUNT = 6;

    protected LineData data;
    protected final RectF content = new RectF();
    protected float yMin;
    protected float yMax;
    protected final float density;

    private final XLabels xLabels = new XLabels();
    private final YLabels yLabels = new YLabels();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint circlesInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean startAtZero = true;
    private boolean fixedYRange;
    private float fixedYMin;
    private float fixedYMax;
    protected boolean drawYValues = true;
    private String unit = "";
    private boolean drawVerticalGrid = true;
    private boolean drawBorder = true;
    private BorderPosition[] borderPositions = {BorderPosition.BOTTOM, BorderPosition.LEFT};
    private boolean drawLegend = true;
    private String description = "";
    private String noDataText = "No chart data available.";
    private boolean highlightEnabled = true;
    private boolean touchEnabled = true;
    private boolean customMode;
    private int customXLabelColor;
    private int customVerticalGridColor;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * density);
        borderPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(10f * density);
        infoPaint.setTextSize(12f * density);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        circlesInnerPaint.setStyle(Paint.Style.FILL);
        circlesInnerPaint.setColor(Color.WHITE);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public YLabels getYLabels() {
        return yLabels;
    }

    /** Whether the y axis always includes zero. */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Fixes the y axis to min..max instead of fitting it to the data. */
    public void setYRange(float minY, float maxY, boolean invalidate) {
        fixedYRange = true;
        fixedYMin = minY;
        fixedYMax = maxY;
        if (invalidate) {
            invalidate();
        }
    }

    public void setDrawYValues(boolean enabled) {
        this.drawYValues = enabled;
    }

    /** Text put after each y label, e.g. "cm". */
    public void setUnit(String unit) {
        this.unit = unit != null ? unit : "";
    }

    public void setDrawVerticalGrid(boolean enabled) {
        this.drawVerticalGrid = enabled;
    }

    public void setGridColor(int color) {
        gridPaint.setColor(color);
    }

    public void setDrawBorder(boolean enabled) {
        this.drawBorder = enabled;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        this.borderPositions = positions != null ? positions : new BorderPosition[0];
    }

    public void setDrawLegend(boolean enabled) {
        this.drawLegend = enabled;
    }

    public boolean isDrawLegendEnabled() {
        return drawLegend;
    }

    /** Text drawn in the bottom right corner; empty for none. */
    public void setDescription(String description) {
        this.description = description != null ? description : "";
    }

    /** Text shown while the chart has no data; empty for none. */
    public void setNoDataText(String text) {
        this.noDataText = text != null ? text : "";
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * The app's fork: x labels and vertical grid lines in colours of their own, set by
     * setCustomXColor.
     */
    public void setCustomMode() {
        customMode = true;
        customXLabelColor = xLabels.getTextColor();
        customVerticalGridColor = gridPaint.getColor();
    }

    /** In custom mode, the colour of the x labels and of the vertical grid lines. */
    public void setCustomXColor(int labelColor, int verticalGridColor) {
        customXLabelColor = labelColor;
        customVerticalGridColor = verticalGridColor;
    }

    /** PAINT_CIRCLES_INNER or PAINT_BORDER; null for any other index. */
    public Paint getPaint(int which) {
        switch (which) {
            case PAINT_CIRCLES_INNER: return circlesInnerPaint;
            case PAINT_BORDER: return borderPaint;
            default: return null;
        }
    }

    public void setPaint(Paint paint, int which) {
        if (paint == null) {
            return;
        }
        Paint target = getPaint(which);
        if (target != null && target != paint) {
            target.set(paint);
        }
    }

    /** Draws the data sets inside content, mapping values with xPixel/yPixel. */
    protected abstract void drawData(Canvas canvas);

    protected float xPixel(float xIndex) {
        int count = data == null ? 0 : data.getXValCount();
        float span = Math.max(1, count - 1);
        return content.left + content.width() * (xIndex / span);
    }

    protected float yPixel(float value) {
        float range = yMax - yMin;
        if (range <= 0f) {
            return content.centerY();
        }
        return content.bottom - content.height() * ((value - yMin) / range);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) {
            if (!noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        computeYRange();
        computeContent();
        drawGrid(canvas);
        drawData(canvas);
        drawBorder(canvas);
        drawXLabels(canvas);
        drawYLabels(canvas);
        if (!description.isEmpty()) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            labelPaint.setColor(Color.BLACK);
            canvas.drawText(description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), labelPaint);
        }
    }

    private void computeYRange() {
        if (fixedYRange) {
            yMin = fixedYMin;
            yMax = fixedYMax;
        } else {
            yMin = data.getYMin();
            yMax = data.getYMax();
            if (startAtZero) {
                yMin = Math.min(0f, yMin);
                yMax = Math.max(0f, yMax);
            }
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    private void computeContent() {
        float textHeight = labelPaint.getFontSpacing();
        float labelWidth = labelPaint.measureText(label(yMax)) + 6f * density;
        float left = getPaddingLeft() + 5f * density;
        float right = getWidth() - getPaddingRight() - 5f * density;
        float top = getPaddingTop() + textHeight / 2f;
        float bottom = getHeight() - getPaddingBottom() - textHeight / 2f;
        YLabels.YLabelPosition yPos = yLabels.getPosition();
        if (yPos == YLabels.YLabelPosition.LEFT || yPos == YLabels.YLabelPosition.BOTH_SIDED) {
            left += labelWidth;
        }
        if (yPos == YLabels.YLabelPosition.BOTH_SIDED) {
            right -= labelWidth;
        }
        if (xLabels.getPosition() == XLabels.XLabelPosition.BOTTOM) {
            bottom -= textHeight;
        } else {
            top += textHeight;
        }
        content.set(left, top, right, bottom);
    }

    private String label(float value) {
        String number = Math.abs(yMax - yMin) < 10f
                ? String.valueOf(Math.round(value * 10f) / 10f)
                : String.valueOf(Math.round(value));
        return unit.isEmpty() ? number : number + " " + unit;
    }

    private void drawGrid(Canvas canvas) {
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float y = content.bottom - content.height() * i / (Y_LABEL_COUNT - 1);
            canvas.drawLine(content.left, y, content.right, y, gridPaint);
        }
        if (drawVerticalGrid) {
            int color = gridPaint.getColor();
            if (customMode) {
                gridPaint.setColor(customVerticalGridColor);
            }
            int step = xLabelStep();
            for (int i = 0; i < data.getXValCount(); i += step) {
                float x = xPixel(i);
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
            gridPaint.setColor(color);
        }
    }

    private void drawBorder(Canvas canvas) {
        if (!drawBorder) {
            return;
        }
        for (BorderPosition p : borderPositions) {
            if (p == null) {
                continue;
            }
            switch (p) {
                case LEFT:
                    canvas.drawLine(content.left, content.top, content.left, content.bottom, borderPaint);
                    break;
                case RIGHT:
                    canvas.drawLine(content.right, content.top, content.right, content.bottom, borderPaint);
                    break;
                case TOP:
                    canvas.drawLine(content.left, content.top, content.right, content.top, borderPaint);
                    break;
                case BOTTOM:
                    canvas.drawLine(content.left, content.bottom, content.right, content.bottom, borderPaint);
                    break;
                default:
                    break;
            }
        }
    }

    /** Every how many x labels one is drawn, so that neighbours do not overlap. */
    private int xLabelStep() {
        ArrayList<String> xVals = data.getXVals();
        float widest = 1f;
        for (String s : xVals) {
            widest = Math.max(widest, labelPaint.measureText(s == null ? "" : s));
        }
        float perLabel = content.width() / Math.max(1, xVals.size());
        return Math.max(1, (int) Math.ceil((widest + 4f * density) / Math.max(1f, perLabel)));
    }

    private void drawXLabels(Canvas canvas) {
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(customMode ? customXLabelColor : xLabels.getTextColor());
        float y = xLabels.getPosition() == XLabels.XLabelPosition.BOTTOM
                ? content.bottom + labelPaint.getFontSpacing()
                : content.top - labelPaint.descent() - 2f * density;
        ArrayList<String> xVals = data.getXVals();
        int step = xLabelStep();
        for (int i = 0; i < xVals.size(); i += step) {
            String s = xVals.get(i);
            if (s != null) {
                canvas.drawText(s, xPixel(i), y, labelPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas) {
        labelPaint.setColor(yLabels.getTextColor());
        float half = (labelPaint.descent() - labelPaint.ascent()) / 2f - labelPaint.descent();
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = yMin + (yMax - yMin) * i / (Y_LABEL_COUNT - 1);
            float y = yPixel(value);
            String text = label(value);
            switch (yLabels.getPosition()) {
                case LEFT_INSIDE:
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(text, content.left + 3f * density, y - 2f * density, labelPaint);
                    break;
                case BOTH_SIDED:
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(text, content.right + 3f * density, y + half, labelPaint);
                    // fall through to the left side
                case LEFT:
                default:
                    labelPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(text, content.left - 3f * density, y + half, labelPaint);
                    break;
            }
        }
    }
}

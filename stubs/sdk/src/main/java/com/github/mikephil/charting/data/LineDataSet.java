/*
 * Stand-in for MPAndroidChart 1.x's LineDataSet as this app's fork has it
 * (com.github.PhilJay:MPAndroidChart, JitPack only): the entries of one line with its look. A set
 * given "h3c entries" and drawFilled fills the band between its own line and those entries (the
 * app's WHO range band); otherwise drawFilled fills down to the bottom of the chart.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

public class LineDataSet {

    private ArrayList<Entry> yVals;
    private final String label;
    private ArrayList<Entry> h3cEntries;

    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private float circleSize = 3f;
    private int circleColor = Color.rgb(140, 234, 255);
    private boolean drawCubic;
    private float cubicIntensity = 0.2f;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;

    public LineDataSet(ArrayList<Entry> yVals, String label) {
        this.yVals = yVals != null ? yVals : new ArrayList<Entry>();
        this.label = label;
    }

    public ArrayList<Entry> getYVals() {
        return yVals;
    }

    /** Replaces the entries (the app passes the same list back after changing the values). */
    public void setEntries(ArrayList<Entry> entries) {
        this.yVals = entries != null ? entries : new ArrayList<Entry>();
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<Entry> getH3cEntries() {
        return h3cEntries;
    }

    /** The lower edge of this set's filled band. */
    public void setH3cEntries(ArrayList<Entry> entries) {
        this.h3cEntries = entries;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        this.lineWidth = Math.max(0f, Math.min(width, 10f));
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setCircleSize(float size) {
        this.circleSize = size;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public boolean isDrawCubicEnabled() {
        return drawCubic;
    }

    public void setDrawCubic(boolean enabled) {
        this.drawCubic = enabled;
    }

    public float getCubicIntensity() {
        return cubicIntensity;
    }

    public void setCubicIntensity(float intensity) {
        this.cubicIntensity = Math.max(0.05f, Math.min(intensity, 1f));
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : yVals) {
            min = Math.min(min, e.getVal());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : yVals) {
            max = Math.max(max, e.getVal());
        }
        return max;
    }
}

/*
 * Stand-in for MPAndroidChart 1.x's LineData (com.github.PhilJay:MPAndroidChart, JitPack only):
 * the x labels of a line chart and its data sets.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineData {

    private final ArrayList<String> xVals;
    private final ArrayList<LineDataSet> dataSets;

    public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        this.dataSets = dataSets != null ? dataSets : new ArrayList<LineDataSet>();
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public ArrayList<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** True when no set has an entry. */
    public boolean isEmpty() {
        for (LineDataSet set : dataSets) {
            if (set != null && !set.getYVals().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            if (set != null && !set.getYVals().isEmpty()) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            if (set != null && !set.getYVals().isEmpty()) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max;
    }
}

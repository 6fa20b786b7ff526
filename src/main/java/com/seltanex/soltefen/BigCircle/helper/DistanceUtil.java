/*
 * Treats two points as the same when x and y each differ by less than 0.005. For example, (1, 2)
 * and (1.004, 2) match, but a gap of exactly 0.005 does not.
 */
package com.seltanex.soltefen.BigCircle.helper;

import android.graphics.PointF;

public class DistanceUtil {
    public static boolean isSamePoint(PointF p1, PointF p2){
       return  Float.compare(Math.abs(p1.x - p2.x),0.005f) < 0 &&
               Float.compare(Math.abs(p1.y - p2.y),0.005f) < 0;
    }

    public static boolean isSamePoint(float p1x,float p1y,float p2x,float p2y){
        return  Float.compare(Math.abs(p1x - p2x),0.005f) < 0 &&
                Float.compare(Math.abs(p1y - p2y),0.005f) < 0;
    }
}

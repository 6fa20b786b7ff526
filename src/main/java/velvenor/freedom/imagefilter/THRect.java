/*
 * Holds the four corners of a quadrilateral, which may be rotated, and tests whether a point lies
 * inside it. The four-Point constructor keeps the given objects, so the caller and this rect share
 * them, while the copy constructor copies coordinates into its own Points.
 */
package velvenor.freedom.imagefilter;

import android.graphics.Point;

public class THRect {
    public Point ltPoint = new Point();
    public Point lbPoint = new Point();
    public Point rtPoint = new Point();
    public Point rbPoint = new Point();

    public THRect(){}

    public THRect(Point ltPoint, Point lbPoint, Point rtPoint, Point rbPoint) {
        this.ltPoint = ltPoint;
        this.lbPoint = lbPoint;
        this.rtPoint = rtPoint;
        this.rbPoint = rbPoint;
    }

    public THRect(THRect clone) {
        this.ltPoint.set(clone.ltPoint.x, clone.ltPoint.y);
        this.lbPoint.set(clone.lbPoint.x, clone.lbPoint.y);
        this.rtPoint.set(clone.rtPoint.x, clone.rtPoint.y);
        this.rbPoint.set(clone.rbPoint.x, clone.rbPoint.y);
    }

    public THRect clone(){
        return new THRect(this);
    }

    /**
     * Even-odd test over the edges lt-rt-rb-lb, skipping horizontal ones; a point exactly on the
     * left edge counts inside, one on the right edge outside.
     */
    public boolean isInArea(float x, float y){
        int i, j;
        boolean c = false;
        Point []pointArr = new Point[]{ltPoint, rtPoint, rbPoint, lbPoint};
        for(i = 0, j = pointArr.length - 1; i < pointArr.length; j = i++)
            if(pointArr[i].y != pointArr[j].y){
                double ix, iy = y;
                if(iy >= Math.min(pointArr[i].y, pointArr[j].y)
                        && iy < Math.max(pointArr[i].y, pointArr[j].y)){
                    ix = pointArr[i].x + (iy - pointArr[i].y) * (pointArr[j].x - pointArr[i].x) / (pointArr[j].y - pointArr[i].y);
                    if(ix > x)
                        c = !c;
                }
            }
        return c;
    }
}

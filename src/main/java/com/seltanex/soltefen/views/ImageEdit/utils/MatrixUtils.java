package com.seltanex.soltefen.views.ImageEdit.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

public class MatrixUtils {
    /**
     * 求两点的距离
     */
    public static float getDistance(float x1, float y1, float x2, float y2) {
        double x = Math.pow(x1 - x2, 2);
        double y = Math.pow(y1 - y2, 2);
        return (float) Math.sqrt(x + y);
    }

    /**
     * 求两点的中点
     *
     * @param x1 第一个点的x坐标
     * @param y1 第一个点的y坐标
     * @param x2 第二个点的x坐标
     * @param y2 第二个点的y坐标
     * @return 两点中点
     */
    public static PointF midPoint(float x1, float y1, float x2, float y2) {
        PointF pointF = new PointF();
        float x = (x1 + x2) / 2;
        float y = (y1 + y2) / 2;
        pointF.set(x, y);   //将中点坐标值存入PointF中
        return pointF;
    }

    /**
     * 求两点之间的旋转角度
     *
     * @param x1 第一个点的x坐标
     * @param y1 第一个点的y坐标
     * @param x2 第二个点的x坐标
     * @param y2 第二个点的y坐标
     * @return 旋转角度
     */
    public static float getRotation(float x1, float y1, float x2, float y2) {
        double delta_x = x1 - x2;
        double delta_y = y1 - y2;
        // The result is the angle of the vector from point 2 to point 1, in (-180, 180] degrees.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
    /**
     * 检测是否触摸位图中的特定点
     *
     * @param x      触摸点的x坐标
     * @param y      触摸点的y坐标
     * @param index1 特定点x坐标在顶点数组中的索引
     * @param index2 特定点y坐标在顶点数组中的索引
     * @return 触摸点与特定点的距离是否小于40
     */
    public static boolean circleCheck(Bitmap bitmap, Matrix matrix, float x, float y, int index1, int index2) {
        //获得位图四个顶点的坐标
        float[] bitmapPoint = getBitmapPoints(bitmap, matrix);

        int ivWidth = 40;
        double sqrt = Math.sqrt((double) (x - bitmapPoint[index1]) * (double) (x - bitmapPoint[index1]) + (double) (y
                - bitmapPoint[index2]) * (double) (y - bitmapPoint[index2]));
        // Truncating before comparing with 40 gives the same result as comparing the raw distance.
        // Distances are in mapped (matrix output) units.
        int sqrtInt = (int) sqrt;
        return sqrtInt < ivWidth;
    }

    /**
     * 检测点是否在区域中
     *
     * @param x 验证点的X坐标
     * @param y 验证点的Y坐标
     * @return 点是否在区域中
     */
    public static boolean pointRectangleCheck(Rect curShowComplexRect, Matrix imageMatrix, float x, float y) {
        // A null rect is never hit.
        if (curShowComplexRect != null) {
            //获得当前区域边框上顶点坐标
            float[] bitmapPoints = getRectPoints(curShowComplexRect, imageMatrix);
            //平行四边形ABCD
            float A_x = bitmapPoints[0];
            float A_y = bitmapPoints[1];
            float B_x = bitmapPoints[2];
            float B_y = bitmapPoints[3];
            float C_x = bitmapPoints[4];
            float C_y = bitmapPoints[5];
            float D_x = bitmapPoints[6];
            float D_y = bitmapPoints[7];

            // Corners come in mapped order top-left A, top-right B, bottom-left C, bottom-right D,
            // so C→A and B→D are the left and right edges. M ≥ 0 means the point lies between
            // them, and N does the same for the top and bottom edges. For example, with an
            // identity matrix, w=100, h=50 and x=30, the two factors are 30·50 and 70·50, so M is
            // positive.
            double M = multiply(C_x, C_y, A_x, A_y, x, y) * multiply(B_x, B_y, D_x, D_y, x, y);
            double N = multiply(A_x, A_y, B_x, B_y, x, y) * multiply(D_x, D_y, C_x, C_y, x, y);
            // Points exactly on an edge count as inside. This holds for any matrix that keeps the
            // rectangle a parallelogram.
            return M >= 0 && N >= 0;
        }
        return false;
    }

    /**
     * 检测点是否在区域中
     *
     * @param x 验证点的X坐标
     * @param y 验证点的Y坐标
     * @return 点是否在区域中
     */
    public static boolean pointCheck(Bitmap bitmap, Matrix matrix, float x, float y) {
        //获得当前图片边框上顶点坐标
        float[] bitmapPoints = getBitmapPoints(bitmap, matrix);
        //平行四边形ABCD
        float A_x = bitmapPoints[0];
        float A_y = bitmapPoints[1];
        float B_x = bitmapPoints[2];
        float B_y = bitmapPoints[3];
        float C_x = bitmapPoints[4];
        float C_y = bitmapPoints[5];
        float D_x = bitmapPoints[6];
        float D_y = bitmapPoints[7];

        double M = multiply(C_x, C_y, A_x, A_y, x, y) * multiply(B_x, B_y, D_x, D_y, x, y);
        double N = multiply(A_x, A_y, B_x, B_y, x, y) * multiply(D_x, D_y, C_x, C_y, x, y);
        return M >= 0 && N >= 0;
    }


    /**
     * 获得位图旋转后Mapping的各个顶点坐标
     *
     * @return 映射后的四个顶点坐标
     */
    public static float[] getBitmapPoints(Bitmap bitmap, Matrix mMatrix) {
        float[] dst = new float[8];
        // This corner order is relied on by pointCheck and circleCheck's indexes, which must be
        // 0–7.
        mMatrix.mapPoints(dst, new float[]{
                //获得图片的原始四个顶点坐标
                0, 0,
                bitmap.getWidth(), 0,
                0, bitmap.getHeight(),
                bitmap.getWidth(), bitmap.getHeight()});
        return dst;
    }

    /**
     * 获得区域旋转后Mapping的各个顶点坐标
     *
     * @return 映射后的四个顶点坐标
     */
    public static float[] getRectPoints(Rect rect, Matrix mMatrix) {
        float[] dst = new float[8];
        // This uses the same corner order as getBitmapPoints, so pointRectangleCheck can share the
        // A–D naming.
        mMatrix.mapPoints(dst, new float[]{
                //获得区域的原始四个顶点坐标
                rect.left, rect.top,
                rect.right, rect.top,
                rect.left, rect.bottom,
                rect.right, rect.bottom});
        return dst;
    }

    /**
     * 向量的叉积，得到右手系3D坐标系的Z值
     *
     * @param p1_x 操作点坐标
     * @param p1_y 操作点坐标
     * @param p2_x 要判断的点坐标
     * @param p2_y 要判断的点坐标
     * @param p3_x 要判断的点坐标
     * @param p3_y 要判断的点坐标
     * @return 操作点与要判断的点形成的2向量的叉积
     */
    private static double multiply(float p1_x, float p1_y, float p2_x, float p2_y, float p3_x, float p3_y) {
        return ((p2_x - p1_x) * (p3_y - p1_y) - (p3_x - p1_x) * (p2_y - p1_y));
    }
}

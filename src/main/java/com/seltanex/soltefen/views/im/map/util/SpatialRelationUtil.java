/*
 * Tests a point against a polygon given as an ordered vertex list, where each vertex and the next
 * one form an edge and the last vertex wraps back to the first. Both methods treat lng as the
 * horizontal axis and lat as the vertical one. The containment test casts a ray from the point
 * toward larger latitude and counts the edges it crosses. The boundary test checks whether the
 * point lies exactly on any edge.
 */
package com.seltanex.soltefen.views.im.map.util;

import com.seltanex.soltefen.views.im.map.THLatLng;

import java.util.List;

public class SpatialRelationUtil {

    /**
     * 判断点是否在多边形内
     *
     * @param polygons 多边形顶点
     * @param point    待判断点
     * @return 点是否在多边形内
     */
    public static boolean isPolygonContainsPoint(List<THLatLng> polygons, THLatLng point) {
        boolean isInside = false;
        int count = 0;
        for (int i = 0; i < polygons.size(); i++) {
            THLatLng p1 = polygons.get(i);
            // The modulo joins the last vertex back to the first and closes the ring; an empty
            // list skips the loop and gives false.
            THLatLng p2 = polygons.get((i + 1) % polygons.size());

            // An edge of constant longitude runs parallel to the ray and is skipped, which also
            // keeps the division below from dividing by zero.
            if (p1.lng == p2.lng) {
                continue;
            }

            if (point.lng < Math.min(p1.lng, p2.lng)) {
                continue;
            }

            // The range includes the lower longitude and excludes the upper, so a ray through a
            // vertex shared by edges on opposite sides counts that vertex once.
            if (point.lng >= Math.max(p1.lng, p2.lng)) {
                continue;
            }

            // Interpolates the edge's latitude at the point's longitude: p1=(lat 0, lng 0),
            // p2=(lat 10, lng 10) and point lng 4 give tx = 4*10/10+0 = 4.
            double tx = (point.lng - p1.lng) * (p2.lat - p1.lat) / (p2.lng - p1.lng) + p1.lat;

            if (tx > point.lat) {
                count++;
            }

        }

        // An odd count means inside; for a point inside a square, the ray crosses only the top
        // edge, so count is 1.
        if (count % 2 == 1) {
            isInside = true;
        }

        return isInside;
    }

    /**
     * 判断点是否在多边形边界上
     *
     * @param polygons 多边形顶点
     * @param point    待判断点
     * @return 点是否在多边形边界上
     */
    public static boolean isPointInPolygonBoundary(List<THLatLng> polygons, THLatLng point) {
        for (int i = 0; i < polygons.size(); i++) {
            THLatLng p1 = polygons.get(i);
            THLatLng p2 = polygons.get((i + 1) % polygons.size());
            // Unlike the containment test, this range is closed, so a point at an edge's end
            // longitude is still checked.
            if (point.lng < Math.min(p1.lng, p2.lng) || point.lng > Math.max(p1.lng, p2.lng)) {
                continue;
            }

            // 如果待判断点的经度位于两邻顶点经度之间
            // 顶点之间的连线为垂直线
            if (p1.lng == p2.lng) {
                // 计算上下范围
                double bottom = Math.min(p1.lat, p2.lat);
                double up = Math.max(p1.lat, p2.lat);
                // 待判断点的纬度位于两邻顶点纬度之间
                if (point.lng == p1.lng && point.lat >= bottom && point.lat <= up) {
                    return true;
                }
                // 顶点之间的连线不是垂直线，那么就按公式判断
            } else {
                // 计算该经度在线段上对应的纬度
                double tx = (point.lng - p1.lng) * (p2.lat - p1.lat) / (p2.lng - p1.lng) + p1.lat;
                // The match is exact double equality, with no tolerance.
                if (tx == point.lat) {
                    return true;
                }
            }
        }
        return false;
    }
}

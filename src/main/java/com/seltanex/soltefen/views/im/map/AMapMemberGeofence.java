/*
 * Draws a member's geofence on AMap as three overlays built from the same point list: a wide
 * textured shadow line, a dotted outline and a polygon. The polygon starts invisible and serves
 * for hit testing through contains and for later fill colour changes. The two lines take new
 * textures through setTextures, and the shadow line fades through setShadowAnim. Every setter and
 * remove acts on each overlay that is non-null.
 */
package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

import java.util.List;

class AMapMemberGeofence extends THMemberGeofence {
    /**
     * Pixel widths are computed once from dp when the class loads. The shadow width is the
     * full-scale value that setShadowAnim scales down.
     */
    private static final int dotWidth = DeviceUtils.dpToPx(15);
    private static final int shadowWidth = DeviceUtils.dpToPx(30);

    private final Polyline dashLine;
    private final Polygon  fillArea;
    private Polyline       shadowLine;

    AMapMemberGeofence(AMap aMap, List<THLatLng> points) {
        this.points = points;

        PolylineOptions dashLineOptions = new PolylineOptions();
        dashLineOptions.width(dotWidth);
        dashLineOptions.setCustomTexture(BitmapDescriptorFactory.fromBitmap(getTextureDot()));

        PolylineOptions shadowOptions = new PolylineOptions();
        shadowOptions.width(shadowWidth);
        shadowOptions.setCustomTexture(BitmapDescriptorFactory.fromBitmap(getTextureShadow()));

        PolygonOptions fillAreaOptions = new PolygonOptions();
        fillAreaOptions.fillColor(ResourceUtils.getColorResource(R.color.transparent));
        // Starts transparent with no stroke, so only the two lines show until setFillColor is
        // called.
        fillAreaOptions.strokeWidth(0);

        center = new THLatLng(0, 0);

        // Each point goes to all three overlays, while lat and lng are summed for the centroid.
        for (THLatLng point : this.points) {
            LatLng latLng = point.toAMap();
            dashLineOptions.add(latLng);
            shadowOptions.add(latLng);
            fillAreaOptions.add(latLng);
            center.lat += point.lat;
            center.lng += point.lng;
        }

        // Appending the first point again closes both lines into a loop. The centroid is the plain
        // average: (0,0), (2,0) and (2,2) give (4/3, 2/3). With an empty list the center stays
        // (0,0) and nothing is appended, which also avoids dividing by zero.
        if (this.points.size() > 0) {
            LatLng latLng = this.points.get(0).toAMap();
            dashLineOptions.add(latLng);
            shadowOptions.add(latLng);
            center.lat /= this.points.size();
            center.lng /= this.points.size();
        }

        shadowLine = aMap.addPolyline(shadowOptions);
        dashLine = aMap.addPolyline(dashLineOptions);
        fillArea = aMap.addPolygon(fillAreaOptions);
    }

    @Override
    public boolean contains(THLatLng thLatLng) {
        if (fillArea != null) {
            return fillArea.contains(thLatLng.toAMap());
        }
        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        if (dashLine != null)
            dashLine.setVisible(visible);
        if (shadowLine != null)
            shadowLine.setVisible(visible);
        if (fillArea != null)
            fillArea.setVisible(visible);
    }

    @Override
    public void setFillColor(int color) {
        if (fillArea != null) {
            fillArea.setFillColor(color);
        }
    }

    @Override
    public void setTextures(Bitmap dot, Bitmap shadow) {
        if (dashLine != null) {
            dashLine.setCustomTexture(BitmapDescriptorFactory.fromBitmap(dot));
        }
        if (shadowLine != null) {
            shadowLine.setCustomTexture(BitmapDescriptorFactory.fromBitmap(shadow));
        }
    }

    @Override
    public void setShadowAnim(float alpha) {
        if (shadowLine == null)
            return;
        // Alpha scales width and transparency together; alpha 0.5 draws the shadow at half of
        // 30dp.
        shadowLine.setWidth(shadowWidth * alpha);
        shadowLine.setTransparency(alpha);
    }

    @Override
    public void remove() {
        if (dashLine != null)
            dashLine.remove();
        if (shadowLine != null)
            shadowLine.remove();
        if (fillArea != null)
            fillArea.remove();
    }
}

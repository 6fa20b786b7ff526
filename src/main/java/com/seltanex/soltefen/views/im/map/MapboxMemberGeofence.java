/*
 * Draws a polygon fence on a Mapbox map as three annotations: a transparent fill, a wide patterned
 * shadow line and a narrow patterned dash line, each tagged with the fence id. The constructor
 * averages the vertices into center and closes the ring by repeating the first vertex. It
 * registers scaled texture bitmaps with the style under random keys, builds the three option
 * objects and creates the annotations. The options are kept so setVisible can delete the
 * annotations and later recreate them, and setTextures updates both the live lines and the stored
 * options. Containment is tested against the original vertex list, not the closed ring.
 */
package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.gson.JsonObject;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.im.map.util.SpatialRelationUtil;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Fill;
import com.mapbox.mapboxsdk.plugins.annotation.FillManager;
import com.mapbox.mapboxsdk.plugins.annotation.FillOptions;
import com.mapbox.mapboxsdk.plugins.annotation.Line;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class MapboxMemberGeofence extends THMemberGeofence {

    /**
     * Full stroke width of the dash line; shadowWidth is the full shadow width, which
     * setShadowAnim scales down.
     */
    private static final float dotWidth = DeviceUtils.dpToPx(5);
    private static final float shadowWidth = DeviceUtils.dpToPx(10);

    private Line dashLine;
    private Line shadowLine;
    private Fill fillArea;

    private Style style;
    private LineManager lineManager;
    private FillManager fillManager;

    /**
     * Kept after creation so add() can rebuild the annotations after remove() has deleted them.
     */
    private LineOptions dashOptions;
    private LineOptions shadowOptions;
    private FillOptions fillOptions;

    MapboxMemberGeofence(LineManager lineManager, FillManager fillManager, Style style, String fenceId, List<THLatLng> points) {
        this.points = points;
        this.lineManager = lineManager;
        this.fillManager = fillManager;
        this.style = style;

        // Plain average of the vertex coordinates, not an area centroid: vertices (0,0), (0,2),
        // (2,2), (2,0) give (1,1).
        center = new THLatLng(0, 0);

        List<LatLng> array = new ArrayList<>();
        for (THLatLng item : this.points) {
            array.add(item.toMapbox());
            center.lat += item.lat;
            center.lng += item.lng;
        }
        // With no vertices, center stays (0,0) and the division by zero is skipped; the ring stays
        // empty.
        if (this.points.size() > 0) {
            // Repeats the first vertex so the outline returns to its start: four vertices become
            // five coordinates.
            array.add(this.points.get(0).toMapbox());
            center.lat /= this.points.size();
            center.lng /= this.points.size();
        }

        // One shared data object, so a tap on the fill or on either line can be traced back to the
        // same fence id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fence_id", fenceId);

        List<List<LatLng>> allPoints = new ArrayList<>();
        allPoints.add(array);
        // The fill starts fully transparent; setFillColor gives it a visible colour later.
        fillOptions = new FillOptions().withLatLngs(allPoints).withFillColor("rgba(0,0,0,0)").withData(jsonObject);

        // A random key gives each fence its own style image, so one fence's pattern never
        // overwrites another's.
        String dashLineKey = UUID.randomUUID().toString();
        style.addImage(dashLineKey, processDot(getTextureDot()));
        dashOptions = new LineOptions().withLatLngs(array).withLineWidth(dotWidth).withLinePattern(dashLineKey).withData(jsonObject);

        String shadowLineKey = UUID.randomUUID().toString();
        style.addImage(shadowLineKey, processShadow(getTextureShadow()));
        shadowOptions = new LineOptions().withLatLngs(array).withLineWidth(shadowWidth).withLinePattern(shadowLineKey).withData(jsonObject);

        add();
    }

    /**
     * Creates fresh annotations from the stored options; called by the constructor and by
     * setVisible(true), replacing the previous references each time.
     */
    private void add() {
        shadowLine = lineManager.create(shadowOptions);
        dashLine = lineManager.create(dashOptions);
        fillArea = fillManager.create(fillOptions);
    }

    @Override
    public boolean contains(THLatLng point) {
        return SpatialRelationUtil.isPolygonContainsPoint(points, point);
    }

    @Override
    public void setVisible(boolean visible) {
        // Acts only on a real change, so showing twice does not create a second set of
        // annotations.
        if (visible != this.visible) {
            if (visible)
                add();
            else
                remove();

            this.visible = visible;
        }
    }

    @Override
    public void setFillColor(int color) {
        if (fillArea != null) {
            fillArea.setFillColor(color);
            fillManager.update(fillArea);
        }
    }

    @Override
    public void setTextures(Bitmap dot, Bitmap shadow) {
        // A new key per call leaves the old image in place; updating the stored options keeps the
        // new pattern when the fence is hidden and shown again.
        if (dashLine != null) {
            String dashLineKey = UUID.randomUUID().toString();
            style.addImage(dashLineKey, processDot(dot));
            dashLine.setLinePattern(dashLineKey);
            dashOptions.withLinePattern(dashLineKey);
        }

        if (shadowLine != null) {
            String shadowLineKey = UUID.randomUUID().toString();
            style.addImage(shadowLineKey, processShadow(shadow));
            shadowLine.setLinePattern(shadowLineKey);
            shadowOptions.withLinePattern(shadowLineKey);
        }
    }

    @Override
    public void setShadowAnim(float ratio) {
        if (shadowLine != null) {
            // Width and opacity scale together: a ratio of 0.5 gives half the shadow width at 50%
            // opacity, and 1 restores the full shadow.
            shadowLine.setLineWidth(ratio * shadowWidth);
            shadowLine.setLineOpacity(ratio);
            lineManager.update(shadowLine);
        }
    }

    @Override
    public void remove() {
        if (dashLine != null) {
            lineManager.delete(dashLine);
        }

        if (shadowLine != null) {
            lineManager.delete(shadowLine);
        }

        if (fillArea != null) {
            fillManager.delete(fillArea);
        }
    }

    /**
     * Shrinks the texture to 30% on both axes: a 20x20 bitmap becomes 6x6.
     */
    private Bitmap processDot(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.3f, 0.3f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Halves the texture, then turns it a quarter turn: a 40x10 bitmap becomes 20x5, then 5x20.
     */
    private Bitmap processShadow(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        matrix.postRotate(90);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}

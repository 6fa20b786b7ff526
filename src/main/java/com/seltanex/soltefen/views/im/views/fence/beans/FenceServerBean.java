/*
 * Describes one geofence as the server returns it, plus helpers used to display it. The
 * textureColor string picks one of four colour sets (red, blue, yellow, purple): map dot and
 * shadow bitmaps, a list icon, a fill colour and a paint colour. Red is used when the string is
 * empty, null or unknown. getShowArea turns the area into a short label.
 */
package com.seltanex.soltefen.views.im.views.fence.beans;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ResourceUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FenceServerBean implements Serializable {

    public static final String SHAPE_TYPE_DYNAMIC_CIRCLE = "dynamic_circle";
    public static final String SHAPE_TYPE_FIXED_CIRCLE = "fixed_circle";
    public static final String SHAPE_TYPE_POLYGON = "polygon";

    public static final String VALIDITY_WEEK = "days";
    public static final String VALIDITY_PERMANENT = "permanent";
    public static final String VALIDITY_ONCE = "days";

    /**
     * Decoded once when the class loads and shared by every instance, so a change to one of these
     * bitmaps shows on every fence that returns it.
     */
    public static Bitmap redDot = ImageHelper.readBitmap(R.drawable.texture_geofence_red_dot);
    public static Bitmap redShadow = ImageHelper.readBitmap(R.drawable.texture_geofence_red_shadow);
    public static Bitmap blueDot = ImageHelper.readBitmap(R.drawable.texture_geofence_blue_dot);
    public static Bitmap blueShadow = ImageHelper.readBitmap(R.drawable.texture_geofence_blue_shadow);
    public static Bitmap yellowDot = ImageHelper.readBitmap(R.drawable.texture_geofence_yellow_dot);
    public static Bitmap yellowShadow = ImageHelper.readBitmap(R.drawable.texture_geofence_yellow_shadow);
    public static Bitmap purpleDot = ImageHelper.readBitmap(R.drawable.texture_geofence_purple_dot);
    public static Bitmap purpleShadow = ImageHelper.readBitmap(R.drawable.texture_geofence_purple_shadow);

    public long user_id;
    public String name;
    public List<Long> monitored_user_ids;
    public String coordinate_type;
    public FenceShapeServerBean shape;
    public FenceShapeServerBean downsampled_shape;
    public String shape_type;
    public String validity_type;
    public Date expiredAt;
    public double area;
    public long id;

    public String textureColor;
    public String screenshotPath;

    public String getShowArea() {
        return getShowArea(area);
    }

    /**
     * Traces: 0.005 gives "0.01". 36000 is over 10000, so 36000/10000 = 3.6 rounds to "4万".
     * Exactly 10000 is not over that limit and gives "10000". 123.4 gives "123". Exactly 10 falls
     * to the last branch and gives "10.00". 5.678 gives "5.68". String.format uses the default
     * locale, so the decimal separator can vary.
     */
    public static String getShowArea(double d) {
        if (d < 0.01)//太小了
            return "0.01";
        else if (d > 10000)//万平方米
        {
            return String.format("%.0f", d / 10000) + "万";
        } else if (d > 10)//大于10平米写整
            return String.format("%.0f", d);
        else//小于10平米写2位小数
            return String.format("%.2f", d);
    }

    public Bitmap getTextureDot() {
        // The emptiness check also covers null, which a switch on a String would reject with a
        // NullPointerException. Names not listed fall through to the red default below.
        if (!TextUtils.isEmpty(textureColor)) {
            switch (textureColor) {
                case "red":
                    return redDot;
                case "blue":
                    return blueDot;
                case "yellow":
                    return yellowDot;
                case "purple":
                    return purpleDot;
            }
        }

        return redDot;
    }

    public Bitmap getTextureShadow() {
        if (!TextUtils.isEmpty(textureColor)) {
            switch (textureColor) {
                case "red":
                    return redShadow;
                case "blue":
                    return blueShadow;
                case "yellow":
                    return yellowShadow;
                case "purple":
                    return purpleShadow;
            }
        }

        return redShadow;
    }

    /**
     * Red has no case of its own. It, and any value other than blue, yellow or purple, returns the
     * red icon.
     */
    public int getTextureIcon() {
        if (!TextUtils.isEmpty(textureColor)) {
            switch (textureColor) {
                case "blue":
                    return R.drawable.ic_fence_blue;
                case "yellow":
                    return R.drawable.ic_fence_yellow;
                case "purple":
                    return R.drawable.ic_fence_purple;
            }
        }

        return R.drawable.ic_fence_red;
    }

    public int getHighlightFillColor() {
        int resColor = R.color.geofence_fill_red;

        // The default label shares the red branch, so an unknown name keeps the red fill that
        // resColor started with.
        if (!TextUtils.isEmpty(textureColor)) {
            switch (textureColor) {
                case "red":
                default:
                    resColor = R.color.geofence_fill_red;
                    break;
                case "blue":
                    resColor = R.color.geofence_fill_blue;
                    break;
                case "yellow":
                    resColor = R.color.geofence_fill_yellow;
                    break;
                case "purple":
                    resColor = R.color.geofence_fill_purple;
                    break;
            }
        }

        // Resolves the resource id, so callers get a colour int rather than an R.color id.
        return ResourceUtils.getColorResource(resColor);
    }

    /**
     * Static, so it works from a bare colour name. It uses the same name mapping and red fallback
     * as the fill colour, but takes its values from the paint colour set.
     */
    public static int getPaintColor(String textureColor){
        int resColor = R.color.geofence_paint_red;

        if (!TextUtils.isEmpty(textureColor)) {
            switch (textureColor) {
                case "red":
                default:
                    resColor = R.color.geofence_paint_red;
                    break;
                case "blue":
                    resColor = R.color.geofence_paint_blue;
                    break;
                case "yellow":
                    resColor = R.color.geofence_paint_yellow;
                    break;
                case "purple":
                    resColor = R.color.geofence_paint_purple;
                    break;
            }
        }

        return ResourceUtils.getColorResource(resColor);
    }

    private static String RGBA2ARGB(String rgba){
        String r=null,g= null,b=null;
        if(!TextUtils.isEmpty(rgba)){
            r = rgba.substring(0,1);
            g = rgba.substring(1, 7);
            b = rgba.substring(7,9);
        }
        return r+b+g;
    }
}

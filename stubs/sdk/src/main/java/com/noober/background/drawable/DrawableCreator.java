/*
 * Stand-in for BackgroundLibrary's DrawableCreator (com.github.JavaNoober.BackgroundLibrary, JitPack
 * only): a builder of rounded, stroked, solid or gradient shape drawables, plus the reading of the
 * bl_* layout attributes that the BL* views turn into their background.
 */
package com.noober.background.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class DrawableCreator {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private DrawableCreator() {
    }

    /** Builds a shape drawable from what was set; unset parts are left out. */
    public static class Builder {
        private Integer solidColor;
        private Integer pressedSolidColor;
        private Integer unPressedSolidColor;
        private float cornersRadius;
        // bottom-left, bottom-right, top-left, top-right, as the callers pass them
        private float[] cornerRadii;
        private float strokeWidth;
        private Integer strokeColor;
        private int[] gradientColors;
        private int gradientAngle = -1;

        public Builder setSolidColor(int color) {
            this.solidColor = color;
            return this;
        }

        /** A pressed colour and the colour shown otherwise. */
        public Builder setPressedSolidColor(int pressedColor, int unPressedColor) {
            this.pressedSolidColor = pressedColor;
            this.unPressedSolidColor = unPressedColor;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            this.cornersRadius = radius;
            this.cornerRadii = null;
            return this;
        }

        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius,
                                        float topLeftRadius, float topRightRadius) {
            this.cornerRadii = new float[]{bottomLeftRadius, bottomRightRadius, topLeftRadius, topRightRadius};
            return this;
        }

        public Builder setStrokeWidth(float width) {
            this.strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            this.strokeColor = color;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            this.gradientColors = new int[]{startColor, endColor};
            return this;
        }

        /** Angle in degrees, a multiple of 45, as in a shape's &lt;gradient android:angle&gt;. */
        public Builder setGradientAngle(int angle) {
            this.gradientAngle = angle;
            return this;
        }

        public Drawable build() {
            if (pressedSolidColor != null) {
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedSolidColor));
                states.addState(new int[]{}, shape(unPressedSolidColor));
                return states;
            }
            return shape(solidColor);
        }

        private GradientDrawable shape(Integer color) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.RECTANGLE);
            if (gradientColors != null) {
                d.setColors(gradientColors);
                d.setOrientation(orientation(gradientAngle < 0 ? 0 : gradientAngle));
            } else if (color != null) {
                d.setColor(color);
            }
            if (cornerRadii != null) {
                float bl = cornerRadii[0], br = cornerRadii[1], tl = cornerRadii[2], tr = cornerRadii[3];
                d.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
            } else if (cornersRadius > 0) {
                d.setCornerRadius(cornersRadius);
            }
            if (strokeWidth > 0 && strokeColor != null) {
                d.setStroke(Math.round(strokeWidth), strokeColor);
            }
            return d;
        }

        private static GradientDrawable.Orientation orientation(int angle) {
            switch (((angle % 360) + 360) % 360) {
                case 45: return GradientDrawable.Orientation.BL_TR;
                case 90: return GradientDrawable.Orientation.BOTTOM_TOP;
                case 135: return GradientDrawable.Orientation.BR_TL;
                case 180: return GradientDrawable.Orientation.RIGHT_LEFT;
                case 225: return GradientDrawable.Orientation.TR_BL;
                case 270: return GradientDrawable.Orientation.TOP_BOTTOM;
                case 315: return GradientDrawable.Orientation.TL_BR;
                default: return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }

    /**
     * The background that a BL* view's bl_* attributes describe (bl_solid_color,
     * bl_pressed_solid_color/bl_unPressed_solid_color, bl_corners_radius and the four
     * bl_corners_*Radius, bl_stroke_width, bl_stroke_color, bl_gradient_startColor/endColor,
     * bl_gradient_angle), or null when the layout gives none.
     */
    public static Drawable fromAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        Builder b = new Builder();
        boolean any = false;
        Integer solid = color(context, attrs, "bl_solid_color");
        if (solid != null) {
            b.setSolidColor(solid);
            any = true;
        }
        Integer pressed = color(context, attrs, "bl_pressed_solid_color");
        if (pressed != null) {
            Integer normal = color(context, attrs, "bl_unPressed_solid_color");
            b.setPressedSolidColor(pressed, normal != null ? normal : (solid != null ? solid : Color.TRANSPARENT));
            any = true;
        }
        Integer start = color(context, attrs, "bl_gradient_startColor");
        Integer end = color(context, attrs, "bl_gradient_endColor");
        if (start != null && end != null) {
            b.setGradientColor(start, end);
            Float angle = dimension(context, attrs, "bl_gradient_angle");
            if (angle != null) {
                b.setGradientAngle(Math.round(angle));
            }
            any = true;
        }
        Float radius = dimension(context, attrs, "bl_corners_radius");
        if (radius != null) {
            b.setCornersRadius(radius);
        }
        Float tl = dimension(context, attrs, "bl_corners_topLeftRadius");
        Float tr = dimension(context, attrs, "bl_corners_topRightRadius");
        Float bl = dimension(context, attrs, "bl_corners_bottomLeftRadius");
        Float br = dimension(context, attrs, "bl_corners_bottomRightRadius");
        if (tl != null || tr != null || bl != null || br != null) {
            b.setCornersRadius(orZero(bl), orZero(br), orZero(tl), orZero(tr));
        }
        Float strokeWidth = dimension(context, attrs, "bl_stroke_width");
        Integer strokeColor = color(context, attrs, "bl_stroke_color");
        if (strokeWidth != null && strokeColor != null) {
            b.setStrokeWidth(strokeWidth).setStrokeColor(strokeColor);
            any = true;
        }
        return any ? b.build() : null;
    }

    private static float orZero(Float f) {
        return f == null ? 0f : f;
    }

    private static Integer color(Context context, AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(RES_AUTO, name, 0);
        try {
            if (res != 0) {
                return context.getResources().getColor(res, context.getTheme());
            }
            String value = attrs.getAttributeValue(RES_AUTO, name);
            return value == null ? null : Color.parseColor(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Float dimension(Context context, AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(RES_AUTO, name, 0);
        try {
            if (res != 0) {
                return context.getResources().getDimension(res);
            }
            String value = attrs.getAttributeValue(RES_AUTO, name);
            if (value == null) {
                return null;
            }
            value = value.trim();
            String[][] units = {{"dip", "" + TypedValue.COMPLEX_UNIT_DIP}, {"dp", "" + TypedValue.COMPLEX_UNIT_DIP},
                    {"sp", "" + TypedValue.COMPLEX_UNIT_SP}, {"px", "" + TypedValue.COMPLEX_UNIT_PX}};
            for (String[] u : units) {
                if (value.endsWith(u[0])) {
                    float n = Float.parseFloat(value.substring(0, value.length() - u[0].length()));
                    return TypedValue.applyDimension(Integer.parseInt(u[1]), n,
                            context.getResources().getDisplayMetrics());
                }
            }
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

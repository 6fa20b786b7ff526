/*
 * Stand-in for ShadowView (com.loopeer.lib:shadow, jcenter only, no longer served): a FrameLayout
 * that draws a rounded card with a soft shadow behind its children. Layout attributes (res-auto,
 * read by name): shadowColor, shadowRadius, shadowDx, shadowDy, shadowMargin, cornerRadius,
 * backgroundColor.
 */
package com.loopeer.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private int shadowColor = Color.parseColor("#33000000");
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private float shadowMargin;
    private float cornerRadius;
    private int cardColor = Color.WHITE;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        shadowRadius = 4f * density;
        shadowMargin = 4f * density;
        if (attrs != null) {
            shadowColor = color(attrs, "shadowColor", shadowColor);
            cardColor = color(attrs, "backgroundColor", cardColor);
            shadowRadius = dimension(attrs, "shadowRadius", shadowRadius);
            shadowDx = dimension(attrs, "shadowDx", 0f);
            shadowDy = dimension(attrs, "shadowDy", 0f);
            shadowMargin = dimension(attrs, "shadowMargin", shadowMargin);
            cornerRadius = dimension(attrs, "cornerRadius", 0f);
        }
        cardPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int m = Math.round(shadowMargin);
        setPadding(getPaddingLeft() + m, getPaddingTop() + m, getPaddingRight() + m, getPaddingBottom() + m);
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        card.set(shadowMargin, shadowMargin, getWidth() - shadowMargin, getHeight() - shadowMargin);
        cardPaint.setColor(cardColor);
        if (Color.alpha(shadowColor) > 0 && shadowRadius > 0f) {
            cardPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            cardPaint.clearShadowLayer();
        }
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, cardPaint);
        super.onDraw(canvas);
    }

    private int color(AttributeSet attrs, String name, int fallback) {
        int res = attrs.getAttributeResourceValue(RES_AUTO, name, 0);
        try {
            if (res != 0) {
                return getContext().getResources().getColor(res, getContext().getTheme());
            }
            String value = attrs.getAttributeValue(RES_AUTO, name);
            return value == null ? fallback : Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private float dimension(AttributeSet attrs, String name, float fallback) {
        int res = attrs.getAttributeResourceValue(RES_AUTO, name, 0);
        try {
            if (res != 0) {
                return getContext().getResources().getDimension(res);
            }
            String value = attrs.getAttributeValue(RES_AUTO, name);
            if (value == null) {
                return fallback;
            }
            int unit = TypedValue.COMPLEX_UNIT_PX;
            if (value.endsWith("dip")) {
                unit = TypedValue.COMPLEX_UNIT_DIP;
                value = value.substring(0, value.length() - 3);
            } else if (value.endsWith("dp")) {
                unit = TypedValue.COMPLEX_UNIT_DIP;
                value = value.substring(0, value.length() - 2);
            } else if (value.endsWith("px")) {
                value = value.substring(0, value.length() - 2);
            }
            return TypedValue.applyDimension(unit, Float.parseFloat(value),
                    getContext().getResources().getDisplayMetrics());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}

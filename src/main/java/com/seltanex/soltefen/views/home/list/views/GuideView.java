package com.seltanex.soltefen.views.home.list.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A one-time guide over the whole screen: the screen is dimmed except for a hole over the target
 * view, and a custom guide view (an explanation picture) is placed by its layout params. A tap on
 * the hole is reported as onClickedTargetView, a tap elsewhere as onClickedGuideView; with
 * "exit on click" the guide closes on either tap. Built with {@link Builder}.
 */
public class GuideView extends RelativeLayout {

    private static final String PREFS = "guide_view";

    public enum MyShape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedTargetView();

        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private RelativeLayout.LayoutParams customParams;
    private int bgColor = 0xCC000000;
    private MyShape shape = MyShape.CIRCULAR;
    private int radius;
    private boolean onclickExit;
    private OnClickCallback callback;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private final int[] location = new int[2];

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
    }

    /** Key under which showOnce remembers this guide: the target view's id. */
    private String onceKey() {
        return "shown_" + (targetView != null ? targetView.getId() : 0);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True once showOnce has been called for this target. */
    public boolean hasShown() {
        return prefs().getBoolean(onceKey(), false);
    }

    /** Puts the guide over the activity's window, unless it was already shown once or is showing. */
    public void show() {
        if (getParent() != null || hasShown())
            return;
        Activity activity = findActivity(getContext());
        if (activity == null)
            return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (customGuideView != null && customGuideView.getParent() == null)
            addView(customGuideView, customParams != null ? customParams
                    : new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Remembers that this guide was shown, so later show() calls do nothing. */
    public void showOnce() {
        prefs().edit().putBoolean(onceKey(), true).apply();
    }

    public void hide() {
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (!updateHole())
            return;
        switch (shape) {
            case RECTANGULAR:
                canvas.drawRoundRect(hole, radius, radius, clearPaint);
                break;
            case ELLIPSE:
                canvas.drawOval(hole, clearPaint);
                break;
            case CIRCULAR:
            default:
                float r = radius > 0 ? radius : Math.max(hole.width(), hole.height()) / 2f;
                canvas.drawCircle(hole.centerX(), hole.centerY(), r, clearPaint);
                break;
        }
    }

    /** The target's bounds in this view's coordinates; false without a laid-out target. */
    private boolean updateHole() {
        if (targetView == null || targetView.getWidth() == 0)
            return false;
        int[] own = new int[2];
        getLocationInWindow(own);
        targetView.getLocationInWindow(location);
        float left = location[0] - own[0];
        float top = location[1] - own[1];
        hole.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP)
            return true;
        boolean onTarget = updateHole() && hole.contains(event.getX(), event.getY());
        if (callback != null) {
            if (onTarget)
                callback.onClickedTargetView();
            else
                callback.onClickedGuideView();
        }
        if (onclickExit)
            hide();
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Builds a GuideView step by step. */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setCustomParams(RelativeLayout.LayoutParams params) {
            guideView.customParams = params;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color == 0 ? Color.TRANSPARENT : color;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setOnclickExit(boolean exit) {
            guideView.onclickExit = exit;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.callback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}

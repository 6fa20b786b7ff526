package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

import java.util.List;

/**
 * The labels of all tags of a {@link BigCircleTagGroupView} that point in one direction from the
 * group's anchor: one text per tag, stacked, aligned to the side the direction points to. Each text
 * carries its bean under R.id.imageTag, which the group reads when a label is tapped; the group
 * finds the tapped label through {@link #isInThisTagView}.
 */
public class BigCircleTagDirectionView extends LinearLayout {

    /** The direction (angle) these tags point in, as set by {@link #setDataToView}. */
    public int angle;
    /** The group's anchor, as fractions of the group's size. */
    public PointF anchor;
    public List<BigCircleTagInfoBean> tags;

    public BigCircleTagDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows one label per bean, in list order, aligned left (Gravity.LEFT) or right
     * (Gravity.RIGHT). Label views are reused; spare ones are removed.
     */
    public void setDataToView(List<BigCircleTagInfoBean> beans, PointF anchor, int angle, int gravity) {
        this.tags = beans;
        this.anchor = anchor;
        this.angle = angle;
        int horizontal = gravity == Gravity.RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        setGravity(horizontal);

        int count = beans != null ? beans.size() : 0;
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            TextView label;
            if (i < getChildCount()) {
                label = (TextView) getChildAt(i);
            } else {
                label = createLabel();
                addView(label);
            }
            BigCircleTagInfoBean bean = beans.get(i);
            label.setText(bean.getName());
            label.setGravity(horizontal | Gravity.CENTER_VERTICAL);
            label.setTag(R.id.imageTag, bean);
            LayoutParams params = (LayoutParams) label.getLayoutParams();
            params.gravity = horizontal;
            label.setLayoutParams(params);
        }
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setSingleLine(true);
        label.setShadowLayer(2, 0, 1, Global.getColor(R.color.black_50));
        int padding = Global.dpToPx(4);
        label.setPadding(padding, padding / 2, padding, padding / 2);
        label.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return label;
    }

    /**
     * The label under the event, which is in the parent group's coordinates, or null. Hidden
     * labels never match.
     */
    public View isInThisTagView(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect rect = new Rect(getLeft() + child.getLeft(), getTop() + child.getTop(),
                    getLeft() + child.getRight(), getTop() + child.getBottom());
            View hit = BigCircleTagGroupView.isInThisTagView(child, rect, x, y);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}

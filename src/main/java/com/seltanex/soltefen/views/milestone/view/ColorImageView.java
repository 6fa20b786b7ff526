/*
 * Shows a milestone type's icon, loaded from its url or a default drawable and tinted by an SRC_IN
 * color filter. setMilestoneTypeBean stores the bean and three flags, which later drive two
 * things: setSelected, which swaps the tint between the type color and #B5B5B6, and onDraw, which
 * paints an optional circle under the icon.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;

import skin.support.widget.SkinCompatImageView;

public class ColorImageView extends SkinCompatImageView {

    /**
     * Created in onDraw the first time a circle is needed, then reused for later frames.
     */
    Paint mPaint;
    private MilestoneTypeBean milestoneTypeBean;
    private boolean needSelected = false;
    private boolean needCircleBg = false;
    private boolean needInvert = false;

    public ColorImageView(Context context) {
        super(context);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing the height spec twice makes the width equal the height, so the circles in onDraw,
     * whose radius is half the height, fit inside the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure as a square based on the height spec
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

    public void setMilestoneTypeBean(MilestoneTypeBean mMilestoneTypeBean) {
        setMilestoneTypeBean(mMilestoneTypeBean, false);
    }

    public void setMilestoneTypeBean(MilestoneTypeBean milestoneTypeBean, boolean needSelected) {
        setMilestoneTypeBean(milestoneTypeBean, needSelected, false, false);
    }

    public void setMilestoneTypeBean(MilestoneTypeBean milestoneTypeBean, boolean needSelected, boolean needCircleBg, boolean needInvert) {
        this.milestoneTypeBean = milestoneTypeBean;
        this.needSelected = needSelected;
        this.needCircleBg = needCircleBg;
        this.needInvert = needInvert;

        setScaleType(ScaleType.CENTER_INSIDE);
        // A null or empty url falls back to the bundled default tag icon; the color filter below
        // is applied either way.
        if(!TextUtils.isEmpty(milestoneTypeBean.url)) {
            ImageLoaderHelper.getInstance().show(milestoneTypeBean.url, this);
        }
        else {
            setImageResource(R.drawable.icon_tag_default_yellow);
        }

        // With selection tinting on, the icon starts in the unselected tint until
        // setSelected(true) is called. The color string must be one Color.parseColor accepts, or
        // it throws IllegalArgumentException.
        if (!needSelected)
            setColorFilter(Color.parseColor(milestoneTypeBean.color), PorterDuff.Mode.SRC_IN);
        else
            setColorFilter(Color.parseColor("#B5B5B6"), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelected(boolean selected) {
        // Nothing is retinted before a bean is set or when selection tinting is off; super still
        // records the selected state.
        if (milestoneTypeBean != null && needSelected) {
            if (selected)
                setColorFilter(Color.parseColor(milestoneTypeBean.color), PorterDuff.Mode.SRC_IN);
            else
                setColorFilter(Color.parseColor("#B5B5B6"), PorterDuff.Mode.SRC_IN);
        }
        super.setSelected(selected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needCircleBg) {
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setDither(true);
                mPaint.setAntiAlias(true);
            }

            if (needInvert) {
                mPaint.setColor(Color.parseColor(milestoneTypeBean.color));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, mPaint);
                setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
            else {
                mPaint.setColor(ResourceUtils.getColorResource(R.color.black_10));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, mPaint);
                mPaint.setColor(ResourceUtils.getColorResource(R.color.white));
                // Same radius but centre one pixel up and left, so a thin crescent of the black_10
                // circle shows at the bottom and right; at 40 px high the centres are (20, 20) and
                // (19, 19), both radius 20.
                canvas.drawCircle(getWidth() / 2 - 1, getHeight() / 2 - 1, getHeight() / 2, mPaint);
            }
        }

        super.onDraw(canvas);
    }
}

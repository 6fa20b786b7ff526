/*
 * Base view for a tag placed in a RelativeLayout: setData stores a tag bean and shows its name,
 * getTagParams turns the bean's fractional position into pixel margins, and showAnim and hideAnim
 * fade and scale the view in or out. Clicks go to a single TagViewListener together with the bean.
 * When dragging is enabled, onTouch records the touch origin on down and consumes the up event if
 * the finger moved far enough, which stops the click. Subclasses must assign mainBGLL, textview
 * and typeIcon, since this class never inflates a layout.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.Constants;
import com.seltanex.soltefen.helper.DeviceUtils;

public class BigCircleTagView extends LinearLayout implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Duration in milliseconds of every alpha and scale step in both the show and hide animations.
     */
    private final static int    ANIM_TIME = 135;
    /**
     * Half the tag height, subtracted from the top margin so the tag's vertical middle lands on
     * the target point; integer division rounds down for odd heights.
     */
    private static final int    TAG_POINT_OFFSET  = Constants.BIGCIRCLE_TAG_HEIGHT/2;
    public  boolean             isShow = false;
    private TagViewListener     listener;
    public  BigCircleTagInfoBean   taginfo;
    private boolean             isDragable = false;
    protected boolean           isRightTagView = false;
    protected LinearLayout mainBGLL;
    protected TextView textview;
    protected ImageView typeIcon;
    private AnimationSet showAnimSet, hideAnimSet;


    public BigCircleTagView(Context context, AttributeSet attrs, boolean isRightTagView)
    {
        super(context, attrs);

        setOnClickListener(this);
        setOnTouchListener(this);

        // Must be assigned before the animations are built below, since both read it to pick the
        // horizontal scale pivot.
        this.isRightTagView = isRightTagView;
        showAnimSet = createShowAnim();
        hideAnimSet = createHideAnim();
    }

    public BigCircleTagView(Context context)
    {
        this(context, null);
    }

    public BigCircleTagView(Context context, AttributeSet attrs)
    {
        // The plain constructors default to a left tag, which scales from near its left edge.
        this(context, attrs, false);
    }

    /**
     * Replaces the bean and refreshes the name; a null bean leaves whatever text was shown before.
     */
    public void setData(BigCircleTagInfoBean mTagInfo)
    {
        taginfo = mTagInfo;
        show();
    }

    public BigCircleTagInfoBean getData() { return taginfo; }

    public String getTagId()
    {
        return null;
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used on ACTION_UP to measure how far the
     * finger travelled.
     */
    private float touchX1, touchY1;
    /**
     * Offsets from the touch point to the left, right and top margins, captured on ACTION_DOWN.
     */
    private float _xlDelta;
    private float _xRDelta;
    private float _yDelta;
    private RelativeLayout.LayoutParams lParams;//所有的view ，都在relativelayout里面。

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // With dragging off, returning false lets the touch fall through to the normal click
        // handling.
        if(!isDragable)
            return false;

        boolean isValValidTouch = false;

        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                touchX1 = event.getRawX();
                touchY1 = event.getRawY();

                // The cast assumes the parent is a RelativeLayout; any other parent type throws
                // ClassCastException here.
                lParams = (RelativeLayout.LayoutParams) getLayoutParams();
                _xlDelta = touchX1 - lParams.leftMargin;
                _xRDelta = DeviceUtils.screenWPixels - touchX1 - lParams.rightMargin;
                _yDelta = touchY1 - lParams.topMargin;
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                float x2 = event.getRawX();
                float y2 = event.getRawY();
                // Euclidean distance between the down and up points; a move of 3px across and 4px
                // down gives 5 and is treated as a drag.
                double distance = Math.sqrt(Math.abs(touchX1 - x2)
                        * Math.abs(touchX1 - x2) + Math.abs(touchY1 - y2)
                        * Math.abs(touchY1 - y2));

                // a move of 5px or more counts as a drag, so the click is swallowed
                if (distance >= 5) {
                    isValValidTouch = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                moveTag(event.getRawX(), event.getRawY());

                break;
            }
        }

        // Down and move return false so the view's own touch handling still tracks the press;
        // returning true on a drag's up event withholds it, so no click fires.
        return isValValidTouch;
    }

    private void moveTag(float x, float y)
    {
    }

    /**
     * Returns left, top, right and bottom margins; right and bottom stay 0, and a null bean yields
     * all zeros, placing the tag at the parent's top-left corner.
     */
    private int[] getTagMarginPosition()
    {
        int[] params = { 0, 0, 0, 0 };

        if(taginfo != null)
        {
            // Positions are fractions scaled by the screen width in pixels; for example pos_x 0.25
            // on a 1080px-wide screen gives a left margin of 270.
            int pos_x = (int)(taginfo.pos_x * DeviceUtils.screenWPixels);
            params[0] = pos_x;
            params[1] = (int)(taginfo.pos_y * DeviceUtils.screenWPixels) - TAG_POINT_OFFSET;
        }

        return params;
    }

    /**
     * Wrap-content params that place this tag in a RelativeLayout at the bean's position; call
     * after setData, because the margins are read from taginfo at call time.
     */
    public RelativeLayout.LayoutParams getTagParams()
    {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int[] paramsMargin = getTagMarginPosition();
        layoutParams.setMargins(paramsMargin[0], paramsMargin[1], paramsMargin[2], paramsMargin[3]);
        return layoutParams;
    }

    /**
     * Marks the tag shown and copies the bean's name into the text view only when both the view
     * and the bean exist.
     */
    protected final void show()
    {
        isShow = true;
        if(textview != null && taginfo != null)
            textview.setText(taginfo.getName());

    }

    public void setTagViewListener(TagViewListener mListener)
    {
        listener = mListener;
    }

    @Override
    public void onClick(View v)
    {
        if(listener != null)
            listener.onTagViewClicked(v, taginfo);
    }

    /**
     * Makes the view visible before animating so the fade-in is drawn; the show listener sets
     * VISIBLE again and clears the animation when it ends.
     */
    public void showAnim()
    {
        this.setVisibility(View.VISIBLE);
        this.startAnimation(showAnimSet);
    }

    /**
     * The view stays visible while it fades; the hide listener sets it GONE once the animation
     * ends.
     */
    public void hideAnim()
    {
        this.startAnimation(hideAnimSet);
    }

    private AnimationSet createShowAnim()
    {
        final AnimationSet animSet = new AnimationSet(true);

        AlphaAnimation showTagAnim = new AlphaAnimation(0.0f, 1.0f);
        showTagAnim.setDuration(ANIM_TIME);
        // Horizontal pivot as a fraction of the view's own width: the right edge for right tags,
        // 10% in from the left otherwise; the vertical pivot is the middle.
        final float pivotXType = isRightTagView ? 1f : 0.1f;

        // Grows from half size to full while alpha goes from 0 to 1; AnimationSet(true) shares one
        // interpolator across both.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, pivotXType, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(ANIM_TIME);
        animSet.addAnimation(showTagAnim);
        animSet.addAnimation(scaleAnim);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                BigCircleTagView.this.setVisibility(View.VISIBLE);
                BigCircleTagView.this.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        return animSet;
    }

    private AnimationSet createHideAnim()
    {
        final AnimationSet animSet = new AnimationSet(true);

        AlphaAnimation hideTagAnim = new AlphaAnimation(1.0f, 0.0f);
        hideTagAnim.setDuration(ANIM_TIME);
        final float pivotXType = isRightTagView ? 1f : 0.1f;

        ScaleAnimation hideScaleAnim = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, pivotXType, Animation.RELATIVE_TO_SELF, 0.5f);
        hideScaleAnim.setDuration(ANIM_TIME);
        animSet.addAnimation(hideTagAnim);
        animSet.addAnimation(hideScaleAnim);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // GONE removes the tag from layout as well as from sight, so a later showAnim has
                // to make it visible again, which it does.
                BigCircleTagView.this.setVisibility(View.GONE);
                BigCircleTagView.this.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        return animSet;
    }

    public void setCanDragable(boolean flag)
    {
        isDragable = flag;
    }

    public static interface TagViewListener
    {
        public void onTagViewClicked(View aView, BigCircleTagInfoBean mTagInfo);
    }
}

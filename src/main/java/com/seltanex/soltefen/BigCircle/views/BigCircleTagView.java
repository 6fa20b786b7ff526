/*
 * Shows one tag label over a square area whose side is Global.widthPixels, keeping the tag's
 * position in taginfo as fractions of that width. getTagParams turns pos_x and pos_y into
 * RelativeLayout margins, anchored on the left or, for tags that are not left-directed, on the
 * parent's right edge. While dragging, moveTag does the inverse and writes the clamped position
 * back into taginfo. show() fills the text and type icon, which needs a subclass to have set
 * textview and typeIcon. Touches are read only when dragging is enabled, and a press moving under
 * 5 px still reaches onClick.
 */
package com.seltanex.soltefen.BigCircle.views;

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
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class BigCircleTagView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    protected LinearLayout mainBGLL;
    protected TextView textview;
    protected ImageView typeIcon;
    public boolean isShow = false;
    public BigCircleTagInfoBean taginfo;
    private TagViewListener listener;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used by ACTION_UP to measure how far the
     * finger travelled.
     */
    private float touchX1, touchY1;
    /**
     * Finger-to-edge distances taken on ACTION_DOWN; keeping them fixed makes the tag move with
     * the finger instead of jumping its corner under it.
     */
    private float _xlDelta, _xRDelta, _yDelta;
    /**
     * The layout params read on ACTION_DOWN; moveTag edits and reapplies this same object, so a
     * move needs a prior down.
     */
    private RelativeLayout.LayoutParams lParams;
    private boolean isDragable = false;
    protected boolean isRightTagView = false;

    /**
     * Distance from the tag's edge to its point: subtracted when a point position becomes a margin
     * and added back when a margin becomes a point position.
     */
    private static final int TAG_POINT_OFFSET = Constants.BIGCIRCLE_TAG_HEIGHT / 2;
    private static final int ANIM_TIME = 135;

    private int topOffset;

    private AnimationSet showAnimSet;
    private AnimationSet hideAnimSet;

    public interface TagViewListener {
        void onTagViewClicked(View view, BigCircleTagInfoBean taginfo);
    }

    public BigCircleTagView(Context context) {
        this(context, null);
    }

    public BigCircleTagView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public BigCircleTagView(Context context, AttributeSet attrs, boolean isRightTagView) {
        super(context, attrs);
        setOnClickListener(this);
        setOnTouchListener(this);
        // Set before the animation sets are built, because both read isRightTagView to choose
        // their pivot.
        this.isRightTagView = isRightTagView;

        showAnimSet = createShowAnim();
        hideAnimSet = createHideAnim();
    }

    public void setData(BigCircleTagInfoBean mTagInfo) {
        taginfo = mTagInfo;
        show();
    }

    public BigCircleTagInfoBean getData() {
        return taginfo;
    }

    private int[] getTagMarginPosition() {
        int marginLeft = 0;
        int marginRight = 0;
        int marginTop = 0;
        int marginBottom = 0;

        if (taginfo != null) {
            // Example with widthPixels 1080, pos_x 0.5 and an offset of 30: _mLeft is 540, a
            // left-directed tag gets marginLeft 510, and any other gets marginRight 1080 - 540 -
            // 30 = 510 from the right edge; with no taginfo all margins stay zero.
            int _mLeft = (int) (taginfo.pos_x * Global.widthPixels);
            if (taginfo.isLeftDirection()) {
                marginLeft = _mLeft - TAG_POINT_OFFSET;
                marginRight = 0;
            } else {
                marginLeft = 0;
                marginRight = Global.widthPixels - _mLeft - TAG_POINT_OFFSET;
            }

            // pos_y is scaled by the width, not a height; pos_y 0.25 with the same numbers gives
            // 270 - 30 = 240.
            marginTop = (int) (taginfo.pos_y * Global.widthPixels) - TAG_POINT_OFFSET;
        }

        int position[] = {marginLeft, marginTop, marginRight, marginBottom};
        return position;
    }

    public RelativeLayout.LayoutParams getTagParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int[] paramsMargin = getTagMarginPosition();
        params.setMargins(paramsMargin[0], paramsMargin[1], paramsMargin[2], paramsMargin[3]);
        // Needs taginfo to be set. Non-left tags align to the parent's right edge, which is what
        // makes the right margin take effect.
        if (!taginfo.isLeftDirection())
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        return params;
    }

    protected final void show() {
        isShow = true;

        // textview is assigned only by a subclass; until then, or until data arrives, this only
        // marks isShow, and setData calls it again.
        if (textview == null || taginfo == null) {
            return;
        }

        BigCircleTagInfoBean.Type tagType = taginfo.getBigCircleTagType();
        // Hidden first so a null type, or one without a case here, leaves no icon from earlier
        // data.
        typeIcon.setVisibility(View.GONE);
        if (tagType != null) {
            switch (tagType) {
                case location:
                    typeIcon.setImageResource(R.drawable.image_tag_address);
                    typeIcon.setVisibility(View.VISIBLE);
                    break;
                case people:
                    typeIcon.setImageResource(R.drawable.image_tag_person);
                    typeIcon.setVisibility(View.VISIBLE);
                    break;
                case activity:
                    typeIcon.setImageResource(R.drawable.image_tag_cup);
                    typeIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }


        }

        textview.setText(taginfo.name);
    }

    public void setTagViewListener(TagViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onTagViewClicked(v, taginfo);
        }
    }

    public void showAnim() {
        // Made visible before starting, since hideAnim leaves the view GONE and a gone view is not
        // drawn.
        setVisibility(View.VISIBLE);
        startAnimation(showAnimSet);
    }

    public void hideAnim() {
        startAnimation(hideAnimSet);
    }

    private AnimationSet createShowAnim() {
        // Alpha and scale share the set's interpolator and run together for ANIM_TIME, 135 ms.
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation showTagAnim = new AlphaAnimation(0.0f, 1.0f);
        showTagAnim.setDuration(ANIM_TIME);

        // The x pivot sits at 10% of the width for left tags and at the right edge for right tags,
        // so the tag grows from the side holding its point; y pivots at the middle.
        float pivotXType = 0.1f;
        if (isRightTagView)
            pivotXType = 1.0f;
        else
            pivotXType = 0.1f;

        ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, pivotXType, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(ANIM_TIME);

        animSet.addAnimation(showTagAnim);
        animSet.addAnimation(scaleAnim);

        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.VISIBLE);
                clearAnimation();
            }
        });
        return animSet;
    }

    private AnimationSet createHideAnim() {
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation hideTagAnim = new AlphaAnimation(1.0f, 0.0f);
        hideTagAnim.setDuration(ANIM_TIME);
        float pivotXType = 0.1f;
        if (isRightTagView)
            pivotXType = 1.0f;
        else
            pivotXType = 0.1f;

        ScaleAnimation scaleAnim2 = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, pivotXType, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim2.setDuration(ANIM_TIME);

        animSet.addAnimation(hideTagAnim);
        animSet.addAnimation(scaleAnim2);

        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE at the end keeps the view from snapping back to full opacity and
                // size once the set, which does not fill after, finishes.
                setVisibility(View.GONE);
                clearAnimation();
            }
        });
        return animSet;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets normal click handling run when dragging is off.
        if (!isDragable)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX1 = event.getRawX();
                touchY1 = event.getRawY();
                lParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
                _xlDelta = touchX1 - lParams.leftMargin;
                _xRDelta = Global.widthPixels - touchX1 - lParams.rightMargin;
                _yDelta = touchY1 - lParams.topMargin;

                break;

            case MotionEvent.ACTION_UP:
                float touchX2 = event.getRawX();
                float touchY2 = event.getRawY();

                // a movement shorter than 5px counts as a click
                double result = Math.sqrt(Math.abs(touchX1 - touchX2) * Math.abs(touchX1 - touchX2) + Math.abs(touchY1 - touchY2) * Math.abs(touchY1 - touchY2));
                // Returning true consumes the up event so a drag does not also fire onClick; under
                // 5 px it passes on. Example: 3 px right and 4 px down gives exactly 5, which
                // counts as a drag.
                return !(result < 5);
            case MotionEvent.ACTION_MOVE:
                moveTag(event.getRawX(), event.getRawY());
                break;
            default:
                break;
        }

        return false;
    }

    public void setCanDragable(boolean isDragable) {
        this.isDragable = isDragable;
    }

    public void setPositionOffset(int offset) {
        topOffset = offset;
    }

    private void moveTag(float x, float y) {
        if (taginfo != null) {
            if (taginfo.isLeftDirection()) {
                // Example: down at x 300 with leftMargin 250 gives _xlDelta 50, so a move to x 400
                // sets leftMargin 350.
                float theLeftMargin = x - _xlDelta;
                float theTopMargin = y - _yDelta;

                float offset_x = theLeftMargin + TAG_POINT_OFFSET;
                float offset_y = theTopMargin + TAG_POINT_OFFSET;

                // Bounds keep the whole tag inside the widthPixels square: left margin from 0 to
                // width minus tag width, top from 0 to width minus tag height.
                int MAX_X = Global.widthPixels - getWidth();
                int MAX_Y = Global.widthPixels - Constants.BIGCIRCLE_TAG_HEIGHT;
                int MIN_X = 0;
                int MIN_Y = 0;

                if (theLeftMargin < MIN_X) {
                    offset_x = TAG_POINT_OFFSET;
                    theLeftMargin = MIN_X;
                }

                if (theTopMargin < MIN_Y) {
                    offset_y = TAG_POINT_OFFSET;
                    theTopMargin = MIN_Y;
                }

                if (theLeftMargin > MAX_X) {
                    offset_x = MAX_X + TAG_POINT_OFFSET;
                    theLeftMargin = MAX_X;
                }

                if (theTopMargin > MAX_Y) {
                    offset_y = MAX_Y + TAG_POINT_OFFSET;
                    theTopMargin = MAX_Y;
                }

                // Stored as fractions of widthPixels, the inverse of getTagMarginPosition, so
                // getTagParams rebuilds these same margins from taginfo.
                taginfo.pos_x = offset_x / Global.widthPixels;
                taginfo.pos_y = offset_y / Global.widthPixels;

                lParams.leftMargin = (int) (theLeftMargin);
                lParams.topMargin = (int) (theTopMargin);
                this.setLayoutParams(lParams);
            } else {
                // Mirror of the left branch: this is the right margin, the finger's distance to
                // the right edge minus _xRDelta.
                float offset_x = Global.widthPixels - x - _xRDelta;
                float offset_y = y - _yDelta;

                // 默认值是右边有偏移，此处的theRightMargin：距离右边的偏移量
                float theRightMargin = offset_x;
                float theTopMargin = offset_y;

                // The point's x is measured from the left again: screen width minus right margin
                // minus the offset.
                offset_x = Global.widthPixels - theRightMargin - TAG_POINT_OFFSET;
                offset_y = theTopMargin + TAG_POINT_OFFSET;

                // 此处是偏移量的最小和最大值
                int MIN_X = 0;
                int MIN_Y = 0;

                int MAX_X = Global.widthPixels - getWidth();
                int MAX_Y = Global.widthPixels - Constants.BIGCIRCLE_TAG_HEIGHT;


                if (theRightMargin < MIN_X) {
                    offset_x = Global.widthPixels - TAG_POINT_OFFSET;
                    theRightMargin = MIN_X;
                }

                if (theTopMargin < MIN_Y) {
                    offset_y = TAG_POINT_OFFSET;
                    theTopMargin = MIN_Y;
                }

                if (theRightMargin > MAX_X) {
                    theRightMargin = MAX_X;
                    offset_x = Global.widthPixels - theRightMargin - TAG_POINT_OFFSET;
                }

                if (theTopMargin > MAX_Y) {
                    offset_y = Global.widthPixels - TAG_POINT_OFFSET;
                    theTopMargin = MAX_Y;
                }

                taginfo.pos_x = offset_x / Global.widthPixels;
                taginfo.pos_y = offset_y / Global.widthPixels;


                lParams.rightMargin = (int) (theRightMargin);
                lParams.topMargin = (int) (theTopMargin);
                this.setLayoutParams(lParams);
            }

            this.invalidate();
        }
    }

    public String getTagId() {
        return taginfo.id;
    }
}

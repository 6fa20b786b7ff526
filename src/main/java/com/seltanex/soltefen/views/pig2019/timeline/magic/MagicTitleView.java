/*
 * A FrameLayout pager title for the magicindicator navigator: a single-line, end-ellipsized
 * TextView with an optional "+N" badge TextView. onSelected and onDeselected swap the title's
 * color and pixel text size, which come from setSelectedColor, setNormalColor and
 * setTitleTextSize. The getContent methods report text bounds centered on the title's padded
 * content area. While the badge is visible, onMeasure widens the view by the badge width minus the
 * title's right padding. onLayout then centers title and badge as one group, with the badge over
 * that padding, and gives the badge paint a gradient shader.
 */
package com.seltanex.soltefen.views.pig2019.timeline.magic;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltanex.soltefen.R;

import display.PixelUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 带有徽章的标题
 */
public class MagicTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    public TextView titleView;
    public TextView badgeView;

    /**
     * 0 until their setters run; set them before the navigator first selects or deselects this
     * title.
     */
    public int selectedColor, normalColor;
    public float selectedTextSize, normalTextSize;

    public MagicTitleView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        // Lets children draw outside their own bounds.
        setClipChildren(false);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // When the badge is visible, onMeasure limits the title with an AT_MOST width, so long
        // text ends in an ellipsis instead of wrapping.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = PixelUtils.dpToPx(context, 10);
        titleView.setPadding(padding, 0, padding, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        badgeView = new TextView(context);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setIncludeFontPadding(false);
        Typeface typeface = null;
        // Typeface.create with a numeric weight exists only from API 28; older devices use the
        // sans-serif-medium family.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            typeface = Typeface.create(Typeface.DEFAULT, 600, false);
        } else {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        badgeView.setTypeface(typeface);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        badgeView.setTextColor(ContextCompat.getColor(context, R.color.white));
        badgeView.setBackgroundResource(R.drawable.icon_badge_cover_pink_purple_022);
        badgeView.setPadding(PixelUtils.dpToPx(context, 5), 0, PixelUtils.dpToPx(context, 5), 0);
        // Hidden until setBadgeCount gets a positive count; while hidden, the measure and layout
        // overrides return after the default pass.
        badgeView.setVisibility(GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, PixelUtils.dpToPx(context, 15)));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Unlike a selected-state toggle, only color and size change here.
        titleView.setTextColor(selectedColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setTextColor(normalColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
    }

    /**
     * For multi-line text the longest line by character count stands for the width. The text's
     * bounds are then centered on getTitleCenterX.
     */
    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String text = "";
        if (titleView.getText().toString().contains("\n")) {
            for (String t : titleView.getText().toString().split("\\n")) {
                if (t.length() > text.length()) {
                    text = t;
                }
            }
        } else {
            text = titleView.getText().toString();
        }
        titleView.getPaint().getTextBounds(text, 0, text.length(), bound);
        int width = bound.width();
        return getLeft() + getTitleCenterX() - width / 2;
    }

    /**
     * Center of the area inside the padding: left 30, padding 10 on each side and width 120 give
     * 30+10+50 = 90. With unequal padding this differs from the plain middle of the view.
     */
    private int getTitleCenterX() {
        return titleView.getLeft() + titleView.getPaddingLeft() + (titleView.getWidth() - titleView.getPaddingLeft() - titleView.getPaddingRight()) / 2;
    }

    /**
     * Centered on this view's height using one line of font-metric height, and measured from this
     * view's own top edge.
     */
    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        if (titleView.getText().toString().contains("\n")) {
            String text = "";
            for (String t : titleView.getText().toString().split("\\n")) {
                if (t.length() > text.length()) {
                    text = t;
                }
            }
            titleView.getPaint().getTextBounds(text, 0, text.length(), bound);
        } else {
            titleView.getPaint().getTextBounds(titleView.getText().toString(), 0, titleView.getText().toString().length(), bound);
        }
        int width = bound.width();
        return getLeft() + getTitleCenterX() + width / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int color) {
        normalColor = color;
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleTextSize(float normal, float selected) {
        normalTextSize = normal;
        selectedTextSize = selected;
    }

    public void setTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    /**
     * super first centers the title by gravity. With a badge, view width 200, title 120 with 10 px
     * right padding and badge 30 give x 30, title 30..150 and badge 140..170.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView.getVisibility() == View.GONE) return;
        int size = titleView.getMeasuredWidth() + badgeView.getMeasuredWidth() - titleView.getPaddingRight();
        // 居中
        int x = Math.max(0, (getWidth() - size) / 2);
        titleView.layout(x, 0, x + titleView.getMeasuredWidth(), getHeight());
        x = titleView.getRight() - titleView.getPaddingRight();
        int y = Math.max(0, titleView.getTop() + (titleView.getHeight() - titleView.getLineHeight()) / 2 - badgeView.getMeasuredHeight() / 2);
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
        // Empty badge text measures 0, so no shader is set; otherwise the gradient runs across the
        // text width.
        float textWidth = badgeView.getPaint().measureText(badgeView.getText().toString());
        if (textWidth > 0) {
            badgeView.getPaint().setShader(new LinearGradient(0, 0, textWidth, 0,
                    ContextCompat.getColor(getContext(), R.color.white),
                    ContextCompat.getColor(getContext(), R.color.vitality_tab_zi),
                    Shader.TileMode.CLAMP));
            badgeView.invalidate();
        }
    }

    /**
     * A badge 30 wide with right padding 10 adds 20 to the title's width, within the parent's
     * limit. The title is then measured again at most the remaining width at the exact height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (badgeView.getVisibility() == View.GONE) return;
        // 徽章区域需要扣除一个titleView右边的Padding，否则实际文字右值有一个Padding的空白空间，导致看起来文字偏左.
        int badgeWidthTmp = Math.max(0, badgeView.getMeasuredWidth() - titleView.getPaddingRight());
        int width = resolveSize(titleView.getMeasuredWidth() + badgeWidthTmp, widthMeasureSpec);
        titleView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - badgeWidthTmp), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, getMeasuredHeight());
    }

    /**
     * The text is set for any count, but the badge shows only for count > 0. requestLayout makes
     * the width change take effect.
     */
    public void setBadgeCount(int count) {
        badgeView.setText("+" + count);
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        requestLayout();
    }

}

/*
 * Builds a row of optional icon, HTML title and plain detail text from XML attributes, inflating
 * one of two layouts into itself. The constructor parses the attributes, inflates and finds the
 * child views, then applies the values; the public setters change them later and hide any part
 * left empty. Each setter relies on init() having found the views.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class LayoutWithTextAndIcon extends LinearLayout {
    /**
     * layout_type above zero selects the guide-feature layout; the padding and minimum height hold
     * pixel values.
     */
    private int layout_type, head_icon_padding, min_content_height;
    private Drawable head_icon;
    private String title_first_text, detail_second_text;
    private ImageView imgIcon;
    private TextView tvTitle, tvDetail;

    public LayoutWithTextAndIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position in the styleable array: 0 icon, 1 title, 2 detail, 3
        // icon padding, 4 minimum height, 5 layout type.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.layout_with_text_and_icon_attrs);
        head_icon = a.getDrawable(0);
        title_first_text = a.getString(1);
        detail_second_text = a.getString(2);
        layout_type = a.getInteger(5, 0);
        // Dimensions come back as float pixels and are truncated to int; absent values default to
        // 10 dp padding and 52 dp minimum height.
        head_icon_padding = (int) a.getDimension(3, Global.dpToPx(10));
        min_content_height = (int) a.getDimension(4, Global.dpToPx(52));

        // Recycled once all values are read; the TypedArray must not be used after this.
        a.recycle();

        //Need to init before setInfo
        init(context, layout_type);//must first

        setLayoutInfo(title_first_text, detail_second_text, head_icon, head_icon_padding, min_content_height);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout,
     * then caches the three child views; both layouts must contain imgIcon, tvTitle, tvDetail and
     * LayoutWithTextAndIconContent.
     */
    private void init(Context context, int layout_type) {
        if (layout_type > 0) {
            LayoutInflater.from(context).inflate(R.layout.layout_with_text_and_icon_guide_feature, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_with_text_and_icon, this, true);
        }
        this.setGravity(Gravity.CENTER_VERTICAL);

        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
    }

    /**
     * Applies all values at once; the same padding goes on all four sides of the icon, and the
     * minimum height is set on the inner content view, not on this layout.
     */
    public void setLayoutInfo(String title, String content, Drawable resIdIcon, int head_icon_padding, int min_content_height) {
        setLayoutTitleInfo(title);
        setLayoutDetailInfo(content);
        setLayoutIconInfo(resIdIcon);
        imgIcon.setPadding(head_icon_padding, head_icon_padding, head_icon_padding, head_icon_padding);
        findViewById(R.id.LayoutWithTextAndIconContent).setMinimumHeight(min_content_height);
    }

    public void setLayoutMinHeight(int height) {
        findViewById(R.id.LayoutWithTextAndIconContent).setMinimumHeight(height);
    }

    public void setLayoutTitleInfo(String title) {
        // Null or empty text hides the view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            // The title is parsed as HTML, so markup such as bold tags renders; the detail below
            // is set as plain text.
            tvTitle.setText(Html.fromHtml(title));
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
        }
    }

    public void setLayoutDetailInfo(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvDetail.setText(content);
            tvDetail.setVisibility(VISIBLE);
        } else {
            tvDetail.setVisibility(GONE);
        }
    }

    public void setLayoutIconInfo(Drawable resIdIcon) {
        if (resIdIcon != null) {
            imgIcon.setImageDrawable(resIdIcon);
            imgIcon.setVisibility(VISIBLE);
        } else {
            imgIcon.setVisibility(GONE);
        }
    }

    /**
     * Resource-id variant: 0 hides the icon, any other id is loaded into it.
     */
    public void setLayoutIconInfo(int resIdIcon) {
        if (resIdIcon != 0) {
            imgIcon.setImageResource(resIdIcon);
            imgIcon.setVisibility(VISIBLE);
        } else {
            imgIcon.setVisibility(GONE);
        }
    }
}

/*
 * A horizontal bar with a back icon and a title, built either in code or from XML. Every
 * constructor ends in init, which inflates the layout, finds both child views, applies the stored
 * title and attaches one shared click handler to both views. That handler calls backClickListener
 * when one is set and otherwise the activity's onBackPressed. Most setters return this so calls
 * can be chained.
 */
package com.seltanex.soltefen.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.raldevio.shop.R;

/**
 * 带有标题和返回键
 */
public class ActionBarTitleView extends LinearLayout {

    public static enum ACTION_BAR_TITLE_STYLE {
        NORMAL_STYLE,
        BLACK_STYLE,
        WHITE_STYLE;
    }

    public Activity activity;
    public TextView titleView;
    public ImageView backImage;

    public String titleString;
    public int actionBackVisibility;//返回键是否显示
    public int titleVisibility;//标题是否显示
    public final ACTION_BAR_TITLE_STYLE style;
    public OnClickListener backClickListener;//返回键自定义事件

    public ActionBarTitleView(Activity activity, String title) {
        this(activity, title, ACTION_BAR_TITLE_STYLE.NORMAL_STYLE);
    }

    /**
     * Casts the context to Activity, so inflating this view with any other kind of Context throws
     * ClassCastException.
     */
    public ActionBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.style = ACTION_BAR_TITLE_STYLE.NORMAL_STYLE;
        // titleString is still null at this point, so init hides the title until setTitleString is
        // called.
        init((Activity) context);
    }

    public ActionBarTitleView(Activity activity, String title, ACTION_BAR_TITLE_STYLE style) {
        super(activity, null);
        // Must be set before init, because init applies titleString to the title view.
        this.titleString = title;
        this.style = style;
        init(activity);
    }

    private void init(Activity activity) {
        // Inflating with attach set to true adds the children to this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(activity).inflate(2131558445, this, true);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        setBackgroundResource(R.color.transparent);
        setOrientation(HORIZONTAL);

        this.activity = activity;
        titleView = findViewById(R.id.actionbarTextView);
        backImage = findViewById(R.id.actionbarImageView);

        // A null or empty title sets the title view to GONE instead of showing blank text.
        setTitleString(titleString);

        // Because both views share this handler, tapping the title also goes back unless
        // setTitleOnClickListener replaces its listener.
        backImage.setOnClickListener(defaultClickListener);
        titleView.setOnClickListener(defaultClickListener);
    }

    private void refreshActionBack(int visibility) {
        backImage.setVisibility(visibility);
        if(visibility == View.VISIBLE)
            titleView.setPadding(0, 0, DensityUtils.dpToPx(10), 0);
        else
            titleView.setPadding(0,0,DensityUtils.dpToPx(10),0);
    }

    private void refreshTitle(int titleVisibility) {
        titleView.setVisibility(titleVisibility);
    }

    public ActionBarTitleView setTitleColor(int colorRes) {
        titleView.setTextColor(ResourceUtils.getColor(colorRes));
        return this;
    }

    /**
     * The value is read as sp, so it follows the user's font-size setting.
     */
    public ActionBarTitleView setTitleSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
        if (TextUtils.isEmpty(titleString)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleString);
        }
    }

    public ActionBarTitleView setTitle(String title) {
        setTitleString(title);

        return this;
    }

    public ActionBarTitleView setTitleEnabled(boolean isEnable) {
        titleView.setEnabled(isEnable);
        return this;
    }

    public ActionBarTitleView setTitleBackground(int backgroundRes) {
        titleView.setBackgroundDrawable(ResourceUtils.getTintedDrawable(backgroundRes, 2131099741));
        return this;
    }

    public ActionBarTitleView setTitleOnClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
        return this;
    }

    /**
     * Takes a View visibility constant; a later setTitleString call overrides it with VISIBLE or
     * GONE based on the text.
     */
    public ActionBarTitleView setTitleVisible(int visible) {
        titleVisibility = visible;
        refreshTitle(visible);
        return this;
    }

    public ActionBarTitleView setUpDrawable(int upResId) {
        backImage.setImageResource(upResId);
        return this;
    }

    public ActionBarTitleView setActionBackVisible(int visible) {
        actionBackVisibility = visible;
        refreshActionBack(visible);
        return this;
    }

    public ActionBarTitleView setTitleTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
        return this;
    }

    /**
     * 返回点击监听
     */
    public void setBackOnClickListener(OnClickListener listener) {
        // Read only at click time, so it can be set at any point after construction; passing null
        // restores the default back behavior.
        backClickListener = listener;
    }

    /**
     * Field initializers run after super() returns but before the constructor body, so this
     * listener already exists when init attaches it.
     */
    public final OnClickListener defaultClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (backClickListener != null) {
                backClickListener.onClick(v);
            } else {
                // activity is the one passed to init, which for the XML constructor is the
                // inflating context.
                activity.onBackPressed();
            }
        }
    };
}

/*
 * Custom title bar made of a back image and a title text, inflated from a layout into this
 * horizontal LinearLayout. Clicks on either child go to one shared listener. That listener calls
 * the listener set through setBackOnClickListener when there is one, and otherwise calls the
 * activity's onBackPressed. Most setters return this, so calls can be chained. Every constructor
 * needs an Activity context.
 */
package com.seltanex.soltefen.controls;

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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class ActionBarTitleView extends LinearLayout{

    Activity context;
    private TextView actionTitle;
    private ImageView actionBackImg;
    private int showActionBack;
    private int showTitle;
    private String title;
    private ACTION_BAR_TITLE_STYLE state = ACTION_BAR_TITLE_STYLE.NORMAL_STYLE;
    public OnClickListener mOnClickListener;
    /**
     * The listener field is read at click time, so setBackOnClickListener still takes effect after
     * init has attached this listener.
     */
    private OnClickListener mOnBackClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mOnClickListener==null){
                context.onBackPressed();
            }else{
                mOnClickListener.onClick(v);
            }
        }
    };

    public void setBackOnClickListener(OnClickListener mOnClickListener){
        this.mOnClickListener = mOnClickListener;
    }

    public enum ACTION_BAR_TITLE_STYLE {NORMAL_STYLE, BLACK_STYLE, WHITE_STYLE};

    public ActionBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructor casts the inflating context to Activity, which throws
        // ClassCastException for any other kind of Context. Here title is still null, so init
        // hides the title text.
        init((Activity)context);
    }

    public ActionBarTitleView(Activity context, String title) {
        this(context, title, ACTION_BAR_TITLE_STYLE.NORMAL_STYLE);
    }

    public ActionBarTitleView(Activity context, String title, ACTION_BAR_TITLE_STYLE state) {
        // title and state are assigned before init because init passes title to setTitleString.
        super(context, null);
        this.title = title;
        this.state = state;
        init(context);
    }

    /**
     * Takes a View visibility constant. A later setTitleString call overrides it: a non-empty
     * title makes the text VISIBLE again.
     */
    public ActionBarTitleView setTitleVisible(int visible) {
        showTitle = visible;
        refreshTitle(showTitle);

        return this;
    }

    public ActionBarTitleView setActionBackVisible(int visible) {
        showActionBack = visible;
        refreshActionBack(showActionBack);

        return this;
    }

    private void refreshTitle(int iv) {
        actionTitle.setVisibility(iv);
    }

    /**
     * Both branches set the same 10dp right padding, so the title padding does not depend on the
     * visibility value.
     */
    private void refreshActionBack(int iv) {
        actionBackImg.setVisibility(iv);
        if(iv == View.VISIBLE) {
            actionTitle.setPadding(0, 0, DeviceUtils.dpToPx(10), 0);
        } else {
            actionTitle.setPadding(0, 0, DeviceUtils.dpToPx(10), 0);
        }
    }

    private void init(Activity context) {
        // With attachToRoot set to true, the layout's children become children of this view, which
        // is why findViewById on this works below.
        LayoutInflater.from(context).inflate(R.layout.actionbar_title, this, true);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        this.setBackgroundResource(R.color.transparent);
        this.setOrientation(HORIZONTAL);
        this.context = context;

        actionTitle = (TextView) findViewById(R.id.actionTitle);
        actionBackImg = (ImageView)findViewById(R.id.actionBackImg);
        // A null or empty title hides the text view instead of showing blank text.
        setTitleString(title);

        actionBackImg.setOnClickListener(mOnBackClickListener);
        // The title also works as a back button until setTitleOnClickListener gives it a different
        // listener.
        actionTitle.setOnClickListener(mOnBackClickListener);
    }

    public ActionBarTitleView setTitle(String title) {
        setTitleString(title);
        return this;
    }

    public void setTitleString(String title) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            actionTitle.setVisibility(View.GONE);
        } else {
            actionTitle.setVisibility(View.VISIBLE);
            actionTitle.setText(title);
        }
    }

    public ActionBarTitleView setTitleColor(int resId) {
        actionTitle.setTextColor(ResourceUtils.getColorResource(resId));
        return this;
    }

    public ActionBarTitleView setUpDrawable(int resId) {
        actionBackImg.setImageResource(resId);
        return this;
    }

    public ActionBarTitleView setTitleSize(int size) {
        actionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ActionBarTitleView setTitleTypeface(Typeface face) {
        actionTitle.setTypeface(face);
        return this;
    }

    /**
     * Replaces only the title's listener; the back image keeps the back behaviour.
     */
    public ActionBarTitleView setTitleOnClickListener(OnClickListener onClickListener) {
        actionTitle.setOnClickListener(onClickListener);
        return this;
    }

    public ActionBarTitleView setTitleBackground(int resId) {
        // The drawable is built by ResourceUtils from resId together with colorPrimary.
        actionTitle.setBackgroundDrawable(ResourceUtils.getDrawableWithColorRes(resId,R.color.colorPrimary));
        return this;
    }

    public ActionBarTitleView setTitleEnabled(boolean state){
        actionTitle.setEnabled(state);
        return this;
    }
}

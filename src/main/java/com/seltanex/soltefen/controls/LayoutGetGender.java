/*
 * Three-way gender picker for boy, girl or unknown that highlights the chosen item and reports it
 * as a word. Taps on an item go through onClickListener to setChecked, which resets all three
 * items to the unselected look, highlights the chosen one and stores it in isSelected. getSelected
 * turns that stored value back into a word. The gender listener is told on every setChecked call,
 * and the external click listener is called after the selection has changed.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;

public class LayoutGetGender extends LinearLayout {

    /**
     * Type codes for getSelected: HUMAN yields male or female, and any other value yields boy or
     * girl.
     */
    public static final int GENDER_TYPE_CHILDREN = 0;
    public static final int GENDER_TYPE_HUMAN = 1;
    /**
     * Selection values. They equal the lengths of the words boy, girl and unknown, which
     * setChecked(String) relies on.
     */
    public static final int GENDER_BOY = 3;
    public static final int GENDER_GIRL = 4;
    public static final int GENDER_UNKNOW = 7;
    /**
     * Current selection. It starts as girl, which init draws.
     */
    private int             isSelected = GENDER_GIRL;

    private LinearLayout    layoutBoy;
    private LinearLayout    layoutGirl;
    private LinearLayout    layoutUnknow;

    private TextView        boyTV;
    private TextView        girlTV;
    private TextView        unknowTV;

    private OnGenderChangeListener  listener;
    private View.OnClickListener   mOnClickListener;

    public LayoutGetGender(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_get_gender, this, true);
        // A weight sum of 3 shares the row among the three items; hideUnknowItem lowers it to 2 so
        // the remaining two fill the row.
        setWeightSum(3);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        layoutBoy = (LinearLayout) findViewById(R.id.layoutBoy);
        layoutGirl = (LinearLayout) findViewById(R.id.layoutGirl);
        layoutUnknow = (LinearLayout) findViewById(R.id.layoutUnknow);

        boyTV = (TextView) findViewById(R.id.rdBoy);
        girlTV = (TextView) findViewById(R.id.rdGirl);
        unknowTV = (TextView) findViewById(R.id.rdUnknow);

        layoutBoy.setOnClickListener(onClickListener);
        layoutGirl.setOnClickListener(onClickListener);
        layoutUnknow.setOnClickListener(onClickListener);

        // No gender listener can be set yet during construction, so this first draw notifies
        // nobody.
        setChecked(isSelected);
    }

    public void hideUnknowItem(){
        layoutUnknow.setVisibility(GONE);
        setWeightSum(2);
    }

    /**
     * Picks the item by the string's length: boy gives 3, girl gives 4 and unknown gives 7. A null
     * or empty string leaves the selection unchanged.
     */
    public void setChecked(String status){

        if(TextUtils.isEmpty(status)){
            return;
        }

        setChecked(status.length());
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addOnClickListener(OnClickListener listener){
        mOnClickListener = listener;
    }

    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.layoutBoy:
                    setChecked(GENDER_BOY);
                    break;
                case R.id.layoutGirl:
                    setChecked(GENDER_GIRL);
                    break;
                case R.id.layoutUnknow:
                    setChecked(GENDER_UNKNOW);
                    break;
            }

            // Runs after setChecked, so the forwarded listener reads the new selection.
            if(mOnClickListener != null){
                mOnClickListener.onClick(v);
            }
        }
    };

    /**
     * A value other than the three constants is still stored and leaves every item unselected. The
     * unknown item has no icon to swap, only its colours.
     */
    public void setChecked(int value){

        isSelected = value;

        layoutBoy.setBackground(null);
        layoutGirl.setBackground(null);
        layoutUnknow.setBackground(null);
        boyTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        girlTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        unknowTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        ViewHelper.setTextViewDrawable(boyTV, R.drawable.icon_gender_boy_unselected, 0, 0, 0);
        ViewHelper.setTextViewDrawable(girlTV, R.drawable.icon_gender_girl_unselected, 0, 0, 0);

        switch (value){
            case GENDER_BOY:
                boyTV.setTextColor(Color.WHITE);
                ViewHelper.setTextViewDrawable(boyTV, R.drawable.icon_gender_boy, 0, 0, 0);
                layoutBoy.setBackgroundResource(R.drawable.round_blue_normal);
                break;
            case GENDER_GIRL:
                girlTV.setTextColor(Color.WHITE);
                ViewHelper.setTextViewDrawable(girlTV, R.drawable.icon_gender_girl, 0, 0, 0);
                layoutGirl.setBackgroundResource(R.drawable.round_pink_normal);
                break;
            case GENDER_UNKNOW:
                unknowTV.setTextColor(Color.WHITE);
                layoutUnknow.setBackgroundResource(R.drawable.round_b5b5b6);
                break;
        }

        if(listener!=null){
            listener.onGenderChanged(isSelected);
        }
    }

    public String getSelected(){
        return getSelected(GENDER_TYPE_CHILDREN);
    }
    /**
     * Unknown returns unknown for both types. A selection outside the constants returns an empty
     * string.
     */
    public String getSelected(int type){
        switch (isSelected){
            case GENDER_BOY:
                if(type == GENDER_TYPE_HUMAN) {
                    return "male";
                }else{
                    return "boy";
                }
            case GENDER_GIRL:
                if(type == GENDER_TYPE_HUMAN) {
                    return "female";
                }else{
                    return "girl";
                }
            case GENDER_UNKNOW:
                return "unknown";
        }

        return "";
    }

    /**
     * Passes the flag straight to setClickable on each item, so true makes the items tappable.
     */
    public void setDisable(boolean isDisable){
        layoutBoy.setClickable(isDisable);
        layoutGirl.setClickable(isDisable);
        layoutUnknow.setClickable(isDisable);
    }

    public void setGenderChangeListener(OnGenderChangeListener listener) {
        this.listener = listener;
    }

    public interface OnGenderChangeListener {
        void onGenderChanged(int gender);
    }
}

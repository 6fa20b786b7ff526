/*
 * Compact stat cell made of a title, a count and a "new" marker, inflated from a layout into this
 * centred LinearLayout. The marker is either a numeric count or an icon. Each setter changes the
 * count text or the icon on its own, so callers choose which one is visible.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class BabySocialFrame extends LinearLayout{

    Context context;
    private TextView tvSocialTitle;
    private TextView tvSocialNum;
    private TextView tvSocialNumNew;

    public BabySocialFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.baby_social_info_frame, this, true);
        this.setGravity(Gravity.CENTER);
        this.context = context;

        tvSocialTitle = (TextView)findViewById(R.id.tvSocialTitle);
        tvSocialNum = (TextView)findViewById(R.id.tvSocialNum);
        tvSocialNumNew = (TextView)findViewById(R.id.tvSocialNumNew);
    }

    /**
     * The same value caps the width of all three texts and sets the minimum width of the number
     * container.
     */
    public void setSocialMaxWide(int maxWide){
        tvSocialTitle.setMaxWidth(maxWide);
        tvSocialNum.setMaxWidth(maxWide);
        tvSocialNumNew.setMaxWidth(maxWide);

        findViewById(R.id.layoutSocialNum).setMinimumWidth(maxWide);
    }

    public void setSocialTitle(String title){
        tvSocialTitle.setText(title);
    }

    public void setSocialNum(long num){
        tvSocialNum.setText(String.valueOf(num));
    }

    /**
     * Zero or a negative number hides the new-count text, and a positive number shows it. The icon
     * is not changed either way.
     */
    public void setSocialNumNew(long num){
        if(num <= 0){
            setSocialNumNewVisible(View.GONE);
        }else {
            tvSocialNumNew.setText(String.valueOf(num));
            setSocialNumNewVisible(View.VISIBLE);
        }
    }

    /**
     * Shows the icon in place of the number by hiding the new-count text.
     */
    public void showSocialNumNew(){
        findViewById(R.id.imgSocialNumNewIcon).setVisibility(View.VISIBLE);
        setSocialNumNewVisible(View.GONE);
    }

    /**
     * Hides only the icon and leaves the count text's visibility as it was.
     */
    public void hideSocialNumNew(){
        findViewById(R.id.imgSocialNumNewIcon).setVisibility(View.GONE);
    }

    public void setSocialNumNewVisible(int visible){
        tvSocialNumNew.setVisibility(visible);
    }
}

/*
 * A three-slot toggle row. Each tap on a slot's RelativeLayout flips that slot's flag in
 * shareToResult and restyles its icon and label to match. onClick turns the tapped view into an
 * index, and clickShareToBtn routes that index to one of the three public setters. Those setters
 * are the only code that writes shareToResult, so the stored flags and the visuals stay in step.
 * Callers can read the flags back or push a whole set in with setShareToResult.
 */
package com.seltanex.soltefen.BigCircle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class SocialShareView extends LinearLayout implements View.OnClickListener{
    private Context mContext;
    /**
     * Index i means the same slot in all four arrays. Every flag starts false, but the views keep
     * their layout styling until a setter runs for them.
     */
    private RelativeLayout[] shareToBtn = new RelativeLayout[3];
    private ImageView[] shareToIV = new ImageView[3];
    private TextView[] shareToTV = new TextView[3];
    private boolean[] shareToResult = new boolean[3];
    /**
     * selectTxtColor, from soltefen_txt_lightGray, styles an unselected label, and
     * selectedTxtColor, from soltefen_txt_drakGray, styles a selected one.
     */
    private int selectTxtColor;
    private int selectedTxtColor;

    public SocialShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before initView runs, so that its findViewById
        // lookups can reach the child views.
        LayoutInflater.from(context).inflate(R.layout.social_share_view_layout, this,true);
        mContext = context;
        initView();
    }
    private void initView(){
        shareToBtn[0] = (RelativeLayout)findViewById(R.id.social_share_1RL);
        shareToBtn[1] = (RelativeLayout)findViewById(R.id.social_share_2RL);
        shareToBtn[2] = (RelativeLayout)findViewById(R.id.social_share_3RL);
        shareToIV[0] = (ImageView)findViewById(R.id.social_share_1IV);
        shareToIV[1] = (ImageView)findViewById(R.id.social_share_2IV);
        shareToIV[2] = (ImageView)findViewById(R.id.social_share_3IV);
        shareToTV[0] = (TextView)findViewById(R.id.social_share_1TV);
        shareToTV[1] = (TextView)findViewById(R.id.social_share_2TV);
        shareToTV[2] = (TextView)findViewById(R.id.social_share_3TV);

        shareToBtn[0].setOnClickListener(this);
        shareToBtn[1].setOnClickListener(this);
        shareToBtn[2].setOnClickListener(this);

        selectTxtColor = getResources().getColor(R.color.soltefen_txt_lightGray);
        selectedTxtColor = getResources().getColor(R.color.soltefen_txt_drakGray);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.social_share_1RL:
                // Passes the negation of the current flag, so each tap toggles the slot: false
                // becomes true on the first tap and goes back to false on the second.
                clickShareToBtn(0, !shareToResult[0]);
                break;
            case R.id.social_share_2RL:
                clickShareToBtn(1, !shareToResult[1]);
                break;
            case R.id.social_share_3RL:
                clickShareToBtn(2, !shareToResult[2]);
                break;
        }
    }
    private void clickShareToBtn(int index, boolean isShare){
        switch (index){
            case 0://Weibo
                setShareWeibo(isShare);
                break;
            case 1://WeChat
                setShareWeixin(isShare);
                break;
            case 2://Facebook
                setShareFacebook(isShare);
                break;
        }
    }
    /**
     * Returns the backing array itself, not a copy, so the caller also sees later toggles.
     */
    public boolean[] getShareToResult(){
        return shareToResult;
    }
    public void setShareToResult(boolean[] results){
        // Ignores null or any array whose length is not three, and leaves the current state
        // untouched.
        if (results == null || results.length != shareToResult.length)
            return;
        setShareWeibo(results[0]);
        setShareWeixin(results[1]);
        setShareFacebook(results[2]);
    }
    public void setShareWeibo(boolean isShare){
        // Selected shows the first drawable with the dark label, and unselected shows the drawable
        // ending in 2 with the light label. The flag is written after the visuals change.
        if(isShare){
            shareToIV[0].setImageResource(R.drawable.btn_circle_share_weibo);
            shareToTV[0].setTextColor(selectedTxtColor);
        }
        else{
            shareToIV[0].setImageResource(R.drawable.btn_circle_share_weibo2);
            shareToTV[0].setTextColor(selectTxtColor);
        }
        shareToResult[0] = isShare;
    }
    public void setShareWeixin(boolean isShare){
        if(isShare){
            shareToIV[1].setImageResource(R.drawable.btn_circle_share_circle);
            shareToTV[1].setTextColor(selectedTxtColor);
        }
        else{
            shareToIV[1].setImageResource(R.drawable.btn_circle_share_circle2);
            shareToTV[1].setTextColor(selectTxtColor);
        }
        shareToResult[1]  = isShare;
    }
    public void setShareFacebook(boolean isShare){
        if(isShare){
            shareToIV[2].setImageResource(R.drawable.btn_circle_share_fb);
            shareToTV[2].setTextColor(selectedTxtColor);
        }
        else{
            shareToIV[2].setImageResource(R.drawable.btn_circle_share_fb2);
            shareToTV[2].setTextColor(selectTxtColor);
        }
        shareToResult[2]  = isShare;
    }
}

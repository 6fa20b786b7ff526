/*
 * Row of three toggle buttons choosing where a post is shared, with the on/off state kept in
 * shareToResult at indexes 0 to 2. A click flips the matching entry. Each setShare method swaps
 * the icon, recolours the label and stores the new state, so the arrays, the index mapping in
 * clickShareToBtn and setShareToResult must stay aligned. Callers can preset all three states with
 * setShareToResult and read them back with getShareToResult.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class SocialShareView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout[] shareToBtn = new RelativeLayout[3];
    private ImageView[] shareToIV = new ImageView[3];
    private TextView[] shareToTV = new TextView[3];

    /**
     * All false at start. The icons stay as the layout defines them until a setter runs.
     */
    private boolean[] shareToResult = new boolean[3];
    /**
     * Label colour for an off toggle; selectedTxtColor is the colour for an on toggle.
     */
    private int selectTxtColor;
    private int selectedTxtColor;

    public SocialShareView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view with attachToRoot true, so findViewById in initView finds the
        // layout's buttons as children.
        LayoutInflater.from(context).inflate(R.layout.social_share_view_layout, this, true);
        mContext = context;
        initView();
    }

    private void initView() {
        shareToBtn[0] = (RelativeLayout) findViewById(R.id.social_share_1RL);
        shareToBtn[1] = (RelativeLayout) findViewById(R.id.social_share_2RL);
        shareToBtn[2] = (RelativeLayout) findViewById(R.id.social_share_3RL);
        shareToIV[0] = (ImageView) findViewById(R.id.social_share_1IV);
        shareToIV[1] = (ImageView) findViewById(R.id.social_share_2IV);
        shareToIV[2] = (ImageView) findViewById(R.id.social_share_3IV);
        shareToTV[0] = (TextView) findViewById(R.id.social_share_1TV);
        shareToTV[1] = (TextView) findViewById(R.id.social_share_2TV);
        shareToTV[2] = (TextView) findViewById(R.id.social_share_3TV);

        shareToBtn[0].setOnClickListener(this);
        shareToBtn[1].setOnClickListener(this);
        shareToBtn[2].setOnClickListener(this);

        selectTxtColor = getResources().getColor(R.color.soltefen_txt_lightGray);
        selectedTxtColor = getResources().getColor(R.color.soltefen_txt_drakGray);
    }

    @Override
    public void onClick(View v) {
        // Each button passes the negation of its stored state, so a click turns an on toggle off
        // and an off toggle on.
        switch (v.getId()) {
            case R.id.social_share_1RL:
                clickShareToBtn(0, !shareToResult[0]);
                break;
            case R.id.social_share_2RL:
                clickShareToBtn(1, !shareToResult[1]);
                break;
            case R.id.social_share_3RL:
                clickShareToBtn(2, !shareToResult[2]);
                break;
            default:
                break;
        }
    }

    private void clickShareToBtn(int which, boolean isShare) {
        switch (which) {
            case 0:
                setShareWeibo(isShare);
                break;
            case 1:
                setShareWeixin(isShare);
                break;
            case 2:
                setShareFacebook(isShare);
                break;
        }
    }

    /**
     * Returns the field itself, not a copy, so it reflects later clicks.
     */
    public boolean[] getShareToResult() {
        return shareToResult;
    }

    public void setShareToResult(boolean[] shareResult) {
        // Any argument other than a three-element array is ignored, leaving the current states.
        if (shareResult != null && shareResult.length == 3) {
            setShareWeibo(shareResult[0]);
            setShareWeixin(shareResult[1]);
            setShareFacebook(shareResult[2]);
        }
    }

    /**
     * Index 0, following the same pattern as the other two setters: on uses the first icon and
     * selectedTxtColor, off uses the variant ending in 2 and selectTxtColor.
     */
    public void setShareWeibo(boolean isShare) {
        if (isShare) {
            shareToIV[0].setImageResource(R.drawable.btn_circle_share_weibo);
            shareToTV[0].setTextColor(selectedTxtColor);
        }
        else {
            shareToIV[0].setImageResource(R.drawable.btn_circle_share_weibo2);
            shareToTV[0].setTextColor(selectTxtColor);
        }
        // Stored last, after the view update, so getShareToResult matches what is shown.
        shareToResult[0] = isShare;
    }

    public void setShareWeixin(boolean isShare) {
        if (isShare) {
            shareToIV[1].setImageResource(R.drawable.btn_circle_share_circle);
            shareToTV[1].setTextColor(selectedTxtColor);
        }
        else {
            shareToIV[1].setImageResource(R.drawable.btn_circle_share_circle2);
            shareToTV[1].setTextColor(selectTxtColor);
        }
        shareToResult[1] = isShare;
    }

    public void setShareFacebook(boolean isShare) {
        if (isShare) {
            shareToIV[2].setImageResource(R.drawable.btn_circle_share_fb);
            shareToTV[2].setTextColor(selectedTxtColor);
        }
        else {
            shareToIV[2].setImageResource(R.drawable.btn_circle_share_fb2);
            shareToTV[2].setTextColor(selectTxtColor);
        }
        shareToResult[2] = isShare;
    }
}

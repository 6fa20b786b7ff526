/*
 * Inflates a shared request row and sends its accept, reject, right-button and content-area clicks
 * through one click listener to an OnDealClickListener. Accept and reject both go to onDeal with a
 * flag saying which was pressed. The right button and the content area go to onClickRightButton.
 * When the checkbox is visible, toggling it clicks accept or reject, so checkbox rows take the
 * same path. Subclasses fill the row in setRequest and report finished outcomes through
 * OnDealCompleteListener. Clicks made before a listener is set are ignored.
 */
package com.seltanex.soltefen.views.dealRequest.widgets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;

public class DealAllRequestBaseFrame<T> extends LinearLayout {
    /**
     * Receives raw clicks: onDeal for accept or reject, and onClickRightButton for the right
     * button or the content area.
     */
    public interface OnDealClickListener{
        void onDeal(DealAllRequestBaseFrame dialog, boolean accept);
        void onClickRightButton(DealAllRequestBaseFrame dialog);
    }
    /**
     * Called by subclasses once the server has answered, with the final accept flag and the
     * request that was handled.
     */
    public interface OnDealCompleteListener<T>{
        boolean OnDealComplete(DealAllRequestBaseFrame dialog, boolean accept, T req);
    }

    public TextView tvReject; //button for reject
    public TextView tvAccept; //button for accept
    public TextView tvName;
    public TextView tvTip, tvReason;
    public CheckBox checkBox;
    public ImagePlus imgAvatar;
    public LinearLayout layoutMoments;
    public HorizontalScrollView scrollView;
    public TextView tvDealedContent;
    public LinearLayout layoutBottomPart;
    public TextView tvRightButton;
    public View dvdBottom;

    public T request;
    public TextView tvLocation;

    public OnDealClickListener mOnDealClickListener;
    public OnDealCompleteListener<T> mOnDealCompleteListener;

    public Activity mActivity;

    /**
     * Reports the checkbox state, which rows that show the checkbox use in place of the accept and
     * reject buttons.
     */
    public boolean isChecked(){
        return checkBox.isChecked();
    }

    public DealAllRequestBaseFrame(Activity context) {
        super(context);
        mActivity = context;
        // attachToRoot is true, so the inflated views become children of this frame and the
        // findViewById calls below can find them straight away.
        LayoutInflater.from(context).inflate(R.layout.deal_request_item, this, true);

        imgAvatar = (ImagePlus) findViewById(R.id.imgAvatar);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvReason = (TextView) findViewById(R.id.tvReason);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        layoutMoments = (LinearLayout) findViewById(R.id.layoutMoments);
        layoutBottomPart = (LinearLayout) findViewById(R.id.layoutBottomPart);
        tvDealedContent = (TextView) findViewById(R.id.tvDealedContent);
        tvRightButton = (TextView) findViewById(R.id.tvRightButton);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        dvdBottom = findViewById(R.id.dvdBottom);

        layoutRequestContent = findViewById(R.id.layoutRequestContent);
        tvReject = (TextView) findViewById(R.id.tvReject);
        tvAccept = (TextView) findViewById(R.id.tvAccept);

        // onBtnClicked is a field initializer, which runs before this constructor body, so it is
        // already non-null when it is attached here.
        tvReject.setOnClickListener(onBtnClicked);
        tvAccept.setOnClickListener(onBtnClicked);
        tvRightButton.setOnClickListener(onBtnClicked);

        layoutRequestContent.setOnClickListener(onBtnClicked);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a visible checkbox forwards changes, so calling setChecked on a hidden
                // checkbox never starts a deal.
                if(checkBox.getVisibility()==VISIBLE){
                    if(isChecked){
                        tvAccept.performClick();
                    }else{
                        tvReject.performClick();
                    }
                }
            }
        });
    }

    public View layoutRequestContent;
    public OnClickListener onBtnClicked = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mOnDealClickListener!=null){
                // The right button and the content area share one callback; every other wired view
                // counts as accept or reject.
                if(v.getId()==R.id.tvRightButton || v.getId()==R.id.layoutRequestContent ){
                    if(mOnDealClickListener!=null){
                        mOnDealClickListener.onClickRightButton(DealAllRequestBaseFrame.this);
                    }
                }else {
                    // Only tvAccept gives true, so tvReject maps to a reject.
                    mOnDealClickListener.onDeal(DealAllRequestBaseFrame.this, v.getId() == R.id.tvAccept);
                }
            }
        }
    };

    public void setOnDealListener(OnDealClickListener listener){
        mOnDealClickListener = listener ;
    }
    public void setOnDealCompleteListener(OnDealCompleteListener listener){
        mOnDealCompleteListener = listener ;
    }

    public void setRequest(T req){
        request = req ;
    }
}

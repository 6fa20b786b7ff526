/*
 * Shows one buddy row, with avatar and details delegated to SimpleBuddiesInfo plus an unread
 * marker, or, for the two add content types, hides itself while sizing the inner info view.
 * setBuddiesFrame must run before a click means anything, because it stores the content type that
 * mOnClickListener switches on. The row's height comes from the inner view's layout params, which
 * every call first resets to 54dp before a branch may override it.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;
import androidx.fragment.app.FragmentActivity;

public class SimpleBuddiesFrame extends RelativeLayout{
    
    private SimpleBuddiesInfo buddiesInfo;
    private TextView tvBuddiesMomentNum;
    
    private Baby mBaby;
    /**
     * Content types 1 and 2 select the add branches; any other value passed to setBuddiesFrame is
     * treated as a real baby row.
     */
    private final int CONTENT_TYPE_ADD_BABY = 1;
    private final int CONTENT_TYPE_ADD_BUDDIES = 2;
    private int contentType;
    
    public SimpleBuddiesFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.simple_buddies_frame, this, true);
    
        buddiesInfo = (SimpleBuddiesInfo) findViewById(R.id.buddiesInfo);
        tvBuddiesMomentNum = (TextView) findViewById(R.id.tvBuddiesMomentNum);
    }
    
    public void setBuddiesFrame(Baby baby, int showType, int contentType){
        this.contentType = contentType;
        // The cast expects buddiesInfo's parent in simple_buddies_frame to hand out RelativeLayout
        // params; the changed params are written back only at the end of the method.
        LayoutParams params = (LayoutParams) buddiesInfo.getLayoutParams();
        params.height = DeviceUtils.dpToPx(54);
        if(contentType == CONTENT_TYPE_ADD_BABY) {
            this.setVisibility(View.GONE);

            // Height follows the stored baby count: 0 or 1 babies give 130dp, 2 give 76dp, and 3
            // or more give 0.
            switch (BabyProvider.getInstance().getBabyCount()) {
                case 0:
                case 1:
                    params.height = DeviceUtils.dpToPx(130);
                    break;
                case 2:
                    params.height = DeviceUtils.dpToPx(76);
                    break;
                default:
                    params.height = 0;
                    break;
            }
        }else if(contentType == CONTENT_TYPE_ADD_BUDDIES){
            this.setVisibility(View.GONE);
            params.height = 0;
        }
        else{
            this.setVisibility(View.VISIBLE);
            // baby must be non-null here, since its unread count is read below; the tag lets code
            // holding only this view get the baby back.
            mBaby = baby;
            this.setTag(mBaby);
            buddiesInfo.setBuddiesInfo(mBaby, showType);
            if(baby.getUnread() != 0){
                tvBuddiesMomentNum.setText("N");
                tvBuddiesMomentNum.setVisibility(View.VISIBLE);
            }else
                tvBuddiesMomentNum.setVisibility(View.GONE);
        }
        buddiesInfo.setLayoutParams(params);
    }
    
    /**
     * Only the two add types react to a click; any other content type ignores it. The cast
     * requires the hosting context to be a FragmentActivity.
     */
    View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // contentType is the last value given to setBuddiesFrame, so a click before that call
            // sees 0 and does nothing.
            switch (contentType) {
                case CONTENT_TYPE_ADD_BABY:
                    DialogAddNewOrOldBaby.showIt(SimpleBuddiesFrame.class.getSimpleName(), true,
                            ((FragmentActivity) getContext()).getSupportFragmentManager());
                    break;
                case CONTENT_TYPE_ADD_BUDDIES:
                    AddRelationshipActivity.launchActivity(getContext(), -1L);
                    break;
            }

        }
    };
}

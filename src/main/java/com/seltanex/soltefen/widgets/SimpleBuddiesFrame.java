/*
 * Makes this frame either a summary card for one baby or a hidden "add" placeholder, depending on
 * the content type passed to setBuddiesFrame. For type 1 or 2, setBuddiesFrame hides the frame and
 * resizes the inner SimpleBuddiesInfo. For any other type, it shows the frame, fills the inner
 * view from the Baby and toggles an unread marker. The chosen type is kept in a field that
 * mOnClickListener reads later to choose which screen to open.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;

public class SimpleBuddiesFrame extends RelativeLayout {

    private Baby mBaby;
    private SimpleBuddiesInfo buddiesInfo;
    private TextView tvBuddiesMomentNum;

    /**
     * Stored by every setBuddiesFrame call so the click listener acts on the mode set most
     * recently.
     */
    private int contentType;
    private final int CONTENT_TYPE_ADD_BABY = 1;
    private final int CONTENT_TYPE_ADD_BUDDIES = 2;

    public SimpleBuddiesFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.simple_buddies_frame, this, true);
        buddiesInfo = findViewById(R.id.buddiesInfo);
        tvBuddiesMomentNum = findViewById(R.id.tvBuddiesMomentNum);
    }

    public void setBuddiesFrame(Baby baby, int babyYearFlg, int contentType){
        this.contentType = contentType;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) buddiesInfo.getLayoutParams();
        // 54dp is the default height, and only the baby-display branch keeps it; both add branches
        // overwrite it below.
        layoutParams.height = DeviceUtils.dpToPx(54);
        if(contentType == CONTENT_TYPE_ADD_BABY){
            this.setVisibility(GONE);
            int babyCount = BabyProvider.getInstance().getBabyCount();
            // The height depends on how many babies the provider holds: 0 or 1 gives 130dp, 2
            // gives 76dp, and 3 or more gives 0, which collapses the info view. In every case the
            // frame itself is already GONE.
            switch (babyCount){
                case 1:
                case 0:
                    layoutParams.height = DeviceUtils.dpToPx(130);
                    break;
                case 2:
                    layoutParams.height = DeviceUtils.dpToPx(76);
                    break;
                default:
                     layoutParams.height = 0;
                     break;
            }
        }else if(contentType == CONTENT_TYPE_ADD_BUDDIES){
            this.setVisibility(GONE);
            layoutParams.height = 0;
        }else {
            this.setVisibility(VISIBLE);
            this.mBaby = baby;
            // The Baby becomes this view's tag, replacing any tag from an earlier use of the same
            // frame.
            setTag(mBaby);

            buddiesInfo.setBuddiesInfo(mBaby, babyYearFlg);
            // Any nonzero unread value shows the marker, but only the fixed text is shown, never
            // the count.
            if(mBaby.getUnread() != 0){
                tvBuddiesMomentNum.setText("N");
                tvBuddiesMomentNum.setVisibility(VISIBLE);
            }else {
                tvBuddiesMomentNum.setVisibility(GONE);
            }
        }

        // The params are applied after every branch so whichever height was chosen takes effect.
        // Changing the LayoutParams object alone would not request a new layout.
        buddiesInfo.setLayoutParams(layoutParams);
    }

    OnClickListener mOnClickListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            // Any content type other than the two add modes makes a click do nothing.
            switch (contentType){
                case CONTENT_TYPE_ADD_BABY:
                    // Requires the view's context to be an ActivityBase; any other context makes
                    // this cast throw.
                    DialogAddNewOrOldBaby.showIt(SimpleBuddiesFrame.class.getSimpleName(), true, ((ActivityBase)getContext()).getSupportFragmentManager());
                    break;
                case CONTENT_TYPE_ADD_BUDDIES:
                    AddRelationshipActivity.launchActivity(getContext(), -1L);
                    break;
            }
        }
    };
}

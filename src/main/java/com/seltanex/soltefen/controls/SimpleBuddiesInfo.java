/*
 * Renders a baby's avatar, VIP badge, name and up to two detail lines inside a RelativeLayout,
 * with the views bound by ButterKnife after inflation. setBuddiesInfo picks which name and lines
 * to show from a numeric show type, while setFrameInfo fills the same views with a fixed name and
 * image resource.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddySearch;

import java.util.Date;

public class SimpleBuddiesInfo extends RelativeLayout{
    
    @BindView(R.id.tvBuddiesFirst)
    TextView tvBuddiesFirst;
    @BindView(R.id.tvBuddiesSecond)
    TextView tvBuddiesSecond;
    @BindView(R.id.sbi_imgAvatar)
    ImagePlus ivAvatar;
    @BindView(R.id.sbi_BabyNameTV)
    TextView tvBabyName;

    @BindView(R.id.imgVipIcon)
    ImageView imgVipIcon;
    
    public SimpleBuddiesInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.simple_buddies_info, this, true);
        // In the layout editor binding is skipped, so every bound field stays null and the setters
        // below would throw there.
        if(isInEditMode()){
            return;
        }
        ButterKnife.bind(this);
    }
    
    public void setTvBuddiesFirst(CharSequence text) {
        this.tvBuddiesFirst.setText(text);
    }
    
    public void setTvBuddiesSecond(CharSequence text) {
        // A null or empty text both clears and hides the second line, so it takes no space.
        if(!TextUtils.isEmpty(text)){
            this.tvBuddiesSecond.setText(text);
            tvBuddiesSecond.setVisibility(VISIBLE);
        }
        else{
            this.tvBuddiesSecond.setText(null);
            tvBuddiesSecond.setVisibility(GONE);
        }
    }

    public void setFrameInfo(String babyName, int resId){
        // Fixed entries show no VIP badge and no compound drawables on the name, whatever an
        // earlier setBuddiesInfo left there.
        imgVipIcon.setVisibility(View.GONE);
        ivAvatar.setImageResource(resId);
        tvBabyName.setText(babyName);
        ViewHelper.setTextViewDrawable(tvBabyName, 0, 0, 0, 0);
    }
    
    public void setBuddiesInfo(Baby baby, int showType) {

        if(baby.isVipAccount()){
            imgVipIcon.setVisibility(View.VISIBLE);
        }
        else{
            imgVipIcon.setVisibility(View.GONE);
        }
        
        ViewHelper.showBabyCircleAvatar(baby, ivAvatar);

        // The second line is reset to hidden first, so show types 1, 2 and 6 never keep text from
        // an earlier baby; a show type not listed below changes only the badge, avatar, width and
        // this line, leaving the name and first line as they were.
        setTvBuddiesSecond("");
        tvBabyName.setMaxWidth(DeviceUtils.dpToPx(160));
        switch (showType) {
            case 1:
            case 2:
                ViewHelper.setNameBySex(baby, tvBabyName, baby.getDisplayName(), true);
                tvBuddiesFirst.setVisibility(View.GONE);
                    
                break;
                
            case 4:
                tvBuddiesFirst.setVisibility(View.VISIBLE);
                ViewHelper.setNameBySex(baby, tvBabyName, baby.getNickname(), true);
                // The first line is the age computed from the birthday against the current date,
                // and the second line is the full address; an empty address leaves it hidden.
                setTvBuddiesFirst(DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()));
                setTvBuddiesSecond(baby.getFullAddress());
                break;
                
            case 6:
                tvBuddiesFirst.setVisibility(View.VISIBLE);
                ViewHelper.setNameBySex(baby, tvBabyName, baby.getNickname(), true);
                setTvBuddiesFirst(DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()));
                break;
            
            case 7:
                tvBuddiesFirst.setVisibility(View.VISIBLE);
                ViewHelper.setNameBySex(baby, tvBabyName, baby.getNickname(), true);
                setTvBuddiesFirst(DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()));
                // Type 7 requires the baby to be a BuddySearch, otherwise the cast throws
                // ClassCastException; its reason fills the second line.
                setTvBuddiesSecond(((BuddySearch)baby).reason);
                break;
        }
    }
}

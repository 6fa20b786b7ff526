/*
 * Shows one row for a baby: an avatar, a name, an optional VIP icon and up to two text lines. The
 * constructor inflates the layout and then binds the fields through ButterKnife using
 * SimpleBuddiesInfo_ViewBinding. setBuddiesInfo fills the row from a Baby, and its flag chooses
 * the name source and which lines appear. setFrameInfo fills only the name and a resource avatar
 * and hides the VIP icon.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class SimpleBuddiesInfo extends RelativeLayout {

    @BindView(R.id.tvBuddiesFirst)      TextView tvBuddiesFirst;
    @BindView(R.id.tvBuddiesSecond)     TextView tvBuddiesSecond;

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

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.simple_buddies_info, this, true);
        // In the layout editor preview the binding is skipped, so every bound field stays null and
        // the setters here would throw.
        if(isInEditMode())
            return;
        ButterKnife.bind(this);
    }

    public void setTvBuddiesFirst(CharSequence content) {
        tvBuddiesFirst.setText(content);
    }

    /**
     * Empty or null content hides the second line and clears its text, so a reused row never keeps
     * stale text behind a GONE view.
     */
    public void setTvBuddiesSecond(CharSequence content) {
        if(!TextUtils.isEmpty(content)){
            tvBuddiesSecond.setText(content);
            tvBuddiesSecond.setVisibility(VISIBLE);
        }else{
            tvBuddiesSecond.setText(null);
            tvBuddiesSecond.setVisibility(GONE);
        }

    }

    public void setFrameInfo(String name, int avatarRes){
        imgVipIcon.setVisibility(GONE);
        ivAvatar.setImageResource(avatarRes);
        tvBabyName.setText(name);
        // Removes all four compound drawables from the name, clearing any left from an earlier
        // fill of this row.
        ViewHelper.setTextViewDrawable(tvBabyName, 0, 0, 0, 0);
    }

    public void setBuddiesInfo(Baby baby, int babyYearFlg) {
        //vip icon
        if(baby.isVipAccount()){
            imgVipIcon.setVisibility(VISIBLE);
        }else {
            imgVipIcon.setVisibility(GONE);
        }
        //info
        ViewHelper.showBabyCircleAvatar(baby, ivAvatar);
        // Hides the second line first so flags 1, 2 and 6, and any unlisted flag, show no stale
        // text; only flags 4 and 7 set it again.
        setTvBuddiesSecond("");
        // Caps the name width at 160dp, converted to pixels for this device.
        tvBabyName.setMaxWidth(DeviceUtils.dpToPx(160));
        // Flags 1 and 2 hide the first line; 4, 6 and 7 show it with the age text.
        // Flag 7 needs baby to be a BuddySearch or the cast throws. Any other flag leaves the name
        // and first line as they were.
        switch (babyYearFlg){
            case 1:
            case 2:
                // Flags 1 and 2 take the display name; flags 4, 6 and 7 take the nickname instead.
                ViewHelper.setNameBySex(baby, tvBabyName, baby.getDisplayName(), true);
                tvBuddiesFirst.setVisibility(GONE);
                break;
            case 4:
                tvBuddiesFirst.setVisibility(VISIBLE);
                ViewHelper.setNameBySex(baby, tvBabyName, baby.getNickname(), true);
                setTvBuddiesFirst(DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()));
                setTvBuddiesSecond(baby.getFullAddress());
                break;
            case 6:
                tvBuddiesFirst.setVisibility(VISIBLE);
                ViewHelper.setNameBySex(baby, tvBabyName, baby.getNickname(), true);
                setTvBuddiesFirst(DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()));
                break;
            case 7:
                tvBuddiesFirst.setVisibility(VISIBLE);
                ViewHelper.setNameBySex(baby, tvBabyName, baby.getNickname(), true);
                setTvBuddiesFirst(DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date()));
                setTvBuddiesSecond(((BuddySearch)baby).reason);
                break;
        }

    }
}

/*
 * Shows a member list as a row of overlapping circular avatars on a padded background, or a single
 * uploaded icon when every entry is null. setData replaces all children and hides the view for
 * null or empty input. showAvatars then lays out up to four children, ending in an ellipsis when
 * more members exist and showMoreAvatar is on.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.IMember;

import java.util.HashSet;
import java.util.List;

public class UploadMaskAvatarListView extends FrameLayout {
    private List<IMember> mData;
    /**
     * Read only when setData runs, so changing it afterwards has no effect until the next setData
     * call.
     */
    private boolean showMoreAvatar = true;
    /**
     * Index of the fourth slot: slots 0 to 2 always hold avatars, and slot 3 holds either the
     * ellipsis or a fourth avatar.
     */
    private final int maxShowCount = 3;
    private final static int AVATAR_WIDTH = DeviceUtils.dpToPx(20);


    public UploadMaskAvatarListView(Context context) {
        super(context);
    }

    public UploadMaskAvatarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadMaskAvatarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<IMember> mData) {
        this.mData = mData;
        removeAllViewsInLayout();
        if(mData == null || mData.size() < 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            showAvatars();
        }
    }

    public void setShowMoreAvatar(boolean showMoreAvatar) {
        this.showMoreAvatar = showMoreAvatar;
    }

    private void showAvatars() {
        HashSet<Object> memberIds = new HashSet<>();

        int index = 0;
        int margin = 0;
        for(IMember iMember : mData) {
            // null or repeated members are skipped
            if(iMember == null || memberIds.contains(iMember.getMId())) continue;
            // Trace with showMoreAvatar on and five members: indices 0 to 2 add avatars at margins
            // 0, 12 and 24 dp, index 3 adds the ellipsis at 44 dp, and index 4 stops the loop.
            if(index > maxShowCount) break;
            // The ellipsis takes the fourth member's place rather than following it, and that
            // member's id is not recorded.
            if(showMoreAvatar && index == maxShowCount && mData.size() > maxShowCount) {
                TextView tv = new TextView(getContext());
                tv.setTextSize(14);
                tv.setTextColor(Color.WHITE);
                tv.setText("...");
                tv.setGravity(Gravity.BOTTOM);

                margin += DeviceUtils.dpToPx(8);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, AVATAR_WIDTH);
                lp.leftMargin = margin;

                // Inserting at index 0 puts each new child beneath the earlier ones, so the first
                // avatar is drawn on top of the overlap.
                addView(tv, 0, lp);
            } else {
                memberIds.add(iMember.getMId());

                ImageView iv = new ImageView(getContext());
                iv.setBackgroundResource(R.drawable.point_white);
                iv.setPadding(DeviceUtils.dpToPx(1), DeviceUtils.dpToPx(1), DeviceUtils.dpToPx(1), DeviceUtils.dpToPx(1));
                LayoutParams lp = new LayoutParams(AVATAR_WIDTH, AVATAR_WIDTH);
                lp.leftMargin = margin;

                addView(iv, 0, lp);

                if(TextUtils.isEmpty(iMember.getMAvatar()))
                    iv.setImageResource(R.drawable.family_tree_baby_avatar);
                else
                    ImageLoaderHelper.getInstance().showCircle(iMember.getMAvatar(), iv);
            }
            // A 12 dp step against a 20 dp avatar width makes neighbouring avatars overlap by 8
            // dp.
            margin += DeviceUtils.dpToPx(12);
            index++;
        }

        // Zero children here means every entry was null, since the first non-null member is always
        // added as an avatar.
        if(mData.size() > 0 && getChildCount() == 0) {
            setPadding(0, 0, 0, 0);
            setBackgroundResource(0);

            ImageView ivUploaded = new ImageView(getContext());
            ivUploaded.setImageResource(R.drawable.ic_moment_uploaded);
            addView(ivUploaded);
        }else {
            setBackgroundResource(R.drawable.bg_upload_mask_blue);
            setPadding(DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(5));
        }
    }
}

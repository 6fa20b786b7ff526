/*
 * Shows one notification hint bar in the member timeline from a NotificationHintDTO. The bar holds
 * an icon, a message, an optional upload progress bar, and either a text button or a close/arrow
 * image. The root starts collapsed; bindData expands it to 50 dp when the item carries a hint and
 * collapses it otherwise. Hints of type 2 or 4 also schedule a server hint query one second after
 * binding. Tapping the root goes through clickHintBar, which opens the hint's path and may mark
 * the hint read.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineHint;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.widgets.THHintManager;

public class MemberTimelineHintVH extends BaseViewHolder<MemberTimelineHint> {
    @BindView(R.id.home_list_notification_hint_root)
    ViewGroup mRoot;
    @BindView(R.id.home_list_notification_hint_icon)
    ImageView mIcon;
    @BindView(R.id.home_list_notification_hint_text)
    TextView mText;
    @BindView(R.id.home_list_notification_hint_pb)
    ProgressBar mPB;
    @BindView(R.id.home_list_notification_hint_btn)
    TextView mBtn;
    @BindView(R.id.home_list_notification_hint_image)
    ImageView mIV;

    public MemberTimelineHintVH(View itemView) {
        super(itemView);

        // Inside Pig2019MainActivity the hint bar background is replaced with white_ac_10. Other
        // hosts keep the background from the layout.
        if(itemView.getContext() instanceof Pig2019MainActivity) {
            itemView.findViewById(R.id.pig_2019_tab1_hit_bar_root).setBackgroundResource(R.drawable.white_ac_10);
        }

        // Collapsing the bar at construction means it takes no space until the first bind. If the
        // layout already has it GONE, this call does nothing.
        hideNotificationHint();
    }

    @Override
    public void bindData(MemberTimelineHint data) {
        super.bindData(data);

        // A null item, or one without a DTO, collapses the bar, so a recycled holder does not show
        // the previous item's hint.
        if (data != null && data.getData() != null){
            setNotificationHint(data.getData());
            showNotificationHint();

            // getLayoutPosition returns -1 while the holder has no position, so only positioned
            // rows schedule the query. The lambda runs 1000 ms later on mRoot and resolves the
            // member from baby_id at that moment.
            if(getLayoutPosition()>= 0 && data.getData() != null && (data.getData().hintType == 4 || data.getData().hintType == 2)) {
                mRoot.postDelayed(() -> {
                    String userID = MemberProvider.getInstance().getMemberIdByBabyId(data.getData().baby_id);
                    THHintManager.getInstance().queryServerHint(userID);
                }, 1000);
            }
        }else{
            hideNotificationHint();
        }
    }

    @OnClick(R.id.home_list_notification_hint_root)
    void onClick(View view) {
        clickHintBar(view.getContext());
    }

    /**
     * While uploads are pending, a click only opens the hint's path and does not mark it read.
     * Otherwise the path is opened if set, and non-persistent hints are marked read.
     */
    private void clickHintBar(Context context) {
        NotificationHintDTO hint = mData != null ? mData.getData() : null;
        if (hint == null) {
            return;
        }
        // With pending uploads, the path is passed on without the emptiness check used in the
        // branch below.
        if (THUploadTaskManager.getInstance().hasUnuploadTask()) {
            SwitchToUriHelper.switchTo(context, hint.path, null);
            return;
        }
        if (!TextUtils.isEmpty(hint.path))
            SwitchToUriHelper.switchTo(context, hint.path, null);
        if (!hint.persistent) {
            THHintManager.getInstance().setHintReaded(hint);
        }
    }

    private void setNotificationHint(NotificationHintDTO dto){
        // Only type 2 shows the progress bar. It is filled from the upload manager's total
        // progress at bind time and is not updated again until the next bind.
        if(2 == dto.hintType) {
            mPB.setProgress(THUploadTaskManager.getInstance().getTotalProgress());
            mPB.setVisibility(View.VISIBLE);
        }else{
            mPB.setVisibility(View.GONE);
        }

        // Icon visibility and text padding are reset first because each branch below changes only
        // what it needs. An icon URL wins over a resource id; with neither, the icon is hidden and
        // the text is indented by half the left divider width.
        mIcon.setVisibility(View.VISIBLE);
        mText.setPadding(0, 0, 0, 0);
        if(TextUtils.isEmpty(dto.icon)) {
            if(dto.iconResID == 0) {
                mText.setPadding(DeviceUtils.getDimension(R.dimen.timeline_left_divider_width)/2, 0, 0, 0);
                mIcon.setVisibility(View.GONE);
            }else{
                mIcon.setImageResource(dto.iconResID);
            }
        }else{
            ImageLoaderHelper.getInstance().show(dto.icon, mIcon);
        }

        mText.setText(dto.message);

        // Without a button name, the trailing image shows a close mark if can_close is set and an
        // arrow otherwise. With a name, the text button replaces the image.
        if(TextUtils.isEmpty(dto.button_name)) {
            if(dto.can_close) {
                mIV.setImageResource(R.drawable.close_dark_gray_small);
            }else{
                mIV.setImageResource(R.drawable.arrow_dark_gray_lite);
            }
            mBtn.setVisibility(View.GONE);
            mIV.setVisibility(View.VISIBLE);
        }else{
            mBtn.setText(dto.button_name);
            mBtn.setVisibility(View.VISIBLE);
            mIV.setVisibility(View.GONE);
        }

        // The default color is set before parsing, so an empty color string, or one
        // Color.parseColor rejects with IllegalArgumentException, leaves the text in
        // colorPrimaryDefault.
        mText.setTextColor(ResourceUtils.getColorResource(R.color.colorPrimaryDefault));
        if(!TextUtils.isEmpty(dto.color)) {
            try {
                int color = Color.parseColor(dto.color);
                mText.setTextColor(color);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isHideNotificationHint(){
        return mRoot.getVisibility() == View.GONE;
    }

    /**
     * Hiding sets the height to 0 as well as GONE. Both hide and show return early when the bar is
     * already in that state, so repeated binds skip the layout request.
     */
    private void hideNotificationHint(){
        if(isHideNotificationHint())
            return;

        ViewHelper.resetLayoutParams(mRoot).setHeight(0).setBottomMargin(0).requestLayout();
        mRoot.setVisibility(View.GONE);
    }

    private void showNotificationHint(){
        if(!isHideNotificationHint())
            return;

        ViewHelper.resetLayoutParams(mRoot).setHeight(DeviceUtils.dpToPx(50)).setBottomMargin(0).requestLayout();
        mRoot.setVisibility(View.VISIBLE);
    }
}

/*
 * Binds a NotificationHintDTO to a one-line hint bar in the album timeline. The bar holds an
 * optional icon, the message, an optional progress bar, and either a button label or a close/arrow
 * image. With no data the bar collapses to zero height and GONE; when shown it expands to 50 dp.
 * isHideNotificationHint guards both transitions, so layout params are reset only when the state
 * actually changes. Binding an uploading hint also schedules a server hint query one second later.
 * Clicks go to clickHintBar, which opens the hint's path and marks non-persistent hints read
 * through THHintManager.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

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
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.widgets.THHintManager;

public class Pig2019AlbumTimelineHintVH extends BaseViewHolder<NotificationHintDTO> {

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

    public Pig2019AlbumTimelineHintVH(View itemView) {
        super(itemView);

        // Inside the main home screen the hint bar gets a different background.
        if(itemView.getContext() instanceof Pig2019MainActivity) {
            itemView.findViewById(R.id.pig_2019_tab1_hit_bar_root).setBackgroundResource(R.drawable.white_ac_10);
        }

        // Starts collapsed, so a new row takes no space until it is bound with data.
        hideNotificationHint();
    }

    @Override
    public void bindData(NotificationHintDTO data) {
        super.bindData(data);

        if (data == null || data == null) {
            hideNotificationHint();
            return;
        }

        // Content is filled before the bar expands, so it never appears with the previous item's
        // text.
        setNotificationHint(data);
        showNotificationHint();

        // Only for rows at a real position, and only while uploading, a server hint is queried
        // after 1 s. mData is read when the delay fires, so a rebind in between uses the newer
        // item's baby_id.
        if(getLayoutPosition() >= 0) {
            //获取云端的提示信息
            if(data != null && data.hintType == NotificationHintDTO.HINT_TYPE_UPLOADING) {
                mRoot.postDelayed(() -> {
                    String memberId = MemberProvider.getInstance().getMemberIdByBabyId(mData.baby_id);
                    THHintManager.getInstance().queryServerHint(memberId);
                }, 1000);
            }
        }
    }

    @OnClick(R.id.home_list_notification_hint_root)
    void onClick(View v) {
        clickHintBar(v.getContext());
    }

    private void setNotificationHint(NotificationHintDTO data) {
        if (NotificationHintDTO.HINT_TYPE_UPLOADING == data.hintType) {
            // The uploading hint shows the overall upload progress; every other type hides the bar.
            mPB.setProgress(THUploadTaskManager.getInstance().getTotalProgress());
            mPB.setVisibility(View.VISIBLE);
        } else {
            mPB.setVisibility(View.GONE);
        }

        // Icon visibility and text padding are reset first because the holder is recycled and an
        // earlier bind may have hidden the icon.
        mIcon.setVisibility(View.VISIBLE);
        mText.setPadding(0, 0, 0, 0);
        // A URL icon is loaded remotely, otherwise the resource id is used; with neither, the icon
        // is hidden and the text is indented by half the timeline divider width.
        if(TextUtils.isEmpty(data.icon)) {
            if(data.iconResID == 0) {
                mText.setPadding(DeviceUtils.getDimension(R.dimen.timeline_left_divider_width) / 2, 0, 0, 0);
                mIcon.setVisibility(View.GONE);
            } else {
                mIcon.setImageResource(data.iconResID);
            }
        } else {
            ImageLoaderHelper.getInstance().show(data.icon, mIcon);
        }

        mText.setText(data.message);

        // Without a button label, closable hints show a close image and others show an arrow; with
        // a label, the button replaces the image.
        if(TextUtils.isEmpty(data.button_name)) {
            if(data.can_close) {
                mIV.setImageResource(R.drawable.close_dark_gray_small);
            } else {
                mIV.setImageResource(R.drawable.ic_notification_hint_arrow);
            }
            mBtn.setVisibility(View.GONE);
            mIV.setVisibility(View.VISIBLE);
        } else {
            mBtn.setText(data.button_name);
            mBtn.setVisibility(View.VISIBLE);
            mIV.setVisibility(View.GONE);
        }

        // The default color is set first, so an absent or unparseable color string leaves it in
        // place while a valid one such as "#FF8800" overrides it.
        mText.setTextColor(ResourceUtils.getColorResource(R.color.colorPrimaryDefault));
        if(!TextUtils.isEmpty(data.color)){
            try {
                int color = Color.parseColor(data.color);
                mText.setTextColor(color);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The root's visibility alone records whether the bar is collapsed.
     */
    private boolean isHideNotificationHint() {
        return mRoot.getVisibility() == View.GONE;
    }

    private void hideNotificationHint() {
        if (isHideNotificationHint()) return;

        ViewHelper.resetLayoutParams(mRoot)
                .setHeight(0)
                .setBottomMargin(0)
                .requestLayout();
        mRoot.setVisibility(View.GONE);
    }

    private void showNotificationHint() {
        if (!isHideNotificationHint()) return;

        ViewHelper.resetLayoutParams(mRoot)
                .setHeight(DeviceUtils.dpToPx(50d))
                .setBottomMargin(0)
                .requestLayout();
        mRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing before the first bind.
     */
    public void clickHintBar(Context context) {
        if(mData == null) {
            return;
        }

        // While any upload is pending, the click only opens the path and returns, so the hint is
        // not marked read and no invite event is recorded.
        if (THUploadTaskManager.getInstance().hasUnuploadTask()) {
            SwitchToUriHelper.switchTo(context, mData.path, null);
            return;
        }

        if ("hint_invite".equals(mData.source)) {
            // Invite hints record a statistics event with the current baby id before navigating.
            THStatisticsUtils.recordEvent(Long.valueOf(BabyProvider.getInstance().getCurrentBabyId()), "family_invite_page", "source", "timeline_hint");
        }

        if (!TextUtils.isEmpty(mData.path))
            SwitchToUriHelper.switchTo(context, mData.path, null);

        // Persistent hints stay after a click; all others are reported read.
        if(!mData.persistent) {
            THHintManager.getInstance().setHintReaded(mData);
        }
    }
}

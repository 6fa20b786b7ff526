/*
 * Shows a single notification hint bar in the timeline and collapses it to zero height when there
 * is no hint. bindData asks the TimelineItemWithHint model for the hint through a callback. It
 * then fills the icon, text, progress bar, button or trailing image, and text colour from the
 * NotificationHintDTO, and expands the row. A click on the bar hands control back to the model's
 * clickHintBar.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.db.models.NotificationHintDTO;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithHint;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;

public class BravaVanHomeItemHintVH extends BravaVanHomeItemBaseVH {
    @BindView(R.id.home_list_notification_hint_root)
    View mRoot;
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

    /**
     * Starts collapsed, with zero height and margin plus GONE, so the row takes no space until a
     * hint arrives. mRoot must be the item's root, because its layout params are cast to
     * RecyclerView.LayoutParams.
     */
    public BravaVanHomeItemHintVH(View itemView) {
        super(itemView);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        params.height = 0;
        params.bottomMargin = 0;
        mRoot.setLayoutParams(params);
        mRoot.setVisibility(View.GONE);
    }

    @Override
    public void bindData(TimelineItemBaseModel model) {
        super.bindData(model);
        ((TimelineItemWithHint)model).show(new DataCallback<NotificationHintDTO>(){

            @Override
            public void dataLoadSuccess(NotificationHintDTO data, Object... param) {
                if (data == null) {
                    hideNotificationHint();
                }else {
                    setNotificationHint(data);
                    showNotificationHint();
                }

                // type 2: upload in progress, keep refreshing the hint
                if (getLayoutPosition() >= 0
                        && data != null && data.type == 2) {
                    // getLayoutPosition() is -1 once the holder is no longer laid out, so no
                    // refresh is scheduled for a row that has left the list. Otherwise the
                    // presenter's refresh is posted to run one second later.
                    mRoot.postDelayed(() -> HomeNotificationHintPresenter.getInstance().refresh(), 1000);
                }
            }

            @Override
            public void dataLoadFail(Object... param) {
            }
        });
    }

    /**
     * mData is cast to TimelineItemWithHint, so this row must only be bound to such models.
     */
    @OnClick(R.id.home_list_notification_hint_root)
    void onClick(View v) {
        ((TimelineItemWithHint)mData).clickHintBar(v.getContext());
    }

    private void setNotificationHint(NotificationHintDTO hint) {
        // Only type 2 hints show the progress bar, filled from the upload manager's total progress
        // at bind time.
        if(2 == hint.type) {
            mPB.setProgress(THUploadTaskManager.getInstance().getTotalProgress());
            mPB.setVisibility(View.VISIBLE);
        }
        else {
            mPB.setVisibility(View.GONE);
        }

        // Icon visibility and text padding are reset first because holders are reused; otherwise a
        // previous hint's hidden icon or extra padding would persist.
        mIcon.setVisibility(View.VISIBLE);
        mText.setPadding(0, 0, 0, 0);
        // A non-empty icon string wins, then iconResID. With neither, the icon is hidden and the
        // text gets 10dp of left padding instead.
        if (TextUtils.isEmpty(hint.icon)) {
            if (hint.iconResID == 0) {
                mText.setPadding(DeviceUtils.dpToPx(10), 0, 0, 0);
                mIcon.setVisibility(View.GONE);
            }
            else {
                mIcon.setImageResource(hint.iconResID);
            }
        }
        else {
            ImageLoaderHelper.getInstance().show(hint.icon, mIcon);
        }
        mText.setText(hint.message);
        // With no button_name the trailing image shows a close icon when can_close is true, or an
        // arrow otherwise. With a button_name, the text button replaces the image.
        if (TextUtils.isEmpty(hint.button_name)) {
            if (hint.can_close)
                mIV.setImageResource(R.drawable.close_dark_gray_small);
            else
                mIV.setImageResource(R.drawable.right_arrow_light_gray);

            mBtn.setVisibility(View.GONE);
            mIV.setVisibility(View.VISIBLE);
        }
        else {
            mBtn.setText(hint.button_name);
            mBtn.setVisibility(View.VISIBLE);
            mIV.setVisibility(View.GONE);
        }

        // The default colour is set first so that a missing or invalid hint.color falls back to
        // it. For example, "#FF3366" parses and overrides it, while an unknown colour string makes
        // parseColor throw and the default stays.
        mText.setTextColor(ResourceUtils.getColorResource(R.color.colorPrimaryDefault));
        if (!TextUtils.isEmpty(hint.color)) {
            try {
                int parseColor = Color.parseColor(hint.color);
                mText.setTextColor(parseColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Logged on every setNotificationHint call for an invite hint, including rebinds of the
        // same hint.
        if ("hint_invite".equals(hint.source)) {
            UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "show_hint_invite");
        }
    }

    /**
     * GONE serves as the collapsed marker.
     */
    private boolean isHideNotificationHint() {
        return mRoot.getVisibility() == View.GONE;
    }

    private void hideNotificationHint() {
        // Already collapsed, so skip the needless setLayoutParams and the relayout it requests.
        if(isHideNotificationHint())
            return;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        params.height = 0;
        params.bottomMargin = 0;
        mRoot.setLayoutParams(params);
        mRoot.setVisibility(View.GONE);
    }

    private void showNotificationHint() {
        if(!isHideNotificationHint())
            return;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
        // Expanded size is 44dp tall with a 10dp gap below, converted to pixels for the device.
        params.height = DeviceUtils.dpToPx(44);
        params.bottomMargin = DeviceUtils.dpToPx(10);
        mRoot.setLayoutParams(params);
        mRoot.setVisibility(View.VISIBLE);
    }
}

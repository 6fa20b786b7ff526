/*
 * Shows a small dialog for choosing how long a baby's timeline stays visible, either to friends or
 * to fans and friends, and saves the choice to the server. showDialog calls setData before show
 * because initView reads the friend flag and the current value to set the title and the checkmark.
 * Tapping one of three buttons sets value, moves the checkmark and calls postData. postData skips
 * the request when nothing changed; otherwise it updates the server, writes the returned value
 * back into the Baby and notifies the listener. Every path through postData ends by dismissing the
 * dialog.
 */
package com.seltanex.soltefen.views.GuideDialog;

import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.widgets.THToast;

public class TimelineVisibilitySettingDialog extends BaseDialog {

    /**
     * Receives the chosen value and whether it applied to the friend setting; it is called only
     * after a successful server update.
     */
    public interface TimelineVisibilitySettingChange{
        void onTimelineVisibilitySettingChanged(int value, boolean isFriend);
    }

    @BindView(R.id.timeline_visibility_setting_title) TextView  mTitle;
    @BindView(R.id.timeline_visibility_setting_tv1) TextView    mTV1;
    @BindView(R.id.timeline_visibility_setting_tv2) TextView    mTV2;
    @BindView(R.id.timeline_visibility_setting_cb1) ImageView   mCB1;
    @BindView(R.id.timeline_visibility_setting_cb2) ImageView   mCB2;
    @BindView(R.id.timeline_visibility_setting_cb3) ImageView   mCB3;

    private Baby mData;
    private boolean mIsFriend;
    /**
     * Current selection: 1, 5 or -1, matching the three buttons, or 0 when no Baby was given,
     * which leaves every checkmark hidden.
     */
    private int value;
    TimelineVisibilitySettingChange mListener;

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);

        setCustomWidthAndHeight(DeviceUtils.dpToPx(240), null);
        mTitle.setText(mIsFriend ? R.string.friend_private_setting : R.string.fans_and_friend_private_setting);
        // The first two rows share one format string with plural day counts of 1 and 5, the same
        // values the first two buttons store.
        mTV1.setText(Global.getString(R.string.fans_and_friend_private_day, Global.getQuantityString(R.plurals.days, 1, 1)));
        mTV2.setText(Global.getString(R.string.fans_and_friend_private_day, Global.getQuantityString(R.plurals.days, 5, 5)));

        refreshCBState();
    }

    /**
     * Hides all three checkmarks, then shows the one matching value; any other value, such as 0,
     * shows none.
     */
    private void refreshCBState() {
        mCB1.setVisibility(View.GONE);
        mCB2.setVisibility(View.GONE);
        mCB3.setVisibility(View.GONE);
        switch (value){
            case 1:
                mCB1.setVisibility(View.VISIBLE);
                break;
            case 5:
                mCB2.setVisibility(View.VISIBLE);
                break;
            case -1:
                mCB3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.timeline_visibility_setting_btn1, R.id.timeline_visibility_setting_btn2, R.id.timeline_visibility_setting_btn3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeline_visibility_setting_btn1:
                value = 1;
                break;
            case R.id.timeline_visibility_setting_btn2:
                value = 5;
                break;
            case R.id.timeline_visibility_setting_btn3:
                value = -1;
                break;
        }

        refreshCBState();
        postData();
    }

    public void setData(Baby data, boolean isFriend, TimelineVisibilitySettingChange listener){
        mIsFriend = isFriend;
        mListener = listener;
        mData = data;
        // Starts from the Baby's stored setting for the chosen audience, so the dialog opens with
        // that choice checked.
        if(mData != null)
            value = mIsFriend ? mData.friend_visibility : mData.timeline_visibility;
        else
            value = 0;
    }

    private void postData() {
        if(mData == null) {
            dismiss();
            return;
        }

        // Compares against the stored value, so tapping the row that is already checked dismisses
        // without a request.
        int pValue = mIsFriend?mData.friend_visibility:mData.timeline_visibility;
        if(pValue == value) {
            dismiss();
            return;
        }

        BabyServerFactory.updateTimelineViliblity(mData.id, mIsFriend, value, new DataCallback<Baby>() {
            @Override
            public void dataLoadSuccess(Baby bean, Object... objects) {
                // Writes the server's returned value into the same Baby object the caller passed
                // in, so the caller sees the change; only the chosen audience's field is touched.
                if(mIsFriend)
                    mData.friend_visibility = bean.friend_visibility;
                else
                    mData.timeline_visibility = bean.timeline_visibility;

                if(mListener != null)
                    mListener.onTimelineVisibilitySettingChanged(value, mIsFriend);

                dismiss();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                // On failure the Baby stays unchanged and the listener is not called.
                THToast.show(R.string.prompt_modify_fail);
                dismiss();
            }
        });
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    public static void showDialog(FragmentManager fm, Baby baby, boolean isFriend, TimelineVisibilitySettingChange listener){
        TimelineVisibilitySettingDialog dlg = new TimelineVisibilitySettingDialog();
        dlg.setData(baby, isFriend, listener);
        dlg.show(fm);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.timeline_visibility_setting_dialog;
    }
}

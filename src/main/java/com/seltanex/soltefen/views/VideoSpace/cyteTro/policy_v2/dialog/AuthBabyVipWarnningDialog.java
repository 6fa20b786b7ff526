/*
 * Shows a modal warning about one baby's VIP state. setData stores the Baby, initView binds the
 * views and fixes the width at 300 dp, and processData fills the avatar, name, VIP state text and
 * a formatted message from that Baby. The single button only dismisses the dialog.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.widgets.PressTextView;

public class AuthBabyVipWarnningDialog extends BaseDialog {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_space_usage)
    TextView tvSpaceUsage;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    PressTextView btnConfirm;
    /**
     * Supplied through setData; if it is still null when processData runs, the bound views keep
     * their layout defaults.
     */
    private Baby mBaby;

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_auth_baby_vip_warnning;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(300),null);
    }

    public void setData(Baby baby) {
        this.mBaby = baby;
    }

    @Override
    public void processData() {
        super.processData();

        if(mBaby == null) return;
        ImageLoaderHelper.getInstance().showCircle(mBaby.getAvatar(), ivAvatar);
        tvTitle.setText(mBaby.getDisplayName());
        // The format string takes two arguments: the display name, then a pronoun resource chosen
        // by isBoy (true picks behim, false picks beher).
        tvContent.setText(String.format(Global.getString(R.string.label_cant_add_vip_content)
                , mBaby.getDisplayName()
                , Global.getString(mBaby.isBoy()?R.string.behim:R.string.beher)));
        tvSpaceUsage.setText(mBaby.getVIPStateDesc());
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        // Dismisses even after the host has saved its state, so a late click does not throw.
        dismissAllowingStateLoss();
    }
}

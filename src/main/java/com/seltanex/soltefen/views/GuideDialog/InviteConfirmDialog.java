/*
 * Shows a fixed-width confirmation dialog for an accepted invitation. showDialog stores the
 * Invitations before show, initView fills the avatar, name and tips line from its baby, and the
 * single button only dismisses.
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
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Invitations;

public class InviteConfirmDialog extends BaseDialog {
    /**
     * Must be set through setData before the view is built; when it is null, initView leaves the
     * avatar and both text views as the layout defines them.
     */
    private Invitations mData;

    @BindView(R.id.invite_confirm_dialog_avatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.invite_confirm_dialog_nameTV)
    TextView mNameTV;
    @BindView(R.id.invite_confirm_dialog_detailTV)
    TextView mDetailTV;

    @Override
    public int getLayoutInflate() {
        return R.layout.invite_confirm_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);
        if(mData != null) {
            ViewHelper.showBabyCircleAvatar(mData.baby, mAvatarIV);
            // babyName stays null when the invitation has no baby, so the name view gets null text
            // and the tips string is formatted with a null argument.
            String babyName = mData.baby != null ? mData.baby.getDisplayName() : null;
            mNameTV.setText(babyName);
            mDetailTV.setText(Global.getString(R.string.friend_invite_accept_tips, babyName));
        }
    }

    @OnClick({R.id.invite_confirm_dialog_btn})
    void onClick(View v) {
        dismiss();
    }

    public void setData(Invitations data) {
        mData = data;
    }

    public static void showDialog(FragmentManager fm, Invitations data) {
        InviteConfirmDialog dialog = new InviteConfirmDialog();
        dialog.setData(data);
        dialog.show(fm);
    }
}

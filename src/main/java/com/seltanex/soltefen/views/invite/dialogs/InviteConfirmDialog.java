/*
 * Dialog that shows an invitation's baby avatar and name with a formatted tip, and a single button
 * that closes it. Data must be set before the dialog is shown, because initView reads it once when
 * it builds the views. showDialog keeps that order.
 */
package com.seltanex.soltefen.views.invite.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Invitations;

public class InviteConfirmDialog extends BaseDialog {
    @BindView(R.id.invite_confirm_dialog_avatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.invite_confirm_dialog_nameTV)
    TextView mNameTV;
    @BindView(R.id.invite_confirm_dialog_detailTV)
    TextView mDetailTV;

    /**
     * Read only in initView, so changing it after the views are built has no visible effect.
     */
    private Invitations mData;
    public InviteConfirmDialog() {
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.invite_confirm_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);

        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);
        // Without data the views stay as laid out, but the custom width has already been applied.
        if (mData == null) {
            return;
        }
        ViewHelper.showBabyCircleAvatar(mData.baby, mAvatarIV);
        // Stays null when the invitation has no baby, so null is passed to both the name view and
        // the tip format.
        String babyName = null;
        if (mData.baby != null) {
            babyName = mData.baby.getDisplayName();
        }
        mNameTV.setText(babyName);
        mDetailTV.setText(Global.getString(R.string.friend_invite_accept_tips, babyName));
    }

    @OnClick(R.id.invite_confirm_dialog_btn)
    void onClick(View v) {
        // The button only closes the dialog and reports nothing back.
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

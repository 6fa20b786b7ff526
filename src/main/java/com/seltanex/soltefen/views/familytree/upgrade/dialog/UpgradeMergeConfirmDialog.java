/*
 * Shows a merge confirmation for another member's account, with that member's avatar, an icon for
 * how the account signed up, and either its note or its phone number; OK is forwarded to a
 * listener. Unlike UpgradeConfirmDialog it keeps no preference flag, so the static show always
 * creates the dialog and returns true. processData dismisses the dialog when no member was set,
 * and otherwise fills the views from the member passed to setContent.
 */
package com.seltanex.soltefen.views.familytree.upgrade.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

public class UpgradeMergeConfirmDialog extends BaseDialog implements View.OnClickListener{
    public interface UpgradeConfirmDialogListener {
        void onConfirm();
    }

    UpgradeConfirmDialogListener listener;
    ImageView mAvatarIv1;
    ImageView mStateIcon;
    TextView mNameTv;
    private FamilyFeedsServerBean.FamilyFeedsBaby other;

    @Override
    public void initView(View contentView) {
        mAvatarIv1 = contentView.findViewById(R.id.upgrade_confirm_avatar_iv1);
        // The second image view of the layout serves here as the sign-up type icon, not as a
        // second avatar.
        mStateIcon = contentView.findViewById(R.id.upgrade_confirm_avatar_iv2);
        mNameTv = contentView.findViewById(R.id.upgrade_confirm_name_tv);

        contentView.findViewById(R.id.upgrade_confirm_ok_btn).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.upgrade_confirm_cancel_btn).setOnClickListener(this::onClick);

        setCustomWidthAndHeight(DeviceUtils.dpToPx(280.0), null);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void processData() {
        if(other == null) {
            dismiss();
            return;
        }

        // A switch on a null String throws NullPointerException, so null is replaced with an empty
        // string, which falls to the phone branch. This writes into the shared bean itself.
        if(other.sign_up_type == null) {
            other.sign_up_type = "";
        }

        other.showAvatar(mAvatarIv1);
        // The note is set first, and the default branch overwrites it. For example, "email" keeps
        // the note and shows the email icon, while "" or "sms" shows the phone icon and the phone
        // number.
        mNameTv.setText(other.note);
        // Icon by sign-up type; phone sign-ups show the phone number instead of the note
        switch (other.sign_up_type) {
            case "wechat":
                mStateIcon.setImageResource(R.drawable.merge_confirm_wechat_icon);
                break;
            case "weibo":
                mStateIcon.setImageResource(R.drawable.merge_confirm_weibo_icon);
                break;
            case "qq_connect":
                mStateIcon.setImageResource(R.drawable.merge_confirm_qq_icon);
                break;
            case "facebook":
                mStateIcon.setImageResource(R.drawable.merge_confirm_facebook_icon);
                break;
            case "email":
                mStateIcon.setImageResource(R.drawable.merge_confirm_email_icon);
                break;
            default:
                mStateIcon.setImageResource(R.drawable.merge_confirm_phone_icon);
                mNameTv.setText(other.phone);
        }
    }

    public UpgradeMergeConfirmDialog setContent(FamilyFeedsServerBean.FamilyFeedsBaby other) {
        this.other = other;
        return this;
    }

    public UpgradeMergeConfirmDialog setListener(UpgradeConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.upgrade_confirm_ok_btn) {
            // No preference is written here, so the dialog appears again on every show.
            if(listener != null)
                listener.onConfirm();
        }
        dismiss();
    }

    public static boolean show(FragmentManager fragmentManager, FamilyFeedsServerBean.FamilyFeedsBaby other, UpgradeConfirmDialogListener listener) {
        new UpgradeMergeConfirmDialog()
                .setContent(other)
                .setListener(listener)
                .show(fragmentManager);

        // Always returns true, since the dialog is created unconditionally.
        return true;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.upgrade_merge_confirm_dialog;
    }
}

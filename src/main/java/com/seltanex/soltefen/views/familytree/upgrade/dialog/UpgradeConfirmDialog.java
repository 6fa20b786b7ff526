/*
 * Shows a one-time confirmation dialog that pairs the current user's avatar with another family
 * member's avatar, relation and name, and reports a confirm to a listener. The static show reads a
 * shared-preference flag and builds the dialog only while that flag is false. Pressing OK sets the
 * flag, so after one confirm the dialog is never shown again, while cancel leaves the flag unset.
 * setContent must supply the member before processData runs, because processData dismisses the
 * dialog when the member is null.
 */
package com.seltanex.soltefen.views.familytree.upgrade.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.soltefen.thcommon.SharedPreferenceProvider;

public class UpgradeConfirmDialog extends BaseDialog implements View.OnClickListener{
    public interface UpgradeConfirmDialogListener {
        void onConfirm();
    }

    /**
     * The listener may be null. In that case OK only records the flag and dismisses.
     */
    UpgradeConfirmDialogListener listener;
    ImageView mAvatarIv1;
    ImageView mAvatarIv2;
    TextView mContentTV;
    TextView mOtherTv;
    private FamilyFeedsServerBean.FamilyFeedsBaby other;

    @Override
    public void initView(View contentView) {
        mAvatarIv1 = contentView.findViewById(R.id.upgrade_confirm_avatar_iv1);
        mAvatarIv2 = contentView.findViewById(R.id.upgrade_confirm_avatar_iv2);
        mContentTV = contentView.findViewById(R.id.upgrade_confirm_content_tv);
        mOtherTv = contentView.findViewById(R.id.upgrade_confirm_other_name);

        // Both buttons go to onClick, which tells them apart by view id.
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
        // The user's own avatar is loaded only when the profile picture string is non-empty.
        // Otherwise the image view keeps whatever the layout gave it.
        if(!TextUtils.isEmpty(UserProvider.getUser().profile_picture)) {
            ImageLoaderHelper.getInstance().showCircle(UserProvider.getUser().profile_picture, mAvatarIv1);
        }

        // This check comes after the user's avatar is loaded, so a missing member still dismisses
        // the dialog.
        if(other == null) {
            dismiss();
            return;
        }

        other.showAvatar(mAvatarIv2);
        // The relation label is built from the current user's id, converted to a string, and the
        // member's relation_with_me.
        mOtherTv.setText(StringHelper.getMemberInternationalizingRelation(UserProvider.getUserId()+"",null,other.relation_with_me));
        // The member's name is substituted into upgrade_confirm_text.
        mContentTV.setText(Global.getString(R.string.upgrade_confirm_text, other.name));
    }

    public UpgradeConfirmDialog setContent(FamilyFeedsServerBean.FamilyFeedsBaby other) {
        this.other = other;
        return this;
    }

    public UpgradeConfirmDialog setListener(UpgradeConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.upgrade_confirm_ok_btn) {
            // The flag is written before the listener is called, so it stays set even if onConfirm
            // throws.
            SharedPreferenceProvider.getInstance().putAppSPBoolean("UPGRADE_CONFIRM_DIALOG_SHOW_STATE", true);

            if(listener != null)
                listener.onConfirm();
        }
        dismiss();
    }

    // Shown only until the user has confirmed once; returns whether it was shown
    public static boolean show(FragmentManager fragmentManager, FamilyFeedsServerBean.FamilyFeedsBaby other, UpgradeConfirmDialogListener listener) {
        // A stored true means the user already confirmed once. The default false applies when the
        // flag was never written.
        boolean show = SharedPreferenceProvider.getInstance().getAppSPBoolean("UPGRADE_CONFIRM_DIALOG_SHOW_STATE", false);
        if(!show) {
            new UpgradeConfirmDialog()
                    .setContent(other)
                    .setListener(listener)
                    .show(fragmentManager);
        }

        // Returns true exactly when a new dialog was created; for example, a stored flag of false
        // gives true.
        return !show;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.upgrade_confirm_dialog;
    }
}

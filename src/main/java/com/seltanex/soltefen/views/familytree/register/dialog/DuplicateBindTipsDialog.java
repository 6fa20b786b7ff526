/*
 * Shows a fixed-width dialog with a member's avatar and phone number and two buttons, and forwards
 * the tapped button to a listener. The static show creates and shows the dialog, then hands it the
 * activity, member and listener. processData fills the views from the member, and the click
 * handler reports the choice before dismissing.
 */
package com.seltanex.soltefen.views.familytree.register.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;

public class DuplicateBindTipsDialog extends BaseDialog {
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.login_btn)
    TextView loginBtn;

    SimpleDialogListener listener;
    IMember member;

    ActivityBase mActivity;

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        ButterKnife.bind(this, contentView);
        // Width is fixed at 280 dp converted to pixels; null is passed for the height.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);
    }

    @Override
    public void processData() {
        // Without a member there is nothing to display, so the dialog closes itself.
        if(null == member) {
            dismiss();
            return;
        }

        member.showMemberAvatar(avatarIv);
        phoneTv.setText(member.getMPhone());
        // TextUtils.isEmpty covers both null and empty, so a member with no phone hides the row
        // instead of showing a blank line.
        phoneTv.setVisibility(TextUtils.isEmpty(member.getMPhone()) ? View.GONE : View.VISIBLE);
    }

    public void setMember(IMember member) {
        this.member = member;
    }
    public void setActivity(ActivityBase activity) {
        mActivity = activity;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_duplicate_bind_tips;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }
    /**
     * Both buttons end here; the listener, if set, is told which one was tapped, and the dialog is
     * dismissed either way, even with no listener.
     */
    @OnClick({R.id.change_btn, R.id.login_btn})
    void onClick(View v) {
        if(listener != null) {
            switch (v.getId()) {
                case R.id.change_btn:
                    listener.onChangeClick();
                    break;
                case R.id.login_btn:
                    listener.onLoginClick();
                    break;
            }
        }
        dismiss();
    }
    public interface SimpleDialogListener {
        void onChangeClick();
        void onLoginClick();
    }
    public void setDialogListener(SimpleDialogListener listener) {
        this.listener = listener;
    }

    public static void show(ActivityBase ac, IMember member, SimpleDialogListener listener) {
        // A null member returns before any dialog is created or shown.
        if(null == member)
            return;

        DuplicateBindTipsDialog dialog = new DuplicateBindTipsDialog();
        dialog.show(ac.getSupportFragmentManager());
        dialog.setActivity(ac);
        dialog.setMember(member);
        dialog.setDialogListener(listener);
    }
}

/*
 * Asks the user to confirm removing a baby's VIP status. The dialog shows the avatar, a badge
 * chosen by vip_plus, a formatted title and body, and a text field that must be filled before
 * submitting. The caller supplies the baby and an OnDeleteListener through setBabyAndListener
 * before the view inflates, because onViewInflated reads baby to pick the badge; if the baby is
 * set later, the default badge stays. Cancel dismisses the dialog, and submit reports to the
 * listener only when the typed text matches exactly.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.policy_v2.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.widgets.PressTextView;

import app.imageloader.ImageLoader2;

import app.dialog.ToastUtils;

public class RemoveVipBabyDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return 2131558732;
    }

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.mET)
    EditText mET;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.btnCancel)
    PressTextView btnCancel;
    @BindView(R.id.btnSubmit)
    PressTextView btnSubmit;

    public Baby baby;
    public OnDeleteListener listener;

    /**
     * Receives the baby whose removal the user confirmed by typing the required word.
     */
    public interface OnDeleteListener {
        void onDeleteConfirmed(Baby baby);
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this,view);

        // The default badge is set first and replaced only for vip_plus babies, so a null baby
        // still gets the default badge.
        ivVip.setImageResource(2131232846);
        if (baby != null && baby.vip_plus) {
            ivVip.setImageResource(2131232204);
        }

        setSize(DensityUtils.dpToPx(300), null);
    }

    @Override
    public void bindData() {
        super.bindData();

        if (baby == null) {
            return;
        }

        ImageLoader2.getInstance().displayDefault(baby.getAvatar(), ivAvatar);

        tvTitle.setText(String.format(Global.getStringResource(2131953174), baby.getDisplayName()));
        // The gendered word chosen by isBoy is lowercased before it fills the second placeholder.
        tvContent.setText(String.format(Global.getStringResource(2131953175), baby.getDisplayName(), Global.getStringResource(baby.isBoy() ? 2131952294 : 2131952299).toLowerCase()));

    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    public void setBabyAndListener(Baby baby, OnDeleteListener l) {
        this.baby = baby;
        this.listener = l;
    }

    @OnClick({R.id.btnCancel, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btnSubmit:
                // The match is case-sensitive and untrimmed, so typing "delete" or "DELETE " shows
                // the toast and keeps the dialog open.
                if (!"DELETE".equals(mET.getText().toString())) {
                    ToastUtils.showToastRes(2131952713);
                    return;
                }

                // Unlike cancel, submit does not dismiss the dialog itself.
                if (listener != null) {
                    listener.onDeleteConfirmed(baby);
                }
                break;
        }
    }
}

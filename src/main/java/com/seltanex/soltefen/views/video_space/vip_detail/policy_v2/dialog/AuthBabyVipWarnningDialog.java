/*
 * Shows a fixed-width, undimmed dialog with one baby's avatar, name, VIP state description and a
 * gendered message, and closes it from a single confirm button. The caller assigns the baby
 * through setBaby before the dialog binds. onViewInflated binds the views with ButterKnife and
 * sizes the window, then bindData fills the views, and the confirm click dismisses the dialog.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.policy_v2.dialog;

import android.view.View;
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

public class AuthBabyVipWarnningDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return 2131558704;
    }

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSpaceUsage)
    TextView tvSpaceUsage;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btnConfirm)
    PressTextView btnConfirm;

    public Baby baby;


    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        // Binding has to happen before bindData touches any view field, and the generated binding
        // throws if a required view is missing from the layout.
        ButterKnife.bind(this,view);

        setSize(DensityUtils.dpToPx(300), null);
    }

    @Override
    public void bindData() {
        super.bindData();

        // With no baby, the views keep their layout defaults, but the dialog still shows and can
        // still be dismissed.
        if (baby == null) {
            return;
        }

        ImageLoader2.getInstance().displayDefault(baby.getAvatar(), ivAvatar);

        tvTitle.setText(baby.getDisplayName());
        tvContent.setText(String.format(Global.getStringResource(2131952977), baby.getDisplayName(), Global.getStringResource(baby.isBoy() ? 2131951925 : 2131951924)));
        tvSpaceUsage.setText(baby.getVIPStateDesc());

    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    public void setBaby(Baby baby) {
        this.baby = baby;
    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked(View view) {
        dismissAllowingStateLoss();
    }

}

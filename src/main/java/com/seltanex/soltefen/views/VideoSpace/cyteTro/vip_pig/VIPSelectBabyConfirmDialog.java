/*
 * Shows a confirmation dialog with a baby's avatar, name and VIP expiry date, in one of two modes
 * chosen by processData. If the baby can be bound and the VIP state reports at least one remaining
 * binding, it shows cancel and confirm buttons. Otherwise it shows only an OK button. The static
 * show method is the only way to set the baby, listener, default expiry text and VIP state, since
 * their setters are private, and processData reads them once the views are bound. Pressing confirm
 * passes the baby to the listener, and every button dismisses the dialog.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig;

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
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.VipStateBean;

import java.util.Collection;

public class VIPSelectBabyConfirmDialog extends BaseDialog {

    @BindView(R.id.vip_select_baby_confirm_dialog_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.vip_select_baby_confirm_dialog_vip_iv)
    ImageView mVIPIV;
    @BindView(R.id.vip_select_baby_confirm_dialog_title_tv)
    TextView mNameTV;
    @BindView(R.id.vip_select_baby_confirm_dialog_date_tv)
    TextView mDateTV;
    @BindView(R.id.vip_select_baby_confirm_dialog_content_tv)
    TextView mContentTV;

    @BindView(R.id.vip_select_baby_confirm_dialog_cancel_btn)
    TextView mCancelBtn;
    @BindView(R.id.vip_select_baby_confirm_dialog_confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.vip_select_baby_confirm_dialog_ok_btn)
    TextView mOKBtn;

    /**
     * Text shown instead of a date when the chosen baby's vip_expiration is zero or negative.
     */
    private String defaultVIPExpiration;
    Baby baby;
    VipStateBean stateBean;
    VIPSelectBabyConfirmDialogListener mL;

    @Override
    public int getLayoutInflate() {
        return R.layout.vip_select_baby_confirm_dialog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View parent) {
        super.initView(parent);
        ButterKnife.bind(this, parent);

        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);
    }

    @Override
    public void processData() {
        super.processData();

        ViewHelper.showBabyCircleAvatar(baby, mAvatarIV);
        mNameTV.setText(baby.getDisplayName());

        // A null stateBean, a baby that cannot bind, or rest_binded_count of 0 all fall to the
        // OK-only branch below.
        if(baby.can_bind && stateBean != null && stateBean.rest_binded_count >= 1) {
            // Pick the baby whose VIP expiration is shown
            Baby b = null;
            // When the selected baby is already a VIP account, its own expiry is shown; otherwise
            // the expiry comes from another baby.
            if(baby.isVipAccount()) {
                b = baby;
            } else {
                if(Global.isFamilyTree()) {
                    // In family-tree mode, the expiry comes from the baby of the member whose id
                    // equals the current user id, converted to a string.
                    b = MemberProvider.getInstance().getMemberById(UserProvider.getUserId()+"").getBaby();
                } else {
                    // Last baby that is neither a buddy nor a VIP account
                    Collection<Baby> babies = BabyProvider.getInstance().getBabies();
                    if(babies!=null){
                        // The loop variable shadows the baby field, and b is overwritten on each
                        // match, so the last qualifying baby in iteration order wins.
                        for (Baby baby : babies) {
                            if (!baby.isBuddy() && !baby.isVipAccount()) {
                                b = baby;
                            }
                        }
                    }
                }
            }
            // With no baby to take an expiry from, the dialog closes before any text or buttons
            // are set.
            if(b == null) {
                dismiss();
                return;
            }

            // vip_expiration is multiplied by 1000 before formatting, so a value of 1 is passed as
            // 1000; a value of 0 or less shows defaultVIPExpiration instead.
            mDateTV.setText(Global.getString(R.string.vip_expiration_date) + Global.getString(R.string.maohao) + ( b.vip_expiration <= 0 ? defaultVIPExpiration : DateHelper.getYYYYMMDDFormat(b.vip_expiration * 1000 ) ) );

            // The selected baby's display name fills both placeholders of the binding prompt.
            mContentTV.setText(Global.getString(R.string.vip_select_baby_dialog_2, baby.getDisplayName(), baby.getDisplayName()));

            mCancelBtn.setVisibility(View.VISIBLE);
            mConfirmBtn.setVisibility(View.VISIBLE);
            mOKBtn.setVisibility(View.GONE);
        }
        else {
            // In this mode, the date shown is the selected baby's own expiry, using the same
            // fallback rule as above.
            mDateTV.setText(Global.getString(R.string.vip_expiration_date) + Global.getString(R.string.maohao) + ( baby.vip_expiration<=0?defaultVIPExpiration:DateHelper.getYYYYMMDDFormat(baby.vip_expiration*1000) ) );

            mCancelBtn.setVisibility(View.GONE);
            mConfirmBtn.setVisibility(View.GONE);
            mOKBtn.setVisibility(View.VISIBLE);

            String suffix;
            // The constant-first equals also handles a null gender, which, like any value other
            // than female or girl, picks the "he" string.
            if("female".equals(baby.gender) || "girl".equals(baby.gender))
                suffix = Global.getString(R.string.cap_she);
            else
                suffix = Global.getString(R.string.cap_he);
            mContentTV.setText(Global.getString(R.string.vip_select_baby_dialog_1, baby.getDisplayName(), suffix, suffix));
        }
    }

    @OnClick({R.id.vip_select_baby_confirm_dialog_cancel_btn,R.id.vip_select_baby_confirm_dialog_confirm_btn,R.id.vip_select_baby_confirm_dialog_ok_btn})
    void clickBtn(View v) {
        // Only the confirm button notifies the listener, and only when one was given; cancel and
        // OK just close the dialog.
        if(v.getId() == R.id.vip_select_baby_confirm_dialog_confirm_btn && mL != null)
            mL.onMemberConfirm(baby);
        dismiss();
    }

    private void setListener(VIPSelectBabyConfirmDialogListener l) {
        mL = l;
    }

    private void setBaby(Baby b) {
        baby = b;
    }

    private void setDefaultVIPExpiration(String defaultVIPExpiration) {
        this.defaultVIPExpiration = defaultVIPExpiration;
    }

    /**
     * A null baby returns without creating a dialog, while bean, defaultExpiration and listener
     * may each be null.
     */
    public static void show(FragmentManager manager, Baby baby, VipStateBean bean, String defaultExpiration, VIPSelectBabyConfirmDialogListener listener) {
        if(baby == null)
            return;
        VIPSelectBabyConfirmDialog d = new VIPSelectBabyConfirmDialog();
        d.setListener(listener);
        d.setBaby(baby);
        d.setDefaultVIPExpiration(defaultExpiration);
        d.setVIPState(bean);
        d.show(manager);
    }

    private void setVIPState(VipStateBean bean) {
        stateBean = bean;
    }

    /**
     * Callback that receives the baby the user confirmed.
     */
    public interface VIPSelectBabyConfirmDialogListener{
        void onMemberConfirm(Baby baby);
    }
}

/*
 * Confirms the choice of a baby for VIP. The static show method drops a null baby and sets the
 * listener, baby, fallback text and VIP state before displaying the dialog. bindData picks one of
 * two layouts. When the baby cannot be bound or no binding slots remain, it shows the baby's own
 * expiration and a single OK button. Otherwise it finds the account whose expiration to show and
 * displays it with cancel and confirm buttons, or dismisses itself if no such account exists.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.vip_pig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.support.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.model.VipStateBean;

import java.util.Collection;

public class VIPSelectBabyConfirmDialog extends BaseDialogFragment {

    @BindView(R.id.mCancelBtn)
    TextView mCancelBtn;
    @BindView(R.id.mConfirmBtn)
    TextView mConfirmBtn;
    @BindView(R.id.mOKBtn)
    TextView mOKBtn;
    @BindView(R.id.mAvatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.mVIPIV)
    ImageView mVIPIV;
    @BindView(R.id.mNameTV)
    TextView mNameTV;
    @BindView(R.id.mDateTV)
    TextView mDateTV;
    @BindView(R.id.mContentTV)
    TextView mContentTV;

    public Baby baby;
    public OnConfirmListener listener;
    public String noExpiryText;
    public VipStateBean vipState;

    public interface OnConfirmListener {
        void onConfirm(Baby baby);
    }

    public static void show(FragmentManager fm, Baby baby, VipStateBean vipState, String noExpiryText, OnConfirmListener listener) {
        // Returning early here keeps bindData, which reads baby without any check, from running on
        // null.
        if (baby == null) {
            return;
        }

        VIPSelectBabyConfirmDialog dialog = new VIPSelectBabyConfirmDialog();
        dialog.setListener(listener);
        dialog.setBaby(baby);
        dialog.setNoExpiryText(noExpiryText);
        dialog.setVipState(vipState);
        dialog.showDialog(fm);
    }

    @Override
    public int getLayoutId() {
        return 2131559415;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);

        setSize(DensityUtils.dpToPx(280), null);
    }

    @Override
    public void bindData() {
        super.bindData();

        ViewUtils.loadBabyAvatar(baby, mAvatarIV);
        mNameTV.setText(baby.getDisplayName());

        String pronoun;
        // Example: can_bind true with rest_binded_count 0 takes this branch, and so does a null
        // vipState.
        if (!baby.can_bind || vipState == null || vipState.rest_binded_count < 1) {
            // vip_expiration is multiplied by 1000 before formatDate; a value of zero or below
            // shows noExpiryText instead.
            mDateTV.setText(Global.getStringResource(2131955104) + Global.getStringResource(2131953472) + (baby.vip_expiration <= 0 ? noExpiryText : DateUtils2.formatDate(baby.vip_expiration * 1000)));
            mCancelBtn.setVisibility(View.GONE);
            mConfirmBtn.setVisibility(View.GONE);
            mOKBtn.setVisibility(View.VISIBLE);

            // A gender of "female" or "girl" picks one word, and any other value, including null,
            // picks the other; the same word fills both pronoun slots.
            pronoun = Global.getStringResource(("female".equals(baby.gender) || "girl".equals(baby.gender) ? 2131952299 : 2131952294));
            mContentTV.setText(Global.getFormattedString(2131955113, baby.getDisplayName(), pronoun, pronoun));
        } else {
            Baby vipBaby;
            // The expiration shown comes from the baby itself if it has a VIP account. Otherwise
            // it comes from the current user's member baby in an upgraded family, or from the
            // cached babies.
            if (baby.isVipAccount()) {
                vipBaby = baby;
            } else if (Global.isUpgradedFamily()) {
                vipBaby = FamilyMemberCache.getInstance().getMember("" + UserSession.getUserId()).getBaby();
            } else {
                vipBaby = null;
                Collection<Baby> babies = BabyCache.getInstance().getBabies();
                if (babies != null) {
                    for (Baby b : babies) {
                        if (!b.isBuddy() && !b.isVipAccount()) {
                            vipBaby = b;
                        }
                    }
                }
            }
            // With no source account, the dialog closes before its buttons are configured.
            if (vipBaby == null) {
                dismiss();
                return;
            }

            mDateTV.setText(Global.getStringResource(2131955104) + Global.getStringResource(2131953472) + (vipBaby.vip_expiration <= 0 ? noExpiryText : DateUtils2.formatDate(vipBaby.vip_expiration * 1000)));
            mContentTV.setText(Global.getFormattedString(2131955114, baby.getDisplayName(), baby.getDisplayName()));
            mCancelBtn.setVisibility(View.VISIBLE);
            mConfirmBtn.setVisibility(View.VISIBLE);
            mOKBtn.setVisibility(View.GONE);
        }


    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    private void setBaby(Baby baby) {
        this.baby = baby;
    }

    private void setVipState(VipStateBean vipState) {
        this.vipState = vipState;
    }

    public final void setNoExpiryText(String noExpiryText) {
        this.noExpiryText = noExpiryText;
    }

    public final void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.mCancelBtn, R.id.mConfirmBtn})
    public void clickBtn(View v) {
        if (v.getId() == R.id.dialog_vip_select_baby_confirm_confirm_btn) {
            if (listener != null) {
                listener.onConfirm(baby);
            }
        }
        // The dialog closes after either button, whether or not the listener was called.
        dismiss();
    }
}

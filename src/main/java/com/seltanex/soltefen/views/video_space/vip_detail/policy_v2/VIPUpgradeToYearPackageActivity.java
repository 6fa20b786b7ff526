/*
 * Shows a confirmation screen that offers to move a baby's VIP subscription from a shorter plan to
 * a longer one, and reports RESULT_OK to the caller only when the upgrade button is tapped. A
 * caller uses launchForResult, which hands an UpgradeArgs over as an EventBus sticky event.
 * getIntentDataInActivityBase takes that event back out, and loadDataOnCreate then fills the
 * avatar, crown, name, expiration text and the two plan prices from it. Missing arguments, an
 * empty plan list or any exception while filling the plan views close the screen at once.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.policy_v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean;

import java.util.List;

import app.media.url.ImageLoader2;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import org.greenrobot.eventbus.EventBus;

public class VIPUpgradeToYearPackageActivity extends BaseActivityV2 {
    /**
     * The fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    @BindView(R.id.vip_dialog_upgrade_package_root)           ViewGroup mRoot;
    @BindView(R.id.vip_dialog_upgrade_package_avatar)         ImageView mAvatarIV;
    @BindView(R.id.vip_dialog_upgrade_package_crown)          ImageView mCrownIV;
    @BindView(R.id.vip_dialog_upgrade_package_name)           TextView mNameTV;
    @BindView(R.id.vip_dialog_upgrade_package_expiration_tv)  TextView mExpirationTV;
    @BindView(R.id.vip_dialog_upgrade_package_quarterly_tv)   TextView mQuarterlyTV;
    @BindView(R.id.vip_dialog_upgrade_package_annual_tv)      TextView mAnnualTV;
    @BindView(R.id.vip_dialog_upgrade_package_tips_tv)        TextView mTipsTV;
    @BindView(R.id.vip_dialog_upgrade_package_old_plan_title) TextView mOldPlanTitle;
    @BindView(R.id.vip_dialog_upgrade_package_new_plan_title) TextView mNewPlanTitle;
    @BindView(R.id.vip_dialog_upgrade_package_pre_old_plan)   TextView mPreOldPlan;
    @BindView(R.id.vip_dialog_upgrade_package_pre_new_plan)   TextView mPreNewPlan;

    /**
     * Stays null until getIntentDataInActivityBase runs, then supplies the baby, plan state and
     * timestamp to every step of loadDataOnCreate.
     */
    public UpgradeArgs args;

    public static void launchForResult(Activity aty, UpgradeArgs args, int reqCode) {
        Intent intent = new Intent(aty, VIPUpgradeToYearPackageActivity.class);
        // The arguments are handed over as a sticky event instead of intent extras
        EventBus.getDefault().postSticky(args);
        // The event is posted before the activity starts, so it is already waiting when the new
        // screen reads it. Sticky events are keyed by class, so a second UpgradeArgs posted before
        // the first is read replaces it.
        aty.startActivityForResult(intent, reqCode);
    }

    @OnClick(R.id.vip_remember_back)
    public void clickBackBtn() {
        onBackPressed();
    }

    @OnClick(R.id.vip_dialog_upgrade_package_tv)
    public void clickUpgrade() {
        // Only this path sets RESULT_OK; leaving by back leaves the result unset, which Android
        // delivers as RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_vip_upgrade_to_year_package;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent returns and clears the pending event, so it can be taken only once;
        // with none pending args is null and loadDataOnCreate finishes.
        args = EventBus.getDefault().removeStickyEvent(UpgradeArgs.class);
    }

    @Override
    public void initActivityBaseView() {
        setStatusBarTransparent();
        hideActionBar();
        // Sets the guide image height to 230/375 of the screen width, multiplying before dividing
        // to keep integer precision; a 1080-pixel width gives 248400 / 375 = 662.
        ViewUtils.wrapMargins(findViewById(R.id.activity_add_coupons_guide_iv)).setHeight(DensityUtils.screenWidth * 230 / 375).apply();
    }

    @Override
    public void loadDataOnCreate() {
        // Without a baby nothing on the screen can be filled, and the return keeps the rest from
        // dereferencing null.
        if(args == null || args.baby == null) {
            finish();
            return;
        }

        mRoot.setBackgroundColor(Color.WHITE);

        IMember member;
        // In an upgraded family the cached member for this baby id draws the crown; when no member
        // matches, the fallback below picks a drawable from the baby's own VIP flags.
        if(Global.isUpgradedFamily() && (member = FamilyMemberCache.getInstance().getMemberByBabyId(args.baby.getId())) != null) {
            member.showVIPDiamond(mCrownIV);
        }
        else {
            // Checked in priority order: VIP plus, then active VIP, then an expiration greater
            // than zero; a baby with none of these shows no crown.
            if(args.baby.vip_plus) {
                mCrownIV.setImageResource(R.drawable.crown_v2_plus);
            }
            else if(args.baby.isVipAccount()) {
                mCrownIV.setImageResource(R.drawable.crown_v2);
            }
            else if(args.baby.vip_expiration > 0) {
                mCrownIV.setImageResource(R.drawable.crown_v2_expiration);
            }
            else {
                mCrownIV.setImageBitmap(null);
            }
        }

        ViewUtils.loadBabyAvatar(args.baby, mAvatarIV);
        mNameTV.setText(args.baby.getDisplayName());

        List<VideoPriceModel> nowList = args.cyteTro.getServerPlans();
        // With no plans there is nothing to compare, so the screen closes; nothing follows the
        // else, so no return is needed.
        if(nowList == null || nowList.size() < 1) {
            finish();
        }
        else {
            try {
                VideoPriceModel vipMonth = null;
                VideoPriceModel vipQuarter = null;
                VideoPriceModel vipYear = null;
                VideoPriceModel vipNowMonth = null;
                // Each plan is sorted by its length in months, and with two plans of the same
                // length the later one wins. A plan of any other length can still become the
                // current plan.
                for(VideoPriceModel entity:nowList) {
                    switch (entity.months) {
                        case 1:
                            vipMonth = entity;
                            break;
                        case 3:
                            vipQuarter = entity;
                            break;
                        case 12:
                            vipYear = entity;
                            break;
                    }

                    if(entity.current) {
                        vipNowMonth = entity;
                    }
                }

                // A current plan formats the expiration text itself; otherwise a generic string
                // wraps the baby's VIP time.
                if(null != vipNowMonth)
                    mExpirationTV.setText(vipNowMonth.getExpirationDateStr(args.baby.getVipTime()));
                else
                    mExpirationTV.setText(getString(R.string.vip_payment_success_expiration_tv, args.baby.getVipTime()));

                // From here on vipQuarter holds the old plan and vipYear the new plan
                if(vipQuarter != null && vipYear != null) {
                    mOldPlanTitle.setText(R.string.vip_upgrade_quarter_package);
                    mNewPlanTitle.setText(R.string.vip_upgrade_year_package);
                    mTipsTV.setText(Global.getFormattedString(R.string.vip_dialog_upgrade_to_annual_plan_tips__new, vipYear.getDisplayPrice()));
                }
                else if(vipMonth != null && vipYear != null) {
                    vipQuarter = vipMonth;
                    mOldPlanTitle.setText(R.string.vip_upgrade_month_package);
                    mNewPlanTitle.setText(R.string.vip_upgrade_year_package);
                    mPreOldPlan.setText(R.string.PER_MONTH);
                    mPreNewPlan.setText(R.string.PER_MONTH);
                    mTipsTV.setText(Global.getFormattedString(R.string.vip_dialog_upgrade_to_annual_plan_tips__new, vipYear.getDisplayPrice()));
                }
                else if(vipMonth != null && vipQuarter != null) {
                    vipYear = vipQuarter;
                    vipQuarter = vipMonth;
                    mOldPlanTitle.setText(R.string.vip_upgrade_month_package);
                    mNewPlanTitle.setText(R.string.vip_upgrade_quarter_package);
                    mPreOldPlan.setText(R.string.PER_MONTH);
                    mPreNewPlan.setText(R.string.PER_MONTH);
                    mTipsTV.setText(Global.getFormattedString(R.string.vip_dialog_upgrade_to_quarter_plan_tips__new, vipYear.getDisplayPrice()));
                }
                else {
                    vipQuarter = null;
                    vipYear = null;
                }
                mQuarterlyTV.setText(vipQuarter.getDisplayPricePreMonth());
                mAnnualTV.setText(vipYear.getDisplayPricePreMonth());

                // Outside an upgraded family the screen shows the signed-in user instead. The
                // avatar, name and expiration set above are overwritten, and the expiration uses
                // args.timestamp rather than the baby's VIP time.
                if(!Global.isUpgradedFamily()) {
                    if(TextUtils.isEmpty(UserSession.getCurrentUser().getAvatar())) {
                        if(UserSession.getCurrentUser().isFemale()) {
                            mAvatarIV.setImageResource(R.drawable.avatar_rounded_mom);
                        }
                        else {
                            mAvatarIV.setImageResource(R.drawable.avatar_rounded_dad);
                        }
                    }
                    else {
                        ImageLoader2.getInstance().displayUrl(null, UserSession.getCurrentUser().getAvatar(), mAvatarIV);
                    }
                    mNameTV.setText(UserSession.getCurrentUser().display_name);
                    if(null != vipNowMonth)
                        mExpirationTV.setText(vipNowMonth.getExpirationDateStr(DateUtils2.formatDate(args.timestamp)));
                    else
                        mExpirationTV.setText(getString(R.string.vip_payment_success_expiration_tv, DateUtils2.formatDate(args.timestamp)));
                }
            }
            catch (Exception e) {
                // Any exception while filling the plan views closes the screen rather than leaving
                // it half filled.
                finish();
            }
        }
    }

    /**
     * Carries everything the screen needs as one sticky event; timestamp is formatted by
     * DateUtils2 for the expiration text shown outside an upgraded family.
     */
    public static class UpgradeArgs {
        public Baby baby;
        public CyteTroStateBean cyteTro;
        public long timestamp;

        public UpgradeArgs(Baby baby, CyteTroStateBean cyteTro, long timestamp) {
            this.baby = baby;
            this.cyteTro = cyteTro;
            this.timestamp = timestamp;
        }
    }
}

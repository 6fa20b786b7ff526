/*
 * Shows the result screen after a VIP purchase for one baby, which is looked up locally from the
 * id in the intent. initActivityBaseView builds the injector and receives a presenter. It then
 * asks the presenter to load details, which calls showBabyInfo at once and again after a server
 * refresh. Tapping the input button sends the user home. For mainland users with no phone number
 * it shows a bind-phone prompt instead. Pressing back, or a matching result coming back, sets
 * RESULT_OK for the caller.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindPhoneActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.views.VideoSpace.BabyInfoModule;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import javax.inject.Inject;

@Deprecated
public class PurchaseSuccessActivity extends ActivityBase implements PurchaseSuccessContract.View {
    /**
     * showBabyInfo may replace mBaby with a newer copy. isContinue picks the continue-pay text
     * instead of the plain pay text.
     */
    private Baby mBaby;
    private long babyId;
    private boolean isContinue;

    @BindView(R.id.imgCrown)
    ImageView imgCrown;
    @BindView(R.id.imgAvatar)
    ImageView imgAvatar;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTip)
    TextView tvTip;

    @Inject
    public PurchaseSuccessPresenter mPresenter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing "id" extra gives -1, which is still passed to the provider; if no baby is
        // found, the activity finishes.
        babyId = getIntent().getLongExtra("id", -1);
        mBaby = BabyProvider.getInstance().getBabyById(babyId);
        isContinue = getIntent().getBooleanExtra("extra_boolean", false);
        if(mBaby == null) {
            finish();
        }
        else
            babyId = mBaby.id;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // RESULT_OK is set every time back is pressed, including when the bind-phone prompt's
        // cancel button calls this method.
        setResult(RESULT_OK);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void loadDataOnCreate() {
        if(mBaby == null) {
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(Global.getString(R.string.label_pay_success));

        // All three parts are needed, or build() throws. The current mBaby is passed in, so if it
        // is still null here, creating the presenter throws from its non-null check.
        DaggerPurchaseSuccessComponent.builder()
                .appComponent(SolteFenApplication.getInstance().getAppComponent())
                .babyInfoModule(new BabyInfoModule(mBaby, babyId))
                .purchaseSuccessModule(new PurchaseSuccessModule(this))
                .build()
                .inject(this);

        // mPresenter is only set by the inject call above, so this call cannot move before it.
        mPresenter.loadDetail();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick({R.id.tvInputIns})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvInputIns:
                // When the bind-phone prompt is shown, home is not opened, and the user goes on
                // from the prompt.
                if (!mainlandBindPhoneCheck()) {
                    Global.startHome(getContext());
                }
                break;
        }
    }

    @Override
    public void showBabyInfo(Baby baby) {
        // A null argument keeps the existing mBaby, so the screen redraws with the last known
        // data.
        if(baby != null) {
            mBaby = baby;
        }

        if(mBaby != null) {
            ViewHelper.showBabyCircleAvatar(mBaby, imgAvatar);

            // The crown shows only for VIP accounts, with a girl or boy image; otherwise it is
            // removed from the layout.
            if(mBaby.isVipAccount()) {
                imgCrown.setVisibility(View.VISIBLE);
                if(mBaby.isGirl()) {
                    imgCrown.setImageResource(R.drawable.icon_big_crown_girl);
                }
                else {
                    imgCrown.setImageResource(R.drawable.icon_big_crown_boy);
                }
            }
            else {
                imgCrown.setVisibility(View.GONE);
            }

            if(isContinue) {
                tvContent.setText(Global.getString(R.string.label_continue_pay_success_content, mBaby.getDisplayName()));
            }
            else {
                tvContent.setText(Global.getString(R.string.label_pay_success_content, mBaby.getDisplayName()));
            }

            // The expiration is compared with the current time in seconds. For example, an
            // expiration of 1,700,000,100 against a now of 1,700,000,000 shows the tip; an equal
            // or earlier value hides it.
            if (mBaby.vip_expiration > System.currentTimeMillis() / 1000){
                tvTip.setText(Global.getString(R.string.label_pay_success_tip, mBaby.getVipTime()));
                tvTip.setVisibility(View.VISIBLE);
            }else{
                tvTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(PurchaseSuccessContract.Presenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code together with RESULT_OK passes RESULT_OK on and closes the
        // screen; any other result is ignored here.
        if(requestCode == 323 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Returns true when it showed the bind-phone prompt, which tells the caller not to open home.
     * It returns false for users outside the mainland and for users who already have a phone.
     */
    private boolean mainlandBindPhoneCheck() {
        if (Global.isMainland() && TextUtils.isEmpty(UserProvider.getUser().phone)) {
            // If the prompt root is not in the layout yet, the vip_bind_phone_tipsVS view is made
            // visible instead. The lookups below then expect the prompt views to exist.
            if (findViewById(R.id.chat_user_guideRoot) == null)
                findViewById(R.id.vip_bind_phone_tipsVS).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.chat_user_guideRoot).setVisibility(View.VISIBLE);
            TextView tipTV = (TextView) findViewById(R.id.chat_user_guideTV);
            tipTV.setText(R.string.bind_phone_vip_tips);
            UmengCommitHelper.onEvent(getContext(), "BIND_PHONE_DIALOG_SHOWING_VIP");
            // One listener serves the root and both buttons. Any tap, including one on the
            // backdrop, hides the prompt after the switch.
            View.OnClickListener bindPhoneGuideListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.chatUserGuideBtn2:
                            Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                            // The "action_from" extra passes this class name to the bind-phone
                            // screen.
                            intent.putExtra("action_from", PurchaseSuccessActivity.class.getName());
                            startActivity(intent);
                            UmengCommitHelper.onEvent(getContext(), "BIND_PHONE_TO_VIP");
                            break;
                        case R.id.chatUserGuideBtn1:
                            UmengCommitHelper.onEvent(getContext(), "BIND_PHONE_CANCEL_VIP");
                            // Cancelling acts like pressing back, which also sets RESULT_OK.
                            onBackPressed();
                            break;
                    }
                    findViewById(R.id.chat_user_guideRoot).setVisibility(View.GONE);
                }
            };
            findViewById(R.id.chat_user_guideRoot).setOnClickListener(bindPhoneGuideListener);
            findViewById(R.id.chatUserGuideBtn1).setOnClickListener(bindPhoneGuideListener);
            findViewById(R.id.chatUserGuideBtn2).setOnClickListener(bindPhoneGuideListener);
            return true;
        }
        return false;
    }
}

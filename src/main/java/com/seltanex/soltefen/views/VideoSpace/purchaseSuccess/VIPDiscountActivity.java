/*
 * Shows the screen that follows a successful VIP purchase and may offer a discounted upgrade for
 * another baby. On creation it reads the baby id from the intent, draws that baby's header, and
 * creates the presenter. The presenter reloads the VIP data and calls showBabyInfo again with
 * doSyncBaby true, and that second call starts the discount query. The discount card is filled
 * either with server prices or, for overseas offers, with Google prices looked up by product id
 * through GPHDataCallback. The back button goes home, after a phone-binding check for mainland
 * accounts. The upgrade button returns the discount baby's id to the caller. The static
 * launchActivity reports success statistics, at most once per baby id per process.
 */
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.VIPDiscountServerBean;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindPhoneActivity;
import com.seltanex.soltefen.views.VideoSpace.helper.GoogleProductHelper;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.familytree.events.TabDefaultSwitchEvent;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.soltefen.sentinel.StatisticsProcessor;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class VIPDiscountActivity extends ActivityBase implements VIPDiscountContract.View {
    /**
     * Each bound view is set by VIPDiscountActivity_ViewBinding when the activity is bound, and
     * each is set back to null on unbind.
     */
    @BindView(R.id.vip_discount_avatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.vip_discount_crownIV)
    ImageView mCrownIV;
    @BindView(R.id.vip_discount_contentTV)
    TextView mContentTV;
    @BindView(R.id.vip_discount_timeTV)
    TextView mTimeTV;

    @BindView(R.id.vip_discount_card)
    LinearLayout mCardRoot;
    @BindView(R.id.vip_discount_babyAvatarIV)
    ImageView mBabyAvatarIV;
    @BindView(R.id.vip_discount_babyNameTV)
    TextView mBabyNameTV;
    @BindView(R.id.vip_discount_babyMoneyPB)
    AppMainProgressBar mPricePB;
    @BindView(R.id.vip_discount_babyMoney1TV)
    TextView mBabyMoney1TV;
    @BindView(R.id.vip_discount_babyMoney2TV)
    TextView mBabyMoney2TV;
    @BindView(R.id.vip_discount_infoTV)
    TextView mBabyInfoTV;
    @BindView(R.id.vip_discount_upgradeBtn)
    TextView mBabyUpgradeBtn;
    @BindView(R.id.vip_discount_backBtn)
    TextView mBackHomeBtn;

    private VIPDiscountContract.Presenter mPresenter;

    /**
     * Starts as the "id" extra, or -1 when the extra is missing. Once the baby is found it is
     * replaced by mBaby.id, and that value is passed to the presenter.
     */
    private long babyId;
    private Baby mBaby;
    /**
     * The baby the discount offer points to. It stays null until showDiscount finds it locally,
     * and only when it is set does the upgrade button return a result with an id.
     */
    private Baby mDisCountBaby;
    /**
     * Selects the "continue pay" wording instead of the first-purchase wording in showBabyInfo.
     */
    private boolean isContinue;
    /**
     * The most recent discount from the server. GPHDataCallback reads it when the Google prices
     * arrive, so it is assigned before the price lookup starts.
     */
    private VIPDiscountServerBean.VIPDiscountBean mDiscountBean;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        babyId = getIntent().getLongExtra("id", -1);
        mBaby = BabyProvider.getInstance().getBabyById(babyId);
        isContinue = getIntent().getBooleanExtra("extra_boolean", false);

        // finish() does not cut creation short, so loadDataOnCreate checks mBaby for null again.
        if(mBaby == null)
            finish();
        else
            babyId = mBaby.id;
    }

    @Override
    public void onBackPressed() {
        // The back press sets RESULT_OK with no extras. The upgrade button, by contrast, can add
        // "baby_id".
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(Global.getString(R.string.label_pay_success));
    }

    @Override
    protected void loadDataOnCreate() {
        if(mBaby == null)
            return ;

        // The constructor calls setPresenter, so mPresenter is set before loadDetail runs two
        // lines below.
        new VIPDiscountPresenter(this);
        // The first draw passes false, so no discount request is made until the presenter's
        // refreshed baby comes back.
        showBabyInfo(mBaby, false);
        mPresenter.loadDetail(babyId);
    }

    @Override
    public int onCreateBase() {
        return R.layout.vip_discount_activity;
    }

    @Override
    public void setPresenter(VIPDiscountContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.vip_discount_backBtn, R.id.vip_discount_upgradeBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_discount_backBtn:
                // A mainland account with no phone sees the bind-phone guide instead of leaving
                // the screen.
                if(mainlandBindPhoneCheck()) {
                    return;
                }
                if(Global.isFamilyTree()){
                    // The event is posted sticky, so a home screen created after this post still
                    // receives the switch to tab 0.
                    EventBus.getDefault().postSticky(new TabDefaultSwitchEvent(0));

                }
                Global.startHome(getContext());
                break;
            case R.id.vip_discount_upgradeBtn:
                // With no discount baby no result is set here, so the caller gets the activity's
                // default result when it finishes.
                if(mDisCountBaby != null) {
                    Intent intent = new Intent();
                    intent.putExtra("baby_id", mDisCountBaby.id);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showBabyInfo(Baby baby, boolean doSyncBaby) {
        if(baby == null)
            return ;

        // The stored baby is replaced so that getBaby, which the presenter uses, returns the
        // object drawn last.
        mBaby = baby;

        String nickName = mBaby.getDisplayName();
        // In the family-tree variant the member's avatar and name are used when a member is found.
        // If none is found, the avatar is left untouched and the display name is kept.
        if(Global.isFamilyTree()){
            IMember member = MemberProvider.getInstance().getMemberByBabyId(mBaby.id);
            if (member != null){
                member.showMemberAvatar(mAvatarIV);
                nickName = member.getMName();
            }
        }else {
            ViewHelper.showBabyCircleAvatar(mBaby, mAvatarIV);
        }
        ViewHelper.setBabyCrown(mBaby, mCrownIV, true);

        if(isContinue)
            mContentTV.setText(Global.getString(R.string.label_continue_pay_success_content, nickName));
        else
            mContentTV.setText(Global.getString(R.string.label_pay_success_content, nickName));

        // vip_expiration is compared with the current time in seconds. For example, an expiration
        // of 1000100 against a now of 1000000 shows the tip, while 999999 hides it.
        if(mBaby.vip_expiration > System.currentTimeMillis()/1000) {
            mTimeTV.setText(Global.getString(R.string.label_pay_success_tip, mBaby.getVipTime()));
            mTimeTV.setVisibility(View.VISIBLE);
        } else {
            mTimeTV.setVisibility(View.GONE);
        }

        // Only the presenter's refresh passes true, so the discount is fetched once the VIP data
        // has been reloaded.
        if(doSyncBaby)
            checkDiscountActivity();
    }

    private void checkDiscountActivity() {
        // The request runs on the VIP scheduler and delivers to the main thread, because onNext
        // touches views.
        BabyServerFactory.getVIPDiscount()
                .subscribeOn(ThreadExecutorHelper.vipSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<VIPDiscountServerBean>() {
                    @Override
                    public void onNext(VIPDiscountServerBean value) {
                        // A null response or a missing discount leaves the card hidden and
                        // mDisCountBaby unchanged.
                        if(value != null && value.discount != null) {
                            mDiscountBean = value.discount;
                            // For overseas offers the card is first shown with no prices, so the
                            // progress bar is visible. It is drawn again once Google returns
                            // prices for the collected product ids; empty ids are left out of the
                            // lookup.
                            if(value.discount.isOversea()) {
                                ArrayList<String> list = new ArrayList<>();
                                if (!TextUtils.isEmpty(value.discount.normal_product_id)) {
                                    list.add(value.discount.normal_product_id);
                                }
                                if (!TextUtils.isEmpty(value.discount.discount_product_id)) {
                                    list.add(value.discount.discount_product_id);
                                }
                                showDiscount(mDiscountBean.baby_id, mDiscountBean.description, null, null);
                                GoogleProductHelper.getInstance().getGoogleProductPriceBySKU(VIPDiscountActivity.this, list, new GPHDataCallback(VIPDiscountActivity.this));
                            } else {
                                showDiscount(mDiscountBean.baby_id, mDiscountBean.description, mDiscountBean.normal_price, mDiscountBean.discount_price);
                            }
                        }
                    }
                });
    }

    /**
     * The activity is held through a SoftReference, so a pending price lookup does not keep the
     * finished screen strongly reachable.
     */
    private static class GPHDataCallback implements DataCallback<HashMap<String, String>> {
        private final SoftReference<VIPDiscountActivity> activityRef;

        public GPHDataCallback(VIPDiscountActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void dataLoadSuccess(HashMap<String, String> googleProductModels, Object... ext) {
            // Prices are looked up in the map by product id. An id missing from the map gives
            // null, which leaves that price view hidden, or keeps the progress bar showing for the
            // discounted price.
            if (googleProductModels != null && activityRef != null && activityRef.get() != null) {
                VIPDiscountServerBean.VIPDiscountBean discountBean = activityRef.get().mDiscountBean;
                activityRef.get().showDiscount(discountBean.baby_id, discountBean.description, googleProductModels.get(discountBean.normal_product_id), googleProductModels.get(discountBean.discount_product_id));
            }
        }

        @Override
        public void dataLoadFail(Object... ext) {
        }
    }

    private void showDiscount(long babyId, String description, String priceStr, String price2Str) {
        // If the discount baby is not stored locally, nothing is drawn and the card stays hidden.
        mDisCountBaby = BabyProvider.getInstance().getBabyById(babyId);
        if(mDisCountBaby == null)
            return ;

        String nickName = mBaby.getDisplayName();
        if(Global.isFamilyTree()){
            IMember member = MemberProvider.getInstance().getMemberByBabyId(mBaby.id);
            if (member != null){
                nickName = member.getMName();
            }
        }

        ViewHelper.showBabyCircleAvatar(mDisCountBaby, mBabyAvatarIV);
        mBabyNameTV.setText(nickName);
        mBabyInfoTV.setText(description);
        // The original price is struck through only when it is present and differs from the
        // discounted price. For example, "9.99" against "6.99" is shown crossed out, while "6.99"
        // against "6.99" is not shown. The strike flag is OR-ed in so the paint's other flags are
        // kept.
        if(!TextUtils.isEmpty(priceStr) && !priceStr.equals(price2Str)) {
            mBabyMoney1TV.getPaint().setFlags(mBabyMoney1TV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mBabyMoney1TV.setText(priceStr);
            mBabyMoney1TV.setVisibility(View.VISIBLE);
        }
        // A present discounted price replaces the progress bar.
        if(!TextUtils.isEmpty(price2Str)) {
            mBabyMoney2TV.setText(price2Str);
            mBabyMoney2TV.setVisibility(View.VISIBLE);
            mPricePB.setVisibility(View.GONE);
        } else {
            // With no discounted price yet, the price bar is shown.
            mPricePB.setVisibility(View.VISIBLE);
        }
        mCardRoot.setVisibility(View.VISIBLE);
    }

    private boolean mainlandBindPhoneCheck() {
        // Applies only when the account is not overseas and the user's phone is empty. The method
        // returns true so onClick stops.
        if(!Global.isOverseaAccount() && TextUtils.isEmpty(UserProvider.getUser().phone)) {
            // When chat_user_guideRoot is not found yet, vip_bind_phone_tipsVS is made visible
            // instead. The lookups below assume the guide root and its buttons exist afterwards.
            if(findViewById(R.id.chat_user_guideRoot) == null)
                findViewById(R.id.vip_bind_phone_tipsVS).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.chat_user_guideRoot).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.chat_user_guideTV)).setText(R.string.bind_phone_vip_tips);

            // One listener serves the root and both buttons, and every click hides the guide.
            // Button 1 goes home, button 2 opens BindPhoneActivity tagged with this class name,
            // and a tap on the root only hides the guide.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.chatUserGuideBtn1:
                            Global.startHome(getContext());
                            break;
                        case R.id.chatUserGuideBtn2:
                            Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                            intent.putExtra("action_from", VIPDiscountActivity.class.getName());
                            startActivity(intent);
                            break;
                    }
                    findViewById(R.id.chat_user_guideRoot).setVisibility(View.GONE);
                }
            };

            findViewById(R.id.chat_user_guideRoot).setOnClickListener(listener);
            findViewById(R.id.chatUserGuideBtn1).setOnClickListener(listener);
            findViewById(R.id.chatUserGuideBtn2).setOnClickListener(listener);

            return true;
        }

        return false;
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Baby getBaby() {
        return mBaby;
    }





    //region ==== Statistics ====
    private static HashSet<Long> statisticsCache;

    /**
     * Empties the process-wide set, so that a baby id already reported can be reported again by
     * launchActivity.
     */
    public static void clearBuyCache() {
        if(statisticsCache != null)
            statisticsCache.clear();
    }
    //endregion
    public static void launchActivity(BaseActivityV2 activity, boolean isNew, boolean doRecord, long babyId, int payChannel, String purchaseId, String eventId, float price, Currency currency, String currencyId) {
        // Despite its name, this starts no activity. It reports success statistics at most once
        // per baby id, then finishes the caller unless the caller is CyteTro_PolicyV2_Activity.
        if(statisticsCache != null && statisticsCache.contains(babyId)) {
            // An id that was already reported causes an immediate return, so the caller is not
            // finished either.
            return;
        }

        if(statisticsCache == null)
            statisticsCache = new HashSet<>();
        // The set is created lazily and the id is added before reporting, so repeated calls for
        // the same baby do nothing.
        statisticsCache.add(babyId);

        // any channel other than 0 and 2 is reported as WeChat pay
        String sendChannel = "weipay_app";
        switch (payChannel) {
            case 0:
                sendChannel = "alipay";
                break;
            case 1:
                sendChannel = "weipay_app";
                break;
            case 2:
                sendChannel = "google_pay";
                break;
        }
        // Turns the flag into the text "true" or "false" for the event parameter.
        String family = "" + Global.isFamilyTree();
        // Two events are recorded per baby. The first one's name depends on whether the account is
        // overseas.
        THStatisticsUtils.recordEvent(babyId, Global.isOverseaAccount()?"vip_global_success":"vip_cn_success", "family_version", family);
        THStatisticsUtils.recordEvent(babyId, "vip_page_success", "family_version", family);

        // Posts the payment result with the mapped channel and the baby's current VIP state.
        StatisticsProcessor.getInstance().postPaymentStatistics("success", currencyId, sendChannel, purchaseId, eventId, babyId, BabyProvider.getVIPState(babyId));
        if(!(activity instanceof CyteTro_PolicyV2_Activity))
            activity.finish();
    }
}

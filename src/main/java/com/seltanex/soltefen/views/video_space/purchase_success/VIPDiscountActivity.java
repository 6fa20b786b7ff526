/*
 * Shows a baby's VIP status and, when the server offers one, a card with a discounted VIP purchase
 * for a baby. The intent's "id" picks a baby from BabyCache, and the activity finishes when none
 * is cached. loadDataOnCreate then creates the presenter and asks it for the discount.
 * loadDiscount fetches the discount bean: overseas offers get their prices from BillingManager
 * through PriceCallback, and other offers use the server's prices, with bindBabyCard filling the
 * card either way. The static reportPurchaseSuccess uses a set shared by all instances so that
 * success is reported only once per baby id until clearSuccessRecords runs.
 */
package com.seltanex.soltefen.views.video_space.purchase_success;

import android.app.Activity;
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
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.BabyViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.VIPDiscountServerBean;
import com.seltanex.soltefen.views.my_info.account_security.bind.BindPhoneActivity;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.soltefen.sentinel.Sentinel;

import app.support.EventLogger;
import app.support.SimpleSubscriber;
import app.billing.BillingManager;
import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.member3.IntEvent;
import analytics.EventTracker;
import discount.DiscountPresenter;
import discount.DiscountPresenterImpl;
import discount.DiscountView;
import schedulers.ThreadPools;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;

import rx.android.schedulers.AndroidSchedulers;

public class VIPDiscountActivity extends ActivityBase implements DiscountView {
    // babies whose purchase success has already been reported
    public static HashSet<Long> successBabyIds;
    @BindView(R.id.avatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.crownIV)
    ImageView mCrownIV;
    @BindView(R.id.contentTV)
    TextView mContentTV;
    @BindView(R.id.timeTV)
    TextView mTimeTV;

    @BindView(R.id.cardRoot)
    LinearLayout mCardRoot;
    @BindView(R.id.babyAvatarIV)
    ImageView mBabyAvatarIV;
    @BindView(R.id.babyNameTV)
    TextView mBabyNameTV;
    @BindView(R.id.pricePB)
    AppMainProgressBar mPricePB;
    @BindView(R.id.babyMoney1TV)
    TextView mBabyMoney1TV;
    @BindView(R.id.babyMoney2TV)
    TextView mBabyMoney2TV;
    @BindView(R.id.babyInfoTV)
    TextView mBabyInfoTV;

    @BindView(R.id.babyUpgradeBtn)
    TextView mBabyUpgradeBtn;
    @BindView(R.id.backHomeBtn)
    TextView mBackHomeBtn;

    /**
     * Baby taken from the intent, replaced by whatever showBaby is given later.
     */
    public Baby baby;
    /**
     * Set by bindBabyCard; when non-null, the upgrade button returns its id to the caller.
     */
    public Baby discountBaby;
    /**
     * Set in loadDiscount before the card is bound or prices are queried; PriceCallback reads it
     * when prices arrive.
     */
    public VIPDiscountServerBean.VIPDiscountBean discount;
    public long babyId;
    /**
     * Chooses between the renewal text and the upgrade text in showBaby.
     */
    public boolean isRenewal;

    public DiscountPresenter presenter;

    /**
     * Lets every baby id be reported again; does nothing if nothing has been reported yet.
     */
    public static void clearSuccessRecords() {
        if(successBabyIds != null) successBabyIds.clear();
    }

    /**
     * The id is recorded before any event is sent, so a repeat call for the same id returns at
     * once and does not finish the caller.
     */
    public static void reportPurchaseSuccess(BaseActivityV2 vipSuccessActivity, boolean cancelFatherPage, boolean isTalkingdata, long babyId, int purchaseType, String productId, String orderId, float amount, Currency currencyCode, String voucherCode){
        if(successBabyIds != null && successBabyIds.contains(babyId)){
            return;
        }
        if(successBabyIds == null) {
            successBabyIds = new HashSet<>();
        }
        successBabyIds.add(babyId);

        String payment;
        // Payment name by purchaseType: 0 is alipay, 2 is google_pay, and 1 or any other value,
        // such as 5, is weipay_app.
        switch (purchaseType){
            case 0:
                payment = "alipay";
                break;
            case 1:
                payment = "weipay_app";
                break;
            case 2:
                payment = "google_pay";
                break;
            default:
                payment = "weipay_app";
                break;
        }

        // The event name depends on region, and the family flag is sent as the string "true" or
        // "false".
        EventTracker.trackEventWithSource(babyId, Global.isOverseasRegion()?"vip_global_success":"vip_cn_success", "family_version", Global.isUpgradedFamily()+"");
        EventTracker.trackEventWithSource(babyId, "vip_page_success", "family_version", Global.isUpgradedFamily()+"");

        // The VIP status sent is read from BabyCache at the moment of the report.
        Sentinel.getInstance().reportPayment("success", voucherCode, payment, productId, orderId, babyId, BabyCache.getVipStatus(babyId));

        // A CyteTro_PolicyV2_Activity caller stays open. Every other caller is finished here.
        if(!(vipSuccessActivity instanceof CyteTro_PolicyV2_Activity)) vipSuccessActivity.finish();
    }

    /**
     * Receives store prices for the discount card and holds the activity only through a
     * SoftReference, so a pending query does not keep it strongly reachable.
     */
    public static class PriceCallback implements EventLogger {
        public final SoftReference<VIPDiscountActivity> activityRef;

        public PriceCallback(VIPDiscountActivity activity){
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void logDefault(Object... objects) {

        }

        @Override
        public void onResult(Object o, Object[] objects) {
            // Unchecked cast: the result must be a map from product id to display price, and any
            // other non-null type throws ClassCastException.
            onPricesLoaded((HashMap<String, String>) o, objects);
        }

        public void onPricesLoaded(HashMap<String, String> pricesToDisplay, Object... objects){
            // Drops the result when there are no prices or when the activity has already been
            // collected.
            if(pricesToDisplay == null || activityRef == null || activityRef.get() == null) return;

            VIPDiscountServerBean.VIPDiscountBean discount = activityRef.get().discount;
            // A product id missing from the map gives a null price; for example, a map with only
            // the discount id leaves the old price hidden and shows only the new one.
            activityRef.get().bindBabyCard(discount.baby_id, discount.description, pricesToDisplay.get(discount.normal_product_id), pricesToDisplay.get(discount.discount_product_id));
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_vip_discount;
    }

    @Override
    public void initActivityBaseView() {
        getHeaderHelper().setTitle(Global.getString(R.string.renewal));
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Without the extra the id is -1, and the activity finishes when the cache holds no baby
        // for it.
        babyId = getIntent().getLongExtra("id", -1);
        baby = BabyCache.getInstance().getBaby(babyId);
        isRenewal = getIntent().getBooleanExtra("extra_boolean", false);

        if (baby == null) {
            this.finish();
            return;
        }
        // From here on, babyId is the cached baby's own id.
        babyId = baby.id;
    }

    @Override
    public void loadDataOnCreate() {
        // Stops here when getIntentDataInActivityBase found no baby and finished the activity.
        if(baby == null) return;

        // The new object is not kept, so presenter must already have been set through setPresenter
        // when the next lines run; otherwise loadBabyDiscount throws NullPointerException.
        new DiscountPresenterImpl(this);
        // Passes false so the discount is requested only through the presenter call below.
        showBaby(baby, false);
        presenter.loadBabyDiscount(babyId);
    }

    @Override
    public void showBaby(Baby baby, boolean loadDiscount){
        if(baby == null)
            return;

        this.baby = baby;
        String babyName = baby.getDisplayName();
        // For upgraded families the member's avatar and name are used; if no member is found, the
        // display name stays and no avatar is loaded.
        if (Global.isUpgradedFamily()) {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(this.baby.id);
            if (member != null) {
                member.showMemberAvatar(mAvatarIV);
                babyName = member.getMName();
            }
        } else {
            BabyViewHelper.loadBabyAvatar(this.baby, mAvatarIV);
        }
        BabyViewHelper.setVipBadge(this.baby, mCrownIV, true);
        if(isRenewal){
            mContentTV.setText(Global.getFormattedString(R.string.vip_renewal_content, babyName));
        }else{
            mContentTV.setText(Global.getFormattedString(R.string.vip_upgrade_content, babyName));
        }
        // vip_expiration is compared with the current time in seconds, so an expiration of 1000
        // against a current time of 999 still shows the date.
        if(this.baby.vip_expiration > System.currentTimeMillis()/1000) {
            mTimeTV.setText(Global.getFormattedString(R.string.vip_detail_expires_on, this.baby.getVipTime()));
            mTimeTV.setVisibility(View.VISIBLE);
        }else{
            mTimeTV.setVisibility(View.GONE);
        }

        if(loadDiscount)
            loadDiscount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void loadDiscount(){
        // The work runs on the VIP scheduler and its result is delivered on the main thread,
        // because bindBabyCard touches views; a null bean or a null discount leaves the card
        // unbound.
        BabyServerFactory.observeBabyList()
                .subscribeOn(ThreadPools.vipScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<VIPDiscountServerBean>() {
                    @Override
                    public void onNext(VIPDiscountServerBean serverBean) {
                        if(serverBean != null) {
                            if(serverBean.discount != null) {
                                discount = serverBean.discount;
                                // Only non-empty product ids are sent to the store.
                                if(serverBean.discount.isOversea()) {
                                    ArrayList<String> itemIds = new ArrayList<>();
                                    if(!TextUtils.isEmpty(serverBean.discount.normal_product_id))
                                        itemIds.add(serverBean.discount.normal_product_id);
                                    if(!TextUtils.isEmpty(serverBean.discount.discount_product_id))
                                        itemIds.add(serverBean.discount.discount_product_id);

                                    // show the card now, prices are filled in once the store answers
                                    bindBabyCard(discount.baby_id, discount.description, null, null);
                                    // The store's answer reaches PriceCallback, which binds the
                                    // card a second time, now with prices.
                                    BillingManager.getInstance().queryPrices(VIPDiscountActivity.this, itemIds, new PriceCallback(VIPDiscountActivity.this));
                                }else{
                                    bindBabyCard(discount.baby_id, discount.description,
                                            discount.normal_price,
                                            discount.discount_price);
                                }
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.backHomeBtn, R.id.babyUpgradeBtn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.backHomeBtn:
                // In the mainland region, a user with no phone sees the bind-phone panel instead
                // of going home.
                if(showBindPhoneIfNeeded())
                    return;

                if(Global.isUpgradedFamily()){
                    // A sticky event stays available to subscribers that register after it is
                    // posted, such as a home screen that is still opening.
                    eventbus.EventBus.getDefault().postSticky(new IntEvent(0));
                }
                Global.openHomeActivity(getContext());
                break;
            case R.id.babyUpgradeBtn:
                // Returns RESULT_OK with baby_id only after a discount card was bound; otherwise
                // the activity finishes with no result set.
                if (discountBaby != null) {
                    Intent data = new Intent();
                    data.putExtra("baby_id", discountBaby.id);
                    setResult(Activity.RESULT_OK, data);
                }
                this.finish();
                break;
        }
    }

    @Override
    public Baby getBaby() {
        return baby;
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, but with no baby_id, unlike the upgrade button.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * May run twice for one discount: first with null prices while the store query is pending,
     * then with the prices. It returns without showing the card when the baby is not cached.
     */
    public final void bindBabyCard(long babyId, String content1, String price1, String price2){
        discountBaby = BabyCache.getInstance().getBaby(babyId);
        if(discountBaby == null) return;

        String babyName = discountBaby.getDisplayName();
        if (Global.isUpgradedFamily()) {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(discountBaby.id);
            if (member != null) {
                babyName = member.getMName();
            }
        }

        BabyViewHelper.loadBabyAvatar(discountBaby, mBabyAvatarIV);
        mBabyNameTV.setText(babyName);
        mBabyInfoTV.setText(content1);

        // The old price is shown struck through only when it differs from the new one; for
        // example, "9.99" and "6.99" strike 9.99 and show 6.99. The flag is OR'd in, so repeated
        // calls keep the other paint flags.
        if(!TextUtils.isEmpty(price1) && !price1.equals(price2)){
            mBabyMoney1TV.getPaint().setFlags(mBabyMoney1TV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mBabyMoney1TV.setText(price1);
            mBabyMoney1TV.setVisibility(View.VISIBLE);
        }

        // With no second price, the progress bar is shown and no price is shown.
        if(!TextUtils.isEmpty(price2)) {
            mBabyMoney2TV.setText(price2);
            mBabyMoney2TV.setVisibility(View.VISIBLE);
            mPricePB.setVisibility(View.GONE);
        }else{
            mPricePB.setVisibility(View.VISIBLE);
        }

        mCardRoot.setVisibility(View.VISIBLE);
    }

    public void bindPresenter(DiscountPresenter v) {
        presenter = v;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any object that is not a DiscountPresenter throws ClassCastException here.
        bindPresenter((DiscountPresenter) presenter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returns true, and shows the bind-phone panel, only outside the overseas region and when the
     * current user has no phone, so the caller can stop.
     */
    public final boolean showBindPhoneIfNeeded(){
        if(!Global.isOverseasRegion()&&TextUtils.isEmpty(UserSession.getCurrentUser().phone)) {
            // When llBindPhone is not yet in the layout, vsBindPhone is made visible; the lookups
            // below need llBindPhone to exist afterwards.
            if (findViewById(R.id.llBindPhone) == null) {
                findViewById(R.id.vsBindPhone).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.llBindPhone).setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.tvBindPhoneTitle)).setText(R.string.bind_phone_tip2);
            // One listener serves the panel and both of its buttons. "Later" goes home and "now"
            // opens BindPhoneActivity, tagged with this class name. Every tap, the panel's own
            // included, then hides the panel.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tvBindLater:
                            Global.openHomeActivity(getContext());
                            break;
                        case R.id.tvBindNow:
                            Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                            intent.putExtra("action_from", VIPDiscountActivity.class.getName());
                            startActivity(intent);
                            break;
                    }
                    findViewById(R.id.llBindPhone).setVisibility(View.GONE);
                }
            };
            findViewById(R.id.llBindPhone).setOnClickListener(clickListener);
            findViewById(R.id.tvBindLater).setOnClickListener(clickListener);
            findViewById(R.id.tvBindNow).setOnClickListener(clickListener);
            return true;
        }
        return false;
    }
}

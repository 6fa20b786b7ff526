/*
 * Runs the payment screen for one shop order. The screen shows the order's totals and lets the
 * user apply or remove a coupon, spend a child's red-package balance and pick a payment method. On
 * create it loads valid coupons and babies together, and refreshOrderInfo then redraws every view
 * from mOrder. Each successful coupon or balance call returns a new ShopOrder that replaces mOrder
 * and triggers another refresh. Paying asks the server to start the payment and then hands off to
 * WeChat Pay, Alipay or a PayPal web page. All outcomes end in onPayResult, which opens the result
 * screen and closes this one.
 */
package com.seltanex.soltefen.views.shop.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.Coupon;
import com.seltanex.soltefen.repository.server.model.Discount;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ShopOrder;
import com.seltanex.soltefen.views.common.web.WebBaseActivity;
import com.seltanex.soltefen.views.shop.BabyBalanceDialog;
import com.seltanex.soltefen.views.shop.CouponsActivity;
import com.seltanex.soltefen.views.shop.PaymentResultActivity;
import com.seltanex.soltefen.events.OrderStateChangedEvent;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Implements IWXAPIEventHandler so that, after registering with WXPayEntryActivity, the activity
 * gets the WeChat payment response in onResp.
 */
public class PayOrderActivity extends ActivityBase implements IWXAPIEventHandler {

    /**
     * Intent extra holding the ShopOrder to pay. The same key name carries the updated order back
     * from CouponsActivity.
     */
    public static final String KEY_ORDER = "order";

    /**
     * Payment method strings. They are sent to the server as the pay type, recorded in statistics
     * and switched on to pick the provider.
     */
    public static final String PAY_TYPE_WECHAT_PAY = "weipay_app";
    private static final String PAY_TYPE_ALIPAY = "alipay_secure";
    private static final String PAY_TYPE_PAYPAL = "paypal_wap";
    /**
     * Request codes that onActivityResult uses to tell the coupon picker's result from the PayPal
     * web flow's result.
     */
    private static final int REQUEST_CODE_COUPON = 0;
    private static final int REQUEST_CODE_PAYPAL = 1;

    @BindView(R.id.order_id)
    TextView mOrderId;
    @BindView(R.id.coupon_layout)
    View mCouponLayout;
    @BindView(R.id.coupon_description)
    TextView mCouponDescription;
    @BindView(R.id.coupon_count)
    TextView mCouponCount;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.red_package_balance)
    TextView mRedPackageBalance;
    @BindView(R.id.red_package_used)
    TextView mRedPackageUsed;
    @BindView(R.id.item_total)
    TextView mItemTotal;
    @BindView(R.id.shipping_total)
    TextView mShippingTotal;
    @BindView(R.id.discount_total)
    TextView mDiscountTotal;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.summary)
    TextView mSummary;
    @BindView(R.id.use_balance_layout)
    View mUseBalanceLayout;
    @BindView(R.id.red_package_layout)
    View mRedPackageLayout;
    @BindView(R.id.btn_switch)
    SwitchCompat mRedPackageSwitch;
    @BindView(R.id.alipay_select)
    ImageView mAlipaySelect;
    @BindView(R.id.wechat_pay_select)
    ImageView mWechatPaySelect;
    @BindView(R.id.paypal_select)
    ImageView mPaypalSelect;
    @BindView(R.id.alipay_layout)
    View mAlipayLayout;
    @BindView(R.id.wechat_pay_layout)
    View mWechatPayLayout;
    @BindView(R.id.paypal_layout)
    View mPaypalLayout;

    /**
     * The order as last returned by the server or the coupon picker. It is replaced whole on each
     * successful change and is never edited here, so the views always show server-computed totals.
     */
    private ShopOrder mOrder;
    /**
     * Only coupons whose isValid is true. It is set when loading finishes, and its size is the
     * count shown when no coupon is applied.
     */
    private List<Coupon> mCoupons;
    /**
     * Babies whose red-package balance can pay the order. Turning the switch on uses the first
     * one, and the balance dialog can pick any of them.
     */
    private List<Baby> mBabies;
    /**
     * Set in initActivityBaseView before any click can happen, so payNow and the statistics event
     * always have a method.
     */
    private String mPayType;
    /**
     * While mBabies is null or empty, flipping the switch sends no request and only changes the
     * switch itself.
     */
    private final CompoundButton.OnCheckedChangeListener mOnSwitchChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mBabies == null || mBabies.isEmpty()) {
                return;
            }
            if (isChecked) {
                useBalance(mBabies.get(0).id);
            } else {
                notUseBalance();
            }
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // Only the order from the intent is read here. The views stay unfilled until
        // getCouponsAndGifts finishes and calls refreshOrderInfo.
        mOrder = getIntent().getParcelableExtra(KEY_ORDER);
    }

    @Override
    protected void initActivityBaseView() {
        // Oversea accounts can pay only by PayPal. Other accounts default to WeChat Pay, can
        // switch to Alipay, and never see PayPal.
        if (Global.isOverseaAccount()) {
            setPayType(PAY_TYPE_PAYPAL);
            mAlipayLayout.setVisibility(View.GONE);
            mWechatPayLayout.setVisibility(View.GONE);
        } else {
            setPayType(PAY_TYPE_WECHAT_PAY);
            mPaypalLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        getCouponsAndGifts();
    }

    @OnClick({R.id.coupon_description, R.id.coupon_count, R.id.red_package_balance, R.id.btn_buy,
            R.id.alipay_layout, R.id.wechat_pay_layout, R.id.paypal_layout})
    void onClick(View view) {
        // The coupon_count view works as a toggle. With no coupon applied it shows the coupon
        // count and opens the picker; with a coupon applied it shows the "not use" text and
        // removes that coupon. This matches the two branches in refreshOrderInfo.
        switch (view.getId()) {
            case R.id.coupon_description:
                selectCoupon();
                break;
            case R.id.coupon_count:
                if (mOrder.getCouponDiscount() == null) {
                    selectCoupon();
                } else {
                    notUseCoupon(mOrder.getCouponDiscount().id);
                }
                break;
            case R.id.red_package_balance:
                selectBabyBalance();
                break;
            case R.id.alipay_layout:
                setPayType(PAY_TYPE_ALIPAY);
                break;
            case R.id.wechat_pay_layout:
                setPayType(PAY_TYPE_WECHAT_PAY);
                break;
            case R.id.paypal_layout:
                setPayType(PAY_TYPE_PAYPAL);
                break;
            case R.id.btn_buy:
                payNow();
                // payNow only starts an asynchronous request, so this event is recorded right away
                // with the method selected at click time, whatever the payment's outcome.
                THStatisticsUtils.recordEvent(null, "click_shop_order_payment",
                        "order_id", "" + mOrder.id, "payment_method", mPayType);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The picker returns the order as changed by the chosen coupon. A cancelled pick
            // leaves mOrder and the views unchanged.
            case REQUEST_CODE_COUPON:
                if (resultCode == RESULT_OK) {
                    mOrder = data.getParcelableExtra(CouponsActivity.KEY_ORDER);
                    refreshOrderInfo();
                }
                break;
            // A successful PayPal web flow returns token and payer_id, which the server must still
            // confirm. Any other result code goes straight to the result screen as a failed
            // payment.
            case REQUEST_CODE_PAYPAL:
                if (resultCode == RESULT_OK) {
                    onPaypalSuccess(data.getStringExtra("token"), data.getStringExtra("payer_id"));
                } else {
                    onPayResult(false);
                }
                break;
        }
    }

    /**
     * Redraws every view from mOrder. It needs mCoupons and mBabies to be set, which is why
     * getCouponsAndGifts calls it only after setting both lists.
     */
    private void refreshOrderInfo() {
        mOrderId.setText(String.valueOf(mOrder.id));
        Discount couponDiscount = mOrder.getCouponDiscount();
        if (couponDiscount != null) {
            // With a coupon applied, the label turns red, loses its drawable and offers removal,
            // and the coupon's description is shown.
            mCouponCount.setTextColor(ContextCompat.getColor(this, R.color.soltefen_red));
            mCouponCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mCouponCount.setText(R.string.pay_order_not_use_coupon);
            mCouponLayout.setVisibility(View.VISIBLE);
            mCouponDescription.setText(couponDiscount.description);
        } else {
            mCouponCount.setTextColor(ContextCompat.getColor(this, R.color.soltefen_lightGray));
            // With no coupon applied, the label shows how many valid coupons exist; for example,
            // three valid coupons format the string with 3.
            mCouponCount.setText(getString(R.string.pay_order_coupon_count, mCoupons.size()));
            mCouponLayout.setVisibility(View.GONE);
        }

        // The switch is enabled only when the server allows paying from a balance; otherwise the
        // whole balance section is hidden.
        if (mOrder.can_use_balance) {
            mUseBalanceLayout.setVisibility(View.VISIBLE);
            mRedPackageSwitch.setEnabled(true);
        } else {
            mUseBalanceLayout.setVisibility(View.GONE);
        }

        if (mOrder.use_balance) {
            mRedPackageSwitch.setChecked(true);
            mRedPackageLayout.setVisibility(View.VISIBLE);
            // The avatar and name come from BabyProvider, but the amount comes from mBabies
            // through getCurrentBabyRedPackageBalance. If the baby is not found, the avatar and
            // text keep whatever they showed before.
            Baby baby = BabyProvider.getInstance().getBabyById(mOrder.balance_baby_id);
            if (baby != null) {
                ViewHelper.showBabyCircleAvatar(baby, mAvatar);
                String money = StringHelper.formatCurrency(mOrder.currency, getCurrentBabyRedPackageBalance());
                mRedPackageBalance.setText(getString(R.string.pay_order_with_red_package_balance, baby.getDisplayName(), money));
            }
        } else {
            mRedPackageSwitch.setChecked(false);
            mRedPackageLayout.setVisibility(View.GONE);
        }

        // The listener is attached only after the setChecked calls above, so the first refresh
        // does not send a balance request. Only a failed balance request removes it before its
        // refresh; on other later refreshes, a setChecked that flips the state fires useBalance
        // or notUseBalance.
        mRedPackageSwitch.setOnCheckedChangeListener(mOnSwitchChangeListener);

        mItemTotal.setText(StringHelper.formatCurrency(mOrder.currency, mOrder.item_total));
        mShippingTotal.setText(StringHelper.formatCurrency(mOrder.currency, mOrder.shipping_total));
        // The value is taken as absolute and then negated, so a deduction always shows as negative
        // whatever sign the server sends: 5 or -5 both display as -5.
        mDiscountTotal.setText(StringHelper.formatCurrency(mOrder.currency, -Math.abs(mOrder.discount_total)));
        mRedPackageUsed.setText(StringHelper.formatCurrency( mOrder.currency,-Math.abs(mOrder.balance_total)));

        // The same formatted total fills both the totals row and the summary next to the buy
        // button.
        String total = StringHelper.formatCurrency(mOrder.currency, mOrder.total);
        mTotal.setText(total);
        mSummary.setText(total);
    }

    private void getCouponsAndGifts() {
        showWaitingUncancelDialog();
        // zip emits only when both requests succeed. If either fails, onError hides the dialog
        // and shows the order with empty coupon and baby lists.
        Observable.zip(ServerServiceFactory.getShopService().getCoupons()
                .flatMap(new Func1<List<Coupon>, Observable<Coupon>>() {
                    @Override
                    public Observable<Coupon> call(List<Coupon> coupons) {
                        return Observable.from(coupons);
                    }
                }).filter(new Func1<Coupon, Boolean>() {
                    @Override
                    public Boolean call(Coupon coupon) {
                        return coupon.isValid();
                    }
                }).toList(),
                ServerServiceFactory.getShopService().getShopBabies(),
                new Func2<List<Coupon>, List<Baby>, Pair<List<Coupon>, List<Baby>>>() {
                    @Override
                    public Pair<List<Coupon>, List<Baby>> call(List<Coupon> coupons, List<Baby> babies) {
                        // For family-tree accounts only, an empty or null baby list from the
                        // server is replaced by the babies of the member list, skipping null
                        // members and members without a baby. In other cases a null list is passed
                        // on as null.
                        if (Global.isFamilyTree() &&  (babies == null || babies.isEmpty())){
                            babies = new ArrayList<>();
                            List<IMember> list = MemberProvider.getInstance().getPigAlarmMemberList(true);
                            if (list != null){
                                for (IMember member : list){
                                    if (member != null && member.getBaby() != null){
                                        babies.add(member.getBaby());
                                    }
                                }
                            }
                        }
                        return Pair.create(coupons, babies);
                    }
                })
                .subscribeOn(ThreadExecutorHelper.payOrderSchedulers())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BaseRxSubscriber<Pair<List<Coupon>, List<Baby>>>() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        mCoupons = new ArrayList<>();
                        mBabies = new ArrayList<>();
                        refreshOrderInfo();
                    }

                    @Override
                    public void onNext(Pair<List<Coupon>, List<Baby>> pair) {
                        hideProgressDialog();
                        mCoupons = pair.first;
                        mBabies = pair.second;
                        refreshOrderInfo();
                    }
                });
    }

    /**
     * Finds the baby in mBabies whose id matches the order's balance_baby_id and returns its
     * gift_money as a float. It returns 0 when no baby matches, so the balance text then shows
     * zero in the order's currency.
     */
    private float getCurrentBabyRedPackageBalance() {
        for (Baby baby : mBabies) {
            if (baby.id == mOrder.balance_baby_id) {
                return (float) baby.gift_money;
            }
        }
        return 0;
    }

    /**
     * Sends the valid coupons and the current order to CouponsActivity in select mode. The updated
     * order comes back under REQUEST_CODE_COUPON.
     */
    private void selectCoupon() {
        Intent intent = new Intent(this, CouponsActivity.class);
        intent.putParcelableArrayListExtra(CouponsActivity.KEY_COUPONS,
                new ArrayList<Parcelable>(mCoupons));
        intent.putExtra(CouponsActivity.KEY_ORDER, mOrder);
        intent.putExtra(CouponsActivity.KEY_SELECT_MODE, true);
        startActivityForResult(intent, REQUEST_CODE_COUPON);
    }

    private void useCoupon(long couponId) {
        showWaitingUncancelDialog();
        ShopServerFactory.useCoupon(mOrder.id, couponId, new THDataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(int code, ShopOrder shopOrder) {
                hideProgressDialog();
                mOrder = shopOrder;
                refreshOrderInfo();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * The server returns the order with the coupon removed. On failure only the dialog is hidden,
     * and the views still show the coupon as applied.
     */
    private void notUseCoupon(long couponId) {
        showWaitingUncancelDialog();
        ShopServerFactory.notUseCoupon(mOrder.id, couponId, new THDataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(int code, ShopOrder shopOrder) {
                hideProgressDialog();
                mOrder = shopOrder;
                refreshOrderInfo();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * On failure the listener is detached so that the refresh puts the switch back to the
     * unchanged mOrder.use_balance without firing a new request. The refresh then attaches the
     * listener again.
     */
    private void useBalance(long babyId) {
        showWaitingUncancelDialog();
        ShopServerFactory.useBalance(mOrder.id, babyId, new THDataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(int code, ShopOrder shopOrder) {
                hideProgressDialog();
                mOrder = shopOrder;
                refreshOrderInfo();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                hideProgressDialog();
                mRedPackageSwitch.setOnCheckedChangeListener(null);
                refreshOrderInfo();
            }
        });
    }

    /**
     * Works like useBalance but clears the balance. A failure likewise resets the switch to the
     * server's state without sending another request.
     */
    private void notUseBalance() {
        showWaitingUncancelDialog();
        ShopServerFactory.notUseBalance(mOrder.id, new THDataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(int code, ShopOrder shopOrder) {
                hideProgressDialog();
                mOrder = shopOrder;
                refreshOrderInfo();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                hideProgressDialog();
                mRedPackageSwitch.setOnCheckedChangeListener(null);
                refreshOrderInfo();
            }
        });
    }

    /**
     * The tapped position indexes mBabies directly, so the dialog must list the babies in the same
     * order it was given them.
     */
    private void selectBabyBalance() {
        BabyBalanceDialog dialog = BabyBalanceDialog.newInstance(mBabies, mOrder.currency);
        dialog.setListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                useBalance(mBabies.get(position).id);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * All three marks are reset first, so only the chosen method looks selected. A type outside
     * the three constants is still stored, but no mark is shown.
     */
    private void setPayType(String type) {
        mPayType = type;
        mAlipaySelect.setImageResource(R.drawable.icon_delivery_address_unselected);
        mWechatPaySelect.setImageResource(R.drawable.icon_delivery_address_unselected);
        mPaypalSelect.setImageResource(R.drawable.icon_delivery_address_unselected);
        switch (type) {
            case PAY_TYPE_ALIPAY:
                mAlipaySelect.setImageResource(R.drawable.icon_delivery_address_selected);
                break;
            case PAY_TYPE_WECHAT_PAY:
                mWechatPaySelect.setImageResource(R.drawable.icon_delivery_address_selected);
                break;
            case PAY_TYPE_PAYPAL:
                mPaypalSelect.setImageResource(R.drawable.icon_delivery_address_selected);
                break;
        }
    }

    /**
     * The server's reply map decides the path: either the order is already paid, or it holds the
     * data the selected provider needs.
     */
    private void payNow() {
        showWaitingUncancelDialog();
        ShopServerFactory.payOrder(mOrder.id, mPayType, new THDataCallback<Map<String, String>>() {
            @Override
            public void dataLoadSuccess(int code, Map<String, String> map) {
                // Boolean.parseBoolean gives false for a missing or null "paid" value, so such
                // replies go on to the provider.
                if (Boolean.parseBoolean(map.get("paid"))) {
                    onPayResult(true);
                    return;
                }
                // The progress dialog stays up during WeChat and Alipay payments until onPayResult
                // hides it. payWithPaypal hides it before opening the web page.
                switch (mPayType) {
                    case PAY_TYPE_WECHAT_PAY:
                        payWithWechatPay(map);
                        break;
                    case PAY_TYPE_ALIPAY:
                        String params = map.get("alipay_secure_params");
                        payWithAlipay(params);
                        break;
                    case PAY_TYPE_PAYPAL:
                        payWithPaypal(map.get("url"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on an IO thread. A result counts
     * as success only if it is non-null and contains "{9000}"; anything else opens the result
     * screen as a failure.
     */
    private void payWithAlipay(final String params) {
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(PayOrderActivity.this);
                String result = payTask.pay(params, true);
                boolean success = result != null && result.contains("{9000}");
                onPayResult(success);
            }
        });
    }

    /**
     * Every PayReq field comes from the server's reply, keyed by the names used here. Registering
     * with WXPayEntryActivity before sendReq is what lets the response reach onResp.
     */
    private void payWithWechatPay(Map<String, String> json) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, json.get("appid"));
        WXPayEntryActivity.registerWXAPIEventHandler(this, api);
        PayReq request = new PayReq();
        request.appId = json.get("appid");
        request.partnerId = json.get("partnerid");
        request.prepayId = json.get("prepayid");
        request.nonceStr = json.get("noncestr");
        request.timeStamp = json.get("timestamp");
        request.packageValue = json.get("package");
        request.sign = json.get("sign");
        api.sendReq(request);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Only payment responses are handled. ERR_OK counts as success, and any other error code,
     * including a cancel, opens the result screen as a failure.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            onPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }

    /**
     * Opens the PayPal page in WebBaseActivity with the "paypal" flag set. Its outcome returns
     * through onActivityResult under REQUEST_CODE_PAYPAL.
     */
    private void payWithPaypal(String url) {
        hideProgressDialog();
        Intent intent = new Intent(this, WebBaseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("paypal", true);
        startActivityForResult(intent, REQUEST_CODE_PAYPAL);
    }

    /**
     * Asks the server to complete the PayPal payment with the token and payer id. Both callbacks
     * move to the UI thread before touching the dialog or starting an activity. On failure the
     * user stays on this screen and can pay again.
     */
    private void onPaypalSuccess(String token, String payerId) {
        showWaitingUncancelDialog();
        ShopServerFactory.doPaypalPay(mOrder.id, token, payerId, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int code, ResponseBody body) {
                runOnUiThread(()-> {
                    hideProgressDialog();
                    onPayResult(true);
                });
            }

            @Override
            public void dataLoadFail(int code, ServerError e) {
                runOnUiThread(()-> hideProgressDialog());
            }
        });
    }

    /**
     * Every payment outcome ends here. It posts an OrderStateChangedEvent carrying the order id to
     * the default EventBus, opens PaymentResultActivity with the success flag and the current
     * order, and then closes this screen. finish goes through runOnUI because this method can be
     * called from Alipay's IO thread.
     */
    private void onPayResult(boolean success) {
        hideProgressDialog();
        EventBus.getDefault().post(new OrderStateChangedEvent(mOrder.id));
        Intent intent = new Intent(this, PaymentResultActivity.class);
        intent.putExtra("success", success);
        intent.putExtra("order", mOrder);
        startActivity(intent);
        ThreadHelper.runOnUI(() -> finish());
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_pay_order;
    }
}

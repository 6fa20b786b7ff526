/*
 * Shows a shop order passed in by intent, lets the user apply or drop a coupon and a baby's gift
 * balance, pick a payment channel and pay. Startup reads the order, sets the default channel by
 * account region, then loads coupons and babies together before the first render by
 * refreshOrderInfo. Each coupon or balance change goes to the server, which returns a new order
 * that replaces mOrder and is rendered again. Paying asks the server for channel parameters and
 * hands off to Alipay, WeChat Pay or a PayPal web page. The ways a payment can end meet in
 * onPayResult.
 */
package com.seltanex.soltefen.views.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.events.OrderStateChangedEvent;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.Coupon;
import com.seltanex.soltefen.repository.server.model.Discount;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.views.WebBaseActivity;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements IWXAPIEventHandler so that this activity itself can receive the WeChat Pay response
 * in onResp.
 */
public class PayOrderActivity extends ActivityBase implements IWXAPIEventHandler {
    /**
     * Key for the incoming order extra, and also for the order handed on to the payment result
     * screen.
     */
    public static final String KEY_ORDER = "order";
    /**
     * These strings are sent to the server as the channel name in payOrder and are also the switch
     * keys; the Alipay one also builds the response key alipay_secure_params.
     */
    public static final String PAY_TYPE_WECHAT_PAY = "weipay_app";
    private static final String PAY_TYPE_ALIPAY = "alipay_secure";
    private static final String PAY_TYPE_PAYPAL = "paypal_wap";
    /**
     * Request codes that onActivityResult uses to tell a coupon-picker return from a PayPal
     * web-flow return.
     */
    private static final int REQUEST_CODE_COUPON = 0;
    private static final int REQUEST_CODE_PAYPAL = 1;

    @BindView(R.id.order_id) TextView mOrderId;
    @BindView(R.id.shipping_total) TextView mShippingTotal;
    @BindView(R.id.coupon_layout) View mCouponLayout;
    @BindView(R.id.coupon_count) TextView mCouponCount;
    @BindView(R.id.item_total) TextView mItemTotal;
    @BindView(R.id.coupon_description) TextView mCouponDescription;
    @BindView(R.id.discount_total) TextView mDiscountTotal;
    @BindView(R.id.avatar) ImageView mAvatar;
    @BindView(R.id.use_balance_layout) View mUseBalanceLayout;
    @BindView(R.id.btn_switch) SwitchCompat mRedPackageSwitch;
    @BindView(R.id.red_package_layout) View mRedPackageLayout;
    @BindView(R.id.red_package_used) TextView mRedPackageUsed;
    @BindView(R.id.red_package_balance) TextView mRedPackageBalance;
    @BindView(R.id.total) TextView mTotal;
    @BindView(R.id.summary) TextView mSummary;
    @BindView(R.id.wechat_pay_layout) View mWechatPayLayout;
    @BindView(R.id.alipay_layout) View mAlipayLayout;
    @BindView(R.id.paypal_layout) View mPaypalLayout;
    @BindView(R.id.wechat_pay_select) ImageView mWechatPaySelect;
    @BindView(R.id.alipay_select) ImageView mAlipaySelect;
    @BindView(R.id.paypal_select) ImageView mPaypalSelect;

    /**
     * Current order snapshot; it is replaced whole by each server response and by the coupon
     * screen's result, and refreshOrderInfo renders it.
     */
    private ShopOrder mOrder;
    /**
     * Changed only through setPayType; initActivityBaseView sets it before any button can be
     * tapped.
     */
    private String mPayType;
    /**
     * Null until getCouponsAndGifts answers, which is why selectCoupon returns early while it is
     * null.
     */
    private List<Coupon> mCoupons;
    /**
     * Filled at the same time as mCoupons; the balance switch reads index 0 and the balance dialog
     * maps list positions into it.
     */
    private List<Baby> mBabies;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The caller must supply the order as a Parcelable extra under KEY_ORDER, since every
        // other method reads mOrder.
        mOrder = (ShopOrder) getIntent().getParcelableExtra(KEY_ORDER);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initActivityBaseView() {
        // Overseas accounts are offered PayPal alone; other accounts default to WeChat Pay and can
        // also choose Alipay.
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
        // The first render waits for this load because refreshOrderInfo reads the coupon list
        // size.
        getCouponsAndGifts();
    }

    @OnClick({
            R.id.coupon_description,
            R.id.coupon_count,
            R.id.red_package_balance,
            R.id.wechat_pay_layout,
            R.id.alipay_layout,
            R.id.paypal_layout,
            R.id.btn_buy
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_description:
                selectCoupon();
                break;
            case R.id.coupon_count:
                // This label toggles: with no coupon applied it opens the picker, and with one
                // applied refreshOrderInfo has changed its text to the not-use-coupon string, so a
                // tap removes that coupon on the server.
                if (mOrder.getCouponDiscount() == null) {
                    selectCoupon();
                } else {
                    notUseCoupon(mOrder.getCouponDiscount().id);
                }
                break;
            case R.id.red_package_balance:
                selectBabyBalance();
                break;
            case R.id.wechat_pay_layout:
                setPayType(PAY_TYPE_WECHAT_PAY);
                break;
            case R.id.alipay_layout:
                setPayType(PAY_TYPE_ALIPAY);
                break;
            case R.id.paypal_layout:
                setPayType(PAY_TYPE_PAYPAL);
                break;
            case R.id.btn_buy:
                payNow();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_COUPON:
                if (resultCode == Activity.RESULT_OK) {
                    // The coupon screen returns the updated order; a cancelled pick leaves the
                    // current order and view unchanged.
                    mOrder = data.getParcelableExtra(CouponsActivity.KEY_ORDER);
                    refreshOrderInfo();
                }
                break;
            case REQUEST_CODE_PAYPAL:
                if (resultCode == Activity.RESULT_OK) {
                    // The PayPal web flow returns token and payer_id extras, which the server
                    // needs to complete the payment; any result other than OK, such as backing
                    // out, is reported as a failed payment.
                    String paymentId = data.getStringExtra("token");
                    String payerId = data.getStringExtra("payer_id");
                    onPaypalSuccess(paymentId, payerId);
                } else {
                    onPayResult(false);
                }
                break;
        }
    }

    /**
     * Rewrites every order view from mOrder, mCoupons and mBabies, so it can be called again after
     * any change to those fields.
     */
    private void refreshOrderInfo() {
        mOrderId.setText(String.valueOf(mOrder.id));

        Discount discount = mOrder.getCouponDiscount();
        if (discount != null) {
            // Applied coupon: red label without its drawable, and the coupon row shown with the
            // discount's description.
            mCouponCount.setTextColor(ContextCompat.getColor(this, R.color.soltefen_red));
            mCouponCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mCouponCount.setText(R.string.pay_order_not_use_coupon);
            mCouponLayout.setVisibility(View.VISIBLE);
            mCouponDescription.setText(discount.description);
        } else {
            mCouponCount.setTextColor(ContextCompat.getColor(this, R.color.soltefen_lightGray));
            // This requires mCoupons to be loaded. Every shown caller runs only after
            // getCouponsAndGifts has answered.
            mCouponCount.setText(getString(R.string.pay_order_coupon_count, mCoupons.size()));
            mCouponLayout.setVisibility(View.GONE);
        }

        // The balance section is hidden when there are no babies to draw a balance from.
        if (mBabies == null || mBabies.size() == 0) {
            mUseBalanceLayout.setVisibility(View.GONE);
        } else {
            mUseBalanceLayout.setVisibility(View.VISIBLE);
        }

        // Only the first baby's role is checked, which matches the switch listener that applies
        // the first baby's balance.
        if (mBabies != null && mBabies.size() > 0 && !mBabies.get(0).isManager()) {
            mRedPackageSwitch.setEnabled(false);
        }

        // The listener is detached while the switch is set from the order so that this
        // programmatic change does not call useBalance or notUseBalance, whose callbacks would
        // render and call the server again.
        mRedPackageSwitch.setOnCheckedChangeListener(null);
        if (mOrder.use_balance) {
            mRedPackageSwitch.setChecked(true);
            mRedPackageLayout.setVisibility(View.VISIBLE);
            // Name and avatar come from BabyProvider but the amount comes from mBabies; if the
            // provider has no such baby the label keeps its earlier text.
            Baby baby = BabyProvider.getInstance().getBabyById(mOrder.balance_baby_id);
            if (baby != null) {
                ViewHelper.showBabyCircleAvatar(baby, mAvatar);
                String balance = StringHelper.formatCurrency(mOrder.currency, getCurrentBabyRedPackageBalance());
                mRedPackageBalance.setText(getString(R.string.pay_order_with_red_package_balance, baby.getDisplayName(), balance));
            }
        } else {
            mRedPackageSwitch.setChecked(false);
            mRedPackageLayout.setVisibility(View.GONE);
        }
        mRedPackageSwitch.setOnCheckedChangeListener(mOnSwitchChangeListener);

        mItemTotal.setText(StringHelper.formatCurrency(mOrder.currency, mOrder.item_total));
        mShippingTotal.setText(StringHelper.formatCurrency(mOrder.currency, mOrder.shipping_total));
        // Discount and balance are shown as negatives whatever sign the server sends: a
        // discount_total of 5 or -5 both display as minus 5 in the order's currency.
        mDiscountTotal.setText(StringHelper.formatCurrency(mOrder.currency, -Math.abs(mOrder.discount_total)));
        mRedPackageUsed.setText(StringHelper.formatCurrency(mOrder.currency, -Math.abs(mOrder.balance_total)));

        // The same formatted total fills both the total line and the bottom summary.
        String total = StringHelper.formatCurrency(mOrder.currency, mOrder.total);
        mTotal.setText(total);
        mSummary.setText(total);
    }

    private void getCouponsAndGifts() {
        showWaitingUncancelDialog();
        // zip waits for both requests. If either fails, the dialog is hidden and the order is
        // shown with empty coupon and baby lists. An empty coupon list still yields an empty
        // list.
        Observable.zip(ServerServiceFactory.getShopService().getCoupons()
                        .flatMap(new Func1<List<Coupon>, Observable<Coupon>>() {
                                     @Override
                                     public Observable<Coupon> call(List<Coupon> coupons) {
                                         return Observable.from(coupons);
                                     }
                                 }
                        ).filter(new Func1<Coupon, Boolean>() {
                                     @Override
                                     public Boolean call(Coupon coupon) {
                                         return coupon.isValid();
                                     }
                                 }
                        ).toList(),
                ServerServiceFactory.getShopService().getShopBabies(),
                new Func2<List<Coupon>, List<Baby>, Pair<List<Coupon>, List<Baby>>>() {
                    @Override
                    public Pair<List<Coupon>, List<Baby>> call(List<Coupon> coupons, List<Baby> babies) {
                        return Pair.create(coupons, babies);
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<List<Coupon>, List<Baby>>>() {
                    @Override
                    public void call(Pair<List<Coupon>, List<Baby>> listListPair) {
                        hideProgressDialog();
                        mCoupons = listListPair.first;
                        mBabies = listListPair.second;
                        refreshOrderInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideProgressDialog();
                        mCoupons = new ArrayList<>();
                        mBabies = new ArrayList<>();
                        refreshOrderInfo();
                    }
                });
    }

    /**
     * Looks up the baby whose id equals balance_baby_id in mBabies and returns its gift_money as a
     * float; with balance_baby_id 7 and no baby 7 in the list the result is 0.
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
     * Does nothing until the lists have loaded; otherwise it opens the coupon screen in select
     * mode with the coupons and current order, and the result comes back under
     * REQUEST_CODE_COUPON.
     */
    private void selectCoupon() {
        if (mCoupons == null) {
            return;
        }
        Intent i = new Intent(this, CouponsActivity.class);
        i.putParcelableArrayListExtra(CouponsActivity.KEY_COUPONS, new ArrayList<Parcelable>(mCoupons));
        i.putExtra(CouponsActivity.KEY_ORDER, mOrder);
        i.putExtra(CouponsActivity.KEY_SELECT_MODE, true);
        startActivityForResult(i, REQUEST_CODE_COUPON);
    }

    private void useCoupon(long couponId) {
        showWaitingUncancelDialog();
        ShopServerFactory.useCoupon(mOrder.id, couponId, new DataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(ShopOrder shopOrder, Object... objects) {
                hideProgressDialog();
                mOrder = shopOrder;
                refreshOrderInfo();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
            }
        });
    }

    /**
     * The server removes the coupon and returns the recalculated order; on failure only the dialog
     * is hidden, so the order and view stay as they were.
     */
    private void notUseCoupon(long couponId) {
        showWaitingUncancelDialog();
        ShopServerFactory.notUseCoupon(mOrder.id, couponId, new DataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(ShopOrder shopOrder, Object... objects) {
                hideProgressDialog();
                mOrder = shopOrder;
                refreshOrderInfo();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
            }
        });
    }

    /**
     * On failure the order is rendered again anyway, which puts the switch back to
     * mOrder.use_balance and so undoes the user's toggle.
     */
    private void useBalance(long babyId) {
        showWaitingUncancelDialog();
        ShopServerFactory.useBalance(mOrder.id, babyId, new DataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(ShopOrder shopOrder, Object... objects) {
                hideProgressDialog();
                mOrder = shopOrder;
                refreshOrderInfo();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
                refreshOrderInfo();
            }
        });
    }

    /**
     * Same pattern as useBalance: success replaces the order, and failure re-renders to restore
     * the switch to the order's state.
     */
    private void notUseBalance() {
        showWaitingUncancelDialog();
        ShopServerFactory.notUseBalance(mOrder.id, new DataCallback<ShopOrder>() {
            @Override
            public void dataLoadSuccess(ShopOrder shopOrder, Object... objects) {
                hideProgressDialog();
                mOrder = shopOrder;
                refreshOrderInfo();

            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
                refreshOrderInfo();
            }
        });
    }

    /**
     * The dialog gets mBabies itself, so a clicked position indexes the same list to find the baby
     * id.
     */
    private void selectBabyBalance() {
        BabyBalanceDialog dialog = BabyBalanceDialog.newInstance(mBabies, mOrder.currency);
        dialog.setListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                useBalance(mBabies.get(position).id);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * All three marks are reset before one is set, so at most one channel shows as selected; a
     * type not matched below leaves all three unselected.
     */
    private void setPayType(String payType) {
        mPayType = payType;
        mAlipaySelect.setImageResource(R.drawable.icon_delivery_address_unselected);
        mWechatPaySelect.setImageResource(R.drawable.icon_delivery_address_unselected);
        mPaypalSelect.setImageResource(R.drawable.icon_delivery_address_unselected);
        switch (payType) {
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
     * The server either reports the order already paid or returns the parameters for the chosen
     * channel. The waiting dialog stays up through the Alipay and WeChat hand-offs until
     * onPayResult hides it, while payWithPaypal hides it before opening the web page.
     */
    private void payNow() {
        showWaitingUncancelDialog();
        ShopServerFactory.payOrder(mOrder.id, mPayType, new DataCallback<Map<String, String>>() {
            @Override
            public void dataLoadSuccess(Map<String, String> stringStringMap, Object... objects) {
                // Boolean.parseBoolean gives false for a missing value or any text other than true
                // in any case, so such a response goes on to the channel step.
                if (Boolean.parseBoolean(stringStringMap.get("paid"))) {
                    onPayResult(true);
                    return;
                }
                switch (mPayType) {
                    case PAY_TYPE_ALIPAY:
                        String payParams = stringStringMap.get(PAY_TYPE_ALIPAY + "_params");
                        payWithAlipay(payParams);
                        break;
                    case PAY_TYPE_WECHAT_PAY:
                        payWithWechatPay(stringStringMap);
                        break;
                    case PAY_TYPE_PAYPAL:
                        payWithPaypal(stringStringMap.get("url"));
                        break;
                }
            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
            }
        });
    }

    /**
     * PayTask.pay runs inside the runnable given to ThreadHelper.runOnPrimeThread; a result string
     * containing {9000} counts as success, and anything else, including null, as failure.
     */
    private void payWithAlipay(final String params) {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderActivity.this);
                String alipayResult = alipay.pay(params, true);
                if (alipayResult != null && alipayResult.contains("{9000}")) {
                    onPayResult(true);
                } else {
                    onPayResult(false);
                }
            }
        });
    }

    private void payWithWechatPay(Map<String, String> payParams) {
        // The appid from the server is used both to create the API instance and inside the
        // request.
        String appId = payParams.get("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        // Hands this activity, as the event handler, and the api to WXPayEntryActivity; the pay
        // response is handled in onResp below.
        WXPayEntryActivity.registerWXAPIEventHandler(this, api);

        // Every request field is copied by key from the server's response, including the
        // ready-made sign value.
        PayReq req = new PayReq();
        req.appId = payParams.get("appid");
        req.partnerId = payParams.get("partnerid");
        req.prepayId = payParams.get("prepayid");
        req.nonceStr= payParams.get("noncestr");
        req.timeStamp = payParams.get("timestamp");
        req.packageValue = payParams.get("package");
        req.sign = payParams.get("sign");

        api.sendReq(req);
    }

    /**
     * Left empty because this screen only acts on responses.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5 is the WeChat pay response type
        if (baseResp.getType() == 5) {
            // errCode 0 counts as success; any other code is reported as a failed payment.
            onPayResult(baseResp.errCode == 0);
        }
    }

    /**
     * The dialog is hidden first because control leaves for the web page and returns through
     * onActivityResult.
     */
    private void payWithPaypal(String url) {
        hideProgressDialog();
        Intent i = new Intent(this, WebBaseActivity.class);
        i.putExtra("url", url);
        i.putExtra("paypal", true);
        startActivityForResult(i, REQUEST_CODE_PAYPAL);
    }

    /**
     * The server completes the PayPal payment with the token and payer id; on failure only the
     * dialog is hidden, leaving the user on this screen.
     */
    private void onPaypalSuccess(String paymentId, String payerId) {
        showWaitingUncancelDialog();
        ShopServerFactory.doPaypalPay(mOrder.id, paymentId, payerId, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response response, Object... objects) {
                hideProgressDialog();
                onPayResult(true);
            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Each channel's outcome ends here: the OrderStateChangedEvent lets other screens update that
     * order, the result screen gets the success flag and the order, and finish removes this screen
     * from the back stack.
     */
    private void onPayResult(boolean success) {
        hideProgressDialog();
        EventBus.getDefault().post(new OrderStateChangedEvent(mOrder.id));
        Intent i = new Intent(this, PaymentResultActivity.class);
        i.putExtra("success", success);
        i.putExtra(KEY_ORDER, mOrder);
        startActivity(i);
        finish();
    }

    /**
     * Turning the switch on applies the first baby's balance and turning it off removes the
     * balance; refreshOrderInfo re-attaches it after setting the switch from the order.
     */
    private CompoundButton.OnCheckedChangeListener mOnSwitchChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                useBalance(mBabies.get(0).id);
            } else {
                notUseBalance();
            }
        }
    };
}

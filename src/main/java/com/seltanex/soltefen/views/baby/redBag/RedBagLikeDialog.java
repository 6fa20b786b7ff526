/*
 * Runs a dialog that lets the user send a paid red-packet "like" for a baby's item: it lists
 * preset gift prices or takes a typed amount, asks the server for a payment config, then pays
 * through Alipay or WeChat. The static show entry stores the ids through setData, and initView
 * binds the views and loads the avatar, price buttons, tips and pay-method label. Choosing an
 * amount calls newPost, and both payment paths end in payDone, which posts a RedBagPayDoneEvent
 * and dismisses. The "REDBAG_ALIPAY" app setting is the state shared by the pay-method label, the
 * toggle button and newPost; when it is absent, WeChat is used.
 */
package com.seltanex.soltefen.views.baby.redBag;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alipay.sdk.app.PayTask;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.ShareGiftModel;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.views.album.event.RedBagPayDoneEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RedBagLikeDialog extends BaseDialog implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * Baby and item ids come from setData; initData dismisses the dialog when the baby id is below
     * 1.
     */
    private long mBabyId;
    private String mId;
    /**
     * Server model type string, derived from the int passed to show.
     */
    String resType;
    private boolean mIsEvent;
    /**
     * Created lazily on the first WeChat payment with that config's app id, then reused for later
     * payments from this dialog.
     */
    public IWXAPI mWxApi;

    private View mView;
    /**
     * Six tappable slots: indexes 0 to 4 hold preset prices, and index 5 opens the custom-amount
     * input.
     */
    private LinearLayout[] redbagMoneyBtns = new LinearLayout[6];
    /**
     * Only five ids, matched by index to the five preset slots; the custom slot has no price
     * label.
     */
    private final int[] redbagMoneyTVResIds = {
            R.id.redbag_like_moneyTV1,
        R.id.redbag_like_moneyTV2,
        R.id.redbag_like_moneyTV3,
        R.id.redbag_like_moneyTV4,
        R.id.redbag_like_moneyTV5,
    };
    private LinearLayout moneyLL, inputLL;
    private TextView mTitleTV, mTipsTV;

    private boolean mForTeacher;

    public void setForTeacher(boolean forTeacher) {
        mForTeacher = forTeacher;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.redbag_like_dilaog;
    }

    @Override
    public void initView(View contentView) {
        mView = contentView;

        // Fixes the width at 300dp and passes null for the height.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(300), null);
        redbagMoneyBtns[0] = (LinearLayout) contentView.findViewById(R.id.redbag_like_moneyLL1);
        redbagMoneyBtns[1] = (LinearLayout) contentView.findViewById(R.id.redbag_like_moneyLL2);
        redbagMoneyBtns[2] = (LinearLayout) contentView.findViewById(R.id.redbag_like_moneyLL3);
        redbagMoneyBtns[3] = (LinearLayout) contentView.findViewById(R.id.redbag_like_moneyLL4);
        redbagMoneyBtns[4] = (LinearLayout) contentView.findViewById(R.id.redbag_like_moneyLL5);
        redbagMoneyBtns[5] = (LinearLayout) contentView.findViewById(R.id.redbag_like_moneyLL6);

        moneyLL = (LinearLayout) contentView.findViewById(R.id.redbag_like_moneyLL);
        inputLL = (LinearLayout) contentView.findViewById(R.id.redbag_like_inputLL);

        mTitleTV = (TextView) contentView.findViewById(R.id.redbag_like_titleTV);
        mTipsTV = (TextView) contentView.findViewById(R.id.redbag_like_tipsTV);

        contentView.findViewById(R.id.redbag_like_closeBtn).setOnClickListener(this);
        contentView.findViewById(R.id.redbag_like_payBtn).setOnClickListener(this);
        contentView.findViewById(R.id.redbag_like_inputBtn).setOnClickListener(this);
        // All six amount slots share this dialog's onClick, which tells them apart by view id.
        for(LinearLayout b : redbagMoneyBtns) {
            b.setOnClickListener(this);
        }

        initData();
    }

    private void initData() {
        // Invalid ids close the dialog at once, but an id with no cached baby just leaves the
        // dialog unfilled.
        if(mBabyId < 1) {
            dismiss();
            return;
        }
        Baby baby = BabyProvider.getInstance().getBabyById(mBabyId);
        if(baby == null) {
            return;
        }

        ViewHelper.showBabyCircleAvatar(baby, ViewHelper.findImageView(mView, R.id.redbag_like_avatarIV));

        RedBagGiftCache db = new RedBagGiftCache();
        // Buttons and tips are filled only on success; on failure the layout keeps its default
        // visibility and text.
        db.getData("RedBagGift", new DataCallback<List<ShareGiftModel>>() {
            @Override
            public void dataLoadSuccess(List<ShareGiftModel> objects, Object... vars) {
                setRedbagMoneyBtns(objects);
                refreshTips();
            }

            @Override
            public void dataLoadFail(Object... vars) {

            }
        });

        refreshPayType();
    }

    /**
     * An amount slot carries its ShareGiftModel as its view tag, and onClick reads that tag back
     * for newPost.
     */
    private void setRedbagMoneyBtns(List<ShareGiftModel> data) {
        // With no gifts, only the custom-amount slot stays visible.
        if(data == null || data.size() < 1) {
            for(int i = 0; i < redbagMoneyBtns.length - 1; i ++) {
                redbagMoneyBtns[i].setVisibility(View.GONE);
            }
            redbagMoneyBtns[5].setVisibility(View.VISIBLE);

        } else {
            // For example, with three gifts, slots 0 to 2 show their prices and store their gift
            // as the tag, slots 3 and 4 are hidden, and slot 5 becomes visible because three is
            // more than two.
            for(int i = 0; i < redbagMoneyBtns.length - 1; i ++) {
                if(i < data.size()) {
                    ViewHelper.findTextView(mView, redbagMoneyTVResIds[i]).setText(data.get(i).price+"");
                    redbagMoneyBtns[i].setTag(data.get(i));
                    redbagMoneyBtns[i].setVisibility(View.VISIBLE);
                } else {
                    redbagMoneyBtns[i].setVisibility(View.GONE);
                }
            }

            // With only one or two gifts, the custom slot's visibility is left as it already was.
            if(data.size() > 2)
                redbagMoneyBtns[5].setVisibility(View.VISIBLE);
        }
    }

    private void refreshTips() {
        // In teacher mode, and when no tip is stored, the tip text set in the layout is kept.
        if(!mForTeacher) {
            String tips = SoltefenKVProvider.getInstance().getUserKV().getString("Redbag_like_dialog_tips", null);
            if (!TextUtils.isEmpty(tips)) {
                Baby baby = BabyProvider.getInstance().getBabyById(mBabyId);
                if (baby != null) {
                    // The stored tip may contain the literal placeholder "%{name}", which is
                    // replaced with the baby's display name.
                    tips = tips.replace("%{name}", baby.getDisplayName());
                    mTipsTV.setText(tips);
                }
            }
        }
    }

    private void refreshPayType() {
        // A missing setting means WeChat.
        boolean isAlipay = SoltefenKVProvider.getInstance().getAppKV().getBoolean("REDBAG_ALIPAY", false);
        if(isAlipay) {
            ViewHelper.findImageView(mView, R.id.redbag_like_payIconIV).setImageResource(R.drawable.alipay_small);
            ViewHelper.findTextView(mView, R.id.redbag_like_payTV).setText(Global.getString(R.string.useXPay, Global.getString(R.string.alipay)));
        } else {
            ViewHelper.findImageView(mView, R.id.redbag_like_payIconIV).setImageResource(R.drawable.wechat_small);
            ViewHelper.findTextView(mView, R.id.redbag_like_payTV).setText(Global.getString(R.string.useXPay, Global.getString(R.string.wechat)));
        }
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.redbag_like_payBtn:
                // This button switches the stored pay method rather than paying, so the choice
                // carries over to later dialogs.
                boolean alipay = SoltefenKVProvider.getInstance().getAppKV().getBoolean("REDBAG_ALIPAY", false);
                SoltefenKVProvider.getInstance().putAppKVBoolean("REDBAG_ALIPAY", !alipay);
                refreshPayType();
                break;
            case R.id.redbag_like_closeBtn:
                THStatisticsUtils.recordEventOnlyToOurServer("red_bag_like_cancel_click", null);
                dismiss();
                break;
            case R.id.redbag_like_moneyLL1:
            case R.id.redbag_like_moneyLL2:
            case R.id.redbag_like_moneyLL3:
            case R.id.redbag_like_moneyLL4:
            case R.id.redbag_like_moneyLL5:
                // The tag was set in setRedbagMoneyBtns, so a zero amount is passed and the gift
                // id is what gets sent.
                ShareGiftModel tag = (ShareGiftModel) v.getTag();
                newPost(0, tag);
                break;
            case R.id.redbag_like_moneyLL6:
                showInputLL(true);
                break;
            case R.id.redbag_like_inputBtn:
                String value = ViewHelper.findEditText(mView, R.id.redbag_like_inputET).getText().toString();
                // Empty input returns and non-numeric input stops, both without a message; only
                // out-of-range numbers show a toast.
                if(TextUtils.isEmpty(value)) {
                    return;
                }
                int max;
                try {
                    max = Integer.valueOf(value);
                }catch (Exception e){
                    break;
                }
                // For example, "250" shows the limit toast, while "50" calls newPost with 50 and
                // no gift.
                if(max < 1 || max > 200) {
                    THToast.show(R.string.hongbaoMaxValue);
                    break;
                }
                newPost(max, null);
                break;
        }
    }

    private void showInputLL(boolean show) {
        if(show) {
            moneyLL.setVisibility(View.GONE);
            inputLL.setVisibility(View.VISIBLE);
        } else {
            moneyLL.setVisibility(View.VISIBLE);
            inputLL.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of gift_id or amount is non-null: a gift sends its id, otherwise maxAmount is
     * sent as a float amount.
     */
    private void newPost(int maxAmount, ShareGiftModel gift) {
        final boolean isAlipay = SoltefenKVProvider.getInstance().getAppKV().getBoolean("REDBAG_ALIPAY", false);
        String gift_id = null;
        Float amount = null;
        if(gift != null) {
            gift_id = ""+gift.id;
        } else {
            amount = (float)maxAmount;
        }
        THToast.show(R.string.label_upload_queue_state_processing);
        // The channel string and the final isAlipay flag come from a single read, so the response
        // is handled by the same channel even if the user toggles it while the request is pending.
        BabyServerFactory.getRedbagConfig(resType, mId, gift_id, amount, isAlipay ? "alipay_secure" : "weipay_app")
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<PayConfig>() {
                    // Failures are only logged after the base handling runs; no retry is made.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogHelper.e("FUE:" + e);
                    }

                    @Override
                    public void onNext(final PayConfig vipOrderBO) {
                        super.onNext(vipOrderBO);
                        // A null config ends the flow with no message.
                        if(vipOrderBO == null) {
                            return;
                        }

                        if(isAlipay) {
                            // PayTask.pay blocks until the payment finishes, so it runs off the
                            // main thread, and only the result is read on the main thread.
                            Single.just(vipOrderBO)
                                    .map(new Func1<PayConfig, String>() {
                                        @Override
                                        public String call(PayConfig s) {

                                            PayTask alipay = new PayTask(getActivity());

                                            return alipay.pay(s.alipay_secure_params, true);
                                        }
                                    })
                                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseRxSubscriber<String>(){
                                        @Override
                                        public void onNext(String result) {
                                            // Only a result containing "{9000}" counts as success;
                                            // any other result leaves the dialog open.
                                            if(result != null && result.contains("{9000}")) {
                                                payDone();
                                            }
                                        }
                                    });
                        } else {
                            if (mWxApi == null) {
                                mWxApi = WXAPIFactory.createWXAPI(getActivity(), vipOrderBO.getAppid());
                            }
                            // Makes this dialog the receiver of the WeChat callback, so the result
                            // arrives in onResp.
                            WXPayEntryActivity.registerWXAPIEventHandler(RedBagLikeDialog.this, mWxApi);
                            PayReq request = new PayReq();
                            request.appId = vipOrderBO.getAppid();
                            request.partnerId = vipOrderBO.partnerid;
                            request.prepayId = vipOrderBO.prepayid;
                            request.nonceStr = vipOrderBO.noncestr;
                            // PayReq needs string fields, so the numeric timestamp is converted.
                            request.timeStamp = String.valueOf(vipOrderBO.timestamp);
                            request.packageValue = vipOrderBO.packageName;
                            request.sign = vipOrderBO.sign;
                            mWxApi.sendReq(request);
                        }
                    }
                });
    }

    private void payDone() {
        THStatisticsUtils.recordEventOnlyToOurServer("red_bag_like_pay_done", null);
        // Carries the event flag, the item id and the baby id so listeners can tell which item was
        // paid for.
        EventBus.getDefault().post(new RedBagPayDoneEvent(mIsEvent, mId, mBabyId));
        dismiss();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a zero errCode counts as success.
        Boolean code = baseResp.errCode == 0;
        // type 5 is a WeChat pay response
        if(baseResp.getType() == 5 && code) {
            payDone();
        }
    }

    /**
     * setData must run before show so the ids are in place when initData reads them.
     */
    public static void show(FragmentManager fm, long baby_id, int resType, String resId){
        RedBagLikeDialog d = new RedBagLikeDialog();
        d.setData(baby_id, resType, resId);
        d.show(fm);
    }

    private void setData(long babyId, int type, String itemId){
        this.mBabyId = babyId;
        this.mId = itemId;
        this.resType = ServerHelper.getModelTypeFromInt(type);
        // True only when the derived type is exactly "events".
        mIsEvent = "events".equals(resType);
    }
}

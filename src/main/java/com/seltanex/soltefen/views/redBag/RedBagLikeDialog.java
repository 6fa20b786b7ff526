/*
 * A dialog that lets the user send a paid red bag on a resource linked to a baby, by choosing a
 * preset gift or typing an amount. show calls setData before display, so the ids and resource type
 * are set by the time initView finds the views and initData loads the avatar and gift list. A
 * click leads to newPost, which requests a pay config from the server and then pays through
 * Alipay's PayTask or a WeChat PayReq. Either success path ends in payDone, which posts
 * RedBagPayDoneEvent and dismisses. The pay method is kept in the app preference "REDBAG_ALIPAY".
 */
package com.seltanex.soltefen.views.redBag;

import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.eventbus.RedBagPayDoneEvent;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.ShareGiftModel;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RedBagLikeDialog extends BaseDialog implements View.OnClickListener, IWXAPIEventHandler {
    private View mView;
    /**
     * Six buttons: the first five hold preset amounts, each tagged with its ShareGiftModel, and
     * the sixth opens the custom amount input.
     */
    private LinearLayout[] redbagMoneyBtns = new LinearLayout[6];
    /**
     * These run parallel to the first five buttons, so index i labels redbagMoneyBtns[i].
     */
    private int[] redbagMoneyTVResIds = new int[]{R.id.redbag_like_moneyTV1,
            R.id.redbag_like_moneyTV2,
            R.id.redbag_like_moneyTV3,
            R.id.redbag_like_moneyTV4,
            R.id.redbag_like_moneyTV5};
    /**
     * A value below 1 makes initData dismiss the dialog.
     */
    private long mBabyId;
    private LinearLayout moneyLL;
    private LinearLayout inputLL;

    private TextView mTitleTV;
    private TextView mTipsTV;
    private String mId;
    private boolean mForTeacher;
    /**
     * True only when the resource type resolves to "events"; it is passed on in
     * RedBagPayDoneEvent.
     */
    private boolean mIsEvent;

    /**
     * Created lazily on the first WeChat payment with that config's appid, then reused.
     */
    public IWXAPI mWxApi;
    String resType;

    @Override
    public int getLayoutInflate() {
        return R.layout.redbag_like_dilaog;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View convertView) {
        mView = convertView;

        setCustomWidthAndHeight(DeviceUtils.dpToPx(300.0), null);

        redbagMoneyBtns[0] = (LinearLayout)convertView.findViewById(R.id.redbag_like_moneyLL1);
        redbagMoneyBtns[1] = (LinearLayout)convertView.findViewById(R.id.redbag_like_moneyLL2);
        redbagMoneyBtns[2] = (LinearLayout)convertView.findViewById(R.id.redbag_like_moneyLL3);
        redbagMoneyBtns[3] = (LinearLayout)convertView.findViewById(R.id.redbag_like_moneyLL4);
        redbagMoneyBtns[4] = (LinearLayout)convertView.findViewById(R.id.redbag_like_moneyLL5);
        redbagMoneyBtns[5] = (LinearLayout)convertView.findViewById(R.id.redbag_like_moneyLL6);
        moneyLL = (LinearLayout)convertView.findViewById(R.id.redbag_like_moneyLL);
        inputLL = (LinearLayout)convertView.findViewById(R.id.redbag_like_inputLL);
        mTitleTV = (TextView)convertView.findViewById(R.id.redbag_like_titleTV);
        mTipsTV = (TextView)convertView.findViewById(R.id.redbag_like_tipsTV);

        convertView.findViewById(R.id.redbag_like_closeBtn).setOnClickListener(this);
        convertView.findViewById(R.id.redbag_like_payBtn).setOnClickListener(this);
        convertView.findViewById(R.id.redbag_like_inputBtn).setOnClickListener(this);

        // All six ids must be in the layout; a missing one gives a null entry, and this call then
        // throws.
        for(LinearLayout bt : redbagMoneyBtns){
            bt.setOnClickListener(this);
        }

        // Runs last because initData writes into the views found above.
        initData();
    }

    private void initData(){
        if(mBabyId < 1) {
            dismiss();
            return ;
        }
        Baby baby = BabyProvider.getInstance().getBabyById(mBabyId);
        // An unknown baby returns before the gift list and pay label load, so those keep their
        // layout defaults.
        if(baby == null) {
            return ;
        }

        ViewHelper.showBabyCircleAvatar(baby, ViewHelper.findImageView(mView, R.id.redbag_like_avatarIV));

        // refreshTips runs after the list arrives because getDataFromServer stores the tips string
        // it reads.
        new RedBagGiftCache().getData("RedBagGift", new DataCallback<List<ShareGiftModel>>() {
            @Override
            public void dataLoadSuccess(List<ShareGiftModel> obj, Object... refrence) {
                setRedbagMoneyBtns(obj);
                refreshTips();
            }

            @Override
            public void dataLoadFail(Object... refrence) {

            }
        });

        refreshPayType();
    }

    private void setRedbagMoneyBtns(List<ShareGiftModel> list){
        // With no gifts, the five preset buttons are hidden and only the custom-amount button is
        // shown.
        if(list == null || list.size() < 1){
            for(int i = 0; i < redbagMoneyBtns.length - 1; i++){
                redbagMoneyBtns[i].setVisibility(View.GONE);
            }
            redbagMoneyBtns[5].setVisibility(View.VISIBLE);
            return ;
        }

        // At most five gifts are used. For example, 3 gifts show buttons 0 to 2 with their prices
        // and tags and hide buttons 3 and 4, while a sixth gift would be ignored.
        for(int i = 0; i < redbagMoneyBtns.length - 1; i++) {
            if(i < list.size()) {
                ViewHelper.findTextView(mView, redbagMoneyTVResIds[i]).setText("" + list.get(i).price);
                redbagMoneyBtns[i].setTag(list.get(i));
                redbagMoneyBtns[i].setVisibility(View.VISIBLE);
            }else {
                redbagMoneyBtns[i].setVisibility(View.GONE);
            }
        }
        // The custom button is only forced visible with three or more gifts; with one or two it
        // keeps its current visibility.
        if(list.size() > 2){
            redbagMoneyBtns[5].setVisibility(View.VISIBLE);
        }
    }

    private void refreshTips(){
        // For teachers the tips text is left as it is.
        if(!mForTeacher){
            String tips = SharedPreferenceProvider.getInstance().getUserSP().getString("Redbag_like_dialog_tips", null);
            if(!TextUtils.isEmpty(tips)){
                Baby baby = BabyProvider.getInstance().getBabyById(mBabyId);
                if(baby != null){
                    // Replaces every "%{name}" placeholder with the baby's display name; empty
                    // tips leave the view unchanged.
                    tips = tips.replace("%{name}", baby.getDisplayName());
                    mTipsTV.setText(tips);
                }
            }
        }
    }

    private void refreshPayType(){
        // Defaults to false, so WeChat is shown until the user toggles it.
        if(SharedPreferenceProvider.getInstance().getAppSP().getBoolean("REDBAG_ALIPAY", false)){
            ViewHelper.findImageView(mView, R.id.redbag_like_payIconIV).setImageResource(R.drawable.alipay_small);
            ViewHelper.findTextView(mView, R.id.redbag_like_payTV).setText(Global.getString(R.string.useXPay, Global.getString(R.string.alipay)));
        }else{
            ViewHelper.findImageView(mView, R.id.redbag_like_payIconIV).setImageResource(R.drawable.wechat_small);
            ViewHelper.findTextView(mView, R.id.redbag_like_payTV).setText(Global.getString(R.string.useXPay, Global.getString(R.string.wechat)));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.redbag_like_closeBtn:
                dismiss();
                break;
            case R.id.redbag_like_payBtn:{
                // The pay button toggles the stored method instead of paying, and the choice
                // persists in app preferences beyond this dialog.
                boolean isAlipay = SharedPreferenceProvider.getInstance().getAppSP().getBoolean("REDBAG_ALIPAY", false);
                SharedPreferenceProvider.getInstance().putAppSPBoolean("REDBAG_ALIPAY", !isAlipay);
                refreshPayType();
            }
                break;
            case R.id.redbag_like_inputBtn:{
                String num = ViewHelper.findEditText(mView, R.id.redbag_like_inputET).getText().toString();
                if(TextUtils.isEmpty(num)){
                    break;
                }
                int money = 0;
                // Integer.valueOf throws for text that is not a number or is outside the int
                // range. Digits-only text can only fail by being too large, so "99999999999" shows
                // the max-value toast, while "1.5" is dropped silently.
                try{
                    money = Integer.valueOf(num);
                }catch(Exception e){
                    if(TextUtils.isDigitsOnly(num)){
                        THToast.show(R.string.hongbaoMaxValue);
                    }
                    break;
                }
                // The accepted range is 1 to 200 inclusive, so 0 or 201 shows the toast and sends
                // nothing.
                if(money < 1 || money > 200){
                    THToast.show(R.string.hongbaoMaxValue);
                    return ;
                }
                newPost(money, null);
            }
                break;
            case R.id.redbag_like_moneyLL1:
            case R.id.redbag_like_moneyLL2:
            case R.id.redbag_like_moneyLL3:
            case R.id.redbag_like_moneyLL4:
            case R.id.redbag_like_moneyLL5:{
                // The tag was set in setRedbagMoneyBtns, so a preset sends its gift id and no
                // price.
                ShareGiftModel obj = (ShareGiftModel) view.getTag();
                newPost(0, obj);
            }
                break;
            case R.id.redbag_like_moneyLL6:
                showInputLL(true);
                break;
        }
    }

    private void showInputLL(boolean toShow){
        if(toShow){
            moneyLL.setVisibility(View.GONE);
            inputLL.setVisibility(View.VISIBLE);
        }else{
            moneyLL.setVisibility(View.VISIBLE);
            inputLL.setVisibility(View.GONE);
        }
    }

    private void newPost(int money, ShareGiftModel obj){
        // The method is read when the request starts and captured, so the callbacks below follow
        // the same choice.
        boolean isAlipay = SharedPreferenceProvider.getInstance().getAppSP().getBoolean("REDBAG_ALIPAY", false);
        // Exactly one of giftId and price is non-null: a preset sends its id, and a custom amount
        // of 50 sends price 50.0 with giftId null.
        String giftId = obj != null ? obj.id + "" : null;
        Float price = obj == null ? Float.valueOf(money) : null;
        THToast.show(R.string.label_upload_queue_state_processing);

        // The request runs on the io scheduler and its result arrives on the main thread, and the
        // channel string sent matches the chosen pay method.
        BabyServerFactory.getRedbagConfig(resType, mId, giftId, price, isAlipay ? "alipay_secure" : "weipay_app").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<PayConfig>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogHelper.e("FUE:" + e);
                    }

                    @Override
                    public void onNext(PayConfig data) {
                        super.onNext(data);
                        // A null config ends the flow with no payment and no message.
                        if (data == null) return;
                        if (isAlipay) {
                            // PayTask.pay blocks until the payment finishes, so it runs on the io
                            // scheduler and its result string is handled on the main thread.
                            Single.just(data).map(new Func1<PayConfig, String>() {
                                @Override
                                public String call(PayConfig payConfig) {
                                    String data = new PayTask(getActivity()).pay(payConfig.alipay_secure_params, true);
                                    return data;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseRxSubscriber<String>() {
                                        @Override
                                        public void onNext(String data) {
                                            // Alipay result status 9000 marks a successful payment
                                            if (data != null && data.contains("{9000}")) {
                                                RedBagLikeDialog.this.payDone();
                                            }
                                        }
                                    });
                        } else {
                            if (mWxApi == null) {
                                mWxApi = WXAPIFactory.createWXAPI(RedBagLikeDialog.this.getActivity(), data.appid);
                            }
                            // Registers this dialog so the WeChat result reaches onResp below.
                            WXPayEntryActivity.registerWXAPIEventHandler(RedBagLikeDialog.this, mWxApi);

                            PayReq req = new PayReq();
                            req.appId = data.appid;
                            req.partnerId = data.partnerid;
                            req.prepayId = data.prepayid;
                            req.nonceStr = data.noncestr;
                            // PayReq takes the timestamp as a string, so the numeric config value
                            // is converted here.
                            req.timeStamp = String.valueOf(data.timestamp);
                            req.packageValue = data.packageName;
                            req.sign = data.sign;
                           // The result arrives later through onResp, not from this call.
                           mWxApi.sendReq(req);
                        }
                    }
                });

    }

    private void payDone(){
        // Listeners get the resource kind, resource id and baby id before the dialog closes.
        EventBus.getDefault().post(new RedBagPayDoneEvent(mIsEvent, mId, mBabyId));
        dismiss();
    }

    /**
     * The int argument goes to setData as the resource type, and setData runs before show so
     * initView sees the ids.
     */
    public static void show(FragmentManager fragmentManager, long baby_id, int selectedBabyTabPosition, String event_id) {
        RedBagLikeDialog dialog = new RedBagLikeDialog();
        dialog.setData(baby_id, selectedBabyTabPosition, event_id);
        dialog.show(fragmentManager);
    }

    private void setData(long baby_id, int resType, String resId){
        mBabyId = baby_id;
        mId = resId;
        // ServerHelper turns the int into the model type string sent with the pay request.
        String type = ServerHelper.getModelTypeFromInt(resType);
        this.resType = type;
        mIsEvent = "events".equals(type);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode 0 means success, and only a successful pay-type response calls payDone; other
        // results leave the dialog open.
        Boolean ret = baseResp.errCode == 0;

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && ret){
            payDone();
        }
    }

    /**
     * This only affects the tips if set before the gift list finishes loading, since refreshTips
     * checks it then.
     */
    public void setForTeacher(boolean forTeacher) {
        this.mForTeacher = forTeacher;
    }
}

/*
 * Lets a tester point the app at a mainland, oversea, beta or typed-in API server, set a token and
 * pick a server locale. processData fills the controls from the statics in DebugUtils and
 * THNetworkHelper. Confirm writes the choices back to those statics and to SoltefenKVProvider,
 * then clears the server service cache and reinitialises networking; with a token it also logs out
 * and relaunches the main screen. Exit blanks every override and triggers re-login instead. A QR
 * scan started here returns its text through an EventBus event, so the dialog stays registered
 * from initView to onDestroyView.
 */
package com.seltanex.soltefen.views.MyInfo.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.base.DebugUtils;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.bravavan.widget.FixLeakEditText;
import com.seltanex.soltefen.views.familytree.invite.ScanQRCode2019Activity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.soltefen.thcommon.SoltefenKVProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Debug dialog for choosing the API server, the token and the server locale. Choices go into
 * DebugUtils and THNetworkHelper statics and are also persisted through SoltefenKVProvider.
 */
public class SetHttpDialog extends BaseDialog {

    /**
     * Fired on confirm, after the settings are stored but before THNetworkHelper.init runs and
     * before the dialog is dismissed.
     */
    public interface OnClickListener {
        void complete();
    }
    private OnClickListener listener;

    @BindView(R.id.switch_network_host)
    TextView hostTV;
    @BindView(R.id.debug_dialog_beta)
    CheckBox betaCB;

    @BindView(R.id.btn_confirm) Button btnConfirm;
    @BindView(R.id.btn_exit) Button btnExit;

    @BindView(R.id.rb_mainland) RadioButton rbMainland;
    @BindView(R.id.rb_oversea) RadioButton rbOversea;
    @BindView(R.id.rb_inner) RadioButton rbInner;
    @BindView(R.id.rg_network_type) RadioGroup rgNetworkType;
    @BindView(R.id.et_url) FixLeakEditText etUrl;
    @BindView(R.id.et_token) FixLeakEditText etToken;
    @BindView(R.id.debug_dialog_tw) RadioButton location_TW;
    @BindView(R.id.debug_dialog_en) RadioButton location_EN;
    @BindView(R.id.debug_dialog_zh) RadioButton location_CN;
    @BindView(R.id.debug_dialog_ja) RadioButton location_JA;
    @BindView(R.id.debug_dialog_ko) RadioButton location_KO;

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // Undone in onDestroyView; EventBus refuses to register the same object twice, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);

        rgNetworkType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The URL field is shown only while the typed-in server option is selected, which
                // is also the only case in which confirm reads its text.
                if(checkedId == R.id.rb_inner){
                    etUrl.setVisibility(View.VISIBLE);
                }else {
                    etUrl.setVisibility(View.GONE);
                }
            }
        });
        // Width is fixed at 340 dp, converted to pixels for this device.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(340), null);
    }

    @Override
    public void processData() {
        super.processData();
        // Maps the stored forced URL back onto the radio buttons. A null value means no override,
        // so the current API server is compared instead. An empty string, as exit writes, is never
        // restored as a typed-in server; any other unrecognised text is treated as one and put
        // back into the URL field.
        String serverUrl = DebugUtils.DEBUG_FORCED_WEB;
        betaCB.setChecked(false);
        if(DebugUtils.BETA_MAINLAND_URL.equals(serverUrl)){
            betaCB.setChecked(true);
            rbMainland.setChecked(true);
        }else if(DebugUtils.BETA_OVERSEA_URL.equals(serverUrl)){
            betaCB.setChecked(true);
            rbOversea.setChecked(true);
        }else if(DebugUtils.NORMAL_MAINLAND_URL.equals(serverUrl)){
            rbMainland.setChecked(true);
        }else if(DebugUtils.NORMAL_OVERSEA_URL.equals(serverUrl) || (serverUrl == null && DebugUtils.NORMAL_OVERSEA_URL.equals(THNetworkHelper.getAPIServerUrl(false)))){
            rbOversea.setChecked(true);
        }else if(!TextUtils.isEmpty(serverUrl)){
            rbInner.setChecked(true);
            etUrl.setText(serverUrl);
            etUrl.setVisibility(View.VISIBLE);
        }else {
            rbMainland.setChecked(true);
        }

        // An empty token leaves whatever the token field already holds.
        String token = DebugUtils.DEBUG_TOKEN;
        if (!TextUtils.isEmpty(token)) {
            etToken.setText(token);
        }

        refreshHost();
        refreshLocation();
    }

    @Override
    public boolean removeDimAmount(){
        return false;
    }

    /**
     * Builds an HTML label from the current API server joined with the server locale, with that
     * part in red; every host or locale change needs this call before the label shows it.
     */
    private void refreshHost(){
        hostTV.setText(Html.fromHtml("服务器:<br>" + "<font color='#ff5050'>" + StringHelper.joinUrl(THNetworkHelper.getAPIServerUrl(false), THNetworkHelper.getServerLocal()) + "</font>"));
    }

    private void refreshLocation(){
        // Locales without their own case, zh-CN among them, reach default and leave all five
        // buttons unchecked. Confirming with none checked then stores zh-CN again, so that value
        // round-trips.
        String local = THNetworkHelper.getServerLocal();
        switch (local){
            case "zh-TW":
                location_TW.setChecked(true);
                break;
            case "en":
                location_EN.setChecked(true);
                break;
            case "ja":
                location_JA.setChecked(true);
                break;
            case "ko":
                location_KO.setChecked(true);
                break;
            default:
                location_EN.setChecked(false);
                location_TW.setChecked(false);
                location_CN.setChecked(false);
                location_KO.setChecked(false);
                location_JA.setChecked(false);
                break;
        }
    }

    @OnClick(R.id.btn_switch)
    public void switchHost(){
        // Drops the forced URL before calling getAPIServerUrl(true), then redraws the label;
        // nothing is written to SoltefenKVProvider here.
        DebugUtils.DEBUG_FORCED_WEB = null;
        THNetworkHelper.getAPIServerUrl(true);
        refreshHost();
    }

    @OnClick(R.id.btn_scan)
    public void btn_scan(View v){
        // The scanned text comes back later through onEvent, not as a return value.
        ScanQRCode2019Activity.startWithHint(getContext(), new UserRelation(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanQRCode2019Activity.ScanResultEvent event){
        etToken.setText(event.result);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        String token = etToken.getText().toString().trim();
        if(rbMainland.isChecked()){
            if(betaCB.isChecked()){
                DebugUtils.DEBUG_FORCED_WEB = DebugUtils.BETA_MAINLAND_URL;
            }else {
                DebugUtils.DEBUG_FORCED_WEB = DebugUtils.NORMAL_MAINLAND_URL;
            }
        }else if(rbOversea.isChecked()){
            if(betaCB.isChecked()){
                DebugUtils.DEBUG_FORCED_WEB = DebugUtils.BETA_OVERSEA_URL;
            }else {
                DebugUtils.DEBUG_FORCED_WEB = DebugUtils.NORMAL_OVERSEA_URL;
            }
        }else if(rbInner.isChecked()) {
            DebugUtils.DEBUG_FORCED_WEB = etUrl.getText().toString();
        }
        SoltefenKVProvider.getInstance().putAppKVString("DEBUG_FORCED_WEB", DebugUtils.DEBUG_FORCED_WEB);
        SoltefenKVProvider.getInstance().putAppKVString("DEBUG_TOKEN", token);
        DebugUtils.DEBUG_TOKEN = token;

        // The first checked button wins, in the order TW, EN, JA, KO. The CN button is never read:
        // any other state gives zh-CN.
        String debugLocal = null;
        if(location_TW.isChecked()){
            debugLocal = "zh-TW";
        }else if(location_EN.isChecked()){
            debugLocal = "en";
        }else if(location_JA.isChecked()){
            debugLocal = "ja";
        }else if(location_KO.isChecked()){
            debugLocal = "ko";
        }else {
            debugLocal = "zh-CN";
        }
        THNetworkHelper.DEBUG_SERVER_LOCAL = debugLocal;
        SoltefenKVProvider.getInstance().getBoostKV().putString("DEBUG_SERVER_LOCAL", debugLocal);

        // Runs only after every static and stored value has been written, ahead of the listener
        // and THNetworkHelper.init.
        ServerServiceFactory.clearServiceCache();

        if(listener != null)
            listener.complete();

        THNetworkHelper.init(false);
        // With a token, the session is logged out, user auth is refreshed and the main screen is
        // launched before dismissing. Without one, the dialog just closes after networking is
        // reinitialised.
        if(!TextUtils.isEmpty(token)){

            Global.logout(getContext(), false);
            LoadingActivity.refreshUserAuth();
            Pig2019MainActivity.launch(getContext(), true);

            dismissAllowingStateLoss();
        }else {
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.btn_exit)
    void exit(View view) {
        DebugUtils.DEBUG_TOKEN = "";
        SoltefenKVProvider.getInstance().putAppKVString("DEBUG_TOKEN", "");
        DebugUtils.DEBUG_FORCED_WEB = "";
        SoltefenKVProvider.getInstance().putAppKVString("DEBUG_FORCED_WEB", "");
        THNetworkHelper.DEBUG_SERVER_LOCAL = null;
        SoltefenKVProvider.getInstance().getBoostKV().removeKey("DEBUG_SERVER_LOCAL");

        ServerServiceFactory.clearServiceCache();
        Global.logout(getContext(), false);
        Global.reLogin(getActivity());
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the listener before show, so confirm can reach it.
     */
    public static void showDialog(FragmentManager fragmentManager, OnClickListener listener){
        SetHttpDialog setHttpDialog = new SetHttpDialog();
        setHttpDialog.setListener(listener);
        setHttpDialog.show(fragmentManager);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the parent tears the view down, matching the register call in
        // initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_switch_network;
    }
}

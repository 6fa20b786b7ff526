/*
 * A debug dialog that picks the API host (mainland, oversea, a beta of either, or a typed inner
 * URL), the beta shop host, a debug token and a server language. initData reads the current
 * AppConfig and ServerConfig static fields to preset the controls, and onViewClicked writes the
 * choices back to those fields and to PreferenceStore, then resets ApiClients. The fragment is
 * registered on EventBus from onViewInflated until onDestroyView, so QR scan results can fill the
 * token field. A non-empty token logs out, refreshes auth and opens the home screen after one
 * second. Otherwise the dialog only dismisses.
 */
package com.seltanex.soltefen.views.my_info.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.repository.server.factory.ApiClients;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.bravavan.widget.FixLeakEditText;
import com.seltanex.soltefen.views.familytree.invite.ScanQRCode2019Activity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import app.network.ServerConfig;
import prefs.PreferenceStore;
import app.support.AppConfig;
import app.support.BaseDialogFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetHttpDialog extends BaseDialogFragment {

    @BindView(R.id.host_tv)
    TextView hostTV;
    @BindView(R.id.beta_cb)
    CheckBox betaCB;
    @BindView(R.id.beta_shop_cb)
    CheckBox betaShopCB;
    @BindView(R.id.rb_mainland)
    RadioButton rbMainland;
    @BindView(R.id.rb_oversea)
    RadioButton rbOversea;
    @BindView(R.id.rb_inner)
    RadioButton rbInner;
    @BindView(R.id.rg_network_type)
    RadioGroup rgNetworkType;
    @BindView(R.id.et_url)
    FixLeakEditText etUrl;
    @BindView(R.id.et_token)
    FixLeakEditText etToken;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * Created in initData over the languages list.
     */
    public ArrayAdapter spinnerAdapter;
    /**
     * Filled in onViewInflated. Its order fixes the spinner positions, and selectCurrentLanguage
     * searches it by the server name.
     */
    public final ArrayList languages = new ArrayList<>();

    /**
     * Passes the listener in before showing, so it is set before any confirm click can reach it.
     */
    public static void show(FragmentManager fm, OnCompleteListener completeListener) {
        SetHttpDialog dialog = new SetHttpDialog();
        dialog.setCompleteListener(completeListener);
        dialog.showDialog(fm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_set_http;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. Keep both, or onEvent will not be delivered
        // or the fragment stays registered.
        EventBus.getDefault().register(this);
        languages.add("zh-TW");
        languages.add("zh-CN");
        languages.add("en");
        languages.add("ja");
        languages.add("ko");
        languages.add("fr");
        languages.add("it");
        // The URL field only matters for the inner choice, so it is hidden whenever another radio
        // button is checked.
        rgNetworkType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_inner) {
                    etUrl.setVisibility(View.VISIBLE);
                } else {
                    etUrl.setVisibility(View.GONE);
                }
            }
        });
        // Width is set to 340dp. The height argument is passed as null.
        this.setSize(DensityUtils.dpToPx(340), null);
    }

    @Override
    public boolean isCancelableOutside() {
        // Touching outside the dialog does not close it, so settings are only left through the
        // buttons.
        return false;
    }

    @Override
    public void initData() {
        super.initData();

        // Matched in this order: beta CN, beta US, API CN, API US, any other non-empty URL as
        // inner, else mainland. For example, a null URL when getApiUrl(false) returns the US host
        // checks oversea, and an empty URL checks mainland.
        String url = AppConfig.forcedWebUrl;
        betaCB.setChecked(false);
        // The constant is the receiver of equals, so a null forcedWebUrl does not throw.
        if (AppConfig.betaHostCn.equals(url)) {
            betaCB.setChecked(true);
            rbMainland.setChecked(true);
        } else if (AppConfig.betaHostUs.equals(url)) {
            betaCB.setChecked(true);
            rbOversea.setChecked(true);
        } else if (AppConfig.apiHostCn.equals(url)) {
            rbMainland.setChecked(true);
        } else if (AppConfig.apiHostUs.equals(url) || (null == url && AppConfig.apiHostUs.equals(ServerConfig.getApiUrl(false)))) {
            rbOversea.setChecked(true);
        } else if (!TextUtils.isEmpty(url)) {
            rbInner.setChecked(true);
            etUrl.setText(url);
            etUrl.setVisibility(View.VISIBLE);
        } else {
            rbMainland.setChecked(true);
        }

        // betaShopCB is only ever checked here, never cleared.
        if (AppConfig.shopBetaHost.equals(AppConfig.forcedShopUrl)) {
            betaShopCB.setChecked(true);
        }

        String token = AppConfig.debugToken;
        if (!TextUtils.isEmpty(token)) {
            etToken.setText(token);
        }


        spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, languages);
        spinner.setAdapter(spinnerAdapter);

        updateHostText();
        // Runs after the adapter is set, so the selection index refers to the languages list.
        selectCurrentLanguage();
    }

    /**
     * dismissAllowingStateLoss is used because this runs from a delayed callback, possibly after
     * the host's state was saved.
     */
    public final void goToPigHome(Context context) {
        Pig2019MainActivity.launch(context, true);
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_scan)
    public void btn_scan(View view) {
        // The scan result comes back through ScanResultEvent to onEvent and fills the token field.
        ScanQRCode2019Activity.startWithHint(getContext(), new UserRelation(), false);

    }

    public final void updateHostText() {
        // Shows the current API URL joined with the server name, so the label also changes after
        // switchHost.
        String host = StringFormatUtils.joinPath(ServerConfig.getApiUrl(false), ServerConfig.getServerName());
        hostTV.setText(Html.fromHtml("服务器:<br><font color='#ff5050'>" + host + "</font>"));
    }

    public final void selectCurrentLanguage() {
        String languageStr = ServerConfig.getServerName();
        // The position is taken from the languages list order, so the spinner shows the server
        // name's language.
        int index = languages.indexOf(languageStr);
        spinner.setSelection(index);
    }

    public OnCompleteListener completeListener;

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @OnClick(R.id.btn_exit)
    public void exit(View view) {
        // Clears the token, the forced web URL and the local server override, both in memory and
        // in PreferenceStore. It then resets the clients, logs out and starts the loading
        // activity.
        AppConfig.debugToken = "";
        PreferenceStore.getInstance().putString("DEBUG_TOKEN", "");
        AppConfig.forcedWebUrl = "";
        PreferenceStore.getInstance().putString("DEBUG_FORCED_WEB", "");
        ServerConfig.debugServerLocal = null;
        PreferenceStore.getInstance().remove("DEBUG_SERVER_LOCAL");
        ApiClients.reset();
        Global.logout(getContext(), false);
        Global.startLoadingActivity(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the parent tears down the view, so no event reaches a view that is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanQRCode2019Activity.ScanResultEvent event) {
        etToken.setText(event.result);
    }

    @OnClick({R.id.btnConfirm})
    @SuppressLint("ApplySharedPref")
    public void onViewClicked() {
        // The token is trimmed, so a value of only spaces counts as empty later.
        String token = etToken.getText().toString().trim();
        // If no radio button is checked, forcedWebUrl keeps its previous value.
        if (rbMainland.isChecked()) {
            if (betaCB.isChecked()) {
                AppConfig.forcedWebUrl = AppConfig.betaHostCn;
            } else {
                AppConfig.forcedWebUrl = AppConfig.apiHostCn;
            }
        } else if (rbOversea.isChecked()) {
            if (betaCB.isChecked()) {
                AppConfig.forcedWebUrl = AppConfig.betaHostUs;
            } else {
                AppConfig.forcedWebUrl = AppConfig.apiHostUs;
            }
        } else if (rbInner.isChecked()) {
            // The inner URL is taken exactly as typed, without trimming.
            AppConfig.forcedWebUrl = etUrl.getText().toString();
        }
        if (betaShopCB.isChecked()) {
            AppConfig.forcedShopUrl = AppConfig.shopBetaHost;
        } else {
            // With beta shop unchecked, null is both kept and stored as the forced shop URL.
            AppConfig.forcedShopUrl = null;
        }
        PreferenceStore.getInstance().putString("DEBUG_FORCED_SHOP", AppConfig.forcedShopUrl);
        PreferenceStore.getInstance().putString("DEBUG_FORCED_WEB", AppConfig.forcedWebUrl);
        PreferenceStore.getInstance().putString("DEBUG_TOKEN", token);
        AppConfig.debugToken = token;
        // The adapter holds Strings, so the cast matches the selected item.
        String languageStr = (String) spinner.getSelectedItem();

        ServerConfig.debugServerLocal = languageStr;
        PreferenceStore.getInstance().saveString("DEBUG_SERVER_LOCAL", languageStr);

        // Clients are reset after every value above is written, so newly built clients see the new
        // hosts, token and language.
        ApiClients.reset();


        // The listener runs after the clients are reset but before ServerConfig.loadFallbackUrls().
        if (null != completeListener)
            completeListener.complete();

        ServerConfig.loadFallbackUrls();
        // A token means a new identity, so the session is logged out and auth refreshed before
        // moving on.
        if (!TextUtils.isEmpty(token)) {
            Global.logout(getContext(), false);
            LoadingActivity.refreshUserAuth();
            // Context is captured now, because the fragment may be detached by the time the
            // delayed call runs.
            final Context context = getContext();
            new Handler().postDelayed(()->goToPigHome(context), 1000);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.switch_host)
    public void switchHost() {

        // Drops the forced URL and calls getApiUrl(true), and nothing is written to
        // PreferenceStore. updateHostText then shows the result of getApiUrl(false).
        AppConfig.forcedWebUrl = null;
        ServerConfig.getApiUrl(true);
        updateHostText();
    }

    /**
     * Called from onViewClicked after the clients are reset.
     */
    public interface OnCompleteListener {
        void complete();
    }


}

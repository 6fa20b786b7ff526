package com.seltanex.soltefen.views.my_info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.install.ApkInstaller;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;

import java.util.Calendar;

import app.network.ServerConfig;

public class VipInfoFragment extends FragmentBase implements View.OnClickListener{
    public TextView vipStatusTextView;
    public TextView copyrightTextView;

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        vipStatusTextView = findTextView(R.id.vip_status_tv);
        copyrightTextView = findTextView(R.id.tv_copyright);

        findConstraintLayout(R.id.btn_go_to_privacy, this);
        findConstraintLayout(R.id.btn_go_to_terms, this);
        findConstraintLayout(R.id.link_vip_terms_service, this);
        findConstraintLayout(R.id.link_vip_automatic_renewal, this);
        copyrightTextView.setText(Global.getFormattedString(2131952945, Calendar.getInstance().get(Calendar.YEAR)));
    }

    @Override
    public int getLayoutId() {
        return 2131558442;
    }

    @Override
    public void loadDataOnCreate() {
        // The version name of the installed package is formatted into the status string.
        vipStatusTextView.setText(Global.getFormattedString(2131952946, ApkInstaller.getVersionName(getContext())));
    }

    @Override
    public void onClick(View v) {
        // All four links are built as web base, a localized segment and a page name joined with
        // slashes; a click on any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_go_to_privacy:
                UriIntentFactory.openUrl(v.getContext(),
                        ServerConfig.getWebUrl(false) + "/" + StringFormatUtils.getStringById(2131955057) + "/privacy", "main_webview");
                break;
            case R.id.btn_go_to_terms:
                UriIntentFactory.openUrl(v.getContext(),
                        ServerConfig.getWebUrl(false) + "/" + StringFormatUtils.getStringById(2131955057) + "/terms", "main_webview");
                break;
            case R.id.link_vip_automatic_renewal:
                UriIntentFactory.openUrl(v.getContext(),
                        ServerConfig.getWebUrl(false) + "/" + StringFormatUtils.getStringById(2131955057) + "/vip_automatic_renewal", "main_webview");
                break;
            case R.id.link_vip_terms_service:
                UriIntentFactory.openUrl(v.getContext(),
                        ServerConfig.getWebUrl(false) + "/" + StringFormatUtils.getStringById(2131955057) + "/vip_terms_of_service", "main_webview");
                break;
        }
    }
}

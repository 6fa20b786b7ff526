/*
 * Lets the user pick how much storage space to keep (30, 100, 500 or no limit), stores the choice
 * in PreferenceStore under CLEAR_SETTING_SPACE, and marks the chosen row. A click writes the new
 * value and then calls loadDataOnCreate. That method reads the value back and shows one marker, so
 * the screen always reflects what was stored.
 */
package com.seltanex.soltefen.views.my_info.clear;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import prefs.PreferenceStore;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;

public class ClearSettingActivity extends ActivityBase {

    /**
     * Mirrors the stored limit. It is overwritten by each loadDataOnCreate call, so a value set
     * here without storing it does not last.
     */
    public int clearLimit = 0;

    @OnClick({R.id.clear_btn_30, R.id.clear_btn_100, R.id.clear_btn_500, R.id.clear_btn_undefined})
    public void clickBtns(View v){
        // A view id outside the four cases leaves clearLimit unchanged, so the previous value is
        // stored again.
        switch (v.getId()){
            case R.id.clear_btn_30:
                clearLimit = 30;
                break;
            case R.id.clear_btn_100:
                clearLimit = 100;
                break;
            case R.id.clear_btn_500:
                clearLimit = 500;
                break;
            case R.id.clear_btn_undefined:
                // The no-limit choice is saved as Integer.MAX_VALUE, which loadDataOnCreate maps
                // back to the unlimited marker.
                clearLimit = Integer.MAX_VALUE;
                break;
        }

        // Store first, then reload, because the marker is chosen from the stored value and not
        // from this field.
        PreferenceStore.getInstance().putInt("CLEAR_SETTING_SPACE", clearLimit);
        loadDataOnCreate();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_clear_setting;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.space_setting);
        ((TextView)findViewById(R.id.clear_text_100)).setText(Global.getFormattedString(R.string.clear_setting_limit_to, "100MB"));
        ((TextView)findViewById(R.id.clear_text_500)).setText(Global.getFormattedString(R.string.clear_setting_limit_to, "500MB"));
        ((TextView)findViewById(R.id.clear_text_undefined)).setText(Global.getStringResource(R.string.clear_setting_unlimit));
    }

    @Override
    public void loadDataOnCreate() {
        // Nothing stored yet reads as Integer.MAX_VALUE, so a first visit shows the unlimited
        // marker.
        clearLimit = PreferenceStore.getInstance().getInt("CLEAR_SETTING_SPACE", Integer.MAX_VALUE);

        // Hide all four markers before the switch shows one, so exactly one stays visible.
        findViewById(R.id.clear_selected_30).setVisibility(View.GONE);
        findViewById(R.id.clear_selected_100).setVisibility(View.GONE);
        findViewById(R.id.clear_selected_500).setVisibility(View.GONE);
        findViewById(R.id.clear_selected_undefined).setVisibility(View.GONE);

        switch (clearLimit) {
            case 100:
                findViewById(R.id.clear_selected_100).setVisibility(View.VISIBLE);
                break;
            case 500:
                findViewById(R.id.clear_selected_500).setVisibility(View.VISIBLE);
                break;
            case Integer.MAX_VALUE:
            // A stored 1024 also shows the unlimited marker.
            case 1024:
                findViewById(R.id.clear_selected_undefined).setVisibility(View.VISIBLE);
                break;
            // Every other value, 30 included, falls here. For example, a stored 250 or 0 shows the
            // 30 marker.
            default:
                findViewById(R.id.clear_selected_30).setVisibility(View.VISIBLE);
                break;
        }
    }
}

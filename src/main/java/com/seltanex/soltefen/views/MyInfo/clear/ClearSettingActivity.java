/*
 * Lets the user pick a storage threshold, saved as an int under "CLEAR_SETTING_SPACE" in the app
 * key-value store. loadDataOnCreate reads the saved value and shows one of four check icons. Each
 * button click writes a new value and calls loadDataOnCreate again, so the icons always reflect
 * what was stored.
 */
package com.seltanex.soltefen.views.MyInfo.clear;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.soltefen.thcommon.SoltefenKVProvider;

public class ClearSettingActivity extends ActivityBase {

    /**
     * Last value read or chosen; button 4 and the unset default both use Integer.MAX_VALUE.
     */
    private int currentClearSize = 0;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.clear_main_title);
        ((TextView) findViewById(R.id.clear_setting_size1TV)).setText(Global.getString(R.string.clear_setting_size, "100MB"));
        ((TextView) findViewById(R.id.clear_setting_size2TV)).setText(Global.getString(R.string.clear_setting_size, "500MB"));
        ((TextView) findViewById(R.id.clear_setting_size3TV)).setText(Global.getString(R.string.clear_setting_never));
    }

    @Override
    protected void loadDataOnCreate() {
        // Integer.MAX_VALUE is the default when nothing has been saved, so the first visit shows
        // IV4.
        currentClearSize = SoltefenKVProvider.getInstance().getAppKV().getInt("CLEAR_SETTING_SPACE", Integer.MAX_VALUE);
        // All icons are hidden first so exactly one is visible after the switch, even on a
        // repeated call.
        findViewById(R.id.clear_setting_IV1).setVisibility(View.GONE);
        findViewById(R.id.clear_setting_IV2).setVisibility(View.GONE);
        findViewById(R.id.clear_setting_IV3).setVisibility(View.GONE);
        findViewById(R.id.clear_setting_IV4).setVisibility(View.GONE);
        // Values map to icons: 100 to IV2, 500 to IV3, 1024 or Integer.MAX_VALUE to IV4, and
        // anything else, including the 30 saved by button 1, to IV1.
        switch (currentClearSize) {
            case 100:
                findViewById(R.id.clear_setting_IV2).setVisibility(View.VISIBLE);
                break;
            case 500:
                findViewById(R.id.clear_setting_IV3).setVisibility(View.VISIBLE);
                break;
            case 1024:
            case Integer.MAX_VALUE:
                findViewById(R.id.clear_setting_IV4).setVisibility(View.VISIBLE);
                break;
            default:
                findViewById(R.id.clear_setting_IV1).setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.clear_setting_Btn1, R.id.clear_setting_Btn2, R.id.clear_setting_Btn3, R.id.clear_setting_Btn4})
    void clickBtns(View v) {
        // Button 1 saves 30, button 2 saves 100, button 3 saves 500 and button 4 saves
        // Integer.MAX_VALUE; an unmatched id saves the current value unchanged.
        switch (v.getId()) {
            case R.id.clear_setting_Btn1:
                currentClearSize = 30;
                break;
            case R.id.clear_setting_Btn2:
                currentClearSize = 100;
                break;
            case R.id.clear_setting_Btn3:
                currentClearSize = 500;
                break;
            case R.id.clear_setting_Btn4:
                currentClearSize = Integer.MAX_VALUE;
                break;
        }

        SoltefenKVProvider.getInstance().putAppKVInt("CLEAR_SETTING_SPACE", currentClearSize);
        // Re-reads the stored value instead of using currentClearSize directly, then refreshes the
        // icons; pressing button 2 saves 100 and shows IV2.
        loadDataOnCreate();
    }

    @Override
    public int onCreateBase() {
        return R.layout.clear_setting_activity;
    }
}

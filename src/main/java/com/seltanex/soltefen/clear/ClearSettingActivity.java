/*
 * Lets the user pick a storage-cleanup threshold from four choices and keeps the choice in app
 * shared preferences under "CLEAR_SETTING_SPACE". loadDataOnCreate reads the stored value and
 * shows a check image on exactly one of four rows. clickBtns saves the new choice and then calls
 * loadDataOnCreate again to redraw the marks, so the stored value, not the field, decides what is
 * shown.
 */
package com.seltanex.soltefen.clear;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.soltefen.thcommon.SharedPreferenceProvider;

public class ClearSettingActivity extends ActivityBase {

    /**
     * Holds the setting as read from preferences or as set by the last button press.
     */
    private int currentClearSize = 0;

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.clear_main_title);

        ((TextView)findViewById(R.id.clear_setting_size1TV)).setText(Global.getString(R.string.clear_setting_size, "100MB"));
        ((TextView)findViewById(R.id.clear_setting_size2TV)).setText(Global.getString(R.string.clear_setting_size, "500MB"));
        ((TextView)findViewById(R.id.clear_setting_size3TV)).setText(Global.getString(R.string.clear_setting_never));
    }

    @Override
    protected void loadDataOnCreate() {
        // A missing key reads as Integer.MAX_VALUE, which marks the fourth row below.
        currentClearSize = SharedPreferenceProvider.getInstance().getAppSP().getInt("CLEAR_SETTING_SPACE", Integer.MAX_VALUE);

        // All marks are hidden first so that only one is visible after the switch; without this a
        // mark from an earlier choice would stay on when clickBtns re-runs this method.
        findViewById(R.id.clear_setting_IV1).setVisibility(View.GONE);
        findViewById(R.id.clear_setting_IV2).setVisibility(View.GONE);
        findViewById(R.id.clear_setting_IV3).setVisibility(View.GONE);
        findViewById(R.id.clear_setting_IV4).setVisibility(View.GONE);
        // Maps values to rows: 30 to IV1, 100 to IV2, 500 to IV3, and 1024 or MAX_VALUE to IV4.
        // Any other value, such as 200, falls to default and marks IV1.
        switch (currentClearSize) {
            case 30:
                findViewById(R.id.clear_setting_IV1).setVisibility(View.VISIBLE);
                break;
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

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.clear_setting_activity;
    }

    /**
     * The four buttons store 30, 100, 500 or Integer.MAX_VALUE; an id outside the switch leaves
     * the field unchanged, and that same value is written again.
     */
    @OnClick({R.id.clear_setting_Btn1, R.id.clear_setting_Btn2, R.id.clear_setting_Btn3, R.id.clear_setting_Btn4})
    void clickBtns(View v) {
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

        // The value is saved before the refresh because loadDataOnCreate re-reads it from
        // preferences.
        SharedPreferenceProvider.getInstance().putAppSPInt("CLEAR_SETTING_SPACE", currentClearSize);

        loadDataOnCreate();
    }
}

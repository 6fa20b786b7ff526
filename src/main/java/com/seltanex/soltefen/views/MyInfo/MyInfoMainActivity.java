/*
 * Shows the settings screen: it gives ActivityBase activity_my_info_main as its layout and sets
 * the title, reading no intent data and loading nothing.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;

public class MyInfoMainActivity extends ActivityBase {
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_my_info_main;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.setting);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    /**
     * Starts the screen from the given context with no extras.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MyInfoMainActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Shows the account screen with the account title. Its content comes entirely from its layout, and
 * the intent-reading and loading hooks do nothing. launchActivity starts it with a plain explicit
 * intent and passes no extras.
 */
package com.seltanex.soltefen.MyInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class MyInfoMainActivity extends ActivityBase {
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.myAccount);
    }

    @Override
    public int onCreateBase() {
        // The layout supplies all content; nothing here binds views or loads data.
        return R.layout.activity_my_info_main;
    }

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, MyInfoMainActivity.class));
    }
}

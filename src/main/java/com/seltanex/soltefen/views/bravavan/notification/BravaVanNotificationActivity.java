package com.seltanex.soltefen.views.bravavan.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;

public class BravaVanNotificationActivity extends ActivityBase {

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.message);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        // When BravaVanNotificationFragment is attached here, its lazyLoad() returns false, so it
        // loads at once and hides its own toolbar.
        return R.layout.activity_notification_bravavan;
    }

    public static void launchActivity(Context context) {
        Intent in = new Intent(context, BravaVanNotificationActivity.class);
        context.startActivity(in);
    }
}

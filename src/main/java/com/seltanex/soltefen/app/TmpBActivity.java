/*
 * Blank activity that fills its window with a plain blue view and logs how many milliseconds have
 * passed since LoadingActivity recorded its start time.
 */
package com.seltanex.soltefen.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.views.auth.loading.LoadingActivity;

import me.garvanor.foundation.helper.LogHelper;

public class TmpBActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.BLUE);
        setContentView(view);

        // Elapsed milliseconds since LoadingActivity.startT, so that field must be set before
        // this activity is created.
        LogHelper.e("H5c", "TTT:" + (System.currentTimeMillis() - LoadingActivity.startT));
    }

    /**
     * Builds an explicit intent with no extras or flags and starts it from the given context.
     */
    public static void launchActivity(Context context) {
        Intent i = new Intent(context, TmpBActivity.class);
        context.startActivity(i);
    }
}

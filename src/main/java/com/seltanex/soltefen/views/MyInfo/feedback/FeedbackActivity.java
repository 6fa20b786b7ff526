/*
 * Hosts the feedback form as a FeedbackFragment built from intent extras, reports to the server
 * through THMonitorUtils each time it is created, and lets a DragToOffHelper see back presses
 * first. The helper is created in onCreate and recycled in onDestroy, and other code can reach it
 * through getDrag2OffHelper.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.helper.dragToOff.DragToOffHelper;
import com.seltanex.soltefen.monitor.THMonitorUtils;

public class FeedbackActivity extends ExtraToolbarBoundActivity {
    public static final String KEY_DEFAULT_CATEGORY = "category";
    public final static int FEEDBACK_ENTER_CODE = 701; // 反馈界面Code

    private DragToOffHelper dtoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        String category = getIntent().getStringExtra(KEY_DEFAULT_CATEGORY);
        // Missing extras fall back to null for category and content, false for show_uninstall and
        // -1 for babyId.
        boolean notShowPush = getIntent().getBooleanExtra("show_uninstall", false);
        long inBabyId = getIntent().getLongExtra("babyId", -1);
        String content = getIntent().getStringExtra("content");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                FeedbackFragment.newInstance(category,notShowPush,inBabyId,content)).commit();

        new THMonitorUtils().reportToServer();

        dtoHelper = new DragToOffHelper(this);
    }

    @Override
    public void onBackPressed() {
        // A back press gets the default handling only when there is no helper or the helper does
        // not consume it.
        if(dtoHelper == null || !dtoHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if(dtoHelper != null) {
            dtoHelper.recycle();
        }
        super.onDestroy();
    }

    public DragToOffHelper getDrag2OffHelper() {
        return dtoHelper;
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // From an Activity, the result comes back under request code 701. Other contexts need
        // FLAG_ACTIVITY_NEW_TASK to start an activity, and they receive no result.
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, FEEDBACK_ENTER_CODE);
        }else{
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

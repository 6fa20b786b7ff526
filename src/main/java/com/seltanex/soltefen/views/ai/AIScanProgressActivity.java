/*
 * Shows the live progress of an AI face scan for one baby. It loads the member named by the
 * baby_id extra, shows that member's avatar next to a radar view, and listens for two app
 * broadcasts. Each progress broadcast adds a path to the radar and rewrites the count text. The
 * complete broadcast switches to the finished title and hides the progress text and the skip
 * button. The receiver is registered in loadDataOnCreate and removed in onDestroy.
 */
package com.seltanex.soltefen.views.ai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.IntentHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.scanRadar.ScanFaceRadarView;

public class AIScanProgressActivity extends BaseActivityV2 {

    @BindView(R.id.tvAiState)
    TextView tvAiState;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.scan_radar_view)
    ScanFaceRadarView scanRadarView;
    @BindView(R.id.iv_baby_avatar)
    ImageView ivBabyAvatar;
    @BindView(R.id.tvScanProgress)
    TextView tvScanProgress;
    @BindView(R.id.btnUploadQueue)
    PressTextView btnUploadQueue;
    @BindView(R.id.btnSkip)
    PressTextView btnSkip;

    /**
     * Filled from the intent in getIntentDataInActivityBase. initActivityBaseView calls
     * showMemberAvatar on it, so the baby_id lookup must find a member before the view is set up.
     */
    private IMember babyMember;
    private AIScanReceiver aiScanReceiver;

    @OnClick({R.id.btnSkip, R.id.btnUploadQueue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSkip:
                onBackPressed();
                break;
            // The activity finishes after opening the upload queue, so it is removed from the back
            // stack.
            case R.id.btnUploadQueue:
                IntentHelper.startUploadQueueActivity(this);
                finish();
                break;
        }
    }

    /**
     * This is an inner, non-static class, so onReceive can update the activity's views directly. A
     * receiver registered without a handler runs on the main thread, which makes those view
     * updates allowed.
     */
    public class AIScanReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the progress action counts as completion. With the filter from
            // loadDataOnCreate, that means only the complete action reaches the else branch.
            if ("com.seltanex.soltefen.ai_scan_process_action".equals(intent.getAction()))
            {
                String path = intent.getStringExtra("path");
                // Missing counts default to 0.
                int scanCount = intent.getIntExtra("scanCount", 0);
                int uploadCount = intent.getIntExtra("uploadCount", 0);

                scanRadarView.addPath(path);
                StringBuilder scanTip = new StringBuilder();
                scanTip.append(Global.getString(R.string.label_ai_scan_scan_count_tip, scanCount));
                // The upload text is added only for a positive count. With scanCount 12 and
                // uploadCount 0, the text is the scan tip followed by the end tip. With
                // uploadCount 3, the upload tip sits between them.
                if (uploadCount > 0) {
                    scanTip.append(Global.getString(R.string.label_ai_scan_upload_count_tip, uploadCount));
                }
                scanTip.append(Global.getString(R.string.label_ai_scan_end_tip));
                // The joined string resources are parsed as HTML, so any markup in them is
                // rendered.
                tvScanProgress.setText(Html.fromHtml(scanTip.toString()));
                // GONE progress text marks the non-scanning state, for example after a completion
                // broadcast. The next progress broadcast restores the scanning title and shows the
                // text and the skip button; later broadcasts only refresh the text.
                if (tvScanProgress.getVisibility() == View.GONE) {
                    tvAiState.setText(R.string.label_upload_queue_ai_scaning);
                    tvScanProgress.setVisibility(View.VISIBLE);
                    btnSkip.setVisibility(View.VISIBLE);
                }
            }else {
                tvAiState.setText(R.string.label_ai_scan_complete_title);
                tvScanProgress.setVisibility(View.GONE);
                btnSkip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.ai_scan_upload_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing extra gives -1, which is passed to the member lookup unchanged.
        long babyId = getIntent().getLongExtra("baby_id", -1);
        babyMember = MemberProvider.getInstance().getMemberByBabyId(babyId);
    }

    @Override
    protected void initActivityBaseView() {
        hideActionBarShadow();
        setTitle(null);

        babyMember.showMemberAvatar(ivBabyAvatar);
        // The same 38 dp top margin goes on the radar view when Global.is1080p() is false, and on
        // the bottom bar when it is true.
        if (!Global.is1080p())
            ViewHelper.resetLayoutParams(scanRadarView).setTopMargin(DeviceUtils.dpToPx(38.0)).requestLayout();
        else
            ViewHelper.resetLayoutParams(llBottom).setTopMargin(DeviceUtils.dpToPx(38.0)).requestLayout();
    }

    @Override
    protected void loadDataOnCreate() {
        aiScanReceiver = new AIScanReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.seltanex.soltefen.ai_scan_process_action");
        filter.addAction("com.seltanex.soltefen.ai_scan_process_complete_action");
        // Both actions go to one receiver, and onReceive tells them apart by action.
        registerReceiver(aiScanReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // aiScanReceiver is still null if loadDataOnCreate never ran. Any exception from
        // unregistering is printed and swallowed, so destruction carries on.
        try {
            if (aiScanReceiver != null)
                unregisterReceiver(aiScanReceiver);
        }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * getIntentDataInActivityBase reads the baby_id extra set here to pick the member.
     */
    public static void launchActivity(Context context,
                                      long babyId){
        context.startActivity(new Intent(context, AIScanProgressActivity.class)
                .putExtra("baby_id", babyId));
    }
}

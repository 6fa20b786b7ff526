/*
 * Shows how much cloud video time a baby has used this month, with a progress bar, used and total
 * time, and a header image that switches to a VIP look when the quota exceeds the basic allowance.
 * The baby is looked up from the "id" extra. The screen is first drawn from the locally held baby;
 * a server quota request then updates that baby, stores it globally and redraws. A button opens
 * the parent guide screen with the baby id.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoSpaceUsageActivity extends ActivityBase {
    private long babyId;
    private Baby mBaby;
    private ImageView imgHeader;
    private TextView tvDuration;
    private ProgressBar pgbVideoSpace;
    private TextView tvCurrentRestTime;
    private TextView tvTotalTime;
    private TextView tvVideoSpaceNote;

    View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnGetVipAccountByInvite: {
                    Intent intent = new Intent(VideoSpaceUsageActivity.this, GuideParentsActivity.class);
                    intent.putExtra("action", 21);
                    intent.putExtra("id", babyId);
                    startActivity(intent);

                }
                break;
            }
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing extra yields -1, and if no baby matches the id the activity finishes, since
        // every later step reads mBaby.
        babyId = getIntent().getLongExtra("id", -1);
        mBaby = Global.getBabyById(babyId);
        if (null == mBaby)
            finish();
    }

    @Override
    public int onCreateBase() {
        return R.layout.video_space_usage;
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.label_video_space_usage_header);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        pgbVideoSpace = (ProgressBar) findViewById(R.id.pgbVideoSpace);
        tvCurrentRestTime = (TextView) findViewById(R.id.tvCurrentRestTime);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
        tvVideoSpaceNote = (TextView) findViewById(R.id.tvVideoSpaceNote);

        findViewById(R.id.btnGetVipAccountByInvite).setOnClickListener(btnListener);

        // Drawing from the cached baby first puts values on screen before the quota request below
        // returns.
        refresh();
        BabyServerFactory.getBabyVip(this.babyId, handler);
    }

    private void refresh() {
        String[] array = DateHelper.getCurrentMonthsString();
        tvDuration.setText(Global.getString(R.string.label_video_space_usage_duration, array[0], array[1]));

        // restSeconds actually holds the used seconds. The percent is used*100/total, and a zero
        // total gives 0; for example, 90 used of 360 gives 25.
        long restSeconds = mBaby.getVideoQuotaUsed();
        long totalSeconds = mBaby.getVideoQuota();
        int percent = totalSeconds == 0 ? 0 : (int) (restSeconds * 100 / totalSeconds);
        if (mBaby.hasVideoQuotaUsed()){
            // Under a minute only seconds are shown; otherwise minutes and leftover seconds are
            // shown, so 150 s shows 2 and 30.
            if(restSeconds/60>0){
                tvCurrentRestTime.setText(Global.getString(R.string.label_video_space_usage_rest_time_min, (int)restSeconds/60, (int)restSeconds%60));
            }else{
                tvCurrentRestTime.setText(Global.getString(R.string.label_video_space_usage_rest_time_sec, (int)restSeconds));
            }
        }else{
            tvCurrentRestTime.setText(Global.getString(R.string.label_video_space_usage_rest_time_min_default));
        }
        pgbVideoSpace.setProgress(percent);
        // This total text is always replaced by one of the two branches below.
        tvTotalTime.setText(Global.getString(R.string.label_video_space_usage_total_time, (int) totalSeconds / 60));
        tvVideoSpaceNote.setText(Html.fromHtml(Global.getString(R.string.label_video_space_usage_note, mBaby.getDisplayName())));

        // A basic allowance of 0 is treated as 360 seconds. When the total exceeds the allowance,
        // the VIP text shows basic and extra minutes separately with integer division, so a total
        // of 600 gives 6 and 4.
        long basicTime = mBaby.video_quota_basic;
        if(mBaby.video_quota_basic==0){
            basicTime = 360;
        }
        if(totalSeconds>basicTime){
            imgHeader.setImageResource(R.drawable.image_cloud_vip);
            tvTotalTime.setText(Html.fromHtml(Global.getString(R.string.label_video_space_usage_total_vip_time, basicTime/60,(totalSeconds - basicTime)/60)));
        }else{
            imgHeader.setImageResource(R.drawable.image_cloud_normal);
            tvTotalTime.setText(Global.getString(R.string.label_video_space_usage_total_time, (int) mBaby.getVideoQuota() / 60));
        }

    }

    private Callback<BabyVideoQuotaModel>  handler = new Callback<BabyVideoQuotaModel>() {
        @Override
        public void success(BabyVideoQuotaModel babyVideoQuotaModel, Response response) {
            // The fetched quota is stored in the baby, published through GlobalData, and then
            // redrawn. On failure nothing changes and the cached figures stay on screen.
            mBaby.setVideoQuotaTime(babyVideoQuotaModel);
            GlobalData.SetBaby(mBaby);
            refresh();
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };
}

package com.seltanex.soltefen.MyInfo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.NotificationSettingModel;
import com.seltanex.soltefen.widgets.THToast;

/**
 * Baby settings page with the one account switch "accept recommend" (setting[recommend]): shows
 * the cached notification settings at once, refreshes them from the server, and sends a change to
 * the server and the local cache.
 */
public class BabyRecommendSettingActivity extends AppCompatActivity {

    private SwitchCompat recommendSwitch;
    private NotificationSettingModel settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.accept_recommend_tips);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView label = new TextView(this);
        label.setText(R.string.accept_recommend_tips);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        recommendSwitch = new SwitchCompat(this);
        row.addView(recommendSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        showSettings(NotificationSettingModel.getNotificationSettingModel());
        UserServerFactory.getNotificationSettings(new DataCallback<NotificationSettingModel>() {
            @Override
            public void dataLoadSuccess(NotificationSettingModel model, Object... param) {
                if (model == null || isFinishing()) return;
                model.saveNotificationSettingModel();
                showSettings(model);
            }

            @Override
            public void dataLoadFail(Object... param) {
            }
        });
    }

    private void showSettings(NotificationSettingModel model) {
        settings = model;
        recommendSwitch.setOnCheckedChangeListener(null);
        recommendSwitch.setChecked(model != null && model.recommend);
        recommendSwitch.setEnabled(model != null);
        recommendSwitch.setOnCheckedChangeListener(onRecommendChanged);
    }

    private final CompoundButton.OnCheckedChangeListener onRecommendChanged = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, final boolean checked) {
            if (!NetworkUtils.isNetworkAvailable()) {
                THToast.show(R.string.prompt_network_error);
                showSettings(settings);
                return;
            }
            settings.recommend = checked;
            settings.saveNotificationSettingModel();
            Global.setBabyRecommend(checked);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserServerFactory.putNotificationSettingsForRecommend_recommend(checked);
                }
            }, "recommend-setting").start();
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

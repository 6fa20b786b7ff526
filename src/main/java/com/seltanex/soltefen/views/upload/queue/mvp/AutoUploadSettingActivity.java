package com.seltanex.soltefen.views.upload.queue.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.databinding.AutoUploadSettingActivityBinding;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-upload settings of one member: its WiFi auto-sync row (AutoUploadSettingAdapter) and the
 * app-wide "also over 4G" switch, which is offered only while the member's auto sync is on.
 */
public class AutoUploadSettingActivity extends BaseActivityV2 {
    private static final String EXTRA_MEMBER_ID = "member_id";

    private AutoUploadSettingActivityBinding binding;
    private String memberId = "";
    private final List<IMember> members = new ArrayList<>();

    public static void start(Context context, String memberId) {
        context.startActivity(new Intent(context, AutoUploadSettingActivity.class)
                .putExtra(EXTRA_MEMBER_ID, memberId));
    }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra(EXTRA_MEMBER_ID);
        if (TextUtils.isEmpty(id) && savedInstanceState != null) {
            id = savedInstanceState.getString(EXTRA_MEMBER_ID);
        }
        memberId = id == null ? "" : id;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_MEMBER_ID, memberId);
    }

    @Override
    public void initActivityBaseView() {
        binding = AutoUploadSettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowInsetsExtKt.applyTopInset(binding.getRoot());
        binding.autoUploadSettingRv.setLayoutManager(new LinearLayoutManager(this));
        binding.autoUploadSetting4gBtn.setOnClickListener(v -> {
            GlobalData.setAutoSyncBy4G(!GlobalData.canAutoSyncBy4G());
            refresh4GBtnState();
        });
    }

    @Override
    public void loadDataOnCreate() {
        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        if (member == null) {
            // The member is gone (left the family or not cached yet): nothing to set.
            finish();
            return;
        }
        members.clear();
        members.add(member);
        binding.autoUploadSettingRv.setAdapter(new AutoUploadSettingAdapter(members));
        refresh4GBtnState();
    }

    /**
     * Shows the 4G switch only while a listed member syncs automatically, checked as stored.
     * The rows call it after their WiFi switch changes.
     */
    public void refresh4GBtnState() {
        boolean anyAutoSync = false;
        for (IMember m : members) {
            if (GlobalData.canAutoSync(m.getMId())) {
                anyAutoSync = true;
                break;
            }
        }
        int visibility = anyAutoSync ? View.VISIBLE : View.GONE;
        binding.autoUploadSetting4gRoot.setVisibility(visibility);
        binding.autoUploadSetting4gBtn.setVisibility(visibility);
        binding.autoUploadSetting4gBtn.setChecked(GlobalData.canAutoSyncBy4G());
    }
}

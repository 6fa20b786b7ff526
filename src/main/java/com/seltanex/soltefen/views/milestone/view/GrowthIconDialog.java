package com.seltanex.soltefen.views.milestone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.databinding.DialogGrowthIconBinding;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.milestone.AddMilestoneActivity;
import com.seltanex.soltefen.views.milestone.adapter.MilestoneIconAdapter;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;

import java.util.ArrayList;
import java.util.List;

import app.babies.BabyCache;

/**
 * Bottom dialog that offers the milestone (growth tag) icons in a grid. Tapping an icon reports it
 * to the caller's listener and closes the dialog; VIP icons can only be chosen for a baby whose
 * VIP is current. The close button dismisses the dialog.
 */
public class GrowthIconDialog extends Dialog {

    /** What the icon grid reports. */
    public interface OnIconSelectListener {
        void onIconSelected(MilestoneTypeBean bean);
    }

    private static final int SPAN_COUNT = 5;

    private final List<MilestoneTypeBean> icons = new ArrayList<>();
    private final float iconPrice;
    private final long babyId;
    private final AddMilestoneActivity.OnIconSelectListener listener;
    private final MilestoneIconAdapter adapter = new MilestoneIconAdapter();

    public GrowthIconDialog(@NonNull Context context, List<MilestoneTypeBean> icons, float iconPrice, long babyId,
                            AddMilestoneActivity.OnIconSelectListener listener) {
        super(context, R.style.BottomDialog);
        if (icons != null) {
            for (MilestoneTypeBean bean : icons) {
                // The adapter lays out icon rows only; the "free"/"vip" section markers are left out.
                if (bean != null && !"000FREE000".equals(bean.url) && !"vip".equals(bean.url)) {
                    this.icons.add(bean);
                }
            }
        }
        this.iconPrice = iconPrice;
        this.babyId = babyId;
        this.listener = listener;
    }

    /** The page that explains how to get the VIP icons. */
    public void setUpgradeUrl(String upgradeUrl) {
        adapter.setUpgradeUrl(upgradeUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogGrowthIconBinding binding = DialogGrowthIconBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        Baby baby = babyId > 0 ? BabyCache.getInstance().getBaby(babyId) : null;
        adapter.setVipBaby(baby != null && baby.isVIPNow());
        adapter.setPrice(iconPrice);
        adapter.setmOnIconSelectListener(bean -> {
            if (listener != null) {
                listener.onIconSelected(bean);
            }
            dismiss();
        });
        binding.iconRv.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        binding.iconRv.setAdapter(adapter);
        adapter.setDatas(this, icons);

        binding.ivCancel.setOnClickListener(v -> dismiss());
    }
}

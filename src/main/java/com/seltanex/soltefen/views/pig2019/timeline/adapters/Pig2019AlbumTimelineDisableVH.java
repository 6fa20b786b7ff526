/*
 * Shows the notice row for a member whose timeline is disabled, filled from the member's baby. An
 * archived baby shows the archive title, the baby's archive message and a visible button that
 * starts an unblocking request. Any other status shows the restoring title and tip in bold with
 * the button invisible, and a member with no baby collapses the row.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.databinding.Pig2019AlbumTimelineDisableBinding;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackActivity;
import com.seltanex.soltefen.views.pig2019.timeline.ApplyDeBlockingActivity;

public class Pig2019AlbumTimelineDisableVH extends BaseViewHolder<IMember> {
    private final Pig2019AlbumTimelineDisableBinding binding;

    public Pig2019AlbumTimelineDisableVH(@NonNull View itemView) {
        super(itemView);
        binding = Pig2019AlbumTimelineDisableBinding.bind(itemView);
    }

    @Override
    public void bindData(IMember data) {
        super.bindData(data);
        Baby baby = data.getBaby();

        if(baby != null) {
            binding.getRoot().setVisibility(View.VISIBLE);
            // The constant-first equals is null-safe, so a missing status takes the restoring
            // branch.
            if("archived".equals(baby.arch_status)) {
                binding.tvDisableTitle.setText(R.string.label_timeline_disable_archive_title);
                binding.tvDisableTip.setText(baby.arch_message);
                binding.tvDisableTip.setTypeface(Typeface.DEFAULT);
                binding.btnSubmit.setText(R.string.label_timeline_disable_archive_btn);
                binding.btnSubmit.setVisibility(View.VISIBLE);
                binding.btnSubmit.setOnClickListener(v -> ApplyDeBlockingActivity.Launcher.launch(v.getContext(), baby.getId()));
            }else {
                binding.tvDisableTitle.setText(R.string.label_timeline_disable_restoring_title);
                binding.tvDisableTip.setText(R.string.label_timeline_disable_restoring_tip);
                binding.tvDisableTip.setTypeface(Typeface.DEFAULT_BOLD);
                // INVISIBLE keeps the button's space in the layout. The feedback listener, which
                // passes the baby id as "babyId", only works if the button is made visible
                // elsewhere.
                binding.btnSubmit.setVisibility(View.INVISIBLE);
                binding.btnSubmit.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), FeedbackActivity.class);
                    intent.putExtra("babyId", baby.getId());
                    v.getContext().startActivity(intent);
                });
            }
        }else {
            // GONE removes the row's space entirely instead of leaving a blank area.
            binding.getRoot().setVisibility(View.GONE);
        }
    }
}

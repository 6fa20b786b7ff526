/*
 * Shows a photography tag card for one member. If that member's birthday milestone data has
 * moments, the image widget shows them with a date label and a record count. Otherwise it shows a
 * built-in set of sample drawables and a no-record line. Tapping the card opens the birthday
 * milestone detail screen for the member id from the last bindData call.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.databinding.NTagListHeaderPhotographyItemBinding;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.milestone.MilestoneBirthdayDetailActivity;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayData;

import java.util.ArrayList;
import java.util.List;

public class NTagListHeaderPhotographyVH extends RecyclerView.ViewHolder {
    private final NTagListHeaderPhotographyItemBinding binding;
    private String memberId;
    private MilestoneBirthdayData mData;

    public NTagListHeaderPhotographyVH(View itemView) {
        super(itemView);
        binding = NTagListHeaderPhotographyItemBinding.bind(itemView);
        // Starts in local mode so the widget can show drawable ids until bindData gives it real
        // moments. The date TextView is handed to the widget, and bindData shows or hides it
        // depending on which branch runs.
        binding.ivSrc.setLocalMode(true);
        binding.ivSrc.setTvDate(binding.tvRecordDate);

        itemView.setOnClickListener(v -> {
            // A click before the first bindData has no member id and does nothing.
            if (memberId != null) {
                MilestoneBirthdayDetailActivity.Companion.launchActivity(itemView.getContext(), memberId);
            }
        });
    }

    public void bindData(String memberId, MilestoneBirthdayData data) {
        this.memberId = memberId;
        this.mData = data;

        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        // The sample set defaults to the dad variant. Only a member whose peer relationship is
        // mom, grandma or grandma_law gets the mom variant, so an unknown member keeps the dad
        // one.
        int arrayId = R.array.tag_photography_with_dad;
        if (member != null && ("mom".equals(member.getMPeerRelationship()) || "grandma".equals(member.getMPeerRelationship()) || "grandma_law".equals(member.getMPeerRelationship()))) {
            arrayId = R.array.tag_photography_with_mom;
        }

        String name = member != null ? member.getMDisplayName() : Global.getString(R.string.baby);
        // Real moments are used only when data is non-null and its list is non-empty. An empty
        // list falls through to the samples, and the early return below keeps the moment branch
        // from also running that fallback.
        if (data != null) {
            List<Object> allMoment = data.getAllMoment();
            if (!allMoment.isEmpty()) {
                binding.tvRecordDate.setVisibility(View.VISIBLE);
                binding.ivSrc.setLocalMode(false);
                binding.ivSrc.setData(allMoment);
                binding.tvRecordNum.setText(Global.getString(R.string.label_milestone_birthday_tag_had_record, name, allMoment.size()));
                return;
            }
        }

        // Drawable ids are boxed into a List<Object> because setData takes the same list type as
        // the moment branch.
        int[] resIds = ResourceUtils.getDrawableFromArray(arrayId);
        List<Object> list = new ArrayList<>();
        for (int resId : resIds) {
            list.add(resId);
        }
        binding.tvRecordDate.setVisibility(View.GONE);
        binding.ivSrc.setLocalMode(true);
        binding.ivSrc.setData(list);
        binding.tvRecordNum.setText(Global.getString(R.string.label_milestone_birthday_tag_no_record, name));
    }
}

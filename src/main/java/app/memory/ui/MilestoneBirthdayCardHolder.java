/*
 * Binds one birthday card row for a single family member. bind looks the member up in
 * FamilyMemberCache, then either hands the member's birthday moments to the image tag view or
 * falls back to a stock image set chosen by the member's relationship, and writes a matching
 * subtitle. A tap opens the birthday detail screen for the memberId that bind stored, so a tap
 * before the first bind does nothing.
 */
package app.memory.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.babies.FamilyMemberCache;
import app.ui.binding.TagBirthdayBinding;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.ImageTag.milestone.MilestoneBirthdayDetailActivity;
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayData;

import java.util.ArrayList;
import java.util.List;

public class MilestoneBirthdayCardHolder extends RecyclerView.ViewHolder {
    
    public final TagBirthdayBinding binding;
    public String memberId;
    public MilestoneBirthdayData birthdayData;
    
    public MilestoneBirthdayCardHolder(View itemView) {
        super(itemView);
        binding = TagBirthdayBinding.bind(itemView);
        
        // Starts in local mode with the title as the date view. bind sets the mode again on every
        // call because a recycled holder still carries the previous row's mode and title
        // visibility.
        binding.tagImage.setLocalMode(true);
        binding.tagImage.setTvDate(binding.titleText);
        
        itemView.setOnClickListener(this::onItemClick);
    }
    
    public void bind(String memberId, MilestoneBirthdayData data) {
        this.memberId = memberId;
        this.birthdayData = data;
        
        IMember member = FamilyMemberCache.getInstance().getMember(memberId);
        // Only the relationship values "mom", "grandma" and "grandma_law" count here. A member
        // missing from the cache gives false, and the name falls back to a string resource.
        boolean isMom = member != null 
                && ("mom".equals(member.getMPeerRelationship()) 
                || "grandma".equals(member.getMPeerRelationship()) 
                || "grandma_law".equals(member.getMPeerRelationship()));
        
        // fallback name string resource
        String babyName = member != null ? member.getMDisplayName() : Global.getStringResource(2131951831);
        
        if (data != null) {
            List<Object> moments = data.getAllMoment();
            // Only a non-empty moment list takes this branch, and the subtitle is formatted with
            // the name and the moment count.
            if (!moments.isEmpty()) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.tagImage.setLocalMode(false);
                binding.tagImage.setData(moments);

                binding.subtitleText.setText(
                        Global.getFormattedString(2131953097,
                                babyName, moments.size()));
                return;
            }
        }
        // default image array resources
        int defaultImageRes = isMom ? 2130903065 : 2130903064;

        // The array resource is expanded into resource ids, which are boxed into the same
        // List<Object> type that setData takes for moments.
        int[] defaultImages = ResourceUtils.getResourceIds(defaultImageRes);
        List<Object> defaultList = new ArrayList<>();
        for (int img : defaultImages) {
            defaultList.add(img);
        }

        binding.titleText.setVisibility(View.GONE);
        binding.tagImage.setLocalMode(true);
        binding.tagImage.setData(defaultList);
        binding.subtitleText.setText(
                Global.getFormattedString(2131953098,
                        babyName));
    }
    
    public final void onItemClick(View v) {
        if(memberId != null) {
            MilestoneBirthdayDetailActivity.Companion.launchActivity(v.getContext(), memberId);
        }
    }
}

/*
 * Binds the compact birthday row for one family member through TagBirthdayBinding2. bind resolves
 * the member from FamilyMemberCache, shows the member's birthday moments in the gradual image view
 * when there are any, and otherwise shows a stock image array picked by relationship. The subtitle
 * text follows whichever branch was taken. Taps open the birthday detail screen for the last bound
 * memberId and are ignored until bind has run.
 */
package app.memory.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.babies.FamilyMemberCache;
import app.ui.binding.TagBirthdayBinding2;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.ImageTag.milestone.MilestoneBirthdayDetailActivity;
import com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayData;

import java.util.ArrayList;
import java.util.List;

public class MilestoneBirthdaySimpleHolder extends RecyclerView.ViewHolder {
    
    public final TagBirthdayBinding2 binding;
    public String memberId;
    
    public MilestoneBirthdaySimpleHolder(View itemView) {
        super(itemView);
        binding = TagBirthdayBinding2.bind(itemView);
        
        // Local mode and caption3 as the date view are set up front. bind switches the mode back
        // and forth because recycled holders keep their last state.
        binding.gradualImage.setLocalMode(true);
        binding.gradualImage.setTvDate(binding.caption3);
        
        itemView.setOnClickListener(this::onItemClick);
    }
    
    private void onItemClick(View v) {
        if(memberId != null) {
            MilestoneBirthdayDetailActivity.Companion.launchActivity(v.getContext(), memberId);
        }
    }
    
    public void bind(String memberId, MilestoneBirthdayData data) {
        this.memberId = memberId;
        
        IMember member = FamilyMemberCache.getInstance().getMember(memberId);
        boolean isMom = member != null 
                && ("mom".equals(member.getMPeerRelationship()) 
                || "grandma".equals(member.getMPeerRelationship()) 
                || "grandma_law".equals(member.getMPeerRelationship()));
        
        // fallback name string resource
        String babyName = member != null ? member.getMDisplayName() : Global.getStringResource(2131951831);
        
        // A null data object and an empty moment list both reach the default-image path below.
        if (data != null) {
            List<Object> moments = data.getAllMoment();
            if (!moments.isEmpty()) {
                binding.caption3.setVisibility(View.VISIBLE);
                binding.gradualImage.setLocalMode(false);
                binding.gradualImage.setData(moments);

                binding.caption4.setText(
                        Global.getFormattedString(2131953097,
                                babyName, moments.size()));
                return;
            }
        }
        // default image array resources
        int defaultImageRes = isMom ? 2130903065 : 2130903064;

        // Each resource id from the array becomes a boxed Integer in the List<Object> that setData
        // accepts, with caption3 hidden since there are no dated moments.
        int[] defaultImages = ResourceUtils.getResourceIds(defaultImageRes);
        List<Object> defaultList = new ArrayList<>();
        for (int img : defaultImages) {
            defaultList.add(img);
        }

        binding.caption3.setVisibility(View.GONE);
        binding.gradualImage.setLocalMode(true);
        binding.gradualImage.setData(defaultList);
        binding.caption4.setText(
                Global.getFormattedString(2131953098,
                        babyName));
    }
}

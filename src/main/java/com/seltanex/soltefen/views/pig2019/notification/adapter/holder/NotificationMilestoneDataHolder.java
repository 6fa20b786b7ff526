/*
 * Binds a milestone notification row. After the base binding it sets the title from model.msg and
 * picks the reply or comment layout from the item type. It then fills the milestone name,
 * description and date from the model's tag and shows the first moment's picture as the cover. A
 * tap on the social strip opens the milestone reply screen for the row's baby and tag.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.databinding.ItemSoltefenNotificationMilestoneDataBinding;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.ImageTag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

public class NotificationMilestoneDataHolder extends BaseHolder {
    private final ItemSoltefenNotificationMilestoneDataBinding binding;

    public NotificationMilestoneDataHolder(View itemView) {
        super(itemView);
        binding = ItemSoltefenNotificationMilestoneDataBinding.bind(itemView);
    }

    @Override
    public void bind(NotificationV2Model model, List<NotificationV2Model> allData) {
        super.bind(model, allData);
        tvNotificationTitle.setText(model.msg);

        TagEntity tag = model.getTag();

        int type = model.getItemType();
        // The values 28 and 29 are the milestone types that ParseNoticeUtil.parseMsg returns: 28
        // for a comment on a milestone-tagged attribute, 29 for milestone updates and tag records.
        // Only 28 shows the social strip together with the reply text.
        switch (type) {
            case 28:
                //回复了你一条里程碑
                binding.llSocial.setVisibility(View.VISIBLE);
                binding.tvCmt.setText(R.string.reply);
                binding.tvSocialContent.setVisibility(View.VISIBLE);
                binding.tvSocialContent.setText(model.content);
                break;
            // Type 29 hides both the strip and the content view, but the content text is still
            // written into the hidden view.
            case 29:
                binding.llSocial.setVisibility(View.GONE);
                binding.tvCmt.setText(R.string.cmts);
                binding.tvSocialContent.setVisibility(View.GONE);
                binding.tvSocialContent.setText(model.content);
                break;
            // Any other type hides both views and leaves the text of tvCmt and tvSocialContent as
            // it was.
            default:
                binding.tvSocialContent.setVisibility(View.GONE);
                binding.llSocial.setVisibility(View.GONE);
                break;
        }
        // Without a tag, the milestone title and description are cleared and the date is hidden.
        if(tag != null) {
            binding.tvMilestoneTitle.setText(tag.tag_name);
            binding.tvMilestoneContent.setText(tag.tag_description);
            binding.tvRecentRecommend.setVisibility(View.VISIBLE);
            binding.tvRecentRecommend.setText(DateHelper.ymddayFromDays(tag.days));
        } else {
            binding.tvMilestoneTitle.setText("");
            binding.tvMilestoneContent.setText("");
            binding.tvRecentRecommend.setText("");
            binding.tvRecentRecommend.setVisibility(View.GONE);
        }

        List<NMoment> moments = model.getMoments();

        // Only the first moment's picture, at the small width, is used as the cover. With a null
        // or empty list the default tag cover is set, which replaces any image the view still
        // held.
        if(moments != null && !moments.isEmpty()) {
            ImageLoaderHelper.getInstance().show(moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL),
                    binding.ivOneImage);
        } else {
            binding.ivOneImage.setImageResource(R.drawable.n_tag_cover_default_img);
        }

        // The lambda captures this bind's model and tag. The member is looked up by baby_id when
        // the tap happens, not during bind.
        binding.llSocial.setOnClickListener((View v) -> {
            IMember member = MemberProvider.getInstance().getMemberByBabyId(model.baby_id);
            // Without a tag, or without a member for the baby id, the tap does nothing.
            if(tag == null || member == null) {
                return;
            }
            // Passes the member id, the sender's user id and the tag id to open the reply view for
            // this milestone.
            EditMilestoneActivity.Companion.showMilestoneShowReply(v.getContext(), member.getMId(), model.from_user_id, tag.tag_id);

        });
    }

}

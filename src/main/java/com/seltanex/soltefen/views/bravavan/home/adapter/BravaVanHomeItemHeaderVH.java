/*
 * Timeline header row that wraps a FamilySwitchMemberHeader. It sends taps on the header's name,
 * birthday, letter and tag controls to member-detail, letter or tag screens for the member last
 * set by refresh(). It also stores the unread letter count and passes it to the header, adding one
 * when InsuranceConfigHelper.neverSend() is true.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.future_letter.views.FamilyLetterCollectionActivity;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.bravavan.home.TagListActivity;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithHeader;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.letter.consignee.InsuranceConfigHelper;

public class BravaVanHomeItemHeaderVH extends BravaVanHomeItemBaseVH {
    @BindView(R.id.fsmh)
    FamilySwitchMemberHeader mMemberInfoHeader;
    /**
     * Assigned only in refresh(). The click listener reads it at tap time, so taps act on the most
     * recently refreshed member.
     */
    private String mMemberId;
    /**
     * Count as passed in, before the neverSend() adjustment; the no-argument
     * setLetterUnreadCount() shows it again.
     */
    private int letterUnreadCount;

    public BravaVanHomeItemHeaderVH(View itemView) {
        super(itemView);

        // One listener serves all the header's controls by switching on the tapped view's id; ids
        // not listed do nothing.
        mMemberInfoHeader.mListener = v -> {
            switch (v.getId()) {
                case R.id.family_switch_member_header_birthday_tv:
                case R.id.family_switch_member_header_name_tv:
                    // Feed members get no detail screen.
                    if(!MemberProvider.getInstance().isFeed(mMemberId))
                        NMemberDetailActivity.launchActivity(v.getContext(), mMemberId);
                    break;
                case R.id.family_switch_member_header_letter_btn:
                    // Feeds and the signed-in user's own member open the letter collection and
                    // clear the unread badge; the id is compared as text against the user id
                    // turned into a string. Any other member goes to writing a letter for that
                    // member instead.
                    if(MemberProvider.getInstance().isFeed(mMemberId) || mMemberId.equals(""+ UserProvider.getUserId())) {
                        THStatisticsUtils.recordEvent(null, "letter_timeline_entrance", "insurance_letter",
                                InsuranceConfigHelper.neverSend() ? "no" : "yes");
                        FamilyLetterCollectionActivity.start(v.getContext());
                        setLetterUnreadCount(0);
                    }
                    else {
                        long babyId = MemberProvider.getInstance().getBabyIdByMemberId(mMemberId);
                        THStatisticsUtils.recordEvent(babyId, "upload_add_cap");
                        FutureLetterWriteActivity.launchForMember(v.getContext(),
                                MemberProvider.getInstance().getMemberById(mMemberId));
                    }
                    break;
                case R.id.family_switch_member_header_tag_btn:
                    TagListActivity.launchActivity(v.getContext(), MemberProvider.getInstance().getBabyIdByMemberId(mMemberId));
                    break;
            }
        };

        // Sets the badge at construction, so it shows 0, or 1 when neverSend() is true.
        setLetterUnreadCount(0);
    }

    @Override
    public void bindData(TimelineItemBaseModel model) {
        super.bindData(model);
    }

    /**
     * model must be a TimelineItemWithHeader, or the cast throws ClassCastException. isReset()
     * chooses between a full reset of the header and a plain refresh.
     */
    public void refresh(TimelineItemBaseModel model) {
        mMemberId = ((TimelineItemWithHeader)model).getMemberId();
        if (((TimelineItemWithHeader)model).isReset()) {
            mMemberInfoHeader.reset();
        }else {
            mMemberInfoHeader.refresh();
        }
    }

    /**
     * Example: a count of 3 with neverSend() true stores 3 but shows 4; with neverSend() false it
     * shows 3.
     */
    public void setLetterUnreadCount(int count) {
        letterUnreadCount = count;
        if(InsuranceConfigHelper.neverSend())
            count++;

        mMemberInfoHeader.setLetterUnreadCount(count);
    }

    /**
     * Shows the stored count again with the current neverSend() result, without changing the
     * stored value.
     */
    public void setLetterUnreadCount() {
        int count = letterUnreadCount;
        if(InsuranceConfigHelper.neverSend())
            count++;
        mMemberInfoHeader.setLetterUnreadCount(count);
    }

    public void scrollToMyself() {
        // mMemberInfoHeader is null after the binding's unbind(), hence the check.
        if(mMemberInfoHeader!=null)
            mMemberInfoHeader.scrollToMyself();
    }


}

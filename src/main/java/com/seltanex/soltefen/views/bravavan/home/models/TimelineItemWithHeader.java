/*
 * Header row of content type 2 that shows either one member or the family feed, and it counts as
 * the feed when member is null. Each getter reads from the member when there is one and otherwise
 * returns a feed value or a default value. setReset takes a fresh member from MemberProvider's
 * current selection, so the header follows whatever member is selected.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

import android.content.Context;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;

public class TimelineItemWithHeader extends TimelineItemBaseModel {
	private IMember member;
	private boolean reset;

	public TimelineItemWithHeader(IMember member) {
		super();
		setContentType(2);
		this.member=member;
	}
	/**
	 * Apart from storing the flag, this replaces member with the provider's current selection, and
	 * if that selection is null the header switches to feed mode.
	 */
	public void setReset(boolean reset) {
		this.reset=reset;
		member=MemberProvider.getInstance().getCurrentSelectedMember();
	}
	public boolean isReset() {
		return reset;
	}

	public String getMemberId() {
		return member!=null?member.getMId():null;
	}
	
	public boolean isFeed() {
		// No single member selected means the family feed.
		return member==null;
	}
	public int getFamilyMemberCount() {
		return MemberProvider.getInstance().getMyDirectLineFamilyCount();
	}
	public String getFamilyMemberCountStr() {
		return Global.getString(R.string.totalFamilyMemberCounts, getFamilyMemberCount());
	}
	
	public void showAvatar(ImageView v) {
		if(member != null) {
			member.showMemberAvatar(v);
		} else {
			v.setImageResource(R.drawable.family_tree_man_avatar);
		}
	}
	public void showBG(ImageView v) {
		// The member's own background image is used only when its address is non-empty, and every
		// other case gets the sample drawable.
		if(member != null && !android.text.TextUtils.isEmpty(member.getMBG())) {
			com.seltanex.soltefen.imageLoader.ImageLoaderHelper.getInstance().show(member.getMBG(), v);
		} else {
			v.setImageResource(R.drawable.bg_sample_define);
		}
	}
	public String getName() {
		return member!=null?member.getMDisplayName():Global.getString(R.string.member_event);
	}
	public String getFormatPhone() {
		return member!=null?StringHelper.showPrettyPhoneNum(member.getMPhone()):null;
	}
	/**
	 * In feed mode the birthday slot shows the family total count, while a member with no birthday
	 * gives null.
	 */
	public String getBirthday() {
		if(isFeed())
			return Global.getString(R.string.family_total_count, MemberProvider.getInstance().getMyDirectLineFamilyCount());
		else if(member!=null&&member.getMBirthday()!=null)
			return member.getMDisplayBirthdayAge();
		return null;
	}
	public void toDetailPage(Context context) {
		if(member!=null)
			NMemberDetailActivity.launchActivity(context, member);
	}
	/**
	 * Returns -1 when there is no member or when the member has no baby.
	 */
	public long getBabyId(){
		if(member!=null&&member.getBaby()!=null){
			return member.getBaby().id;
		}
		return -1;
	}
}

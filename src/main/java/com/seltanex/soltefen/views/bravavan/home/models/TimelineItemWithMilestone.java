/*
 * Milestone row of content type 8 over an NEvents. A months value of 0 marks a birthday, and any
 * other value is shown as a year and month label. A birthday title needs the member, which is
 * looked up by baby_id on first need and kept for later calls.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import java.util.Date;

public class TimelineItemWithMilestone extends TimelineItemWithEventBase {
	private IMember member;

	public TimelineItemWithMilestone(NEvents data) {
		super();
		setContentType(8);
		setData(data);
	}
	
	public boolean isBirthday() {
		return data!=null&&((NEvents) data).months==0;
	}
	
	public String getTitle() {
		if(data!=null) {
			if(!isBirthday())
				return DateHelper.YMFromMonthsForNav(((NEvents) data).months);
			else{
				// The lookup repeats on every call until it finds a member, because only a
				// non-null result is cached.
				if(member==null){
					member=MemberProvider.getInstance().getMemberByBabyId(((NEvents) data).baby_id);
				}
				// Returns null when the member can't be found or has no birthday.
				if(member != null && member.getMBirthday()!=null) {
					return Global.getString(R.string.birthday_milestone, DateHelper.getBirthdayMilestoneDate(new Date(member.getMBirthday())));
				}
			}
		}
		return null;
	}

}

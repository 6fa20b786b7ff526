/*
 * Lets the user pick contacts from the tab named at launch and invites them by email or SMS, or
 * just closes the screen when nobody is picked. launchActivity puts the tab name in the "type"
 * extra, with "OTHER" for an empty value. onCreate reads that extra, sets the layout, and init
 * then wires the done button and the adapter and switches to the matching tab. Checkbox changes
 * refresh the done bar, and the done button's waiting state, set on click, is lifted in
 * onActivityResult.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.adapter.PeopleSelectAdapter;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends SNSFriendsListBaseActivityWithNav {

	/**
	 * Tab name from the "type" extra, compared case-insensitively against currentTabs in init.
	 */
	String select;
	
	/**
	 * With at least one person checked, the button is put into its waiting state and the invite
	 * goes out on the current tab's channel; with none checked, the screen simply closes through
	 * startNext.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if(mPeopleSelectAdapter.getCheckedCount() > 0) {
				ViewHelper.setButtonWaitingState(btnDone);
				if("email".equalsIgnoreCase(currentTab)) {
					
					List<String> emails = new ArrayList<>();
					for(PeopleSelectModel m:mPeopleSelectAdapter.getSelectedPeople()) {
						emails.add(m.getEmail());
					}
					// Sized by the checked count; toArray fills this array in place when it is
					// large enough to hold every address.
					String[] temp = new String[mPeopleSelectAdapter.getCheckedCount()];
					emails.toArray(temp);
					inviteToEmail(temp);

				} else if("phone".equalsIgnoreCase(currentTab)) {
					List<String> phones = new ArrayList<>();
					for(PeopleSelectModel m:mPeopleSelectAdapter.getSelectedPeople()) {
						phones.add(m.getEmail());
					}
					
					inviteToSMS(phones);

				}
			} else {
				startNext();
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		select = getIntent().getStringExtra("type");
		// Must come before init, because init looks up btnDone in this layout.
		setContentView(R.layout.add_friend);

		setTitle(Global.getString(R.string.label_buddy_search_invite_friends));
		
		init();
	}
	
	private void init() {
		btnDone = (TextView)findViewById(R.id.btnDone);
		btnDone.setOnClickListener(listener);
		
		list = new ArrayList<>();
		mPeopleSelectAdapter = new PeopleSelectAdapter(this, list, this);
		listView.setAdapter(mPeopleSelectAdapter);

		// Stops at the first case-insensitive match; if no entry matches, the current tab stays as
		// it is and setPeopleFrom is not called.
		for(int i = 0;i < currentTabs.length;i++) {
			if(currentTabs[i].equalsIgnoreCase(select)) {
				tabhost.setCurrentTab(i);
				setPeopleFrom(select);
				break;
			}
		}
	}

	@Override
	protected void startNext() {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the request or result, the done button leaves the waiting state it entered in
		// the listener.
		ViewHelper.setButtonNormalState(btnDone);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		refreshBtnDoneCount();
	}
	
	@Override
	public void refreshBtnDoneCount() {
		// Guards against calls that arrive before init has created the adapter and the list.
		if(mPeopleSelectAdapter != null && list != null) {
			if(mPeopleSelectAdapter.getCheckedCount() > 0) {
				// The done bar is shown only while at least one person is checked; for example,
				// unchecking the last person hides it.
				findViewById(R.id.layoutBtn).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.layoutBtn).setVisibility(View.GONE);
			}
			ViewHelper.refreshSelectDoneView(btnDone, mPeopleSelectAdapter.getCheckedCount());
		}
	}
	
	@Override
	protected ListView getListView() {
		return listView;
	}

	@Override
	public String getInviteTitle(String to) {
		return Global.getString(R.string.invite_to_friend_title);
	}

	@Override
	public String getInviteContent(String to) {
		// With at least one baby, the invite names the first baby and links to its full address;
		// with none, it falls back to the title string alone.
		if(BabyProvider.getInstance().getBabyCount() > 0) {
			Baby baby = BabyProvider.getInstance().getBabyById(BabyProvider.getFirstBabyId());
			String url = baby.getFullAddress();
			return Global.getString(R.string.invite_to_friend, baby.getDisplayName(), url);
		} else {
			return StringHelper.getString4Res(R.string.invite_to_friend_title);
		}
	}

	public static void launchActivity(Context context, String type) {
		
		Intent intent = new Intent(context, AddFriendActivity.class);
		intent.putExtra("type", (TextUtils.isEmpty(type) ? "OTHER":type));
		context.startActivity(intent);
	}
}

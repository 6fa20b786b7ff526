/*
 * Lets the user pick people from a tab chosen by the launching intent and invite them by email or
 * SMS through the base activity's invite methods. launchActivity puts a type string in the intent,
 * and onCreate reads it before init selects the matching tab. Each check change refreshes the done
 * button's visibility and count. Pressing done with people checked puts the button in a waiting
 * state and sends invites, and onActivityResult restores it; with nothing checked, done just
 * finishes the activity.
 */
package com.seltanex.soltefen.views.MyInfo.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.widgets.adapter.PeopleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends SNSFriendsListBaseActivityWithNav {

    /**
     * Tab name from the "type" extra, matched against currentTabs ignoring case.
     */
    String select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before init, because init uses it to pick the starting tab.
        select = getIntent().getStringExtra("type");

        setContentView(R.layout.add_friend);
        setTitle(Global.getString(R.string.label_buddy_search_invite_friends));
        init();
    }

    /**
     * Wires the done button and an empty adapter, then switches to the first tab whose name equals
     * select ignoring case; if no tab matches, the tab is not changed and setPeopleFrom is not
     * called.
     */
    private void init(){
        btnDone = (TextView) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(listener);

        list = new ArrayList<>();
        mPeopleSelectAdapter = new PeopleSelectAdapter(this, list, this);
        listView.setAdapter(mPeopleSelectAdapter);

        for(int i=0; i<currentTabs.length; i++){
            if(currentTabs[i].equalsIgnoreCase(select)){
                tabhost.setCurrentTab(i);
                setPeopleFrom(select);
                break;
            }
        }
    }

    View.OnClickListener listener = (View v) -> {
            if(mPeopleSelectAdapter.getCheckedCount() > 0){
                ViewHelper.setButtonWaitingState(btnDone);

                if("email".equalsIgnoreCase(currentTab)){
                    List<String> emails = new ArrayList<>();

                    for(PeopleSelectModel m : mPeopleSelectAdapter.getSelectedPeople()){
                        emails.add(m.getEmail());
                    }

                    // The array is sized by the checked count, so toArray fills it in place when
                    // the selected list has that many entries.
                    String[] arr = new String[mPeopleSelectAdapter.getCheckedCount()];
                    emails.toArray(arr);
                    inviteToEmail(arr);
                }else if("phone".equalsIgnoreCase(currentTab)){
                    List<String> to = new ArrayList<>();

                    for(PeopleSelectModel m : mPeopleSelectAdapter.getSelectedPeople()){
                        to.add(m.getEmail());
                    }

                    inviteToSMS(to);
                }
            }else{
                startNext();
            }
        };

    /**
     * Finishing is all this screen does once nothing is checked.
     */
    @Override
    protected void startNext() {
        finish();
    }

    /**
     * Restores the done button after the invite screen returns, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewHelper.setButtonNormalState(btnDone);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        refreshBtnDoneCount();
    }

    @Override
    public void refreshBtnDoneCount(){
        // Returns early for calls that arrive before init has created the adapter and list.
        if(mPeopleSelectAdapter == null || list == null)
            return;

        // The button bar shows only while at least one person is checked: 0 checked hides it, 2
        // checked shows it.
        if(mPeopleSelectAdapter.getCheckedCount() > 0)
            findViewById(R.id.layoutBtn).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.layoutBtn).setVisibility(View.GONE);

        ViewHelper.refreshSelectDoneView(btnDone, mPeopleSelectAdapter.getCheckedCount());
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    public String getInviteTitle(String sns){
        return Global.getString(R.string.invite_to_friend_title);
    }
    @Override
    public String getInviteContent(String sns){
        // With at least one baby, the text names the first baby and includes the default address
        // string; otherwise it falls back to the invite title. The sns argument does not change
        // the result.
        if(BabyProvider.getInstance().getBabyCount() > 0){
            Baby b = BabyProvider.getInstance().getBabyById(BabyProvider.getInstance().getFirstBabyId());
            String adrs = Global.getString(R.string.url_default_address);
                return Global.getString(R.string.invite_to_friend,b.getDisplayName(),adrs);
        }
        else
            return StringHelper.getString4Res(R.string.invite_to_friend_title);
    }

    public static void launchActivity(Context context, String type){
        Intent intent = new Intent(context, AddFriendActivity.class);
        // A null or empty type becomes PEOPLE_OTHER, so the extra is always set to a non-empty
        // string.
        intent.putExtra("type", TextUtils.isEmpty(type) ? NewRecommendForAppActivity.PEOPLE_OTHER : type);
        context.startActivity(intent);
    }
}

/*
 * Screen that hosts FriendClickFragment in frag_frame under the select-at-friend title. onCreate
 * reads the member list from EventBus's sticky ArrayList event and the "index" intent extra. The
 * fragment reads both public fields from this activity. The soft keyboard is hidden whenever the
 * screen pauses.
 */
package com.hyphenate.chat.ui.contact;

import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAtMemberActivity extends ActivityBase {

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        return R.layout.frag_frame;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.select_at_friend_title);
        getSupportFragmentManager().beginTransaction().add(R.id.frag_frame, new FriendClickFragment()).commit();
    }

    @Override
    protected void loadDataOnCreate() {

    }

    public List<GroupMember> members;
    public int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the sticky event by the raw ArrayList class; if none was posted this stays
        // null, and the fragment then finishes the activity.
        members = EventBus.getDefault().getStickyEvent(ArrayList.class);
        // Defaults to 0 when the caller passed no index.
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInput();
    }

}

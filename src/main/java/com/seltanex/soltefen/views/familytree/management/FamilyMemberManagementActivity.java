/*
 * Lists the user's family members for management or, in invite mode, their pending invitations. A
 * static launcher stores the mode and title before starting the activity, and the view setup picks
 * the adapter header from the "from" extra. loadDataOnCreate builds a presenter that hands itself
 * back, then refresh either loads invitations or requests the member list and follow data. Member
 * results are filtered and ordered before they reach the adapter. The activity listens on EventBus
 * from creation until onDestroy and reloads members when a member update arrives with no relation.
 */
package com.seltanex.soltefen.views.familytree.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollowServerModel;
import com.seltanex.soltefen.views.familytree.management.adapters.FamilyMemberManagementAdapter;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

import app.support.EventLogger;

import app.family.invite.FamilyMemberPresenter;

import app.member3.MemberUpdateEvent;

import familytree.MemberView;

import invite.InviteCountManager;

import member.MemberSorter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyMemberManagementActivity extends ActivityBase implements MemberView {
    /**
     * Static, so the value from the last launch call applies to every later instance; starting the
     * screen from createIntent alone keeps whatever the previous launch left. It decides both the
     * title and which data refresh loads.
     */
    public static boolean inviteMode = false;
    /**
     * Static title override, used only outside invite mode and only when not empty; launch passes
     * null, which clears any earlier title.
     */
    public static String customTitle;
    @BindView(2131363472)
    RecyclerView mRV;
    public FamilyMemberManagementAdapter adapter;
    public FamilyMemberPresenter presenter;
    /**
     * Invitations gathered since the latest refresh, which resets it to zero before each
     * invitation request.
     */
    public int invitationCount;

    public static Intent createIntent(Context context) {
        return new Intent(context, FamilyMemberManagementActivity.class);
    }

    public static void launch(Context context, boolean invite, String from){
        launchWithTitle(context, invite, from, null);
    }

    /**
     * Both static fields are written before startActivity, so they are already set when the new
     * instance builds its views and loads data.
     */
    public static void launchWithTitle(Context context, boolean invite, String from, String title) {
        inviteMode = invite;
        customTitle = title;
        Intent i = createIntent(context);
        i.putExtra("from", from);
        context.startActivity(i);
    }

    @Override
    public int onCreateBase() {
        return 2131558795;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // EventBus rejects a second registration of the same subscriber, so registration only
        // happens when it is not already in place.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initActivityBaseView() {
        mRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyMemberManagementAdapter();
        String extra = getIntent().getStringExtra("from");
        // The header type comes from the same extra through getViewType, so an absent extra gets
        // type 3.
        adapter.updateAddHeader(extra, getViewType(extra));
        mRV.setAdapter(adapter);
        // Invite mode takes priority over a custom title; a null or empty custom title falls back
        // to the default title resource.
        if(inviteMode){
            setTitle(2131951962);
        }else if(!TextUtils.isEmpty(customTitle)){
            setTitle(customTitle);
        } else {
            setTitle(2131953651);
        }
    }


    @Override
    public void loadDataOnCreate() {
        // the presenter hands itself back through setPresenter
        new FamilyMemberPresenter(this);
        // By this point the presenter's constructor has already called setPresenter, so the
        // adapter's listener is the new presenter.
        adapter.setListener(presenter);

        refresh();
    }

    public EventLogger createMemberListCallback() {
        return new EventLogger<Collection>() {
            @Override
            public void logEvent(Collection data, Object[] args) {
                onMembersLoaded(data, args);
            }

            @Override
            public void logDefault(Object... args) {}

            // Skips the current user and keeps adopted members only once their invite is accepted.
            // It sorts those with MemberSorter.sortByIds and then appends all non-adopted members
            // in the order they arrived. Example: [self, A not adopted, B adopted and accepted, C
            // adopted and not accepted] becomes [B, A]. Null data passes null to the adapter
            // rather than an empty list.
            public void onMembersLoaded(Collection data, Object... args) {
                List<IMember> members = null;
                if(data != null){
                    List<IMember> tempMembers = new ArrayList<>();
                    members = new ArrayList<>();
                    for(IMember it : (Collection<IMember>) data){
                        if(it.isMyself())
                            continue;

                        if(!it.isAdopted())
                            tempMembers.add(it);
                        else if(it.isInviteAccepted())
                            members.add(it); //Adopted member
                    }
                    MemberSorter.sortByIds(members);
                    members.addAll(tempMembers);
                    tempMembers.clear();
                }
                adapter.updateMembers(members);
            }
        };
    }

    @Override
    public void setPresenter(Object presenter) {
        setPresenter((FamilyMemberPresenter) presenter);
    }

    /**
     * True asks the presenter for an immediate refresh through refreshWith, false goes through
     * scheduleRefresh. Each call builds a new member list callback for the result.
     */
    @Override
    public void setLoading(boolean active) {
        if (active) {
            presenter.refreshWith(createMemberListCallback());
        } else {
            presenter.scheduleRefresh(createMemberListCallback());
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    public void setPresenter(FamilyMemberPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Examples: "family_add_icon" or "hint" give 2, "timeline_top" or "tag_top" give 1, and null
     * or any other value gives 3.
     */
    public int getViewType(String extra) {
        if("family_add_icon".equals(extra) || "hint".equals(extra))
            return 2;
        else if("timeline_top".equals(extra) || "tag_top".equals(extra))
            return 1;

        return 3;
    }

    @Override
    public void refresh() {
        // The presenter is null until its constructor calls setPresenter and again after
        // onDestroy, so refresh does nothing in those windows.
        if (presenter == null)
            return;

        invitationCount = 0;
        if(inviteMode)
            presenter.fetchInvitation(new EventLogger<InvitationForFamiHouse>() {
                @Override
                public void logEvent(InvitationForFamiHouse data, Object[] args) {
                    onInvitationsLoaded(data, args);
                }

                @Override
                public void logDefault(Object... args) {

                }

                public void onInvitationsLoaded(InvitationForFamiHouse data, Object... args) {
                    adapter.updateInvitations(data);
                    // A null result or an empty invitation list skips saving, so the stored count
                    // keeps its previous value; the adapter still receives the data first.
                    if(data != null
                            && data.family_invitations != null
                            && !data.family_invitations.isEmpty()){
                        invitationCount += data.family_invitations.size();
                        InviteCountManager.getInstance().saveInviteCount(invitationCount);
                    }
                }
            });
        else{
            // Outside invite mode, the member list is requested through setLoading(true) and the
            // follow data separately through onDataReady.
            setLoading(true);
            presenter.onDataReady(new EventLogger<UserFollowServerModel>() {
                @Override
                public void logEvent(UserFollowServerModel data, Object[] args) {
                    onFollowListLoaded(data, args);
                }

                @Override
                public void logDefault(Object... args) {

                }

                public void onFollowListLoaded(UserFollowServerModel data, Object... args) {
                    adapter.updateFollowModel(data);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with RESULT_OK closes the screen; any other result
        // leaves it open.
        if (requestCode == 797 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        // Assumes event.member is a UserRelation; any other type fails the cast.
        UserRelation updatedMember = (UserRelation) event.member;
        // Only updates whose relation is null reload the member list; updates with a relation set
        // are ignored.
        if (updatedMember != null && updatedMember.relation == null) {
            setLoading(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregisterEvents();
        // Clearing the presenter makes any later refresh return early.
        presenter = null;
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}

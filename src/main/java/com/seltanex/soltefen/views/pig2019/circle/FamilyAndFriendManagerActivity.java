/*
 * Shows family members and accepted adopted members in a RecyclerView, after first refreshing
 * member data from the server. loadData shows the loading state and asks MemberProvider to
 * refresh. On success it builds a new adapter and presenter, fills the adapter from getAllMember,
 * and then requests pending invitations, which are pushed into the adapter whenever they arrive.
 * loadFamilyData relies on mPresenter having been stored through setPresenter and on mAdapter
 * existing from an earlier successful loadData. getAllMember and the callback from
 * getFamilyDataLoadCallback apply the same filtering and ordering.
 */
package com.seltanex.soltefen.views.pig2019.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.MyInfo.BabyAndBuddy.MemberSortHelper;
import com.seltanex.soltefen.views.familytree.management.contract.FamilyMemberManagementContract;
import com.seltanex.soltefen.views.familytree.management.presenters.FamilyMemberManagementPresenter;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.pig2019.circle.adapter.FamilyMemberManagementAdapter;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FamilyAndFriendManagerActivity extends BaseActivityV2 implements FamilyMemberManagementContract.View {

    /**
     * Replaced on every successful refresh and null until the first one.
     */
    private FamilyMemberManagementAdapter mAdapter;
    /**
     * Switches the wrapped RecyclerView between loading, content and retry states.
     */
    private THLoadingHelper.Holder  holder;

    @BindView(R.id.family_member_management_rv)         RecyclerView        familyMemberManagementRv;

    private FamilyMemberManagementPresenter mPresenter;

    public static Intent getIntent(Context context){
        Intent intent = new Intent(context, FamilyAndFriendManagerActivity.class);
        return intent;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.family_manage);

        // Retry reruns loadDataOnCreate, so it repeats the full server refresh rather than just
        // redrawing.
        holder = THLoadingHelper.getDefault().wrap(familyMemberManagementRv).withRetry(new Runnable() {
            @Override
            public void run() {
                loadDataOnCreate();
            }
        });

        familyMemberManagementRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadDataOnCreate(){
        loadData();
    }

    /**
     * Skips the current user and drops adopted members whose invite is not accepted. Accepted
     * adopted members are sorted by MemberSortHelper and placed first, then non-adopted members
     * follow in provider order. Returns null when the provider gives null. Example: [self, A not
     * adopted, B adopted and accepted, C adopted and pending] becomes [B, A].
     */
    private List<IMember> getAllMember() {
        Collection<IMember> data = MemberProvider.getInstance().getMyDirectLineFamily();
        List<IMember> list = null;
        if (data != null) {
            List<IMember> familyList = new ArrayList<>();
            list = new ArrayList<>();

            for (IMember member : data) {
                if (!member.isMyself()) {
                    if (!member.isAdopted()) {
                        familyList.add(member);
                    } else {
                        if (member.isInviteAccepted()) {
                            list.add(member);
                        }
                    }
                }
            }

            // Only the adopted part is sorted; the family part keeps the collection's iteration
            // order.
            MemberSortHelper.reOrder(list);
            list.addAll(familyList);
            familyList.clear();
        }
        return list;
    }

    @Override
    public void loadData() {
        holder.showLoading();
        // The activity's simple class name is passed along with the refresh request.
        MemberProvider.getInstance().refreshFromServer(getClass().getSimpleName(), new DataCallback() {
            @Override
            public void dataLoadSuccess(Object info, Object... args) {
                holder.showContent();
                mAdapter = new FamilyMemberManagementAdapter();
                // This presenter is handed only to the adapter; mPresenter is set only through
                // setPresenter.
                FamilyMemberManagementPresenter presenter = new FamilyMemberManagementPresenter(FamilyAndFriendManagerActivity.this);
                mAdapter.setPresenter(presenter);
                mAdapter.setFamilyAndFriendMembers(getAllMember());
                // Invitations load asynchronously and may land after the adapter is attached
                // below; on failure the adapter simply gets no applicant data.
                FamilyServerFactory.getInvitations(new THDataCallback<InvitationForFamiHouse>() {
                    @Override
                    public void dataLoadSuccess(int totalItemCount, InvitationForFamiHouse data) {
                        mAdapter.setApplyMembers(data);
                    }

                    @Override
                    public void dataLoadFail(int errorCode, ServerError error) {

                    }
                });
                // Attached only after the member list is set, so the first layout already shows
                // the members.
                familyMemberManagementRv.setAdapter(mAdapter);
            }

            @Override
            public void dataLoadFail(Object... args) {

            }
        });
    }

    /**
     * fromLocal picks a local or a server fetch from the presenter; both report into the same
     * callback type.
     */
    @Override
    public void loadFamilyData(boolean fromLocal) {
        if (fromLocal) {
            mPresenter.getAllFamilyMembers(getFamilyDataLoadCallback());
        } else {
            mPresenter.getAllFamilyMembersFromServer(getFamilyDataLoadCallback());
        }
    }

    /**
     * Repeats getAllMember's filtering and ordering on the collection the presenter delivers, and
     * passes null to the adapter when that collection is null.
     */
    public DataCallback getFamilyDataLoadCallback() {
        return new DataCallback<Collection<IMember>>() {
            @Override
            public void dataLoadSuccess(Collection<IMember> data, Object... args) {
                List<IMember> list = null;
                if (data != null) {
                    List<IMember> familyList = new ArrayList<>();
                    list = new ArrayList<>();

                    for (IMember member : data) {
                        if (!member.isMyself()) {
                            if (!member.isAdopted()) {
                                familyList.add(member);
                            } else {
                                if (member.isInviteAccepted()) {
                                    list.add(member);
                                }
                            }
                        }
                    }

                    MemberSortHelper.reOrder(list);
                    list.addAll(familyList);
                    familyList.clear();
                }
                mAdapter.setFamilyAndFriendMembers(list);
            }

            @Override
            public void dataLoadFail(Object... args) {

            }
        };
    }

    @Override
    public void refreshHeader() {

    }

    @Override
    public void setPresenter(FamilyMemberManagementPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The activity itself serves as the Context the contract asks for.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {

    }

    /**
     * The layout must contain family_member_management_rv for the binding to find the list.
     */
    @Override
    public int onCreateBase() {
        return R.layout.family_member_management_activity;
    }
}

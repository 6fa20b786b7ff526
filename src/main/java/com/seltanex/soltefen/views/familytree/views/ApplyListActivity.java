/*
 * Shows pending invitations as a list, with invitations that share a uniq_id merged into one
 * entry. The list comes from a sticky event posted by start; when none was posted, it is fetched
 * from the server, grouped by groupInvitations and passed back through loadDataOnCreate. The fetch
 * callback and loadDataOnCreate share the invitations and loaded fields. Each InviteRemovedEvent
 * removes the matching entry, and the screen closes once no entries remain.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.familytree.views.adapter.ApplyListAdapter;
import com.raldevio.shop.R;

import events.InviteRemovedEvent;

import app.network.ServerCallback;

import pagestate.EmptyStateManager;
import pagestate.EmptyStateManager.PageStateController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ApplyListActivity extends BaseActivityV2 {
    /**
     * Holds the invitation list while it travels from start to the new activity as a sticky event,
     * not as an Intent extra.
     */
    public static class ApplyListArgs {
        public List<BabyInvitation> invitations;

        public ApplyListArgs(List<BabyInvitation> invitations){
            this.invitations = invitations;
        }
    }

    // the list is handed over as a sticky event and picked up in getIntentDataInActivityBase
    public static void start(Context context, List<BabyInvitation> invitations){
        // The event is posted before startActivity so that it is already waiting when the new
        // activity reads it in getIntentDataInActivityBase.
        EventBus.getDefault().postSticky(new ApplyListActivity.ApplyListArgs(invitations));
        context.startActivity(new Intent(context, ApplyListActivity.class));
    }

    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Wraps recyclerView and switches it between the loading, content, empty and error states.
     * onDestroy sets it to null, which lets late server callbacks see that the screen is gone.
     */
    public PageStateController stateController;
    public List<BabyInvitation> invitations;
    /**
     * Set only after a server fetch, so an empty result shows the empty state instead of starting
     * another fetch.
     */
    public boolean loaded = false;
    public ApplyListAdapter adapter;

    /**
     * Posts no ApplyListArgs, so invitations stays null and loadDataOnCreate fetches the list from
     * the server.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, ApplyListActivity.class);
    }

    @Override
    public int onCreateBase() {
        return 2131558458;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event consumes it, so a later launch through createIntent does not
        // pick up the same list again.
        ApplyListArgs args = EventBus.getDefault().removeStickyEvent(ApplyListArgs.class);
        if (args != null){
            invitations = args.invitations;
        }
    }

    @Override
    public void initActivityBaseView() {
        // Guards against registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setTitle(2131954932);
        stateController = EmptyStateManager.create()
                .wrap(recyclerView)
                .withRetry(this::loadDataOnCreate);
        stateController.getStateView().setEmptyContent(2131232293, 2131953120);
        WindowInsetsExtKt.applyTopInset(root);
    }

    @Override
    public void loadDataOnCreate() {
        // There are three cases. A non-empty list is shown. An empty or missing list after a fetch
        // (loaded is true) shows the empty state. Otherwise a fetch starts, and its callback sets
        // loaded and calls this method again.
        if (invitations != null && !invitations.isEmpty()){
            if (stateController != null){
                stateController.showContent();
            }
            adapter = new ApplyListAdapter(invitations);
            recyclerView.setAdapter(adapter);
        }else if (loaded){
            if (stateController != null){
                stateController.showEmpty();
            }
        }else {
            requestInvitations();
        }
    }

    @Override
    public void onDestroy() {
        if (stateController != null){
            stateController.release();
            stateController = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void requestInvitations(){
        stateController.showLoading();
        FamilyServerFactory.fetchMemberById(null, new ServerCallback<BabyInvitationModel>() {

            @Override
            public void onSuccess(int code, BabyInvitationModel model) {
                // stateController is null only after onDestroy, so a response that arrives after
                // the screen closed is dropped.
                if (stateController == null){
                    return;
                }
                invitations = groupInvitations(model);
                loaded = true;
                loadDataOnCreate();
            }

            @Override
            public void onError(int code, ServerError error) {
                if (stateController == null){
                    return;
                }
                stateController.getStateView().setErrorMessage(error == null ? "" : error.error);
                stateController.showError();
            }
        });
    }

    // merges invitations sharing a uniq_id into one entry that collects all their babies
    public static List<BabyInvitation> groupInvitations(BabyInvitationModel model){
        // LinkedHashMap keeps groups in order of first appearance. For example, A(uniq x, babies
        // b1), B(y, b2) and C(x, b3) give [A holding b1 and b3, B holding b2], and C itself is
        // dropped. The first invitation of each group is reused and its babies field overwritten.
        // A null uniq_id is a valid map key, so all invitations without one merge into a single
        // entry.
        Map<String, BabyInvitation> invitationMap = new LinkedHashMap<>();
        // A null family_invitations gives an empty list, which loadDataOnCreate then shows as the
        // empty state.
        if (model.family_invitations != null){
            for (BabyInvitation invitation : model.family_invitations){
                BabyInvitation invi = invitationMap.get(invitation.uniq_id);
                if (invi != null){
                    if (invitation.invitee_babies != null){
                        if (invi.babies == null){
                            invi.babies = new ArrayList<>();
                        }
                        invi.babies.addAll(invitation.invitee_babies);
                    }
                }else {
                    invitation.babies = new ArrayList<>();
                    if (invitation.invitee_babies != null){
                        invitation.babies.addAll(invitation.invitee_babies);
                    }
                    invitationMap.put(invitation.uniq_id, invitation);
                }
            }
        }
        return new ArrayList<>(invitationMap.values());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteRemovedEvent invitation){
        if (invitations != null){
            for (BabyInvitation i : invitations){
                // TextUtils.equals treats two nulls as equal. Only the first match is removed, and
                // the break right after remove stops the loop before it goes on over the changed
                // list.
                if (TextUtils.equals(invitation.uniqId, i.uniq_id)) {
                    invitations.remove(i);
                    break;
                }
            }
        }
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        // Closes the screen when no entry is left, and also when there was never a list.
        if (invitations == null || invitations.isEmpty()) {
            finish();
        }
    }
}

package com.seltanex.soltefen.views.familytree.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.events.ReomveAdultEvent;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.familytree.views.adapter.MemberDetailAdapter;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;
import com.seltanex.soltefen.views.video_space.models.PurchaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.babies.FamilyMemberCache;
import app.member3.MemberUpdateEvent;
import app.member3.NameEvent;
import app.network.ServerCallback;
import prefs.PreferenceStore;

/**
 * Detail screen of one family member: a header with the member's own entries, then the member's
 * relations and the invite guides for relations still missing, all in one list
 * ({@link MemberDetailAdapter}). The "more" menu item opens {@link NMemberDetailMoreActivity}.
 * The relation list is shown from the last saved copy first and then replaced by the server's.
 */
public class NMemberDetailActivity extends ActivityBase {

    /**
     * Relation lists loaded in this process, by member id; cleared per member by clearMemberCache.
     */
    private static final Map<String, List<IMember>> loadedRelations = new HashMap<>();

    public String memberId;
    public IMember member;
    public RecyclerView recyclerView;
    public MemberDetailAdapter adapter;

    public static void launchActivity(Context context, String userId) {
        start(context, userId);
    }

    public static void launchActivity(Context context, IMember member) {
        start(context, member);
    }

    public static void start(Context context, IMember member) {
        if (member == null)
            return;
        // The cache lets the new screen show the member before its relations are loaded.
        FamilyMemberCache.getInstance().putMember(member);
        start(context, member.getMId());
    }

    public static void start(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId))
            return;
        Intent intent = new Intent(context, NMemberDetailActivity.class);
        intent.putExtra("id", userId);
        context.startActivity(intent);
    }

    /**
     * Preference key under which the member's relation list (the server's JSON) is kept.
     */
    public static String memberListCacheKey(String memberId) {
        return "member_detail_relations_" + memberId;
    }

    /**
     * Drops the relation list loaded in this process for the member, so the next screen reads
     * the saved copy and the server again.
     */
    public static void clearMemberCache(String memberId) {
        synchronized (loadedRelations) {
            loadedRelations.remove(memberId);
        }
    }

    /**
     * Our-family members before the others, and in each group managers first; otherwise the
     * order of the list is kept. A null list gives an empty one.
     */
    public static List<IMember> sortMembers(List<? extends IMember> members) {
        List<IMember> result = new ArrayList<>();
        if (members == null)
            return result;
        for (int pass = 0; pass < 4; pass++) {
            boolean family = pass < 2;
            boolean manager = pass % 2 == 0;
            for (IMember m : members) {
                if (m != null && m.isOurFamily() == family && Role.isManager(m.getPermission()) == manager)
                    result.add(m);
            }
        }
        return result;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        memberId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(memberId) && savedInstanceState != null)
            memberId = savedInstanceState.getString("id");
        if (!TextUtils.isEmpty(memberId))
            member = FamilyMemberCache.getInstance().getMember(memberId);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_nmember_detail;
    }

    @Override
    public void initActivityBaseView() {
        if (TextUtils.isEmpty(memberId)) {
            finish();
            return;
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        EventBus.getDefault().register(this);
        if (member != null)
            showMember(member);
    }

    @Override
    public void loadDataOnCreate() {
        if (TextUtils.isEmpty(memberId))
            return;
        List<IMember> loaded;
        synchronized (loadedRelations) {
            loaded = loadedRelations.get(memberId);
        }
        if (loaded != null) {
            if (adapter != null)
                adapter.setData(loaded);
        } else {
            showSavedRelations();
        }
        loadRelations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Again on each return: a letter sent from the letter collection changes the count.
        loadLetterCount();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", memberId);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (member != null) {
            MenuItem more = menu.add(Menu.NONE, R.id.more, Menu.NONE, R.string.more);
            more.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more && member != null) {
            NMemberDetailMoreActivity.start(this, member);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first member known creates the adapter; later ones only refresh the header.
     */
    public final void showMember(IMember m) {
        member = m;
        setTitle(m.getMDisplayName());
        if (adapter == null) {
            adapter = new MemberDetailAdapter(m);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateMember(m);
        }
        invalidateOptionsMenu();
    }

    /**
     * Shows the saved copy of the relation list, if it parses; a broken copy is deleted.
     */
    public final void showSavedRelations() {
        String key = memberListCacheKey(memberId);
        String json = PreferenceStore.getInstance().getString(key, "");
        if (TextUtils.isEmpty(json))
            return;
        try {
            UserRelationsServerModel model = Global.getGson().fromJson(json, UserRelationsServerModel.class);
            if (model != null && model.list != null)
                showRelations(model);
            else
                PreferenceStore.getInstance().remove(key);
        } catch (Exception e) {
            PreferenceStore.getInstance().remove(key);
        }
    }

    /**
     * Loads the member and the member's relations from the server, then keeps them in memory and
     * in the saved copy. On an error what is on screen stays; without any member the screen closes.
     */
    public final void loadRelations() {
        FamilyServerFactory.fetchUserRelations(memberId, null, false, new ServerCallback() {
            @Override
            public void onSuccess(int resultCode, Object data) {
                if (isFinishing() || !(data instanceof UserRelationsServerModel))
                    return;
                UserRelationsServerModel model = (UserRelationsServerModel) data;
                List<IMember> relations = showRelations(model);
                synchronized (loadedRelations) {
                    loadedRelations.put(memberId, relations);
                }
                PreferenceStore.getInstance().putString(memberListCacheKey(memberId), Global.getGson().toJson(model));
            }

            @Override
            public void onError(int statusCode, ServerError serverError) {
                if (member == null && !isFinishing())
                    finish();
            }
        });
    }

    /**
     * Puts the model's member (when none is known yet), relations and latest visit on screen and
     * returns the relations as shown.
     */
    public final List<IMember> showRelations(UserRelationsServerModel model) {
        if (member == null && model.user != null) {
            showMember(model.user);
            loadLetterCount();
        }
        List<IMember> relations = sortMembers(model.list);
        if (adapter == null)
            return relations;
        adapter.setData(relations);
        RecentVisitBean latest = latestVisit(model.list);
        if (latest != null)
            adapter.setRecentVisit(latest);
        return relations;
    }

    /**
     * Shows in the header how many letters the member's baby has received (the server's count of
     * the letters the letter collection lists as received).
     */
    public final void loadLetterCount() {
        if (member == null || adapter == null)
            return;
        ObmeTixApi.loadCapsulesByType(member.getBabyId(), "receive", new ServerCallback() {
            @Override
            public void onSuccess(int resultCode, Object data) {
                if (!isFinishing() && data instanceof LettersForServer)
                    adapter.setLetterCount(((LettersForServer) data).count);
            }

            @Override
            public void onError(int statusCode, ServerError serverError) {
            }
        });
    }

    /**
     * The newest of the relations' visits to the baby, by update time; null when there is none.
     */
    public static RecentVisitBean latestVisit(List<UserRelation> relations) {
        RecentVisitBean latest = null;
        if (relations == null)
            return null;
        for (UserRelation relation : relations) {
            if (relation == null || relation.baby_foots == null)
                continue;
            for (RecentVisitBean visit : relation.baby_foots) {
                if (visit == null || visit.updated_at == null)
                    continue;
                if (latest == null || visit.updated_at.after(latest.updated_at))
                    latest = visit;
            }
        }
        return latest;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameEvent event) {
        // The member deleted: this screen closes; a relation deleted: the list reloads.
        if (event == null)
            return;
        if (TextUtils.equals(event.name, memberId)) {
            clearMemberCache(memberId);
            finish();
        } else {
            loadRelations();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReomveAdultEvent event) {
        if (event == null)
            return;
        if (TextUtils.equals(event.id, memberId))
            finish();
        else
            loadRelations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        if (event == null || event.member == null || adapter == null)
            return;
        if (TextUtils.equals(event.member.getMId(), memberId))
            showMember(event.member);
        else
            adapter.updateMember(event.member);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        // A purchase for this member's baby changes the VIP badge in the header.
        if (event == null || member == null || event.babyId != member.getBabyId())
            return;
        IMember updated = FamilyMemberCache.getInstance().getMember(memberId);
        showMember(updated != null ? updated : member);
    }
}

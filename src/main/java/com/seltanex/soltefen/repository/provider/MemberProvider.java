/*
 * Keeps an in-memory, persisted register of the signed-in user's family members and answers every
 * lookup, filter and ordering question the app asks about them. Direct-line members live in a
 * shared map keyed by member id, and pending invitations live in a second map; getMemberById
 * checks both, then falls back to wrapping the current user. A server refresh replaces both maps,
 * writes the list to the key-value store under "MEMBER_CACHE" and posts bus events, while
 * construction and checkCache reload that stored JSON when the map is empty. A separate ordered id
 * list, kept in memory and under "TIMELINE_FAMILY_IDS", decides timeline order, and a per-baby
 * counter map is persisted under "InviteBabyCache".
 */
package com.seltanex.soltefen.repository.provider;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.app.AppStateTracker;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.LetterInboxHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.MyInfo.BabyAndBuddy.MemberSortHelper;
import com.seltanex.soltefen.views.login.views.area.CountryCodeUtil;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import app.member3.MemberCacheRefreshEvent;
import com.seltanex.soltefen.views.familytree.model.FamilyInvitation;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeRefreshInviteEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.babies.FamilyMemberCache;
import rx.Single;
import rx.subjects.PublishSubject;

/**
 * Process-wide singleton holding mutable maps without locks, so callers from the network callback,
 * the Rx worker and the UI thread all touch the same HashMaps.
 */
public class MemberProvider {
    public static final String TAG = "MemberProvider";
    private final HashMap<String, IMember> myDirectLineMemberCache = FamilyMemberCache.getInstance().members; // one store with its twin, which the start fills (AuthUserModel)
    /**
     * Pending invitations, keyed by the converted member id or, when that is empty, by the
     * invitation id; rebuilt by each successful server refresh that carries an invitation list.
     */
    private final HashMap<String, IMember> inviteMemberCache = new HashMap<>();
    /**
     * Ordered member ids for the timeline; null means neither the server nor the stored string has
     * supplied an order yet.
     */
    private List<String> mTimelineMemberSortCache;
    /**
     * Baby records by baby id, holding the invitation and relation counters; filled on refresh or
     * lazily from "InviteBabyCache".
     */
    private HashMap<Long, Baby> inviteBabyCache;
    /**
     * Created on the first debounced refresh and kept for the life of the singleton, so one
     * subscription serves all later calls.
     */
    private PublishSubject refreshFromServerPS;
    /**
     * Set once saveServerTimelineSort runs, after which getServerTimelineSort stops falling back
     * to the stored string.
     */
    private boolean loadServerTimelineSortFromServer;
    /**
     * Becomes true on any successful family-list response, even an empty one, and is reset only by
     * logout.
     */
    public boolean dataLoadedFlag = false;

    private static final class HolderClass {
        /**
         * The holder class is initialised by the JVM on the first getInstance call, which makes
         * creation lazy and thread-safe without explicit locking.
         */
        private static final MemberProvider INSTANCE = new MemberProvider();
    }

    public static MemberProvider getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * The stored member list is loaded on construction when the shared map is still empty.
     */
    private MemberProvider() {
        // Skipping the load when the map already has entries avoids overwriting members another
        // owner of the shared map put there first.
        if (myDirectLineMemberCache.size() < 1) {
            loadMemberFromCacheSync();
        }
    }

    public void setLatestCurrentMemberId(String memberId) {
        // The selection survives restarts because it lives in the per-user key-value store rather
        // than in a field.
        SoltefenKVProvider.getInstance().putUserKVString("LASTEST_CURRENT_MEMBER_ID", memberId);
    }

    public String getLatestCurrentMemberId() {
        return SoltefenKVProvider.getInstance().getUserKVString("LASTEST_CURRENT_MEMBER_ID", null);
    }

    /**
     * The id of the member whose timeline is shown, or null for the family feed.
     */
    public String getCurrentSelectedMemberId() {
        return getLatestCurrentMemberId();
    }

    /**
     * Null selects the family feed.
     */
    public void setCurrentSelectedMemberId(String memberId) {
        setLatestCurrentMemberId(memberId);
    }

    /**
     * The member to show first when the home opens: the one selected last time.
     */
    public String getDefaultSelectedMemberId() {
        return getCurrentSelectedMemberId();
    }

    /**
     * Whether the selection is the family feed rather than one member: no member id.
     */
    public boolean isFeed(String memberId) {
        return TextUtils.isEmpty(memberId);
    }

    public boolean isFeed(IMember member) {
        // A null member counts as the feed, so callers can pass an unresolved lookup straight in.
        return member == null || isFeed(member.getMId());
    }

    /**
     * Whether the member list has been loaded.
     */
    public boolean isInited() {
        return dataLoadedFlag;
    }

    public IMember getCurrentSelectedMember() {
        String memberId = getLatestCurrentMemberId();
        // An empty stored id means the feed is selected, so no lookup is attempted and null is
        // returned.
        return TextUtils.isEmpty(memberId) ? null : getMemberById(memberId);
    }

    /**
     * Replaces the direct-line set with the given list: each entry is merged over its cached
     * version, then any cached id missing from the list is dropped, so a null or empty list
     * empties the map. Persistence and contact back-fill run afterwards on a background scheduler.
     */
    public void setMyDirectLineMemberCache(List<UserRelation> ds) {
        HashSet<String> hashSet = new HashSet<>();
        if (ds != null) {
            try {
                for (IMember member : ds) {
                    if (member == null) {
                        continue;
                    }
                    hashSet.add(member.getMId());
                    // Merging rather than putting directly keeps locally known fields such as the
                    // baby and IM ids when the server omits them.
                    updateMemberCache(member);
                }
            } catch (Throwable e) {
            }
        }

        try {
            if (myDirectLineMemberCache != null && myDirectLineMemberCache.size() > 0) {
                // Iterates over a copy of the keys because removing from the map while walking its
                // own key set would throw a ConcurrentModificationException.
                List<String> myIds = new ArrayList<>(myDirectLineMemberCache.keySet());
                for (String id : myIds) {
                    if (!hashSet.contains(id)) {
                        myDirectLineMemberCache.remove(id);
                    }
                }
            }
        } catch (Throwable e) {
        }

        Single.just(ds)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .subscribe(new BaseRxSubscriber<List<UserRelation>>() {
                    @Override
                    public void onNext(List<UserRelation> userRelations) {
                        // Stores the incoming list, not the merged map, so fields filled in by
                        // updateMemberCache are not in the stored JSON.
                        String cache = new Gson().toJson(userRelations);
                        SoltefenKVProvider.getInstance().putUserKVString("MEMBER_CACHE", cache);

                        for (UserRelation item : userRelations) {
                            String mId = item.getMId();
                            User user = item.withUser;
                            LetterInboxHelper.Inbox inbox = LetterInboxHelper.getInbox(mId);
                            if (inbox == null) inbox = new LetterInboxHelper.Inbox();
                            // Each contact field is written only when the inbox has none yet, so
                            // values already held by the helper always win over server data.
                            if (TextUtils.isEmpty(inbox.mail) && !TextUtils.isEmpty(user.email)) {
                                LetterInboxHelper.putMail(mId, user.email);
                            }
                            if (TextUtils.isEmpty(inbox.phoneCode) && !TextUtils.isEmpty(user.phone_code)) {
                                LetterInboxHelper.putPhoneCode(mId, user.phone_code);
                            }
                            if (TextUtils.isEmpty(inbox.phone) && !TextUtils.isEmpty(user.phone)) {
                                LetterInboxHelper.putPhone(mId, user.phone);
                            }
                        }

                        // Posted after persistence and back-fill so listeners see the stored list.
                        EventBus.getDefault().post(new MemberCacheRefreshEvent());
                    }
                });
    }

    /**
     * Reads the stored JSON as UserRelation objects and merges each into the map without clearing
     * it first; a parse failure is reported as a statistics event and leaves the map as it was.
     */
    private void loadMemberFromCacheSync() {
        String cache = SoltefenKVProvider.getInstance().getUserKVString("MEMBER_CACHE", null);
        if (!TextUtils.isEmpty(cache)) {
            Gson gson = new Gson();
            try {
                List<IMember> dis = gson.fromJson(cache, new TypeToken<List<UserRelation>>() {
                }.getType());

                if (dis != null && dis.size() > 0) {
                    for (IMember userRelation : dis) {
                        updateMemberCache(userRelation);
                    }
                }
            } catch (Exception e) {
                THStatisticsUtils.recordEventOnlyToOurServer("A_loss_baby_show_empty", e.toString());
            }
        }
    }


    public void checkCache() {
        if (myDirectLineMemberCache == null || myDirectLineMemberCache.size() < 1) {
            loadMemberFromCacheSync();
        }
    }

    /**
     * Updates only members already cached whose non-null relationship matches the cached one;
     * unknown members are ignored here rather than added.
     */
    public void refreshMemberCache(List<UserRelation> data) {
        if (data != null) {
            for (IMember member : data) {
                if (myDirectLineMemberCache.containsKey(member.getMId())) {
                    IMember tmp = getMemberById(member.getMId());
                    if (member.getMRelationship() != null && member.getMRelationship().equals(tmp.getMRelationship())) {
                        updateMemberCache(member);
                    }
                }
            }
        }
    }

    /**
     * 获取服务器端数据并刷新本地cache，无防抖动
     */
    public void refreshFromServerImmediately(String fixedParentId) {
        // Passing a non-null no-op callback routes the call past the one-second debounce in
        // refreshFromServer.
        refreshFromServer(fixedParentId, new DataCallback() {
            @Override
            public void dataLoadSuccess(Object data, Object... refreshType) {
            }

            @Override
            public void dataLoadFail(Object... errorMsg) {
            }
        });
    }

    public void refreshFromServerSlack(String fixedParentId) {
        // A null callback sends the request through the debounced subject, so bursts of calls
        // collapse into one fetch.
        refreshFromServer(fixedParentId, null);
    }

    /**
     * 防抖动的刷新，1s以内的刷新都会被忽略
     */
    public void refreshFromServer(String fixedParentId, DataCallback<UserRelationsServerModel> callback) {
        // Without a signed-in user nothing is fetched and a given callback is never invoked.
        if (UserProvider.hasUser()) {
            if (callback != null) {
                refreshFromServerDebounce(fixedParentId, callback);
            } else {
                if (refreshFromServerPS == null) {
                    refreshFromServerPS = PublishSubject.create();

                    // Debounce emits only after one quiet second, with the last id sent: three
                    // calls 200 ms apart lead to a single fetch about one second after the third.
                    refreshFromServerPS.debounce(1, TimeUnit.SECONDS)
                            .subscribe(new BaseRxSubscriber<String>() {
                                @Override
                                public void onNext(String fixedParentId) {
                                    refreshFromServerDebounce(fixedParentId, null);
                                }
                            });
                }

                refreshFromServerPS.onNext(fixedParentId);
            }
        }
    }

    private void refreshFromServerDebounce(String fixedParentId, DataCallback<UserRelationsServerModel> callback) {
        getTimelineShowAllMembers();

        // Always asks for the current user's family list, and the result lands on the callback
        // thread of FamilyServerFactory.
        FamilyServerFactory.getFamilyListById(String.valueOf(UserProvider.getUserId()), null, true, new THDataCallback<UserRelationsServerModel>() {
            @Override
            public void dataLoadSuccess(int total, UserRelationsServerModel userRelationsServerModel) {
                // Marked loaded before the empty check, so isInited reports true even when the
                // server returned no members.
                MemberProvider.this.dataLoadedFlag = true;
                if (userRelationsServerModel == null || userRelationsServerModel.list == null || userRelationsServerModel.list.isEmpty()) {
                    THStatisticsUtils.recordEventOnlyToOurServer("A_MemberNull", null);
                    if (callback != null) {
                        callback.dataLoadFail();
                    }
                } else {
                    // The response also carries the user record, which refreshes the stored user
                    // before members are replaced.
                    if (userRelationsServerModel.user != null) {
                        UserProvider.setUser(userRelationsServerModel.user, "getFamilyListById:354");
                    }
                    MemberProvider.this.setMyDirectLineMemberCache(userRelationsServerModel.list);

                    // The invitation map is cleared only when the response carries an invitation
                    // list; a missing list keeps the previous invitations.
                    if (userRelationsServerModel.familyInvitations != null) {
                        MemberProvider.this.inviteMemberCache.clear();
                        for (FamilyInvitation fi : userRelationsServerModel.familyInvitations) {
                            // Only invitations whose family flag is Boolean.TRUE are kept; null
                            // and false are both skipped.
                            if (fi.family == null || !fi.family) {
                                continue;
                            }

                            UserRelation userRelation = fi.convert();
                            String id = userRelation.getMId();
                            if (TextUtils.isEmpty(id)) {
                                id = fi.id;
                            }
                            // The state marks these entries so the UI can tell a pending
                            // invitation from a joined member.
                            userRelation.setMemberState("member_state_inviting");
                            MemberProvider.this.inviteMemberCache.put(id, userRelation);
                        }
                    }

                    for (UserRelation ur : userRelationsServerModel.list) {
                        if (MemberProvider.this.inviteBabyCache == null) {
                            MemberProvider.this.inviteBabyCache = new HashMap<>();
                        }
                        // Each relation contributes its user's linked baby, keyed by baby id, so
                        // later entries for the same baby overwrite earlier ones.
                        MemberProvider.this.inviteBabyCache.put(ur.withUser.linked_baby.id, ur.withUser.linked_baby);
                    }
                    SoltefenKVProvider.getInstance().putUserKVString("InviteBabyCache", new Gson().toJson(MemberProvider.this.inviteBabyCache));

                    EventBus.getDefault().post(new HomeRefreshInviteEvent());
                    if (callback != null) {
                        callback.dataLoadSuccess(null);
                    }

                    //第一次登陆后待定角色页
                    Activity activity = AppStateTracker.getInstance().getCurrentTopActivity();
                    // After first registration the add-baby screen is left for the main screen
                    // once the family holds more than one relation, that is, someone besides the
                    // user.
                    if (activity instanceof AddBabyForRegisterActivity
                            && userRelationsServerModel.list.size() > 1
                    ) {
                        Pig2019MainActivity.launch(activity, true);
                    }
                }
            }

            // A failed request leaves caches and flags untouched and does not reach the callback.
            @Override
            public void dataLoadFail(int errorCode, ServerError serverError) {

            }
        });
    }

    public void addMemberToCache(IMember member) {
        if (member == null) return;
        // Our-family members are also appended to the in-memory timeline order so they show up
        // without a server round trip.
        if (member.isOurFamily()) {
            addServerTimelineSort(member.getMId());
        }
        updateMemberCache(member);
    }

    /**
     * Puts the member under its id, first filling any empty field from the entry already known for
     * that id; the lookup goes through getMemberById, so the source may also be an invitation or
     * the current-user wrapper.
     */
    public void updateMemberCache(IMember member) {
        if (member == null) return;

        IMember mem = getMemberById(member.getMId());
        if (mem != null) {
            if (member.getBaby() == null) member.setBaby(mem.getBaby());
            if (TextUtils.isEmpty(member.getRelationId())) member.setRelationId(mem.getRelationId());
            if (TextUtils.isEmpty(member.getIMId())) member.setIMId(mem.getIMId());
            if (TextUtils.isEmpty(member.getIMAccount())) member.setIMAccount(mem.getIMAccount());
            // Here the known entry wins: the accepted state of an already known member is copied
            // onto the incoming one whenever the two differ.
            if (mem.isInviteAccepted() != member.isInviteAccepted()) member.setInvitedAccepted(mem.isInviteAccepted());
            if (TextUtils.isEmpty(member.getMPeerRelationship())) member.setPeerRelation(mem.getMPeerRelationship());
            // A missing show flag is taken from the known entry, and a known null becomes false.
            if (member.hasShow() == null) member.setCanShow(mem.isCanShow() == null ? false : mem.isCanShow());
            if (member.getMultiPhones() == null) member.setMultiPhones(mem.getMultiPhones());
        }

        myDirectLineMemberCache.put(member.getMId(), member);
    }

    /**
     * After removal the stored "MEMBER_CACHE" is rewritten from getTimelineShowAllMembers, so the
     * stored list also leaves out members whose show flag is false.
     */
    public void removeMemberFromCache(String id) {
        myDirectLineMemberCache.remove(id);

        List<IMember> timelineMems = getTimelineShowAllMembers();
        IMember removedMem = null;

        for (IMember mem : timelineMems) {
            if (TextUtils.equals(mem.getMId(), id)) {
                removedMem = mem;
                break;
            }
        }

        if (removedMem != null) {
            timelineMems.remove(removedMem);
        }

        Gson gson = new Gson();
        String cache = gson.toJson(timelineMems);
        SoltefenKVProvider.getInstance().putUserKVString("MEMBER_CACHE", cache);
    }


    /**
     * Returns the live values view of the shared map, so later cache changes show through and
     * callers must not hold it across refreshes.
     */
    public Collection<IMember> getMyDirectLineFamily() {
        if (myDirectLineMemberCache == null) {
            THStatisticsUtils.recordEventOnlyToOurServer("A_fix_member_null", null);
            loadMemberFromCacheSync();
        }

        if (myDirectLineMemberCache != null) {
            return myDirectLineMemberCache.values();
        }

        return null;
    }

    /**
     * Every cached member, the direct-line family first and then the invited members, as a new
     * list; empty when nothing is cached.
     */
    public Collection<IMember> getAllMembers() {
        List<IMember> all = new ArrayList<>();
        Collection<IMember> family = getMyDirectLineFamily();
        if (family != null) {
            all.addAll(family);
        }
        all.addAll(inviteMemberCache.values());
        return all;
    }

    /**
     * Keeps members that are not adopted and in our family, plus myself; children and myself are
     * inserted at index zero, so they come first in reverse order of encounter, e.g. child A, pet
     * B, child C yields C, A, B.
     */
    public List<IMember> getMyChildrenAndPets() {
        List<IMember> members = new ArrayList<>();
        Collection<IMember> values = getTimelineShowMembers();
        if (values != null) {
            for (IMember item : values) {
                if (!item.isAdopted() && item.isOurFamily() || item.isMyself()) {
                    //孩子排序放前面
                    if (item.isMyChild() || item.isMyself())
                        members.add(0, item);
                    else
                        members.add(item);
                }
            }
        }

        return members;
    }

    /**
     * Like getMyDirectLineFamily this is a live view, here of the invitation map.
     */
    public Collection<IMember> getUncheckedFamily() {
        //未确认加入的
        if (inviteMemberCache != null)
            return inviteMemberCache.values();
        else
            return null;
    }

    /**
     * Exact string match against direct-line members first, then pending invitations; an empty
     * phone always returns false.
     */
    public boolean checkPhoneExist(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;

        Collection<IMember> l = getMyDirectLineFamily();
        if (l != null) {
            for (IMember m : l) {
                if (phone.equals(m.getMPhone()))
                    return true;
            }
        }

        l = getUncheckedFamily();
        if (l != null) {
            for (IMember m : l) {
                if (phone.equals(m.getMPhone()))
                    return true;
            }
        }

        return false;
    }

    /**
     * Follows the timeline order, loading it from storage if needed, and skips ids with no member
     * and members whose permission is "cannot_view" or "can_view_latest"; empty when no order is
     * known.
     */
    public List<IMember> getTimelineShowMembers() {
        List<IMember> members = new ArrayList<>();
        List<String> timelineSort = getServerTimelineSort();
        if (mTimelineMemberSortCache == null)
            return members;

        if (!CollectionUtils.isEmpty(timelineSort)) {
            for (String sort : timelineSort) {
                IMember member = getMemberById(sort);
                if (member != null) {
                    if (!"cannot_view".equals(member.getPermissionTo())
                            && !"can_view_latest".equals(member.getPermissionTo()))
                        members.add(member);
                }
            }
        }

        return members;
    }

    //timeline不显示的成员
    public List<IMember> getTimelineUnShowMembers() {
        List<IMember> members = new ArrayList<>();
        HashSet<String> set = new HashSet<>();
        // Reads the order field directly instead of calling getServerTimelineSort, so the result
        // is empty until something else has loaded or saved the order.
        if (mTimelineMemberSortCache == null) {
            return members;
        }

        Collection<IMember> directLines = getMyDirectLineFamily();
        if (directLines != null) {
            for (IMember member : directLines) {
                // A direct-line member qualifies only when its id is absent from the timeline
                // order and it has neither restricted permission.
                if (!set.contains(member.getMId())
                        && !"cannot_view".equals(member.getPermissionTo()) && !"can_view_latest".equals(member.getPermissionTo())
                        && (!mTimelineMemberSortCache.contains(member.getMId()))) {
                    members.add(member);
                }
            }
        }

        return members;
    }

    /**
     * Members in timeline order come first, then the remaining direct-line members in map order;
     * in both passes a member is kept when its show flag is null or true, and the set prevents
     * adding anyone twice.
     */
    public List<IMember> getTimelineShowAllMembers() {
        List<IMember> members = new ArrayList<>();
        HashSet<String> set = new HashSet<>();

        if (mTimelineMemberSortCache != null && mTimelineMemberSortCache.size() > 0) {
            for (String sort : mTimelineMemberSortCache) {
                IMember member = MemberProvider.getInstance().getMemberById(sort);
                if (member != null && (member.isCanShow() == null || Boolean.TRUE.equals(member.isCanShow()))) {
                    members.add(member);
                    set.add(member.getMId());
                }
            }
        }

        Collection<IMember> directLines = getMyDirectLineFamily();
        if (directLines != null) {
            for (IMember member : directLines) {
                if (!set.contains(member.getMId()) && (Boolean.TRUE.equals(member.isCanShow()) || member.isCanShow() == null)) {
                    members.add(member);
                }
            }
        }

        set.clear();

        return members;
    }

    public List<IMember> getCanUploadMembers() {
        List<IMember> canUploadIds = new ArrayList<>();
        Collection<IMember> dis = getMyDirectLineFamily();
        if (dis != null) {
            for (IMember member : dis) {
                // Because && binds tighter than ||, this reads as myself, or accepted and allowed
                // to upload; a UserRelation must additionally have its show flag set.
                if (member.isMyself() || member.isInviteAccepted() && member.canUpload()) {
                    if (member instanceof UserRelation) {
                        if (((UserRelation) member).show) {
                            canUploadIds.add(member);
                        }
                    } else {
                        canUploadIds.add(member);
                    }
                }
            }
        }

        if (canUploadIds.isEmpty()) {
            // An empty result is reported with the whole family serialised, to help diagnose
            // missing upload targets.
            THStatisticsUtils.recordEventOnlyToOurServer("A_Upload_setting_is_empty", new Gson().toJson(dis));
        }
        MemberSortHelper.reOrder(canUploadIds);
        return canUploadIds;
    }

    /**
     * 已接受的宝宝+所有未接受邀请的成员+其余成员
     */
    public List<IMember> getTimelineMemberWithUnchecked() {
        List<IMember> others = new ArrayList<>();
        List<IMember> members = new ArrayList<>();
        Collection<IMember> dis = getMyDirectLineFamily();
        if (dis != null) {
            for (IMember im : dis) {
                // Non-adopted members go last; adopted ones are kept only when accepted, so
                // adopted members with an unaccepted invite are dropped.
                if (!im.isAdopted()) {
                    others.add(im);
                } else {
                    if (im.isInviteAccepted()) {
                        members.add(im);
                    }
                }
            }
        }
        MemberSortHelper.reOrder(members);
        // Copied into a new list first because addAll is handed the live invitation view.
        members.addAll(new ArrayList<>(getUncheckedFamily()));
        members.addAll(others);

        return members;
    }

    /**
     * The app's assistant account (see IMember.isAssistant) among the cached members, or null when
     * it is not cached.
     */
    public IMember getAssistant() {
        for (IMember m : getAllMembers()) {
            if (m != null && m.isAssistant()) {
                return m;
            }
        }
        return null;
    }

    /**
     * The family one can chat with: accepted, adopted members other than myself, without pets.
     */
    public List<IMember> getPigChatMemberList() {
        return getPigAlarmMemberList(false);
    }

    public List<IMember> getPigAlarmMemberList(boolean selfChecked) {
        checkCache();

        Collection<IMember> member = myDirectLineMemberCache.values();
        List<IMember> timelineMember = new ArrayList<>();
        for (IMember m : member) {
            // Drops myself unless selfChecked, pets, non-adopted and unaccepted members; the chat
            // list is the same filter with selfChecked false.
            if ((m.isMyself() && !selfChecked) || "pet".equals(m.getMRelationship()) || !m.isAdopted() || !m.isInviteAccepted()) continue;
            timelineMember.add(m);
        }
        return timelineMember;
    }

    /**
     * Members a geofence can watch: accepted direct-line members other than pets, myself only when
     * selfChecked. Unlike the alarm list non-adopted members stay in; the fence screen keeps the
     * adopted ones and those with a watch.
     */
    public List<IMember> getPigFenceMemberList(boolean selfChecked) {
        checkCache();

        List<IMember> fenceMembers = new ArrayList<>();
        for (IMember m : myDirectLineMemberCache.values()) {
            if ((m.isMyself() && !selfChecked) || "pet".equals(m.getMRelationship()) || !m.isInviteAccepted()) continue;
            fenceMembers.add(m);
        }
        return fenceMembers;
    }

    /**
     * Accepted members whose permission string Role classifies as reader, uploader or manager.
     */
    public List<IMember> getLorbeRiaMembers() {
        checkCache();

        Collection<IMember> member = myDirectLineMemberCache.values();
        List<IMember> timelineMember = new ArrayList<>();
        for (IMember m : member) {
            if (m.isInviteAccepted()) {
                String permissionTo = m.getPermissionTo();
                if (Role.isReader(permissionTo)
                        || Role.isUploader(permissionTo)
                        || Role.isManager(permissionTo)
                ) {
                    timelineMember.add(m);
                }
            }
        }
        return timelineMember;
    }

    public List<IMember> getMyselfChildren() {
        checkCache();

        Collection<IMember> member = myDirectLineMemberCache.values();
        List<IMember> rel = new ArrayList<>();
        for (IMember m : member) {
            if ("daughter".equals(m.getMRelationship())
                    || "son".equals(m.getMRelationship())) {
                rel.add(m);
            }
        }
        // The source is HashMap iteration order, so the reversed list is not in insertion or age
        // order.
        Collections.reverse(rel);
        return rel;
    }

    /**
     * Checks only the "daughter" and "son" relationships, whereas hasChild relies on isMyChild.
     */
    public boolean hasMyselfChildren() {
        checkCache();

        Collection<IMember> member = myDirectLineMemberCache.values();
        for (IMember m : member) {
            if ("daughter".equals(m.getMRelationship())
                    || "son".equals(m.getMRelationship())) {
                return true;
            }
        }
        return false;
    }

    public int getMyDirectLineFamilyCount() {
        return myDirectLineMemberCache != null ? myDirectLineMemberCache.size() : 0;
    }

    /**
     * Any direct-line member with relationship "husband", "wife" or "partner" counts; members with
     * no relationship are skipped.
     */
    public boolean hasPartner() {
        Collection<IMember> dis = MemberProvider.getInstance().getMyDirectLineFamily();
        if (dis == null) return false;
        for (IMember ur : dis) {
            if (TextUtils.isEmpty(ur.getMRelationship())) continue;
            switch (ur.getMRelationship()) {
                case "husband":
                case "wife":
                case "partner":
                    return true;
            }
        }
        return false;
    }

    public boolean hasChild() {
        Collection<IMember> dis = MemberProvider.getInstance().getMyDirectLineFamily();
        for (IMember ur : dis) {
            if (ur.isMyChild()) return true;
        }
        return false;
    }

    public boolean hasDad() {
        Collection<IMember> dis = MemberProvider.getInstance().getMyDirectLineFamily();
        for (IMember ur : dis) {
            if ("dad".equals(ur.getMRelationship())) return true;
        }
        return false;
    }

    public boolean hasMom() {
        Collection<IMember> dis = MemberProvider.getInstance().getMyDirectLineFamily();
        for (IMember ur : dis) {
            if ("mom".equals(ur.getMRelationship())) return true;
        }
        return false;
    }

    /**
     * The cached member whose IM account is the given one (a chat session id), or null.
     */
    public IMember getMemberByIM(String imAccount) {
        if (TextUtils.isEmpty(imAccount)) {
            return null;
        }
        for (IMember m : getAllMembers()) {
            if (m != null && imAccount.equals(m.getIMAccount())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Direct-line entries shadow invitations with the same id; for the current user's own id, when
     * nothing is cached, a fresh UserEntity wrapper is returned on each call, and a null or empty
     * id returns null.
     */
    public IMember getMemberById(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (myDirectLineMemberCache != null && myDirectLineMemberCache.containsKey(id)) {
                return myDirectLineMemberCache.get(id);
            }

            if (inviteMemberCache != null && inviteMemberCache.containsKey(id)) {
                return inviteMemberCache.get(id);
            }
        }

        if (UserProvider.hasUser() && String.valueOf(UserProvider.getUserId()).equals(id)) {
            return new UserEntity(UserProvider.getUser());
        }

        return null;
    }

    /**
     * Searches direct-line members only and returns the first match in map order.
     */
    public IMember getMemberByBabyId(long babyId) {
        if (myDirectLineMemberCache != null) {
            for (IMember item : myDirectLineMemberCache.values()) {
                if (item != null && item.getBabyId() == babyId) return item;
            }
        }

        return null;
    }

    // 多个babyId
    public List<IMember> getMemberByBabyId(String babyIds) {
        List<IMember> ms = new ArrayList<>();
        if (TextUtils.isEmpty(babyIds)) {
            ms.add(null);
            return ms;
        }

        String[] ids = babyIds.split(",");
        for (String id : ids) {
            ms.add(getMemberByBabyId(Long.parseLong(id)));
        }

        // Reached when split yields no parts, e.g. "," gives an empty array, so the list is never
        // empty.
        if (ms.isEmpty()) ms.add(null);

        return ms;
    }

    /**
     * Unlike checkPhoneExist this searches direct-line members only, not invitations.
     */
    public IMember getMemberByPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return null;
        if (myDirectLineMemberCache != null) {
            for (IMember item : myDirectLineMemberCache.values()) {
                if (item != null && phone.equals(item.getMPhone())) return item;
            }
        }

        return null;
    }

    public long getBabyIdByMemberId(String id) {
        IMember m = getMemberById(id);
        // Uses the cached member's baby id unless the id is the current user's and the cached
        // entry has no baby; only then does it fall back to the user's linked_baby_id, and -1 when
        // neither source exists.
        return m != null && m.getBaby() != null || TextUtils.isEmpty(id) || !id.equals(String.valueOf(UserProvider.getUserId())) ? m != null ? m.getBabyId() : -1 : UserProvider.hasUser() ? UserProvider.getUser().linked_baby_id : -1;
    }

    public String getMemberIdByBabyId(long babyId) {
        IMember m = getMemberByBabyId(babyId);
        return m != null ? m.getMId() : null;
    }

    // 清空缓存
    public void logout() {
        // Clearing the direct-line map also empties the shared FamilyMemberCache store; stored
        // key-value entries are left in place.
        exit();
        myDirectLineMemberCache.clear();
        inviteMemberCache.clear();
        mTimelineMemberSortCache = null;
        loadServerTimelineSortFromServer = false;
        inviteBabyCache = null;
        dataLoadedFlag = false;
    }

    public void exit() {

    }

    ///////////////////////数据相关/////////////////////////
    public void saveServerTimelineSort(List<String> data) {
        if (data == null) return;
        mTimelineMemberSortCache = data;
        loadServerTimelineSortFromServer = true;
        String result = null;
        if (CollectionUtils.isEmpty(data)) {
            //isEmpty的时候result永远为null userKVString也会为null
        } else {
            // Turns the list's toString form into a comma list: ["a", "b"] prints as "[a, b]",
            // loses the leading bracket, the closing bracket and spaces, and becomes "a,b".
            result = data.toString().substring(1).replace("]", "").replaceAll(" ", "");
            String memberId = getInstance().getLatestCurrentMemberId();
            // With no member selected, listeners are told to switch to the first id of the new
            // order.
            if (TextUtils.isEmpty(memberId)) {
                String currentMainId = data.get(0);
                TimelineMemberChangeEvent timelineMemberChangeEvent = new TimelineMemberChangeEvent(currentMainId);
                EventBus.getDefault().post(timelineMemberChangeEvent);
            } else {
                // Happens only when every id is empty: [""] prints as "[]" and ends up as "",
                // which clears the selection back to the feed.
                if (TextUtils.isEmpty(result)) {
                    getInstance().setLatestCurrentMemberId(null);
                    EventBus.getDefault().post(new TimelineMemberChangeEvent(null));
                } else {
                    //都不为空的情况,不需要更新
                }
            }
        }
        SoltefenKVProvider.getInstance().putUserKVString("TIMELINE_FAMILY_IDS", result);
    }

    /**
     * Falls back to the stored comma list only while nothing has been saved from the server; when
     * storage is empty the field stays null and the next call tries again.
     */
    public List<String> getServerTimelineSort() {
        if (mTimelineMemberSortCache == null
                && !loadServerTimelineSortFromServer
        ) {
            try {
                String str = SoltefenKVProvider.getInstance().getUserKVString("TIMELINE_FAMILY_IDS", null);
                if (!TextUtils.isEmpty(str)) {
                    mTimelineMemberSortCache = new ArrayList<>();
                    mTimelineMemberSortCache.addAll(Arrays.asList(str.split(",")));
                }
            } catch (Throwable e) {
            }
        }
        return mTimelineMemberSortCache;
    }

    /**
     * Appends an id once, in memory only; the stored order changes only through
     * saveServerTimelineSort.
     */
    public void addServerTimelineSort(String id) {
        if (mTimelineMemberSortCache == null) mTimelineMemberSortCache = new ArrayList<>();
        if (!mTimelineMemberSortCache.contains(id)) mTimelineMemberSortCache.add(id);
    }


    ///////////////////////工具类/////////////////////////
    /**
     * ids 不等长，有可能转换后，IMember[]的数量和参数里面string[]的数量不一致
     */
    public IMember[] convert2MemberList(String[] ids) {
        List<IMember> members = new ArrayList<>();
        for (String id : ids) {
            IMember m = getInstance().getMemberById(String.valueOf(id));
            if (m != null) {
                members.add(m);
            }
        }
        return members.toArray(new IMember[members.size()]);
    }

    /**
     * Fills in the given member in place for the chosen relationship and returns the same object:
     * gender comes from the relationship, birthday from the related person via initMemberAge, and
     * the phone code from the device's country.
     */
    public static IMember createMemberByRelation(IMember member,IMember relationMember, String re) {
        switch (re){
            case "son_law":
                member.setMGender("male");
                member.setMRelationship("son_law");
                initMemberAge(relationMember, member);
                break;
            case "daughter_law":
                member.setMGender("female");
                member.setMRelationship("daughter_law");
                initMemberAge(relationMember, member);
                break;
            case "sister":
                member.setMGender("female");
                member.setMRelationship("sister");
                initMemberAge(relationMember, member);
                break;
            case "partner":
                // A partner gets the opposite gender of the related member, or of the current user
                // when no related member is given.
                member.setMRelationship("partner");
                if (relationMember != null) {
                    member.setMGender("male".equals(relationMember.getMGender()) ? "female" : "male");
                } else {
                    member.setMGender(UserProvider.getUser().isMale() ? "female" : "male");
                }
                initMemberAge(relationMember, member);
                break;
            case "grandma_law":
                member.setMGender("female");
                member.setMRelationship("grandma_law");
                initMemberAge(relationMember, member);
                break;
            case "grandpa_law":
                member.setMGender("male");
                member.setMRelationship("grandpa_law");
                initMemberAge(relationMember, member);
                break;
            case "dad":
                member.setMGender("male");
                member.setMRelationship("dad");
                // Parents use the non-child branch, so their birthday is set 24 years before the
                // related person's.
                initMemberAge(relationMember, member, false);
                break;
            case "mom":
                member.setMGender("female");
                member.setMRelationship("mom");
                initMemberAge(relationMember, member, false);
                break;
            case "pet":
                // Pets get an unknown gender and keep whatever birthday they had.
                member.setMRelationship("pet");
                member.setMGender("unknown");
                break;
            //孩子相关
            case "son":
                member.setMGender("male");
                member.setMRelationship("son");
                // Child-type relations get a birthday 30 years after the related person's, capped
                // at today.
                initMemberAge(relationMember, member, true);
                break;
            case "child":
                member.setMGender("female");
                member.setMRelationship("child");
                initMemberAge(relationMember, member, true);
                break;
            case "grandson":
                member.setMGender("male");
                member.setMRelationship("grandson");
                initMemberAge(relationMember, member, true);
                break;
            case "brother":
                member.setMGender("male");
                member.setMRelationship("brother");
                initMemberAge(relationMember, member);
                break;
            case "dad_law_yuefu":
                member.setMGender("male");
                member.setMRelationship("dad_law_yuefu");
                initMemberAge(relationMember, member);
                break;
            case "grandma":
                member.setMGender("female");
                member.setMRelationship("grandma");
                initMemberAge(relationMember, member);
                break;
            case "grandpa":
                member.setMGender("male");
                member.setMRelationship("grandpa");
                initMemberAge(relationMember, member);
                break;
            case "mom_law_yuemu":
                member.setMGender("female");
                member.setMRelationship("mom_law_yuemu");
                initMemberAge(relationMember, member);
                break;
            case "granddaughter":
                member.setMGender("female");
                member.setMRelationship("granddaughter");
                initMemberAge(relationMember, member, true);
                break;
            case "daughter":
                member.setMGender("female");
                member.setMRelationship("daughter");
                initMemberAge(relationMember, member, true);
                break;
            case "sibling":
                member.setMRelationship("sibling");
                initMemberAge(relationMember, member);
                break;
            default:
                // Unlisted relationships are stored as given, with gender and birthday left
                // unchanged.
                member.setMRelationship(re);
        }


        member.setMPhoneCode(CountryCodeUtil.GetCountryZipCode(SolteFenApplication.getInstance()));
        return member;
    }

    /**
     * Two-argument form copies the related person's birthday unchanged.
     */
    private static void initMemberAge(IMember relationPeople, IMember inviteeMember) {
        initMemberAge(relationPeople, inviteeMember, false, true);
    }

    /**
     * Three-argument form always shifts the birthday, forward for a child and backward otherwise.
     */
    private static void initMemberAge(IMember relationPeople, IMember inviteeMember, boolean isChild) {
        initMemberAge(relationPeople, inviteeMember, isChild, false);
    }

    private static void initMemberAge(IMember relationPeople, IMember inviteeMember, boolean isChild, boolean sameAge) {
        if (relationPeople == null) {
            // Without an explicit related person the current user's cached member is used.
            relationPeople = getInstance().getMemberById("" + UserProvider.getUserId());
        }

        // Leaves the birthday untouched when no related birthday is known.
        if (relationPeople == null || relationPeople.getMBirthday() == null) {
            return;
        }

        if (sameAge) {
            inviteeMember.setMBirthday(relationPeople.getMBirthday());
            return;
        }

        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DATE);

        now.setTime(new Date(relationPeople.getMBirthday()));
        if (isChild) {//子女比自己小30岁，否则比自己大24岁
            now.add(Calendar.YEAR, 30);
        } else {
            now.add(Calendar.YEAR, -24);
        }

        // Caps the shifted date at today, one field at a time: born 1990-05-10 plus 30 gives
        // 2020-05-10; with today 2018-03-01 the year becomes 2018, May is not before March so the
        // month becomes March, and day 10 exceeds 1, giving 2018-03-01. Born 1990-01-10 instead
        // keeps January and yields 2018-01-10.
        if (now.get(Calendar.YEAR) >= nowYear) {
            now.set(Calendar.YEAR, nowYear);
            if (now.get(Calendar.MONTH) >= nowMonth) {
                now.set(Calendar.MONTH, nowMonth);
                if (now.get(Calendar.DATE) > nowDay) {
                    now.set(Calendar.DATE, nowDay);
                }
            }
        }

        inviteeMember.setMBirthday(now.getTimeInMillis());
    }

    public static void inviteSomebody(String relationPeopleId, String token, THDataCallback<MemberInvitationBean> miniMCallback) {
        FamilyServerFactory.invite(relationPeopleId, token, miniMCallback);
    }

    /**
     * Returns the first pending invitation with that relationship in map order; with several
     * matches which one is returned is unspecified.
     */
    public IMember getInvitingStateMember(String relation) {
        if (TextUtils.isEmpty(relation))
            return null;

        Collection<IMember> invitingsMs = inviteMemberCache.values();
        for (IMember m : invitingsMs) {
            if (relation.equals(m.getMRelationship()))
                return m;
        }

        return null;
    }

    public void removeInvitingStateMember(String memberId) {
        if (inviteMemberCache != null) {
            inviteMemberCache.remove(memberId);
        }
    }

    /**
     * Lazily restores the counter map from storage, lowers the invitation count and, when a
     * relative joined, raises the relation count; the map is written back even when the baby id is
     * absent.
     */
    public void cutDownBabyInviteCount(long babyId, boolean newRelatedAdded) {
        if (inviteBabyCache == null) {
            String json = SoltefenKVProvider.getInstance().getUserKVString("InviteBabyCache", null);
            if (!TextUtils.isEmpty(json)) {
                inviteBabyCache = new Gson().fromJson(json, new TypeToken<HashMap<Long, Baby>>() {
                }.getType());
            }
        }

        if (inviteBabyCache != null) {
            Baby item = inviteBabyCache.get(babyId);
            if (item != null) {
                item.family_invitations_count--;
                //是否新增亲友
                if (newRelatedAdded) {
                    item.family_relations_count++;
                }
            }
            SoltefenKVProvider.getInstance().putUserKVString("InviteBabyCache", new Gson().toJson(inviteBabyCache));
        }
    }

    public int getBabyFamilyCount(long babyId) {
        // Ids below 1 are treated as no baby and yield zero without touching storage.
        if (babyId < 1) return 0;
        if (inviteBabyCache == null) {
            String json = SoltefenKVProvider.getInstance().getUserKVString("InviteBabyCache", null);
            if (!TextUtils.isEmpty(json)) {
                inviteBabyCache = new Gson().fromJson(json, new TypeToken<HashMap<Long, Baby>>() {
                }.getType());
            }
        }

        if (inviteBabyCache != null) {
            Baby item = inviteBabyCache.get(babyId);
            if (item != null) return item.family_relations_count;
        }

        return 0;
    }

    public IMember getMe() {
        // Goes through getMemberById, so it yields the cached entry or a fresh UserEntity wrapper
        // for the user.
        return MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId());
    }

    public boolean noUploadPermission(IMember member) {
        // True only for a non-null member other than myself who can only view; null gives false.
        if ( member != null && member.isOnlyCanView() && !member.isMyself() ) {
            return true;
        } else {
            return false;
        }
    }

    public boolean noUploadPermission(long baby_id) {
        // Same check for the member found by baby id; an unknown baby id gives false.
        IMember m = MemberProvider.getInstance().getMemberByBabyId(baby_id);
        if ( m != null && m.isOnlyCanView() && !m.isMyself() ) {
            return true;
        } else {
            return false;
        }
    }
}

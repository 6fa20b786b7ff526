/*
 * Keeps the family members of the logged-in user in memory, keyed by member id, together with
 * pending invitations, the ordered list of timeline family ids and a per-baby invitation count
 * map, and mirrors each of these to the preference store as strings. The shared instance fills its
 * map from stored JSON when it is built; a server fetch then merges the response into the map,
 * prunes ids the server no longer returns, and rewrites the stored JSON on a background scheduler
 * before posting a refresh event. The read methods filter or order the same map by relationship,
 * permission, show flag or family id order for different screens, and fall back to pending
 * invitations or a member built from the current user where an id is missing. Static helpers fill
 * in gender, relationship, phone code and an estimated birthday on a member being created.
 */
package app.babies;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.app.ActivityTracker;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.LetterInboxCache;
import com.seltanex.soltefen.helper.LetterInboxCache.LetterInboxEntry;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.model.FamilyInvitation;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeRefreshInviteEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import app.support.EventLogger;
import app.support.SimpleSubscriber;
import app.network.ServerCallback;
import app.member3.MemberCacheRefreshEvent;
import analytics.EventTracker;
import contacts.CountryCodeHelper;
import prefs.PreferenceStore;
import collection.CollectionUtils2;
import eventbus.EventCenter;
import member.MemberSorter;
import schedulers.ThreadPools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.subjects.PublishSubject;

/**
 * Instances are normally reached through getInstance; the public constructor builds a separate
 * cache with its own maps that still reads the same preference keys.
 */
public class FamilyMemberCache {

    /**
     * The eager static field is created once, when this holder class is first initialized, and
     * that class initialization runs the constructor's load from preferences.
     */
    public abstract static class InstanceHolder {
        public static final FamilyMemberCache INSTANCE = new FamilyMemberCache();

        public static FamilyMemberCache getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Live member map keyed by getMId; putMember, saveMembers and removeMember change it, and the
     * collections returned by getAllMembers and the has* checks are views over it.
     */
    public final HashMap<String, IMember> members = new HashMap<>();
    /**
     * Invitations converted from the server response, keyed by member id and marked as inviting;
     * the map is replaced only when a response carries a familyInvitations list.
     */
    private final HashMap<String, UserRelation> pendingMembers = new HashMap<>();
    /**
     * Ordered ids that decide timeline order; null means not yet known, and getFamilyIds lazily
     * fills it from the comma-separated string stored under TIMELINE_FAMILY_IDS.
     */
    public List<String> familyIds;
    /**
     * Set only by setFamilyIds; once true, getFamilyIds no longer rereads the stored string even
     * while the list is null.
     */
    public boolean familyIdsLoaded;
    /**
     * Becomes true as soon as a successful server response is handled, even an empty one, and is
     * reset by clear3.
     */
    public boolean fetched = false;
    /**
     * Baby id to Baby, gathered from every fetched relation and persisted as JSON under
     * InviteBabyCache; updateInviteCount restores it lazily from that key.
     */
    private HashMap<Long, Baby> inviteBabies;

    /**
     * Created on the first debounced refresh and kept for the life of the instance so that later
     * calls share the same one-second debounce window.
     */
    public PublishSubject<String> refreshSubject;

    /**
     * @param relatedMember 自己是自己的时候传null
     */

    public static IMember applyRelationship(IMember newMember, IMember relatedMember, String relationship) {
        switch (relationship) {
            case "dad": {
                newMember.setMGender("male");
                newMember.setMRelationship("dad");
                setRelativeBirthday(relatedMember, newMember, false);
                break;
            }
            case "mom": {
                newMember.setMGender("female");
                newMember.setMRelationship("mom");
                setRelativeBirthday(relatedMember, newMember, false);
                break;
            }
            case "son": {
                newMember.setMGender("male");
                newMember.setMRelationship("son");
                setRelativeBirthday(relatedMember, newMember, true);
                break;
            }
            case "daughter": {
                newMember.setMGender("female");
                newMember.setMRelationship("daughter");
                setRelativeBirthday(relatedMember, newMember, true);
                break;
            }
            case "grandpa": {
                newMember.setMGender("male");
                newMember.setMRelationship("grandpa");
                copyBirthday(relatedMember, newMember);
                break;
            }
            case "grandma": {
                newMember.setMGender("female");
                newMember.setMRelationship("grandma");
                copyBirthday(relatedMember, newMember);
                break;
            }
            case "grandson": {
                newMember.setMGender("male");
                newMember.setMRelationship("grandson");
                setRelativeBirthday(relatedMember, newMember, true);
                break;
            }
            case "granddaughter": {
                newMember.setMGender("female");
                newMember.setMRelationship("granddaughter");
                setRelativeBirthday(relatedMember, newMember, true);
                break;
            }
            case "son_law": {
                newMember.setMGender("male");
                newMember.setMRelationship("son_law");
                copyBirthday(relatedMember, newMember);
                break;
            }
            case "daughter_law": {
                newMember.setMGender("female");
                newMember.setMRelationship("daughter_law");
                copyBirthday(relatedMember, newMember);
                break;
            }
            // Gender is left as it was, since the key does not imply one.
            case "sibling": {
                newMember.setMRelationship("sibling");
                copyBirthday(relatedMember, newMember);
                break;
            }
            case "brother": {
                newMember.setMGender("male");
                newMember.setMRelationship("brother");
                copyBirthday(relatedMember, newMember);
                break;
            }
            case "sister": {
                newMember.setMGender("female");
                newMember.setMRelationship("sister");
                copyBirthday(relatedMember, newMember);
                break;
            }
            case "grandma_law": {
                newMember.setMGender("female");
                newMember.setMRelationship("grandma_law");
                copyBirthday(relatedMember, newMember);
                break;
            }
            case "grandpa_law": {
                newMember.setMGender("male");
                newMember.setMRelationship("grandpa_law");
                copyBirthday(relatedMember, newMember);
                break;
            }
            // No birthday is derived for a pet.
            case "pet": {
                newMember.setMRelationship("pet");
                newMember.setMGender("unknown");
                break;
            }
            // The generic child key gets the female gender together with a younger birthday.
            case "child": {
                newMember.setMGender("female");
                newMember.setMRelationship("child");
                setRelativeBirthday(relatedMember, newMember, true);
                break;
            }
            case "partner": {
                newMember.setMRelationship("partner");
                // Gender is the opposite of the related member's; any value other than "male",
                // including null or "unknown", makes the partner male.
                if (relatedMember != null) {
                    newMember.setMGender(!"male".equals(relatedMember.getMGender()) ? "male" : "female");
                } else {
                    // Without a related member the opposite of the current user's gender is used,
                    // so this branch needs a logged-in user.
                    newMember.setMGender(UserSession.getCurrentUser().isMale() ? "female" : "male");
                }
                copyBirthday(relatedMember, newMember);
                break;
            }
            case "dad_law_yuefu": {
                newMember.setMGender("male");
                newMember.setMRelationship("dad_law_yuefu");
                copyBirthday(relatedMember, newMember);
                break;
            }
            case "mom_law_yuemu": {
                newMember.setMGender("female");
                newMember.setMRelationship("mom_law_yuemu");
                copyBirthday(relatedMember, newMember);
                break;
            }
            default:
                newMember.setMRelationship(relationship);
                break;
        }
        // Every branch, including the default one, ends here, so each new member gets the country
        // code for the application's current locale.
        newMember.setMPhoneCode(CountryCodeHelper.findCountryName(SolteFenApplication.getInstance2()));
        return newMember;
    }

    public static FamilyMemberCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public FamilyMemberCache() {
        // Field initializers run before this body, so the map is always empty here and the stored
        // cache is always read once on construction.
        if (members.size() < 1) {
            this.loadMemberCache();
        }
    }

    /**
     * Starts from the timeline members, which already follow familyIds order and drop view-limited
     * permissions. Adopted members and those outside our family are skipped unless they are the
     * user themselves; the user's children and the user are inserted at the front, which reverses
     * their relative order: timeline A(child), B, C(self) gives C, A, B.
     */
    public List<IMember> getFamilyMembers() {
        List<IMember> familyMembers = new ArrayList<>();
        Collection<IMember> allMembers = getTimelineMembers();
        if (allMembers != null) {
            for (IMember relation : allMembers) {
                if (relation.isAdopted() || !relation.isOurFamily()) {
                    if (!relation.isMyself()) {
                        continue;
                    }
                }
                if (relation.isMyChild() || relation.isMyself()) {
                    familyMembers.add(0, relation);
                } else {
                    familyMembers.add(relation);
                }
            }

        }
        return familyMembers;
    }


    /**
     * Returns a live view of the map values, so callers see later changes and iterating it while
     * the map is modified throws ConcurrentModificationException.
     */
    public Collection<IMember> getAllMembers() {
        if (members == null) {
            EventTracker.trackFailureEvent("A_fix_member_null", null);
            loadMemberCache();
        }
        if (members != null) {
            return members.values();
        }
        return null;
    }


    /**
     * Counts only the confirmed member map, not pending invitations.
     */
    public int getMemberCount() {
        if (members != null) {
            return members.size();
        }
        return 0;
    }

    /**
     * Loads from preferences first if the map is empty. Only the exact keys "son" and "daughter"
     * match, so members stored with "child" are not included; the result is the HashMap iteration
     * order reversed.
     */
    public List<IMember> getChildren() {
        ensureLoaded();
        Collection<IMember> allMembers = members.values();
        List<IMember> children = new ArrayList<>();
        for (IMember relation : allMembers) {
            if ("daughter".equals(relation.getMRelationship())
                    || "son".equals(relation.getMRelationship())) {
                children.add(relation);
            }
        }
        Collections.reverse(children);
        return children;
    }

    public List<String> getFamilyIds() {
        if (familyIds == null) {
            // A missing or empty stored string leaves familyIds null, and since familyIdsLoaded
            // stays false the preference is read again on the next call.
            if (!familyIdsLoaded) {
                try {
                    String savedFamilyIds = PreferenceStore.getInstance().getString("TIMELINE_FAMILY_IDS", null);
                    if (!TextUtils.isEmpty(savedFamilyIds)) {
                        familyIds = new ArrayList<>();
                        // The stored string is split on commas with no trimming, matching the
                        // space-free format written by setFamilyIds; any exception while reading
                        // is swallowed and leaves the field as it was.
                        familyIds.addAll(Arrays.asList(savedFamilyIds.split(",")));
                    }
                } catch (Throwable e) {
                }

            }
        }
        return familyIds;
    }

    /**
     * Builds one list in three groups: adopted members whose invite was accepted, sorted by
     * MemberSorter; then every pending invitation; then every member that is not adopted. Adopted
     * members whose invite is not accepted are left out entirely.
     */
    public List<IMember> getDisplayMembers() {
        List<IMember> adopted = new ArrayList<>();
        List<IMember> inviting = new ArrayList<>();
        Collection<IMember> allMembers = getAllMembers();
        if (allMembers != null) {
            for (IMember one : allMembers) {
                if (!one.isAdopted()) {
                    adopted.add(one);
                    continue;
                }
                if (one.isInviteAccepted()) {
                    inviting.add(one);
                }
            }
        }

        // Adopted members
        MemberSorter.sortByIds(inviting);
        inviting.addAll(new ArrayList<IMember>(getPendingMemberList()));
        inviting.addAll(adopted);
        return inviting;
    }

    /**
     * First walks familyIds in order, keeping members whose show flag is null or true, then
     * appends the remaining map members with the same test, using the id set so nothing appears
     * twice. Lookups through getMember can also pick up pending invitations and the current-user
     * fallback for ids in familyIds.
     */
    public List<IMember> getShownMembers() {
        ArrayList<IMember> members = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        if (familyIds != null && familyIds.size() > 0) {
            for (String id : familyIds) {
                IMember member = getInstance().getMember(id);
                if (member != null
                        && (member.isCanShow() == null || Boolean.TRUE.equals(member.isCanShow()))) {
                    members.add(member);
                    ids.add(member.getMId());
                }
            }
        }
        Collection<IMember> allMembers = getAllMembers();
        if (allMembers != null) {
            for (IMember one : allMembers) {
                if (ids.contains(one.getMId())) {
                    continue;
                }
                if (Boolean.TRUE.equals(one.isCanShow()) || one.isCanShow() == null) {
                    members.add(one);
                }
            }
        }
        ids.clear();
        return members;
    }

    public List<IMember> getTimelineMembers() {
        ArrayList<IMember> members = new ArrayList<>();
        // Calling getFamilyIds first lets the stored id string be loaded before the field is
        // checked below.
        List<String> ids = getFamilyIds();
        if (familyIds == null) {
            return members;
        }
        if (!CollectionUtils2.isEmpty(ids)) {
            for (String id : ids) {
                IMember member = getMember(id);
                if (member != null) {
                    // Members whose permission is cannot_view or can_view_latest are kept out of
                    // the timeline; ids with no member are skipped silently.
                    if ("cannot_view".equals(member.getPermissionTo())
                            || "can_view_latest".equals(member.getPermissionTo())) {
                        continue;
                    }
                    members.add(member);
                }
            }
        }
        return members;
    }

    /**
     * Returns map members whose id is absent from familyIds, with the same two view-limited
     * permissions removed. It reads the field directly, so it returns an empty list until
     * familyIds has been loaded or set.
     */
    public List<IMember> getMembersNotInTimeline() {
        ArrayList<IMember> members = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        if (familyIds == null) {
            return members;
        }
        Collection<IMember> allMembers = getAllMembers();
        if (allMembers != null) {
            for (IMember one : allMembers) {
                if (ids.contains(one.getMId())) {
                    continue;
                }
                if ("cannot_view".equals(one.getPermissionTo())
                        || "can_view_latest".equals(one.getPermissionTo())) {
                    continue;
                }
                if (!familyIds.contains(one.getMId())) {
                    members.add(one);
                }
            }
        }
        return members;
    }

    /**
     * Live view of the pending map values, shared with getDisplayMembers and hasPhone.
     */
    public Collection<UserRelation> getPendingMemberList() {
        if (pendingMembers != null) {
            return pendingMembers.values();
        }
        return null;
    }

    /**
     * Assumes getAllMembers returns non-null, which holds because the map field is final.
     */
    public boolean hasChild() {
        Collection<IMember> members = getAllMembers();
        for (IMember member : members) {
            if (member.isMyChild()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDad() {
        Collection<IMember> members = getAllMembers();
        for (IMember member : members) {
            if ("dad".equals(member.getMRelationship())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMom() {
        Collection<IMember> members = getAllMembers();
        for (IMember member : members) {
            if ("mom".equals(member.getMRelationship())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any of the keys "partner", "wife" or "husband" counts; members with an empty relationship
     * are skipped before the switch.
     */
    public boolean hasPartner() {
        Collection<IMember> members = getAllMembers();
        if (members == null) {
            return false;
        }
        for (IMember member : members) {
            if (!TextUtils.isEmpty(member.getMRelationship())) {
                switch (member.getMRelationship()) {
                    case "partner":
                    case "wife":
                    case "husband":
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses the JSON list stored under MEMBER_CACHE as UserRelation objects and merges each into
     * the map through putMember, so entries already in memory are kept or merged rather than
     * dropped. A parse failure is reported to EventTracker and otherwise ignored.
     */
    public final void loadMemberCache() {
        String userStr = PreferenceStore.getInstance().getString("MEMBER_CACHE", null);
        if (!TextUtils.isEmpty(userStr)) {
            Gson gson = new Gson();
            try {
                Type dataType = new TypeToken<List<UserRelation>>() {
                }.getType();

                List<UserRelation> users = gson.fromJson(userStr, dataType);
                if (users != null && users.size() > 0) {
                    for (UserRelation user : users) {
                        putMember(user);
                    }
                }
            } catch (Exception e) {
                EventTracker.trackFailureEvent("A_loss_baby_show_empty", e.toString());
            }
        }
    }

    /**
     * Empties both maps and clears the fetched flag after the onReset hook; familyIds,
     * inviteBabies and all stored preference strings are left as they are.
     */
    public void clear3() {
        onReset();
        members.clear();
        pendingMembers.clear();
        fetched = false;
    }

    /**
     * A baby id with no matching member yields false.
     */
    public boolean isOnlyCanViewByBabyId(long babyId) {
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        return isOnlyCanView(member);
    }

    /**
     * The user's own entry is never treated as view-only, even if its permission says so.
     */
    public boolean isOnlyCanView(IMember member) {
        if (member == null) {
            return false;
        }
        return member.isOnlyCanView() && !member.isMyself();
    }

    /**
     * Does nothing when no user is logged in. With a logger the fetch starts at once; without one,
     * every call feeds the shared subject, and only the last reason in a burst is fetched once a
     * full second passes with no new call: calls at 0 s, 0.5 s and 0.8 s give one fetch near 1.8 s
     * using the third reason.
     */
    public void requestRefresh(String by, EventLogger logger) {
        if (UserSession.isLoggedIn()) {
            if (logger != null) {
                // Immediately
                fetchFamilyList(by, logger);
            } else {
                // Debounced
                if (refreshSubject == null) {
                    refreshSubject = PublishSubject.create();
                    refreshSubject.debounce(1, TimeUnit.SECONDS)
                            .subscribe(new SimpleSubscriber<String>() {
                                @Override
                                public void onNext(String s) {
                                    // The debounced value is delivered on RxJava's default
                                    // computation scheduler, so this fetch starts on that thread
                                    // rather than the caller's.
                                    onDebounced(s);
                                }

                                void onDebounced(String s) {
                                    fetchFamilyList(s, null);
                                }
                            });
                }
                refreshSubject.onNext(by);
            }

        }
    }

    /**
     * Requests the family list for the current user id and handles the reply in the callback;
     * errors are ignored and the cache keeps its previous contents.
     */
    public final void fetchFamilyList(String by, EventLogger logger) {
        FamilyServerFactory.getFamilyList(String.valueOf(UserSession.getUserId()), null, true, new ServerCallback<UserRelationsServerModel>() {
            @Override
            public void onSuccess(int code, UserRelationsServerModel model) {
                handleResponse(code, model);
            }

            @Override
            public void onError(int code, ServerError serverError) {
            }

            void handleResponse(int code, UserRelationsServerModel model) {
                fetched = true;
                // An empty list is treated as a failure: it is tracked, the logger's default is
                // logged, and the map, invitations and baby cache stay untouched.
                if (model == null || model.list == null || model.list.isEmpty()) {
                    EventTracker.trackFailureEvent("A_MemberNull", null);
                    if (logger != null) {
                        logger.logDefault();
                    }
                    return;
                }
                if (model.user != null) {
                    // Whether the user is saved depends on the refresh having been requested with
                    // the AuthUserModel class name and the response user being the logged-in one;
                    // applyUser receives the negation of that flag.
                    boolean save = (AuthUserModel.class.getSimpleName().equals(by)
                            && UserSession.isSameUser(model.user));
                    UserSession.applyUser(model.user, "getFamilyListById:354", !save);
                }
                // Replaces the map contents with this list, merged field by field with what was
                // cached, and schedules the JSON rewrite.
                saveMembers(new ArrayList<IMember>(model.list));
                if (model.familyInvitations != null) {
                    pendingMembers.clear();
                    for (FamilyInvitation invitation : model.familyInvitations) {
                        // Only invitations whose family flag is true become pending members;
                        // others are dropped.
                        if (invitation.family != null && invitation.family) {
                            UserRelation relation = invitation.convert();
                            if (TextUtils.isEmpty(relation.getMId())) {

                            }
                            relation.setMemberState("member_state_inviting");
                            pendingMembers.put(relation.getMId(), relation);
                        }
                    }
                }
                // Each relation is expected to carry withUser and its linked baby; a later
                // relation with the same baby id replaces the earlier Baby.
                for (UserRelation relation : model.list) {
                    if (inviteBabies == null) {
                        inviteBabies = new HashMap<>();
                    }
                    Baby babyTmp = relation.withUser.linked_baby;
                    inviteBabies.put(babyTmp.id, babyTmp);
                }
                Gson gson = new Gson();
                // The whole map is serialized, including babies from earlier responses, because
                // the map is only ever added to here.
                String serialized = gson.toJson(inviteBabies);
                PreferenceStore.getInstance().putString("InviteBabyCache", serialized);
                EventCenter.getInstance().post(new HomeRefreshInviteEvent());
                if (logger != null) {
                    logger.logEvent(model);
                }
                Activity current = ActivityTracker.getInstance().getCurrentActivity();
                // A registration screen that is still showing when more than one member exists is
                // replaced by the main screen.
                if (current instanceof AddBabyForRegisterActivity && model.list.size() > 1) {
                    Pig2019MainActivity.launch(current, true);
                }
            }
        });
    }

    /**
     * Passes a no-op logger so that requestRefresh takes the immediate path instead of the
     * debounced one.
     */
    public void refresh(String by) {
        requestRefresh(by, new EventLogger() {
            @Override
            public void logEvent(Object stuff, Object... extra) {
            }

            @Override
            public void logDefault(Object... extra) {
            }
        });
    }

    /**
     * A null logger routes the call through the one-second debounce.
     */
    public void refreshSilently(String by) {
        requestRefresh(by, null);
    }

    /**
     * Only ids already in the map are updated, and only when the incoming relationship is non-null
     * and equal to the cached one; the merge goes through putMember and nothing is written to
     * preferences.
     */
    public void updateMemberInfos(List<IMember> members) {
        if (members != null) {
            for (IMember newMember : members) {
                if (this.members.containsKey(newMember.getMId())) {
                    IMember member = getMember(newMember.getMId());
                    if (newMember.getMRelationship() != null && newMember.getMRelationship().equals(member.getMRelationship())) {
                        putMember(newMember);
                    }
                }
            }
        }
    }

    public void removePendingMember(String id) {
        if (pendingMembers != null) {
            pendingMembers.remove(id);
        }
    }

    /**
     * Removes the id from the map, then rebuilds the shown list and drops the same id from it,
     * because getShownMembers can still return it through familyIds via pending invitations or the
     * current-user fallback. The resulting list is what gets stored under MEMBER_CACHE, so members
     * whose show flag is false are left out of the stored copy; familyIds is not changed.
     */
    public void removeMember(String id) {
        members.remove(id);

        List<IMember> remove = getShownMembers();
        IMember limitMember = null;
        for (IMember iterator : remove) {
            if (TextUtils.equals(iterator.getMId(), id)) {
                limitMember = iterator;
                break;
            }
        }
        if (limitMember != null) {
            remove.remove(limitMember);
        }

        Gson gson = new Gson();
        String users = gson.toJson(remove);
        PreferenceStore.getInstance().putString("MEMBER_CACHE", users);
    }

    /**
     * A null list is ignored; otherwise the list itself is kept, not copied, and familyIdsLoaded
     * stops getFamilyIds from rereading preferences.
     */
    public void setFamilyIds(List<String> ids) {
        if (ids == null) {
            return;
        }
        this.familyIds = ids;
        familyIdsLoaded = true;
        String idsStr = null;
        if (!CollectionUtils2.isEmpty(ids)) {
            // Turns the list's toString into the stored format by dropping the brackets and all
            // spaces: ids 12 and 34 print as "[12, 34]" and become "12,34". An empty list leaves
            // the string null, which is what gets stored.
            idsStr = ids.toString().substring(1).replace("]", "").replaceAll(" ", "");
            // With no current member chosen yet, the first id is announced as the default timeline
            // member; the else branch only fires when the joined string ends up empty, and then
            // clears the current member.
            if (TextUtils.isEmpty(getCurrentMemberId())) {
                String firstMemberId = ids.get(0);
                EventCenter.getInstance().post(new TimelineMemberChangeEvent(firstMemberId, "timeline_sort_default"));
            } else if (TextUtils.isEmpty(idsStr)) {
                getInstance().setCurrentMemberId(null);
                EventCenter.getInstance().post(new TimelineMemberChangeEvent(null, "timeline_sort_clear"));
            }
        }
        PreferenceStore.getInstance().putString("TIMELINE_FAMILY_IDS", idsStr);
    }

    /**
     * Members of our family are appended to familyIds in memory only, then merged into the map.
     */
    public void addMember(IMember newOne) {
        if (newOne == null) {
            return;
        }
        if (newOne.isOurFamily()) {
            addFamilyId(newOne.getMId());
        }
        putMember(newOne);
    }

    /**
     * Persisted immediately; getCurrentMemberId and getCurrentMember read it back from the same
     * key.
     */
    public void setCurrentMemberId(String id) {
        PreferenceStore.getInstance().putString("LASTEST_CURRENT_MEMBER_ID", id);
    }

    /**
     * Appends at the end and skips duplicates; the change is not written to preferences until
     * setFamilyIds is called.
     */
    public void addFamilyId(String id) {
        if (familyIds == null) {
            familyIds = new ArrayList<>();
        }
        if (!familyIds.contains(id)) {
            familyIds.add(id);
        }
    }

    /**
     * First merges every non-null member and records its id, then removes map entries whose id was
     * not in the list, so the map ends up matching the server's set. Exceptions in either step are
     * swallowed, and pruning uses whatever ids were recorded.
     */
    public void saveMembers(List<IMember> members) {
        Set<String> ids = new HashSet<>();
        try {
            for (IMember m : members) {
                if (m == null) {
                    continue;
                }
                ids.add(m.getMId());
                putMember(m);
            }
        } catch (Throwable e) {
        }
        try {
            // 删除已经不在member内的人
            if (this.members != null && this.members.size() > 0) {
                // The keys are copied before removing so the map is not modified while its own key
                // set is being iterated.
                ArrayList<String> temp = new ArrayList<>(this.members.keySet());
                for (String s : temp) {
                    if (!ids.contains(s)) {
                        this.members.remove(s);
                    }
                }
            }
        } catch (Throwable e) {

        }

        // Persistence runs on a background scheduler and stores the incoming list, not the merged
        // map, as JSON under MEMBER_CACHE.
        Single.just(members).subscribeOn(ThreadPools.otherScheduler()).subscribe(new SimpleSubscriber<List<IMember>>() {
            @Override
            public void onNext(List<IMember> members) {
                saveMemberEntries(members);
            }

            void saveMemberEntries(List<IMember> members) {
                Gson gson = new Gson();
                String users = gson.toJson(members);
                PreferenceStore.getInstance().putString("MEMBER_CACHE", users);
                // Each element is cast to UserRelation, so every entry passed in must be one; the
                // inbox cache fields are filled only where the stored entry has none and the user
                // value is non-empty, so values already there are never overwritten.
                for (UserRelation relation : (List<UserRelation>) (List<?>) members) {
                    String mId = relation.getMId();
                    User user = relation.withUser;
                    LetterInboxEntry entry = LetterInboxCache.getEntry(mId);
                    if (entry == null) {
                        entry = new LetterInboxEntry();
                    }
                    if (TextUtils.isEmpty(entry.address) && !TextUtils.isEmpty(user.email)) {
                        LetterInboxCache.setAddress(mId, user.email);
                    }
                    if (TextUtils.isEmpty(entry.phone) && !TextUtils.isEmpty(user.phone_code)) {
                        LetterInboxCache.setPhone(mId, user.phone_code);
                    }
                    if (TextUtils.isEmpty(entry.email) && !TextUtils.isEmpty(user.phone)) {
                        LetterInboxCache.setEmail(mId, user.phone);
                    }
                }
                // Notify update
                EventCenter.getInstance().post(new MemberCacheRefreshEvent());
            }
        });
    }

    /**
     * Reloading only happens when the map is empty, so an already populated map is never refreshed
     * from preferences here.
     */
    public void ensureLoaded() {
        if (members == null || members.size() < 1) {
            this.loadMemberCache();
        }
    }

    /**
     * The incoming object replaces the cached one, but it is first patched from the existing
     * entry: empty baby, relation id, IM id, IM account, peer relationship and multi-phones are
     * taken over, and the invite-accepted state always comes from the cache. When the show value
     * is unset it inherits the cached flag, with null becoming false, and the VIP expiry keeps the
     * larger value, so a cached 1700 and an incoming 0 give 1700.
     */
    public void putMember(IMember member) {
        if (member == null) {
            return;
        }
        IMember existed = getMember(member.getMId());
        if (existed != null) {
            if (member.getBaby() == null) {
                member.setBaby(existed.getBaby());
            }
            if (TextUtils.isEmpty(member.getRelationId())) {
                member.setRelationId(existed.getRelationId());
            }
            if (TextUtils.isEmpty(member.getIMId())) {
                member.setIMId(existed.getIMId());
            }
            if (TextUtils.isEmpty(member.getIMAccount())) {
                member.setIMAccount(existed.getIMAccount());
            }
            if (existed.isInviteAccepted() != member.isInviteAccepted()) {
                member.setInvitedAccepted(existed.isInviteAccepted());
            }
            if (TextUtils.isEmpty(member.getMPeerRelationship())) {
                member.setPeerRelation(existed.getMPeerRelationship());
            }
            if (member.hasShow() == null) {
                Boolean canShow = existed.isCanShow();
                member.setCanShow(canShow != null && canShow);
            }
            if (member.getMultiPhones() == null) {
                member.setMultiPhones(existed.getMultiPhones());
            }
            member.setUserVIPExpiration(Math.max(member.getUserVIPExpiration(), existed.getUserVIPExpiration()));
        }
        members.put(member.getMId(), member);
    }

    /**
     * Checks confirmed members first and then pending invitations; an empty phone is never a
     * match.
     */
    public boolean hasPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        Collection<IMember> members = getAllMembers();
        if (members != null) {
            for (IMember member : members) {
                if (phone.equals(member.getMPhone())) {
                    return true;
                }
            }
        }
        Collection<UserRelation> pending = getPendingMemberList();
        if (pending != null) {
            for (IMember member : pending) {
                if (phone.equals(member.getMPhone())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Keeps the order of the ids and skips ids with no member, so the array can be shorter than
     * the input; the current user's id always resolves through the getMember fallback.
     */
    public IMember[] getMembersByIds(String[] ids) {
        List<IMember> members = new ArrayList<>();
        for (String id : ids) {
            IMember iMember = getInstance().getMember(String.valueOf(id));
            if (iMember != null) {
                members.add(iMember);
            }
        }
        return members.toArray(new IMember[0]);
    }

    /**
     * @param isAccept 是否接受邀请
     */
    public void updateInviteCount(long babyId, boolean isAccept) {
        if (inviteBabies == null) {
            String babysStr = PreferenceStore.getInstance().getString("InviteBabyCache", null);
            if (!TextUtils.isEmpty(babysStr)) {
                Type dataType = new TypeToken<HashMap<Long, Baby>>() {
                }.getType();
                Gson gson = new Gson();
                inviteBabies = gson.fromJson(babysStr, dataType);
            }
        }
        HashMap<Long, Baby> babys = inviteBabies;
        if (babys != null) {
            Baby b = babys.get(babyId);
            if (b != null) {
                b.family_invitations_count--;
                if (isAccept) {
                    b.family_relations_count++;
                }
            }
            Gson gson = new Gson();
            PreferenceStore.getInstance().putString("InviteBabyCache", gson.toJson(inviteBabies));
        }
    }

    /**
     * Empty hook invoked by clear3 before the maps are cleared.
     */
    public void onReset() {
    }

    /**
     * Uses the member's own baby id when one is found. For the current user's id with no member or
     * no baby it falls back to the session user's linked baby id, or -1 when logged out; an
     * unknown id returns -1.
     */
    public long getBabyIdOf(String memberId) {
        IMember member = getMember(memberId);
        long babyId = -1;
        if (member == null || member.getBaby() == null) {
            if (!TextUtils.isEmpty(memberId) && memberId.equals(UserSession.getUserId() + "")) {
                return UserSession.isLoggedIn() ? UserSession.getCurrentUser().linked_baby_id : -1;
            }
        }
        return member != null ? member.getBabyId() : babyId;
    }

    /**
     * The user always passes the first check; anyone else needs an accepted invite and upload
     * rights. UserRelation entries also need their show flag, while other member types are kept as
     * is; an empty result is reported with the whole member list, and the list is sorted with
     * MemberSorter.
     */
    public List<IMember> getUploadMembers() {
        List<IMember> members = new ArrayList<>();
        Collection<IMember> allMembers = getAllMembers();
        if (allMembers != null) {
            for (IMember m : allMembers) {
                // 允许自己
                if (!m.isMyself()) {
                    if (!m.isInviteAccepted() || !m.canUpload()) {
                        // 不是自己 (接受邀请的可以上传，不可以上传的不允许；未接受的不允许)
                        continue;
                    }
                }
                if (m instanceof UserRelation) {
                    if (((UserRelation) m).show) {
                        members.add(m);
                    }
                } else {
                    members.add(m);
                }
            }
        }
        if (members.isEmpty()) {
            EventTracker.trackFailureEvent("A_Upload_setting_is_empty",
                    new Gson().toJson(allMembers));
        }
        MemberSorter.sortByIds(members);
        return members;
    }

    /**
     * Returns null when no id is stored or the stored id no longer resolves through getMember.
     */
    public IMember getCurrentMember() {
        IMember currentUserRelation = null;
        String currentId = getCurrentMemberId();
        if (!TextUtils.isEmpty(currentId)) {
            currentUserRelation = getMember(currentId);
        }
        return currentUserRelation;
    }

    /**
     * Searches only pending invitations and returns the first match in HashMap order, so confirmed
     * members with that relationship are not found.
     */
    public IMember getMemberByRelationship(String relationship) {
        if (TextUtils.isEmpty(relationship)) {
            return null;
        }
        for (IMember member : pendingMembers.values()) {
            if (relationship.equals(member.getMRelationship())) {
                return member;
            }
        }
        return null;
    }

    public String getCurrentMemberId() {
        return PreferenceStore.getInstance().getString("LASTEST_CURRENT_MEMBER_ID", null);
    }

    /**
     * Loads from preferences if the map is empty, then keeps accepted members whose permission is
     * reader, uploader or manager.
     */
    public List<IMember> getEditableMembers() {
        ensureLoaded();
        Collection<IMember> allMembers = members.values();
        List<IMember> editables = new ArrayList<>();
        for (IMember relation : allMembers) {
            if (relation.isInviteAccepted()) {
                String permission = relation.getPermissionTo();
                if (Role.isReader(permission) || Role.isUploader(permission) || Role.isManager(permission)) {
                    editables.add(relation);
                }
            }
        }
        return editables;
    }

    /**
     * Resolves through getMember, so a logged-in user always gets an entry, built from the session
     * user when the map has none.
     */
    public IMember getSelf() {
        return getInstance().getMember(String.valueOf(UserSession.getUserId()));
    }

    /**
     * Returns the first map member with that baby id in HashMap order; pending invitations are not
     * searched.
     */
    public IMember getMemberByBabyId(long babyId) {
        if (members != null) {
            for (IMember member : members.values()) {
                if (member != null && member.getBabyId() == babyId) {
                    return member;
                }
            }
        }

        return null;
    }

    // 将由都好分开的CSV转化为list
    public List<IMember> parseMembers(String shownBabyIdsStr) {
        // Empty input yields a list holding a single null. Each token goes through Long.parseLong,
        // so a non-numeric token throws NumberFormatException, and an unknown id adds a null
        // entry, keeping the list size equal to the token count.
        List<IMember> frontMembers = new ArrayList<>();
        if (TextUtils.isEmpty(shownBabyIdsStr)) {
            frontMembers.add(null);
        } else {
            String[] shownBabyIds = shownBabyIdsStr.split(",");
            for (String babyIdStr : shownBabyIds) {
                frontMembers.add(getMemberByBabyId(Long.parseLong(babyIdStr)));
            }
            // Splitting a string of only commas, such as ",", yields no tokens, so this adds the
            // same single-null placeholder as empty input.
            if (frontMembers.isEmpty()) {
                frontMembers.add(null);
            }
        }
        return frontMembers;
    }

    /**
     * Looks in the confirmed map, then the pending map, then falls back to the current user. The
     * fallback builds a new UserEntity on every call, so two lookups of the user's own id return
     * different objects.
     */
    public IMember getMember(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (members != null && members.containsKey(id)) {
                return members.get(id);
            }
            if (pendingMembers != null && pendingMembers.containsKey(id)) {
                return pendingMembers.get(id);
            }
        }

        if (UserSession.isLoggedIn() && (UserSession.getUserId() + "").equals(id)) {
            return new UserEntity(UserSession.getCurrentUser());
        }
        return null;
    }

    /**
     * Matches on the baby's identifier; a null identifier matches a baby whose identifier is also
     * null, since TextUtils.equals treats two nulls as equal.
     */
    public IMember getMemberByIdentifier(String identifier) {
        for (IMember member : members.values()) {
            if (member.getBaby() != null && TextUtils.equals(member.getBaby().identifier, identifier)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Unlike hasPhone, only confirmed members are searched, not pending invitations.
     */
    public IMember getMemberByPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        if (members != null) {
            for (IMember member : members.values()) {
                if (member != null && phone.equals(member.getMPhone())) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when no confirmed member has that baby id.
     */
    public String getMemberIdByBabyId(long babyId) {
        IMember member = getMemberByBabyId(babyId);
        return member != null ? member.getMId() : null;
    }


    /**
     * Forwards the family id, status and callback unchanged to the server factory.
     */
    public static void loadInvitationsByStatus(String familyId, String status, ServerCallback callback) {
        FamilyServerFactory.getInvitations(familyId, status, callback);
    }

    /** Asks the server for the invitation (its share link) of the pending member memberId as relationship. */
    public static void requestInvitation(String memberId, String relationship, ServerCallback<MemberInvitationBean> callback) {
        // Adapts the data callback to the ServerCallback interface, passing the code and data or
        // error through unchanged.
        FamilyServerFactory.invite(memberId, relationship, new THDataCallback<MemberInvitationBean>() {
            @Override
            public void dataLoadSuccess(int code, MemberInvitationBean data) {
                callback.onSuccess(code, data);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                callback.onError(code, error);
            }
        });
    }

    /**
     * Copies the source birthday exactly, with no offset and no clamping.
     */
    public static void copyBirthday(IMember src, IMember desc) {
        setBirthdayWithOffset(src, desc, false, true);
    }

    /**
     * Shifts the birthday by a generation: 30 years later when isYounger, otherwise 24 years
     * earlier, clamped to today.
     */
    public static void setRelativeBirthday(IMember src, IMember desc, boolean isYounger) {
        setBirthdayWithOffset(src, desc, isYounger, false);
    }

    // Derives desc's birthday from src's, never later than today
    public static void setBirthdayWithOffset(IMember src, IMember desc, boolean isYounger, boolean fullCopy) {

        // A null source means the current user's own member entry, and if that has no birthday
        // either, desc is left unchanged.
        if (src == null) {
            src = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
        }
        if (src != null && src.getMBirthday() != null) {
            if (fullCopy) {
                desc.setMBirthday(src.getMBirthday());
            } else {
                // Today's year, month and day are captured before the calendar is moved to the
                // source birthday, so the clamp below compares against the current date; the time
                // of day comes from the source.
                Calendar cal = Calendar.getInstance();
                int currentYear = cal.get(Calendar.YEAR);
                int currentMonth = cal.get(Calendar.MONTH);
                int currentDate = cal.get(Calendar.DATE);
                cal.setTime(new Date(src.getMBirthday()));
                cal.add(Calendar.YEAR, isYounger ? 30 : -24);
                // The clamp goes field by field: a shifted year at or after this year becomes this
                // year, the month is clamped only if it is at or after this month, and the day
                // only when the month was also clamped. With this month at index 2 and day 15, a
                // shifted month 5 day 20 becomes month 2 day 15, while a shifted month 0 keeps
                // month 0.
                if (cal.get(Calendar.YEAR) >= currentYear) {
                    cal.set(Calendar.YEAR, currentYear);
                    if (cal.get(Calendar.MONTH) >= currentMonth) {
                        cal.set(Calendar.MONTH, currentMonth);
                        if (cal.get(Calendar.DATE) > currentDate) {
                            cal.set(Calendar.DATE, currentDate);
                        }
                    }
                }
                desc.setMBirthday(cal.getTimeInMillis());
            }
        }
    }

}

/*
 * Keeps the account's own babies and its buddies (babies whose isBuddy is true) in two
 * insertion-ordered maps keyed by id. The maps are loaded from BabyOfflineDBA when the singleton
 * is first created, and resetBabiesAndBuddiesFromServer replaces them wholesale. Adds, updates and
 * deletes change the maps at once, then write BabyOfflineDBA on the IO thread through
 * ThreadHelper. getBabyById, getCurrentBaby, getCurrentBabyId, getBabyCount and, when members
 * exist, getBabies read MemberProvider instead of these maps. setCurrentBabyId posts a
 * BabySwitchEvent and records the VIP flag when the resolved id changes.
 */
package com.seltanex.soltefen.repository.provider;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyBuddyOrder;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.db.dba.NEventDaoOfflineDBA;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.dba.BabyOfflineDBA;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * remove someday
 */
@Deprecated
public class BabyProvider {


    /**
     * Sentinel for no selected baby. getBabyById returns null for it.
     */
    public static final long BABY_DEFAULT_ID = -1;
    /**
     * Becomes true once a database load or a server reset has filled the caches. Until then
     * setCurrentBabyId stores ids without checking them.
     */
    private boolean isLoaded = false;
    private long mCurrentBabyId = BABY_DEFAULT_ID;
    /**
     * Iteration follows insertion order, so the first entry is the first baby in the order
     * resetMemoryCache built.
     */
    private LinkedHashMap<Long, Baby> babyCache = new LinkedHashMap<>(4, 2f);
    private LinkedHashMap<Long, Baby> buddyCache = new LinkedHashMap<>(4, 2f);

    private static final class HolderClass {
        private static final BabyProvider INSTANCE = new BabyProvider();
    }

    private BabyProvider() {
        // The database read runs on whichever thread first calls getInstance.
        initData();
    }

    public static BabyProvider getInstance() {
        return HolderClass.INSTANCE;
    }

    private void initData() {
        // A null result leaves isLoaded false. An empty list clears the caches and still marks the
        // provider loaded.
        List<Baby> babyList = BabyOfflineDBA.getInstance().getAllData();
        if (babyList != null) {
            resetMemoryCache(babyList);
            isLoaded = true;
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setCurrentBabyId(long currentBabyId) {
        // Before loading, the id is stored exactly as given. No validation, event or VIP update
        // takes place.
        if (!isLoaded()) {
            mCurrentBabyId = currentBabyId;
            return;
        }

        boolean shouldUpdateCurrentBabyId = false;
        // An id in neither cache falls back to the first baby, or to the sentinel when there is
        // none. Example: the caches hold 7 and 9 and the argument is 5, so the id becomes
        // getFirstBabyId(), which reads MemberProvider's list rather than these maps.
        if (babyCache.containsKey(currentBabyId) || buddyCache.containsKey(currentBabyId)) {
            shouldUpdateCurrentBabyId = true;
        } else {
            currentBabyId = BABY_DEFAULT_ID;
        }

        if (!shouldUpdateCurrentBabyId) {
            if (getBabyCount() > 0) {
                currentBabyId = getFirstBabyId();
            } else {
                currentBabyId = BABY_DEFAULT_ID;
            }
        }

        // Nothing is posted when the resolved id equals the current one, so repeating a call with
        // the same id has no effect.
        if (mCurrentBabyId == currentBabyId) return;
        mCurrentBabyId = currentBabyId;

        boolean isVIPAccount = isVIPAccount();
        // The flag is stored under a key built from the user id, e.g. "VIP_42" for user 42. Its
        // value says whether any own baby, not buddy, is VIP.
        SoltefenKVProvider.getInstance().getBoostKV().putBoolean("VIP_" + UserProvider.getUserId(), isVIPAccount);
        StatisticsProcessor.getInstance().setIsVIPAccount(isVIPAccount);

        EventBus.getDefault().post(new BabySwitchEvent(mCurrentBabyId));
    }

    private void resetMemoryCache(List<Baby> babyList) {
        // New maps are built and swapped in at the end, so the old caches stay in place while the
        // lists are prepared. Null or empty input clears everything, including the current id and
        // isLoaded.
        if (babyList != null && babyList.size() > 0) {
            List<Baby> babies = new ArrayList<>();
            List<Baby> buddies = new ArrayList<>();
            for (Baby baby : babyList) {
                if (baby.isBuddy()) {
                    buddies.add(baby);
                } else {
                    babies.add(baby);
                }
            }

            BabyBuddyOrder babyAndBuddyOrder = Global.getBabyAndBuddyOrder();
            // Any saved order is passed along with each list before the maps are built. The maps
            // keep the lists' order from that point on.
            if (babyAndBuddyOrder != null) {
                Global.setBabyAndBuddyOrder(babies, babyAndBuddyOrder.babyOrder);
                Global.setBabyAndBuddyOrder(buddies, babyAndBuddyOrder.buddyOrder);
            }

            LinkedHashMap<Long, Baby> tempBaby = new LinkedHashMap<>(4, 2f);
            LinkedHashMap<Long, Baby> tempBuddy = new LinkedHashMap<>(4, 2f);
            for (Baby baby : babies) {
                tempBaby.put(baby.getId(), baby);
            }
            for (Baby buddy : buddies) {
                tempBuddy.put(buddy.getId(), buddy);
            }
            babyCache = tempBaby;
            buddyCache = tempBuddy;

        } else {
            clear();
        }
    }

    public void resetBabiesAndBuddiesFromServer(final List<Baby> data, int requestCode) {
        // The empty list is logged to the server only when the stored count is not zero and
        // requestCode is not 5.
        if (data.size() < 1) {
            int DBCount = Global.getCurrentUserBabyCount();
            if (data.size() != DBCount && requestCode != 5) {
                LogForServer.e("C孩子可能不见了",
                        "从服务器获取数据为空:" + requestCode + "===" + DBCount);
            }
        }

        resetMemoryCache(data);
        // The current id is kept if it is still an own baby. Otherwise it becomes the first baby
        // when getBabyCount is above zero, stays if it is still a buddy, or else becomes the
        // sentinel. The field is assigned directly, so no BabySwitchEvent or VIP update follows.
        if (!isMyBaby(mCurrentBabyId)) {
            if (getBabyCount() > 0) {
                mCurrentBabyId = getFirstBabyId();
            } else if (!isMyBuddy(mCurrentBabyId)) {
                mCurrentBabyId = BABY_DEFAULT_ID;
            }
        }

        // The count, the database rewrite and isLoaded = true all happen later on the IO thread.
        // After an empty reset, clear has set isLoaded to false, and it stays false until this
        // task runs.
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (data != null && data.size() > 0) {
                    Global.setCurrentUserBabyCount(data.size());
                } else {
                    Global.clearCurrentUserBabyCount();
                }

                BabyOfflineDBA.getInstance().updateAllBabyData(data);

                isLoaded = true;
            }
        });
    }

    public Collection<Baby> getBabies() {
        // Babies attached to MemberProvider's direct-line family are preferred, and members
        // without a baby are skipped. An exception stops the loop but keeps the babies already
        // collected. Cached own babies are returned only when the member collection is null or
        // empty, and that result is the map's live values view.
        Collection<IMember> membes = MemberProvider.getInstance().getMyDirectLineFamily();
        if (membes != null && !membes.isEmpty()) {
            List<Baby> temp = new ArrayList<>();
            try {
                for (IMember item : membes) {
                    Baby itemBaby = item.getBaby();
                    if (itemBaby != null)
                        temp.add(itemBaby);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return temp;
        } else {
            return babyCache.values();
        }
    }

    public List<Baby> getBabiesForParent() {
        Collection<Baby> babies = babyCache.values();
        List<Baby> temp = new ArrayList<>();
        for (Baby baby : babies) {
            // Only own babies are checked, never buddies. A baby is kept when its relation is
            // contained in StringHelper's mom or dad relation values.
            if (StringHelper.RELATION_MOM.contains(baby.getRelation()) || StringHelper.RELATION_DAD.contains(baby.getRelation())) {
                temp.add(baby);
            }
        }
        return temp;
    }

    public Baby getBabyById(Long baby_id) {
        // Null and the sentinel return null before MemberProvider is asked. Every other id is
        // resolved through MemberProvider, not the caches.
        if (baby_id == null || baby_id == BABY_DEFAULT_ID)
            return null;

        IMember member = MemberProvider.getInstance().getMemberByBabyId(baby_id);
        return member == null ? null : member.getBaby();
    }

    public Baby getCurrentBaby() {
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        return member == null ? null : member.getBaby();
    }

    public long getCurrentBabyId() {
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        return member == null ? BABY_DEFAULT_ID : member.getBabyId();
    }

    public boolean isMyBaby(Long baby_id) {
        return babyCache.containsKey(baby_id);
    }

    private boolean isMyBuddy(Long baby_id) {
        return buddyCache.containsKey(baby_id);
    }

    /** Adds or updates the baby and makes it the current one. */
    public void addBaby(Baby baby) {
        addBaby(baby, true);
    }

    public void addBaby(final Baby baby, boolean setCurrent) {
        if (baby == null) return;

        Baby b = getBabyById(baby.getId());
        // getBabyById reads MemberProvider, so this removal runs only when MemberProvider already
        // knows the id and its buddy flag differs from the new one.
        if (b != null && b.isBuddy() != baby.isBuddy()) {
            if (b.isBuddy())
                buddyCache.remove(baby.getId());
            else
                babyCache.remove(baby.getId());
        }

        // Removing the id from the opposite map keeps each id in at most one cache, even when
        // MemberProvider does not know it.
        if (baby.isBuddy()) {
            babyCache.remove(baby.getId());
            buddyCache.put(baby.getId(), baby);
        } else {
            buddyCache.remove(baby.getId());
            babyCache.put(baby.getId(), baby);
        }

        // no current selection yet: fall back to the first baby
        if (mCurrentBabyId == BABY_DEFAULT_ID) {
            setCurrentBabyId(BABY_DEFAULT_ID);
        }

        // The id was just put into a cache, so setCurrentBabyId accepts it. A BabySwitchEvent
        // follows unless it was already current.
        if (setCurrent) {
            setCurrentBabyId(baby.getId());
        }

        // The database write runs after the memory update, so readers of the caches see the change
        // first.
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                BabyOfflineDBA.getInstance().addData(baby);
            }
        });
    }

    public void updateBaby(Baby baby){
        addBaby(baby, false);
    }

    /**
     * Adds each baby as addBaby does, without switching to any of them. Null does nothing.
     */
    public void addBabies(List<Baby> babies) {
        if (babies == null) return;
        for (Baby baby : babies) {
            addBaby(baby, false);
        }
    }

    /**
     * Drops the baby or buddy from the caches and, if it was the current one, lets
     * setCurrentBabyId pick another. Its stored baby row, moments and events are then deleted on
     * the IO thread, and a BabyDeleteEvent is posted after that.
     */
    public void deleteBaby(final long babyId) {
        babyCache.remove(babyId);
        buddyCache.remove(babyId);

        if (babyId == mCurrentBabyId) {
            setCurrentBabyId(BABY_DEFAULT_ID);
        }

        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                BabyOfflineDBA.getInstance().deleteData(null, babyId);
                NMomentFactory.getInstance().deleteAllMomentsDataByBabyId(babyId);
                NEventDaoOfflineDBA.getInstance().deleteAllEventsDataByBabyId(babyId);
                EventBus.getDefault().post(new BabyDeleteEvent(babyId));
            }
        });
    }

    /**
     * The buddies (other families' babies) held in the cache.
     */
    public Collection<Baby> getBuddies() {
        return buddyCache.values();
    }

    public int getBuddyCount() {
        return buddyCache.size();
    }

    /**
     * The current baby when it is one's own, otherwise the first own baby, or null without any.
     */
    public Baby getMyBaby() {
        Baby current = getBabyById(mCurrentBabyId);
        if (current != null && isMyBaby(current.getId())) {
            return current;
        }
        if (babyCache.size() > 0) {
            // Returns the first cached own baby in map order.
            return babyCache.values().iterator().next();
        }
        return null;
    }

    public boolean hasMyBaby() {
        return babyCache.size() > 0;
    }

    /**
     * Whether one of the own babies was created by the current user.
     */
    public boolean hasMineCreateBaby() {
        long userId = UserProvider.getUserId();
        for (Baby baby : babyCache.values()) {
            if (baby.user_id == userId)
                return true;
        }
        return false;
    }

    public int getBabyCount() {
        // The count comes from MemberProvider's direct-line family, not babyCache.
        // hasAnyBabyOrBuddy and the fallback in setCurrentBabyId therefore depend on
        // MemberProvider.
        return MemberProvider.getInstance().getMyDirectLineFamilyCount();
    }

    public boolean hasAnyBabyOrBuddy() {
        return getBabyCount() > 0;
    }

    public boolean isVIPAccount() {
        // Only own babies are checked, so a VIP buddy does not make the account VIP.
        Collection<Baby> babies = babyCache.values();
        for (Baby baby : babies) {
            if (baby.isVipAccount()) {
                return true;
            }
        }
        return false;
    }

    public static String getVIPState(long baby_id) {
        Baby baby = getInstance().getBabyById(baby_id);
        if (baby != null && baby.getId() != BABY_DEFAULT_ID) {
            // vip_expiration is compared in seconds against currentTimeMillis / 1000. A value
            // above the threshold but before now returns "expired", and one in the future returns
            // "vip". At or below the threshold, space_overflow chooses "overflow" or "normal". An
            // unknown baby gives "normal".
            if (baby.vip_expiration > 1472688000) { //2016-9-1 00:00:00
                if (baby.vip_expiration < System.currentTimeMillis() / 1000) {  //expired
                    return "expired";
                } else {
                    return "vip";
                }
            } else {
                if (baby.space_overflow)
                    return "overflow";
                else
                    return "normal";
            }
        }

        return "normal";
    }

    public long getFirstBabyId() {
        // Takes the first element of getBabies, so MemberProvider's order wins when it has
        // members. A getBabyCount of zero, or any exception, returns the sentinel.
        long ret = BABY_DEFAULT_ID;
        try {
            Collection<Baby> listData = getBabies();
            if (getBabyCount() > 0 && listData != null && listData.size() > 0) {
                for (Baby data : listData) {
                    ret = data.getId();
                    break;
                }
            }
        } catch (Throwable e) {
        }

        return ret;
    }

    public void clear() {
        // Also resets isLoaded, so setCurrentBabyId stops validating ids until the next load.
        mCurrentBabyId = BABY_DEFAULT_ID;
        babyCache.clear();
        buddyCache.clear();
        isLoaded = false;
    }
}

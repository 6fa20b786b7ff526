/*
 * Keeps the signed-in family's babies in two ordered maps, split by the buddy flag, and tracks
 * which baby is current. The maps are filled from BabyRepository when the singleton is built, and
 * again by setBabies and putBaby, which also write the repository on an IO thread. Most read
 * methods, such as getBaby, getBabyCount and getCurrentBaby, ask FamilyMemberCache rather than
 * these maps. getBabies and getBuddies use the local maps only when the member cache has nothing.
 * Changing the current baby through setCurrentBaby refreshes the user's VIP flag and posts a
 * BabySwitchEvent.
 */
package app.babies;

import com.seltanex.soltefen.app.AppLogger;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyBuddyOrder;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.soltefen.sentinel.Sentinel;
import com.soltefen.th_base.thread.ThreadHelper;

import app.db2.BabyRepository;
import prefs.PreferenceStore;
import eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 所有孩子数据缓存
 */
public class BabyCache {
    /**
     * Set true after a non-null repository load, or after setBabies finishes its background write;
     * while false, setCurrentBaby stores any id without checking it.
     */
    public boolean loaded = false;

    /**
     * -1 means no current baby. Callers of getCurrentBabyId get the member cache's value, not this
     * field.
     */
    public long currentBabyId = -1L; //默认孩子ID
    //有序分组
    public LinkedHashMap<Long, Baby> babies = new LinkedHashMap<>(4, 2.0f);// 非buddy的孩子
    /**
     * Both maps are keyed by baby id, and their insertion order is the display order produced by
     * sortAndStore; an id should sit in at most one of them.
     */
    public LinkedHashMap<Long, Baby> buddies = new LinkedHashMap<>(4, 2.0f);//被称为Buddy的孩子

    /**
     * Reads the repository synchronously on whichever thread first touches the singleton.
     */
    public BabyCache() {
        loadFromCache();
    }

    public static void setLoaded(BabyCache cache, boolean loaded) {
        cache.loaded = loaded;
    }

    public static BabyCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Unknown ids and id -1 give "normal". When vip_expiration, in epoch seconds, is above the
     * fixed threshold, the result is "expired" once it is earlier than now and "vip" otherwise;
     * space_overflow is only consulted when the expiration is not above the threshold.
     */
    public static String getVipStatus(final long babyId) {
        Baby baby = getInstance().getBaby(babyId);
        if (null != baby && baby.getId() != -1L) {
            if (baby.vip_expiration > 1472688000L) {
                if (baby.vip_expiration < System.currentTimeMillis() / 1000L) {
                    return "expired";
                } else {
                    return "vip";
                }
            } else if (baby.space_overflow) {
                return "overflow";
            }
        }
        return "normal";
    }

    public void putBaby(Baby baby, boolean isSelected) {
        if (null == baby) {
            return;
        }
        // The lookup goes through FamilyMemberCache, so an old copy is found and moved between
        // maps only if the member cache already knows this baby.
        Baby oldBaby = getBaby(baby.getId());
        // When the buddy flag has flipped, the entry is removed from its old map so the id does
        // not end up in both.
        if (null != oldBaby && oldBaby.isBuddy() != baby.isBuddy()) {
            if (oldBaby.isBuddy()) {
                buddies.remove(baby.getId());
            } else {
                babies.remove(baby.getId());
            }
        }
        if (baby.isBuddy()) {
            buddies.put(baby.getId(), baby);
        } else {
            babies.put(baby.getId(), baby);
        }
        // With no current baby, passing -1 makes a loaded cache fall back to the first baby id;
        // before loading, the value simply stays -1.
        if (currentBabyId == -1L) {
            setCurrentBaby(-1L);
        }
        // Runs after the map insert so that setCurrentBaby's containsKey check can find the new
        // id.
        if (isSelected) {
            setCurrentBaby(baby.getId());
        }

        // The memory update is visible at once, while the repository row is written later on the
        // IO thread.
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                BabyRepository.getInstance().create(baby);
            }
        });
    }

    /**
     * 清空缓存
     */
    public void clear() {
        // Resetting loaded means setCurrentBaby accepts ids unchecked until the next load.
        currentBabyId = -1L;

        babies.clear();
        buddies.clear();
        loaded = false;
    }

    /**
     * Returns the babies of every family member, skipping members without one. The live values
     * view of the non-buddy map is returned only when the member cache is null or empty. If a
     * member throws mid-loop, the list built so far is returned.
     */
    public Collection<Baby> getBabies() {
        Collection<IMember> members = FamilyMemberCache.getInstance().getAllMembers();
        if (members == null || members.isEmpty()) {
            return babies.values();
        }
        List<Baby> list = new ArrayList<>();
        try {
            Baby baby;
            for (IMember member : members) {
                baby = member.getBaby();
                if (baby != null) {
                    list.add(baby);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public Baby getBaby(Long id) {
        // A null or -1 id returns null without consulting the member cache.
        if (id == null || id == -1L) {
            return null;
        }
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(id);
        return member == null ? null : member.getBaby();
    }

    public int getBabyCount() {
        // Counts family members, not entries of the local maps.
        return FamilyMemberCache.getInstance().getMemberCount();
    }

    public Baby getCurrentBaby() {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        return member == null ? null : member.getBaby();
    }

    public long getCurrentBabyId() {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        return member == null ? -1L : member.getBabyId();
    }

    public final long getFirstBabyId() {
        // If getBabies is empty while the member count is positive, next() throws; the throwable
        // is caught and -1 is returned.
        long firstBabyId = -1L;
        try {
            if (getBabyCount() > 0) {
                firstBabyId = getBabies().iterator().next().getId();
            }
        } catch (Throwable e) {

        }
        return firstBabyId;
    }

    public Collection<Baby> getBuddies() {
        // Same fallback scheme as getBabies, but sourced from the timeline members and the buddy
        // map.
        Collection<IMember> members = FamilyMemberCache.getInstance().getTimelineMembers();
        if (members == null || members.isEmpty()) {
            return buddies.values();
        }
        List<Baby> list = new ArrayList<>();
        try {
            Baby baby;
            for (IMember member : members) {
                baby = member.getBaby();
                if (baby != null) {
                    list.add(baby);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean hasBabies() {
        return getBabyCount() > 0;
    }

    public final void loadFromCache() {
        List<Baby> babies = BabyRepository.getInstance().queryAll();
        // A null result leaves the maps and loaded untouched. An empty list goes through
        // sortAndStore, which clears everything, and loaded then becomes true.
        if (babies == null) {
            return;
        }
        sortAndStore(babies);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean containsBaby(Long babyId) {
        // Checks only the non-buddy map; buddy ids need containsBuddy.
        return babies.containsKey(babyId);
    }

    public final boolean containsBuddy(Long babyId) {
        return buddies.containsKey(babyId);
    }

    /**
     * 批量更新数据数据
     *
     * @param from 服务器获取或数据库读取等
     */
    public void setBabies(List<Baby> newBabies, int from) {
        // newBabies must not be null, since size() is called here. An empty list is logged only
        // when it differs from the stored count and from is not 5.
        if (newBabies.size() < 1) {
            int dbCount = Global.getUserBabyCount();
            if (newBabies.size() != dbCount) {
                if (from != 5) {
                    AppLogger.log("C孩子可能不见了", "从服务器获取数据为空:" + from + "===" + dbCount);
                }
            }
        }
        sortAndStore(newBabies);

        // If the current id is not a non-buddy baby, it moves to the first baby when members
        // exist, stays put if it is a buddy, and otherwise becomes -1. This assignment posts no
        // BabySwitchEvent.
        if (!containsBaby(currentBabyId)) {
            if (getBabyCount() > 0) {
                currentBabyId = getFirstBabyId();
            } else if (!containsBuddy(currentBabyId)) {
                currentBabyId = -1L;
            }
        }
        // The stored count, the repository rows and the loaded flag are updated in that order on
        // the IO thread, so loaded turns true only after replaceAll returns.
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (newBabies != null && newBabies.size() > 0) {
                    Global.setUserBabyCount(newBabies.size());
                } else {
                    Global.removeUserBabyCount();
                }
                BabyRepository.getInstance().replaceAll(newBabies);

                setLoaded(BabyCache.this, true);
            }
        });
    }

    public final void sortAndStore(List<Baby> items) {
        // Null or empty input calls clear(), which also resets currentBabyId and loaded, not just
        // the maps.
        if (items == null || items.size() <= 0) {
            clear();
        } else {
            List<Baby> tmpBabies = new ArrayList<Baby>();
            List<Baby> tmpBuddies = new ArrayList<Baby>();
            for (Baby baby : items) {
                if (baby.isBuddy()) {
                    tmpBuddies.add(baby);
                } else {
                    tmpBabies.add(baby);
                }
            }

            // Without a saved BabyBuddyOrder, each group keeps the order of the input list.
            BabyBuddyOrder order = Global.getBabyBuddyOrder();
            if (order != null) {
                Global.sortBabiesByIds(tmpBabies, order.babyOrder);
                Global.sortBabiesByIds(tmpBuddies, order.buddyOrder);
            }

            // Fresh maps are filled and then swapped in, instead of refilling the existing ones;
            // duplicate ids keep the later baby at the earlier position.
            LinkedHashMap<Long, Baby> newBabyMap = new LinkedHashMap<>(4, 2.0f);
            LinkedHashMap<Long, Baby> newBuddyMap = new LinkedHashMap<>(4, 2.0f);
            for (Baby baby : tmpBabies) {
                newBabyMap.put(baby.getId(), baby);
            }
            for (Baby baby : tmpBuddies) {
                newBuddyMap.put(baby.getId(), baby);
            }
            babies = newBabyMap;
            buddies = newBuddyMap;
        }
    }

    public void setCurrentBaby(long babyId) {
        // Before loading, any id is stored as given and no event is posted.
        if (!isLoaded()) {
            currentBabyId = babyId;
            return;
        }
        // After loading, an unknown id falls back to the first baby, or to -1 when no members
        // exist.
        boolean isBaby = babies.containsKey(babyId) || buddies.containsKey(babyId);
        // 未知的ID回退到第一个孩子
        if (!isBaby) {
            babyId = -1L;
            if (getBabyCount() > 0) {
                babyId = getFirstBabyId();
            }
        }
        // Re-selecting the current id returns early, so no event is posted and the VIP flag is not
        // refreshed.
        if (currentBabyId == babyId) {
            return;
        }
        currentBabyId = babyId;

        long userId = UserSession.getUserId();
        IMember myMember = FamilyMemberCache.getInstance().getMember(userId + "");
        // The VIP flag comes from the signed-in user's own member entry, found by the user id as a
        // string.
        boolean isVIP = myMember != null && myMember.isMVIP();

        // The key is per user, for example "VIP_42" for user id 42.
        PreferenceStore.getInstance().getEditor().putBoolean("VIP_" + userId, isVIP);
        //sentinel
        Sentinel.getInstance().setVip(isVIP);

        EventBus.getDefault().post(new BabySwitchEvent(currentBabyId));
    }

    /**
     * 更新孩子数据，不切换当前孩子
     */
    public void updateBaby(Baby baby) {
        putBaby(baby, false);
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does
     * once, even under concurrent first calls.
     */
    public abstract static class InstanceHolder {
        public static final BabyCache instance = new BabyCache();

        public static BabyCache getInstance() {
            return instance;
        }
    }
}

/*
 * Keeps the signed-in user's own babies and buddies in two insertion-ordered maps keyed by id. The
 * maps are loaded once from BabyOfflineDBA on an IO thread and replaced wholesale by server
 * results. Add, update and delete change the maps at once and queue the database work through
 * ThreadHelper.runOnPrimeThread. setCurrentBabyId picks the current id, falling back to the first
 * baby, then the first buddy, then BABY_DEFAULT_ID, and it stores the choice under "current_baby"
 * only for own babies. The baby list, baby count, lookup by id and current baby are read from
 * BabyCache rather than from these maps.
 */
package com.seltanex.soltefen.provider;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.db.dba.BabyOfflineDBA;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.soltefen.sentinel.StatisticsProcesser;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.babies.BabyCache;

public class BabyProvider {

    /**
     * Means no current baby. When a saved id is restored, a stored 0 is mapped to this value.
     */
    public static final long BABY_DEFAULT_ID = -1;


    /**
     * Becomes true once a list has come from the database or the server. Until then
     * setCurrentBabyId records the id without checking it.
     */
    private boolean isLoaded = false;

    private long mCurrentBabyId = BABY_DEFAULT_ID;
    /**
     * The arguments 4 and 2 are the initial capacity and load factor. Insertion order decides
     * which entry counts as first in the fallbacks.
     */
    private LinkedHashMap<Long, Baby> babyCache = new LinkedHashMap<>(4, 2);
    private LinkedHashMap<Long, Baby> buddyCache = new LinkedHashMap<>(4, 2);

    /**
     * Created lazily by addFriend, so every reader checks it for null.
     */
    HashMap<Long, BabyFriend> mFriendIdsCache;


    /******************初始化******************/
    private BabyProvider() {
        initData();
    }

    /**
     * The holder class delays construction, and with it the database load in initData, until
     * getInstance is first called. Class initialization runs it only once.
     */
    private static final class HolderClass {
        private static final BabyProvider INSTANCE = new BabyProvider();
    }

    public static BabyProvider getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * The read runs on Schedulers.io and the result is handled on the main thread, so isLoaded
     * turns true only after this asynchronous step finishes.
     */
    private void initData() {
        Single.just(0)
                .map(new Func1<Integer, List<Baby>>() {
                    @Override
                    public List<Baby> call(Integer integer) {
                        return BabyOfflineDBA.getInstance().getAllData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<Baby>>() {
                    @Override
                    public void onNext(List<Baby> list) {
                        resetMemoryCache(list);

                        long id;
                        try {
                            // The id is saved as a string. An older int value makes getString
                            // throw, so the catch reads it as an int.
                            id = Long.valueOf(SharedPreferenceProvider.getInstance().getUserSP().getString("current_baby", "0"));
                        }
                        catch (Exception e) {
                            id = SharedPreferenceProvider.getInstance().getUserSP().getInt("current_baby", 0);	//具备兼容性
                        }
                        isLoaded = true;
                        // An id set before loading finished, which setCurrentBabyId kept through
                        // its early return, takes priority. The stored id is applied only when no
                        // id was set.
                        if(mCurrentBabyId == BABY_DEFAULT_ID) {
                            // 0 means nothing was stored, so it becomes BABY_DEFAULT_ID, and
                            // setCurrentBabyId then swaps that for the first available baby or
                            // buddy.
                            setCurrentBabyId(id == 0 ? BABY_DEFAULT_ID : id);
                        }
                    }
                });
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setCurrentBabyId(long newBabyId) {
        if (!isLoaded()) {
            mCurrentBabyId = newBabyId;
            return;
        }

        boolean isBabyIdAvailable = false;
        // Example: with babies 7 and 9 cached and a request for 5, the id is not found, and the
        // first baby from getBabies becomes current.
        if (babyCache.containsKey(newBabyId) || buddyCache.containsKey(newBabyId)) {
            isBabyIdAvailable = true;
            mCurrentBabyId = newBabyId;
        }
        if (!isBabyIdAvailable) {//找一个
            if (getBabyCount() > 0) {
                mCurrentBabyId = getBabies().iterator().next().getId();
            }
            else if (getBuddyCount() > 0) {
                mCurrentBabyId = getBuddies().iterator().next().getId();
            }
            else {
                mCurrentBabyId = BABY_DEFAULT_ID;
            }
        }

        // Only own babies are saved, so a buddy chosen as current is not restored on the next
        // load.
        if(isMyBaby(mCurrentBabyId)) {
            SharedPreferenceProvider.getInstance().putUserSPString("current_baby", String.valueOf(mCurrentBabyId));
        }

        // VIP status is recomputed from babyCache on every call and stored in the app preferences
        // under a key that includes the user id.
        boolean isVip = isVIPAccount();
        SharedPreferenceProvider.getInstance().putAppSPBoolean("VIP_" + UserProvider.getUserId(), isVip);
        //记录当前用户是否是VIP用户
        StatisticsProcesser.getInstance().setIsVIPAccount(isVip);
    }

    //清空缓存，将数据重置成list中的数据
    private void resetMemoryCache(List<Baby> list) {
        // A null or empty list goes to clear, which also resets the current id and isLoaded.
        if (list != null && list.size() > 0) {
            // The new maps are built separately and then swapped in, so readers never see a
            // half-filled map.
            LinkedHashMap<Long, Baby> tmpBabys = new LinkedHashMap<>(4, 2);
            LinkedHashMap<Long, Baby> tmpBuddys = new LinkedHashMap<>(4, 2);

            Baby b;
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                b = (Baby) iterator.next();
                if (b.isBuddy()) {
                    tmpBuddys.put(b.getId(), b);
                }
                else {
                    tmpBabys.put(b.getId(), b);
                }
            }

            babyCache = tmpBabys;
            buddyCache = tmpBuddys;
        }
        else {
            clear();
        }
    }

    //清空缓存并将从服务器获取到的数据存到本地数据库，重置内存缓存
    public void resetBabiesAndBuddiesFromServer(final List<Baby> data, int responseFrom){
        // An empty server list is logged when the recorded count is nonzero, unless responseFrom
        // is 5.
        if(data.size() < 1){
            int count = Global.getCurrentUserBabyCount();
            if(data.size() != count && responseFrom != 5){
                //报警，Baby可能有丢失
                LogForServer.e("C孩子可能不见了", "从服务器获取数据为空:" + responseFrom + "===" + count);
            }
        }

        //先更新内存数据
        resetMemoryCache(data);

        // The count, the database and isLoaded change in the queued task after the memory cache
        // has already been replaced.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                //更新数量
                if(data != null && data.size() > 0)
                    Global.setCurrentUserBabyCount(data.size());
                else
                    Global.clearCurrentUserBabyCount();

                //更新数据库
                BabyOfflineDBA.getInstance().updateAllBabyData(data);
                // If the data was empty, resetMemoryCache cleared isLoaded through clear, and this
                // line sets it back to true.
                isLoaded = true;

                if(mCurrentBabyId == BABY_DEFAULT_ID) {
                    long id;
                    try {
                        id = Long.valueOf(SharedPreferenceProvider.getInstance().getUserSP().getString("current_baby", "0"));
                    }
                    catch (Exception e) {
                        id = SharedPreferenceProvider.getInstance().getUserSP().getInt("current_baby", 0);	//具备兼容性
                    }
                    setCurrentBabyId(id == 0 ? BABY_DEFAULT_ID : id);
                }
            }
        });
    }

    /**
     * Answered by BabyCache, not by babyCache, so the order and contents come from that store.
     */
    public Collection<Baby> getBabies() {
        return BabyCache.getInstance().getBabies(); // the one baby store (the family members)
    }

    //仅筛选出有关系是父母的宝宝
    public List<Baby> getBabiesForParent() {
        // Scans the local babyCache and keeps babies whose relation is contained in RELATION_MOM
        // or RELATION_DAD.
        Collection<Baby> all = babyCache.values();
        List<Baby> rs = new ArrayList<>();
        for (Baby b : all) {
            if(StringHelper.RELATION_MOM.contains(b.getRelation()) || StringHelper.RELATION_DAD.contains(b.getRelation())){
                rs.add(b);
            }
        }
        return rs;
    }

    public Collection<Baby> getBuddies() {
        return buddyCache.values();
    }

    public Baby getBabyById(Long id) {
        return BabyCache.getInstance().getBaby(id);
    }

    public Baby getCurrentBaby() {
        return BabyCache.getInstance().getCurrentBaby();
    }

    public long getCurrentBabyId() {
        return BabyCache.getInstance().getCurrentBabyId();
    }

    /**
     * Checks only babyCache, so a buddy's id gives false.
     */
    public boolean isMyBaby(Long id) {
        return babyCache.containsKey(id);
    }

    /**
     * Returns the current baby if it is an own baby, otherwise the first entry in babyCache,
     * otherwise null.
     */
    public Baby getMyBaby() {
        Baby babyTemp = getCurrentBaby();
        if (babyTemp != null && isMyBaby(babyTemp.id)) {
            return babyTemp;
        }
        else if (babyCache.size() > 0) {
            return babyCache.values().iterator().next();
        }
        else {
            return null;
        }
    }

    public void addBaby(Baby baby) {
        this.addBaby(baby, true);
    }

    //切换宝宝
    public void addBaby(Baby baby, boolean changeBaby) {
        if (baby == null) {
            return;
        }

        //同一Id的类型发生变化时，先从旧的缓存中移除
        Baby oldType = this.getBabyById(baby.getId());
        if (oldType != null && oldType.isBuddy() != baby.isBuddy()) {
            if (oldType.isBuddy()) {
                buddyCache.remove(baby.getId());
            }
            else {
                babyCache.remove(baby.getId());
            }
        }

        // The id is also removed from the other map, so each id lives in at most one map even when
        // the lookup above found nothing.
        if (baby.isBuddy()) {
            babyCache.remove(baby.getId());
            buddyCache.put(baby.getId(), baby);
        }
        else {
            buddyCache.remove(baby.getId());
            babyCache.put(baby.getId(), baby);
        }

        // When no baby is current yet, this runs the fallback so the first baby or buddy becomes
        // current.
        if(mCurrentBabyId == BABY_DEFAULT_ID) {
            setCurrentBabyId(BABY_DEFAULT_ID);
        }

        if(changeBaby){
            setCurrentBabyId(baby.getId());
        }

        // The database insert is queued after the maps are updated.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                BabyOfflineDBA.getInstance().addData(baby);
            }
        });
    }

    public void addBabies(List<Baby> babys) {
        if (babys != null) {
            Baby b;
            for (Iterator iterator = babys.iterator(); iterator.hasNext();) {
                b = (Baby) iterator.next();
                this.addBaby(b, false);
            }
        }
    }

    public void updateBaby(Baby baby) {
        this.addBaby(baby, false);
    }

    public void deleteBaby(final long babyId) {
        if (babyCache.containsKey(babyId)) {
            babyCache.remove(babyId);
        }

        if(buddyCache.containsKey(babyId)){
            buddyCache.remove(babyId);
        }

        // Deleting the current baby runs the fallback to pick another one.
        if (babyId == mCurrentBabyId) {
            setCurrentBabyId(BABY_DEFAULT_ID);
        }

        // The queued task removes the stored row, moments and events for the id, then posts
        // BabyDeleteEvent, so listeners run after storage is cleared.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                BabyOfflineDBA.getInstance().deleteData(babyId);

                NMomentFactory.getInstance().deleteAllMomentsDataByBabyId(babyId);

                NEventsFactory.getInstance().removeEventsForBaby(babyId);

                EventBus.getDefault().post(new BabyDeleteEvent(babyId));
            }
        });
    }

    /**
     * Comes from BabyCache, while getBuddyCount counts buddyCache.
     */
    public int getBabyCount() {
        return BabyCache.getInstance().getBabyCount();
    }

    public int getBuddyCount() {
        return buddyCache.size();
    }

    public boolean hasAnyBabyOrBuddy() {
        return getBabyCount() > 0 || getBuddyCount() > 0;
    }

    public boolean hasMyBaby() {
        return getBabyCount() > 0;
    }

    /**
     * True only if some own baby's user_id equals the current user id.
     */
    public boolean hasMineCreateBaby(){
        if(hasMyBaby()){
            long id = UserProvider.getUserId();
            for(Baby b : babyCache.values()){
                if(b.user_id == id)
                    return true;
            }
        }
        return false;
    }


    /**
     * True if any own baby has a VIP account. Buddies are not checked.
     */
    public boolean isVIPAccount() {
        for (Baby b : babyCache.values()) {
            if (b.isVipAccount()) {
                return true;
            }
        }

        return false;
    }

    public void addFriend(BabyFriend babyFriend) {
        if (mFriendIdsCache == null) {
            mFriendIdsCache = new HashMap<>();
        }
        mFriendIdsCache.put(babyFriend.friend_id, babyFriend);
    }

    public boolean isFriend(long userId) {
        return mFriendIdsCache != null && mFriendIdsCache.containsKey(userId);
    }

    public BabyFriend getFriend(long userId) {
        return mFriendIdsCache != null ? mFriendIdsCache.get(userId) : null;
    }

    /**
     * Sets the id with no check, no saving and no VIP update.
     */
    public void forceSetCurrentBabyId(long currentBabyId) {
        mCurrentBabyId = currentBabyId;
    }

    /**
     * Returns "normal" or "overflow" when the baby is missing or its expiry is at or below the
     * fixed cutoff. Otherwise it returns "expired" when the expiry, in seconds, is earlier than
     * now, and "vip" when it is not.
     */
    public static String getVIPState(long babyId) {
        Baby b = BabyProvider.getInstance().getBabyById(babyId);
        String vipState;
        if (b == null || b.getId() == -1 || b.vip_expiration <= 1472688000) {//不晚于1472688000的过期时间不视为VIP
            //空间是否满
            if (b != null && b.space_overflow) {
                vipState = "overflow";
            }
            else {
                vipState = "normal";
            }
        }
        else if (b.vip_expiration < System.currentTimeMillis() / 1000) {
            vipState = "expired";
        }
        else {
            vipState = "vip";
        }

        return vipState;
    }

    /**
     * Returns 0, not BABY_DEFAULT_ID, when there are no babies.
     */
    public static long getFirstBabyId() {
        if (BabyProvider.getInstance().getBabyCount() > 0) {
            return BabyProvider.getInstance().getBabies().iterator().next().getId();
        }
        else {
            return 0;
        }
    }

    //获取上一次最后查看mine的宝宝Id
    public static long getLastMyBabyId() {
        // Returns the saved value as it is, so a stored "0" comes back as 0 rather than being
        // mapped to BABY_DEFAULT_ID.
        String id;
        try {
            id = SharedPreferenceProvider.getInstance().getUserSP().getString("current_baby", null);
        }
        catch (Exception e) {
            return SharedPreferenceProvider.getInstance().getUserSP().getInt("current_baby", 0);	//具备兼容性
        }
        if (id == null) {
            return 0;
        }
        else {
            return Long.valueOf(id);
        }
    }

    /**
     * Resets to the unloaded state. The friend map is left as it is.
     */
    public void clear() {
        mCurrentBabyId = BABY_DEFAULT_ID;
        babyCache.clear();
        buddyCache.clear();
        isLoaded = false;
    }
}

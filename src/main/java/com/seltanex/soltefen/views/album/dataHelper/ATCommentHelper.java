/*
 * Keeps a per-user, per-moment count in private SharedPreferences, with an in-memory map in front
 * so that repeated reads skip the preferences. Reads fill the map lazily. Writes update the map
 * and the preferences together, then post an ATCommentEvent carrying the moment id on EventBus
 * about half a second later. The single instance is created on first access through a holder
 * class.
 */
package com.seltanex.soltefen.views.album.dataHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Single;

public class ATCommentHelper{

    private SharedPreferences mAtCommentSP;
    /**
     * Mirrors preference values under the same composite keys. Once a key is loaded it is served
     * from here, so writes must go through setMomentAtCount to keep both stores in step.
     */
    private HashMap<String, Long> mCache;

    private ATCommentHelper(){
        mAtCommentSP = SolteFenApplication.getInstance().getSharedPreferences("AtCommentSP", Context.MODE_PRIVATE);
        mCache = new HashMap<>();
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation ensures it is constructed once.
     */
    private static final class HolderClass {
        private static final ATCommentHelper INSTANCE = new ATCommentHelper();
    }

    public static ATCommentHelper getInstance()  {
        return HolderClass.INSTANCE;
    }

    public long getMomentAtCount(String momentId){
        // The key includes the current user id, so each user has separate counts. For example,
        // user "7" and moment "m1" give "AT_MOMENT_7_m1".
        String key = "AT_MOMENT_" + UserProvider.getUserId() + "_" + momentId;
        if(!mCache.containsKey(key)){
            // A missing preference reads as 0, and that 0 is cached as well.
            long count = mAtCommentSP.getLong(key, 0);
            mCache.put(key, count);
        }
        return mCache.get(key);
    }

    public void addMomentAtCount(String momentId){
        // Read-then-write: a stored 3 becomes 4 and goes through the same save and delayed event
        // as a direct set.
        setMomentAtCount(momentId, getMomentAtCount(momentId) + 1);
    }

    public void setMomentAtCount(String momentId, long count){
        String key = "AT_MOMENT_" + UserProvider.getUserId() + "_" + momentId;
        mCache.put(key, count);
        // apply() writes to disk asynchronously, but the cache already holds the new value, so
        // reads see it at once.
        mAtCommentSP.edit().putLong(key, count).apply();
        // The event fires 500 ms later with the moment id on every call, even when the count did
        // not change.
        Single.just(momentId).delay(500, TimeUnit.MILLISECONDS).subscribe(new BaseRxSubscriber<String>(){
            @Override
            public void onNext(String string) {
                super.onNext(string);
                EventBus.getDefault().post(new ATCommentEvent(string));
            }
        });
    }
}

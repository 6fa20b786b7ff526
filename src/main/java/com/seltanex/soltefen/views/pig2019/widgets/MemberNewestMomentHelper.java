package com.seltanex.soltefen.views.pig2019.widgets;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.server.model.NMomentNextpage;
import com.seltanex.soltefen.views.familytree.model.UserEntity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

/**
 * The newest few moments of each family member, shown as covers on the home timeline and in chat.
 * Results are held in memory per member id; they come from the local moment database, which
 * syncNewestMomentsInDB refreshes from the server. Also keeps, per member, the upload action to
 * show and whether the member has tags not yet looked at.
 */
public class MemberNewestMomentHelper {

    /** How many newest moments are kept per member: the timeline shows up to four covers. */
    private static final int NEWEST_COUNT = 4;

    /** The newest moments of one member. */
    public static class MemberNewestMoments {
        public final String memberId;
        public final List<NMoment> moments;

        public MemberNewestMoments(String memberId, List<NMoment> moments) {
            this.memberId = memberId;
            this.moments = moments;
        }
    }

    private final static class HolderClass {
        private final static MemberNewestMomentHelper INSTANCE = new MemberNewestMomentHelper();
    }

    public static MemberNewestMomentHelper getInstance() {
        return HolderClass.INSTANCE;
    }

    private final Map<String, MemberNewestMoments> cache = new ConcurrentHashMap<>();
    private final Map<String, UserEntity.FamilyAction> uploadActions = new ConcurrentHashMap<>();
    private final Set<String> membersWithNewTag = Collections.synchronizedSet(new HashSet<>());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MemberNewestMomentHelper() {
    }

    /**
     * Returns what is held for the member now (null if nothing yet) and reloads from the local
     * database when nothing is held; the reloaded result reaches the callback on the main thread.
     */
    public MemberNewestMoments getNewestMomentsByMemberId(String memberId, DataCallback<MemberNewestMoments> callback) {
        return getNewestMomentsByMemberId(memberId, false, true, callback);
    }

    /**
     * Returns what is held for the member now (null if nothing yet). With forceReload, or when
     * nothing is held, the database is read again in the background; with notifyHeld the held
     * result is also handed to the callback when no reload happens.
     */
    public MemberNewestMoments getNewestMomentsByMemberId(String memberId, boolean forceReload, boolean notifyHeld,
                                                          DataCallback<MemberNewestMoments> callback) {
        if (TextUtils.isEmpty(memberId)) {
            return null;
        }
        MemberNewestMoments held = cache.get(memberId);
        if (held == null || forceReload) {
            worker.execute(() -> {
                MemberNewestMoments loaded = loadFromDB(memberId);
                if (callback != null) {
                    mainHandler.post(() -> callback.dataLoadSuccess(loaded, memberId));
                }
            });
        } else if (notifyHeld && callback != null) {
            callback.dataLoadSuccess(held, memberId);
        }
        return held;
    }

    /**
     * Fetches the member's newest moments from the server, stores them in the local database and
     * refreshes the held result. Blocks: call it off the main thread.
     */
    public void syncNewestMomentsInDB(String memberId) {
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        long babyId = MemberProvider.getInstance().getBabyIdByMemberId(memberId);
        if (babyId <= 0) {
            return;
        }
        try {
            Response<NMomentNextpage> response = ServerServiceFactory.getNMomentService()
                    .getNewestMoments(babyId, true, true, null).execute();
            NMomentNextpage page = response.body();
            if (response.isSuccessful() && page != null) {
                page.init();
                for (NMoment moment : page.list) {
                    NMomentFactory.getInstance().addOrUpdateDataNoNotify(moment, getClass().getSimpleName() + ":sync");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadFromDB(memberId);
    }

    /** The upload action to show on the member's card, or null when none is known. */
    public UserEntity.FamilyAction getUploadActionByMemberId(String memberId) {
        return memberId == null ? null : uploadActions.get(memberId);
    }

    public boolean isMemberHasNewTag(String memberId) {
        return memberId != null && membersWithNewTag.contains(memberId);
    }

    /** The member's tags have been looked at: its new-tag mark goes. */
    public void setMemberNewTagRead(String memberId) {
        if (memberId != null) {
            membersWithNewTag.remove(memberId);
        }
    }

    private MemberNewestMoments loadFromDB(String memberId) {
        long babyId = MemberProvider.getInstance().getBabyIdByMemberId(memberId);
        List<NMoment> moments = babyId > 0
                ? NMomentFactory.getInstance().getNewestMomentsByBabyId(babyId, NEWEST_COUNT) : null;
        MemberNewestMoments result = new MemberNewestMoments(memberId, moments);
        cache.put(memberId, result);
        return result;
    }
}

/*
 * Loads one baby's letter collection from several asynchronous sources and rebuilds the whole view
 * list whenever one of them delivers. loadForBaby sets the baby and owner flag, sizes a latch to
 * the number of loads it starts, resets the shared collection and extras, and starts the loads.
 * The owner gets four loads (accidents, sent, received, drafts) and others get two (received,
 * drafts). Each load stores its part into collection, counts the latch down and re-renders or
 * checks. checkAllLoaded calls showEmpty on the view once the latch reaches zero.
 */
package ui.futureletter;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionItemBean;
import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionServerBean;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.views.letter.mailbox.model.Letters4ServerMore;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.SimpleSubscriber;
import app.support.SoftDataHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import app.letters.FamilyLetterCollectionView;

import app.db2.ObmeTixManager;

import app.babies.FamilyMemberCache;

import app.babies.UserSession;

import app.network.ServerCallback;

import app.obmetix.ObmeTixAccidentsCache;

import prefs.PreferenceStore;

import collection.CollectionUtils2;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class FamilyLetterCollectionPresenter extends SoftDataHolder {
    /**
     * True when the current user's baby id from FamilyMemberCache equals the loaded baby. It
     * decides the latch size, which loads run, and the empty placeholder in renderList.
     */
    public boolean isOwner;
    public long babyId;
    /**
     * Counted down once per load, on success or failure. Loaders capture the instance current when
     * they start, so their callbacks count down the latch they belong to.
     */
    public CountDownLatch loadLatch;

    public FamilyLetterCollectionServerBean collection = new FamilyLetterCollectionServerBean();
    /**
     * Active capsules from the all-capsules request that are missing from the received list.
     * renderList appends them after the sorted capsules without sorting them.
     */
    public List<FamilyLetterCollectionItemBean> extraItems = new ArrayList<>();

    public FamilyLetterCollectionPresenter(FamilyLetterCollectionView refreshableList) {
        super(refreshableList);
        refreshableList.setPresenter(this);
    }

    /**
     * Every loader callback and renderList dereference collection, so call this only when no load
     * is running and no loadForBaby will follow.
     */
    public void release() {
        collection = null;
    }

    /**
     * Used on error and empty paths, where nothing new is rendered but the latch still has to
     * reach zero.
     */
    private void countDownAndCheck(CountDownLatch latch) {
        latch.countDown();
        checkAllLoaded();
    }

    public void loadForBaby(long babyId) {
        this.babyId = babyId;
        isOwner = FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId() + "") == babyId;
        // one count per asynchronous load started below
        if (isOwner) {
            loadLatch = new CountDownLatch(4);
        } else {
            loadLatch = new CountDownLatch(2);
        }
        // Reset before the loads start so data from a previously loaded baby is not merged in. A
        // loadReceived still in flight keeps the old extras list it captured, so it cannot append
        // into the new one.
        collection.clear();
        extraItems = new ArrayList<>();

        if (isOwner) {
            loadAccidents(babyId);
            loadSent(babyId);
        }
        loadReceived(babyId);
        loadDraftsAsync(isOwner, babyId);
    }

    /**
     * Reads local draft capsules on the letter scheduler and stores them as drafts on the main
     * thread. renderList then runs checkAllLoaded after the count down.
     */
    public final void loadDraftsAsync(boolean owner, long finalBabyId) {
        final CountDownLatch latch = loadLatch;
        // The map runs on the letter scheduler. Only onNext is moved to the main thread.
        Observable.just(finalBabyId)
                .map(babyId -> loadTimeCapsules(owner, finalBabyId, babyId))
                .subscribeOn(ThreadPools.letterScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<ObmeTix>>() {
                    @Override
                    public void onNext(List<ObmeTix> drafts) {
                        collection.setDraftTCs(drafts);
                        latch.countDown();
                        renderList();
                    }
                });
    }

    /**
     * The owner gets all local capsules. Anyone else gets only the capsules stored for
     * finalBabyId.
     */
    public static List<ObmeTix> loadTimeCapsules(boolean owner, long finalBabyId, Long babyId) {
        if (owner) {
            return ObmeTixManager.getInstance().getLocalCapsules();
        } else {
            return ObmeTixManager.getInstance().getLocalCapsulesForUser(finalBabyId);
        }
    }

    /**
     * Runs in two stages. The "receive" list is stored and rendered first, then an all-capsules
     * request adds the active letters not already received as extra items. Its single latch slot
     * is released only at the end: on an error or null data at either stage, on an empty
     * all-capsules list, or in showLetters.
     */
    public final void loadReceived(long finalBabyId) {
        final CountDownLatch latch = loadLatch;
        final List<FamilyLetterCollectionItemBean> extras = extraItems;
        ObmeTixApi.loadCapsulesByType(finalBabyId, "receive", new ServerCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                handleReceived(requestCode, (LettersForServer) data);
            }

            @Override
            public void onError(int requestCode, ServerError error) {
                countDownAndCheck(latch);
            }

            public void handleReceived(int requestCode, LettersForServer data) {
                if (data == null || data.time_capsules == null) {
                    countDownAndCheck(latch);
                    return;
                }

                // Stores how many received capsules the server returned under a preference key.
                PreferenceStore.getInstance().putInt("LAST_REQUEST_FEED_LETTER_COUNT", data.time_capsules.size());

                // toCapsules runs on the letter scheduler and writes into collection there. Only
                // the render and the second request start on the main thread.
                Single.just(data.time_capsules)
                        .map(this::toCapsules)
                        .subscribeOn(ThreadPools.letterScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<List<ObmeTix>>() {
                            @Override
                            public void onNext(List<ObmeTix> capScale) {
                                renderList();
                                ObmeTixApi.loadAllCapsules(finalBabyId, new ServerCallback() {
                                    @Override
                                    public void onSuccess(int requestCode, Object data) {
                                        handleMore(requestCode, (Letters4ServerMore) data);
                                    }

                                    @Override
                                    public void onError(int requestCode, ServerError error) {
                                        countDownAndCheck(latch);
                                    }

                                    public void handleMore(int requestCode, Letters4ServerMore data) {
                                        if (data == null || data.getList() == null) {
                                            countDownAndCheck(latch);
                                            return;
                                        }
                                        // The filtering runs on a background thread, and its
                                        // result is posted back to the UI thread.
                                        ThreadHelper.runOnBG(() -> collectLetters(data, capScale, finalBabyId));

                                    }

                                    private void showLetters(List<FamilyLetterCollectionItemBean> items) {
                                        // Counts down before the early return, so an empty result
                                        // or a detached view still finishes the load. The items are
                                        // kept for renderList too, which rebuilds the whole list.
                                        extras.addAll(items);
                                        countDownAndCheck(latch);
                                        if (getData() == null || items.isEmpty())
                                            return;
                                        ((FamilyLetterCollectionView) getData()).showLetterList(items);
                                    }

                                    private void collectLetters(Letters4ServerMore data, List<ObmeTix> capScale, long finalBabyId) {
                                        List<ObmeTix> letters = data.init();
                                        if (CollectionUtils2.isEmpty(letters)) {
                                            // Posted to the UI thread because checkAllLoaded may
                                            // call into the view.
                                            ThreadHelper.runOnUI(() -> countDownAndCheck(latch));
                                            return;
                                        }
                                        // ids of active letters already in the received list
                                        Set<String> rec = new HashSet<>();
                                        // A null received list skips de-duplication. Example:
                                        // received active ids {a}, all-capsules list holds active
                                        // a and b plus inactive c, so only b becomes an item.
                                        if (capScale != null) {
                                            for (ObmeTix tc : capScale) {
                                                if (tc != null && tc.active) {
                                                    rec.add(tc.id);
                                                }
                                            }
                                        }

                                        List<FamilyLetterCollectionItemBean> items = new ArrayList<>();
                                        for (ObmeTix tc : letters) {
                                            if (tc.active && !rec.contains(tc.id)) {
                                                FamilyLetterCollectionItemBean item = new FamilyLetterCollectionItemBean(tc);
                                                item.babyId = finalBabyId;
                                                items.add(item);
                                            }
                                        }

                                        ThreadHelper.runOnUI(() -> showLetters(items));
                                    }
                                });
                            }
                        });
            }

            private List<ObmeTix> toCapsules(List<ObmeTix> capScale) {
                collection.setReceiveTCs(capScale);
                return capScale;
            }
        });
    }

    /**
     * Runs only for the owner. It merges sent capsules that share a client_id into one entry
     * before storing them as sent capsules.
     */
    public final void loadSent(long finalBabyId) {
        final CountDownLatch latch = loadLatch;
        ObmeTixApi.loadCapsulesByType(finalBabyId, "send", new ServerCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                handleSent(requestCode, (LettersForServer) data);
            }

            @Override
            public void onError(int requestCode, ServerError error) {
                countDownAndCheck(latch);
            }

            public void handleSent(int requestCode, LettersForServer data) {
                if (data == null || data.time_capsules == null) {
                    countDownAndCheck(latch);
                    return;
                }


                // Single.just passes data.time_capsules itself into the map, so capScale and
                // data.time_capsules are the same list.
                Single.just(data.time_capsules).map(capScale -> toSentCapsules(data, capScale))
                        .subscribeOn(ThreadPools.letterScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<List<ObmeTix>>() {
                            @Override
                            public void onNext(List<ObmeTix> capsules) {
                                // Counts down directly, because renderList then runs
                                // checkAllLoaded.
                                latch.countDown();
                                renderList();
                            }
                        });
            }

            // For each capsule, an earlier one with the same client_id gains this capsule's
            // recipient in to_members, and this one is removed. Because the list is shared,
            // removal through data.time_capsules shrinks capScale and i-- re-reads the shifted
            // slot. Example: [A(c1, baby 1), B(c1, baby 2), C(c2)]. At i = 1, A's to_members
            // becomes [member of 1, member of 2], B is removed, and the loop goes on to C, leaving
            // [A, C]. Duplicates are removed as they are found, so at most one earlier capsule
            // matches.
            private List<ObmeTix> toSentCapsules(LettersForServer data, List<ObmeTix> capScale) {
                for (int i = 0; i < capScale.size(); i++) {
                    boolean needRemove = false;
                    ObmeTix tc = capScale.get(i);
                    if (tc.client_id != null) {
                        for (int j = 0; j < i; j++) {
                            ObmeTix tcPrev = capScale.get(j);
                            if (tcPrev.client_id != null && tcPrev.client_id.equals(tc.client_id)) {
                                //找到之前已经保存过的相同的 capsule
                                if (tcPrev.to_members == null) {
                                    // The earlier capsule's own recipient is put in first, so the
                                    // merged list names every baby in the group.
                                    tcPrev.to_members = new ArrayList();
                                    tcPrev.to_members.add(FamilyMemberCache.getInstance().getMemberByBabyId(tcPrev.baby_id));
                                }
                                tcPrev.to_members.add(FamilyMemberCache.getInstance().getMemberByBabyId(tc.baby_id));
                                tcPrev.saveToMembers();
                                needRemove = true;
                            }
                        }
                    }

                    if (needRemove) {
                        data.time_capsules.remove(i);
                        i--;
                    }
                }
                collection.setSendTCs(capScale);
                return capScale;
            }
        });
    }

    /**
     * Runs only for the owner. The result is stored in collection and rendered, then copied into
     * ObmeTixAccidentsCache.
     */
    public final void loadAccidents(long finalBabyId) {
        final CountDownLatch latch = loadLatch;
        BabyServerFactory.observeBabyMembers(finalBabyId)
                .subscribeOn(ThreadPools.letterScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObmeTixAccidents>() {
                    @Override
                    public void onNext(ObmeTixAccidents accidents) {
                        collection.setTCAccidents(accidents);
                        latch.countDown();
                        renderList();
                        ObmeTixAccidentsCache.setAccidents(accidents);
                    }
                });
    }

    /**
     * Called after every partial result, so it always rebuilds from everything loaded so far and
     * never appends to the previous list.
     */
    private void renderList() {
        // Server and draft capsules are merged, then sorted together with
        // the reverse of their natural order (latest first).
        List<ObmeTix> allTcs = new ArrayList<>();
        if (collection.getServerTCs() != null)
            allTcs.addAll(collection.getServerTCs());
        if (collection.getDraftTCs() != null)
            allTcs.addAll(collection.getDraftTCs());
        Collections.sort(allTcs, Collections.reverseOrder());
        List<FamilyLetterCollectionItemBean> items = new ArrayList<>();
        for (ObmeTix tc : allTcs) {
            FamilyLetterCollectionItemBean item = new FamilyLetterCollectionItemBean(tc);
            item.babyId = babyId;
            items.add(item);
        }
        // Extra items follow the sorted capsules and are not re-sorted.
        items.addAll(extraItems);

        // When showNormalEmpty(isOwner) holds, a placeholder item built with 6 is added at the
        // end.
        if (collection.showNormalEmpty(isOwner)) {
            FamilyLetterCollectionItemBean item = new FamilyLetterCollectionItemBean(6);
            item.babyId = babyId;
            items.add(item);
        }
        updateView(items, null);
        checkAllLoaded();
    }

    /**
     * Does nothing when getData returns null. renderList always passes null for acce.
     */
    public final void updateView(List<FamilyLetterCollectionItemBean> items, FamilyLetterCollectionItemBean acce) {
        if (getData() != null)
            ((FamilyLetterCollectionView) getData()).showLetterItem(items, acce);
    }

    /**
     * Every count-down path reaches here through renderList or countDownAndCheck, so showEmpty is
     * called when the last load finishes, whichever load that is.
     */
    public final void checkAllLoaded() {
        if (loadLatch.getCount() <= 0 && getData() != null) {
            ((FamilyLetterCollectionView) getData()).showEmpty();
        }
    }
}

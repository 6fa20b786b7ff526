/*
 * Loads a baby's mailbox list in two stages and keeps the view in step with app-wide events.
 * loadData shows the locally stored drafts and capsules first. It then asks the server for changes
 * since a per-baby cursor kept in user preferences, saves each returned capsule to the database,
 * and reloads from the database whenever any arrived. Ids of newly fetched or posted capsules are
 * held in a shared set so that each local load can mark them. The instance registers with EventBus
 * in its constructor and stays subscribed until destory is called.
 */
package com.seltanex.soltefen.views.home.list.presenters;

import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.ForFuture.beans.EventBus.SaveObmeTixEvent;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.db.adapter.ObmeTixDBA;
import com.seltanex.soltefen.events.ScrollToTopEvent;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.server.model.TimecapsulesContainer;
import com.seltanex.soltefen.views.home.list.beans.eventbus.RefreshMailboxListEvent;
import com.seltanex.soltefen.views.home.list.contracts.MainMailboxContract;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class MainMailboxPresenter extends BaseUIHelper<MainMailboxContract.View> implements MainMailboxContract.Presenter {

    private long mCurrentBabyId;
    /**
     * Holds ids fetched from the server or posted since the current baby was chosen. It is written
     * from io threads and from EventBus main-thread handlers, hence the synchronized set. Only
     * loadData clears it, when the baby changes.
     */
    private Set<String> newDataIds = Collections.synchronizedSet(new HashSet<String>());

    public MainMailboxPresenter(MainMailboxContract.View view) {
        super(view);
        view.setPresenter(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData(long baby_id) {
        // Switching baby clears the new-id marks so the previous baby's capsules are not flagged,
        // while reloading the same baby keeps them. mCurrentBabyId starts at 0, so the first call
        // with a nonzero id clears the still-empty set.
        if(mCurrentBabyId != baby_id) {
            newDataIds.clear();
            mCurrentBabyId = baby_id;
        }

        // The local list is posted at once and the server refresh runs alongside it. When the
        // server returns capsules, a second local load posts a fresh list that replaces the first.
        getDataFromDB(baby_id);
        refreshDataFromServer(baby_id);
    }

    private List<ObmeTix> getDraftDataFromDB(long babyId) {
        List<ObmeTix> result = new ArrayList<>();

        List<ObmeTix> drafts = ObmeTixDBA.getInstance().getTCDraftList(babyId);
        if(drafts != null) {
            for(ObmeTix tc : drafts) {
                // Drafts get state 1 here, while getDataFromDB gives state 2 to stored capsules
                // whose id is in newDataIds.
                tc.futureLetterState = 1;
                result.add(tc);
            }
        }

        return result;
    }

    private void getDataFromDB(final long babyId) {
        Single.just(babyId).map(new Func1<Long, List<ObmeTix>>() {
            @Override
            public List<ObmeTix> call(Long babyId) {
                List<ObmeTix> result = new ArrayList<>();

                Baby baby = BabyProvider.getInstance().getBabyById(babyId);
                // Drafts are added only when the baby is found and isBuddy is false. If the baby
                // is not found, its stored capsules are still listed.
                if(baby != null && !baby.isBuddy())
                    result.addAll(getDraftDataFromDB(babyId));

                List<ObmeTix> tcList = ObmeTixDBA.getInstance().getMainPageListObmeTix(babyId);
                if(tcList != null) {
                    for (ObmeTix tc : tcList) {
                        // A capsule fetched or posted while this baby stayed selected is marked
                        // with state 2 before sorting.
                        if(newDataIds.contains(tc.id))
                            tc.futureLetterState = 2;
                        result.add(tc);
                    }
                }

                // Reversed natural ordering of ObmeTix puts the greatest element first.
                Collections.sort(result, Collections.reverseOrder());

                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ObmeTix>>() {
                    @Override
                    public void call(List<ObmeTix> timeCapsules) {
                        // The view may be gone by the time the io work finishes, so the list is
                        // dropped when getUI returns null.
                        if(getUI() != null) {
                            getUI().setData(timeCapsules);
                        }
                    }
                });
    }

    private void refreshDataFromServer(final long babyId) {
        // The since cursor is stored per baby, and 0 is read when none is saved. For example, baby
        // 42 uses the key OBMETIX_LIST_SINCE_42.
        final String key = "OBMETIX_LIST_SINCE_" + babyId;
        long lastSince = SharedPreferenceProvider.getInstance().getUserSP().getLong(key, 0);
        // No mail_type: the mailbox lists capsules of every type.
        ObmeTixServerFactory.getObmetixList(babyId, lastSince, null, new DataCallback<TimecapsulesContainer>() {
            @Override
            public void dataLoadSuccess(TimecapsulesContainer data, Object... info) {
                Single.just(data).map(new Func1<TimecapsulesContainer, Integer>() {
                    @Override
                    public Integer call(TimecapsulesContainer data) {
                        int newDataCount = 0;

                        if (data != null) {
                            if (data.list != null)
                                for (ObmeTix tc : data.list) {
                                    // Each returned capsule is remembered as new and saved
                                    // locally, so the count covers only this page. A page of 5
                                    // yields 5 even when more pages follow.
                                    newDataIds.add(tc.id);
                                    ObmeTixDBA.getInstance().addObmeTix(tc);
                                    newDataCount++;
                                }

                            // The cursor advances only on a positive next_since. A zero or
                            // negative value keeps the stored cursor, so the next refresh asks
                            // from the same point.
                            if (data.next_since > 0) {
                                SharedPreferenceProvider.getInstance().putUserSPLong(key, data.next_since);
                            }

                            // Keep loading while the server reports more pages
                            if (data.next) {
                                // The next page is requested from inside this io-thread mapping,
                                // after the cursor is stored, so the recursive call reads the
                                // updated since value.
                                refreshDataFromServer(babyId);
                            }
                        }

                        return newDataCount;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer newDataCount) {
                                if(getUI() != null) {
                                    // Every page that arrives reports its own count here. A
                                    // nonzero count also reloads from the database so the new
                                    // capsules appear marked, and a page with none reports 0.
                                    if (newDataCount > 0) {
                                        getUI().showUnreadNotification(newDataCount);

                                        getDataFromDB(babyId);
                                    } else
                                        getUI().showUnreadNotification(0);

                                    // The wait dialog is hidden after every successful page, not
                                    // only after the last one.
                                    getUI().hideWaitDialog();
                                }
                            }
                        });
            }

            @Override
            public void dataLoadFail(Object... info) {
                // On failure the cursor, newDataIds and the stored list are left untouched; only
                // the wait dialog is hidden.
                if(getUI() != null) {
                    getUI().hideWaitDialog();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMailboxListEvent event) {
        // The view is rebuilt for the baby BabyProvider reports as current, which need not equal
        // mCurrentBabyId.
        getUI().refreshContent(BabyProvider.getInstance().getCurrentBaby());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveObmeTixEvent event) {
        getUI().refreshContent(BabyProvider.getInstance().getCurrentBaby());
        // The scroll is delayed one second on the main thread so that it runs after the refresh
        // started above, and it is skipped if the view is gone by then.
        PublishSubject.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if(getUI() != null) {
                    getUI().scrollToTop();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostObmeTixEvent event) {
        // The posted capsule is flagged as new first, so any later local load for this baby lists
        // it with state 2.
        newDataIds.add(event.tc.id);

        getUI().refreshContent(BabyProvider.getInstance().getCurrentBaby());
        PublishSubject.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if(getUI() != null) {
                    getUI().scrollToTop();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToTopEvent event) {
        // Only events whose index is 2 scroll this list; all others are ignored.
        if(event.index == 2) {
            getUI().scrollToTop();
        }
    }
}

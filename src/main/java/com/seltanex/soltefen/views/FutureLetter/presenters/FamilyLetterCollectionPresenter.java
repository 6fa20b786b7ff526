/*
 * Loads a baby's letter collection from up to four sources (accident insurance data, sent letters,
 * received letters plus a follow-up request, and local drafts) and pushes one merged list to the
 * view. loadData resets the shared state, creates a latch sized to the number of sources it
 * starts, then starts each loader. Each loader writes into serverBean or extraReceiveBeans and
 * calls refreshData, so the view is rebuilt several times as partial results arrive. Loaders count
 * the latch down as they finish, and the loading dialog is hidden once it reaches zero. Rx results
 * are observed on the main thread, where the refreshes and latch checks run.
 */
package com.seltanex.soltefen.views.FutureLetter.presenters;

import com.seltanex.soltefen.app.Constants;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionItemBean;
import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionServerBean;
import com.seltanex.soltefen.views.future_letter.beans.ObmeTixAccidents;
import com.seltanex.soltefen.views.FutureLetter.contracts.FamilyLetterCollectionContract;
import com.seltanex.soltefen.views.letter.consignee.InsuranceConfigHelper;
import com.seltanex.soltefen.views.letter.mailbox.model.Letters4ServerMore;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class FamilyLetterCollectionPresenter extends BaseUIHelper<FamilyLetterCollectionContract.View> {

    /**
     * Latch for the current loadData call. refreshLoadingState reads this field, while each loader
     * counts down the copy it captured when it started.
     */
    private CountDownLatch lock;
    /**
     * True when the baby being shown belongs to the logged-in user. It decides which loaders run,
     * which draft query is used, and is passed to showNormalEmpty.
     */
    private boolean isMe;
    private long babyId;
    /**
     * Holds the per-source results that refreshData merges. It is cleared at the start of each
     * load and set to null by destory.
     */
    private FamilyLetterCollectionServerBean serverBean = new FamilyLetterCollectionServerBean();
    /**
     * Items from the follow-up received request, appended unsorted after the sorted list. A new
     * list is created on every load.
     */
    private List<FamilyLetterCollectionItemBean> extraReceiveBeans = new ArrayList<>();

    /**
     * Hands itself to the view so the view can call back into this presenter.
     */
    public FamilyLetterCollectionPresenter(FamilyLetterCollectionContract.View ui) {
        super(ui);
        ui.setPresenter(this);
    }

    @Override
    public void destory() {
        serverBean = null;
    }

    public void loadData(long babyId){
        this.babyId = babyId;
        // The user id is turned into a string for the member lookup. The baby counts as the user's
        // own when the baby id returned for that member equals the requested one.
        isMe = MemberProvider.getInstance().getBabyIdByMemberId(UserProvider.getUserId()+"") == babyId;
        if(isMe){
            lock = new CountDownLatch(4); // 从服务器拉取意外险数据 从服务器拉取发出的信封数据 从服务器拉取收到的信封数据 从本地获取草稿数据
        }
        else {
            lock = new CountDownLatch(2);// 从服务器拉取收到的信封数据 从本地获取草稿数据
        }
        // Clearing before any loader starts keeps results for a previous baby out of the merged
        // list. The extras list is replaced rather than cleared, so late follow-up replies from an
        // earlier load, which hold the old list, do not add to the new one.
        serverBean.clear();
        extraReceiveBeans = new ArrayList<>();

        if(isMe){
            loadTCAccidents(babyId);
            loadSendLetter(babyId);
        }
        loadReceiveLetter(babyId);
        loadDraft(isMe, babyId);
    }

    /**
     * 获取意外险数据
     */
    private void loadTCAccidents(long babyId){
        // Capturing the latch ties this request to the load that started it, so a slow reply from
        // an earlier loadData counts down that load's latch, not the current one.
        final CountDownLatch latch = lock;
        BabyServerFactory.getObmeTixAccidents(babyId).subscribeOn(ThreadExecutorHelper.letterSchedulers()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ObmeTixAccidents>(){
                    @Override
                    public void onNext(ObmeTixAccidents accidents) {
                        // The accidents are stored before the count-down and refresh so the
                        // rebuilt list already sees them. The insurance config is updated only
                        // after the view refresh.
                        serverBean.setTCAccidents(accidents);
                        latch.countDown();
                        refreshData();

                        InsuranceConfigHelper.updateFromServer(accidents);
                    }
                });
    }

    /**
     * 获取发出的信封数据
     */
    private void loadSendLetter(long babyId){
        // Captured for the same reason as in loadTCAccidents.
        final CountDownLatch latch = lock;
        ObmeTixServerFactory.getLettersFromServer(babyId, "send", new THDataCallback<LettersForServer>() {
            @Override
            public void dataLoadSuccess(int requestCode, LettersForServer obj) {
                if(obj != null && obj.time_capsules != null){
                    // Merges sent letters that share a client id into the first letter with that
                    // id. The later letter's recipient member, looked up by its baby id, is added
                    // to the first letter's to_members, and the later letter is dropped. Example:
                    // [A(c1, baby 1), B(c1, baby 2), C(c2)] becomes [A, C], with A.to_members
                    // holding the members of babies 1 and 2. The map runs on the letter scheduler;
                    // only the count-down and refresh run on the main thread.
                    Single.just(obj.time_capsules).map(timeCapsules -> {
                        for(int i = 0; i < timeCapsules.size(); i++){
                            ObmeTix tc = timeCapsules.get(i);

                            boolean needRemove = false;
                            // Letters without a client id are never merged. Later duplicates are
                            // removed as the loop advances, so the letters before index i all have
                            // distinct client ids and at most one earlier match is found.
                            if(tc.client_id != null) {
                                for (int j = 0; j < i; j++) {
                                    ObmeTix sourceTC = timeCapsules.get(j);
                                    if (sourceTC.client_id != null && sourceTC.client_id.equals(tc.client_id)) {
                                        // A letter with no recipient list first gets one holding
                                        // its own baby's member, so that member is kept when
                                        // others are added.
                                        if(sourceTC.to_members == null){
                                            sourceTC.to_members = new ArrayList<>();
                                            sourceTC.to_members.add(MemberProvider.getInstance().getMemberByBabyId(sourceTC.baby_id));
                                        }
                                        sourceTC.to_members.add(MemberProvider.getInstance().getMemberByBabyId(tc.baby_id));
                                        sourceTC.saveToMembers();
                                        needRemove = true;
                                    }
                                }
                            }

                            if(needRemove){
                                // The server list and the list being walked are the same list, so
                                // this removes the current letter. Stepping i back keeps the next
                                // letter from being skipped.
                                obj.time_capsules.remove(i);
                                i--;
                            }
                        }

                        serverBean.setSendTCs(timeCapsules);
                        return timeCapsules;
                    }).subscribeOn(ThreadExecutorHelper.letterSchedulers()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<List<ObmeTix>>() {
                                @Override
                                public void onNext(List<ObmeTix> timeCapsules) {
                                    latch.countDown();
                                    refreshData();
                                }
                            });
                } else {
                    // A reply without letters still counts as finished, so the loading dialog can
                    // close.
                    countDownAndRetryRefreshLoadingState(latch);
                }
            }

            @Override
            public void dataLoadFail(int requestCode, ServerError error) {
                countDownAndRetryRefreshLoadingState(latch);
            }
        });
    }

    /**
     * 获取收到的信封数据
     */
    private void loadReceiveLetter(long babyId){
        // Both the latch and the extras list are captured, so follow-up results land in the load
        // that started them.
        final CountDownLatch latch = lock;
        final List<FamilyLetterCollectionItemBean> extras = extraReceiveBeans;
        ObmeTixServerFactory.getLettersFromServer(babyId, "receive", new THDataCallback<LettersForServer>() {
            @Override
            public void dataLoadSuccess(int requestCode, LettersForServer obj) {
                if(obj != null && obj.time_capsules != null){
                    // Stores the size of the received list under a per-user key, before any
                    // filtering.
                    SoltefenKVProvider.getInstance().putUserKVInt("LAST_REQUEST_FEED_LETTER_COUNT", obj.time_capsules.size());
                    Single.just(obj.time_capsules).map(timeCapsules -> {
                        // Received letters are shown right away. The latch is not counted down
                        // here but only after the follow-up request ends, so the loading dialog
                        // stays up until both requests are done.
                        serverBean.setReceiveTCs(timeCapsules);
                        return timeCapsules;
                    }).subscribeOn(ThreadExecutorHelper.letterSchedulers()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<List<ObmeTix>>() {
                                @Override
                                public void onNext(List<ObmeTix> o) {
                                    refreshData();

                                    // Follow-up request for more received letters. Each outcome
                                    // below (missing reply, empty result, success or failure)
                                    // counts the latch down exactly once.
                                    ObmeTixServerFactory.getLettersFromServerMore(babyId, new THDataCallback<Letters4ServerMore>() {
                                        @Override
                                        public void dataLoadSuccess(int requestCode, Letters4ServerMore obj) {
                                            if(obj == null || obj.getList() == null){
                                                countDownAndRetryRefreshLoadingState(latch);
                                                return;
                                            }

                                            ThreadHelper.runOnBG(()->{
                                                // Builds the follow-up letter list in the
                                                // background, off the main thread.
                                                List<ObmeTix> tcs = obj.init();
                                                if(CollectionUtils.isEmpty(tcs)){
                                                    ThreadHelper.runOnUI(() -> countDownAndRetryRefreshLoadingState(latch));
                                                    return;
                                                }

                                                // Collects the ids of active letters already in the
                                                // first received list, so follow-up letters with
                                                // those ids are not listed twice. Example: first
                                                // list has active ids {a, b}; follow-up [a active, c
                                                // active, d inactive] keeps only c.
                                                HashSet<String> needRemoveTcIds = new HashSet<>();
                                                if (o != null) {
                                                    for (ObmeTix tc : o) {
                                                        if (tc != null && tc.active)
                                                            needRemoveTcIds.add(tc.id);
                                                    }
                                                }

                                                List<FamilyLetterCollectionItemBean> list = new ArrayList<>();
                                                for (ObmeTix tc : tcs) {
                                                    if (tc.active && !needRemoveTcIds.contains(tc.id)) {
                                                        FamilyLetterCollectionItemBean bean = new FamilyLetterCollectionItemBean(tc);
                                                        bean.babyId = babyId;
                                                        list.add(bean);
                                                    }
                                                }
                                                // Counts down and appends on the UI thread; the
                                                // filtering above ran in the background. If nothing
                                                // is left after filtering, the view is not touched.
                                                // They are kept for refreshData too, which rebuilds the list.
                                                ThreadHelper.runOnUI(()->{
                                                    extras.addAll(list);
                                                    countDownAndRetryRefreshLoadingState(latch);
                                                    if(getUI() != null) {
                                                        if(!list.isEmpty())
                                                            getUI().addData(list);
                                                    }
                                                });
                                            });
                                        }

                                        @Override
                                        public void dataLoadFail(int requestCode, ServerError error) {
                                            countDownAndRetryRefreshLoadingState(latch);
                                        }
                                    });
                                }
                            });
                } else {
                    countDownAndRetryRefreshLoadingState(latch);
                }
            }

            @Override
            public void dataLoadFail(int requestCode, ServerError error) {
                countDownAndRetryRefreshLoadingState(latch);
            }
        });
    }

    /**
     * 获取草稿箱数据
     */
    private void loadDraft(boolean isMine, long babyId){
        final CountDownLatch latch = lock;
        // Reads drafts from the database on the letter scheduler. The user's own view reads all
        // drafts, while anyone else's view reads only this baby's drafts.
        Observable.just(babyId).map(id->{
            if(isMine)
                return ObmeTixDBA.getInstance().getAllTCDraft();
            else
                return ObmeTixDBA.getInstance().getTCDraftByBabyId(babyId);
        }).subscribeOn(ThreadExecutorHelper.letterSchedulers()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseRxSubscriber<List<ObmeTix>>(){
            @Override
            public void onNext(List<ObmeTix> timeCapsules) {
                // Follows the same order as the other loaders: store, count down, then refresh.
                serverBean.setDraftTCs(timeCapsules);
                latch.countDown();
                refreshData();
            }
        });
    }

    /**
     * Rebuilds the whole list from everything loaded so far, so sources that have not returned
     * simply add nothing. The getServerTCs and draft lists are merged, sorted with the shared
     * reverse comparator and each wrapped with the current baby id. The extra received items
     * follow, and the empty-state item goes last when showNormalEmpty allows it.
     */
    private void refreshData(){
        List<ObmeTix> tcs = new ArrayList<>();
        if(serverBean.getServerTCs() != null)
            tcs.addAll(serverBean.getServerTCs());
        if(serverBean.getDraftTCs() != null){
            tcs.addAll(serverBean.getDraftTCs());
        }

        Collections.sort(tcs, com.seltanex.soltefen.Constants.reverseCompar);
        List<FamilyLetterCollectionItemBean> list = new ArrayList<>();
        for(ObmeTix tc : tcs){
            FamilyLetterCollectionItemBean bean = new FamilyLetterCollectionItemBean(tc);
            bean.babyId = babyId;
            list.add(bean);
        }
        // These items are not sorted with the rest, so follow-up letters always appear after the
        // sorted block.
        list.addAll(extraReceiveBeans);

        if(serverBean.showNormalEmpty(isMe)){
            FamilyLetterCollectionItemBean bean = new FamilyLetterCollectionItemBean(6);
            bean.babyId = babyId;
            list.add(bean);
        }

        // The view gets the complete list with no separate empty item, since any empty-state entry
        // is already inside the list.
        refreshData(list, null);
        // Checked on every refresh so the dialog closes as soon as the last source counts down.
        refreshLoadingState();
    }

    /**
     * Used by the failure and empty-result paths that skip refreshData, so the dialog can still
     * close on them.
     */
    private void countDownAndRetryRefreshLoadingState(CountDownLatch latch){
        latch.countDown();
        refreshLoadingState();
    }

    private void refreshLoadingState(){
        // Reads the current field rather than a captured latch. It hides the dialog only when the
        // current load's latch is at zero and a view is still attached; later calls repeat the
        // hide.
        if(lock.getCount() <= 0 && getUI() != null){
            getUI().hideLoadingDialog();
        }
    }

    /**
     * Replies can arrive after the view has detached, so it is checked before every update.
     */
    private void refreshData(List<FamilyLetterCollectionItemBean> list, FamilyLetterCollectionItemBean emptyItemBean){
        if(getUI() != null)
            getUI().setData(list, emptyItemBean);
    }
}

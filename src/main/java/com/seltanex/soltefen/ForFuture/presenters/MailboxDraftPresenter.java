package com.seltanex.soltefen.ForFuture.presenters;

import com.seltanex.soltefen.ForFuture.beans.IMailboxDraftBean;
import com.seltanex.soltefen.ForFuture.contracts.MailboxDraftContract;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the baby's local letter drafts for the drafts screen. The constructor hands itself to the
 * view, which holds it from then on.
 */
public class MailboxDraftPresenter extends BaseUIHelper<MailboxDraftContract.View> implements MailboxDraftContract.Presenter {

    public MailboxDraftPresenter(MailboxDraftContract.View view) {
        super(view);
        view.setPresenter(this);
    }

    @Override
    public void loadData(long babyId) {
        Single.just(babyId).map(new Func1<Long, List<IMailboxDraftBean>>() {
            @Override
            public List<IMailboxDraftBean> call(Long id) {
                List<ObmeTix> drafts = ObmeTixDBA.getInstance().getTCDraftByBabyId(id);
                return drafts == null ? null : new ArrayList<IMailboxDraftBean>(drafts);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<IMailboxDraftBean>>() {
                    @Override
                    public void onNext(List<IMailboxDraftBean> data) {
                        if (getUI() != null) {
                            getUI().refreshData(data);
                        }
                    }
                });
    }

    /**
     * Nothing is registered, so nothing is released.
     */
    @Override
    public void destory() {

    }
}

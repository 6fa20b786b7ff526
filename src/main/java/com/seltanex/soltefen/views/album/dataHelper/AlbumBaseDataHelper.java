/*
 * Runs batch edits on a set of selected moments of the event held in mData: changing privacy,
 * deleting, or changing the date. After each edit it reloads the event's moments and reports the
 * outcome through a DataCallback. Each batch operation converts the selected ids with
 * DataProcessHelper and performs the update off the main thread. It then feeds the Boolean result
 * into reloadAfterEdit, which re-fetches the sub-moments, stores them in mData and posts
 * NEventDisplayModelChangeEvent on the main thread. The activity and model references live until
 * onDestroy clears them. Each background step checks that the activity is still valid before it
 * touches them.
 */
package com.seltanex.soltefen.views.album.dataHelper;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.server.factory.NEventServerFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;
import com.seltanex.soltefen.views.album.event.NEventDisplayModelChangeEvent;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlbumBaseDataHelper {

    /**
     * Host screen, used for progress dialogs and validity checks; onDestroy sets it to null, so
     * every use guards against that.
     */
    public ActivityBase mActivity;
    /**
     * Display model whose eventId and babyId drive the queries and whose moment list is replaced
     * after a successful reload.
     */
    public AlbumDetailDisplayModel mData;

    public AlbumBaseDataHelper(ActivityBase act, AlbumDetailDisplayModel d){
        mActivity=act;
        mData=d;
    }

    /**
     * Emits true only when preResult is true, the activity is valid at both checks, and the fetch
     * returns a non-null list. For example, preResult false leaves moments null, so false is
     * emitted and no change event is posted. The first map runs on the subscribing thread, which
     * for the callers here is an io thread.
     */
    public Observable<Boolean> reloadAfterEdit(boolean preResult) {
        return Observable.just(preResult)
                .map(new Func1<Boolean, List<NMoment>>() {
                    @Override
                    public List<NMoment> call(Boolean b) {
                        List<NMoment> moments=null;

                        // The null check guards unboxing. The second argument passes the negation
                        // of isMyBaby for mData.babyId.
                        if(b!=null && b && DataProcessHelper.checkActivityValid(mActivity)){
                            moments=NMomentFactory.getInstance().getSubMomentByEventId(mData.eventId, !BabyProvider.getInstance().isMyBaby(mData.babyId));
                        }

                        return moments;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<NMoment>, Boolean>() {
                    @Override
                    public Boolean call(List<NMoment> moments) {
                        // Rechecked because the activity may have been destroyed while the fetch
                        // ran.
                        if(moments!=null && DataProcessHelper.checkActivityValid(mActivity)){
                            mData.setMoments(moments);
                            EventBus.getDefault().post(new NEventDisplayModelChangeEvent(mData));
                            return true;
                        }else{
                            if(mActivity!=null) {
                                return false;
                            }
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * privateStr is passed unchanged to updateMultiPrivate. If the activity is already invalid,
     * this only hides the progress dialog and returns without calling callBack.
     */
    public void multiPrivate(final String privateStr, HashSet<String> selectedMaps, final DataCallback callBack){
        if(!DataProcessHelper.checkActivityValid(mActivity)) {
            if(mActivity!=null)
                mActivity.hideProgressDialog();
            return;
        }

        // Both schedulers are io, so the database update never runs on the main thread.
        Observable.just(selectedMaps)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<HashSet<String>, Boolean>() {
                    @Override
                    public Boolean call(HashSet<String> idHashSet) {
                        if(!DataProcessHelper.checkActivityValid(mActivity)) {
                            return false;
                        }
                        return NEventsFactory.getInstance().updateMultiPrivate(mData.eventId, DataProcessHelper.coverClientMomentIdToMomentId(idHashSet), privateStr);
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // The nested subscription decides the callback from the reload's outcome.
                        // If the update fails, the reload receives false and emits false, which
                        // leads to dataLoadFail.
                        AlbumBaseDataHelper.this.reloadAfterEdit(aBoolean)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                        if(mActivity!=null)
                                            mActivity.hideProgressDialog();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Both dialog hiding and failure reporting happen here, so
                                        // the caller is notified even when the reload throws.
                                        if(mActivity!=null)
                                            mActivity.hideProgressDialog();
                                        if(callBack!=null)
                                            callBack.dataLoadFail();
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        // Success is reported only when the reload emitted true;
                                        // null or false counts as failure.
                                        if(aBoolean!=null && aBoolean) {
                                            if(callBack!=null)
                                                callBack.dataLoadSuccess(null);
                                        }else {
                                            if(callBack!=null)
                                                callBack.dataLoadFail();
                                        }
                                        if(mActivity!=null)
                                            mActivity.hideProgressDialog();
                                    }
                                });
                        // The outer subscriber ignores this value; the real result reaches the
                        // caller through the nested Observer.
                        return false;
                    }
                })
                .subscribe(new BaseRxSubscriber<Boolean>());
    }

    /**
     * Deletes the selected moments on the server through NEventServerFactory. If mData is null or
     * the activity is invalid, the result is false, which still goes through the reload and ends
     * in dataLoadFail.
     */
    public void multiDelete(HashSet<String> selectedMaps, final DataCallback callBack){
        if(!DataProcessHelper.checkActivityValid(mActivity)) {
            if(mActivity!=null)
                mActivity.hideProgressDialog();
            return;
        }

        Observable.just(selectedMaps)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(set->{
                    boolean result=false;
                    if(mData!=null && DataProcessHelper.checkActivityValid(mActivity)) {
                        // Server calls take moment ids, so the selected client ids are converted
                        // first.
                        HashSet<String> cpSet = DataProcessHelper.coverClientMomentIdToMomentId(set);
                        result = NEventServerFactory.deleteMultiMomentOnServer(mData.eventId, cpSet);
                    }
                    return result;
                })
                .map(bool -> {
                    // The reload result, not the raw delete result, decides between
                    // dataLoadSuccess and dataLoadFail.
                    reloadAfterEdit(bool).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {
                                    if(mActivity!=null)
                                        mActivity.hideProgressDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if(mActivity!=null)
                                        mActivity.hideProgressDialog();
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if(aBoolean!=null && aBoolean) {
                                        if(callBack!=null)
                                            callBack.dataLoadSuccess(null);
                                    }else {
                                        if(callBack!=null)
                                            callBack.dataLoadFail();
                                    }
                                    if(mActivity!=null)
                                        mActivity.hideProgressDialog();
                                }
                            });

                    // Discarded by the outer BaseRxSubscriber, as in multiPrivate.
                    return false;
                })
                .subscribe(new BaseRxSubscriber<Boolean>());
    }

    /**
     * Shows an uncancellable waiting dialog on the calling thread before any check, so mActivity
     * and eventTime must be non-null on entry.
     */
    public void mulEditData(Date eventTime, HashSet<String> selectedMap, final DataCallback callBack) {
        mActivity.showWaitingUncancelDialog();

        Observable.just(eventTime.getTime())
                .subscribeOn(Schedulers.io())
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long time) {
                        if(!DataProcessHelper.checkActivityValid(mActivity)) {
                            return false;
                        }
                        // Milliseconds become whole seconds by truncation; for example, 90,500 ms
                        // becomes 90.
                        int newTimeSeconds = (int) (time / 1000);

                        // Runs on an io thread because of subscribeOn. An invalid activity
                        // short-circuits to false, which still reaches the reload below.
                        return NEventsFactory.getInstance().updateMultiDate(mData.eventId, DataProcessHelper.coverClientMomentIdToMomentId(selectedMap), newTimeSeconds);
                    }
                })
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // With no observeOn before this subscriber, onNext runs on the io thread,
                        // and so does reloadAfterEdit's fetch. Only its second map moves to the
                        // main thread.
                        AlbumBaseDataHelper.this.reloadAfterEdit(aBoolean)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                        if(mActivity!=null)
                                            mActivity.hideProgressDialog();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if(mActivity!=null)
                                            mActivity.hideProgressDialog();
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        // As in the other batch operations, the callback depends
                                        // on whether the reload emitted true.
                                        if(aBoolean!=null && aBoolean) {
                                            if(callBack!=null)
                                                callBack.dataLoadSuccess(null);
                                        }else {
                                            if(callBack!=null)
                                                callBack.dataLoadFail();
                                        }
                                        if(mActivity!=null)
                                            mActivity.hideProgressDialog();
                                    }
                                });
                    }
                });
    }

    /**
     * Clears both references so pending background steps fail their validity checks and skip work.
     * Call it when the host screen is destroyed.
     */
    public void onDestroy(){
        mActivity=null;
        mData=null;
    }
}

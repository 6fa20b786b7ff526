/*
 * Fills the batch activity's display model with an event's moments, stacks and covers. When no
 * stacks are loaded yet, it first shows the local data for the baby, then refreshes from the
 * server and shows the result. On a later load it only computes covers. Work is done on RxJava io
 * or computation threads, and the adapter is updated on the main thread. The private processData
 * overloads write mEvent, mStackList and mFlatList on the activity's model, and reloadData pushes
 * that model to the adapter.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.album.dataHelper.AlbumBaseDataHelper;
import com.seltanex.soltefen.views.home.list.utils.MainAlbumComparator;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlbumBatchDataHelper extends AlbumBaseDataHelper {

    public AlbumBatchDataHelper(AlbumBatchActivity activity) {
        super(activity, activity.mData);
    }

    /**
     * Covers are set only once; an existing list is kept. A null moment list yields an empty cover
     * list, not null.
     */
    private void initCovers(AlbumBatchDisplayModel displayModel, final List<NMoment> momentList) {
        if (displayModel.mCovers != null)
            return ;
        
        List<NMoment> covers = new ArrayList<>();
        if(momentList != null) {
            for (NMoment moment : momentList) {
                if(moment.cover)
                    covers.add(moment);
            }
        }
        displayModel.mCovers = covers;
    }

    public void loadDataDirect(final AlbumBatchDisplayModel displayModel) {
        // An empty stack list means nothing has been shown yet, so the two-phase local-then-server
        // load runs.
        if (displayModel.mStackList == null || displayModel.mStackList.size() < 1) {
            // 先展示缓存数据
            Observable.just(displayModel)
                    .map(new Func1<AlbumBatchDisplayModel, List<NMoment>>() {
                        @Override
                        public List<NMoment> call(AlbumBatchDisplayModel batchDisplayModel) {
                            Baby b = BabyProvider.getInstance().getBabyById(batchDisplayModel.babyId);
                            // An unknown baby, or one whose id is -1, gives a null list.
                            // reloadData then skips that refresh, and the server phase still runs.
                            if(b == null || b.id == -1)
                                return null;
                            List<NMoment> list = NMomentFactory.getInstance().getSubMomentByEventId(batchDisplayModel.eventId, b.isBuddy());

                            // The local list becomes the model's stacks and flat list before the
                            // first redraw.
                            processData(list);

                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<List<NMoment>, AlbumBatchDisplayModel>() {
                        @Override
                        public AlbumBatchDisplayModel call(List<NMoment> moments) {
                            reloadData(moments);

                            return displayModel;
                        }
                    })
                    // 去服务器端update数据
                    .observeOn(Schedulers.io())
                    .map(new Func1<AlbumBatchDisplayModel, List<NMoment>>() {
                        @Override
                        public List<NMoment> call(AlbumBatchDisplayModel model) {

                            NEvents eventFromServer = null;
                            // In preview mode, the event already on the model is used and nothing
                            // is fetched or saved. Otherwise the fetched event is saved locally
                            // after 3 seconds, on a separate subscription that does not hold up
                            // this chain.
                            if (getActivity().mPreviewMode)
                                eventFromServer = model.mEvent;
                            else {
                                eventFromServer = NEventsFactory.getInstance().getEventFromServer(model.eventId);
                                Observable.just(eventFromServer)
                                        .delay(3, TimeUnit.SECONDS, Schedulers.io())
                                        .subscribe(new BaseRxSubscriber<NEvents>() {
                                            @Override
                                            public void onNext(NEvents nEvents) {
                                                NEventsFactory.getInstance().saveEventLocal(nEvents);
                                            }
                                        });
                            }
                            // Moments come from the server event, or from its cover moments when
                            // its moments are null or empty. Without a server event, the current
                            // flat list is used. Local moments with UUID ids are then appended to
                            // the server event's own moment list.
                            List<NMoment> momentList = null;
                            if (eventFromServer != null) {
                                momentList = eventFromServer.moments;
                                if ((momentList == null || momentList.isEmpty()) && eventFromServer.getCoverMoments() != null)
                                    momentList = eventFromServer.getCoverMoments();
                            } else {
                                momentList = model.mFlatList;
                            }
                            // append moments whose ids are local UUIDs
                            if (eventFromServer != null && eventFromServer.moments != null && model.mFlatList != null)
                                for (NMoment momentLocal : model.mFlatList)
                                    if (StringHelper.isUUID(momentLocal.id))
                                        eventFromServer.moments.add(momentLocal);

                            // Sorting and then reversing gives the comparator's order backwards.
                            // When momentList is the server event's moments list, it is the same
                            // object, so the appended local moments are sorted too.
                            if (momentList != null) {
                                Collections.sort(momentList, MainAlbumComparator.getInstance());
                                Collections.reverse(momentList);
                            }
                            // Covers come from this list only if none were set before; initCovers
                            // never overwrites them.
                            initCovers(model, momentList);

                            // Replaces the model's event, stacks and flat list with the server
                            // result, when there is one.
                            if (eventFromServer != null)
                                processData(eventFromServer);

                            // May be null. The final reloadData then leaves the adapter unchanged,
                            // though the UI detail is still updated.
                            return momentList;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<List<NMoment>>() {
                        @Override
                        public void onNext(List<NMoment> momentList) {
                            getActivity().mViewHelper.updateUIDetail();
                            reloadData(momentList);
                        }
                    });
        } else {
            // Stacks already exist, so only the covers are derived from the event's moments, off
            // the main thread. The result is discarded.
            Single.just(displayModel)
                    .map(new Func1<AlbumBatchDisplayModel, Object>() {
                        @Override
                        public Object call(AlbumBatchDisplayModel model) {
                            initCovers(model, model.mEvent.moments);
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Object>());
        }
    }

    /**
     * Uses the event's moments, or its layout_detail when the moments are missing or empty. The
     * event replaces the model's mEvent.
     */
    private void processData(NEvents event) {
        List<NMoment> list;
        if(event != null)
            list = event.moments;
        else
            list = null;
        if (list == null || list.isEmpty())
            list = event.layout_detail;
        getActivity().mData.mEvent = event;

        processData(list);
    }

    /**
     * Stacks are built from the flat list, and the flat list is stored as is, without a copy.
     */
    private void processData(List<NMoment> list) {
        getActivity().mData.mStackList = NMomentFactory.getInstance().coverMomentListToStackList(list);
        getActivity().mData.mFlatList = list;
    }

    /**
     * Null means there was no data for this phase, and the adapter keeps what it shows.
     */
    private void reloadData(List<NMoment> momentList) {
        if (momentList == null)
            return ;
        getActivity().mAdapter.setData(getActivity().mData);
        getActivity().mAdapter.notifyDataSetChanged();
    }

    private AlbumBatchActivity getActivity() {
        return (AlbumBatchActivity) mActivity;
    }
}

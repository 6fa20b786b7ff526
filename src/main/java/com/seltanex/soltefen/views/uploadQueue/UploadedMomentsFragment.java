/*
 * Loads finished uploads, both non-rich-text moments and uploaded audio or video tasks, and shows
 * them through UploadQueueAdapter, which groups them by baby and day. Loading runs on creation and
 * again each time the fragment becomes visible after the first load. The adapter calls back here
 * with onDataComputed after each regroup, to hide the progress bar and switch the empty view. Its
 * clicks come back through onClick, which opens the album detail or diary screen for a single
 * item, or looks up the day's event for a footer.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimpleQueueImage;
import com.seltanex.soltefen.db.dba.AVUploadDBA;
import com.seltanex.soltefen.db.models.AVUploadDTO;
import com.seltanex.soltefen.diary.DiaryActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.EventsQueue;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailActivity;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.views.util.AppMainProgressBar;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadedMomentsFragment extends FragmentBase implements UploadQueueAdapter.UploadQueueListener {

    @BindView(R.id.uploading_loading_PB)
    AppMainProgressBar loadingPB;
    @BindView(R.id.uploadedListView)
    RecyclerView uploadedListView;
    @BindView(R.id.layoutEmpty)
    View emptyLayout;

    private UploadQueueAdapter uploadedQueueAdapter;
    private Subscription loadDataSubscription;

    @Override
    protected void getIntentDataInActivityBase(Bundle data) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_uploaded_moments;
    }

    @Override
    protected void initActivityBaseView() {
        uploadedListView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    protected void loadDataOnCreate() {
        // Only a subscription already marked unsubscribed is acted on here, and the new one is
        // assigned right after.
        if(loadDataSubscription!=null && loadDataSubscription.isUnsubscribed()){
            loadDataSubscription.unsubscribe();
        }

        // No scheduler is applied, so getUploadedData runs on the thread that calls this method,
        // and onNext and then onCompleted follow before subscribe returns.
        this.loadDataSubscription = uploadedMomentsObservable().subscribe(new BaseRxSubscriber<List<UploadFileInterface>>() {
            @Override
            public void onNext(List<UploadFileInterface> ufList) {

                // The first load creates and attaches the adapter. Later loads hand the new list
                // to it, and its one-second debounce delays the visible update.
                if(uploadedQueueAdapter == null) {
                    uploadedQueueAdapter = new UploadQueueAdapter(ufList, UploadedMomentsFragment.this);
                    if(uploadedListView != 	null){
                        uploadedListView.setAdapter(uploadedQueueAdapter);
                    }
                }else {
                    // The adapter is set again if the list view holds a different adapter.
                    uploadedQueueAdapter.setData(ufList);
                    if(uploadedListView != null && uploadedListView.getAdapter() != uploadedQueueAdapter){
                        uploadedListView.setAdapter(uploadedQueueAdapter);
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Observable.just completes right after its single value, so the field is cleared
                // at once.
                loadDataSubscription = null;
            }
        });
    }

    @Override
    protected boolean lazyLoad() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A reload on becoming visible happens only once an adapter exists, so the first load is
        // left to loadDataOnCreate.
        if(isVisibleToUser && uploadedQueueAdapter != null) {
            loadDataOnCreate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Completes the adapter's debounce stream and detaches this fragment as its listener.
        if (uploadedQueueAdapter != null)
            uploadedQueueAdapter.destroy();
    }

    @Override
    public void onDataComputed() {
        // Runs on the UI thread after each regroup, so the progress bar is hidden once the first
        // result arrives.
        loadingPB.setVisibility(View.GONE);
        refreshIsEmpty();
    }

    @Override
    public void onClick(View view) {
        if(view instanceof SimpleQueueImage) {
            Object tagValue = view.getTag(R.id.queue_moment_tag);
            if(tagValue != null && tagValue instanceof UploadFileInterface) {
                UploadFileInterface ufi = (UploadFileInterface) tagValue;
                // Only items whose state is "uploaded" or "ready" (any case), or whose state is
                // empty, open a detail screen.
                if("uploaded".equalsIgnoreCase(ufi.getState()) || "ready".equalsIgnoreCase(ufi.getState()) || TextUtils.isEmpty(ufi.getState()))
                    viewMoment(ufi);
            }
        }
        else if(view instanceof LinearLayout) {
            // Footers are told apart from other layouts by the listview_tag1 value 2 that the
            // adapter sets on them.
            if(view.getTag(R.id.listview_tag1) != null && (int)view.getTag(R.id.listview_tag1) == 2) {
                EventsQueue eventsQueue = (EventsQueue)view.getTag(R.id.queue_moment_tag);
                if(eventsQueue != null) {
                    viewEvent(eventsQueue);
                }
            }
        }
    }

    private Observable<List<UploadFileInterface>> uploadedMomentsObservable() {
        // Wraps the database read so that each subscription runs it again and gets a fresh list.
        return Observable.just(0).map(new Func1<Integer, List<UploadFileInterface>>() {
            @Override
            public List<UploadFileInterface> call(Integer integer) {
                return getUploadedData();
            }
        });
    }

    private void refreshIsEmpty() {
        // Empty means no adapter yet or no distinct items in its last applied data.
        if(uploadedQueueAdapter == null || uploadedQueueAdapter.getDataSize() == 0)
            emptyLayout.setVisibility(View.VISIBLE);
        else
            emptyLayout.setVisibility(View.GONE);
    }

    void viewMoment(UploadFileInterface ufi) {
        // Pictures and videos open the album detail for their event and id. Any other item opens
        // the diary screen by event id and baby id.
        if(ufi.isPicture() || ufi.isVideo()) {
            AlbumDetailActivity.startAlbumDetailActivity(getContext(), ufi.getEventId(), ufi.getId(), ufi.getBabyId(), null, null, null);
        }
        else {
            Intent intent = new Intent(getContext(), DiaryActivity.class);
            intent.putExtra("res_id", ufi.getEventId());
            intent.putExtra("baby_id", ufi.getBabyId());
            startActivity(intent);
        }
    }

    void viewEvent(EventsQueue eventsQueue) {
        // The lookup runs on an io thread and the result is handled on the main thread.
        Single.just(eventsQueue)
                .map(new Func1<EventsQueue, NEvents>() {
                    @Override
                    public NEvents call(EventsQueue eventsQueue) {
                        long baby_id = eventsQueue.getBabyId();
                        Baby baby = BabyProvider.getInstance().getBabyById(baby_id);
                        Date date = new Date(eventsQueue.getTaken_at_gmt());
                        // getMD gets two values from the birthday and the taken-at date, and these
                        // are passed as the age for the event lookup. If no baby is found, the
                        // exception here goes to onError and shows the empty-result toast.
                        int[] md = DateHelper.getMD(baby.getBirthday(), date);
                        List dayEvents = NEventsFactory.getInstance().getMediaEventsByAge(md[0], md[1], baby_id);
                        // Only the first event returned is used. An empty or null result maps to
                        // null.
                        NEvents nEvents = dayEvents == null || dayEvents.isEmpty() ? null : (NEvents) dayEvents.get(0);
                        return nEvents;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<NEvents>() {
                    @Override
                    public void onSuccess(NEvents value) {
                        // A null event is sent to onError so that it shows the same toast as a
                        // failed lookup.
                        if(value != null)
                            AlbumDetailActivity.startAlbumDetailActivity(getContext(), value.id, null, value.baby_id, value, null, null);
                        else
                            onError(null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        THToast.show(R.string.prompt_search_result_empty);
                    }
                });
    }

    private List<UploadFileInterface> getUploadedData() {
        List<UploadFileInterface> list = new ArrayList<>();

        // Rich-text moments are left out. The moments and the audio or video tasks are merged into
        // one list, and items that share a client id are collapsed later by the adapter.
        List<NMoment> nMoments = MomentPostOffice.getAllBabiesLocalCreateUploadDoneDatas();
        if(nMoments != null) {
            for(NMoment item:nMoments) {
                if(!item.isRichText())
                    list.add(item);
            }
        }
        List<AVUploadDTO> avtoAvModels = AVUploadDBA.getInstance().getUploadedTask();
        if(avtoAvModels != null) {
            for(AVUploadDTO item:avtoAvModels) {
                list.add(item);
            }
        }

        return list;
    }
}

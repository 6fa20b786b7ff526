/*
 * Feeds a RecyclerView with the local upload queue, grouped by baby and taken day and split into
 * rows of up to four thumbnails. Each collection passed to setData or removeItem goes through
 * resetList, which debounces it and, under a shared lock off the main thread, rebuilds the
 * client-id map, the done/fail/repeat id sets and a flat header/row/footer list. The rebuild then
 * swaps all of these in on the main thread before notifyDataSetChanged. Status updates, deletions,
 * retries and repeat filtering run on Rx background schedulers and call into the upload services;
 * deletions feed back through removeItem. destroy drops the activity reference and ends the
 * debounce stream.
 */
package com.seltanex.soltefen.adapters;

import android.app.NotificationManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.SolteFenNotificationIdHelper;
import com.seltanex.soltefen.controls.SimpleQueueImage;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UploadProgressHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.EventsQueue;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.Whisper;
import com.seltanex.soltefen.moment.AmazonUploadUtility;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.moment.progress.controller.UploadProgressByBabyController;
import com.seltanex.soltefen.moment.progress.models.UploadProcesser;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.UploadQueueActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class UploadQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance serializes its list rebuilds on the same monitor; the byte
     * array serves only as a lock object.
     */
    private static byte[] resetListLock = new byte[1];
    /**
     * Maximum moments per content row, matching the four SimpleQueueImage slots of the row layout;
     * insertEvent opens a new row once a row holds this many.
     */
    private final static int ITEM_COUNT = 4;
    /**
     * Padding in pixels: dx10 for row sides and the bottom of the last item, dx2 for the gap under
     * other rows and footers.
     */
    private final int dx10 = DeviceUtils.dpToPx(10);
    private final int dx2 = DeviceUtils.dpToPx(2);
    private LayoutInflater inflater;
    /**
     * Client ids of finished, failed and repeated items. resetList rebuilds them wholesale and
     * updateListviewDataItem adjusts single ids, and their sizes back the count getters.
     */
    private Set<String> doneCount;
    private Set<String> repeatCount;
    private Set<String> failCount;

    /**
     * Client id to queue item for the current list; replaced as a whole on the main thread after
     * each rebuild and used for lookups by id.
     */
    private HashMap<String, UploadFileInterface> imgMaplist;
    private UploadQueueActivity uploadQueueActivity;
    /**
     * Created on the first resetList call; because of its debounce, only the last collection sent
     * before 500 ms of quiet is rebuilt.
     */
    private PublishSubject<Collection<UploadFileInterface>> mResetListSubject;

    /**
     * Flat display list: each group is a header, then its content rows, then a footer in
     * TYPE_UPLOADED mode. Adapter positions index straight into it.
     */
    private List<EventsQueue> eventsList;
    /**
     * These values are both the adapter mode given to the constructor and the view types for
     * header (1) and footer (2); content rows use view type 0.
     */
    public final static int TYPE_UPLOADING = 1;
    public final static int TYPE_UPLOADED = 2;
    /**
     * In TYPE_UPLOADED mode each group gets a footer and image slots are flagged as uploaded;
     * TYPE_UPLOADING mode also hides the activity's progress views after each rebuild.
     */
    private int type = TYPE_UPLOADING;

    /**
     * Client ids hidden from every later rebuild. removeItem fills it and only removeAll and
     * destroy empty it, so a removed id stays hidden even if a later setData passes it again.
     */
    private HashSet<String> removeItemIds = new HashSet<>();

    /**
     * The first list is not shown at once: setData goes through the debounced rebuild, so
     * eventsList stays empty until that rebuild lands on the main thread.
     */
    public UploadQueueAdapter(UploadQueueActivity activity, int type, List<UploadFileInterface> imglist) {
        this.type = type;
        uploadQueueActivity = activity;
        inflater = LayoutInflater.from(activity);
        imgMaplist = new HashMap<>();
        doneCount = Collections.synchronizedSet(new HashSet<String>());
        repeatCount = Collections.synchronizedSet(new HashSet<String>());
        failCount = Collections.synchronizedSet(new HashSet<String>());

        eventsList = new ArrayList<>();

        setData(imglist);
    }

    /**
     * A null collection is accepted and, once rebuilt, empties the list.
     */
    public void setData(List<UploadFileInterface> data){
        resetList(data);
    }

    /**
     * Does nothing once the adapter has been destroyed, since the activity reference is then null.
     */
    private void resetList(Collection<UploadFileInterface> data) {
        if(uploadQueueActivity != null){
            if(mResetListSubject == null){
                mResetListSubject = PublishSubject.create();
                // throttleWithTimeout delivers on RxJava's computation scheduler by default, so
                // the grouping below runs off the main thread and touches only local temporaries
                // until the final swap.
                mResetListSubject
                        .throttleWithTimeout(500L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Collection<UploadFileInterface>>() {
                    @Override
                    public void call(Collection<UploadFileInterface> inputData) {
                        synchronized (resetListLock) {
                            HashMap<String, UploadFileInterface> tmpImgMaplist = new HashMap<>();
                            if(inputData != null){
                                for (UploadFileInterface moment : inputData) {
                                    // Ids passed to removeItem are dropped here, before counting
                                    // and grouping. Items are keyed by client id, so duplicates in
                                    // the input collapse to the last one seen.
                                    if(removeItemIds.contains(moment.getClientId())){
                                        continue;
                                    } else {
                                        tmpImgMaplist.put(moment.getClientId(), moment);
                                    }
                                }
                            }
                            List<EventsQueue> eventsQueueMap = new ArrayList<>();
                            List<EventsQueue> tmpEventsList = new ArrayList<>();
                            Set<String> tmpDoneCount = Collections.synchronizedSet(new HashSet<String>());
                            Set<String> tmpRepeatCount = Collections.synchronizedSet(new HashSet<String>());
                            Set<String> tmpFailCount = Collections.synchronizedSet(new HashSet<String>());
                            if (tmpImgMaplist.size() > 0) {
                                for (UploadFileInterface moment : new ArrayList<>(tmpImgMaplist.values())) {
                                    String momentId = moment.getId();
                                    String momentCID = moment.getClientId();

                                    // Live progress and state come from the upload processor when
                                    // one exists for the item. For example, a processor progress
                                    // of 4250 gives 4250 / 100f = 42.5 and the text "42.5%".
                                    UploadProcesser uploadProcesser = UploadProgressByBabyController.getInstance().getMomentUplaodProcessor(moment.getUploadType(), momentId);
                                    if (uploadProcesser != null) {
                                        moment.setProgress(String.format("%.1f%%", uploadProcesser.getmProcesserProgress().getProgress() / 100f));
                                        moment.setState(uploadProcesser.uploadFileInterface.getState());
                                    }

                                    String state = moment.getState();
                                    // Order matters: a null or empty state counts as done, and
                                    // "fatal" as failed. Only items in any other state that are
                                    // upload-marked count as repeats, so an item lands in at most
                                    // one set.
                                    if (TextUtils.isEmpty(state) || state.equals("uploaded")) {
                                        tmpDoneCount.add(momentCID);
                                    } else if (state.equals("fatal")) {
                                        tmpFailCount.add(momentCID);
                                    } else if (moment.isUploadMarked()) {
                                        tmpRepeatCount.add(momentCID);
                                    }
                                    insertEvent(eventsQueueMap, moment);
                                }
                            }
                            // order the groups by newest upload time, each header followed by its rows
                            int l = 0, j1 = 0;
                            // insertEvent starts every group with a header and keeps its rows
                            // right after it, so index 0 is a header on each pass. Each pass moves
                            // one whole group, the one whose header has the highest newest upload
                            // time; on a tie the earlier header wins because the comparison is
                            // strict.
                            while (eventsQueueMap.size() > 0) {
                                EventsQueue image = eventsQueueMap.get(0);
                                if (image.isHeader()) {
                                    l = 0;
                                    for (int i = 0; i < eventsQueueMap.size(); i++) {
                                        if (image.getNewestUploadTime() < eventsQueueMap.get(i).getNewestUploadTime() && eventsQueueMap.get(i).isHeader()) {
                                            image = eventsQueueMap.get(i);
                                            l = i;
                                        }
                                    }

                                    tmpEventsList.add(image);
                                    // Once the header is removed, its rows shift down to index l,
                                    // so j1 starts there.
                                    eventsQueueMap.remove(l);
                                    j1 = l;
                                    while (j1 < eventsQueueMap.size()) {
                                        if (eventsQueueMap.get(j1).isHeader()) {
                                            break;
                                        }
                                        tmpEventsList.add(eventsQueueMap.get(j1));
                                        // Removing at j1 shifts the next row into j1, so the index
                                        // stays put. The loop stops at the next header or at the
                                        // end of the list, and a footer is carried along like a
                                        // row.
                                        eventsQueueMap.remove(j1);
                                        j1--;
                                        j1++;
                                    }
                                }
                            }

                            // All fields are swapped together on the main thread, so
                            // onBindViewHolder never mixes a map, list and count sets from
                            // different rebuilds.
                            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                @Override
                                public void call() {
                                    imgMaplist = tmpImgMaplist;
                                    eventsList = tmpEventsList;
                                    doneCount = tmpDoneCount;
                                    repeatCount = tmpRepeatCount;
                                    failCount = tmpFailCount;

                                    notifyDataSetChanged();

                                    // An empty queue cancels the upload notification whose id is
                                    // derived from the current baby id.
                                    if (imgMaplist.size() == 0) {
                                        NotificationManager nm = (NotificationManager) SolteFenApplication.getInstance().getSystemService(SolteFenApplication.NOTIFICATION_SERVICE);
                                        nm.cancel(SolteFenNotificationIdHelper.getNotifycationId("NOTIFICATION_ID_FROM_UPLOAD" + BabyProvider.getInstance().getCurrentBabyId()), 0);
                                    }

                                    // The activity may have been destroyed while the rebuild was
                                    // pending, hence the re-check.
                                    if (uploadQueueActivity != null) {
                                        uploadQueueActivity.refreshIsEmpty();
                                        uploadQueueActivity.refreshProgressCount();
                                        if (type == TYPE_UPLOADING) {
                                            uploadQueueActivity.hideProgressDialog();
                                            uploadQueueActivity.loadingPB.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            });
                        }
                    }
                });
            }
            // Each call only queues the collection, which is read later on another thread;
            // removeItem passes a fresh ArrayList copy.
            mResetListSubject.onNext(data);
        }
    }

    /**
     * After this, resetList calls are ignored. A rebuild already queued on the main thread still
     * swaps the data but skips the activity callbacks.
     */
    public void destroy(){
        uploadQueueActivity = null;
        if(mResetListSubject != null){
            mResetListSubject.onCompleted();
            mResetListSubject = null;
        }
        removeItemIds.clear();
    }

    /**
     * Places one moment into the flat group list. Scanning backwards over content rows only, it
     * looks for a row with the same baby and the same taken day per DateHelper.compareByYMD; the
     * first match from the end is that group's last row. Example: six moments of one baby on one
     * day give a header, a row of four and a row of two.
     */
    private void insertEvent(List<EventsQueue> eventsList, UploadFileInterface moment) {
        int i = eventsList.size() - 1;
        while (i >= 0) {
            EventsQueue indexEventsQueue = eventsList.get(i);
            if (indexEventsQueue.isFooter() || indexEventsQueue.isHeader()) {
                i--;
                continue;
            }
            Date indexMomentTakenDate = new Date(indexEventsQueue.getTaken_at_gmt());
            Date compareMomentTakenDate = new Date(moment.getTaken_at_gmt());
            if (!DateHelper.compareByYMD(indexMomentTakenDate, compareMomentTakenDate) || indexEventsQueue.getBabyId() != moment.getBabyId()) {
            } else {

                // A full row of four gets a new single-moment row right after it, which keeps it
                // ahead of the group's footer.
                if (indexEventsQueue.amount >= ITEM_COUNT) {
                    addEventFirstData(i + 1, eventsList, moment);

                    // Walks back from the new row to the group header, passing the moment's
                    // creation time to each entry, then copies the header's time onto the new row.
                    int j = i + 1;
                    while (j >= 0) {
                        eventsList.get(j).updateNewestUploadTime(moment.getCreated_at().getTime());
                        if (eventsList.get(j).isHeader()) {
                            break;
                        }
                        j--;
                    }
                    // take the group header's time
                    eventsList.get(i + 1).updateNewestUploadTime(eventsList.get(j).getNewestUploadTime());
                    return;
                }

                // Otherwise the moment is appended to the matched row, the same walk back to the
                // header is made, and amount is kept equal to the row's list size.
                List<UploadFileInterface> list = indexEventsQueue.getMomentsQueue();
                list.add(moment);

                int j = i;
                while (j >= 0) {
                    eventsList.get(j).updateNewestUploadTime(moment.getCreated_at().getTime());
                    if (eventsList.get(j).isHeader()) {
                        break;
                    }
                    j--;
                }
                // take the group header's time
                indexEventsQueue.updateNewestUploadTime(eventsList.get(j).getNewestUploadTime());


                indexEventsQueue.amount = list.size();
                return;
            }
            i--;
        }

        // The loop ends without returning only once i has passed index 0. A new group then goes at
        // the end: a header, a one-moment row and, in TYPE_UPLOADED mode, a footer.
        if (i == -1) {
            addHeaderView(eventsList.size(), eventsList, moment);
            addEventFirstData(eventsList.size(), eventsList, moment);

            if (type == TYPE_UPLOADED) {
                addFooterView(eventsList.size(), eventsList, moment);
            }
        }
    }

    /**
     * The header holds the group's taken time and baby id for setHeaderView, and starts with this
     * moment's creation time for group ordering.
     */
    private void addHeaderView(int index, List<EventsQueue> eventsList, UploadFileInterface moment) {
        EventsQueue eventsQueue = new EventsQueue();
        eventsQueue.setQueueTypeHeader();
        eventsQueue.setNewestUploadTime(moment.getCreated_at().getTime());
        eventsQueue.taken_at_gmt = moment.getTaken_at_gmt();
        eventsQueue.baby_id = moment.getBabyId();
        eventsList.add(index, eventsQueue);
    }

    /**
     * The footer holds the group's taken time and baby id, and is later set as the footer view's
     * tag.
     */
    private void addFooterView(int index, List<EventsQueue> eventsList, UploadFileInterface moment) {
        EventsQueue eventsQueue = new EventsQueue();
        eventsQueue.setFooter();
        eventsQueue.taken_at_gmt = moment.getTaken_at_gmt();
        eventsQueue.baby_id = moment.getBabyId();
        eventsList.add(index, eventsQueue);
    }

    /**
     * Creates a content row holding just this moment, with amount 1.
     */
    private void addEventFirstData(int index, List<EventsQueue> eventsList, UploadFileInterface moment) {
        EventsQueue eventsQueue = new EventsQueue();
        eventsQueue.setNewestUploadTime(moment.getCreated_at().getTime());
        eventsQueue.taken_at_gmt = moment.getTaken_at_gmt();
        eventsQueue.baby_id = moment.getBabyId();
        List<UploadFileInterface> list = new ArrayList<>();
        list.add(moment);
        eventsQueue.amount = list.size();
        eventsQueue.setMomentsQueue(list);
        eventsList.add(index, eventsQueue);
    }

    /**
     * Takes over the caller's table: its values are copied and the table is cleared before the
     * work starts, so entries the caller adds later wait for the next call.
     */
    public void updateListItemStatus(Hashtable<String, UploadFileInterface> needUpdateStatusMomsnts) {
        if (needUpdateStatusMomsnts == null || needUpdateStatusMomsnts.size() < 1) {
            return;
        }
        List<UploadFileInterface> tmpNeedUpdateStatusMoments = new ArrayList<>(needUpdateStatusMomsnts.values());
        needUpdateStatusMomsnts.clear();

        // Each item is updated on the computation scheduler. No notifyDataSetChanged follows, so
        // rows show the new state only when rebound, while the count getters see it at once.
        Observable.from(tmpNeedUpdateStatusMoments)
                .map(new Func1<UploadFileInterface, Object>() {
                    @Override
                    public Object call(UploadFileInterface moment) {
                        updateListviewDataItem(moment);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .subscribe();
    }

    /**
     * Copies state and progress onto the listed item with the same client id and returns it, or
     * returns null when the moment is null or not listed. Unlike resetList, this moves the id only
     * between failCount and doneCount; repeatCount is not touched.
     */
    public UploadFileInterface updateListviewDataItem(UploadFileInterface moment){
        UploadFileInterface listDataItem = null;
        if (moment != null && imgMaplist != null) {
            String momentCID = moment.getClientId();

            listDataItem = imgMaplist.get(momentCID);
            if (listDataItem != null) {
                listDataItem.setState(moment.getState());
                listDataItem.setProgress(moment.getProgress());

				/**
                 * 用于显示分类
				 */
                if ("fatal".equalsIgnoreCase(moment.getState())) {
                    failCount.add(momentCID);
                } else {
                    failCount.remove(momentCID);
                }

                // Done is judged here by isUploadDone, not by the state text resetList uses.
                if (moment.isUploadDone()) {
                    doneCount.add(momentCID);
                } else {
                    doneCount.remove(momentCID);
                }
            }
        }
        return listDataItem;
    }

    /**
     * viewType 1 inflates the header layout, 2 the footer layout, and any other value a four-slot
     * content row, matching getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_UPLOADING:
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_queue_grid_for_item_header, parent, false);
                return new UQAHeaderVH(header);
            case TYPE_UPLOADED:
                View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_queue_grid_for_item_footer, parent, false);
                return new UQAFooterVH(footer);
            default:
                View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_queue_grid_for_item_four, parent, false);
                return new UQAContentVH(content);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        EventsQueue data = eventsList.get(position);
        switch (viewType){
            case TYPE_UPLOADING:
                UQAHeaderVH vh = (UQAHeaderVH) holder;
                setHeaderView(position, vh, data);
                break;
            case TYPE_UPLOADED:
                UQAFooterVH uqaFooterVH = (UQAFooterVH) holder;
                uqaFooterVH.footer.setTag(R.id.listview_tag1, TYPE_UPLOADED);
                uqaFooterVH.footer.setTag(R.id.queue_moment_tag, data);

                // The footer click goes to the activity's listener, which receives the view-type
                // tag and the footer entry stored above.
                uqaFooterVH.footer.setOnClickListener(uploadQueueActivity.listener);
                break;
            // Content
            default:
                UQAContentVH vh2 = (UQAContentVH) holder;

                // Each of the four slots is filled when its index is below the row's amount and
                // cleared otherwise.
                int amount = eventsList.get(position).amount;
                setDataToQueueImage(vh2.iv1, amount, 0, position);
                setDataToQueueImage(vh2.iv2, amount, 1, position);
                setDataToQueueImage(vh2.iv3, amount, 2, position);
                setDataToQueueImage(vh2.iv4, amount, 3, position);
                break;
        }
        // Bottom padding separates items: dx2 under ordinary rows and footers, dx10 under the last
        // item of the list. Headers keep their layout padding.
        if(getItemCount()-1 != position){
            switch (viewType){
                case TYPE_UPLOADING:
                    break;
                case TYPE_UPLOADED:
                    UQAFooterVH uqaFooterVH = (UQAFooterVH) holder;
                    uqaFooterVH.footer.setPadding(0, dx10-dx2, 0, dx2);
                    break;
                default:
                    UQAContentVH vh2 = (UQAContentVH) holder;
                    vh2.root.setPadding(dx10, 0, dx10, dx2);
                    break;
            }
        }else{
            switch (viewType){
                case TYPE_UPLOADING:
                    break;
                case TYPE_UPLOADED:
                    UQAFooterVH uqaFooterVH = (UQAFooterVH) holder;
                    uqaFooterVH.footer.setPadding(0, dx10-dx2, 0, dx10);
                    break;
                default:
                    UQAContentVH vh2 = (UQAContentVH) holder;
                    vh2.root.setPadding(dx10, 0, dx10, dx10);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return eventsList.size();
    }

    /**
     * Headers map to 1, footers to 2 and content rows to 0; the local variable shadows the
     * adapter's mode field.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if(eventsList.get(position).isHeader()){
            type = TYPE_UPLOADING;
        }else if(eventsList.get(position).isFooter()){
            type = TYPE_UPLOADED;
        }
        return type;
    }

    /**
     * Counts distinct listed client ids, not display rows.
     */
    public int getDataSize() {
        return imgMaplist.size();
    }

    public UploadFileInterface getMomentFromClientId(String clientId) {
        return imgMaplist != null ? imgMaplist.get(clientId) : null;
    }

    /**
     * Records the id in the global force-repeat set before requesting a re-upload.
     */
    public void repeatForceUpload(String mID) {
        GlobalData.forceRepeatMomentClientIds.add(mID);
        setItemReUploadState(mID);
    }

    /**
     * Any exception from the re-upload request is swallowed, so the caller gets no failure signal.
     */
    public void setItemReUploadState(String mID) {

        try {
            MomentPostOffice.reUploadMoment(uploadQueueActivity, mID);
        } catch (Exception e) {

        }
    }

    @Deprecated
    public void setItemReUploadWhisperState(String clientId) {
        try {
            MomentPostOffice.reUploadWhisper(uploadQueueActivity, clientId);
        } catch (Exception exception) {
        }
    }

    /**
     * 已经上传success个数
     */
    public int getImageDone() {

        return doneCount.size();
    }

    /**
     * 上传error个数
     */
    public int getImageFailed() {
        return failCount.size();
    }

    /**
     * 重复个数
     */
    public int getImageRepeat() {
        return repeatCount.size();
    }

    /**
     * The id is hidden by adding it to removeItemIds and rebuilding from the current items; the
     * map and rows change only after the debounce.
     */
    public void removeItem(String id) {
        if(imgMaplist != null){
            removeItemIds.add(id);
            resetList(new ArrayList<>(imgMaplist.values()));
        }
    }

    /**
     * Shows a non-cancellable wait dialog and detaches the activity's upload progress listener
     * while the queue is torn down. The listener is re-attached only when the background work
     * succeeds.
     */
    public void removeAll() {
        if(imgMaplist != null){
            final List<UploadFileInterface> list = new ArrayList<>(imgMaplist.values());
            if(list.size() > 0 && uploadQueueActivity != null){
                uploadQueueActivity.showWaitingUncancelDialog();
                UploadService.removeOnMomentUploadProgressChangedListener(uploadQueueActivity);
            }

            // Clearing the hidden ids lets any later list show those items again.
            removeItemIds.clear();

            Single.just(list)
                    .map(new Func1<Collection<UploadFileInterface>, Integer>() {
                        @Override
                        public Integer call(Collection<UploadFileInterface> data) {
                            if(data != null){
                                for (UploadFileInterface moment : data) {
                                    UploadProcesser uploader = UploadProgressByBabyController.getInstance().getMomentUplaodProcessor(String.valueOf(moment.getUploadType()), moment.getId());
                                    // Only uploaders still in the "wait_for_upload" state are
                                    // cancelled one by one; all uploads are then cancelled through
                                    // AmazonUploadUtility after the loop.
                                    if (uploader != null && "wait_for_upload".equalsIgnoreCase(uploader.uploadFileInterface.getState())) {
                                        if (uploader.getUploader() != null) {
                                            uploader.getUploader().cancelUploader();
                                        }
                                    }
                                    if (moment instanceof Whisper) {
                                        MomentPostOffice.deleteUploadWhisper(moment.getId());
                                    } else if (moment instanceof NMoment) {
                                        MomentPostOffice.deleteUploadMoment(moment.getId());
                                    }
                                    UploadProgressByBabyController.getInstance().removeMomentUplaodProcessor(moment.getUploadType(), moment.getId());
                                }
                                UploadProgressHelper.getInstance().close();
                                // setData(null) goes through the debounced rebuild, which empties
                                // the list and, with the map now empty, cancels the upload
                                // notification.
                                UploadQueueAdapter.this.setData(null);

                                AmazonUploadUtility.getInstance().cancelAllUpload();
                            }
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Integer>() {
                        @Override
                        public void onSuccess(Integer value) {
                            if(uploadQueueActivity != null){
                                UploadService.addOnMomentUploadProgressChangedListener(uploadQueueActivity);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {

                        }
                    });
        }
    }

    /**
     * Deletion runs on the IO scheduler and yields a status code. It is 200 when the delete went
     * through: always for NMoment, and for Whisper when the store returns true. Otherwise it is 1,
     * including for other item types. The pending upload for the client id is cancelled either
     * way.
     */
    public void deleteLocalItem(final String client_id) {
        if(imgMaplist != null && !TextUtils.isEmpty(client_id)){
            final UploadFileInterface moment = imgMaplist.get(client_id);
            if(moment != null){
                Single.just(moment)
                        .map(new Func1<UploadFileInterface, Integer>() {
                            @Override
                            public Integer call(UploadFileInterface moment) {
                                int deleteFlag = 1;
                                if (moment instanceof Whisper) {
                                    if (MomentPostOffice.deleteUploadWhisper(client_id)) {
                                        deleteFlag = 200;
                                    } else {
                                        deleteFlag = 1;
                                    }
                                } else if (moment instanceof NMoment) {
                                    // The first argument is true for items that are not
                                    // upload-marked.
                                    MomentPostOffice.deleteUploadMoment(!moment.isUploadMarked(), client_id);
                                    deleteFlag = 200;
                                }
                                AmazonUploadUtility.getInstance().cancel(client_id);
                                return deleteFlag;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                // Only on 200, back on the main thread, is the processor dropped
                                // and the item hidden from the list.
                                if(integer == 200){
                                    UploadProgressByBabyController.getInstance().removeMomentUplaodProcessor(moment.getUploadType(), moment.getId());
                                    removeItem(moment.getClientId());
                                }
                            }
                        });
            }
        }
    }

    /**
     * Each upload-marked item has its repeat uploader cancelled, when one exists, and is then
     * passed to deleteLocalItem, which removes it from the list after its own background step.
     */
    public void filterRepeatItem() {
        if(imgMaplist != null){
            List<UploadFileInterface> values = new ArrayList<>(imgMaplist.values());
            Observable.from(values)
                    .map(new Func1<UploadFileInterface, Object>() {
                        @Override
                        public Object call(UploadFileInterface bean) {
                            if (bean.isUploadMarked()) {
                                UploadProcesser uploader = UploadProgressByBabyController.getInstance().getMomentUplaodProcessor(String.valueOf(bean.getUploadType()), bean.getId());
                                if (uploader != null) {
                                    if (uploader.getUploader() != null)
                                        uploader.getUploader().cancelRepeatUploader();
                                }
                                deleteLocalItem(bean.getClientId());
                            }
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * Failed items are re-requested by id through the whisper or moment path according to their
     * type; other types are skipped.
     */
    public void retryAllFailItem() {
        if(imgMaplist != null){
            List<UploadFileInterface> values = new ArrayList<>(imgMaplist.values());
            Observable.from(values)
                    .map(new Func1<UploadFileInterface, Object>() {
                        @Override
                        public Object call(UploadFileInterface bean) {
                            if (bean.isFailed()) {
                                if (bean instanceof Whisper) {
                                    setItemReUploadWhisperState(bean.getId());
                                } else if (bean instanceof NMoment) {
                                    setItemReUploadState(bean.getId());
                                }
                            }
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * Header row holder: top divider, baby avatar, and name and age/date text.
     */
    class UQAHeaderVH extends RecyclerView.ViewHolder{
        View topLine;
        ImageView avatarIV;
        TextView nameTV, dateTV;
        public UQAHeaderVH(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.photo_upload_queue_gridTopLine);
            avatarIV = (ImageView) itemView.findViewById(R.id.upload_queue_item_avatarIV);
            nameTV = (TextView) itemView.findViewById(R.id.tvName);
            dateTV = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * Content row holder with the four image slots that setDataToQueueImage fills.
     */
    class UQAContentVH extends RecyclerView.ViewHolder{
        LinearLayout root;
        SimpleQueueImage iv1, iv2, iv3, iv4;
        public UQAContentVH(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.layoutContent);
            iv1 = (SimpleQueueImage) itemView.findViewById(R.id.simpleQueueImage1);
            iv2 = (SimpleQueueImage) itemView.findViewById(R.id.simpleQueueImage2);
            iv3 = (SimpleQueueImage) itemView.findViewById(R.id.simpleQueueImage3);
            iv4 = (SimpleQueueImage) itemView.findViewById(R.id.simpleQueueImage4);
        }
    }

    /**
     * Footer holder; the footer layout is the clickable target bound in onBindViewHolder.
     */
    class UQAFooterVH extends RecyclerView.ViewHolder{
        LinearLayout footer;
        public UQAFooterVH(View itemView) {
            super(itemView);
            footer = (LinearLayout) itemView.findViewById(R.id.photo_upload_queue_footer);
        }
    }

    /**
     * Shows the group's baby and its age on the taken date when the baby is known, otherwise a
     * generic name and the formatted date. The top divider is hidden only at list position 0.
     */
    public void setHeaderView(int position, UQAHeaderVH vh, EventsQueue data) {
        Date date = new Date(data.taken_at_gmt);
        Baby baby = BabyProvider.getInstance().getBabyById(data.baby_id);
        if (baby != null) {
            ImageLoaderHelper.getInstance().showCircle(baby.getAvatar(), vh.avatarIV);
            vh.nameTV.setText(baby.getDisplayName());
            vh.dateTV.setText(Global.getString(R.string.label_upload_queue_at_age, DateHelper.ymddayFromBirthday(baby.getBirthday(), date)));
        } else {
            vh.avatarIV.setImageBitmap(null);
            vh.nameTV.setText(R.string.your_baby);
            vh.dateTV.setText(Global.getString(R.string.label_upload_queue_at_age, DateHelper.prettifyDate(date)));
        }

        if (position == 0)
            vh.topLine.setVisibility(View.GONE);
        else
            vh.topLine.setVisibility(View.VISIBLE);
    }

    /**
     * parentIndex is the row's adapter position and index the slot, 0 to 3. If reading the slot's
     * moment throws, the slot keeps its previous image info and only its tag is cleared.
     */
    private void setDataToQueueImage(SimpleQueueImage simpleQueueImage, int amount, int index, int parentIndex) {
        if (simpleQueueImage != null) {

            if (amount > index) {
                try {
                    UploadFileInterface uploadFileInterface = eventsList.get(parentIndex).getMomentsQueue().get(index);
                    simpleQueueImage.setImageInfo(uploadQueueActivity.listener, uploadFileInterface, parentIndex, index, type == TYPE_UPLOADED);
                    simpleQueueImage.setTag(uploadFileInterface.getClientId());
                } catch (Exception e) {
                    simpleQueueImage.setTag(null);
                }
            } else {
                simpleQueueImage.setImageInfo(uploadQueueActivity.listener, null, parentIndex, index, type == TYPE_UPLOADED);
                simpleQueueImage.setTag(null);
            }
        }
    }

    /**
     * Sets the matching item's state to "repeat" on the computation scheduler and refreshes the
     * list once per match on the main thread. repeatCount is left unchanged until the next
     * rebuild.
     */
    public void insertServerUploadRepeatSet(final String cid) {
        if(imgMaplist != null && !TextUtils.isEmpty(cid)){
            List<UploadFileInterface> values = new ArrayList<>(imgMaplist.values());
            Observable.from(values)
                    .map(new Func1<UploadFileInterface, Boolean>() {
                        @Override
                        public Boolean call(UploadFileInterface data) {
                            if(data.getClientId().equals(cid)){
                                data.setState("repeat");
                                return true;
                            }
                            return false;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean flag) {
                            if(flag)
                                notifyDataSetChanged();
                        }
                    });
        }
    }

}

/*
 * Turns the upload task counts of an event into a short status for list rows. Counts are looked up
 * under both the event id and its mapped local id and then summed, so uploads queued under either
 * id show together. The synchronous requestUploadState builds the status or returns null. The view
 * overload runs it on a computation thread and applies the result on the main thread. All callers
 * share one instance reached through getInstance.
 */
package com.seltanex.soltefen.views.bus;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.uploader.beans.THUploadStateCount;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltefen.thcommon.thread.BaseRxSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadStatePool {

    /**
     * Status for one event: isError marks failures and stateInfo holds the text; localId is
     * resolved from the id when the item is built.
     */
    public static class HomeUploadStateItem{
        public String id;
        public String localId;
        public int progress;
        public boolean isError;
        public String stateInfo;

        public HomeUploadStateItem(String id) {
            this.id = id;
            this.localId = EventUUIDMappingHelper.getInstance().getLocalEventId(id);
        }
    }

    private UploadStatePool(){}

    /**
     * The holder class creates the instance only when getInstance first touches it, and JVM class
     * initialization runs that only once.
     */
    private static final class HolderClass
    {
        private static final UploadStatePool INSTANCE = new UploadStatePool();
    }

    public static UploadStatePool getInstance()
    {
        return HolderClass.INSTANCE;
    }

    /**
     * Returns null when neither id has unuploaded tasks, or when nothing is waiting and nothing
     * failed.
     */
    public HomeUploadStateItem requestUploadState(String eventId){
        THUploadStateCount uploadStateCount = THUploadTaskManager.getInstance().getEventUploadStateById(eventId);

        String localId = EventUUIDMappingHelper.getInstance().getLocalEventId(eventId);
        THUploadStateCount uploadStateCountLocal = THUploadTaskManager.getInstance().getEventUploadStateById(localId);
        if((uploadStateCount == null || !uploadStateCount.hasUnuploadedTask())
                && (uploadStateCountLocal == null || !uploadStateCountLocal.hasUnuploadedTask())){
            return null;
        }

        HomeUploadStateItem item = new HomeUploadStateItem(eventId);
        int waitingCount = 0;
        int errorCount = 0;
        int totalCount = 0;
        if(uploadStateCount != null){
            // Negative counts are counted as zero before summing.
            waitingCount += uploadStateCount.getWaitCount() > 0 ? uploadStateCount.getWaitCount() : 0;
            errorCount += uploadStateCount.getErrorCount() > 0 ? uploadStateCount.getErrorCount() : 0;
            totalCount += uploadStateCount.getTotalCount() > 0 ? uploadStateCount.getTotalCount() : 0;
        }
        if(uploadStateCountLocal != null){
            waitingCount += uploadStateCountLocal.getWaitCount() > 0 ? uploadStateCountLocal.getWaitCount() : 0;
            errorCount += uploadStateCountLocal.getErrorCount() > 0 ? uploadStateCountLocal.getErrorCount() : 0;
            totalCount += uploadStateCountLocal.getTotalCount() > 0 ? uploadStateCountLocal.getTotalCount() : 0;
        }
        // Waiting takes priority over errors. Example: 2 waiting of 5 in total gives the uploading
        // prompt with 3/5; 0 waiting and 2 errors gives the plural failure text for 2 and sets
        // isError.
        if(waitingCount > 0){
            item.stateInfo = Global.getString(R.string.prompt_uploading)+" "+(totalCount - waitingCount)+"/"+totalCount;
        }else if(errorCount > 0){
            item.isError = true;
            item.stateInfo = Global.getQuantityString(R.plurals.prompt_moment_uploaded_failed, errorCount, errorCount);
        }
        else{
            return null;
        }
        return item;
    }

    /**
     * Looks the event's upload state up off the main thread and shows it in a list row's upload
     * views: the progress bar while uploading, the icon on failure, the state text in both. The
     * row (stateView) must carry the event id as its tag; a result arriving after the row was
     * rebound to another event is ignored, and no pending state leaves the row hidden.
     */
    public void requestUploadState(final String eventId, final View stateView, final ImageView icon,
                                   final TextView text, final ProgressBar progressBar) {
        Observable.just(eventId)
                .map(id -> new Pair<>(id, requestUploadState(id)))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Pair<String, HomeUploadStateItem>>() {
                    @Override
                    public void onNext(Pair<String, HomeUploadStateItem> pair) {
                        if (!pair.first.equals(stateView.getTag())) {
                            return;
                        }
                        if (pair.second == null) {
                            stateView.setVisibility(View.GONE);
                            return;
                        }
                        // A failed state shows the icon in place of the progress bar; otherwise
                        // the bar shows the item's progress.
                        if (pair.second.isError) {
                            progressBar.setVisibility(View.GONE);
                            icon.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setProgress(pair.second.progress);
                            progressBar.setVisibility(View.VISIBLE);
                            icon.setVisibility(View.GONE);
                        }
                        text.setText(pair.second.stateInfo);
                        stateView.setVisibility(View.VISIBLE);
                    }
                });
    }

}

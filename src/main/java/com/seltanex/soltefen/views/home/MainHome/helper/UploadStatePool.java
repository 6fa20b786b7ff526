/*
 * Builds the upload status line the home screen shows for one event by merging the upload counts
 * the task manager keeps under the event's id and under its local id. One shared instance is
 * handed out by getInstance. requestUploadState returns an item only when either id still has
 * unuploaded tasks and some of them are waiting or have failed; otherwise it returns null. Each
 * item carries the display text, an error flag, and the done and total counts.
 */
package com.seltanex.soltefen.views.home.MainHome.helper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.repository.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.uploader.beans.THUploadStateCount;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;

import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import rx.Observable;

public class UploadStatePool {

    private static final class HolderClass {
        /**
         * Created once, on the first getInstance call, through the JVM's initialization of this
         * holder class.
         */
        private static final UploadStatePool INSTANCE = new UploadStatePool();
    }

    private UploadStatePool() {
    }

    public static UploadStatePool getInstance() {
        return HolderClass.INSTANCE;
    }

    public HomeUploadStateItem requestUploadState(String eventId, String localId) {
        THUploadStateCount stateCount = THUploadTaskManager.getInstance().getEventUploadStateById(eventId);
        THUploadStateCount stateCountLocal = THUploadTaskManager.getInstance().getEventUploadStateById(localId);
        // Neither id having unuploaded tasks, or both counts being null, ends in the null at the
        // bottom of this method.
        if((stateCount != null && stateCount.hasUnuploadedTask()) ||
                (stateCountLocal != null && stateCountLocal.hasUnuploadedTask())) {

            HomeUploadStateItem item = new HomeUploadStateItem(eventId);
            int waitCount = 0;
            int errorCount = 0;
            int totalCount = 0;
            int doneCount = 0;
            if(stateCount != null) {
                // Negative wait, error and total counts are clamped to zero so they cannot lower
                // the sums, while the done count is added as it is.
                waitCount += stateCount.getWaitCount()>0?stateCount.getWaitCount():0;
                errorCount += stateCount.getErrorCount()>0?stateCount.getErrorCount():0;
                totalCount += stateCount.getTotalCount()>0?stateCount.getTotalCount():0;
                doneCount += stateCount.getDoneCount();
            }
            if(stateCountLocal != null) {
                waitCount += stateCountLocal.getWaitCount()>0?stateCountLocal.getWaitCount():0;
                errorCount += stateCountLocal.getErrorCount()>0?stateCountLocal.getErrorCount():0;
                totalCount += stateCountLocal.getTotalCount()>0?stateCountLocal.getTotalCount():0;
                doneCount += stateCountLocal.getDoneCount();
            }
            item.completeCount = doneCount;
            // Waiting work takes precedence over failures. For example, with totals of 10 and 2
            // and waiting counts of 3 and 0, the text reads the uploading prompt followed by
            // "9/12".
            if(waitCount > 0){
                item.stateInfo = Global.getString(R.string.prompt_uploading) + " " + (totalCount - waitCount) + "/" + totalCount;
            }
            else if(errorCount > 0){
                item.isError = true;
                // The error count picks the plural form and also fills the number into the text.
                item.stateInfo = Global.getQuantityString(R.plurals.prompt_moment_uploaded_failed, errorCount, errorCount);
            }
            else{
                // Tasks remain but none is waiting or failed, so no status line is shown.
                return null;
            }
            item.totalCount = totalCount;
            return item;
        }
        else
        {
            return null;
        }
    }

    public static class HomeUploadStateItem {
        public String id;
        public String localId;
        public String stateInfo;
        public boolean isError;
        public int progress;
        public int completeCount;
        public int totalCount;

        public HomeUploadStateItem(String id){
            this.id = id;
            // localId is looked up from id through the mapping helper, not taken from the localId
            // passed to requestUploadState.
            this.localId = EventUUIDMappingHelper.getInstance().getMappintEventId(id);
        }
    }

    public void test(){
        // Once a second, logs the task manager's count of active tasks together with its done,
        // waiting and failed counts.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribe(new BaseRxSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        LogHelper.e("UploadStatePool", "上传队列: 真实:" + THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks().size() + " 完成:" + THUploadTaskManager.getInstance().getAllTaskState().doneCount + " 等待:" + THUploadTaskManager.getInstance().getAllTaskState().waitCount + " 错误:" + THUploadTaskManager.getInstance().getAllTaskState().errorCount);
                    }
                });
    }
}

/*
 * Keeps one InfoRecord per download task id, built by the supplied Factory, in a single slot for
 * the first task and in a SparseArray for the others. getInfo creates a record on demand only once
 * ready is true. removeInfo always returns a record, building a new one when nothing was stored.
 * Every write to the slot or the map happens under the store's lock.
 */
package download;

import android.util.SparseArray;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

/**
 * Holds InfoRecords keyed by task.getId(). The first record created sits in singleInfo and the rest in
 * infoMap.
 */
public class BreakpointStore {
    // The first record is held outside the map; later ones go into infoMap.
    public volatile InfoRecord singleInfo;
    public final SparseArray infoMap = new SparseArray<>();
    public final Factory factory;

    /**
     * Stays null, which isReady treats as not ready, until it is set.
     */
    public Boolean ready;

    public BreakpointStore(Factory factory) {
        this.factory = factory;
    }

    public InfoRecord createInfo(DownloadTask task, BreakpointInfo breakpointInfo) {
        InfoRecord record;
        int opId = task.getId();
        // The record is built outside the lock; only its placement and update are synchronized.
        record = factory.create(opId);
        synchronized (this) {
            // A new record for the id already in the single slot replaces it there. Any other id
            // goes to the map, replacing a record with the same id.
            if (this.singleInfo == null || this.singleInfo.getId() == opId) {
                this.singleInfo = record;
            } else {
                this.infoMap.put(opId, record);
            }
            if (breakpointInfo != null) {
                record.update(breakpointInfo);
            }
        }
        return record;
    }

    public InfoRecord getInfo(DownloadTask task, BreakpointInfo breakpointInfo) {
        InfoRecord record = null;
        int opId = task.getId();
        synchronized (this) {
            if (this.singleInfo != null && this.singleInfo.getId() == opId) {
                record = this.singleInfo;
            }
        }
        if (record == null) {
            record = (InfoRecord) this.infoMap.get(opId);
        }
        // While the store is not ready, a failed lookup returns null instead of creating a record.
        if (record != null || !isReady()) {
            return record;
        }
        return createInfo(task, breakpointInfo);
    }

    public boolean isReady() {
        return ready != null && ready;
    }

    public InfoRecord removeInfo(DownloadTask task, BreakpointInfo breakpointInfo) {
        InfoRecord record = null;
        int opId = task.getId();
        synchronized (this) {
            if (this.singleInfo != null && this.singleInfo.getId() == opId) {
                record = this.singleInfo;
                this.singleInfo = null;
            } else {
                record = (InfoRecord) this.infoMap.get(opId);
                this.infoMap.remove(opId);
            }
        }
        if (record == null) {
            // This new record is not stored, so only the caller holds it.
            record = factory.create(opId);
            if (breakpointInfo != null) {
                record.update(breakpointInfo);
            }
        }
        return record;
    }

    public interface Factory {

        InfoRecord create(int i);

    }

    public interface InfoRecord {

        void update(BreakpointInfo breakpointInfo);

        int getId();

    }
}

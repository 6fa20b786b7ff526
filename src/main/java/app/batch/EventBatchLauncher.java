package app.batch;

import android.content.Context;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.views.album.album_batch.BatchProcessMomentsActivity;

import java.util.List;

import app.support.EventLogger;
import app.support.SimpleSubscriber;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Parameters of the batch screen ({@link BatchProcessMomentsActivity}), handed to it as a sticky
 * event: the moments to act on, the toolbar mode (1 full bar; 2 download bar; 3 no date button,
 * and deletes are reported to the callback; 4 no date or privacy button), the callback, and for
 * an album the event id its moments came from.
 */
public class EventBatchLauncher {

    /** Toolbar mode of the batch screen, see the class comment. */
    public int mode;

    /** Moments shown on the batch screen. */
    public List<NMoment> moments;

    /** Told about the moments removed on the batch screen (mode 3). */
    public EventLogger callback;

    /** Event id of the album the moments belong to, for syncing them; null otherwise. */
    public String systemAlbum;

    /** Full toolbar over the given moments. */
    public EventBatchLauncher useModeOne(List<NMoment> moments, EventLogger callback) {
        this.mode = 1;
        this.moments = moments;
        this.callback = callback;
        return this;
    }

    /** Toolbar without the date and privacy buttons, over the given moments. */
    public EventBatchLauncher useModeFour(List<NMoment> moments, EventLogger callback) {
        this.mode = 4;
        this.moments = moments;
        this.callback = callback;
        return this;
    }

    /**
     * Opens the batch screen in download mode (2) over the moments of one album. The album is
     * looked up off the main thread (memory, database, then server); nothing opens when it can't
     * be found.
     */
    public void launchBatch(Context context, String eventId) {
        if (context == null || eventId == null) {
            return;
        }
        this.mode = 2;
        this.systemAlbum = eventId;
        Observable.fromCallable(() -> NEventsFactory.getInstance().getEventCached(eventId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<NEvents>() {
                    @Override
                    public void onNext(NEvents event) {
                        if (event == null || event.moments == null) {
                            return;
                        }
                        moments = event.moments;
                        BatchProcessMomentsActivity.start(context, EventBatchLauncher.this);
                    }
                });
    }
}

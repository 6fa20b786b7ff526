package tasks;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Saves changed events to the local store shortly after they are handed in, on its own background
 * thread. An event handed in again before its save runs is saved once, in its latest copy (by
 * id), so a burst of changes to one album costs one write.
 */
public final class DelayedTask {

    public static final DelayedTask INSTANCE = new DelayedTask();

    private static final long DELAY_MS = 500;

    private final Map<Object, NEvents> pending = new LinkedHashMap<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "event-delayed-save");
        thread.setDaemon(true);
        return thread;
    });
    private boolean scheduled;

    private DelayedTask() {
    }

    /** Queues the event for saving; null is ignored. */
    public void submit(NEvents event) {
        if (event == null) {
            return;
        }
        synchronized (pending) {
            // Events without an id yet are kept apart, each under its own reference.
            pending.put(event.id != null ? event.id : event, event);
            if (!scheduled) {
                scheduled = true;
                executor.schedule(this::flush, DELAY_MS, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void flush() {
        List<NEvents> events;
        synchronized (pending) {
            events = new ArrayList<>(pending.values());
            pending.clear();
            scheduled = false;
        }
        for (NEvents event : events) {
            try {
                NEventsFactory.getInstance().saveEventLocal(event);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}

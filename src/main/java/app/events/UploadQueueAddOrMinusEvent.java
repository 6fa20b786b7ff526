/*
 * Immutable event carrying a single long time value, with value semantics: two instances are equal
 * exactly when their time values match, and the hash code and string form come from that value
 * alone.
 */
package app.events;

/**
 * Posted when a moment is added to or removed from the upload queue.
 */
public final class UploadQueueAddOrMinusEvent {
    public final long time;

    public UploadQueueAddOrMinusEvent(long time) { this.time = time; }

    public final long getTime() { return time; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UploadQueueAddOrMinusEvent)) return false;
        UploadQueueAddOrMinusEvent other = (UploadQueueAddOrMinusEvent) o;
        return time == other.time;
    }

    @Override
    public int hashCode() { return Long.hashCode(time); }

    @Override
    public String toString() { return "UploadQueueAddOrMinusEvent(time=" + time + ")"; }
}

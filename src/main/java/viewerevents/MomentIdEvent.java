package viewerevents;

/**
 * Posted with the id of a moment that changed, for the big-photo viewer.
 */
public class MomentIdEvent {

    public final String momentId;

    public MomentIdEvent(String momentId) {
        this.momentId = momentId;
    }
}

package events;

/**
 * Posted when a family invitation was handled; lists drop the invitation with this uniq_id.
 */
public class InviteRemovedEvent {

    public final String uniqId;

    public InviteRemovedEvent(String uniqId) {
        this.uniqId = uniqId;
    }
}

package memberevents;

/**
 * Posted when member data must be reloaded from the server.
 */
public class MemberReloadEvent {
}

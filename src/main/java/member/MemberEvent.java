package member;

/**
 * Posted in the registration flow after a baby was added, so the screens of the flow can update.
 */
public class MemberEvent {
}

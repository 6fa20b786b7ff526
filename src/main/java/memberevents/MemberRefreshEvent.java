package memberevents;

/**
 * Posted when the family members changed, so member lists refresh.
 */
public class MemberRefreshEvent {
}

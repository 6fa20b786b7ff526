package memberevents;

/**
 * Posted when adding or editing a family member finished, so member screens close or refresh.
 */
public class MemberFinishedEvent {
}

package app.member3;

/**
 * EventBus event posted after the family member list was saved or reordered; the timeline and calendar screens reload their members.
 */
public class FamilyMemberUpdateEvent {
}

package familyevents;

/**
 * Posted when the family member list changed, so family screens reload it.
 */
public class MembersRefreshEvent {
}

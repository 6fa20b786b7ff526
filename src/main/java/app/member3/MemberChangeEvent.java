package app.member3;

/**
 * Event posted when the members of the family changed; listeners refresh the member cache.
 */
public class MemberChangeEvent {
}

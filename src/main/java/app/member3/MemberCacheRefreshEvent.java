package app.member3;

/**
 * Event posted when the family member cache finished a refresh from the server; screens showing members reload them.
 */
public class MemberCacheRefreshEvent {
}

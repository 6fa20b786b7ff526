package member;

/**
 * Posted when the family members changed on the server, so the letter recipient screen refreshes
 * the member cache and its rows.
 */
public class ApiSubscriber {
}

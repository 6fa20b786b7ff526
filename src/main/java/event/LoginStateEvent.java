package event;

/**
 * Posted when the one-key login state changed, so the login screen rebuilds its entries.
 */
public class LoginStateEvent {
}

package events;

/**
 * Posted after the user logged in (e.g. by binding a phone number).
 */
public class LoginSuccessEvent {
}

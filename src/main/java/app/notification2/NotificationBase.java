/*
 * Abstract class with no members, so it carries no state or behaviour.
 */
package app.notification2;

public abstract class NotificationBase {
}

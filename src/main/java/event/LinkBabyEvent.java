package event;

/**
 * Posted in the registration flow when the user sent requests to link found babies; the earlier registration screens close.
 */
public class LinkBabyEvent {
}

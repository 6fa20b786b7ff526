package binder;

/**
 * Posted after the timeline of a baby was loaded from the server, next to the face-scan and
 * moment-vector events. It carries nothing.
 */
public class BinderCodeEvent {
}

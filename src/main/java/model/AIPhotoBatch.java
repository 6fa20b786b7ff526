package model;

import event.LinkBabyEvent;

/**
 * Posted when the user sent a link request for a found baby during registration. Same event as
 * {@link LinkBabyEvent}; this subclass keeps the name its poster uses.
 */
public class AIPhotoBatch extends LinkBabyEvent {
}

package events;

import com.seltanex.soltefen.views.babycircle.mainpage.event.AddBuddyEvent;

/**
 * Posted when a buddy/baby relation was accepted or became active. Same event as
 * {@link AddBuddyEvent} (which the circle screens subscribe to); this subclass keeps the name its
 * posters use, and EventBus delivers it to {@code AddBuddyEvent} subscribers.
 */
public class AIPhotoBatch extends AddBuddyEvent {
}

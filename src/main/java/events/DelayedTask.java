package events;

import com.seltanex.soltefen.views.babycircle.mainpage.event.BadgeChangeEvent;

/**
 * Posted when the circle correlation badge changed. Same event as {@link BadgeChangeEvent};
 * this subclass keeps the name its posters use, and EventBus delivers it to
 * {@code BadgeChangeEvent} subscribers.
 */
public class DelayedTask extends BadgeChangeEvent {
}

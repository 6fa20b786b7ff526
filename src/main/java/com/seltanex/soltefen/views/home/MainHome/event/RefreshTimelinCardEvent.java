package com.seltanex.soltefen.views.home.MainHome.event;

/**
 * Asks the timeline to refresh its cards.
 */
public class RefreshTimelinCardEvent {
}

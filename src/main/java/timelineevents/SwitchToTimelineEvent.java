package timelineevents;

/**
 * Asks the main screen to switch to the timeline page.
 */
public class SwitchToTimelineEvent {
}

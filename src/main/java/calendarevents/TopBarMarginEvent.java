package calendarevents;

/**
 * Asks the calendar to lay out its top bar's margin again (after the bars above it changed).
 */
public class TopBarMarginEvent {
}

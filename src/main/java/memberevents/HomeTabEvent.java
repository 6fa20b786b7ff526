package memberevents;

/**
 * Sticky event choosing the tab the home screen opens on.
 */
public class HomeTabEvent {

    public final int tabIndex;

    public HomeTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}

package tabevents;

/**
 * Posted when a tab of the home screen was reselected; carries the tab index.
 */
public class TabReselectedEvent {

    public final int tab;

    public TabReselectedEvent(int tab) {
        this.tab = tab;
    }
}

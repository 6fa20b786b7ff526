package listholder;

/**
 * Posted when a member list behind a selection screen was reloaded, so the screen re-applies its
 * pending selection (the letter consignee screen selects its pending item).
 */
public class ListRefreshEvent {
}

package app.model;

/**
 * EventBus event that asks the diary screen to refresh its footer (comments and likes).
 */
public class FooterRefreshEvent {
}

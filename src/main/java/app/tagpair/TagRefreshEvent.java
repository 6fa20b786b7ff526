package app.tagpair;

/**
 * EventBus event posted after tag records (height and weight, tag instances) were added, changed or deleted; tag screens reload.
 */
public class TagRefreshEvent {
}

package app.model3;

/**
 * EventBus event posted after a baby's data (birthday, tags, milestones) changed on the server; listeners reload what they show of the baby.
 */
public class BabyInfoChangedEvent {
}

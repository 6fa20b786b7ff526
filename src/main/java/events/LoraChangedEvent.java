package events;

/**
 * Posted from the web page when the baby's AI (LoRA) model changed, so AI screens reload.
 */
public class LoraChangedEvent {
}

package models;

/**
 * Event posted after moments were changed or deleted in batch; moment lists reload.
 */
public class MomentsChangedEvent {
}

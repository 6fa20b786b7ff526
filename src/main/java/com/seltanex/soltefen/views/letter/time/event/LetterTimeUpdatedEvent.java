package com.seltanex.soltefen.views.letter.time.event;

/**
 * Posted after the open time of a letter being written was changed.
 */
public class LetterTimeUpdatedEvent {
}

package com.seltanex.soltefen.views.diary.events;

/**
 * Posted after the likes and comments of a diary were loaded.
 */
public class DiarySocialLoadedEvent {
}

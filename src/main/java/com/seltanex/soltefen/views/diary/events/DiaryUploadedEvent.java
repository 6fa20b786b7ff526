package com.seltanex.soltefen.views.diary.events;

/**
 * Posted after a diary was uploaded, so the timelines reload.
 */
public class DiaryUploadedEvent {
}

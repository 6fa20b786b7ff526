package com.seltanex.soltefen.models.event;

/**
 * Posted when the video player screen finishes, so the screen that opened it can follow;
 * carries no fields.
 */
public class VideoFinishActivityEvent {
}

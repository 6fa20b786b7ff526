package com.seltanex.soltefen.views.pig2019.events;

/**
 * Posted when the upload hint (what is waiting or uploading) should be shown again.
 */
public class THUploadHintNotifyEvent {
}

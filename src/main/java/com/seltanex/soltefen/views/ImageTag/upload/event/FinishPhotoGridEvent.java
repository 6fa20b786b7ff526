package com.seltanex.soltefen.views.ImageTag.upload.event;

/**
 * Posted when an upload has been handed on, so the photo picking screens still open close.
 */
public class FinishPhotoGridEvent {
}

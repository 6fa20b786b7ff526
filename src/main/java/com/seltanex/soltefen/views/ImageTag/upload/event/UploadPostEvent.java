package com.seltanex.soltefen.views.ImageTag.upload.event;

/**
 * Posted after an upload was posted, so the chat's timeline reloads.
 */
public class UploadPostEvent {
}

package com.seltanex.soltefen.views.ImageTag.tagmanager.event;

/**
 * Posted after a tag kept on the phone was deleted, so tag lists reload.
 */
public class DeleteLocalTagEvent {
}

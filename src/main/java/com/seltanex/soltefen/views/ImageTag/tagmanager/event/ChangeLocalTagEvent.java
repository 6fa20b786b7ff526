package com.seltanex.soltefen.views.ImageTag.tagmanager.event;

/**
 * Posted after a tag kept on the phone was changed, so tag lists reload.
 */
public class ChangeLocalTagEvent {
}

package com.seltanex.soltefen.views.ImageTag.upload.event;

/**
 * Posted after the members an upload goes to were picked again.
 */
public class MemberReselectEvent {
}

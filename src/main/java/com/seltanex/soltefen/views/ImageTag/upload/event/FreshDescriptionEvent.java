/*
 * Posted with no payload after a group's caption is written into its moments.
 */
package com.seltanex.soltefen.views.ImageTag.upload.event;

public class FreshDescriptionEvent {
}

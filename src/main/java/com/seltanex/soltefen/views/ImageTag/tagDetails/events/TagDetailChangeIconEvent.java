package com.seltanex.soltefen.views.ImageTag.tagDetails.events;

/**
 * Posted after the icon of a tag was changed, so its detail screen redraws.
 */
public class TagDetailChangeIconEvent {
}

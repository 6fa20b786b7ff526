package com.seltanex.soltefen.views.bravavan.event;

/**
 * Posted when a photo in the big photo viewer was long-pressed.
 */
public class BigPhotoLongClickEvent {
}

package com.seltanex.soltefen.views.bravavan.event;

/**
 * Posted when a photo in the big photo viewer was tapped.
 */
public class BigPhotoClickEvent {
}

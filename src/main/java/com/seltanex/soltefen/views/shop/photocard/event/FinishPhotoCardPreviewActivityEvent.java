package com.seltanex.soltefen.views.shop.photocard.event;

/**
 * Asks the photo card preview screen to close.
 */
public class FinishPhotoCardPreviewActivityEvent {
}

package com.seltanex.soltefen.views.home.list.beans.eventbus;

/**
 * Asks the home list to open the upload of birthday photos.
 */
public class UploadBirthdayPhotosEvent {
}

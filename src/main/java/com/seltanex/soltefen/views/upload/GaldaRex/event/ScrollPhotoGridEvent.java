/*
 * Carries one int scroll position in a public field that the constructor sets.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.event;

public class ScrollPhotoGridEvent {
    public int scrollPosition;

    public ScrollPhotoGridEvent(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
}

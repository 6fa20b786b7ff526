/*
 * Carries a list of integers; the constructor keeps the given list reference as it is.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.event;

import java.util.List;

public class SelectNewlyPhotoEvent {
    public List<Integer> newlyList;

    public SelectNewlyPhotoEvent(List<Integer> newlyList) {
        this.newlyList = newlyList;
    }
}

/*
 * Carries whether something was selected, for a face detection click.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

public class FaceDetectionClickEvent {
    public boolean isSelected;
    public FaceDetectionClickEvent(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

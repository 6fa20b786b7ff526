/*
 * Receives each new threshold value the settings dialog reports as its slider moves.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection.dialog

interface FaceRecognizeThresholdSettingCallback {
    fun onThresholdChange(dialog : FaceRecognizeThresholdSettingDialog, threshold : Float)
}

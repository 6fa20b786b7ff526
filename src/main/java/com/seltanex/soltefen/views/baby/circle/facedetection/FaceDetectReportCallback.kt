/*
 * Single-method callback that FaceDetectReportDialog invokes when its confirm button is pressed in
 * skip mode.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection

interface FaceDetectReportCallback {
    fun onFaceDetectReportSkip()
}

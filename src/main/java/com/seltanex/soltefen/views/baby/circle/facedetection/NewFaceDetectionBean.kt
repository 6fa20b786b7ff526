/*
 * Wraps one AIFaceEntity with a selection flag that starts as true.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection

import com.soltefen.ai.database.entity.AIFaceEntity

class NewFaceDetectionBean(var aiFile: AIFaceEntity) {
    var isSelected = true
}

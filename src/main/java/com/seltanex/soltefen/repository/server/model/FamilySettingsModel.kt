/*
 * Stores each baby's auto-upload flag and a nullable AI caption setting.
 */
package com.seltanex.soltefen.repository.server.model

class FamilySettingsModel(
    val baby_id: Long,
    val auto_upload: Boolean,
    val ai_caption: Boolean?
)

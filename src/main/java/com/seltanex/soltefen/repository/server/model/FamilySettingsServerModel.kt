/*
 * Wraps a possibly null list of per-baby family settings entries.
 */
package com.seltanex.soltefen.repository.server.model

class FamilySettingsServerModel(val list: List<FamilySettingsModel>?)

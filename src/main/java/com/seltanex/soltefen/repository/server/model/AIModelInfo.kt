/*
 * Holds server-provided model download URLs and version, all nullable.
 */
package com.seltanex.soltefen.repository.server.model

data class AIModelInfo(
    val model_url: String?,
    val model_version: String?,
    val google_mlkit_model_url: String?
)

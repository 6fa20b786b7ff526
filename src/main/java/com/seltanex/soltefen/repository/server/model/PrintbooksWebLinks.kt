/*
 * Wraps the WebLinks object that the server sends under the web_links key.
 */
package com.seltanex.soltefen.repository.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrintbooksWebLinks(
    @SerialName("web_links")
    val webLinks: WebLinks
)
